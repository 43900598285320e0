/*
 * Response describing one medicine: id, name, price and the dosage, usage and frequency fields.
 * All are strings, so values such as outPrice must be parsed before any arithmetic.
 */
package com.rest.response;

public class MedicineDetailResponse extends BaseResponse {

    public Medicine data;

    public static class Medicine {

        public String id;

        public String medSiteSettings;

        public String dosageUnit;

        public String outPrice;

        public String useNumber;

        public String useUnit;


        public String specialUnit;

        public String drugUsing;

        public String frequencyCode;

        public String name;
    }
}
