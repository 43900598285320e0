/*
 * Casts an item to ContactFindVO, runs ApiClient.validateContactFindVO, and returns it unchanged.
 * The mapper is stateless, so the shared INSTANCE serves any map call.
 */
package app.network.api;

import com.rest.response.ContactFindVO;

import io.reactivex.functions.Function;

public final class ContactFindMapper implements Function {

    public static final ContactFindMapper INSTANCE = new ContactFindMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        ContactFindVO response = (ContactFindVO) obj;
        ApiClient.validateContactFindVO(response);
        return response;
    }
}
