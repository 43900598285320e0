/*
 * Turns a parameter map into an OkHttp request body: Gson serializes the map, and the text is sent
 * with the UTF-8 JSON media type held in one constant.
 */
package app.net.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBodyFactory {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 把map转化成json，并生成RequestBody，方便okhttp3请求
     *
     * @param params map
     * @return 请求的json body
     */
    public static RequestBody toJsonBody(Map<String, Object> params) {
        String json = new Gson().toJson(params);
        return RequestBody.create(JSON_MEDIA_TYPE, json);
    }

}
