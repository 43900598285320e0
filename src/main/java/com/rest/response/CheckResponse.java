/*
 * Response holding a page of check records under data.records. Each record describes one
 * examination with ids, patient demographics, type and status strings, timestamps, doctor and
 * auditor names and a url.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class CheckResponse extends BaseResponse {

    public CheckWrapper data;

    /**
     * Non-static inner class, so building one by hand in Java needs an enclosing CheckResponse
     * instance.
     */
    public class CheckWrapper {

        public List<Check> records;
    }

    /**
     * Also non-static; every field is a string, age and status included.
     */
    public class Check implements Serializable {

        public String id;

        public String patientId;

        public String diagnoseId;

        public String patientName;

        public String idNumber;

        public String sex;

        public String mrId;

        public String pAge;

        public String diagType;

        public String strType;

        public String status;

        public String createTime;

        public String updateTime;

        public String docId;

        public String auditorName;

        public String docName;

        public String url;
    }

}
