/*
 * Passes an IMListResponse through ApiClient.validateIMListResponse and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.IMListResponse;

import io.reactivex.functions.Function;

public final class IMListResponseValidator implements Function<IMListResponse, IMListResponse> {

    public static final IMListResponseValidator INSTANCE = new IMListResponseValidator();

    @Override
    public final IMListResponse apply(IMListResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateIMListResponse(response);
        return response;
    }
}
