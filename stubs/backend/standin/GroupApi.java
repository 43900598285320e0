// Stand-in for the clinic's backend (test/dev use only): the groups screens' endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the patients, teams, templates and registration screens; state from the seed's
 * "groups" section. Patients: category/groupList (with "condition": a name search),
 * categoryList, addGroup, delGroup, updatePatientCategory, patientInfo, historyDiagnoseList,
 * consultation/endDiagnoseInfo. Teams: doctorTeam/doctorTeamList, teamDetail, saveDoctorTeam,
 * modifyDoctorTeamMember, delDoctorTeamMember, findDoctor/doctorInfoByName. Templates:
 * prescriptionModelPage, prescriptionModelInfo, savePrescriptionModel, delModel. Registration:
 * newConsultation/deptNameLists, doctorInfoLists, hisPatientState/savePatientState.
 */
public final class GroupApi {

    static final int NOT_FOUND = 404;
    static final int BAD_REQUEST = 400;
    static final int NO_PERMISSION = 3000;

    // ---- state (shape of the seed's "groups" section) ----

    public static final class Department {
        public String id;
        public String name;
    }

    /** A doctor of the directory; id is the docId. userName links an account. */
    public static final class Doctor {
        public String id;
        public String userName;
        public String docName;
        public String jobTitleName;
        public String deptId;
        public String hosName;
        public String fee;
        public String num;
        public String docGoodAtNames;
        public String avatar;
    }

    /** A patient group of one doctor (userName). */
    public static final class Category {
        public String id;
        public String doctor;
        public String groupName;
    }

    /** A doctor's record of one patient, in one of the doctor's categories. */
    public static final class TbPatient {
        public String id;
        public String doctor;
        public String patientUserId;
        public String categoryId;
        public String addr;
        public String diagnoseName;
        public String createTime;
        public String updateTime;
    }

    /** A finished diagnosis of a patient record (id = diagnoseId). */
    public static final class Diagnosis {
        public String id;
        public String tbPatientId;
        public String orderId;
        public int businessType;
        public String diagType;
        public String diagnoseName;
        public String diagnoseResult;
        public String descriptionInfo;
        public String createTime;
        public String endTime;
        public String score;
        public int canChat;
        public int isPrescription;
    }

    /** A doctor team; leader and members are docIds. */
    public static final class Team {
        public String id;
        public String name;
        public String description;
        public String hospitalName;
        public String score;
        public String goodAtNames;
        public String thumbnailUrl;
        public String leader;
        public List<String> members = new ArrayList<>();
    }

    /** A prescription template of one doctor (userName); type 0 院内, 1 国药. */
    public static final class Mould {
        public String id;
        public String doctor;
        public String name;
        public int type;
        public String advice;
        public String remark;
        public String preAppendId;
        public String icdId;
        public String tailAppendId;
        public String createTime;
        public JsonArray westernList = new JsonArray();
        public JsonArray secondList = new JsonArray();
    }

    /** A registration saved by AddRegistrationActivity (hisPatientState/savePatientState). */
    public static final class Registration {
        public String id;
        public String patientId;
        public String receiverDocId;
        public String oneselfState;
        public List<String> resourceIds = new ArrayList<>();
        public String createTime;
    }

    private final State state;

    public final List<Department> departments;
    public final List<Doctor> doctors;
    public final List<Category> categories;
    public final List<TbPatient> tbPatients;
    public final List<Diagnosis> diagnoses;
    public final List<Team> teams;
    public final List<Mould> moulds;
    public final List<Registration> registrations = new ArrayList<>();

    private GroupApi(Backend backend) {
        this.state = backend.state;
        JsonObject seed = state.seed.groups;
        this.departments = list(seed, "departments", new TypeToken<List<Department>>() { });
        this.doctors = list(seed, "doctors", new TypeToken<List<Doctor>>() { });
        this.categories = list(seed, "categories", new TypeToken<List<Category>>() { });
        this.tbPatients = list(seed, "tbPatients", new TypeToken<List<TbPatient>>() { });
        this.diagnoses = list(seed, "diagnoses", new TypeToken<List<Diagnosis>>() { });
        this.teams = list(seed, "teams", new TypeToken<List<Team>>() { });
        this.moulds = list(seed, "moulds", new TypeToken<List<Mould>>() { });
    }

    private static <T> List<T> list(JsonObject seed, String key, TypeToken<List<T>> type) {
        if (seed == null || !seed.has(key)) return new ArrayList<>();
        List<T> out = Http.GSON.fromJson(seed.get(key), type.getType());
        return out == null ? new ArrayList<>() : out;
    }

    static GroupApi install(Backend b) {
        GroupApi api = new GroupApi(b);
        b.route("category/groupList", true, api::groupList);
        b.route("category/categoryList", true, api::categoryList);
        b.route("category/addGroup", true, api::addGroup);
        b.route("category/delGroup", true, api::delGroup);
        b.route("category/updatePatientCategory", true, api::updatePatientCategory);
        b.route("category/patientInfo", true, api::patientInfo);
        b.route("category/historyDiagnoseList", true, api::historyDiagnoseList);
        b.route("consultation/endDiagnoseInfo", true, api::endDiagnoseInfo);
        b.route("doctorTeam/doctorTeamList", true, api::doctorTeamList);
        b.route("doctorTeam/teamDetail", true, api::teamDetail);
        b.route("doctorTeam/saveDoctorTeam", true, api::saveDoctorTeam);
        b.route("doctorTeam/modifyDoctorTeamMember", true, api::addTeamMember);
        b.route("doctorTeam/delDoctorTeamMember", true, api::deleteTeamMember);
        b.route("findDoctor/doctorInfoByName", true, api::doctorInfoByName);
        b.route("prescriptionModelPage", true, api::mouldPage);
        b.route("prescriptionModelInfo", true, api::mouldInfo);
        b.route("savePrescriptionModel", true, api::saveMould);
        b.route("delModel", true, api::deleteMould);
        b.route("newConsultation/deptNameLists", true, api::deptNameLists);
        b.route("newConsultation/doctorInfoLists", true, api::doctorInfoLists);
        b.route("hisPatientState/savePatientState", true, api::savePatientState);
        return api;
    }

    // ---- patients and groups ----

    /**
     * GET. Without "condition": GroupResponse.data, the caller's groups with their patients. With
     * "condition" (the search box, may be empty): PatientListResponse.data, the caller's patients
     * whose name contains it.
     */
    private Object groupList(Http.Req req) {
        String condition = req.param("condition");
        synchronized (state) {
            String me = req.account().userName;
            if (condition != null) {
                List<Object> out = new ArrayList<>();
                for (TbPatient t : tbPatients) {
                    State.Patient p = state.patientByUserId(t.patientUserId);
                    if (me.equals(t.doctor) && p != null && p.name.contains(condition.trim())) {
                        out.add(patientRow(t));
                    }
                }
                return out;
            }
            List<Object> out = new ArrayList<>();
            for (Category c : categories) {
                if (!me.equals(c.doctor)) continue;
                Map<String, Object> g = category(c);
                List<Object> rows = new ArrayList<>();
                for (TbPatient t : patientsOf(c)) rows.add(patientRow(t));
                g.put("groupData", rows);
                out.add(g);
            }
            return out;
        }
    }

    /** GET; GroupResponse.data: the caller's groups (id, groupName, num) without patients. */
    private Object categoryList(Http.Req req) {
        synchronized (state) {
            String me = req.account().userName;
            List<Object> out = new ArrayList<>();
            for (Category c : categories) {
                if (me.equals(c.doctor)) out.add(category(c));
            }
            return out;
        }
    }

    /** GET groupName; a new, empty group of the caller. Names are unique per doctor. */
    private Object addGroup(Http.Req req) {
        String name = req.required("groupName").trim();
        synchronized (state) {
            String me = req.account().userName;
            for (Category c : categories) {
                if (me.equals(c.doctor) && c.groupName.equals(name)) {
                    throw new Http.Fail(BAD_REQUEST, "分组名称已存在");
                }
            }
            Category c = new Category();
            c.id = state.nextId();
            c.doctor = me;
            c.groupName = name;
            categories.add(c);
            return null;
        }
    }

    /** GET id; deletes one of the caller's groups, refused while patients are in it. */
    private Object delGroup(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            Category c = ownCategory(req, id);
            if (!patientsOf(c).isEmpty()) {
                throw new Http.Fail(BAD_REQUEST, "该分组下还有患者，不能删除");
            }
            categories.remove(c);
            return null;
        }
    }

    /** GET tbPatientId, id; moves the caller's patient record into the caller's group id. */
    private Object updatePatientCategory(Http.Req req) {
        String tbPatientId = req.required("tbPatientId");
        String id = req.required("id");
        synchronized (state) {
            Category c = ownCategory(req, id);
            TbPatient t = ownRecord(req, tbPatientId);
            t.categoryId = c.id;
            t.updateTime = State.now();
            return null;
        }
    }

    /** GET id (the patient's patientId); PatientResponse.data: the caller's record of that patient. */
    private Object patientInfo(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            String me = req.account().userName;
            for (TbPatient t : tbPatients) {
                State.Patient p = state.patientByUserId(t.patientUserId);
                if (me.equals(t.doctor) && p != null && id.equals(p.patientId)) {
                    Map<String, Object> d = patientRow(t);
                    d.put("phone", p.mobile);
                    d.put("patientPhone", p.mobile);
                    d.put("addr", t.addr);
                    d.put("createTime", t.createTime);
                    Category c = categoryById(t.categoryId);
                    d.put("groupName", c == null ? "" : c.groupName);
                    return d;
                }
            }
            throw new Http.Fail(NOT_FOUND, "患者不存在");
        }
    }

    /** GET id (tbPatientId), size, current; RecordResponse.data.records, newest first. */
    private Object historyDiagnoseList(Http.Req req) {
        String id = req.required("id");
        int size = intParam(req, "size", 10);
        int current = intParam(req, "current", 1);
        synchronized (state) {
            ownRecord(req, id);
            List<Diagnosis> all = new ArrayList<>();
            for (Diagnosis d : diagnoses) {
                if (id.equals(d.tbPatientId)) all.add(d);
            }
            all.sort(Comparator.comparing((Diagnosis d) -> d.createTime).reversed());
            List<Object> records = new ArrayList<>();
            for (int i = (current - 1) * size; i >= 0 && i < all.size() && i < current * size; i++) {
                Diagnosis d = all.get(i);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", d.id);
                r.put("diagType", d.diagType);
                r.put("diagnoseName", d.diagnoseName);
                r.put("diagnoseResult", d.diagnoseResult);
                r.put("createTime", d.createTime);
                records.add(r);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", records);
            page.put("total", all.size());
            page.put("size", size);
            page.put("current", current);
            return page;
        }
    }

    /** Form diagnoseId; DiagnoseOrderDetailResponse.data of a finished diagnosis of the caller's patient. */
    private Object endDiagnoseInfo(Http.Req req) {
        String diagnoseId = req.required("diagnoseId");
        synchronized (state) {
            for (Diagnosis d : diagnoses) {
                if (!diagnoseId.equals(d.id)) continue;
                TbPatient t = ownRecord(req, d.tbPatientId);
                State.Patient p = state.patientByUserId(t.patientUserId);
                Map<String, Object> doc = doctorRow(doctorOfAccount(state.accountByUserName(t.doctor)));
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("diagnoseId", d.id);
                o.put("orderId", d.orderId);
                o.put("deptName", doc.get("deptName"));
                o.put("businessType", d.businessType);
                o.put("descriptionInfo", d.descriptionInfo);
                o.put("patientInfo", p == null ? "" : p.name + " " + p.sex + " " + p.age + "岁");
                o.put("avatar", doc.get("avatar"));
                o.put("mainDiagnosis", d.diagnoseName);
                o.put("docProposal", d.diagnoseResult);
                o.put("hosName", doc.get("hosName"));
                o.put("docId", doc.get("id"));
                o.put("docName", doc.get("docName"));
                o.put("docJobTitle", doc.get("jobTitleName"));
                o.put("endTime", d.endTime);
                o.put("score", d.score);
                o.put("canChat", d.canChat);
                o.put("isPrescription", d.isPrescription);
                return o;
            }
            throw new Http.Fail(NOT_FOUND, "诊断单不存在");
        }
    }

    // ---- teams ----

    /** Form type; TeamListResponse.data: the teams the caller leads or belongs to. */
    private Object doctorTeamList(Http.Req req) {
        synchronized (state) {
            String docId = req.account().docId;
            List<Object> out = new ArrayList<>();
            for (Team t : teams) {
                if (!docId.equals(t.leader) && !t.members.contains(docId)) continue;
                Map<String, Object> o = team(t);
                o.put("isLeader", docId.equals(t.leader) ? 1 : 0);
                out.add(o);
            }
            return out;
        }
    }

    /** GET id; TeamDetailResponse.data with detailDtoList (leader memberType 1 first, then members 0). */
    private Object teamDetail(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            Team t = teamById(id);
            String docId = req.account().docId;
            if (!docId.equals(t.leader) && !t.members.contains(docId)) {
                throw new Http.Fail(NO_PERMISSION, "不是该团队成员");
            }
            Map<String, Object> o = team(t);
            List<Object> list = new ArrayList<>();
            Map<String, Object> leader = doctorRow(doctorById(t.leader));
            leader.put("memberType", 1);
            list.add(leader);
            for (String m : t.members) {
                Map<String, Object> row = doctorRow(doctorById(m));
                row.put("memberType", 0);
                list.add(row);
            }
            o.put("detailDtoList", list);
            return o;
        }
    }

    /** Form id, name, description; only the leader may change them, and the name is required. */
    private Object saveDoctorTeam(Http.Req req) {
        String id = req.required("id");
        String name = req.param("name");
        String description = req.param("description");
        synchronized (state) {
            Team t = ledTeam(req, id);
            if (name == null || name.trim().isEmpty()) {
                throw new Http.Fail(BAD_REQUEST, "团队名称不能为空");
            }
            t.name = name.trim();
            t.description = description == null ? "" : description;
            return null;
        }
    }

    /** Form id, doctorId; the leader adds a directory doctor who is not yet in the team. */
    private Object addTeamMember(Http.Req req) {
        String id = req.required("id");
        String doctorId = req.required("doctorId");
        synchronized (state) {
            Team t = ledTeam(req, id);
            doctorById(doctorId);
            if (doctorId.equals(t.leader) || t.members.contains(doctorId)) {
                throw new Http.Fail(BAD_REQUEST, "该医生已在团队中");
            }
            t.members.add(doctorId);
            return null;
        }
    }

    /** Form id, doctorId; the leader removes a member (not the leader). */
    private Object deleteTeamMember(Http.Req req) {
        String id = req.required("id");
        String doctorId = req.required("doctorId");
        synchronized (state) {
            Team t = ledTeam(req, id);
            if (!t.members.remove(doctorId)) {
                throw new Http.Fail(BAD_REQUEST, "该医生不是团队成员");
            }
            return null;
        }
    }

    /** Form name; DoctorResponse.data: directory doctors whose name contains it. */
    private Object doctorInfoByName(Http.Req req) {
        String name = req.param("name");
        String key = name == null ? "" : name.trim();
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (Doctor d : doctors) {
                Map<String, Object> row = doctorRow(d);
                if (String.valueOf(row.get("docName")).contains(key)) {
                    row.put("memberType", 0);
                    out.add(row);
                }
            }
            return out;
        }
    }

    // ---- prescription templates ----

    /** JSON {condition, size, current}; MouldResponse.data.records: the caller's templates by name, newest first. */
    private Object mouldPage(Http.Req req) {
        String condition = req.param("condition");
        String key = condition == null ? "" : condition.trim();
        int size = intParam(req, "size", 10);
        int current = intParam(req, "current", 1);
        synchronized (state) {
            String me = req.account().userName;
            List<Mould> mine = new ArrayList<>();
            for (Mould m : moulds) {
                if (me.equals(m.doctor) && m.name.contains(key)) mine.add(m);
            }
            mine.sort(Comparator.comparing((Mould m) -> m.createTime).reversed());
            List<Object> records = new ArrayList<>();
            for (int i = (current - 1) * size; i >= 0 && i < mine.size() && i < current * size; i++) {
                records.add(mould(mine.get(i), false));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", records);
            page.put("total", mine.size());
            page.put("size", size);
            page.put("current", current);
            return page;
        }
    }

    /** GET prescriptionId; MouldResponse/MouldListResponse.data: one of the caller's templates. */
    private Object mouldInfo(Http.Req req) {
        String id = req.required("prescriptionId");
        synchronized (state) {
            return mould(ownMould(req, id), true);
        }
    }

    /**
     * JSON {presciptionModelId (empty: new), modelName, advice, remark, isChildren, preAppendId,
     * icdId, tailAppendId, westernVoList, secondList, type}. Name and main diagnosis are required.
     */
    private Object saveMould(Http.Req req) {
        String id = req.param("presciptionModelId");
        String name = req.param("modelName");
        String icdId = req.param("icdId");
        if (name == null || name.trim().isEmpty()) {
            throw new Http.Fail(BAD_REQUEST, "模板名称不能为空");
        }
        if (icdId == null || icdId.trim().isEmpty()) {
            throw new Http.Fail(BAD_REQUEST, "主诊断不能为空");
        }
        synchronized (state) {
            Mould m;
            if (id == null || id.isEmpty()) {
                m = new Mould();
                m.id = state.nextId();
                m.doctor = req.account().userName;
                m.createTime = State.now();
                moulds.add(m);
            } else {
                m = ownMould(req, id);
            }
            m.name = name.trim();
            m.type = intParam(req, "type", 0);
            m.advice = req.param("advice");
            m.remark = req.param("remark");
            m.preAppendId = req.param("preAppendId");
            m.icdId = icdId;
            m.tailAppendId = req.param("tailAppendId");
            m.westernList = array(req, "westernVoList");
            m.secondList = array(req, "secondList");
            return null;
        }
    }

    /** GET prescriptionId; deletes one of the caller's templates. */
    private Object deleteMould(Http.Req req) {
        String id = req.required("prescriptionId");
        synchronized (state) {
            moulds.remove(ownMould(req, id));
            return null;
        }
    }

    // ---- registration ----

    /** Form name (optional); DoctorResponse.data: departments {id, name} whose name contains it. */
    private Object deptNameLists(Http.Req req) {
        String name = req.param("name");
        String key = name == null ? "" : name.trim();
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (Department d : departments) {
                if (!d.name.contains(key)) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", d.id);
                o.put("name", d.name);
                o.put("deptName", d.name);
                out.add(o);
            }
            return out;
        }
    }

    /** Form id (department); DoctorResponse.data: the department's doctors. */
    private Object doctorInfoLists(Http.Req req) {
        String id = req.required("id");
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (Doctor d : doctors) {
                if (id.equals(d.deptId)) out.add(doctorRow(d));
            }
            return out;
        }
    }

    /**
     * Form patientId, receiverDocId, oneselfState, resourceIdList ("7,9,"); the doctor must be in
     * the directory, the description is required and every id must be a recorded resource.
     */
    private Object savePatientState(Http.Req req) {
        String patientId = req.required("patientId");
        String receiverDocId = req.required("receiverDocId");
        String oneselfState = req.param("oneselfState");
        String ids = req.param("resourceIdList");
        if (oneselfState == null || oneselfState.trim().isEmpty()) {
            throw new Http.Fail(BAD_REQUEST, "请填写病情描述");
        }
        synchronized (state) {
            doctorById(receiverDocId);
            Registration r = new Registration();
            for (String rid : (ids == null ? "" : ids).split(",")) {
                if (rid.trim().isEmpty()) continue;
                boolean known = false;
                for (State.Resource res : state.resources) {
                    if (res.resourceId.equals(rid.trim())) known = true;
                }
                if (!known) throw new Http.Fail(NOT_FOUND, "图片不存在");
                r.resourceIds.add(rid.trim());
            }
            r.id = state.nextId();
            r.patientId = patientId;
            r.receiverDocId = receiverDocId;
            r.oneselfState = oneselfState;
            r.createTime = State.now();
            registrations.add(r);
            return null;
        }
    }

    // ---- helpers (callers hold the state lock) ----

    private Map<String, Object> category(Category c) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", c.id);
        g.put("groupName", c.groupName);
        g.put("num", Integer.toString(patientsOf(c).size()));
        g.put("flag", false);
        return g;
    }

    private List<TbPatient> patientsOf(Category c) {
        List<TbPatient> out = new ArrayList<>();
        for (TbPatient t : tbPatients) {
            if (c.id.equals(t.categoryId)) out.add(t);
        }
        return out;
    }

    /** A Patient bean row: id is the patient's patientId, tbPatientId the doctor's record. */
    private Map<String, Object> patientRow(TbPatient t) {
        State.Patient p = state.patientByUserId(t.patientUserId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", p.patientId);
        o.put("patientId", p.patientId);
        o.put("tbPatientId", t.id);
        o.put("patientName", p.name);
        o.put("sex", p.sex);
        o.put("patientSex", p.sex);
        o.put("age", Integer.toString(p.age));
        o.put("diagnoseName", t.diagnoseName);
        o.put("updateTime", t.updateTime);
        return o;
    }

    private Category categoryById(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    private Category ownCategory(Http.Req req, String id) {
        Category c = categoryById(id);
        if (c == null || !c.doctor.equals(req.account().userName)) {
            throw new Http.Fail(NOT_FOUND, "分组不存在");
        }
        return c;
    }

    private TbPatient ownRecord(Http.Req req, String id) {
        for (TbPatient t : tbPatients) {
            if (t.id.equals(id) && t.doctor.equals(req.account().userName)) return t;
        }
        throw new Http.Fail(NOT_FOUND, "患者不存在");
    }

    private Doctor doctorById(String id) {
        for (Doctor d : doctors) {
            if (d.id.equals(id)) return d;
        }
        throw new Http.Fail(NOT_FOUND, "医生不存在");
    }

    private Doctor doctorOfAccount(State.Account a) {
        for (Doctor d : doctors) {
            if (a != null && a.userName.equals(d.userName)) return d;
        }
        throw new Http.Fail(NOT_FOUND, "医生不存在");
    }

    /** A DoctorResponse.Doctor row; a linked account supplies the name, title and avatar. */
    private Map<String, Object> doctorRow(Doctor d) {
        State.Account a = d.userName == null ? null : state.accountByUserName(d.userName);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", d.id);
        o.put("docName", a != null ? a.name : d.docName);
        o.put("jobTitleName", a != null ? a.jobTitle : d.jobTitleName);
        String deptName = "";
        for (Department dep : departments) {
            if (dep.id.equals(d.deptId)) deptName = dep.name;
        }
        o.put("deptName", deptName);
        o.put("hosName", d.hosName);
        o.put("fee", d.fee);
        o.put("num", d.num);
        o.put("docGoodAtNames", d.docGoodAtNames);
        o.put("avatar", a != null ? a.avatar : d.avatar);
        return o;
    }

    private Team teamById(String id) {
        for (Team t : teams) {
            if (t.id.equals(id)) return t;
        }
        throw new Http.Fail(NOT_FOUND, "团队不存在");
    }

    private Team ledTeam(Http.Req req, String id) {
        Team t = teamById(id);
        if (!t.leader.equals(req.account().docId)) {
            throw new Http.Fail(NO_PERMISSION, "只有团队负责人可以修改团队");
        }
        return t;
    }

    private Map<String, Object> team(Team t) {
        Map<String, Object> leader = doctorRow(doctorById(t.leader));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Long.parseLong(t.id));
        o.put("name", t.name);
        o.put("description", t.description);
        o.put("hospitalName", t.hospitalName);
        o.put("leaderDoctorName", leader.get("docName"));
        o.put("leaderDoctorTitle", leader.get("jobTitleName"));
        o.put("score", t.score);
        o.put("goodAtNames", t.goodAtNames);
        o.put("thumbnailUrl", t.thumbnailUrl);
        return o;
    }

    private Mould ownMould(Http.Req req, String id) {
        for (Mould m : moulds) {
            if (m.id.equals(id) && m.doctor.equals(req.account().userName)) return m;
        }
        throw new Http.Fail(NOT_FOUND, "模板不存在");
    }

    /**
     * A template in the shape of both MouldResponse.Mould and MouldListResponse.Mould: the advice
     * also as diagnoseResult, the diagnosis names looked up from the prescribing dictionaries and,
     * withLists, the medicines and the secondary diagnoses with both beans' field names (a page's
     * records are summaries: the app passes them on in intents as Serializable).
     */
    private Map<String, Object> mould(Mould m, boolean withLists) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("prescriptionId", m.id);
        o.put("name", m.name);
        o.put("type", m.type);
        o.put("advice", m.advice);
        o.put("diagnoseResult", m.advice);
        o.put("remark", m.remark);
        o.put("preAppendId", m.preAppendId);
        o.put("preAppend", dictName("diagnose_prefix", m.preAppendId));
        o.put("icdId", m.icdId);
        o.put("icd", icdName(m.icdId));
        o.put("tailAppendId", m.tailAppendId);
        o.put("tailAppend", dictName("diagnose_suffix", m.tailAppendId));
        o.put("createTime", m.createTime);
        if (!withLists) return o;
        o.put("westernList", m.westernList.deepCopy());
        JsonArray second = new JsonArray();
        for (JsonElement e : m.secondList) {
            if (!e.isJsonObject()) continue;
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (!s.has("icd") && s.has("diagnoseName")) s.add("icd", s.get("diagnoseName"));
            if (!s.has("preAppend") && s.has("preAppendName")) s.add("preAppend", s.get("preAppendName"));
            if (!s.has("tailAppend") && s.has("tailAppendName")) s.add("tailAppend", s.get("tailAppendName"));
            second.add(s);
        }
        o.put("secondList", second);
        return o;
    }

    /** Name of a diagnosis prefix/suffix code in the prescribing section's "dicts"; "" if none. */
    private String dictName(String category, String code) {
        JsonObject rx = state.seed.prescribing;
        if (code == null || code.isEmpty() || rx == null || !rx.has("dicts")) return "";
        JsonElement entries = rx.getAsJsonObject("dicts").get(category);
        if (entries == null || !entries.isJsonArray()) return "";
        for (JsonElement e : entries.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("code") && code.equals(o.get("code").getAsString())) return o.get("name").getAsString();
        }
        return "";
    }

    /** Name of an ICD id in the prescribing section's "icds"; "" if none. */
    private String icdName(String icdId) {
        JsonObject rx = state.seed.prescribing;
        if (icdId == null || icdId.isEmpty() || rx == null || !rx.has("icds")) return "";
        for (JsonElement e : rx.getAsJsonArray("icds")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("icdId") && icdId.equals(o.get("icdId").getAsString())) return o.get("name").getAsString();
        }
        return "";
    }

    private static JsonArray array(Http.Req req, String name) {
        String raw = req.param(name);
        if (raw == null || raw.isEmpty()) return new JsonArray();
        JsonElement e = JsonParser.parseString(raw);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int intParam(Http.Req req, String name, int fallback) {
        String v = req.param(name);
        try {
            return v == null || v.trim().isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Http.Fail(BAD_REQUEST, "参数格式错误: " + name);
        }
    }
}
