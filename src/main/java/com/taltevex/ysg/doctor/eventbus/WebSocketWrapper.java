/*
 * A received envelope with a command, status code, message text and nested data. Its own cmd field
 * hides the inherited one.
 */
package com.taltevex.ysg.doctor.eventbus;

/**
 * websocket消息
 */
public class WebSocketWrapper extends WebSocket {
    public int cmd;
    public int command;
    public int code;
    public WebSocket data;
    public String msg;
}
