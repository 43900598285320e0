/*
 * Checks each response body as JSON before passing it on: the body is peeked so the caller can
 * still read it, read line by line as UTF-8 text, and parsed; a code other than HttpCode.SC_OK
 * closes the response and throws ApiException with that code and message.
 */
package app.net.interceptor;

import com.rest.code.HttpCode;
import com.rest.converter.ApiException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取请求request
        Request request = chain.request();
        Response response = chain.proceed(request);

        Charset UTF8 = Charset.forName("UTF-8");
        // 使用peekBody读取响应内容，不消耗原响应体
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        InputStreamReader isr = new InputStreamReader(responseBody.byteStream(), UTF8);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line = br.readLine();
        // readLine drops the line breaks, so a body that spans several lines is parsed as one
        // joined string.
        do {
            sb = sb.append(line);
            line = br.readLine();
        } while (line != null);

        try {
            JSONObject temp = new JSONObject(sb.toString());
            // optInt gives 0 for a missing or non-numeric code. If message is absent, getString
            // throws JSONException before close, and the catch returns the response unchanged, as
            // it does for any body that is not JSON.
            if (temp.optInt("code") != HttpCode.SC_OK) {
                String message = temp.getString("message");
                response.close();
                throw new ApiException(temp.optInt("code"), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
