/*
 * Passes a BaseResponse through ApiClient.validateBaseResponse6 and returns that same instance, as
 * a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator6 implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator6 INSTANCE = new BaseResponseValidator6();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateBaseResponse6(response);
        return response;
    }
}
