// Stand-in for the clinic's backend (test/dev use only): the doctor screens' endpoints.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Endpoints of the doctor's own screens (home counters, "mine" tab, profile, passwords, sign-up,
 * agreement text, drug catalogue); state from the seed's "doctor" section. The home counters are
 * worked out from the consultations (ChatApi) and prescriptions (PrescribingApi) as they stand.
 * Verification codes: userDoc/sendSms with a phone (the route is ChatApi's, whose other form
 * texts patients) hands over to {@link #sendCode}; a code is valid for one use within five minutes.
 */
public final class DoctorApi {

    private static final Map<Backend, DoctorApi> INSTANCES = new WeakHashMap<>();

    /** IV of the app's AesCipher. */
    private static final byte[] IV = "16-Bytes--String".getBytes(StandardCharsets.UTF_8);
    private static final long CODE_VALID_MILLIS = 5 * 60 * 1000L;
    /** Drug catalogue page size. */
    private static final int PAGE_SIZE = 10;

    static final int NO_ACCOUNT = 10003;
    static final int WRONG_PASSWORD = 10004;
    static final int BAD_CODE = 10005;
    static final int PHONE_MISMATCH = 10006;
    static final int NOT_VERIFIED = 10007;
    static final int PHONE_TAKEN = 10008;

    /** A verification code as texted. */
    public static final class Sms {
        public String phone;
        public String code;
        public long sentAt;
        public boolean used;
    }

    /** A sign-up through userPatient/register. */
    public static final class Registration {
        public String phone;
        public String name;
        public String idcard;
        public String password;
        public String time;
    }

    static final class Drug {
        String id;
        String name;
        String currencyName;
        String drugSpecification;
        String manufacturer;
    }

    static final class Profile {
        String goodAt;
        int acceptConsultation;
        String avgScore;
        String lastDayVisit;
    }

    private final Backend backend;
    private final State state;
    private final String passwdKey;
    /** By userName. */
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    /** doc_good_at dictionary: code to name, in dictionary order. */
    private final Map<String, String> goodAtNames = new LinkedHashMap<>();
    private final Map<String, String> protocols = new LinkedHashMap<>();
    private final List<Drug> drugs = new ArrayList<>();
    /** Every code texted, oldest first. */
    final List<Sms> smsSent = new ArrayList<>();
    /** userNames whose SMS check passed and who may now set a new password once. */
    private final Set<String> resetAllowed = new HashSet<>();
    /** Open signing sessions: transactionId -> {userName, redirectURL}. */
    private final Map<String, String[]> signings = new LinkedHashMap<>();
    final List<Registration> registrations = new ArrayList<>();

    private DoctorApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        JsonObject seed = state.seed.doctor;
        this.passwdKey = seed.has("passwdKey") ? seed.get("passwdKey").getAsString() : state.loginKey;
        if (seed.has("dicts") && seed.getAsJsonObject("dicts").has("doc_good_at")) {
            for (JsonElement e : seed.getAsJsonObject("dicts").getAsJsonArray("doc_good_at")) {
                JsonObject o = e.getAsJsonObject();
                goodAtNames.put(o.get("code").getAsString(), o.get("name").getAsString());
            }
        }
        if (seed.has("protocols")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("protocols").entrySet()) {
                protocols.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (seed.has("drugDirectory")) {
            for (JsonElement e : seed.getAsJsonArray("drugDirectory")) {
                drugs.add(Http.GSON.fromJson(e, Drug.class));
            }
        }
        if (seed.has("profiles")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profiles").entrySet()) {
                Profile p = Http.GSON.fromJson(e.getValue(), Profile.class);
                profiles.put(e.getKey(), p);
                State.Account a = state.accountByUserName(e.getKey());
                // The specialties are stored as dictionary codes; the shown text follows them.
                if (a != null && p.goodAt != null && !p.goodAt.isEmpty()) {
                    a.goodAt = p.goodAt;
                }
            }
        }
    }

    static void install(Backend b) {
        DoctorApi api = new DoctorApi(b);
        synchronized (INSTANCES) {
            INSTANCES.put(b, api);
        }
        // home tab
        b.route("userDoc/myDate", true, api::myDate);
        b.route("prescription/rejectCount", true, api::rejectCount);
        // mine tab and profile
        b.route("findDoctor/doctorDetail", true, api::doctorDetail);
        b.route("findDoctor/isAcceptConsultation", true, api::isAcceptConsultation);
        b.route("userDoc/changeDocInfo", true, api::changeDocInfo);
        b.route("western/westernSearch", true, api::westernSearch);
        b.route("electronicignature/userSignature", true, api::userSignature);
        b.route("ca/sign", false, api::signPage);
        // passwords and sign-up
        b.route("userDoc/passwd", true, api::passwd);
        b.route("userDoc/validateInfo2pass", false, api::validateInfo2pass);
        b.route("userDoc/editPass", false, api::editPass);
        b.route("userPatient/register", false, api::register);
        b.route("protocol/queryProtocol", false, api::queryProtocol);
    }

    // ---- for tests: the stand-in's view of the doctor data ----

    /** The doctor stand-in of a running backend. */
    public static DoctorApi of(Backend b) {
        synchronized (INSTANCES) {
            return INSTANCES.get(b);
        }
    }

    /** The latest code texted to the phone, null if none. */
    public String lastCode(String phone) {
        synchronized (state) {
            Sms s = latestSms(phone);
            return s == null ? null : s.code;
        }
    }

    /** The sign-ups so far, oldest first. */
    public List<Registration> registrations() {
        synchronized (state) {
            return new ArrayList<>(registrations);
        }
    }

    /** Whether the account takes consultations (findDoctor/isAcceptConsultation). */
    public boolean acceptsConsultations(String userName) {
        synchronized (state) {
            return profile(userName).acceptConsultation == 1;
        }
    }

    // ---- home tab ----

    /**
     * DocInfoResponse.data of the caller: allPatient = distinct patients of their consultations,
     * lastDayReceive = consultations accepted in the last 24 hours; avgScore and lastDayVisit
     * (page visits) come from the profile.
     */
    private Object myDate(Http.Req req) {
        synchronized (state) {
            State.Account a = req.account();
            Set<String> patients = new HashSet<>();
            int received = 0;
            long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
            for (ChatApi.Consult c : consultsOf(a.userId)) {
                if (c.patientUserId != null) patients.add(c.patientUserId);
                if (millis(c.acceptTime) >= dayAgo) received++;
            }
            Profile p = profile(a.userName);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("allPatient", Integer.toString(patients.size()));
            d.put("avgScore", p.avgScore == null ? "0" : p.avgScore);
            d.put("lastDayVisit", p.lastDayVisit == null ? "0" : p.lastDayVisit);
            d.put("lastDayReceive", Integer.toString(received));
            return d;
        }
    }

    /**
     * DocStatusCountResponse.data of the caller: consultations waiting (flag 0), ongoing (1) and
     * ended (2); cloud-clinic visits in all (cloudtotal) and in progress as the "302" list shows
     * them (302/303/308, clouddjz); their refused prescriptions (flag 2, rejectCount); unread
     * chat messages to them (unReplyNum).
     */
    private Object rejectCount(Http.Req req) {
        synchronized (state) {
            String me = req.account().userId;
            int notInquiry = 0, inInquiry = 0, afterInquiry = 0, cloudTotal = 0, cloudOngoing = 0, rejected = 0;
            PrescribingApi rx = PrescribingApi.of(backend);
            for (ChatApi.Consult c : consultsOf(me)) {
                if (c.diagType == 1) {
                    if (c.flag == 0) notInquiry++;
                    else if (c.flag == 1) inInquiry++;
                    else if (c.flag == 2) afterInquiry++;
                } else if (c.diagType == 3) {
                    cloudTotal++;
                    if (c.oFlag == 302 || c.oFlag == 303 || c.oFlag == 308) cloudOngoing++;
                }
                if (rx != null) {
                    for (String id : rx.prescriptionIds(c.diagnoseId)) {
                        JsonObject p = rx.prescription(id);
                        if (p != null && p.has("flag") && p.get("flag").getAsInt() == 2
                                && p.has("docUserId") && me.equals(p.get("docUserId").getAsString())) {
                            rejected++;
                        }
                    }
                }
            }
            int unread = 0;
            for (State.ChatMessage m : state.messages) {
                if (me.equals(m.to) && m.readAt == 0) unread++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("notInquiry", notInquiry);
            d.put("inInquiry", inInquiry);
            d.put("afterInquiry", afterInquiry);
            d.put("rejectCount", Integer.toString(rejected));
            d.put("unReplyNum", unread);
            d.put("cloudtotal", cloudTotal);
            d.put("clouddjz", cloudOngoing);
            return d;
        }
    }

    // ---- mine tab and profile ----

    /** MineResponse.data of the caller: value 1 when they take consultations, and their name. */
    private Object doctorDetail(Http.Req req) {
        synchronized (state) {
            State.Account a = req.account();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("value", profile(a.userName).acceptConsultation);
            d.put("name", a.name);
            return d;
        }
    }

    /** Form flag "1" takes consultations, "0" stops. */
    private Object isAcceptConsultation(Http.Req req) {
        String flag = req.required("flag");
        if (!"0".equals(flag) && !"1".equals(flag)) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "flag只能是0或1");
        }
        synchronized (state) {
            profile(req.account().userName).acceptConsultation = Integer.parseInt(flag);
        }
        return null;
    }

    /**
     * Form with one of name, introduction or goodAt (comma-joined doc_good_at codes; the shown
     * goodAtInfo becomes their names). userDoc/getDocInfo reads the result.
     */
    private Object changeDocInfo(Http.Req req) {
        String name = req.param("name");
        String introduction = req.param("introduction");
        String goodAt = req.param("goodAt");
        synchronized (state) {
            State.Account a = req.account();
            if (name != null) {
                if (name.trim().isEmpty()) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "姓名不能为空");
                a.name = name.trim();
            } else if (introduction != null) {
                a.introduction = introduction;
            } else if (goodAt != null) {
                List<String> codes = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (String code : goodAt.split(",")) {
                    code = code.trim();
                    if (code.isEmpty() || codes.contains(code)) continue;
                    String n = goodAtNames.get(code);
                    if (n == null) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "没有这个擅长: " + code);
                    codes.add(code);
                    names.add(n);
                }
                if (codes.isEmpty()) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "请选择擅长");
                a.goodAt = String.join(",", codes);
                a.goodAtInfo = String.join("、", names);
                profile(a.userName).goodAt = a.goodAt;
            } else {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "缺少参数: name, introduction 或 goodAt");
            }
        }
        return null;
    }

    /**
     * Query keyWords (may be empty), current (page from 1): DrugResponse.data, ten drugs a page
     * whose name or common name holds the keywords.
     */
    private Object westernSearch(Http.Req req) {
        String key = req.param("keyWords") == null ? "" : req.param("keyWords").trim();
        int current;
        try {
            current = Integer.parseInt(req.required("current").trim());
        } catch (NumberFormatException e) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "current不是页码");
        }
        if (current < 1) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "current从1开始");
        List<Drug> hits = new ArrayList<>();
        for (Drug d : drugs) {
            if (key.isEmpty() || d.name.contains(key) || (d.currencyName != null && d.currencyName.contains(key))) {
                hits.add(d);
            }
        }
        int from = Math.min((current - 1) * PAGE_SIZE, hits.size());
        int to = Math.min(from + PAGE_SIZE, hits.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("records", new ArrayList<>(hits.subList(from, to)));
        d.put("total", hits.size());
        d.put("size", PAGE_SIZE);
        d.put("current", current);
        return d;
    }

    /**
     * JSON redirectURL: SignBean.data {code, url}, the CA's signing page for the caller
     * ({origin}/ca/sign?transactionId=..), opened in the app's WebView.
     */
    private Object userSignature(Http.Req req) {
        String redirect = req.required("redirectURL");
        synchronized (state) {
            String tx = state.randomHex(8);
            signings.put(tx, new String[] {req.account().userName, redirect});
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", tx);
            d.put("url", backend.origin() + "/ca/sign?transactionId=" + tx);
            return d;
        }
    }

    /**
     * The CA's signing page: submitting the drawn signature (signatureImg, Base64 PNG) stores it as
     * the account's signature (electronicignature/userInfo shows it) and answers the address the
     * page then goes to, the redirectURL as given.
     */
    private Object signPage(Http.Req req) {
        String img = req.required("signatureImg").trim();
        try {
            Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "签名图片不是Base64");
        }
        synchronized (state) {
            String[] tx = signings.remove(req.required("transactionId"));
            if (tx == null) throw new Http.Fail(10016, "签名已失效，请重新发起");
            PrescribingApi rx = PrescribingApi.of(backend);
            if (rx == null) throw new Http.Fail(500, "签章服务不可用");
            rx.setSignature(tx[0], img);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("redirect", tx[1]);
            return d;
        }
    }

    // ---- passwords and sign-up ----

    /**
     * Form phone (AES with the login key): texts a six-digit code. Called by ChatApi's
     * userDoc/sendSms for this form; no login needed (forgotten password, sign-up).
     */
    Object sendCode(Http.Req req) {
        String phone = decrypt(req.required("phone"), state.loginKey, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "手机号格式不正确");
        }
        synchronized (state) {
            Sms s = new Sms();
            s.phone = phone;
            s.code = String.format("%06d", Integer.parseInt(state.randomHex(3), 16) % 1000000);
            s.sentAt = System.currentTimeMillis();
            smsSent.add(s);
        }
        return null;
    }

    /** Form password (old), newPassword, both AES with passwdKey: the caller's new password. */
    private Object passwd(Http.Req req) {
        String old = decrypt(req.required("password"), passwdKey, "password");
        String fresh = decrypt(req.required("newPassword"), passwdKey, "newPassword");
        synchronized (state) {
            State.Account a = req.account();
            if (!a.password.equals(old)) {
                throw new Http.Fail(WRONG_PASSWORD, "原密码错误");
            }
            a.password = fresh;
        }
        return null;
    }

    /**
     * Query code (plain), phone and userName (AES with the login key): the code texted to the
     * account's own phone. Passing lets editPass set that account's password once.
     */
    private Object validateInfo2pass(Http.Req req) {
        String code = req.required("code");
        String phone = decrypt(req.required("phone"), state.loginKey, "phone");
        String userName = decrypt(req.required("userName"), state.loginKey, "userName");
        synchronized (state) {
            State.Account a = state.accountByUserName(userName);
            if (a == null) throw new Http.Fail(NO_ACCOUNT, "工号不存在");
            if (!phone.equals(a.mobile)) throw new Http.Fail(PHONE_MISMATCH, "手机号与工号不匹配");
            useCode(phone, code);
            resetAllowed.add(userName);
        }
        return null;
    }

    /** Query userName, password (AES with the login key): the new password after validateInfo2pass. */
    private Object editPass(Http.Req req) {
        String userName = decrypt(req.required("userName"), state.loginKey, "userName");
        String password = decrypt(req.required("password"), state.loginKey, "password");
        synchronized (state) {
            State.Account a = state.accountByUserName(userName);
            if (a == null) throw new Http.Fail(NO_ACCOUNT, "工号不存在");
            if (!resetAllowed.remove(userName)) throw new Http.Fail(NOT_VERIFIED, "请先完成短信验证");
            a.password = password;
        }
        return null;
    }

    /** Form phone, name, idcard, password, code: a sign-up with the code texted to that phone. */
    private Object register(Http.Req req) {
        String phone = req.required("phone").trim();
        String name = req.required("name").trim();
        String idcard = req.required("idcard").trim();
        String password = req.required("password");
        String code = req.required("code").trim();
        synchronized (state) {
            for (Registration r : registrations) {
                if (r.phone.equals(phone)) throw new Http.Fail(PHONE_TAKEN, "该手机号已注册");
            }
            for (State.Account a : state.accounts) {
                if (phone.equals(a.mobile)) throw new Http.Fail(PHONE_TAKEN, "该手机号已注册");
            }
            useCode(phone, code);
            Registration r = new Registration();
            r.phone = phone;
            r.name = name;
            r.idcard = idcard;
            r.password = password;
            r.time = State.now();
            registrations.add(r);
        }
        return null;
    }

    /** Form type: QueryProtocolResponse.data {text} of that agreement. */
    private Object queryProtocol(Http.Req req) {
        String text = protocols.get(req.required("type"));
        if (text == null) throw new Http.Fail(404, "没有该协议");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("text", text);
        return d;
    }

    // ---- helpers ----

    private Profile profile(String userName) {
        Profile p = profiles.get(userName);
        if (p == null) {
            p = new Profile();
            profiles.put(userName, p);
        }
        return p;
    }

    /** The doctor's consultations and cloud-clinic visits as ChatApi holds them now. Call under the state lock. */
    private List<ChatApi.Consult> consultsOf(String userId) {
        List<ChatApi.Consult> out = new ArrayList<>();
        ChatApi chat = backend.chat();
        if (chat == null) return out;
        for (ChatApi.Consult c : chat.consults.values()) {
            if (userId.equals(c.doctorUserId)) out.add(c);
        }
        return out;
    }

    private Sms latestSms(String phone) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (smsSent.get(i).phone.equals(phone)) return smsSent.get(i);
        }
        return null;
    }

    /** Accepts the latest unused, unexpired code texted to the phone, once. Call under the state lock. */
    private void useCode(String phone, String code) {
        Sms s = latestSms(phone);
        if (s == null || s.used || !s.code.equals(code.trim())
                || System.currentTimeMillis() - s.sentAt > CODE_VALID_MILLIS) {
            throw new Http.Fail(BAD_CODE, "验证码错误或已过期");
        }
        s.used = true;
    }

    private static long millis(String time) {
        if (time == null || time.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Undoes AesCipher.encryptToBase64 (plain or URL-safe Base64, padded or not) with the given key. */
    private static String decrypt(String text, String key, String field) {
        try {
            String b64 = text.replaceAll("\\s", "").replace('+', '-').replace('/', '_').replace("=", "");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV));
            return new String(c.doFinal(Base64.getUrlDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Http.Fail(4, "解密失败: " + field);
        }
    }
}
