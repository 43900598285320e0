/*
 * Passes a DoctorResponse through ApiClient.validateDoctorResponse and returns that same instance,
 * as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.DoctorResponse;

import io.reactivex.functions.Function;

public final class DoctorResponseValidator implements Function<DoctorResponse, DoctorResponse> {

    public static final DoctorResponseValidator INSTANCE = new DoctorResponseValidator();

    @Override
    public final DoctorResponse apply(DoctorResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateDoctorResponse(response);
        return response;
    }
}
