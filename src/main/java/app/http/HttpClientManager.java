package app.http;

import android.os.Build;

import app.api.ApiPaths;
import core.base.util.log.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @ClassName HttpClientManager
 * @Description OkHttpClient 管理
 **/
public class HttpClientManager {
    private static final String TAG = "jy-" + HttpClientManager.class.getSimpleName();

    /**http连接超时时的时间设定*/
    private static final int connectTimeoutSeconds = 10;
    /**http连接状态下的io等待延迟*/
    private static final int ioTimeoutSeconds = 25;


    private OkHttpClient okHttpClient;

    private HttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(message -> {
                    if(message.length() > 4000) {
                        for (int i = 0; i < message.length(); i += 4000) {
                            //当前截取的长度<总长度则继续截取最大的长度来打印
                            if (i + 4000 < message.length()) {
                                LogUtils.log(TAG, message.substring(i, i + 4000));
                            } else {
                                //当前截取剩余的长度来打印
                                LogUtils.log(TAG, message.substring(i));
                            }
                        }
                    } else {
                        LogUtils.log(TAG,message);
                    }
                }).setLevel(ApiPaths.DEBUG_ENABLED
                        ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(chain -> addCommonHeaders(chain))
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    cookieStore.put(url.host(), cookies);
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    List<Cookie> cookies = cookieStore.get(url.host());
                                    return cookies != null ? cookies : new ArrayList<>();
                                }
                            }
                ).build();
    }

    public static HttpClientManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();

        private InstanceHolder() {}

        public static HttpClientManager getInstance() {
            return INSTANCE;
        }
    }

    /**添加公共参数*/
    private Response addCommonHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("model", Build.MANUFACTURER + " " + Build.MODEL)
                .addHeader("localsizeModel", "Android")
                .addHeader("systemName", "Android " + Build.VERSION.RELEASE)
                .addHeader("systemVersion", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("Authorization", authToken)
                .addHeader("mobileName", Build.MANUFACTURER)
                .addHeader("appVersion", "4.2.2");
        Request request = builder.build();
        return chain.proceed(request);
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }

    /**cookie存储在内存中，也可以存在本地*/
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**请求token*/
    public String authToken = "";

    /**清除cookie*/
    public void clearCookies() {
        cookieStore.clear();
    }
}
