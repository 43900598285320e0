package app.api.response;

import com.rest.response.BaseResponse;

import io.reactivex.functions.Function;

public final class BaseResponseValidator implements Function<BaseResponse, BaseResponse> {

    public static final BaseResponseValidator INSTANCE = new BaseResponseValidator();

    @Override
    public final BaseResponse apply(BaseResponse response) throws Exception {
        ResponseChecker.checkBaseResponse1(response);
        return response;
    }
}
