/*
 * Response holding a page of imaging consultation records, with the total count kept as a string.
 * Each record carries patient, hospital and doctor names, several ids and type strings, and two
 * int markers.
 */
package com.rest.response;

import java.util.List;

public class ImageConsultationListResponse extends BaseResponse {

    public ImageConsultationList data;

    public class ImageConsultationList {

        public String total;

        public List<ImageConsultation> records;

    }

    public class ImageConsultation {

        /**
         * flag and docflag are the only ints in the record; every other field is a string.
         */
        public int flag;

        public String patientName;

        public String hosName;

        public String diagPascId;

        public String sex;

        public String creatDate;

        public String recDocId;

        public String patientAge;

        public String pascType;

        public String recDocName;

        public String dispatchDiagId;

        public String pacsTypeStr;

        public String kaYiPascId;

        public String statusDesc;

        public String dispatchType;

        public String kayiCheckPart;

        /**
         * 是否有其他科室正在读片
         */
        public int docflag;
    }

}
