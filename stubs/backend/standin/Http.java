// Stand-in for the clinic's backend (test/dev use only): request parsing and the reply envelope.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Success code the app's beans accept (BaseResponse.isSuccessful). */
    static final int OK = 200;
    /** HttpCode.UNAUTHORIZED: token missing, unknown or ended ("token过期 或登录过期"). */
    static final int UNAUTHORIZED = 401;
    /** BusinessCode 10002: parameters incomplete. */
    static final int PARAMS_INCOMPLETE = 10002;

    private Http() {
    }

    /** One endpoint: returns the reply's data (any Gson-serializable value, may be null). */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An endpoint and whether it needs a valid Authorization token. */
    static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    /** A refused request: answered as the envelope {code, msg, message} with HTTP status 200. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A parsed request: query, form fields and a JSON object body are all searched by param(). */
    static final class Req {
        final String method;
        final String path;
        /** The path after the known prefix, e.g. "userDoc/login". */
        final String tail;
        final Map<String, String> query;
        final Map<String, String> form;
        final JsonObject json;
        final byte[] body;
        final String contentType;
        final String token;
        /** Session of the token, null when the token is missing or not valid. */
        State.Session session;

        Req(HttpExchange ex, String tail) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.tail = tail;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                this.form = parseForm(text);
                this.json = null;
            } else if (contentType.startsWith("application/json") || text.startsWith("{")) {
                this.form = new LinkedHashMap<>();
                JsonObject parsed = null;
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) parsed = e.getAsJsonObject();
                } catch (RuntimeException bad) {
                    throw new Fail(400, "请求体不是合法的JSON");
                }
                this.json = parsed;
            } else {
                this.form = new LinkedHashMap<>();
                this.json = null;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                auth = auth.substring(7);
            }
            this.token = auth == null ? "" : auth.trim();
        }

        /** The named parameter from the query, the form or the JSON body; null when absent. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        /** Like param() but refuses the request (code 10002) when the value is missing or blank. */
        String required(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(PARAMS_INCOMPLETE, "缺少参数: " + name);
            }
            return v;
        }

        /** The logged-in account; only meaningful on routes that need a token. */
        State.Account account() {
            if (session == null) throw new Fail(UNAUTHORIZED, "登录已失效，请重新登录");
            return session.account;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The envelope the app's beans read: {code, msg, message, data}. */
    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || bytes.length == 0;
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
