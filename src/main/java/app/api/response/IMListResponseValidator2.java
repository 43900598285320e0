package app.api.response;

import com.rest.response.IMListResponse;

import io.reactivex.functions.Function;

public final class IMListResponseValidator2 implements Function<IMListResponse, IMListResponse> {

    public static final IMListResponseValidator2 INSTANCE = new IMListResponseValidator2();

    @Override
    public final IMListResponse apply(IMListResponse response) throws Exception {
        ResponseChecker.checkIMListResponse2(response);
        return response;
    }
}
