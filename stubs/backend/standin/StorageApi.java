// Stand-in for the clinic's backend (test/dev use only): object storage behind presigned URLs.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * imserver/minio/getPresignedUrl hands out {origin}/storage/{bucket}/{objectId}?expires=..&sig=..;
 * PUT to that URL stores the bytes, GET returns them (no token needed, the signature is the
 * permission); imserver/picture/insertTbresource records a stored object as a resource.
 */
final class StorageApi {

    /** Presigned URLs stay valid this long (seconds). */
    private static final long VALID_SECONDS = 7 * 24 * 3600;

    private final Backend backend;
    private final State state;
    private final byte[] secret;

    private StorageApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        this.secret = state.randomHex(32).getBytes(StandardCharsets.US_ASCII);
    }

    static StorageApi install(Backend b) {
        StorageApi api = new StorageApi(b);
        b.route("imserver/minio/getPresignedUrl", true, api::presign);
        b.route("imserver/picture/insertTbresource", true, api::insertResource);
        b.http.createContext("/storage/", api::serve);
        return api;
    }

    /** Form bucket; answers BaseStringResponse.data = the presigned URL of a new object id. */
    private Object presign(Http.Req req) {
        String bucket = req.required("bucket");
        String objectId = state.randomHex(16);
        return signedUrl(bucket, objectId);
    }

    /**
     * JSON {bucket,type,objectName,introduction,relationId,size,isIm,checkStatus}; the object must
     * have been PUT. Answers PicUploadResponse.data {resourceId, shareUrl, shareThumbnailUrl}.
     */
    private Object insertResource(Http.Req req) {
        String bucket = req.required("bucket");
        String objectName = req.required("objectName");
        synchronized (state) {
            State.StoredObject obj = state.objects.get(bucket + "/" + objectName);
            if (obj == null) {
                throw new Http.Fail(400, "文件不存在，请先上传");
            }
            State.Resource r = new State.Resource();
            r.resourceId = state.nextId();
            r.bucket = bucket;
            r.objectName = objectName;
            r.type = req.param("type");
            r.introduction = req.param("introduction");
            r.relationId = req.param("relationId");
            String size = req.param("size");
            r.size = size == null || size.isEmpty() ? Integer.toString(obj.bytes.length) : size;
            r.isIm = req.param("isIm");
            r.checkStatus = req.param("checkStatus");
            r.ownerUserId = req.account().userId;
            r.createTime = State.now();
            state.resources.add(r);

            String url = signedUrl(bucket, objectName);
            if ("30".equals(r.type)) {
                req.account().avatar = url; // type 30: the doctor's new avatar
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("resourceId", r.resourceId);
            d.put("shareUrl", url);
            d.put("shareThumbnailUrl", url);
            return d;
        }
    }

    String signedUrl(String bucket, String objectId) {
        long expires = System.currentTimeMillis() / 1000 + VALID_SECONDS;
        return backend.origin() + "/storage/" + enc(bucket) + "/" + enc(objectId)
                + "?expires=" + expires + "&sig=" + sign(bucket, objectId, expires);
    }

    /** PUT stores, GET/HEAD return the bytes; each needs a valid, unexpired signature. */
    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath().substring("/storage/".length());
            int slash = raw.indexOf('/');
            if (slash <= 0 || slash == raw.length() - 1 || raw.indexOf('/', slash + 1) >= 0) {
                text(ex, 404, "NoSuchKey");
                return;
            }
            String bucket = URLDecoder.decode(raw.substring(0, slash), StandardCharsets.UTF_8);
            String objectId = URLDecoder.decode(raw.substring(slash + 1), StandardCharsets.UTF_8);
            Map<String, String> q = Http.parseForm(ex.getRequestURI().getRawQuery());
            long expires;
            try {
                expires = Long.parseLong(q.getOrDefault("expires", ""));
            } catch (NumberFormatException e) {
                text(ex, 403, "AccessDenied");
                return;
            }
            if (!MessageDigest.isEqual(sign(bucket, objectId, expires).getBytes(StandardCharsets.US_ASCII),
                    q.getOrDefault("sig", "").getBytes(StandardCharsets.US_ASCII))
                    || expires < System.currentTimeMillis() / 1000) {
                text(ex, 403, "AccessDenied");
                return;
            }
            String key = bucket + "/" + objectId;
            switch (ex.getRequestMethod()) {
                case "PUT": {
                    State.StoredObject o = new State.StoredObject();
                    o.bucket = bucket;
                    o.objectId = objectId;
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    o.contentType = ct == null ? "application/octet-stream" : ct;
                    o.bytes = Http.readAll(ex.getRequestBody());
                    o.storedAt = System.currentTimeMillis();
                    synchronized (state) {
                        state.objects.put(key, o);
                    }
                    ex.getResponseHeaders().set("ETag", "\"" + md5(o.bytes) + "\"");
                    Http.send(ex, 200, null, new byte[0]);
                    return;
                }
                case "GET":
                case "HEAD": {
                    State.StoredObject o;
                    synchronized (state) {
                        o = state.objects.get(key);
                    }
                    if (o == null) {
                        text(ex, 404, "NoSuchKey");
                        return;
                    }
                    ex.getResponseHeaders().set("ETag", "\"" + md5(o.bytes) + "\"");
                    Http.send(ex, 200, o.contentType, o.bytes);
                    return;
                }
                default:
                    text(ex, 405, "MethodNotAllowed");
            }
        } catch (RuntimeException e) {
            text(ex, 500, "InternalError");
        }
    }

    private String sign(String bucket, String objectId, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            byte[] h = mac.doFinal((bucket + "/" + objectId + "\n" + expires).getBytes(StandardCharsets.UTF_8));
            return hex(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static void text(HttpExchange ex, int status, String code) throws IOException {
        Http.send(ex, status, "text/plain;charset=UTF-8", code.getBytes(StandardCharsets.UTF_8));
    }
}
