/*
 * Passes a ContactFindVO through RemoteApi.checkContactFindVO and returns that same instance, as a
 * shared stateless RxJava Function.
 */
package app.api.response;

import com.rest.response.ContactFindVO;

import io.reactivex.functions.Function;

public final class ContactFindVOValidator implements Function<ContactFindVO, ContactFindVO> {

    public static final ContactFindVOValidator INSTANCE = new ContactFindVOValidator();

    @Override
    public final ContactFindVO apply(ContactFindVO vo) throws Exception {
        // An exception here skips the return.
        RemoteApi.checkContactFindVO(vo);
        return vo;
    }
}
