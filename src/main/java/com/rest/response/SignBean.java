/*
 * Signing response whose data holds a code and a url string.
 */
package com.rest.response;

public class SignBean extends BaseResponse {

        public Sign data;
        public class Sign {
            public String  code,url;

        }
}
