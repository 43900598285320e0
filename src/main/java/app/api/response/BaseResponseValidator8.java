/*
 * Passes a BaseResponse through ApiClient.validateBaseResponse8 and returns that same instance, as
 * a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator8 implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator8 INSTANCE = new BaseResponseValidator8();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateBaseResponse8(response);
        return response;
    }
}
