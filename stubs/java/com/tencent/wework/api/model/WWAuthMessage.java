// Stand-in for the WeWork SDK's WWAuthMessage (com.tencent.wework.api.model), which is not served by
// Maven Central: the sign-in request (Req) and its answer (Resp, errCode 0 = success, 1 = cancelled,
// 2 = failed, with the temporary code on success).
package com.tencent.wework.api.model;

public class WWAuthMessage {

    public static final int ERR_OK = 0;

    public static class Req extends BaseMessage {
        public String sch;
        public String appId;
        public String agentId;
        public String state;
    }

    public static class Resp extends BaseMessage {
        public int errCode;
        public String code;
        public String state;
    }
}
