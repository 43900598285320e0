/*
 * Response holding a page of cloud records under data.records. Each record pairs patient identity
 * and contact fields with schedule and end times, plus three integer flags.
 */
package com.rest.response;

import java.util.List;

public class CloudListResponse extends BaseResponse {

    public CloudWrapper data;

    public static class CloudWrapper {

        public List<Cloud> records;
    }

    public static class Cloud {

        public String endTime;

        public String medhisId;

        public String oId;

        public String hisId;

        public String pIdCard;

        public String patientId;

        public String patientUserId;

        public String scheduleTime;

        public String avatar;

        public String pAge;

        public String pName;

        public String pSex;

        public String pPhone;

        /**
         * oFlag, readyFlag and supplementFlag are ints, so a record built without them holds 0.
         */
        public int oFlag;

        public String isSocial;

        public int readyFlag;

        public int supplementFlag;
    }
}
