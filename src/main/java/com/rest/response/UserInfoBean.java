/*
 * User certificate response: data carries certificate fields (certSN, certDN, certIssuer, start
 * and end times, signCert), a signature image, encKEY, and user identity, contact and status
 * fields, all as strings.
 */
package com.rest.response;

public class UserInfoBean extends BaseResponse {

    public UserInfo data;
        /**
         * Non-static inner class, so each UserInfo instance is bound to an enclosing UserInfoBean.
         */
        public class UserInfo {

            public String depName;
            public String certSN;
            public String certDN;
            public String certEndTime;
            public String certStartTime;
            public String certIssuer;
            public String userName;
            public String userEmail;
            public String signatureImg;
            public String orgId;
            public String userPhone;
            public String userIdcard;
            public String wechatOpenId;
            public String userId;
            public String realNameStatus;
            public String isAuthValid;
            public String status;
            public String encKEY;
            public String signCert;
        }
    }
