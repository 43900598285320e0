/*
 * Holds the detail of one registration: data is a Serializable RegistrationDetail with patient
 * history and identity, doctor identity, timing and state fields, plus resultList, a list of Photo
 * entries that each give a resource id and three location strings.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistrationDetailResponse extends BaseResponse {
    public RegistrationDetail data;

    public static class RegistrationDetail implements Serializable {
        public String acceptTime;
        public String pastHistory;
        public String patientSex;
        public String patientName;
        public String patientAge;
        public String allergyHistory;
        public String endTime;
        public String oneselfState;
        public String cardType;
        /**
         * businessType, flag, diagnoseFlag, diagType and orderStatus are int codes, while
         * oneselfState stays a String.
         */
        public int businessType;
        public String orderNumber;
        public String diagnoseId;
        public int flag;
        // 是否允许填写处方 1是 0 否
        public int isPrescription;
        public int diagnoseFlag;
        public int diagType;
        public String createTime;
        public String patientAvatar;
        public String patientUserId;
        public String doctorName;
        public int orderStatus;
        /**
         * remainingTime is text, so parse it before any countdown arithmetic.
         */
        public String remainingTime;
        public String patientPicture;
        public String doctorPicture;
        public String patAccount;
        public String doctorId;
        public String doctorUserId;
        public String patientId;
        /**
         * Starts as an empty list rather than null.
         */
        public List<Photo> resultList = new ArrayList<>();
    }

    public static class Photo implements Serializable {
        public String resourceId;
        public String uri;
        public String url;
        public String thumbnailUrl;
    }
}
