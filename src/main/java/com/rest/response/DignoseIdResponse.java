/*
 * Response whose data is a single diagnose id string.
 */
package com.rest.response;

public class DignoseIdResponse extends BaseResponse {

    public String data;
}
