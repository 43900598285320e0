/*
 * Response holding prescription templates. Its data is a MouldWrapper, which extends Mould, so it
 * carries one template's own fields as well as a records list of further templates.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class MouldListResponse extends BaseResponse {

    public MouldWrapper data;

    public class MouldWrapper extends Mould {

        public List<Mould> records;
    }

    public class Mould implements Serializable{

        public String id;

        public String createTime;

        public String advice;

        public int type;

        public String prescriptionId;

        public String name;

        public String remark;

        /**
         * These lists take PrescriptionListResponse types, while MouldResponse uses
         * PrescriptionResponse types for the same fields, so the two template classes cannot share
         * lists.
         */
        public List<PrescriptionListResponse.Prescription> westernList;

        public List<PrescriptionListResponse.Second> secondList;

        public String tailAppend;

        public String preAppend;

        public String icdId;

        public String diagnoseResult;

        public String icd;

        public String preAppendId;

        public String tailAppendId;

    }
}
