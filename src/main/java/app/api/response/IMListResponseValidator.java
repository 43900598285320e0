package app.api.response;

import com.rest.response.IMListResponse;

import io.reactivex.functions.Function;

public final class IMListResponseValidator implements Function<IMListResponse, IMListResponse> {

    public static final IMListResponseValidator INSTANCE = new IMListResponseValidator();

    @Override
    public final IMListResponse apply(IMListResponse response) throws Exception {
        ResponseChecker.checkIMListResponse(response);
        return response;
    }
}
