/*
 * Response whose data is a single string, with status fields inherited from BaseResponse.
 */
package com.rest.response;

public class AccountRespnonse extends BaseResponse {

    public String data;
}
