/*
 * Response holding meeting connection details: ids, port, token and url, plus separate doctor and
 * patient credentials. All are strings, so port must be parsed before it is used as a number.
 */
package com.rest.response;

public class MeetingResponse extends BaseResponse {

    public Meeting data;

    public class Meeting {

        public String meetingId;

        public String phoneId;

        public String port;
        public String id;
        public String token;
        public String url;

        public String docMobile;

        public String diagnoseId;

        public String patAccount;

        public String patPassword;

        public String password;
    }
}
