/*
 * Passes an IMListResponse through ApiClient.validateIMListResponse2 and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.IMListResponse;

import io.reactivex.functions.Function;

public final class IMListResponseValidator2 implements Function<IMListResponse, IMListResponse> {

    public static final IMListResponseValidator2 INSTANCE = new IMListResponseValidator2();

    @Override
    public final IMListResponse apply(IMListResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateIMListResponse2(response);
        return response;
    }
}
