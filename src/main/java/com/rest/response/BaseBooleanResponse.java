/*
 * Response envelope whose data payload is a single boxed Boolean, so it may be null.
 */
package com.rest.response;

public class BaseBooleanResponse extends BaseResponse {

    public Boolean data;
}
