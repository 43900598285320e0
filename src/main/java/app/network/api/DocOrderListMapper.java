/*
 * Casts an item to DocOrderListVO, passes it to ApiClient.validateDocOrderListVO, and returns the
 * same object. Any other input type throws ClassCastException.
 */
package app.network.api;

import com.rest.response.DocOrderListVO;

import io.reactivex.functions.Function;

public final class DocOrderListMapper implements Function {

    public static final DocOrderListMapper INSTANCE = new DocOrderListMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        DocOrderListVO response = (DocOrderListVO) obj;
        ApiClient.validateDocOrderListVO(response);
        return response;
    }
}
