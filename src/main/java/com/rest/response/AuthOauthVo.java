/*
 * Response envelope whose data field holds one AuthOauth with a transaction id and three URL or
 * code strings.
 */
package com.rest.response;

public class AuthOauthVo extends BaseResponse {

    public AuthOauth data;

    /**
     * A non-static inner class, so building one in code needs an enclosing AuthOauthVo instance.
     */
    public class AuthOauth{
        public String transactionId;
        public String oauthWindowURL;
        public String oauthMPCode;
        public String oauthURL;
    }

}
