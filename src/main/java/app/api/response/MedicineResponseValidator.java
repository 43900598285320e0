/*
 * Passes a MedicineResponse through RemoteApi.checkMedicineResponse and returns that same
 * instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.MedicineResponse;

import io.reactivex.functions.Function;

public final class MedicineResponseValidator implements Function<MedicineResponse, MedicineResponse> {

    public static final MedicineResponseValidator INSTANCE = new MedicineResponseValidator();

    @Override
    public final MedicineResponse apply(MedicineResponse response) throws Exception {
        // An exception from this check skips the return.
        RemoteApi.checkMedicineResponse(response);
        return response;
    }
}
