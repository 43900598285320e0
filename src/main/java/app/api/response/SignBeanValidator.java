/*
 * Passes a SignBean through RemoteApi.checkSignBean and returns that same instance, as a shared
 * stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.SignBean;

import io.reactivex.functions.Function;

public final class SignBeanValidator implements Function<SignBean, SignBean> {

    public static final SignBeanValidator INSTANCE = new SignBeanValidator();

    @Override
    public final SignBean apply(SignBean signBean) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkSignBean(signBean);
        return signBean;
    }
}
