// Stand-in for the clinic's backend (test/dev use only): the chat screens' endpoints.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the consultation screens (lists, chat, cloud clinic, nurse consults); state from
 * the seed's "chat" section. One Consult record serves the three kinds, told apart by diagType:
 * 1 image-text consultation (businessType 1 consult, 2 referral; flag 0 waiting, 1 ongoing,
 * 2 ended), 3 cloud-clinic visit (oFlag 302 booked, 303 in progress, 308 awaiting end, 304 ended,
 * 305-307 missed/cancelled/payment failed) and 4 nurse consultation (flags as for 1). The chat
 * messages themselves live in the shared State (ChatSocket stores what the app sends).
 */
public final class ChatApi {

    /** Order states: paid, and refunded (the chat hides its input for 50/60 after the end). */
    static final int ORDER_PAID = 20;
    static final int ORDER_REFUNDED = 60;
    /** Refused: the consultation is not in a state that allows the request. */
    static final int BAD_STATE = 10010;
    static final int NOT_FOUND = 10404;
    static final int NOT_YOURS = 10403;

    /** A consultation, cloud-clinic visit or nurse consultation (seeded shape). */
    public static final class Consult {
        public String diagnoseId;
        public int diagType;
        public int businessType = 1;
        public String doctorUserId;
        public String patientUserId;
        public int flag;
        public boolean refused;
        // cloud clinic
        public int oFlag;
        public int readyFlag;
        public int supplementFlag;
        public int diagnoseFlag;
        public String scheduleTime;
        // case
        public String oneselfState;
        public String pastHistory;
        public String allergyHistory;
        public String cardType;
        public List<Photo> photos = new ArrayList<>();
        // order
        public String orderNumber;
        public int orderStatus = ORDER_PAID;
        public String refundReason;
        /** Prescription orders of this consultation the patient has not paid yet. */
        public int unpaidOrders;
        // times
        public String createTime;
        public String acceptTime;
        public String endTime;
        /** Minutes left to answer an ongoing consultation, counted from the stand-in's start. */
        public int remainingMinutes;
        /** Hours to answer, counted from the acceptance. */
        public int validHours = 24;
        public boolean isTop;
        public transient long pinnedAt;
        public transient long deadline;
    }

    public static final class Photo {
        String resourceId;
        String url;
        String thumbnailUrl;
    }

    /** A seeded chat message. */
    static final class SeedMessage {
        String diagnoseId;
        String from;
        String to;
        int msgType;
        String content;
        String src;
        int time;
        String sendTime;
    }

    /** A patient notice sent by SMS (userDoc/sendSms with outpId). */
    public static final class Sms {
        public String outpId;
        public String type;
        public String mobile;
        public String text;
        public String senderUserId;
        public String time;
    }

    private final Backend backend;
    private final State state;
    /** By diagnoseId, in seed order. */
    final Map<String, Consult> consults = new LinkedHashMap<>();
    /** Patient user id to the patient's video-call account. */
    final Map<String, String> videoAccounts = new LinkedHashMap<>();
    final List<Sms> smsSent = new ArrayList<>();
    private long pinClock;

    private ChatApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        JsonObject seed = state.seed.chat;
        Gson gson = new Gson();
        long now = System.currentTimeMillis();
        if (seed.has("consults")) {
            List<Consult> list = gson.fromJson(seed.get("consults"), new TypeToken<List<Consult>>() { }.getType());
            for (Consult c : list) {
                if (c.photos == null) c.photos = new ArrayList<>();
                c.deadline = now + c.remainingMinutes * 60_000L;
                if (c.isTop) c.pinnedAt = ++pinClock;
                consults.put(c.diagnoseId, c);
            }
        }
        if (seed.has("videoAccounts")) {
            Map<String, String> m = gson.fromJson(seed.get("videoAccounts"), new TypeToken<Map<String, String>>() { }.getType());
            videoAccounts.putAll(m);
        }
        if (seed.has("messages")) {
            List<SeedMessage> list = gson.fromJson(seed.get("messages"), new TypeToken<List<SeedMessage>>() { }.getType());
            synchronized (state) {
                for (SeedMessage s : list) {
                    State.ChatMessage m = new State.ChatMessage();
                    m.id = state.nextId();
                    m.from = s.from;
                    m.to = s.to;
                    m.diagnoseId = s.diagnoseId;
                    m.msgType = s.msgType;
                    m.content = s.content;
                    m.src = s.src;
                    m.time = s.time;
                    m.chatType = 2;
                    m.receivedAt = millis(s.sendTime);
                    m.createTime = Long.toString(m.receivedAt);
                    m.delivered = true;
                    m.readAt = m.receivedAt;
                    state.messages.add(m);
                }
            }
        }
    }

    static ChatApi install(Backend b) {
        ChatApi api = new ChatApi(b);
        // consultation lists and chat
        b.route("consultation/queryPatientList", true, api::queryPatientList);
        b.route("consultation/queryHistoryPatientList", true, api::queryHistoryPatientList);
        b.route("consultation/updateIsTop", true, api::updateIsTop);
        b.route("hisPatientState/queryPatientState", true, api::queryPatientState);
        b.route("consultation/queryImRecordList", true, api::queryImRecordList);
        b.route("consultation/whetherAcceptDiagnose", true, api::whetherAcceptDiagnose);
        b.route("consultation/updateDiagnoseApp", true, api::updateDiagnoseApp);
        b.route("pay/wechat/payRefund", true, api::payRefund);
        b.route("video/getPatUserAccount", true, api::getPatUserAccount);
        b.route("imserver/picture/videoUpload", true, api::videoUpload);
        b.route("order/patientPrescriptionOrder", true, api::patientPrescriptionOrder);
        // cloud clinic
        b.route("outpatientCloud/outpatientCloudDoctorApp", true, api::outpatientCloudDoctorApp);
        b.route("outpatientCloud/changeOutpFlag", true, api::changeOutpFlag);
        // No token at the door: the code form (DoctorApi.sendCode) is sent before login; the notice form checks it.
        b.route("userDoc/sendSms", false, api::sendSms);
        // nurse consultations
        b.route("nurse/findNurseConsultList", true, api::findNurseConsultList);
        b.route("nurse/detail", true, api::nurseDetail);
        b.route("nurse/orderReceiving", true, api::orderReceiving);
        b.route("nurse/refuseOrder", true, api::refuseOrder);
        b.route("nurse/finishConsult", true, api::finishConsult);
        b.route("nurse/returnPremium", true, api::returnPremium);
        return api;
    }

    // ---- for tests ----

    /** The consultation as the stand-in holds it, null if none (lock on the state while reading). */
    public Consult consult(String diagnoseId) {
        return consults.get(diagnoseId);
    }

    /** The SMS notices sent so far (lock on the state while reading). */
    public List<Sms> smsSent() {
        return smsSent;
    }

    // ---- consultation lists ----

    /** Form doctorUserId, flag ("0" waiting, "1" ongoing), current, size; answers IMListResponse.data. */
    private Object queryPatientList(Http.Req req) {
        String flag = req.required("flag");
        String me = caller(req, "doctorUserId");
        synchronized (state) {
            List<Consult> rows = new ArrayList<>();
            for (Consult c : consults.values()) {
                if (c.diagType == 1 && me.equals(c.doctorUserId) && flag.equals(Integer.toString(c.flag))) {
                    rows.add(c);
                }
            }
            rows.sort(pinnedFirst());
            return page(rows, req, this::imItem);
        }
    }

    /** Form doctorUserId, current, size: every image-text consultation of the doctor, newest first. */
    private Object queryHistoryPatientList(Http.Req req) {
        String me = caller(req, "doctorUserId");
        synchronized (state) {
            List<Consult> rows = new ArrayList<>();
            for (Consult c : consults.values()) {
                if (c.diagType == 1 && me.equals(c.doctorUserId)) rows.add(c);
            }
            rows.sort(Comparator.comparingLong((Consult c) -> millis(c.createTime)).reversed());
            return page(rows, req, this::imItem);
        }
    }

    /** Form diagnoseId, status ("1" pin, "0" unpin), userType; pinned rows come first, latest pin on top. */
    private Object updateIsTop(Http.Req req) {
        String status = req.required("status");
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            if (!"1".equals(status) && !"0".equals(status)) {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "置顶状态只能是0或1");
            }
            c.isTop = "1".equals(status);
            c.pinnedAt = c.isTop ? ++pinClock : 0;
            return null;
        }
    }

    // ---- one consultation ----

    /** Form diagnoseId; answers RegistrationDetailResponse.data (any kind of consultation). */
    private Object queryPatientState(Http.Req req) {
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            Map<String, Object> d = detail(c);
            d.put("isPrescription", parseInt(req.account().isPrescription));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Photo p : c.photos) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("resourceId", p.resourceId);
                m.put("uri", p.url);
                m.put("url", p.url);
                m.put("thumbnailUrl", p.thumbnailUrl);
                photos.add(m);
            }
            d.put("resultList", photos);
            return d;
        }
    }

    /**
     * Form diagnoseId, current (from 1), size; answers ChatResponse.data {pages, current, records}
     * with the newest message first; fromType 1 marks the consultation's doctor (or nurse).
     */
    private Object queryImRecordList(Http.Req req) {
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            List<State.ChatMessage> all = state.messagesOfDiagnosis(c.diagnoseId);
            all.sort(Comparator.comparingLong((State.ChatMessage m) -> m.receivedAt).reversed());
            int size = Math.max(1, parseInt(req.param("size"), 20));
            int current = Math.max(1, parseInt(req.param("current"), 1));
            int pages = (all.size() + size - 1) / size;
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
                State.ChatMessage m = all.get(i);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("messageId", m.id);
                r.put("content", m.content);
                r.put("src", m.src);
                r.put("messageType", m.msgType);
                r.put("time", m.time);
                r.put("fromType", m.from != null && m.from.equals(c.doctorUserId) ? 1 : 0);
                r.put("flag", 0);
                r.put("sendTime", format(m.receivedAt, "yyyy-MM-dd HH:mm"));
                if (m.msgType == 6) r.put("prescription", PrescribingApi.of(backend).detailOf(m.preId));
                records.add(r);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pages", pages);
            d.put("current", current);
            d.put("records", records);
            return d;
        }
    }

    /** Form diagnoseId, status "1" accept / "0" decline; only a waiting consultation. */
    private Object whetherAcceptDiagnose(Http.Req req) {
        String status = req.required("status");
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            accept(c, "1".equals(status));
            return null;
        }
    }

    /** Form diagnoseId, patientUserId: the doctor ends an ongoing image-text consultation. */
    private Object updateDiagnoseApp(Http.Req req) {
        String patientUserId = req.required("patientUserId");
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            if (!patientUserId.equals(c.patientUserId)) {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "患者与问诊不符");
            }
            finish(c);
            return null;
        }
    }

    /** JSON orderNumber, refundReason: refunds the paid order of the caller's consultation. */
    private Object payRefund(Http.Req req) {
        String orderNumber = req.required("orderNumber");
        String reason = req.required("refundReason");
        synchronized (state) {
            for (Consult c : consults.values()) {
                if (orderNumber.equals(c.orderNumber)) {
                    own(req, c.diagnoseId);
                    refund(c, reason);
                    return null;
                }
            }
        }
        throw new Http.Fail(NOT_FOUND, "订单不存在");
    }

    /** JSON diagnoseId, type ("1" doctor chat, "2" nurse chat); answers the patient's video account. */
    private Object getPatUserAccount(Http.Req req) {
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            String account = videoAccounts.get(c.patientUserId);
            if (account == null) {
                throw new Http.Fail(NOT_FOUND, "患者未开通视频账号");
            }
            return account;
        }
    }

    /**
     * Multipart bucket, type, file: stores the voice file in the object storage and records it as
     * a resource; answers PicUploadResponse.data {resourceId, shareUrl, shareThumbnailUrl}.
     */
    private Object videoUpload(Http.Req req) {
        Map<String, Part> parts = multipart(req);
        Part bucketPart = parts.get("bucket");
        Part file = parts.get("file");
        if (bucketPart == null || file == null || file.bytes.length == 0) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "缺少上传文件");
        }
        String bucket = bucketPart.text();
        Part typePart = parts.get("type");
        synchronized (state) {
            State.StoredObject o = new State.StoredObject();
            o.bucket = bucket;
            o.objectId = state.randomHex(16);
            o.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
            o.bytes = file.bytes;
            o.storedAt = System.currentTimeMillis();
            state.objects.put(bucket + "/" + o.objectId, o);

            State.Resource r = new State.Resource();
            r.resourceId = state.nextId();
            r.bucket = bucket;
            r.objectName = o.objectId;
            r.type = typePart == null ? null : typePart.text();
            r.introduction = o.contentType;
            r.size = Integer.toString(o.bytes.length);
            r.isIm = "1";
            r.ownerUserId = req.account().userId;
            r.createTime = State.now();
            state.resources.add(r);

            String url = backend.storage.signedUrl(bucket, o.objectId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("resourceId", r.resourceId);
            d.put("shareUrl", url);
            d.put("shareThumbnailUrl", url);
            return d;
        }
    }

    /** Query diagnoseId; "true" when the patient has no unpaid prescription order in it. */
    private Object patientPrescriptionOrder(Http.Req req) {
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            return Boolean.toString(c.unpaidOrders == 0);
        }
    }

    // ---- cloud clinic ----

    /**
     * Form flag (300 all, 302 in progress: 302/303/308, 304 history: 304-307), current, size;
     * answers CloudListResponse.data.records by schedule time.
     */
    private Object outpatientCloudDoctorApp(Http.Req req) {
        String flag = req.required("flag");
        String me = req.account().userId;
        synchronized (state) {
            List<Consult> rows = new ArrayList<>();
            for (Consult c : consults.values()) {
                if (c.diagType != 3 || !me.equals(c.doctorUserId)) continue;
                boolean in;
                switch (flag) {
                    case "300":
                        in = true;
                        break;
                    case "302":
                        in = c.oFlag == 302 || c.oFlag == 303 || c.oFlag == 308;
                        break;
                    case "304":
                        in = c.oFlag >= 304 && c.oFlag <= 307;
                        break;
                    default:
                        in = flag.equals(Integer.toString(c.oFlag));
                }
                if (in) rows.add(c);
            }
            rows.sort(Comparator.comparingLong(c -> millis(c.scheduleTime)));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Consult c : rows) {
                State.Patient p = state.patientByUserId(c.patientUserId);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("oId", c.diagnoseId);
                r.put("patientId", p == null ? null : p.patientId);
                r.put("patientUserId", c.patientUserId);
                r.put("pName", p == null ? null : p.name);
                r.put("pSex", p == null ? null : p.sex);
                r.put("pAge", p == null ? null : Integer.toString(p.age));
                r.put("pPhone", p == null ? null : p.mobile);
                r.put("avatar", p == null ? null : p.avatar);
                r.put("scheduleTime", c.scheduleTime);
                r.put("endTime", c.endTime);
                r.put("oFlag", c.oFlag);
                r.put("readyFlag", c.readyFlag);
                r.put("supplementFlag", c.supplementFlag);
                r.put("isSocial", "2".equals(c.cardType) ? "1" : "0");
                records.add(r);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("records", records);
            return d;
        }
    }

    /**
     * Form id, flag: 303 starts a checked-in visit (302, readyFlag 1), 308 waits for the end after
     * 303, 304 ends a visit in 303 or 308.
     */
    private Object changeOutpFlag(Http.Req req) {
        int to = parseInt(req.required("flag"), -1);
        synchronized (state) {
            Consult c = own(req, req.required("id"));
            boolean ok;
            switch (to) {
                case 303:
                    ok = c.oFlag == 302 && c.readyFlag == 1;
                    break;
                case 308:
                    ok = c.oFlag == 303;
                    break;
                case 304:
                    ok = c.oFlag == 303 || c.oFlag == 308;
                    break;
                default:
                    ok = false;
            }
            if (c.diagType != 3 || !ok) {
                throw new Http.Fail(BAD_STATE, "当前状态不能改为" + to);
            }
            c.oFlag = to;
            if (to == 303) {
                c.acceptTime = State.now();
                c.flag = 1; // a started visit is in consultation
            }
            if (to == 304) c.endTime = State.now();
            return null;
        }
    }

    /** Form outpId, type (1 check-in, 2 online consultation, 3 prescription confirmation): texts the patient. A form with phone asks for a verification code (DoctorApi.sendCode). */
    private Object sendSms(Http.Req req) {
        if (req.param("phone") != null) return DoctorApi.of(backend).sendCode(req);
        req.account();
        String type = req.required("type");
        synchronized (state) {
            Consult c = own(req, req.required("outpId"));
            String text;
            switch (type) {
                case "1":
                    text = "请于" + c.scheduleTime + "前完成云门诊报到";
                    break;
                case "2":
                    text = "医生已在线，请进入云门诊问诊";
                    break;
                case "3":
                    text = "医生已开具处方，请确认处方";
                    break;
                default:
                    throw new Http.Fail(Http.PARAMS_INCOMPLETE, "短信类型只能是1、2、3");
            }
            State.Patient p = state.patientByUserId(c.patientUserId);
            Sms s = new Sms();
            s.outpId = c.diagnoseId;
            s.type = type;
            s.mobile = p == null ? null : p.mobile;
            s.text = text;
            s.senderUserId = req.account().userId;
            s.time = State.now();
            smsSent.add(s);
            return null;
        }
    }

    // ---- nurse consultations ----

    /**
     * Query nurseId, status ("1" waiting, "2" in progress, "-1" history), size; answers
     * ConsultOrderListResponse.data.records, pinned first.
     */
    private Object findNurseConsultList(Http.Req req) {
        String status = req.required("status");
        String me = caller(req, "nurseId");
        synchronized (state) {
            List<Consult> rows = new ArrayList<>();
            for (Consult c : consults.values()) {
                if (c.diagType != 4 || !me.equals(c.doctorUserId)) continue;
                if (("1".equals(status) && c.flag == 0) || ("2".equals(status) && c.flag == 1)
                        || ("-1".equals(status) && c.flag == 2)) {
                    rows.add(c);
                }
            }
            rows.sort(pinnedFirst());
            Map<String, Object> d = page(rows, req, c -> {
                Map<String, Object> r = imItem(c);
                r.put("patientIsTop", c.isTop);
                return r;
            });
            return d;
        }
    }

    /** Query diagnoseId; answers ConsultOrderDetailResponse.data. */
    private Object nurseDetail(Http.Req req) {
        synchronized (state) {
            Consult c = own(req, req.required("diagnoseId"));
            Map<String, Object> d = detail(c);
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Photo p : c.photos) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("thumbnailUrl", p.thumbnailUrl);
                m.put("url", p.url);
                photos.add(m);
            }
            d.put("resultList", photos);
            return d;
        }
    }

    private Object orderReceiving(Http.Req req) {
        synchronized (state) {
            accept(own(req, req.required("diagnoseId")), true);
            return null;
        }
    }

    private Object refuseOrder(Http.Req req) {
        synchronized (state) {
            accept(own(req, req.required("diagnoseId")), false);
            return null;
        }
    }

    private Object finishConsult(Http.Req req) {
        synchronized (state) {
            finish(own(req, req.required("diagnoseId")));
            return null;
        }
    }

    /** JSON diagnoseId, reason: refunds the nurse consultation's fee. */
    private Object returnPremium(Http.Req req) {
        String reason = req.required("reason");
        synchronized (state) {
            refund(own(req, req.required("diagnoseId")), reason);
            return null;
        }
    }

    // ---- rules ----

    private void accept(Consult c, boolean yes) {
        if (c.flag != 0 || c.refused) {
            throw new Http.Fail(BAD_STATE, "该问诊已处理");
        }
        if (yes) {
            c.flag = 1;
            c.acceptTime = State.now();
            c.deadline = System.currentTimeMillis() + c.validHours * 3_600_000L;
        } else {
            c.flag = 2;
            c.refused = true;
            c.endTime = State.now();
        }
    }

    private void finish(Consult c) {
        if (c.flag != 1) {
            throw new Http.Fail(BAD_STATE, c.flag == 0 ? "问诊尚未接诊" : "问诊已结束");
        }
        c.flag = 2;
        c.endTime = State.now();
    }

    private void refund(Consult c, String reason) {
        if (c.orderNumber == null || c.orderStatus == ORDER_REFUNDED) {
            throw new Http.Fail(BAD_STATE, "订单已退款");
        }
        c.orderStatus = ORDER_REFUNDED;
        c.refundReason = reason;
    }

    /** Pinned first (latest pin on top), then the latest activity first. */
    private Comparator<Consult> pinnedFirst() {
        return Comparator.comparing((Consult c) -> !c.isTop)
                .thenComparing(Comparator.comparingLong((Consult c) -> c.pinnedAt).reversed())
                .thenComparing(Comparator.comparingLong(this::lastActivity).reversed());
    }

    private long lastActivity(Consult c) {
        long t = millis(c.createTime);
        for (State.ChatMessage m : state.messagesOfDiagnosis(c.diagnoseId)) {
            t = Math.max(t, m.receivedAt);
        }
        return t;
    }

    // ---- shapes ----

    private Map<String, Object> imItem(Consult c) {
        State.Patient p = state.patientByUserId(c.patientUserId);
        State.Account doc = state.accountByUserId(c.doctorUserId);
        State.ChatMessage last = null;
        int unread = 0;
        for (State.ChatMessage m : state.messagesOfDiagnosis(c.diagnoseId)) {
            if (last == null || m.receivedAt >= last.receivedAt) last = m;
            if (c.doctorUserId.equals(m.to) && m.readAt == 0) unread++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c.diagnoseId);
        r.put("diagnoseId", c.diagnoseId);
        r.put("businessType", c.businessType);
        r.put("diagType", c.diagType);
        r.put("flag", Integer.toString(c.flag));
        r.put("doctorId", doc == null ? null : doc.docId);
        r.put("doctorName", doc == null ? null : doc.name);
        r.put("jobTitle", doc == null ? null : doc.jobTitle);
        r.put("patientId", p == null ? null : p.patientId);
        r.put("patientName", p == null ? null : p.name);
        r.put("sex", p == null ? null : p.sex);
        r.put("age", p == null ? null : Integer.toString(p.age));
        r.put("patientAvatar", p == null ? null : p.avatar);
        r.put("oneselfState", c.oneselfState);
        r.put("yibao", "2".equals(c.cardType) ? "1" : "0");
        r.put("unreadCount", unread);
        r.put("messageType", last == null ? -1 : last.msgType);
        r.put("content", last == null ? "" : last.content);
        r.put("fromType", last == null ? null : (c.doctorUserId.equals(last.from) ? "1" : "2"));
        r.put("sendTime", last == null ? c.createTime : format(last.receivedAt, "yyyy-MM-dd HH:mm"));
        r.put("createTime", c.createTime);
        r.put("patientIsTop", c.isTop ? 1 : 0);
        return r;
    }

    /** The fields RegistrationDetailResponse and ConsultOrderDetailResponse share. */
    private Map<String, Object> detail(Consult c) {
        State.Patient p = state.patientByUserId(c.patientUserId);
        State.Account doc = state.accountByUserId(c.doctorUserId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("diagnoseId", c.diagnoseId);
        d.put("diagType", c.diagType);
        d.put("businessType", c.businessType);
        d.put("flag", c.flag);
        d.put("diagnoseFlag", c.diagnoseFlag);
        d.put("orderNumber", c.orderNumber);
        d.put("orderStatus", c.orderStatus);
        d.put("doctorName", doc == null ? null : doc.name);
        d.put("doctorId", doc == null ? null : doc.docId);
        d.put("doctorUserId", c.doctorUserId);
        d.put("doctorPicture", doc == null ? null : doc.avatar);
        d.put("patientName", p == null ? null : p.name);
        d.put("patientSex", p == null ? null : p.sex);
        d.put("patientAge", p == null ? null : Integer.toString(p.age));
        d.put("patientAvatar", p == null ? null : p.avatar);
        d.put("patientPicture", p == null ? null : p.avatar);
        d.put("patientUserId", c.patientUserId);
        d.put("patientId", p == null ? null : p.patientId);
        d.put("patAccount", videoAccounts.get(c.patientUserId));
        d.put("cardType", c.cardType);
        d.put("oneselfState", c.oneselfState);
        d.put("pastHistory", c.pastHistory);
        d.put("allergyHistory", c.allergyHistory);
        d.put("createTime", c.createTime);
        d.put("acceptTime", c.acceptTime);
        d.put("endTime", c.endTime);
        d.put("remainingTime", c.flag == 1
                ? Long.toString(Math.max(0, c.deadline - System.currentTimeMillis())) : null);
        return d;
    }

    private Map<String, Object> page(List<Consult> rows, Http.Req req, java.util.function.Function<Consult, Map<String, Object>> shape) {
        int size = Math.max(1, parseInt(req.param("size"), 100));
        int current = Math.max(1, parseInt(req.param("current"), 1));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            records.add(shape.apply(rows.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", rows.size());
        d.put("current", current);
        d.put("pages", (rows.size() + size - 1) / size);
        d.put("records", records);
        return d;
    }

    // ---- helpers ----

    /** The signed-in user; a user id the request names must be that user. */
    private String caller(Http.Req req, String param) {
        String me = req.account().userId;
        String named = req.param(param);
        if (named != null && !named.isEmpty() && !named.equals(me)) {
            throw new Http.Fail(NOT_YOURS, "只能查看本人的问诊");
        }
        return me;
    }

    /** The consultation, which must be the caller's. Call under the state lock. */
    private Consult own(Http.Req req, String diagnoseId) {
        Consult c = consults.get(diagnoseId);
        if (c == null) {
            throw new Http.Fail(NOT_FOUND, "问诊不存在: " + diagnoseId);
        }
        if (!req.account().userId.equals(c.doctorUserId)) {
            throw new Http.Fail(NOT_YOURS, "不是您的问诊");
        }
        return c;
    }

    static int parseInt(String s) {
        return parseInt(s, 0);
    }

    static int parseInt(String s, int dflt) {
        if (s == null || s.trim().isEmpty()) return dflt;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static long millis(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, Part> multipart(Http.Req req) {
        Map<String, Part> out = new LinkedHashMap<>();
        String ct = req.contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || b < 0) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "需要multipart/form-data");
        }
        String boundary = ct.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Part p = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int end = next - 2; // CRLF before the boundary
            p.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (p.name != null) out.put(p.name, p);
            pos = next;
        }
        return out;
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) {
                return t.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
