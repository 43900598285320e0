/*
 * Passes a BaseResponse through ApiClient.validateBaseResponse and returns that same instance, as
 * a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator INSTANCE = new BaseResponseValidator();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateBaseResponse(response);
        return response;
    }
}
