/*
 * Response holding a doctor's inquiry and cloud counters; all are ints except rejectCount, which
 * is a string.
 */
package com.rest.response;

public class DocStatusCountResponse extends BaseResponse {

    public DocStatusCount data;

    public class DocStatusCount {

        public int notInquiry;

        public int inInquiry;

        public int afterInquiry;

        public String rejectCount;

        public int unReplyNum;

        public int cloudtotal;

        public int clouddjz;
    }
}
