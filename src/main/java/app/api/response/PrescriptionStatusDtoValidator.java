/*
 * Passes a PrescriptionStatusDto through RemoteApi.checkPrescriptionStatusDto and returns that
 * same instance, as a shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.PrescriptionStatusDto;

import io.reactivex.functions.Function;

public final class PrescriptionStatusDtoValidator implements Function<PrescriptionStatusDto, PrescriptionStatusDto> {

    public static final PrescriptionStatusDtoValidator INSTANCE = new PrescriptionStatusDtoValidator();

    @Override
    public final PrescriptionStatusDto apply(PrescriptionStatusDto dto) throws Exception {
        // An exception from this check skips the return, so nothing is returned.
        RemoteApi.checkPrescriptionStatusDto(dto);
        return dto;
    }
}
