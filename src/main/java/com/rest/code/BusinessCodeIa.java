/*
 * Second code table whose numbers 10000 and 10004 mean different things than in BusinessCode.
 */
package com.rest.code;

public class BusinessCodeIa {

    //Session过期
    public static final int ERROR_CODE_SESSION_OUT_OF_DATE = 10000;

    //该手机号已注册
    public static final int ERROR_CODE_USER_ALREADY_EXIST = 10004;
}
