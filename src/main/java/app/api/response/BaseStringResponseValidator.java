/*
 * Passes a BaseStringResponse through RemoteApi.checkBaseStringResponse and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.BaseStringResponse;

import io.reactivex.functions.Function;

public final class BaseStringResponseValidator implements Function<BaseStringResponse, BaseStringResponse> {

    public static final BaseStringResponseValidator INSTANCE = new BaseStringResponseValidator();

    @Override
    public final BaseStringResponse apply(BaseStringResponse response) throws Exception {
        // An exception from this check skips the return.
        RemoteApi.checkBaseStringResponse(response);
        return response;
    }
}
