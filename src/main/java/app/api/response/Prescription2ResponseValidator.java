/*
 * Passes a Prescription2Response through RemoteApi.checkPrescription2Response and returns that
 * same instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.Prescription2Response;

import io.reactivex.functions.Function;

public final class Prescription2ResponseValidator implements Function<Prescription2Response, Prescription2Response> {

    public static final Prescription2ResponseValidator INSTANCE = new Prescription2ResponseValidator();

    @Override
    public final Prescription2Response apply(Prescription2Response response) throws Exception {
        // An exception from this check skips the return, so nothing is returned.
        RemoteApi.checkPrescription2Response(response);
        return response;
    }
}
