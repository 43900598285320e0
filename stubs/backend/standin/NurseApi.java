// Stand-in for the clinic's backend (test/dev use only): the nurse screens' endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Endpoints of the nurse screens (home nursing); state from the seed's "nurse" section. An order
 * (appointment) offered to a nurse goes wait -> accepted (or rejected) -> done, or is cancelled;
 * while accepted it is set out (isSetOut 1), then started (startFlag 1), then ended with a
 * summary and photos. Consumable orders, clinical-waste records, emergency contacts and alarms
 * are kept per order or per nurse.
 */
public final class NurseApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Mainland mobile numbers. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int PAGE_SIZE = 10;
    private static final int STATE_CHANGED = 10003;

    private static final Map<Backend, NurseApi> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<>());

    /** A home-nursing order (appointment) and what was done on it. */
    public static final class Order {
        public String id;
        public String docAppointmentId;
        /** userId of the nurse it is offered to. */
        public String nurse;
        /** userId of the patient. */
        public String patient;
        /** wait, accepted, rejected, done or cancelled. */
        public String stage;
        /** "yyyy-MM-dd HH:mm". */
        public String appointmentTime;
        public String adress;
        public String title;
        public int isSetOut;
        public int startFlag;
        public String isEyeRed;
        public String isSecretion;
        public String isTrichiasis;
        public String isUnobstructed;
        public String isSuture;
        public String suturePosition;
        public String isRemove;
        public String conclusion;
        /** Resource ids of the end-of-nursing photos. */
        public List<String> resourceIds = new ArrayList<>();
        public String cancelReason;
        public String commentContent;
        public String commentScore;
        public List<Consumable> consumables = new ArrayList<>();
        public List<Waste> wastes = new ArrayList<>();
        /** Seed only: days from today and "HH:mm". */
        transient Integer day;
        transient String time;
    }

    /** One line of a consumables order; lines of one order share orderId. Prices in cents. */
    public static final class Consumable {
        public String orderId;
        public String orderNumber;
        /** 10 unpaid, 20 cancelled, 30 paying, 35 paid. */
        public String orderStatus;
        public String consumables;
        public String consumablesCode;
        public String number;
        public String price;
    }

    /** A clinical-waste disposal record of an order. */
    public static final class Waste {
        public String id;
        public String naAppointmentId;
        public String docId;
        public String nurseName;
        public String name;
        public String address;
        public String longitude;
        public String latitude;
        public String remark;
        public List<String> resourceIdList = new ArrayList<>();
        public String createTime;
    }

    public static final class Contacts {
        public String contactName1;
        public String contactPhone1;
        public String contactName2;
        public String contactPhone2;
        public String contactName3;
        public String contactPhone3;
    }

    /** A one-key alarm as received, with the contacts it went to. */
    public static final class Alarm {
        public String nurse;
        public String address;
        public String appointmentAddress;
        public String name;
        public List<String> notifiedPhones = new ArrayList<>();
        public String time;
    }

    public static final class ChargeItem {
        public String chargeItemCode;
        public String chargeItemName;
        public String chargeItemType;
        public String unit;
        public String price;
    }

    private final Backend backend;
    private final State state;

    public final List<Order> orders = new ArrayList<>();
    public final List<ChargeItem> chargeItems = new ArrayList<>();
    /** Per nurse userId. */
    public final Map<String, Contacts> contacts = new LinkedHashMap<>();
    public final List<Alarm> alarms = new ArrayList<>();

    private NurseApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        JsonObject seed = state.seed.nurse;
        if (seed.has("chargeItems")) {
            chargeItems.addAll(Http.GSON.fromJson(seed.get("chargeItems"),
                    new TypeToken<List<ChargeItem>>() { }.getType()));
        }
        if (seed.has("contacts")) {
            Map<String, Contacts> c = Http.GSON.fromJson(seed.get("contacts"),
                    new TypeToken<Map<String, Contacts>>() { }.getType());
            contacts.putAll(c);
        }
        if (seed.has("orders")) {
            LocalDate today = LocalDate.now();
            for (JsonElement e : seed.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                Order order = Http.GSON.fromJson(o, Order.class);
                order.appointmentTime = today.plusDays(o.get("day").getAsInt()).format(DAY) + " " + o.get("time").getAsString();
                for (Waste w : order.wastes) {
                    w.naAppointmentId = order.id;
                    State.Account nurse = state.accountByUserId(order.nurse);
                    w.docId = nurse.docId;
                    w.nurseName = nurse.name;
                    w.createTime = order.appointmentTime + ":00";
                }
                orders.add(order);
            }
        }
    }

    static void install(Backend b) {
        NurseApi api = new NurseApi(b);
        BY_BACKEND.put(b, api);
        b.route("appointmentDoc/waitListCount", true, api::waitListCount);
        b.route("appointmentDoc/orderListCount", true, api::orderListCount);
        b.route("appointmentDoc/mySchedule", true, api::mySchedule);
        b.route("appointmentDoc/waitList", true, api::waitList);
        b.route("appointmentDoc/orderList", true, api::orderList);
        b.route("appointmentDoc/hisOrderList", true, api::hisOrderList);
        b.route("appointmentDoc/orderDoneCount", true, api::orderDoneCount);
        b.route("appointmentDoc/cancelCount", true, api::cancelCount);
        b.route("appointmentDoc/updateForOrder", true, api::updateForOrder);
        b.route("appointmentDoc/updateDocSetOut", true, api::updateDocSetOut);
        b.route("appointmentDoc/currentPatientList", true, api::currentPatientList);
        b.route("appointmentDoc/oneKeyAlarm", true, api::oneKeyAlarm);
        b.route("appointmentDoc/waste/add", true, api::addWaste);
        b.route("appointmentDoc/waste/update", true, api::updateWaste);
        b.route("appointmentDoc/waste/list", true, api::wasteList);
        b.route("patient/appointment/detail", true, api::detail);
        b.route("patient/appointment/updateTime", true, api::updateTime);
        b.route("patient/appointment/cancelForDoc", true, api::cancelForDoc);
        b.route("patient/project/itemList", true, api::itemList);
        b.route("consumables/addConsumables", true, api::addConsumables);
        b.route("consumables/cancelConsumables", true, api::cancelConsumables);
        b.route("naEmergencyContact/findContact", true, api::findContact);
        b.route("naEmergencyContact/addContact", true, api::addContact);
    }

    /** The nurse area of a running stand-in (tests read its state; lock on backend.state()). */
    public static NurseApi of(Backend b) {
        return BY_BACKEND.get(b);
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    // ---- home: counts and schedule ----

    /** BaseStringResponse.data: the caller's orders waiting to be accepted. */
    private Object waitListCount(Http.Req req) {
        synchronized (state) {
            return Integer.toString(mine(req, "wait").size());
        }
    }

    /** BaseStringResponse.data: the caller's accepted, unfinished orders. */
    private Object orderListCount(Http.Req req) {
        synchronized (state) {
            return Integer.toString(mine(req, "accepted").size());
        }
    }

    /** JSON {date: yyyy-MM-dd}; DocScheduleVO.data: the caller's accepted or done orders that day, before and after noon. */
    private Object mySchedule(Http.Req req) {
        String date = day(req.required("date"), "date");
        int morning = 0;
        int afternoon = 0;
        synchronized (state) {
            for (Order o : orders) {
                if (o.nurse.equals(req.account().userId) && ("accepted".equals(o.stage) || "done".equals(o.stage))
                        && o.appointmentTime.startsWith(date)) {
                    if (o.appointmentTime.substring(11).compareTo("12:00") < 0) morning++;
                    else afternoon++;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("morningOrder", Integer.toString(morning));
        d.put("afternoonOrder", Integer.toString(afternoon));
        return d;
    }

    // ---- lists ----

    /** JSON {current, size}; DocOrderListVO.data: a page of the caller's waiting orders, soonest first. */
    private Object waitList(Http.Req req) {
        synchronized (state) {
            return page(req, sortedByTime(mine(req, "wait"), false));
        }
    }

    /** JSON {current, size}; DocOrderListVO.data: a page of the caller's accepted orders, soonest first. */
    private Object orderList(Http.Req req) {
        synchronized (state) {
            return page(req, sortedByTime(mine(req, "accepted"), false));
        }
    }

    /**
     * JSON {current, size, type, keyWord, startDate, endDate}; type "0" done, "4" cancelled, none
     * both; keyWord matches patient name, phone, address or project; dates bound the appointment
     * day. DocOrderListVO.data, latest first.
     */
    private Object hisOrderList(Http.Req req) {
        String type = blankToNull(req.param("type"));
        if (type != null && !"0".equals(type) && !"4".equals(type)) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "订单状态不正确: " + type);
        }
        synchronized (state) {
            List<Order> found = history(req, o -> (type == null && ("done".equals(o.stage) || "cancelled".equals(o.stage)))
                    || ("0".equals(type) && "done".equals(o.stage)) || ("4".equals(type) && "cancelled".equals(o.stage)));
            return page(req, sortedByTime(found, true));
        }
    }

    /** JSON {keyWord, startDate, endDate}; BaseStringResponse.data: how many done orders match. */
    private Object orderDoneCount(Http.Req req) {
        synchronized (state) {
            return Integer.toString(history(req, o -> "done".equals(o.stage)).size());
        }
    }

    /** JSON {keyWord, startDate, endDate}; BaseStringResponse.data: how many cancelled orders match. */
    private Object cancelCount(Http.Req req) {
        synchronized (state) {
            return Integer.toString(history(req, o -> "cancelled".equals(o.stage)).size());
        }
    }

    /** GET; DocOrderBaseVO.data: the caller's accepted orders she has set out for. */
    private Object currentPatientList(Http.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (state) {
            for (Order o : sortedByTime(mine(req, "accepted"), false)) {
                if (o.isSetOut == 1) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", o.id);
                    d.put("docAppointmentId", o.docAppointmentId);
                    d.put("name", patient(o).name);
                    d.put("adress", o.adress);
                    out.add(d);
                }
            }
        }
        return out;
    }

    // ---- order life cycle ----

    /** JSON {docAppointmentId, type}: 2 accepts, 3 rejects one of the caller's waiting orders. */
    private Object updateForOrder(Http.Req req) {
        String docAppointmentId = req.required("docAppointmentId");
        String type = req.required("type");
        if (!"2".equals(type) && !"3".equals(type)) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "操作类型不正确: " + type);
        }
        synchronized (state) {
            Order o = null;
            for (Order x : orders) {
                if (docAppointmentId.equals(x.docAppointmentId) && x.nurse.equals(req.account().userId)) o = x;
            }
            if (o == null) throw new Http.Fail(404, "订单不存在");
            if (!"wait".equals(o.stage)) throw new Http.Fail(STATE_CHANGED, "订单已处理，请刷新");
            o.stage = "2".equals(type) ? "accepted" : "rejected";
            return null;
        }
    }

    /**
     * JSON {type, docAppointmentId, conclusion, resourceIdList}: type 0 sets out, 2 starts
     * nursing (after setting out), 1 ends it (after starting) with a required summary and the
     * photos' resource ids (uploaded by the caller).
     */
    private Object updateDocSetOut(Http.Req req) {
        String type = req.required("type");
        String docAppointmentId = req.required("docAppointmentId");
        synchronized (state) {
            Order o = null;
            for (Order x : mine(req, "accepted")) {
                if (docAppointmentId.equals(x.docAppointmentId)) o = x;
            }
            if (o == null) throw new Http.Fail(404, "订单不存在或未接单");
            switch (type) {
                case "0":
                    if (o.isSetOut != 0) throw new Http.Fail(STATE_CHANGED, "已确认出发");
                    o.isSetOut = 1;
                    break;
                case "2":
                    if (o.isSetOut != 1 || o.startFlag != 0) throw new Http.Fail(STATE_CHANGED, "请先确认出发");
                    o.startFlag = 1;
                    break;
                case "1": {
                    if (o.startFlag != 1) throw new Http.Fail(STATE_CHANGED, "护理尚未开始");
                    String conclusion = req.param("conclusion");
                    if (conclusion == null || conclusion.trim().isEmpty()) {
                        throw new Http.Fail(Http.PARAMS_INCOMPLETE, "护理小结不能为空");
                    }
                    List<String> ids = resourceIds(req, "resourceIdList");
                    o.conclusion = conclusion.trim();
                    o.resourceIds = ids;
                    o.stage = "done";
                    break;
                }
                default:
                    throw new Http.Fail(Http.PARAMS_INCOMPLETE, "操作类型不正确: " + type);
            }
            return null;
        }
    }

    /** Query appointmentId; PatientProjectDTO.data of one of the caller's orders. */
    private Object detail(Http.Req req) {
        synchronized (state) {
            Order o = owned(req, req.required("appointmentId"));
            State.Patient p = patient(o);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderId", o.id);
            d.put("patientId", p.patientId);
            d.put("patientName", p.name);
            d.put("sex", p.sex);
            d.put("age", Integer.toString(p.age));
            d.put("patientPhone", p.mobile);
            d.put("adress", o.adress);
            d.put("appointmentTime", o.appointmentTime);
            d.put("projectTitle", o.title);
            d.put("isSetOut", Integer.toString(o.isSetOut));
            d.put("isEyeRed", o.isEyeRed);
            d.put("isSecretion", o.isSecretion);
            d.put("isTrichiasis", o.isTrichiasis);
            d.put("isUnobstructed", o.isUnobstructed);
            d.put("isSuture", o.isSuture);
            d.put("suturePosition", o.suturePosition);
            d.put("isRemove", o.isRemove);
            d.put("conclusion", o.conclusion);
            d.put("pics", urls(o.resourceIds));
            d.put("commentContent", o.commentContent);
            d.put("commentScore", o.commentScore);
            d.put("isEvaApplyForm", o.commentScore == null ? "0" : "1");
            d.put("consumeMaterials", o.consumables);
            long cents = 0;
            for (Consumable c : o.consumables) {
                if (!"20".equals(c.orderStatus)) cents += Math.round(Double.parseDouble(c.price) * Double.parseDouble(c.number));
            }
            d.put("orderAmount", String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100));
            List<Object> wastes = new ArrayList<>();
            for (Waste w : o.wastes) wastes.add(wasteJson(w));
            d.put("wasteDisposals", wastes);
            return d;
        }
    }

    /** JSON {id, appointmentTime "yyyy-MM-dd HH:mm"}: reschedules an accepted order not yet set out. */
    private Object updateTime(Http.Req req) {
        String id = req.required("id");
        String time = req.required("appointmentTime");
        try {
            LocalDateTime.parse(time, MINUTE);
        } catch (DateTimeParseException e) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "预约时间格式不正确: " + time);
        }
        synchronized (state) {
            Order o = owned(req, id);
            if (!"accepted".equals(o.stage) || o.isSetOut != 0) {
                throw new Http.Fail(STATE_CHANGED, "已出发或已结束的订单不能改期");
            }
            o.appointmentTime = time;
            return null;
        }
    }

    /** JSON {id, cancelReason}: the nurse cancels an accepted order that has not started. */
    private Object cancelForDoc(Http.Req req) {
        String id = req.required("id");
        String reason = req.param("cancelReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "取消订单原因不能为空");
        }
        synchronized (state) {
            Order o = owned(req, id);
            if (!"accepted".equals(o.stage) || o.startFlag != 0) {
                throw new Http.Fail(STATE_CHANGED, "护理已开始或订单已结束，不能取消");
            }
            o.stage = "cancelled";
            o.cancelReason = reason.trim();
            return null;
        }
    }

    // ---- consumables ----

    /** Query chargeItemType; NurseItemsVo.data {chargeItems} of that type. */
    private Object itemList(Http.Req req) {
        String type = req.required("chargeItemType");
        List<ChargeItem> out = new ArrayList<>();
        synchronized (state) {
            for (ChargeItem c : chargeItems) {
                if (type.equals(c.chargeItemType)) out.add(c);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("chargeItems", out);
        return d;
    }

    /**
     * JSON {id, consumablesList [{consumables, consumablesCode, number, price (cents)}]}: a new
     * unpaid consumables order on an accepted order; ConsumablesAddDto.data {orderId}.
     */
    private Object addConsumables(Http.Req req) {
        String id = req.required("id");
        JsonArray list = req.json == null || !req.json.has("consumablesList") || !req.json.get("consumablesList").isJsonArray()
                ? new JsonArray() : req.json.getAsJsonArray("consumablesList");
        if (list.size() == 0) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "请添加耗材");
        synchronized (state) {
            Order o = owned(req, id);
            if (!"accepted".equals(o.stage)) throw new Http.Fail(STATE_CHANGED, "只有进行中的订单可以添加耗材");
            String orderId = state.nextId();
            String orderNumber = "HC" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + orderId;
            List<Consumable> lines = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject line = e.getAsJsonObject();
                String code = str(line, "consumablesCode");
                ChargeItem item = null;
                for (ChargeItem c : chargeItems) {
                    if ("2".equals(c.chargeItemType) && c.chargeItemCode.equals(code)) item = c;
                }
                if (item == null) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "没有这个耗材: " + code);
                int number;
                try {
                    number = Integer.parseInt(str(line, "number"));
                } catch (NumberFormatException ex) {
                    number = 0;
                }
                if (number <= 0) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "耗材数量不正确: " + item.chargeItemName);
                Consumable c = new Consumable();
                c.orderId = orderId;
                c.orderNumber = orderNumber;
                c.orderStatus = "10";
                c.consumables = item.chargeItemName;
                c.consumablesCode = code;
                c.number = Integer.toString(number);
                c.price = Long.toString(Math.round(Double.parseDouble(item.price) * 100));
                lines.add(c);
            }
            o.consumables.addAll(lines);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderId", orderId);
            return d;
        }
    }

    /** Query orderId: cancels an unpaid consumables order of one of the caller's orders. */
    private Object cancelConsumables(Http.Req req) {
        String orderId = req.required("orderId");
        synchronized (state) {
            for (Order o : orders) {
                if (!o.nurse.equals(req.account().userId)) continue;
                boolean found = false;
                for (Consumable c : o.consumables) {
                    if (!orderId.equals(c.orderId)) continue;
                    if (!"10".equals(c.orderStatus)) throw new Http.Fail(STATE_CHANGED, "只能取消未支付的耗材订单");
                    found = true;
                }
                if (found) {
                    for (Consumable c : o.consumables) {
                        if (orderId.equals(c.orderId)) c.orderStatus = "20";
                    }
                    return null;
                }
            }
        }
        throw new Http.Fail(404, "耗材订单不存在");
    }

    // ---- clinical waste ----

    /** JSON {naAppointmentId, name, address, longitude, latitude, remark, resourceIdList}; BaseBooleanResponse. */
    private Object addWaste(Http.Req req) {
        String appointmentId = req.required("naAppointmentId");
        synchronized (state) {
            Order o = owned(req, appointmentId);
            if (!"accepted".equals(o.stage) && !"done".equals(o.stage)) {
                throw new Http.Fail(STATE_CHANGED, "该订单不能登记医废处置");
            }
            Waste w = new Waste();
            w.id = state.nextId();
            w.naAppointmentId = o.id;
            w.docId = req.account().docId;
            w.nurseName = req.account().name;
            w.createTime = State.now();
            fillWaste(w, req);
            o.wastes.add(w);
            return true;
        }
    }

    /** JSON {id, name, address, longitude, latitude, remark, resourceIdList}; BaseBooleanResponse. */
    private Object updateWaste(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            for (Order o : orders) {
                for (Waste w : o.wastes) {
                    if (w.id.equals(id)) {
                        if (!o.nurse.equals(req.account().userId)) throw new Http.Fail(403, "不能修改他人的处置记录");
                        fillWaste(w, req);
                        return true;
                    }
                }
            }
        }
        throw new Http.Fail(404, "处置记录不存在");
    }

    /** JSON {naAppointmentId, current}; WasteListResponse.data: a page of the order's records, oldest first. */
    private Object wasteList(Http.Req req) {
        synchronized (state) {
            Order o = owned(req, req.required("naAppointmentId"));
            List<Object> all = new ArrayList<>();
            for (Waste w : o.wastes) all.add(wasteJson(w));
            int current = positive(req.param("current"), 1);
            int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("records", all.subList(Math.min(all.size(), (current - 1) * PAGE_SIZE), Math.min(all.size(), current * PAGE_SIZE)));
            d.put("current", current);
            d.put("size", PAGE_SIZE);
            d.put("total", all.size());
            d.put("pages", pages);
            return d;
        }
    }

    private void fillWaste(Waste w, Http.Req req) {
        String name = req.required("name").trim();
        String address = req.required("address").trim();
        String longitude = req.required("longitude");
        String latitude = req.required("latitude");
        try {
            Double.parseDouble(longitude);
            Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, "经纬度不正确");
        }
        List<String> ids = resourceIds(req, "resourceIdList");
        w.name = name;
        w.address = address;
        w.longitude = longitude;
        w.latitude = latitude;
        String remark = req.param("remark");
        w.remark = remark == null ? "" : remark.trim();
        w.resourceIdList = ids;
    }

    private Map<String, Object> wasteJson(Waste w) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", w.id);
        d.put("docId", w.docId);
        d.put("nurseName", w.nurseName);
        d.put("name", w.name);
        d.put("address", w.address);
        d.put("remark", w.remark);
        d.put("createTime", w.createTime);
        d.put("pics", urls(w.resourceIdList));
        d.put("resourceIdList", w.resourceIdList);
        return d;
    }

    // ---- emergency contacts and alarm ----

    /** ContactFindVO.data: the caller's three contact slots. */
    private Object findContact(Http.Req req) {
        synchronized (state) {
            Contacts c = contacts.get(req.account().userId);
            return c == null ? new Contacts() : c;
        }
    }

    /**
     * JSON {contactName1..3, contactPhone1..3}: replaces the caller's three slots; a slot with a
     * name needs a mobile number, an empty slot is a deleted contact.
     */
    private Object addContact(Http.Req req) {
        Contacts c = new Contacts();
        String[] names = new String[3];
        String[] phones = new String[3];
        for (int i = 0; i < 3; i++) {
            String name = req.param("contactName" + (i + 1));
            String phone = req.param("contactPhone" + (i + 1));
            names[i] = name == null ? "" : name.trim();
            phones[i] = phone == null ? "" : phone.trim();
            if (!names[i].isEmpty() && !MOBILE.matcher(phones[i]).matches()) {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "请输入正确的手机号: " + names[i]);
            }
            if (names[i].isEmpty() && !phones[i].isEmpty()) {
                throw new Http.Fail(Http.PARAMS_INCOMPLETE, "联系人姓名不能为空");
            }
        }
        c.contactName1 = names[0];
        c.contactPhone1 = phones[0];
        c.contactName2 = names[1];
        c.contactPhone2 = phones[1];
        c.contactName3 = names[2];
        c.contactPhone3 = phones[2];
        synchronized (state) {
            contacts.put(req.account().userId, c);
        }
        return null;
    }

    /**
     * JSON {address, appointmentAddress, name}: the caller's current address, and the address and
     * name of the patient she is with (empty when none was chosen). Goes to her contacts.
     */
    private Object oneKeyAlarm(Http.Req req) {
        String address = req.required("address");
        synchronized (state) {
            Contacts c = contacts.get(req.account().userId);
            List<String> phones = new ArrayList<>();
            if (c != null) {
                for (String p : new String[]{c.contactPhone1, c.contactPhone2, c.contactPhone3}) {
                    if (p != null && !p.isEmpty()) phones.add(p);
                }
            }
            if (phones.isEmpty()) throw new Http.Fail(STATE_CHANGED, "请先添加紧急联系人");
            Alarm a = new Alarm();
            a.nurse = req.account().userId;
            a.address = address;
            a.appointmentAddress = req.param("appointmentAddress");
            a.name = req.param("name");
            a.notifiedPhones = phones;
            a.time = State.now();
            alarms.add(a);
            return null;
        }
    }

    // ---- helpers (call under the state lock) ----

    private List<Order> mine(Http.Req req, String stage) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.nurse.equals(req.account().userId) && stage.equals(o.stage)) out.add(o);
        }
        return out;
    }

    private Order owned(Http.Req req, String id) {
        Order o = order(id);
        if (o == null || !o.nurse.equals(req.account().userId)) throw new Http.Fail(404, "订单不存在");
        return o;
    }

    private State.Patient patient(Order o) {
        State.Patient p = state.patientByUserId(o.patient);
        if (p == null) throw new IllegalStateException("order " + o.id + " has no patient " + o.patient);
        return p;
    }

    /** The caller's orders that pass the filter and the request's keyWord, startDate and endDate. */
    private List<Order> history(Http.Req req, Predicate<Order> filter) {
        String keyWord = blankToNull(req.param("keyWord"));
        String start = blankToNull(req.param("startDate"));
        String end = blankToNull(req.param("endDate"));
        if (start != null) start = day(start, "startDate");
        if (end != null) end = day(end, "endDate");
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (!o.nurse.equals(req.account().userId) || !filter.test(o)) continue;
            String date = o.appointmentTime.substring(0, 10);
            if (start != null && date.compareTo(start) < 0) continue;
            if (end != null && date.compareTo(end) > 0) continue;
            if (keyWord != null) {
                State.Patient p = patient(o);
                if (!(p.name.contains(keyWord) || p.mobile.contains(keyWord) || o.adress.contains(keyWord)
                        || o.title.contains(keyWord))) continue;
            }
            out.add(o);
        }
        return out;
    }

    private static List<Order> sortedByTime(List<Order> list, boolean latestFirst) {
        List<Order> out = new ArrayList<>(list);
        out.sort((a, b) -> latestFirst ? b.appointmentTime.compareTo(a.appointmentTime)
                : a.appointmentTime.compareTo(b.appointmentTime));
        return out;
    }

    /** DocOrderListVO.data for page current (from 1) of size rows; pages is at least 1. */
    private Map<String, Object> page(Http.Req req, List<Order> all) {
        int current = positive(req.param("current"), 1);
        int size = positive(req.param("size"), PAGE_SIZE);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        List<Object> records = new ArrayList<>();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(row(all.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("records", records);
        d.put("pages", Integer.toString(pages));
        d.put("total", Integer.toString(all.size()));
        d.put("current", Integer.toString(current));
        return d;
    }

    private Map<String, Object> row(Order o) {
        State.Patient p = patient(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("docAppointmentId", o.docAppointmentId);
        d.put("name", p.name);
        d.put("sex", p.sex);
        d.put("patientAge", Integer.toString(p.age));
        d.put("adress", o.adress);
        d.put("appointmentTime", o.appointmentTime);
        d.put("title", o.title);
        d.put("isSetOut", o.isSetOut);
        d.put("startFlag", o.startFlag);
        d.put("cancelReason", o.cancelReason);
        String[] status;
        switch (o.stage) {
            case "wait": status = new String[]{"1", "待接单"}; break;
            case "accepted": status = new String[]{"2", o.startFlag == 1 ? "护理中" : o.isSetOut == 1 ? "已出发" : "已接单"}; break;
            case "rejected": status = new String[]{"3", "已拒绝"}; break;
            case "done": status = new String[]{"0", "已完成"}; break;
            default: status = new String[]{"4", "已取消"}; break;
        }
        d.put("status", status[0]);
        d.put("statusName", status[1]);
        d.put("checkItemFeeDTOList", new ArrayList<>());
        return d;
    }

    /** The resource ids of a JSON array field; each must be a picture the caller stored. */
    private List<String> resourceIds(Http.Req req, String field) {
        List<String> ids = new ArrayList<>();
        if (req.json == null || !req.json.has(field) || !req.json.get(field).isJsonArray()) return ids;
        for (JsonElement e : req.json.getAsJsonArray(field)) {
            String id = e.getAsString();
            if (resource(id) == null) throw new Http.Fail(Http.PARAMS_INCOMPLETE, "图片不存在: " + id);
            ids.add(id);
        }
        return ids;
    }

    private State.Resource resource(String id) {
        for (State.Resource r : state.resources) {
            if (r.resourceId.equals(id)) return r;
        }
        return null;
    }

    /** Signed storage URLs of the pictures, as the app shows them. */
    private List<String> urls(List<String> resourceIds) {
        List<String> out = new ArrayList<>();
        for (String id : resourceIds) {
            State.Resource r = resource(id);
            if (r != null) out.add(backend.storage.signedUrl(r.bucket, r.objectName));
        }
        return out;
    }

    private static String day(String value, String field) {
        try {
            return LocalDate.parse(value.trim(), DAY).format(DAY);
        } catch (DateTimeParseException e) {
            throw new Http.Fail(Http.PARAMS_INCOMPLETE, field + " 日期格式不正确: " + value);
        }
    }

    private static int positive(String value, int fallback) {
        try {
            int v = Integer.parseInt(value == null ? "" : value.trim());
            return v > 0 ? v : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
