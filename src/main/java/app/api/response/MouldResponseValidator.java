/*
 * Passes a MouldResponse through ApiClient.validateMouldResponse and returns that same instance,
 * as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.MouldResponse;

import io.reactivex.functions.Function;

public final class MouldResponseValidator implements Function<MouldResponse, MouldResponse> {

    public static final MouldResponseValidator INSTANCE = new MouldResponseValidator();

    @Override
    public final MouldResponse apply(MouldResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateMouldResponse(response);
        return response;
    }
}
