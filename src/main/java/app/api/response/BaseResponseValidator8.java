package app.api.response;

import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator8 implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator8 INSTANCE = new BaseResponseValidator8();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        ResponseChecker.checkBaseResponse8(response);
        return response;
    }
}
