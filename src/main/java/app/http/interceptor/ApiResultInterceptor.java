/*
 * Throws an ApiException with the JSON code and message when a response's code differs from
 * HttpCode.SC_OK. peekBody copies the body, so the caller can still read the response that is
 * returned. A body that does not parse as a JSON object only prints the JSONException and passes
 * through.
 */
package app.http.interceptor;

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

public class ApiResultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Charset charset = Charset.forName("UTF-8");
        // Get the response while keeping it intact so the end user receives it
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        //读取完整 Response Body
        InputStreamReader isr = new InputStreamReader(responseBody.byteStream(), charset);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();
        // Lines are joined without breaks. For an empty body the first readLine returns null,
        // which is appended as the text null; that fails to parse, so the response passes through.
        String line = br.readLine();
        do {
            builder = builder.append(line);
            line = br.readLine();
        } while (line != null);

        try {
            JSONObject object = new JSONObject(builder.toString());
            // optInt gives 0 when code is missing or not numeric, and that 0 is compared like any
            // other value.
            if (object.optInt("code") != HttpCode.SC_OK) {
                response.close();
                throw new ApiException(object.optInt("code"), object.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
