// Stand-in for the clinic's backend (test/dev use only): the prescribing screens' endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Endpoints of the prescribing screens; state from the seed's "prescribing" section.
 *
 * <p>Life cycle of a prescription: the doctor saves it (prescription/savePrescriptionV2), the
 * stand-in runs its checks at once (stock, then rational use, then creation; examineDetail tells
 * the result) and a prescription that passed them, or whose rational-use warning the doctor
 * confirmed (prescription/prescriptionSecond), waits in the pharmacists' queue (checkList status
 * 0). A pharmacist approves it (flag 1) or refuses it with a reason (flag 2; app/check); a refused
 * one is saved again by its doctor (back to flag 0). The doctor may revoke it while its flag is
 * 0-2 (changePrescription, flag 4) and then delete it (prescription/delPrescription).
 */
public final class PrescribingApi {

    /** Code the app's e-signature gate waits for: CA authorisation missing or expired. */
    static final int NOT_AUTHORISED = 2300;

    private static final Map<Backend, PrescribingApi> INSTANCES = new WeakHashMap<>();

    private final Backend backend;
    private final State state;

    static final class Signature {
        String userName;
        String realNameStatus;
        String signatureImg;
        boolean authorized;
        String authStartTime;
    }

    static final class Visit {
        String diagnoseId;
        String patientUserId;
        String doctorUserName;
        int diagType;
        String createTime;
    }

    static final class CaseRecord {
        String diagnoseId;
        String medicalId;
        String patientId;
        String zs;
        String xbs;
        String jws;
        String special;
        String diagnoseResult;
        List<JsonObject> diagnoseDetails = new ArrayList<>();
    }

    static final class Medicine {
        String id;
        int type;
        String name;
        String helpCode;
        String drugSpecification;
        String manufacturer;
        String isRecord;
        String outPrice;
        String dosageUnit;
        String outPatientUnit;
        String useNumber;
        String useUnit;
        String specialUnit;
        String frequencyCode;
        String drugUsing;
        String medSiteSettings;
        List<String> routes = new ArrayList<>();
        List<String> sites = new ArrayList<>();
        int stock;
        int maxNumber;
        boolean limited;
        String limitMsg;
    }

    static final class Rx {
        String id;
        String diagnoseId;
        String docUserId;
        String orderId;
        int type;
        String remark;
        String feedback;
        int isChildren;
        /** 0 待审核, 1 审核通过待确认, 2 审核驳回, 3 患者已确认, 4 已撤销. */
        int flag;
        String reject;
        /** userName in the seed; the auditing account's userId once the stand-in runs. */
        String auditor;
        String passTime;
        String createTime;
        String updateTime;
        List<JsonObject> lines = new ArrayList<>();
        /** Check result: 1 stopped at the stock check, 2 at rational use, 3 at creation, 4 passed. */
        int examStatus = 4;
        int level;
        String examMsg = "";
        /** In the pharmacists' queue (checks passed, or the rational-use warning confirmed). */
        boolean submitted = true;
    }

    private final Map<String, Signature> signatures = new LinkedHashMap<>();
    private final Map<String, Visit> visits = new LinkedHashMap<>();
    private final Map<String, CaseRecord> cases = new LinkedHashMap<>();
    private final Map<String, Medicine> medicines = new LinkedHashMap<>();
    private final List<JsonObject> icds = new ArrayList<>();
    private final Map<String, Rx> prescriptions = new LinkedHashMap<>();
    /** Open CA authorisations: transactionId -> {userName, redirectURL}. */
    private final Map<String, String[]> transactions = new LinkedHashMap<>();

    private PrescribingApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        JsonObject seed = state.seed.prescribing;
        for (Signature s : list(seed, "signatures", Signature.class)) signatures.put(s.userName, s);
        for (Visit v : list(seed, "visits", Visit.class)) visits.put(v.diagnoseId, v);
        for (CaseRecord c : list(seed, "cases", CaseRecord.class)) {
            c.medicalId = state.nextId();
            Visit v = visit(c.diagnoseId);
            if (v != null) c.patientId = patientIdOf(v);
            cases.put(c.diagnoseId, c);
        }
        for (Medicine m : list(seed, "medicines", Medicine.class)) medicines.put(m.id, m);
        icds.addAll(list(seed, "icds", JsonObject.class));
        if (seed.has("prescriptions")) {
            for (JsonElement e : seed.getAsJsonArray("prescriptions")) {
                JsonObject o = e.getAsJsonObject();
                Rx rx = Http.GSON.fromJson(o, Rx.class);
                Visit v = visit(rx.diagnoseId);
                State.Account doc = v == null ? null : state.accountByUserName(v.doctorUserName);
                rx.docUserId = doc == null ? null : doc.userId;
                State.Account auditor = rx.auditor == null ? null : state.accountByUserName(rx.auditor);
                rx.auditor = auditor == null ? null : auditor.userId;
                if (rx.orderId == null) rx.orderId = state.nextId();
                rx.updateTime = rx.passTime != null ? rx.passTime : rx.createTime;
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject l : rx.lines) lines.add(line(l, rx.type));
                rx.lines = lines;
                prescriptions.put(rx.id, rx);
            }
        }
    }

    static void install(Backend b) {
        PrescribingApi api = new PrescribingApi(b);
        synchronized (INSTANCES) {
            INSTANCES.put(b, api);
        }
        // case record
        b.route("medical/queryPatientInfo4App", true, api::queryCase);
        b.route("savePatientMedhisInfoByTemplate4App", true, api::saveCase);
        b.route("sheard/dictLists", true, api::dictLists);
        b.route("outpatientCloud/queryListByHelpCode", true, api::icdList);
        // prescriptions of a diagnosis
        b.route("prescription/queryPrescription", true, api::listOfDiagnosis);
        b.route("prescription/delPrescription", true, api::delete);
        b.route("prescription/queryPrescriptionInfoApp", true, api::detail);
        b.route("changePrescription", true, api::revoke);
        // the drug picker
        b.route("sheard/westernSearch", true, api::search);
        b.route("prescription/queryWesternById", true, api::medicine);
        b.route("prescription/queryRouteAndSiteById", true, api::routeAndSite);
        b.route("prescription/queryPrice", true, api::price);
        // e-signature and CA authorisation
        b.route("electronicignature/userInfo", true, api::signatureInfo);
        b.route("electronicignature/authGetOauthStatus", true, api::oauthStatus);
        b.route("electronicignature/authOauth", true, api::authOauth);
        b.route("ca/oauth", false, api::caPage);
        // submitting
        b.route("prescription/querySocPolicyverify", true, api::socPolicy);
        b.route("prescription/savePrescriptionV2", true, api::save);
        b.route("hisPrescriptionWesternExamine/examineDetail", true, api::examineDetail);
        b.route("prescription/prescriptionSecond", true, api::submitAnyway);
        b.route("order/preOrderDetail", true, api::orderDetail);
        // pharmacist review
        b.route("checkList", true, api::checkList);
        b.route("check", true, api::check);
    }

    // ---- for tests: the stand-in's view of the prescribing data ----

    /** The prescribing stand-in of a running backend. */
    public static PrescribingApi of(Backend b) {
        synchronized (INSTANCES) {
            return INSTANCES.get(b);
        }
    }

    /** A stored prescription as JSON (id, diagnoseId, docUserId, orderId, type, remark, flag, reject, auditor, lines, examStatus, level, submitted), or null. */
    public JsonObject prescription(String id) {
        synchronized (state) {
            Rx rx = prescriptions.get(id);
            return rx == null ? null : Http.GSON.toJsonTree(rx).getAsJsonObject();
        }
    }

    /** Ids of the prescriptions of a diagnosis, oldest first. */
    public List<String> prescriptionIds(String diagnoseId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Rx rx : prescriptions.values()) if (rx.diagnoseId.equals(diagnoseId)) out.add(rx.id);
            return out;
        }
    }

    /** The stored case record of a diagnosis as JSON, or null. */
    public JsonObject caseRecord(String diagnoseId) {
        synchronized (state) {
            CaseRecord c = cases.get(diagnoseId);
            return c == null ? null : Http.GSON.toJsonTree(c).getAsJsonObject();
        }
    }

    /** Ends the account's CA authorisation, as its expiry would. */
    public void expireAuthorisation(String userName) {
        synchronized (state) {
            signature(userName).authorized = false;
        }
    }

    /** Removes the account's signature image, as for someone who never set one. */
    public void clearSignature(String userName) {
        synchronized (state) {
            signature(userName).signatureImg = "";
        }
    }

    /** Stores the account's signature image (Base64 PNG), as the CA's signing page does (DoctorApi's ca/sign). */
    void setSignature(String userName, String signatureImg) {
        synchronized (state) {
            signature(userName).signatureImg = signatureImg;
        }
    }

    // ---- case record ----

    /** GET diagnoseId; PrescriptionResponse.data with the stored record (null when none). */
    private Object queryCase(Http.Req req) {
        String diagnoseId = req.required("diagnoseId");
        synchronized (state) {
            JsonObject data = new JsonObject();
            data.addProperty("diagnoseId", diagnoseId);
            CaseRecord c = cases.get(diagnoseId);
            data.add("medicalConcentDTO", c == null ? JsonNull.INSTANCE : Http.GSON.toJsonTree(c));
            return data;
        }
    }

    /** JSON diagnoseId, patientId, zs, xbs, jws, special, diagnoseResult, diagnoseDetails[], medicalId?. */
    private Object saveCase(Http.Req req) {
        String diagnoseId = req.required("diagnoseId");
        String zs = req.required("zs");
        String xbs = req.required("xbs");
        String result = req.required("diagnoseResult");
        JsonArray details = req.json == null || !req.json.has("diagnoseDetails") || !req.json.get("diagnoseDetails").isJsonArray()
                ? new JsonArray() : req.json.getAsJsonArray("diagnoseDetails");
        if (details.size() == 0 || !"1".equals(str(details.get(0).getAsJsonObject(), "isMain"))
                || isBlank(str(details.get(0).getAsJsonObject(), "diagnoseName"))) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "请填写主诊断");
        }
        synchronized (state) {
            ownVisit(req, diagnoseId);
            CaseRecord c = cases.get(diagnoseId);
            String medicalId = req.param("medicalId");
            if (c == null) {
                c = new CaseRecord();
                c.diagnoseId = diagnoseId;
                c.medicalId = state.nextId();
                cases.put(diagnoseId, c);
            } else if (medicalId != null && !medicalId.equals(c.medicalId)) {
                throw new Http.Fail(10005, "病历不属于该诊断");
            }
            Visit v = visit(diagnoseId);
            c.patientId = v != null ? patientIdOf(v) : req.param("patientId");
            c.zs = zs;
            c.xbs = xbs;
            c.jws = nz(req.param("jws"));
            c.special = nz(req.param("special"));
            c.diagnoseResult = result;
            c.diagnoseDetails = new ArrayList<>();
            for (JsonElement e : details) c.diagnoseDetails.add(e.getAsJsonObject());
            return null;
        }
    }

    /** Form helpCode, category: the category's entries from every area's "dicts" seed. */
    private Object dictLists(Http.Req req) {
        String category = req.required("category");
        String key = nz(req.param("helpCode")).trim();
        JsonArray out = new JsonArray();
        JsonObject[] sections = {state.seed.prescribing, state.seed.doctor, state.seed.groups, state.seed.chat, state.seed.nurse};
        for (JsonObject s : sections) {
            if (s == null || !s.has("dicts") || !s.getAsJsonObject("dicts").has(category)) continue;
            for (JsonElement e : s.getAsJsonObject("dicts").getAsJsonArray(category)) {
                if (key.isEmpty() || nz(str(e.getAsJsonObject(), "name")).contains(key)) out.add(e);
            }
            break;
        }
        return out;
    }

    /** Form helpCode: diagnoses whose name or help code holds it. */
    private Object icdList(Http.Req req) {
        String key = nz(req.param("helpCode")).trim();
        JsonArray out = new JsonArray();
        for (JsonObject i : icds) {
            if (key.isEmpty() || nz(str(i, "name")).contains(key)
                    || nz(str(i, "helpCode")).contains(key.toUpperCase())) out.add(i);
        }
        return out;
    }

    // ---- prescriptions of a diagnosis ----

    /** Form id = diagnoseId: PrescriptionListResponse.data {diagInfo, pInfo[]}. */
    private Object listOfDiagnosis(Http.Req req) {
        String diagnoseId = req.required("id");
        synchronized (state) {
            JsonObject data = new JsonObject();
            CaseRecord c = cases.get(diagnoseId);
            if (c != null && !c.diagnoseDetails.isEmpty()) {
                JsonObject main = c.diagnoseDetails.get(0);
                JsonObject info = new JsonObject();
                info.addProperty("icd", str(main, "diagnoseName"));
                info.addProperty("icdId", str(main, "icdId"));
                info.addProperty("preAppend", nz(str(main, "preAppendName")));
                info.addProperty("preAppendId", str(main, "preAppendId"));
                info.addProperty("tailAppend", nz(str(main, "tailAppendName")));
                info.addProperty("tailAppendId", str(main, "tailAppendId"));
                info.addProperty("diagnoseResult", c.diagnoseResult);
                JsonArray second = new JsonArray();
                for (int i = 1; i < c.diagnoseDetails.size(); i++) {
                    JsonObject d = c.diagnoseDetails.get(i);
                    JsonObject s = new JsonObject();
                    s.addProperty("icdId", str(d, "icdId"));
                    s.addProperty("icd", str(d, "diagnoseName"));
                    s.addProperty("preAppendId", str(d, "preAppendId"));
                    s.addProperty("preAppend", nz(str(d, "preAppendName")));
                    s.addProperty("tailAppendId", str(d, "tailAppendId"));
                    s.addProperty("tailAppend", nz(str(d, "tailAppendName")));
                    second.add(s);
                }
                info.add("secondList", second);
                data.add("diagInfo", info);
            }
            JsonArray pInfo = new JsonArray();
            for (Rx rx : prescriptions.values()) {
                if (!rx.diagnoseId.equals(diagnoseId)) continue;
                JsonObject p = new JsonObject();
                p.addProperty("prescriptionId", rx.id);
                p.addProperty("type", rx.type);
                p.addProperty("isChildren", rx.isChildren);
                p.add("westernList", lines(rx));
                p.addProperty("diagnoseId", rx.diagnoseId);
                p.addProperty("remark", rx.remark);
                p.addProperty("flag", rx.flag);
                pInfo.add(p);
            }
            data.add("pInfo", pInfo);
            return data;
        }
    }

    /** Form id: deletes one of the caller's revoked (flag 4) prescriptions. */
    private Object delete(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            Rx rx = ownRx(req, id);
            if (rx.flag != 4) throw new Http.Fail(10006, "只能删除已撤销的处方");
            prescriptions.remove(id);
            return null;
        }
    }

    /** Form id: PrescriptionResponse.data of one prescription (its doctor, or any pharmacist). */
    private Object detail(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            Rx rx = rx(id);
            State.Account a = req.account();
            if (a.isAudit != 1 && !a.userId.equals(rx.docUserId)) {
                throw new Http.Fail(10013, "无权查看该处方");
            }
            return detailOf(rx);
        }
    }

    /** The detail of a stored prescription, null if none (for a chat card; call under state lock). */
    JsonObject detailOf(String id) {
        Rx rx = prescriptions.get(id);
        return rx == null ? null : detailOf(rx);
    }

    private JsonObject detailOf(Rx rx) {
        JsonObject d = new JsonObject();
        State.Account doc = rx.docUserId == null ? null : state.accountByUserId(rx.docUserId);
        State.Account auditor = rx.auditor == null ? null : state.accountByUserId(rx.auditor);
        d.addProperty("url", doc == null ? "" : doc.avatar);
        d.addProperty("diagnoseId", rx.diagnoseId);
        d.addProperty("prescriptionId", rx.id);
        d.addProperty("orderId", rx.orderId);
        CaseRecord c = cases.get(rx.diagnoseId);
        d.addProperty("diagnoseResult", rx.feedback != null ? rx.feedback : c == null ? "" : c.diagnoseResult);
        d.addProperty("passTime", rx.passTime);
        d.addProperty("auditor", auditor == null ? null : auditor.name);
        d.addProperty("remark", rx.remark);
        d.addProperty("reject", rx.reject);
        JsonArray second = new JsonArray();
        if (c != null && !c.diagnoseDetails.isEmpty()) {
            JsonObject main = c.diagnoseDetails.get(0);
            d.addProperty("icd", str(main, "diagnoseName"));
            d.addProperty("icdId", str(main, "icdId"));
            d.addProperty("preAppend", nz(str(main, "preAppendName")));
            d.addProperty("preAppendId", str(main, "preAppendId"));
            d.addProperty("tailAppend", nz(str(main, "tailAppendName")));
            d.addProperty("tailAppendId", str(main, "tailAppendId"));
            for (int i = 1; i < c.diagnoseDetails.size(); i++) second.add(c.diagnoseDetails.get(i));
        }
        d.addProperty("type", rx.type);
        d.addProperty("status", Math.min(rx.flag, 2));
        d.addProperty("isChildren", rx.isChildren);
        d.addProperty("flag", rx.flag);
        d.add("secondList", second);
        d.add("westernList", lines(rx));
        d.addProperty("pFlag", rx.flag);
        d.addProperty("pFlagStr", flagName(rx.flag));
        return d;
    }

    /** GET id, type: type 1 revokes a prescription whose flag is still 0-2. */
    private Object revoke(Http.Req req) {
        String id = req.required("id");
        String type = req.required("type");
        synchronized (state) {
            Rx rx = ownRx(req, id);
            if (!"1".equals(type)) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "不支持的操作: " + type);
            if (rx.flag == 4) throw new Http.Fail(10012, "处方已撤销");
            if (rx.flag > 2) throw new Http.Fail(10012, "患者已确认，处方不可撤销");
            rx.flag = 4;
            rx.updateTime = State.now();
            return null;
        }
    }

    // ---- the drug picker ----

    /** Form id, content, type: catalogue rows of that type whose name or help code holds content. */
    private Object search(Http.Req req) {
        String content = nz(req.param("content")).trim();
        String type = nz(req.param("type")).trim();
        JsonArray out = new JsonArray();
        for (Medicine m : medicines.values()) {
            if (!type.isEmpty() && !type.equals(Integer.toString(m.type))) continue;
            if (!content.isEmpty() && !m.name.contains(content) && !m.helpCode.contains(content.toUpperCase())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("name", m.name);
            o.addProperty("outPrice", m.outPrice);
            o.addProperty("isRecord", m.isRecord);
            o.addProperty("drugUsing", m.drugUsing);
            o.addProperty("manufacturer", m.manufacturer);
            o.addProperty("drugSpecification", m.drugSpecification);
            o.addProperty("specialUnit", m.specialUnit);
            o.addProperty("outPatientUnit", m.outPatientUnit);
            o.addProperty("dosageUnit", m.dosageUnit);
            out.add(o);
        }
        return out;
    }

    /** GET id: the drug's default dose, unit, frequency, site and usage. */
    private Object medicine(Http.Req req) {
        Medicine m = medicineOf(req.required("id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("name", m.name);
        o.addProperty("medSiteSettings", m.medSiteSettings);
        o.addProperty("dosageUnit", m.dosageUnit);
        o.addProperty("outPrice", m.outPrice);
        o.addProperty("useNumber", m.useNumber);
        o.addProperty("useUnit", m.useUnit);
        o.addProperty("specialUnit", m.specialUnit);
        o.addProperty("drugUsing", m.drugUsing);
        o.addProperty("frequencyCode", m.frequencyCode);
        return o;
    }

    /** GET type (1 usage, 5 site), id (drug), helpCode: the drug's allowed usages or sites. */
    private Object routeAndSite(Http.Req req) {
        String type = req.required("type");
        Medicine m = medicineOf(req.required("id"));
        List<String> names = "5".equals(type) ? m.sites : m.routes;
        String key = nz(req.param("helpCode")).trim();
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            if (!key.isEmpty() && !names.get(i).contains(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", names.get(i));
            o.addProperty("code", m.id + "-" + type + "-" + i);
            out.add(o);
        }
        return out;
    }

    /** GET id, number: the price of that many packs, e.g. "25.00"; number must be a positive whole number. */
    private Object price(Http.Req req) {
        Medicine m = medicineOf(req.required("id"));
        return money(m, count(req.required("number"), m.name));
    }

    // ---- e-signature and CA authorisation ----

    /** JSON userId: the account's real-name status and signature image (UserInfoBean.data). */
    private Object signatureInfo(Http.Req req) {
        synchronized (state) {
            String userId = req.param("userId");
            State.Account a = userId == null ? null : state.accountByUserId(userId);
            if (a == null) a = req.account();
            Signature s = signatures.get(a.userName);
            JsonObject o = new JsonObject();
            o.addProperty("userId", a.userId);
            o.addProperty("userName", a.name);
            o.addProperty("userPhone", a.mobile);
            o.addProperty("depName", "");
            o.addProperty("realNameStatus", s == null ? "1" : s.realNameStatus);
            o.addProperty("signatureImg", s == null ? "" : nz(s.signatureImg));
            o.addProperty("isAuthValid", s != null && s.authorized ? "1" : "0");
            o.addProperty("status", "1");
            return o;
        }
    }

    /** GET: the caller's CA authorisation; code 2300 when there is none. */
    private Object oauthStatus(Http.Req req) {
        synchronized (state) {
            State.Account a = req.account();
            Signature s = signatures.get(a.userName);
            if (s == null || !s.authorized) {
                throw new Http.Fail(NOT_AUTHORISED, "电子签名未授权，请先完成授权");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", a.userId);
            o.addProperty("userName", a.name);
            o.addProperty("userPhone", a.mobile);
            o.addProperty("oauthStatus", "3");
            o.addProperty("authStartTime", s.authStartTime);
            return o;
        }
    }

    /** JSON userId, redirectURL: opens a CA authorisation for the caller; oauthURL is its page. */
    private Object authOauth(Http.Req req) {
        synchronized (state) {
            State.Account a = req.account();
            String redirect = req.required("redirectURL");
            String tx = state.randomHex(8);
            transactions.put(tx, new String[] {a.userName, redirect});
            String url = backend.origin() + "/ca/oauth?transactionId=" + tx;
            JsonObject o = new JsonObject();
            o.addProperty("transactionId", tx);
            o.addProperty("oauthURL", url);
            o.addProperty("oauthWindowURL", url);
            o.addProperty("oauthMPCode", "");
            return o;
        }
    }

    /**
     * The CA's authorisation page (opened in the app's WebView): visiting it authorises the
     * transaction's account and answers the address the page then goes to, redirectURL?type=1.
     */
    private Object caPage(Http.Req req) {
        synchronized (state) {
            String[] tx = transactions.remove(req.required("transactionId"));
            if (tx == null) throw new Http.Fail(10016, "授权已失效，请重新发起");
            Signature s = signature(tx[0]);
            s.authorized = true;
            s.authStartTime = State.now();
            JsonObject o = new JsonObject();
            o.addProperty("redirect", tx[1] + (tx[1].contains("?") ? "&" : "?") + "type=1");
            return o;
        }
    }

    // ---- submitting ----

    /** JSON diagnoseId, westernVoList[]: one SocPolicy per drug, in the order sent. */
    private Object socPolicy(Http.Req req) {
        JsonArray drugs = array(req, "westernVoList");
        if (drugs.size() == 0) throw new Http.Fail(10008, "请先添加药品");
        JsonArray policies = new JsonArray();
        for (JsonElement e : drugs) {
            Medicine m = medicineOf(str(e.getAsJsonObject(), "westernId"));
            JsonObject p = new JsonObject();
            p.addProperty("ChargeItemCode", m.id);
            p.addProperty("ChargeItemName", m.name);
            p.addProperty("IsLimit", m.limited);
            p.addProperty("IsRecord", "1".equals(m.isRecord));
            p.addProperty("LimitMsg", m.limited ? m.limitMsg : "");
            p.addProperty("QueryID", state.randomHex(6));
            policies.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", "0");
        o.addProperty("ErrMsg", "");
        o.add("SocPolicyList", policies);
        return o;
    }

    /**
     * JSON diagnoseId, remark, presciptionId (empty for a new one), type (0 院内, 1 国药),
     * westernVoList[]; the resubmit form also sends feedback and isChildren. Answers the id.
     */
    private Object save(Http.Req req) {
        String diagnoseId = req.required("diagnoseId");
        int type = "1".equals(req.param("type")) ? 1 : 0;
        JsonArray drugs = array(req, "westernVoList");
        if (drugs.size() == 0) throw new Http.Fail(10008, "请先添加药品");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : drugs) {
            JsonObject l = e.getAsJsonObject();
            Medicine m = medicineOf(str(l, "westernId"));
            if (m.type != type) throw new Http.Fail(10009, m.name + "不属于当前处方目录");
            if (!"1".equals(m.isRecord)) throw new Http.Fail(10009, m.name + "未备案，不能开具");
            count(str(l, "drugNumber"), m.name);
            lines.add(line(l, type));
        }
        synchronized (state) {
            State.Account a = ownVisit(req, diagnoseId);
            String id = nz(req.param("presciptionId"));
            Rx rx;
            if (id.isEmpty()) {
                rx = new Rx();
                rx.id = state.nextId();
                rx.orderId = state.nextId();
                rx.diagnoseId = diagnoseId;
                rx.docUserId = a.userId;
                rx.createTime = State.now();
                prescriptions.put(rx.id, rx);
            } else {
                rx = ownRx(req, id);
                if (!rx.diagnoseId.equals(diagnoseId)) throw new Http.Fail(10010, "处方不属于该诊断");
                if (rx.flag == 1 || rx.flag == 3) throw new Http.Fail(10010, "处方已审核通过，不能修改");
                if (rx.flag == 4) throw new Http.Fail(10010, "处方已撤销，不能修改");
            }
            rx.type = type;
            rx.remark = nz(req.param("remark"));
            if (req.param("feedback") != null) rx.feedback = req.param("feedback");
            if (req.param("isChildren") != null) rx.isChildren = "1".equals(req.param("isChildren")) ? 1 : 0;
            rx.lines = lines;
            rx.flag = 0;
            rx.reject = null;
            rx.auditor = null;
            rx.passTime = null;
            rx.updateTime = State.now();
            examine(rx);
            return rx.id;
        }
    }

    /** GET prescriptionId: the result of the checks run at the last save. */
    private Object examineDetail(Http.Req req) {
        synchronized (state) {
            Rx rx = ownRx(req, req.required("prescriptionId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(rx.id));
            o.addProperty("status", rx.examStatus);
            o.addProperty("statusVal", rx.examStatus == 4 ? "审核成功" : rx.examStatus == 1 ? "库存不足" : "合理用药审核未通过");
            o.addProperty("errorMsg", rx.examMsg);
            o.addProperty("level", rx.level);
            return o;
        }
    }

    /** GET id: submits a prescription whose rational-use warning (level 4) the doctor accepts. */
    private Object submitAnyway(Http.Req req) {
        synchronized (state) {
            Rx rx = ownRx(req, req.required("id"));
            if (rx.submitted) throw new Http.Fail(10011, "处方已提交");
            if (rx.examStatus != 2 || rx.level != 4) throw new Http.Fail(10011, "处方未通过审核，请修改后再提交");
            rx.submitted = true;
            rx.updateTime = State.now();
            postCard(rx);
            return rx.id;
        }
    }

    /**
     * A prescription that enters the pharmacists' queue becomes a card in its consultation's chat:
     * a msgType 6 message from the doctor with the prescription's id as preId, sent to the doctor
     * (cmd 11 while connected, else on reconnect). Call under state lock.
     */
    private void postCard(Rx rx) {
        JsonObject m = new JsonObject();
        m.addProperty("from", rx.docUserId);
        m.addProperty("diagnoseId", rx.diagnoseId);
        m.addProperty("preId", rx.id);
        m.addProperty("msgType", 6);
        m.addProperty("content", "[处方]");
        m.addProperty("chatType", 2);
        backend.sendToUser(rx.docUserId, m.toString());
    }

    /** Form orderId: the prescription order with both signatures (PrescriptionDetailResponse.data). */
    private Object orderDetail(Http.Req req) {
        String orderId = req.required("orderId");
        synchronized (state) {
            Rx rx = null;
            for (Rx r : prescriptions.values()) if (orderId.equals(r.orderId)) rx = r;
            if (rx == null) throw new Http.Fail(10007, "订单不存在");
            State.Account a = req.account();
            if (a.isAudit != 1 && !a.userId.equals(rx.docUserId)) throw new Http.Fail(10013, "无权查看该处方");
            State.Account doc = rx.docUserId == null ? null : state.accountByUserId(rx.docUserId);
            State.Account auditor = rx.auditor == null ? null : state.accountByUserId(rx.auditor);
            Visit v = visit(rx.diagnoseId);
            State.Patient p = v == null ? null : state.patientByUserId(v.patientUserId);
            CaseRecord c = cases.get(rx.diagnoseId);
            JsonObject main = c == null || c.diagnoseDetails.isEmpty() ? new JsonObject() : c.diagnoseDetails.get(0);
            BigDecimal total = BigDecimal.ZERO;
            JsonArray drugs = new JsonArray();
            for (JsonObject l : rx.lines) {
                total = total.add(new BigDecimal(str(l, "expense")));
                JsonObject d = new JsonObject();
                for (String k : new String[] {"drugNumber", "drugFrequency", "expense", "name", "dosageUnit", "drugUsing",
                        "drugDose", "drugChannel", "westernId", "totalExpense"}) {
                    d.addProperty(k, str(l, k));
                }
                d.addProperty("instructionUrl", "");
                drugs.add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", rx.orderId);
            o.addProperty("preId", rx.id);
            o.addProperty("status", Integer.toString(rx.flag));
            o.addProperty("statusName", flagName(rx.flag));
            o.addProperty("orderStatus", 401);
            o.addProperty("type", rx.type);
            o.addProperty("patientName", p == null ? "" : p.name);
            o.addProperty("patientSex", p == null ? "" : p.sex);
            o.addProperty("patientAge", p == null ? "" : Integer.toString(p.age));
            o.addProperty("medicalId", c == null ? "" : c.medicalId);
            o.addProperty("preAppend", nz(str(main, "preAppendName")));
            o.addProperty("icd", nz(str(main, "diagnoseName")));
            o.addProperty("tailAppend", nz(str(main, "tailAppendName")));
            o.addProperty("doctorName", doc == null ? "" : doc.name);
            o.addProperty("prescriptionDocName", doc == null ? "" : doc.name);
            o.addProperty("remark", rx.remark);
            o.addProperty("diagnoseAdvice", rx.feedback != null ? rx.feedback : c == null ? "" : c.diagnoseResult);
            o.addProperty("openDoctorSignImg", doc == null ? "" : signatureImgOf(doc.userName));
            o.addProperty("auditorSignImg", auditor == null ? "" : signatureImgOf(auditor.userName));
            o.addProperty("passTime", nz(rx.passTime));
            o.addProperty("preTime", rx.createTime);
            o.addProperty("createTime", rx.createTime);
            o.addProperty("payTime", "");
            o.addProperty("compoundDoctorName", "");
            o.addProperty("distributeDoctorName", "");
            o.addProperty("hospitalName", "互联网医院药房");
            o.addProperty("hospitalPhone", "");
            o.addProperty("receiveType", "3");
            o.addProperty("prescriptionAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.addProperty("orderAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.add("westernNameDtoList", drugs);
            return o;
        }
    }

    // ---- pharmacist review ----

    /**
     * JSON status, type, condition, current, size. status 0: waiting for review; 1: reviewed
     * (approved or refused); 2: refused. A pharmacist sees every prescription, a doctor only his own.
     */
    private Object checkList(Http.Req req) {
        String status = nz(req.param("status"));
        String type = nz(req.param("type"));
        String condition = nz(req.param("condition")).trim();
        synchronized (state) {
            State.Account a = req.account();
            List<Rx> rows = new ArrayList<>();
            for (Rx rx : prescriptions.values()) {
                if (a.isAudit != 1 && !a.userId.equals(rx.docUserId)) continue;
                if (!rx.submitted) continue;
                boolean in;
                switch (status) {
                    case "0": in = rx.flag == 0; break;
                    case "1": in = rx.flag == 1 || rx.flag == 2 || rx.flag == 3; break;
                    case "2": in = rx.flag == 2; break;
                    default: in = rx.flag != 4;
                }
                if (!in) continue;
                if (!type.isEmpty() && !type.equals(Integer.toString(rx.type))) continue;
                Visit v = visit(rx.diagnoseId);
                State.Patient p = v == null ? null : state.patientByUserId(v.patientUserId);
                if (!condition.isEmpty() && (p == null || !p.name.contains(condition))) continue;
                rows.add(rx);
            }
            rows.sort((x, y) -> nz(y.updateTime).compareTo(nz(x.updateTime)));
            JsonArray records = new JsonArray();
            for (Rx rx : rows) {
                Visit v = visit(rx.diagnoseId);
                State.Patient p = v == null ? null : state.patientByUserId(v.patientUserId);
                State.Account doc = rx.docUserId == null ? null : state.accountByUserId(rx.docUserId);
                State.Account auditor = rx.auditor == null ? null : state.accountByUserId(rx.auditor);
                CaseRecord c = cases.get(rx.diagnoseId);
                JsonObject o = new JsonObject();
                o.addProperty("id", rx.id);
                o.addProperty("diagnoseId", rx.diagnoseId);
                o.addProperty("patientId", p == null ? "" : p.patientId);
                o.addProperty("patientName", p == null ? "" : p.name);
                o.addProperty("sex", p == null ? "" : p.sex);
                o.addProperty("pAge", p == null ? "" : Integer.toString(p.age));
                o.addProperty("idNumber", "");
                o.addProperty("mrId", c == null ? "" : c.medicalId);
                o.addProperty("diagType", v == null ? "" : Integer.toString(v.diagType));
                o.addProperty("strType", rx.type == 1 ? "国药" : "院内");
                o.addProperty("status", Integer.toString(Math.min(rx.flag, 2)));
                o.addProperty("createTime", rx.createTime);
                o.addProperty("updateTime", rx.updateTime);
                o.addProperty("docId", doc == null ? "" : doc.docId);
                o.addProperty("docName", doc == null ? "" : doc.name);
                o.addProperty("url", doc == null ? "" : doc.avatar);
                o.addProperty("auditorName", auditor == null ? "" : auditor.name);
                records.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            data.addProperty("total", records.size());
            return data;
        }
    }

    /** JSON id, status (1 approve, 2 refuse), reject: a pharmacist's verdict; a refusal needs its reason. */
    private Object check(Http.Req req) {
        String id = req.required("id");
        String status = req.required("status");
        synchronized (state) {
            State.Account a = req.account();
            if (a.isAudit != 1) throw new Http.Fail(10013, "只有药师可以审核处方");
            Rx rx = rx(id);
            if (!rx.submitted || rx.flag != 0) throw new Http.Fail(10014, "处方不在待审核状态");
            if ("1".equals(status)) {
                rx.flag = 1;
                rx.reject = null;
            } else if ("2".equals(status)) {
                String reason = nz(req.param("reject")).trim();
                if (reason.isEmpty()) throw new Http.Fail(10015, "请填写驳回原因");
                rx.flag = 2;
                rx.reject = reason;
            } else {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "审核结果无效: " + status);
            }
            rx.auditor = a.userId;
            rx.passTime = State.now();
            rx.updateTime = rx.passTime;
            return null;
        }
    }

    // ---- rules ----

    /** Stock, then rational use (a drug twice: level 1, blocking; above its usual count: level 4, may be submitted). */
    private void examine(Rx rx) {
        rx.examStatus = 4;
        rx.level = 0;
        rx.examMsg = "";
        for (JsonObject l : rx.lines) {
            Medicine m = medicines.get(str(l, "westernId"));
            int n = Integer.parseInt(str(l, "drugNumber"));
            if (n > m.stock) {
                rx.examStatus = 1;
                rx.examMsg = m.name + "库存不足，现有" + m.stock + m.outPatientUnit;
                break;
            }
        }
        if (rx.examStatus == 4) {
            List<String> seen = new ArrayList<>();
            for (JsonObject l : rx.lines) {
                Medicine m = medicines.get(str(l, "westernId"));
                if (seen.contains(m.id)) {
                    rx.examStatus = 2;
                    rx.level = 1;
                    rx.examMsg = m.name + "重复开具";
                    break;
                }
                seen.add(m.id);
                if (Integer.parseInt(str(l, "drugNumber")) > m.maxNumber && rx.examStatus == 4) {
                    rx.examStatus = 2;
                    rx.level = 4;
                    rx.examMsg = m.name + "超过常规用量" + m.maxNumber + m.outPatientUnit + "，确认无误可继续提交";
                }
            }
        }
        rx.submitted = rx.examStatus == 4;
        if (rx.submitted) postCard(rx);
    }

    /** Count of packs: a positive whole number. */
    private static int count(String number, String name) {
        String n = number == null ? "" : number.trim();
        if (!n.matches("[1-9][0-9]{0,5}")) throw new Http.Fail(10009, name + "的数量必须为正整数");
        return Integer.parseInt(n);
    }

    private static String money(Medicine m, int n) {
        return new BigDecimal(m.outPrice).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A drug line as stored: the app's fields, with name, units, usage and price from the catalogue. */
    private JsonObject line(JsonObject in, int type) {
        Medicine m = medicineOf(str(in, "westernId"));
        int n = count(str(in, "drugNumber"), m.name);
        JsonObject l = new JsonObject();
        l.addProperty("westernId", m.id);
        l.addProperty("name", m.name);
        l.addProperty("dosageUnit", m.dosageUnit);
        l.addProperty("specialUnit", str(in, "specialUnit") != null ? str(in, "specialUnit") : m.specialUnit);
        l.addProperty("drugDose", str(in, "drugDose"));
        l.addProperty("drugFrequency", str(in, "drugFrequency"));
        l.addProperty("drugChannel", str(in, "drugChannel"));
        l.addProperty("drugUsing", str(in, "drugUsing") != null ? str(in, "drugUsing") : str(in, "drugChannel"));
        l.addProperty("drugPosition", str(in, "drugPosition"));
        l.addProperty("drugNumber", Integer.toString(n));
        l.addProperty("expense", money(m, n));
        l.addProperty("totalExpense", money(m, n));
        l.addProperty("limitType", in.has("limitType") && !in.get("limitType").isJsonNull() ? in.get("limitType").getAsInt() : 0);
        return l;
    }

    private static JsonArray lines(Rx rx) {
        JsonArray a = new JsonArray();
        for (JsonObject l : rx.lines) a.add(l.deepCopy());
        return a;
    }

    private static String flagName(int flag) {
        switch (flag) {
            case 0: return "待审核";
            case 1: return "审核通过，待确认";
            case 2: return "审核驳回";
            case 3: return "患者已确认";
            case 4: return "已撤销";
            default: return "";
        }
    }

    // ---- look-ups ----

    private Medicine medicineOf(String id) {
        Medicine m = id == null ? null : medicines.get(id);
        if (m == null) throw new Http.Fail(10007, "药品不存在: " + id);
        return m;
    }

    private Rx rx(String id) {
        Rx rx = prescriptions.get(id);
        if (rx == null) throw new Http.Fail(10007, "处方不存在: " + id);
        return rx;
    }

    /** The caller's own prescription. */
    private Rx ownRx(Http.Req req, String id) {
        Rx rx = rx(id);
        if (!req.account().userId.equals(rx.docUserId)) throw new Http.Fail(10013, "无权操作该处方");
        return rx;
    }

    /** The calling doctor, who must be the visit's doctor when the visit is one the stand-in knows. */
    private State.Account ownVisit(Http.Req req, String diagnoseId) {
        State.Account a = req.account();
        if (a.isAudit != 0) throw new Http.Fail(10013, "只有医生可以书写病历和开具处方");
        Visit v = visit(diagnoseId);
        if (v != null && !a.userName.equals(v.doctorUserName)) throw new Http.Fail(10013, "不是您接诊的患者");
        return a;
    }

    /** A visit of this seed, else the chat area's consultation of that id; null when neither knows it. */
    private Visit visit(String diagnoseId) {
        Visit v = visits.get(diagnoseId);
        ChatApi chat = backend.chat();
        if (v != null || chat == null || diagnoseId == null) return v;
        ChatApi.Consult c = chat.consult(diagnoseId);
        State.Account doc = c == null ? null : state.accountByUserId(c.doctorUserId);
        if (doc == null) return null;
        v = new Visit();
        v.diagnoseId = c.diagnoseId;
        v.patientUserId = c.patientUserId;
        v.doctorUserName = doc.userName;
        v.diagType = c.diagType;
        return v;
    }

    private Signature signature(String userName) {
        Signature s = signatures.get(userName);
        if (s == null) {
            s = new Signature();
            s.userName = userName;
            s.realNameStatus = "1";
            s.signatureImg = "";
            signatures.put(userName, s);
        }
        return s;
    }

    private String signatureImgOf(String userName) {
        Signature s = signatures.get(userName);
        return s == null ? "" : nz(s.signatureImg);
    }

    private String patientIdOf(Visit v) {
        State.Patient p = state.patientByUserId(v.patientUserId);
        return p == null ? null : p.patientId;
    }

    private static JsonArray array(Http.Req req, String name) {
        if (req.json != null && req.json.has(name) && req.json.get(name).isJsonArray()) {
            return req.json.getAsJsonArray(name);
        }
        String v = req.param(name);
        if (v != null && v.trim().startsWith("[")) return JsonParser.parseString(v).getAsJsonArray();
        return new JsonArray();
    }

    private static <T> List<T> list(JsonObject seed, String key, Class<T> type) {
        if (seed == null || !seed.has(key)) return new ArrayList<>();
        return Http.GSON.fromJson(seed.get(key), TypeToken.getParameterized(List.class, type).getType());
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
