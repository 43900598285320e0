// Stand-in for the clinic's backend (test/dev use only): the account endpoints.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** userDoc/login, userDoc/loginByQywx, userDoc/logOut, userDoc/getDocInfo, userPatient/getVision. */
final class AccountApi {

    /** IV of the app's AesCipher. */
    private static final byte[] IV = "16-Bytes--String".getBytes(StandardCharsets.UTF_8);

    private final Backend backend;
    private final State state;

    private AccountApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static AccountApi install(Backend b) {
        AccountApi api = new AccountApi(b);
        b.route("userDoc/login", false, api::login);
        b.route("userDoc/loginByQywx", false, api::loginByQywx);
        b.route("userDoc/logOut", true, api::logOut);
        b.route("userDoc/getDocInfo", true, api::getDocInfo);
        b.route("userPatient/getVision", false, api::getVision);
        return api;
    }

    /** Form userName, password, both AES/CBC encrypted with the shared key; answers LoginResponse.data. */
    private Object login(Http.Req req) {
        String userName = decrypt(req.required("userName"), "userName");
        String password = decrypt(req.required("password"), "password");
        synchronized (state) {
            State.Account a = state.accountByUserName(userName);
            if (a == null) {
                throw new Http.Fail(10003, "用户不存在");
            }
            if (!a.password.equals(password)) {
                throw new Http.Fail(10004, "用户名或密码错误");
            }
            return openSession(a);
        }
    }

    /** Query code from the WeWork stand-in; the seed maps each code to one account. */
    private Object loginByQywx(Http.Req req) {
        String code = req.required("code");
        synchronized (state) {
            String userName = state.qywxCodes.get(code);
            State.Account a = userName == null ? null : state.accountByUserName(userName);
            if (a == null) {
                throw new Http.Fail(10003, "企业微信账号未绑定");
            }
            return openSession(a);
        }
    }

    /** Ends the caller's session; its token is refused from then on. */
    private Object logOut(Http.Req req) {
        synchronized (state) {
            State.Session s = req.session;
            state.sessions.remove(s.token);
            if (s.token.equals(s.account.token)) {
                s.account.token = null;
            }
        }
        return null;
    }

    /** DocInfoVO.data of the caller. */
    private Object getDocInfo(Http.Req req) {
        State.Account a = req.account();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("docId", a.docId);
        d.put("name", a.name);
        d.put("avatarUrl", a.avatar);
        d.put("goodAt", a.goodAt);
        d.put("goodAtInfo", a.goodAtInfo);
        d.put("introduction", a.introduction);
        return d;
    }

    /** Form source, type; answers VersionResponse.data of the matching release. */
    private Object getVision(Http.Req req) {
        String source = req.required("source");
        String type = req.required("type");
        synchronized (state) {
            for (State.Version v : state.versions) {
                if (source.equals(v.source) && type.equals(v.type)) {
                    return v;
                }
            }
        }
        throw new Http.Fail(404, "没有该平台的版本信息");
    }

    /**
     * Issues a fresh token. A session still open for the same account ends: its token is refused
     * and its socket gets cmd 106. Call under the state lock.
     */
    Map<String, Object> openSession(State.Account a) {
        if (a.token != null) {
            state.sessions.remove(a.token);
            backend.socket.kick(a.userId);
        }
        String token = state.randomHex(16);
        a.token = token;
        state.sessions.put(token, new State.Session(token, a));

        Map<String, Object> video = new LinkedHashMap<>();
        video.put("account", a.videoAccount.account);
        video.put("password", a.videoAccount.password);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", a.userId);
        d.put("name", a.name);
        d.put("jobTitle", a.jobTitle);
        d.put("avatar", a.avatar);
        d.put("avatarUrl", a.avatar);
        d.put("sex", a.sex);
        d.put("mobile", a.mobile);
        d.put("hosType", a.hosType);
        d.put("isAudit", a.isAudit);
        d.put("isPrescription", a.isPrescription);
        d.put("easyPassword", a.easyPassword);
        d.put("token", token);
        d.put("videoAccountDTO", video);
        return d;
    }

    /** Undoes AesCipher.encryptToBase64 (URL-safe, unpadded); plain Base64 is accepted as well. */
    private String decrypt(String text, String field) {
        try {
            String b64 = text.replaceAll("\\s", "").replace('+', '-').replace('/', '_').replace("=", "");
            byte[] cipherText = Base64.getUrlDecoder().decode(b64);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(state.loginKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV));
            return new String(c.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Http.Fail(4, "解密失败: " + field);
        }
    }

    /** The encryption the app does before login (for tests and the README example). */
    static String encrypt(String plain, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV));
            byte[] out = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
