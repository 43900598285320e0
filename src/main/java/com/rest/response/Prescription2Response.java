/*
 * Prescription response whose data wraps one prescription's audit details and a list of western
 * drug entries, each drug giving name, dose, frequency, channel, specification and expense as
 * strings.
 */
package com.rest.response;

import java.util.List;

public class Prescription2Response extends BaseResponse {
    public PrescriptionWrapper data;

    public static class PrescriptionWrapper {
        public String prescriptionId;
        public String orderId;
        public String reject;
        public String diagnoseId;
        public String passTime;
        public String diagnoseResult;
        public String auditor;
        public String auditorId;
        public String remark;
        public String patientCondition;
        public String pFlagStr;
        /**
         * The only numeric field in the wrapper; every other audit value, including pass time,
         * arrives as a string.
         */
        public int status;
        public List<Prescription> westernList;
    }

    public static class Prescription {
        public String westernId;
        public String name;
        public String drugNumber;
        public String drugDose;
        public String dosageUnit;
        public String drugFrequency;
        public String drugChannel;
        public String drugSpecification;//规格
        public String expense;
    }
}
