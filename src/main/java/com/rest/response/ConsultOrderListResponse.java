/*
 * Typed reply for the consultation order list: data wraps a records list, and each record holds
 * one row's fields, such as patient details, content, sendTime, unreadCount, the patientIsTop flag
 * and diagnoseId. Fields have only getters, so nothing here sets them.
 */
package com.rest.response;

import java.util.List;

public class ConsultOrderListResponse extends BaseResponse {

    /**
     * Null when the reply has no data object.
     */
    private ConsultOrderListDataBean data;

    public ConsultOrderListDataBean getData() {
        return data;
    }

    public static class ConsultOrderListDataBean {
        /**
         * May be null when the reply omits it, which differs from an empty list, so check both.
         */
        private List<recordsBean> records;

        public List<recordsBean> getRecords() {
            return records;
        }

        public static class recordsBean {
            private String patientName;
            private String sex;
            private String age;
            private String oneselfState;
            /**
             * messageType and unreadCount read 0, and patientIsTop reads false, when the reply
             * leaves them out.
             */
            private int messageType;
            private String content;
            private String sendTime;
            private int unreadCount;
            private String patientAvatar;
            private boolean patientIsTop;
            private String diagnoseId;

            public String getPatientName() {
                return patientName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getOneselfState() {
                return oneselfState;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getContent() {
                return content;
            }

            public String getSendTime() {
                return sendTime;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public String getPatientAvatar() {
                return patientAvatar;
            }

            /**
             * The getter is named getPatientIsTop rather than isPatientIsTop, so callers must use
             * that name.
             */
            public boolean getPatientIsTop() {
                return patientIsTop;
            }

            public String getDiagnoseId() {
                return diagnoseId;
            }
        }
    }
}
