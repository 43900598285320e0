/*
 * Casts an item to RecordResponse, runs ApiClient.validateRecordResponse, and returns it
 * unchanged. Anything that throws inside Observable.map reaches subscribers as onError.
 */
package app.network.api;

import com.rest.response.RecordResponse;

import io.reactivex.functions.Function;

public final class RecordResponseMapper implements Function {

    public static final RecordResponseMapper INSTANCE = new RecordResponseMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        RecordResponse response = (RecordResponse) obj;
        ApiClient.validateRecordResponse(response);
        return response;
    }
}
