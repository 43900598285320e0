/*
 * A plain data object that fastjson serializes into an outgoing socket command; the constructor
 * sets all five public fields.
 */
package com.taltevex.ysg.doctor.service;

public class WebSocketCmd {
    public int cmd;
    public int type;
    public String userid;
    public String msgId;
    public String id;

    public WebSocketCmd(int cmd, int type, String userid,String msgId,String id) {
        this.cmd = cmd;
        this.type = type;
        this.userid = userid;
        this.msgId=msgId;
        this.id=id;
    }
}
