/*
 * Passes a BaseStringResponse through ApiClient.validateBaseStringResponse3 and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.BaseStringResponse;

import io.reactivex.functions.Function;

public final class BaseStringResponseValidator3 implements Function<BaseStringResponse, BaseStringResponse> {

    public static final BaseStringResponseValidator3 INSTANCE = new BaseStringResponseValidator3();

    @Override
    public final BaseStringResponse apply(BaseStringResponse response) throws Exception {
        // An exception from this check skips the return, so the response goes no further.
        ApiClient.validateBaseStringResponse3(response);
        return response;
    }
}
