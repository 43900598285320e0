/*
 * Holds the detail of one prescription: data is a PrescriptionWrapper with patient, doctor,
 * hospital, diagnosis, payment, delivery and status fields, plus westernNameDtoList, whose
 * Prescription drug lines give dose, frequency, channel, usage and cost.
 */
package com.rest.response;

import java.util.List;

public class PrescriptionDetailResponse extends BaseResponse {

    public PrescriptionWrapper data;

    public static class PrescriptionWrapper {
        public String patientAge;
        public String compoundDoctorName;
        public String patientSex;
        public String preTime;
        public String patientName;
        public String orderAmount;
        public String hospitalName;
        public String passTime;
        public String distributeDoctorName;
        public String auditorSignImg;
        public String tailAppend;
        public String createTime;
        public String openDoctorDept;
        public String hospitalPhone;
        public String diagnoseAdvice;
        public String receiverName;
        public String medicalId;
        public String orderId;
        /**
         * orderStatus and type are int codes, while status and statusName are separate String
         * fields.
         */
        public int orderStatus;
        public String statusName;
        public int type;
        public String doctorName;
        /**
         * distributeTime and compoundTime are the only fields here with an initial value, so they
         * are never null when the payload leaves them out.
         */
        public String distributeTime = "";
        public String preAppend;
        public String payTime;
        public String receiverId;
        public String express;
        public String prescriptionDocName;
        public String preId;
        public String receiverAddress;
        public String icd;
        public String expressNum;
        /**
         * remainPayTime, payTime and the other times are text, with no parsing in this class.
         */
        public String remainPayTime;
        public String patientIdcard;
        public String status;
        public String remark;
        public String prescriptionAmount;
        public String compoundTime = "";
        public String preDiagnose;
        public String receiveType;
        public String receiverPhone;
        /**
         * Has no initial value, so it is null until filled; check it before iterating.
         */
        public List<PrescriptionDetailResponse.Prescription> westernNameDtoList;
        public String openDoctorSignImg;
    }

    /**
     * expense and totalExpense are text, so parse them before summing drug lines.
     */
    public static class Prescription {
        public String drugNumber;
        public String drugFrequency;
        public String expense;
        public String name;
        public String dosageUnit;
        public String drugUsing;
        public String instructionUrl;
        public String drugDose;
        public String drugChannel;
        public String westernId;
        public String totalExpense;
    }
}
