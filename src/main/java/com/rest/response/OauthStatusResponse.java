/*
 * Holds an authorization status result: data holds one OauthStatu whose fields are private and
 * reached only through plain getters and setters, covering user identity, certificate serial,
 * subject and validity range, callback, transaction id, timing values and the oauthStatus code.
 */
package com.rest.response;

public class OauthStatusResponse extends BaseResponse {

    public OauthStatu data;

    /**
     * A non-static inner class, so building one directly needs an enclosing OauthStatusResponse
     * instance.
     */
    public class OauthStatu {
        private String userName;
        private String userPhone;
        private String idcard;
        private String authKEY;
        /**
         * authTime and expireTime are doubles, while every other time field here is a String.
         */
        private double authTime;
        private String certSN;
        private String certDN;
        private String certStartTime;
        private String certEndTime;
        private String callbackURL;
        private String transactionId;
        private double expireTime;
        private String authStartTime;
        private String authEndTime;
        //oauthStatus : xxxx 授权状态 3 已完成授权  4 已超过授权时间  d 离开页面
        private String oauthStatus;
        // userId: 用户id
        private String userId;

        /**
         * Each getter returns its field directly with no conversion; an unset String reads as null
         * and an unset double reads as 0.0.
         */
        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getAuthKEY() {
            return authKEY;
        }

        /**
         * Returns the raw double as stored; callers that need a whole number must convert it
         * themselves.
         */
        public double getAuthTime() {
            return authTime;
        }

        public String getCertSN() {
            return certSN;
        }

        public String getCertDN() {
            return certDN;
        }

        public String getCertStartTime() {
            return certStartTime;
        }

        public String getCertEndTime() {
            return certEndTime;
        }

        public String getCallbackURL() {
            return callbackURL;
        }

        public String getTransactionId() {
            return transactionId;
        }

        /**
         * Like getAuthTime, returns the raw double with no rounding or unit change.
         */
        public double getExpireTime() {
            return expireTime;
        }

        public String getAuthStartTime() {
            return authStartTime;
        }

        public String getAuthEndTime() {
            return authEndTime;
        }

        /**
         * Returns the status as text, so the codes listed above, such as 3, 4 and d, are compared
         * as Strings rather than numbers.
         */
        public String getOauthStatus() {
            return oauthStatus;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Each setter stores its argument as given, with no null check, trimming or validation.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setAuthKEY(String authKEY) {
            this.authKEY = authKEY;
        }

        public void setAuthTime(double authTime) {
            this.authTime = authTime;
        }

        public void setCertSN(String certSN) {
            this.certSN = certSN;
        }

        public void setCertDN(String certDN) {
            this.certDN = certDN;
        }

        public void setCertStartTime(String certStartTime) {
            this.certStartTime = certStartTime;
        }

        public void setCertEndTime(String certEndTime) {
            this.certEndTime = certEndTime;
        }

        public void setCallbackURL(String callbackURL) {
            this.callbackURL = callbackURL;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * Accepts any double, including negative values or NaN, since nothing here checks the
         * range.
         */
        public void setExpireTime(double expireTime) {
            this.expireTime = expireTime;
        }

        public void setAuthStartTime(String authStartTime) {
            this.authStartTime = authStartTime;
        }

        public void setAuthEndTime(String authEndTime) {
            this.authEndTime = authEndTime;
        }

        /**
         * Takes the status code as text, so a numeric 3 must be passed as "3".
         */
        public void setOauthStatus(String oauthStatus) {
            this.oauthStatus = oauthStatus;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
