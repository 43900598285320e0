/*
 * Response that carries one patient's record under data.medicalConcentDTO. The record holds
 * patient and diagnose ids, four free-text history strings, and a list of diagnosis entries. Each
 * entry is split into prefix, middle and suffix text with an isMain marker.
 */
package com.rest.response;

import java.util.List;

public class CaseResponse extends BaseResponse {

    public BaseData data;

    public static class BaseData {

        public MedicalConcentDTO medicalConcentDTO;
    }

    public static class MedicalConcentDTO {

        public String patientId;

        public String diagnoseId;

        public String gms;

        public String jws;

        public String xbs;

        public String zs;

        public List<DiagnoseDetailVo> diagnoseDetails;
    }

    public static class DiagnoseDetailVo{

        public String prefix;

        public String middle;

        public String suffix;

        /**
         * A string rather than a boolean, so callers compare text to find the main entry.
         */
        public String isMain;

    }
}
