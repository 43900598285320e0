/*
 * Casts an item to BaseResponse, passes it to ApiClient.validateBaseResponse, and returns the same
 * object. Any other input type throws ClassCastException.
 */
package app.network.api;

import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseMapper implements Function {

    public static final BaseResponseMapper INSTANCE = new BaseResponseMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        BaseResponse response = (BaseResponse) obj;
        ApiClient.validateBaseResponse(response);
        return response;
    }
}
