package app.api.response;

import com.rest.response.MouldResponse;

import io.reactivex.functions.Function;

public final class MouldResponseValidator implements Function<MouldResponse, MouldResponse> {

    public static final MouldResponseValidator INSTANCE = new MouldResponseValidator();

    @Override
    public final MouldResponse apply(MouldResponse response) throws Exception {
        ResponseChecker.checkMouldResponse(response);
        return response;
    }
}
