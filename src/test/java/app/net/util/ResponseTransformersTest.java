/*
 * Checks that unwrapResponse, given a code-200 envelope with no payload, completes with no value
 * and no error instead of failing the stream.
 */
package app.net.util;

import com.rest.response.BaseResponse;

import org.junit.Test;

import io.reactivex.Observable;

/** unwrapResponse, which turns the server's envelope into its payload. */
public class ResponseTransformersTest {

    @Test
    public void successWithNoPayloadCompletesWithoutAnError() {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = 200;
        Observable.just(response).compose(ResponseTransformers.<String>unwrapResponse()).test()
                .assertNoErrors().assertNoValues().assertComplete();
    }
}
