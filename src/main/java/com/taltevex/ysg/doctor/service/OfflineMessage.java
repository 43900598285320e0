package com.taltevex.ysg.doctor.service;

/**
 * 离线消息
 */
public class OfflineMessage {
}
