/*
 * Passes a BaseResponse through ApiClient.validateBaseResponse5 and returns that same instance, as
 * a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator5 implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator5 INSTANCE = new BaseResponseValidator5();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateBaseResponse5(response);
        return response;
    }
}
