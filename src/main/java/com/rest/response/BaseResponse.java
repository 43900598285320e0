/*
 * Common envelope that the response classes extend, holding a numeric code, message and error
 * texts, and a generic dataAll payload. Subclasses here extend it as a raw type, so their dataAll
 * is typed Object, and each declares its own data field.
 */
package com.rest.response;

import com.rest.code.HttpCode;

public class BaseResponse<T> {
    public int code;
    public String message;
    public String error;
    public T dataAll;

    /**
     * Any code other than these two gives false, so BusinessCode failure values such as 1 or 10000
     * count as unsuccessful.
     */
    public boolean isSuccessful() {
        // 2032099 is also accepted as a success code
        return code == HttpCode.SC_OK || code == 2032099;
    }

    @Override
    public String toString() {
        // The raw numeric code is printed under the label success.
        return "BaseResponse{" +
                "success=" + code +
                ", msg='" + message + '\'' +
                ", error='" + error + '\'' +
                ", dataAll=" + dataAll +
                '}';
    }
}
