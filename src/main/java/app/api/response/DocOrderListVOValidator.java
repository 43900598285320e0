/*
 * Passes a DocOrderListVO through RemoteApi.checkDocOrderListVO and returns that same instance, as
 * a shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.DocOrderListVO;

import io.reactivex.functions.Function;

public final class DocOrderListVOValidator implements Function<DocOrderListVO, DocOrderListVO> {

    public static final DocOrderListVOValidator INSTANCE = new DocOrderListVOValidator();

    @Override
    public final DocOrderListVO apply(DocOrderListVO vo) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkDocOrderListVO(vo);
        return vo;
    }
}
