/*
 * Passes a LoginResponse through RemoteApi.checkLoginResponse and returns that same instance, as a
 * shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.LoginResponse;

import io.reactivex.functions.Function;

public final class LoginResponseValidator implements Function<LoginResponse, LoginResponse> {

    public static final LoginResponseValidator INSTANCE = new LoginResponseValidator();

    @Override
    public final LoginResponse apply(LoginResponse response) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkLoginResponse(response);
        return response;
    }
}
