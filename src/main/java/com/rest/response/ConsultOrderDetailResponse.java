/*
 * Typed reply for a consultation order's detail: BaseResponse's fields plus a data object with
 * order, doctor and patient fields and a list of result entries. Every field is private with only
 * a getter, so nothing in these classes sets or checks them. Fields absent from the reply keep
 * Java defaults: null for objects and strings, 0 for ints.
 */
package com.rest.response;

import java.util.List;

public class ConsultOrderDetailResponse extends BaseResponse {

    /**
     * Null when the reply has no data object, so check it before calling the nested getters.
     */
    private ConsultOrderDetailDataBean data;

    public ConsultOrderDetailDataBean getData() {
        return data;
    }

    public static class ConsultOrderDetailDataBean {
        private String orderNumber;
        /**
         * diagType and flag are ints and read 0 when unset, so 0 cannot be told apart from a
         * missing value.
         */
        private int diagType;
        private String doctorName;
        private String patientName;
        private String patientSex;
        /**
         * Age is kept as a String, not a number, so any comparison or arithmetic needs parsing
         * first.
         */
        private String patientAge;
        /**
         * createTime and acceptTime are plain strings in whatever format the server sends; nothing
         * here parses them.
         */
        private String createTime;
        private String acceptTime;
        private String patientAvatar;
        private String doctorPicture;
        private int flag;
        /**
         * remainingTime is also a String, so a countdown built from it must parse it and handle
         * null.
         */
        private String remainingTime;
        /**
         * Separate user ids and record ids are kept for both patient and doctor; they are
         * different fields and are not interchangeable.
         */
        private String patientUserId;
        private String doctorUserId;
        private String doctorId;
        private String patientId;
        private String cardType;
        private String oneselfState;
        private String pastHistory;
        private String allergyHistory;
        /**
         * May be null when the reply omits it, so check before iterating.
         */
        private List<resultListBean> resultList;

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getDiagType() {
            return diagType;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getPatientAvatar() {
            return patientAvatar;
        }

        public String getDoctorPicture() {
            return doctorPicture;
        }

        public int getFlag() {
            return flag;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public String getPatientUserId() {
            return patientUserId;
        }

        public String getDoctorUserId() {
            return doctorUserId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getCardType() {
            return cardType;
        }

        public String getOneselfState() {
            return oneselfState;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public List<resultListBean> getResultList() {
            return resultList;
        }

        /**
         * The lower-case class name is kept as declared, since getResultList's element type refers
         * to it; each entry holds two url strings.
         */
        public static class resultListBean {
            private String thumbnailUrl;
            private String url;

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
