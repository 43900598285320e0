/*
 * Integer result codes, in two ranges: 1 through 8 for generic processing failures, and 10000
 * upward for account, verification, device and messaging outcomes. SUCCESS sits apart at 200, the
 * same number as HttpCode.SC_OK, which is the value BaseResponse.isSuccessful checks. Every member
 * is a public static final int, so each is a compile-time constant: it can be used as a switch
 * label, and it is copied into calling classes, so a changed value reaches callers only after they
 * are recompiled.
 */
package com.rest.code;

public class BusinessCode {

    public static final int SUCCESS = 200;
    /**
     * 处理失败
     */
    public static final int ERROR_FAILED = 1;
    /**
     * 异常
     */
    public static final int ERROR_EXCEPTION = 2;
    /**
     * 签名验证失败
     */
    public static final int ERROR_SIGN_FLAG_WRONG = 3;
    /**
     * 解码失败
     */
    public static final int ERROR_DECODE_FAILED = 4;
    /**
     * 产生处理器失败
     */
    public static final int ERROR_PROCESSOR_GET_FAILED = 5;
    /**
     * 进行数据转换失败
     */
    public static final int ERROR_DATA_PARSE_FAILED = 6;
    /**
     * 数据校验失败
     */
    public static final int ERROR_DATA_VERIFY_FAILED = 7;
    /**
     * http请求异常
     */
    public static final int ERROR_HTTP_EXCEPTION = 8;

    /**
     * The 10000 range runs consecutively up to 10017 and then jumps to 10020. BusinessCodeIa gives
     * some of these numbers other meanings, so a code must be read against the table it came from.
     */
    public static final int ERROR_CODE_SIGN_WRONG = 10000;// 签名错误
    public static final int ERROR_CODE_SESSION_OUT_OF_DATE = 10001;// Session过期
    public static final int ERROR_CODE_APP_PARAMETER_INCOMPLETE = 10002;// APP传参不完整
    public static final int ERROR_CODE_USER_NOT_EXIST = 10003;// 用户不存在
    public static final int ERROR_CODE_USERNAME_OR_PASSWORD_WRONG = 10004;// 用户名或面是否错误
    public static final int ERROR_CODE_USER_ALREADY_EXIST = 10005;// 用户已经存在
    public static final int ERROR_CODE_PHONE_NUM_WRONG = 10006;// 手机号码错误
    public static final int ERROR_CODE_VERIFY_CODE_WRONG = 10007;// 验证码错误
    public static final int ERROR_CODE_PHONE_NUM_ALREADY_EXIST = 10008;// 该手机号已注册
    public static final int ERROR_CODE_USERNAME_NOT_VALIDATE = 10009;// 用户名不合规
    public static final int ERROR_CODE_ACCOUNT_FROZEN = 10010;//已冻结
    public static final int ERROR_CODE_ACCOUNT_UNFREEZE = 10011;//已解冻
    public static final int ERROR_CODE_VERIFY_CODE_OUT_OF_LIMIT = 10012;//验证码次数限制,请稍后再试
    public static final int ERROR_CODE_DEVICE_NOT_EXIST = 10013;//设备不存在
    public static final int ERROR_CODE_DEVICE_UNBIND = 10014;//设备未绑定
    public static final int ERROR_CODE_DEVICE_OFFLINE = 10015;//设备不在线
    public static final int ERROR_CODE_SMS_SEND_FAILED = 10016;//短信发送失败
    public static final int ERROR_CODE_EMAIL_SEND_FAILED = 10017;//邮件发送失败
    public static final int ERROR_CODE_NO_USER = 10020;


}
