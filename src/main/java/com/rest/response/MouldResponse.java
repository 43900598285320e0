/*
 * Same template shape as MouldListResponse, but the nested classes are static, so they can be
 * built without a response instance. The western and second lists hold PrescriptionResponse types.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class MouldResponse extends BaseResponse {

    public MouldWrapper data;


    /**
     * Because it extends Mould, a wrapper can stand wherever a Mould is expected while also
     * holding records.
     */
    public static class MouldWrapper extends Mould {

        public List<Mould> records;
    }

    public static class Mould implements Serializable {

        public String id;

        public String createTime;

        public String advice;

        public int type;

        public String prescriptionId;

        public String name;

        public String remark;

        public List<PrescriptionResponse.Prescription> westernList;

        public List<PrescriptionResponse.Second> secondList;

        public String tailAppend;

        public String preAppend;

        public String icdId;

        public String diagnoseResult;

        public String icd;

        public String preAppendId;

        public String tailAppendId;

    }


}
