/*
 * Passes a GroupResponse through ApiClient.validateGroupResponse and returns that same instance,
 * as a shared stateless RxJava Function.
 */
package app.api.response;

import app.network.api.ApiClient;
import com.rest.response.GroupResponse;

import io.reactivex.functions.Function;

public final class GroupResponseValidator implements Function<GroupResponse, GroupResponse> {

    public static final GroupResponseValidator INSTANCE = new GroupResponseValidator();

    @Override
    public final GroupResponse apply(GroupResponse response) throws Exception {
        // An exception from this check skips the return.
        ApiClient.validateGroupResponse(response);
        return response;
    }
}
