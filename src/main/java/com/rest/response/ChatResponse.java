/*
 * Holds one page of chat messages: data wraps the page count, the current page and a list of
 * Message records, and each record's messageType is matched against the TEXT, IMAGE, AUDIO or
 * PRESCRIPTION constants.
 */
package com.rest.response;

import java.util.List;

public class ChatResponse extends BaseResponse {


    public final static int TEXT = 0;
    public final static int IMAGE = 1;
    public final static int AUDIO = 2;

    public final static int PRESCRIPTION = 6;

    public ChatWrapper data;

    public class ChatWrapper {
        public int pages;
        public int current;

        public List<Message> records;
    }

    public class Message {
        public String messageId;
        public String content;
        public String src;
        public int messageType;
        public int time;
        public int fromType;
        /**
         * Starts at 0 unless the payload sets another value.
         */
        public int flag = 0;
        public String sendTime;

        /**
         * 声音是否在播放
         */
        public boolean isSpeaking;
        /**
         * Reuses PrescriptionWrapper from Prescription2Response, so a message can carry a
         * prescription object.
         */
        public Prescription2Response.PrescriptionWrapper prescription;
    }
}
