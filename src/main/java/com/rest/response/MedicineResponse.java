/*
 * Holds a medicine lookup result whose data is a plain list of Medicine entries with no paging
 * wrapper; each entry carries price, record flag, usage, manufacturer, specification and three
 * unit strings.
 */
package com.rest.response;

import java.util.List;

public class MedicineResponse extends BaseResponse {
    public List<Medicine> data;

    public static class Medicine {
        /**
         * outPrice is text, so parse it before any arithmetic.
         */
        public String outPrice;
        public String isRecord;
        public String name;
        public String id;
        public String drugUsing;
        public String manufacturer;
        public String drugSpecification;
        /**
         * mIU
         */
        public String specialUnit;
        /**
         * U
         */
        public String outPatientUnit;
        /**
         * IU
         */
        public String dosageUnit;
    }
}
