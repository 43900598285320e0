/*
 * Status constants to compare against response codes. Most are standard HTTP statuses;
 * NO_PERMISSION (3000) and TIMEOUT (-1) fall outside the 100 to 599 HTTP range, so no real status
 * line can produce them.
 */
package com.rest.code;

public final class HttpCode {


    /**
     * BaseResponse.isSuccessful compares a response code against this value.
     */
    public static final int SC_OK = 200;
    //参数错误：文件类型错误、文件上传格式不对
    public static final int BAD_REQUEST = 400;
    //没有公开还是私密的权限
    public static final int FORBIDDEN = 403;
    //你要查什么？
    public static final int NOT_FOUND = 404;
    //status不见了，即科室类型不见了
    public static final int PRECONDITION_FAILED = 412;
    //token过期 或登录过期
    public static final int UNAUTHORIZED = 401;

    //token 验证不通过（重新登录跳转到首页）
    public static final int NO_PERMISSION = 3000;

    //连接超时
    public static final int TIMEOUT = -1;

    //连接错误
    public static final int SERVICE_UNAVAILABLE = 503;

    public static final int INTERNAL_SERVER_ERROR = 500;
}
