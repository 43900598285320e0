/*
 * Passes a BaseStringResponse through ApiClient.validateBaseStringResponse2 and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseStringResponse;

import io.reactivex.functions.Function;

public final class BaseStringResponseValidator2 implements Function<BaseStringResponse, BaseStringResponse> {

    public static final BaseStringResponseValidator2 INSTANCE = new BaseStringResponseValidator2();

    @Override
    public final BaseStringResponse apply(BaseStringResponse response) throws Exception {
        // An exception from this check skips the return, so the response goes no further.
        ApiClient.validateBaseStringResponse2(response);
        return response;
    }
}
