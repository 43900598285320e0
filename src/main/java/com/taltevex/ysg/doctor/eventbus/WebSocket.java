/*
 * A serializable WebSocket chat message. It can be built empty and filled field by field, or built
 * through Builder. Builder copies only content, docId, diagnoseId, preId, from, to, picType, src,
 * msgType, eventFlag, clientId and time. roleType, docName, docAvatar, id, msgId, createTime,
 * chatType and cmd keep their defaults, null or 0. A message from the no-argument constructor has
 * eventFlag 0, while a built one has -1 unless eventFlag was set.
 */
package com.taltevex.ysg.doctor.eventbus;

import java.io.Serializable;

public class WebSocket implements Serializable {
    public int roleType;
    public String docId;
    public String docName;
    public String docAvatar;
    public String id;
    public String msgId;
    public int eventFlag;
    public String content;
    public String createTime;
    public String picType;
    //进行中的问诊id
    public String diagnoseId;
    public int msgType;
    public int chatType;
    public int cmd;
    public String preId;
    public String from;
    public String to;
    public String src;
    public int time;
    public String clientId;
    public WebSocket() {
    }

    /**
     * Each copied value is the builder field as it stands when build is called.
     */
    public WebSocket(Builder builder) {
        content = builder.content;
        docId = builder.docId;
        diagnoseId = builder.diagnoseId;
        preId = builder.preId;
        from = builder.from;
        to = builder.to;
        picType = builder.picType;
        src = builder.src;
        msgType = builder.msgType;
        eventFlag = builder.eventFlag;
        clientId = builder.clientId;
        time = builder.time;
    }


    public static final class Builder {
        public int roleType;
        public String docId;
        public String docName;
        public String docAvatar;
        public String id;
        public String msgId;
        public String content;
        public String createTime;
        public String picType;
        //进行中的问诊id
        public String diagnoseId;
        public int msgType;
        public int chatType;
        public int cmd;
        public String preId;
        public String from;
        public String to;
        public String src;
        public int time;
        /**
         * It starts at -1, so an unset flag can be told apart from an explicit 0.
         */
        public int eventFlag = -1;
        public String clientId;


        public Builder() {
        }


        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder docId(String val) {
            docId = val;
            return this;
        }

        public Builder eventFlag(int eventFlag) {
            this.eventFlag = eventFlag;
            return this;

        }

        public Builder diagnoseId(String val) {
            diagnoseId = val;
            return this;
        }


        public Builder from(String val) {
            from = val;
            return this;
        }


        public Builder to(String val) {
            to = val;
            return this;
        }


        public Builder picType(String val) {
            picType = val;
            return this;
        }


        public Builder src(String val) {
            src = val;
            return this;
        }


        public Builder msgType(int val) {
            msgType = val;
            return this;
        }


        public Builder time(int val) {
            time = val;
            return this;
        }

        public Builder clientId(String val) {
            clientId = val;
            return this;
        }

        /**
         * Each call creates a new message, so one builder can produce several messages with the
         * same values.
         */
        public WebSocket build() {
            return new WebSocket(this);
        }
    }
}
