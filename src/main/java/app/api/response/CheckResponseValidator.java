/*
 * Passes a CheckResponse through RemoteApi.checkCheckResponse and returns that same instance, as a
 * shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.CheckResponse;

import io.reactivex.functions.Function;

public final class CheckResponseValidator implements Function<CheckResponse, CheckResponse> {

    public final static CheckResponseValidator INSTANCE = new CheckResponseValidator();

    @Override
    public final CheckResponse apply(CheckResponse response) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkCheckResponse(response);
        return response;
    }
}
