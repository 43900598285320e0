/*
 * Passes a MineResponse through RemoteApi.checkMineResponse and returns that same instance, as a
 * shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.MineResponse;

import io.reactivex.functions.Function;

public final class MineResponseValidator implements Function<MineResponse, MineResponse> {

    public static final MineResponseValidator INSTANCE = new MineResponseValidator();

    @Override
    public final MineResponse apply(MineResponse response) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkMineResponse(response);
        return response;
    }
}
