/*
 * Builds one OkHttpClient that all callers share, created lazily on the first getInstance call.
 * Each request passes through redirectToServer, which can move requests for the code's own hosts
 * to the ysg.server origin, and then through addCommonHeaders, which adds device headers and the
 * current authToken. Cookies live in an in-memory map keyed by host; the cookie jar and
 * clearCookies both use it under the map's own lock. socketUrl applies the same override to socket
 * addresses, moving them one port up.
 */
package app.http;

import android.os.Build;

import app.api.ApiPaths;
import app.util.LogUtil;

import java.io.IOException;
import java.net.URI;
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

    /**
     * Instance field initializers run before this constructor body even though they are written
     * below it, so cookieStore already exists when the cookie jar is built.
     */
    private HttpClientManager() {
        // Application interceptors run in the order they are added, so the URL is rewritten before
        // the headers are added; the network logger runs after both and sees the final request.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(message -> {
                    // Splits long messages into 4000-character pieces, e.g. 9000 characters log as
                    // 4000, 4000 and 1000; this only runs at level BODY, which needs
                    // DEBUG_ENABLED.
                    if(message.length() > 4000) {
                        for (int i = 0; i < message.length(); i += 4000) {
                            //当前截取的长度<总长度则继续截取最大的长度来打印
                            if (i + 4000 < message.length()) {
                                LogUtil.debug(TAG, message.substring(i, i + 4000));
                            } else {
                                //当前截取剩余的长度来打印
                                LogUtil.debug(TAG, message.substring(i));
                            }
                        }
                    } else {
                        LogUtil.debug(TAG,message);
                    }
                }).setLevel(ApiPaths.DEBUG_ENABLED
                        ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(chain -> redirectToServer(chain))
                .addInterceptor(chain -> addCommonHeaders(chain))
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(ioTimeoutSeconds, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    // Merge rule: a stored cookie is dropped when an incoming one
                                    // has the same name, domain and path; the other stored cookies
                                    // go first, then every incoming cookie is appended. For
                                    // example, stored [a, b] and incoming [a'] give [b, a']. A
                                    // fresh list replaces the old one, so lists returned earlier
                                    // are not modified.
                                    synchronized (cookieStore) {
                                        List<Cookie> stored = cookieStore.get(url.host());
                                        List<Cookie> merged = new ArrayList<>();
                                        if (stored != null) {
                                            for (Cookie old : stored) {
                                                boolean replaced = false;
                                                for (Cookie c : cookies) {
                                                    if (c.name().equals(old.name()) && c.domain().equals(old.domain())
                                                            && c.path().equals(old.path())) {
                                                        replaced = true;
                                                        break;
                                                    }
                                                }
                                                if (!replaced) {
                                                    merged.add(old);
                                                }
                                            }
                                        }
                                        merged.addAll(cookies);
                                        // Keyed by the request host, not by the cookie's domain,
                                        // so a cookie set by one host is never loaded for a
                                        // sibling subdomain.
                                        cookieStore.put(url.host(), merged);
                                    }
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    List<Cookie> cookies;
                                    synchronized (cookieStore) {
                                        // Returns the stored list itself rather than a copy, or a
                                        // new empty list when the host has none.
                                        cookies = cookieStore.get(url.host());
                                    }
                                    return cookies != null ? cookies : new ArrayList<>();
                                }
                            }
                ).build();
    }

    /**
     * The holder class is initialized on first use, so the client is built once, lazily, and JVM
     * class initialization keeps that thread-safe.
     */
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

    /**The origin set by the system property ysg.server (e.g. http://127.0.0.1:8099), or null when unset*/
    public static HttpUrl serverOverride() {
        // Read on every call, so setting the property at runtime affects later requests; an empty
        // value, or one HttpUrl.parse cannot read (null), counts as unset.
        String server = System.getProperty("ysg.server");
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    /**The code's own hosts: any host under .example and the 203.0.113.x addresses*/
    private static boolean isCodeHost(String host) {
        return host != null && (host.endsWith(".example") || host.startsWith("203.0.113."));
    }

    /**Sends a request for one of the code's hosts to the ysg.server origin, keeping path and query*/
    private Response redirectToServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = serverOverride();
        if (server != null && isCodeHost(request.url().host())) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
        }
        return chain.proceed(request);
    }

    /**The chat socket URL: with ysg.server set, ws://<its host>:<its port + 1> plus the path and query of url; else url*/
    public static String socketUrl(String url) {
        HttpUrl server = serverOverride();
        URI uri = URI.create(url);
        if (server == null || !isCodeHost(uri.getHost())) {
            return url;
        }
        // The scheme is always ws and the port is the override's plus one, e.g. 8099 gives 8100;
        // the raw path and query keep their percent-encoding.
        return "ws://" + server.host() + ":" + (server.port() + 1) + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /**添加公共参数*/
    private Response addCommonHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names sends both values. authToken is read on each request, so a new token applies to
        // the next call.
        builder.addHeader("model", Build.MANUFACTURER + " " + Build.MODEL)
                .addHeader("localsizeModel", "Android")
                .addHeader("systemName", "Android " + Build.VERSION.RELEASE)
                .addHeader("systemVersion", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("Authorization", authToken)
                .addHeader("mobileName", Build.MANUFACTURER)
                .addHeader("appVersion", "4.2.2");
        return chain.proceed(builder.build());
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
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }
}
