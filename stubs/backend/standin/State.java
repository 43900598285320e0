// Stand-in for the clinic's backend (test/dev use only): the in-memory state, seeded from seed.json.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Everything the stand-in knows. Callers lock on the State object while they read or change it. */
public final class State {

    // ---- seeded data (shape of seed.json) ----

    public static final class Account {
        public String userName;
        public String password;
        public String role;
        public String userId;
        public String docId;
        public String name;
        public String sex;
        public String jobTitle;
        public String mobile;
        public String avatar;
        public int hosType;
        public int isAudit;
        public String isPrescription;
        public String easyPassword;
        public VideoAccount videoAccount;
        public String goodAt;
        public String goodAtInfo;
        public String introduction;
        /** Token of the live session, null when logged out. */
        public transient String token;
    }

    public static final class VideoAccount {
        public String account;
        public String password;
    }

    public static final class Patient {
        public String userId;
        public String patientId;
        public String name;
        public String sex;
        public int age;
        public String mobile;
        public String avatar;
    }

    public static final class Version {
        public String source;
        public String type;
        public int vision;
        public int isUpdate;
        public String platform;
        public String url;
        public String apkUrl;
    }

    static final class Seed {
        String loginKey;
        List<Account> accounts = new ArrayList<>();
        Map<String, String> qywxCodes = new LinkedHashMap<>();
        List<Patient> patients = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
        /** Each area's own seed section, read by its *Api class. */
        com.google.gson.JsonObject doctor = new com.google.gson.JsonObject();
        com.google.gson.JsonObject groups = new com.google.gson.JsonObject();
        com.google.gson.JsonObject chat = new com.google.gson.JsonObject();
        com.google.gson.JsonObject prescribing = new com.google.gson.JsonObject();
        com.google.gson.JsonObject nurse = new com.google.gson.JsonObject();
    }

    final Seed seed;

    // ---- runtime data ----

    /** A login session: the token the app sends in Authorization and whose it is. */
    public static final class Session {
        public final String token;
        public final Account account;
        public final long createdAt = System.currentTimeMillis();

        Session(String token, Account account) {
            this.token = token;
            this.account = account;
        }
    }

    /** A chat message as stored (the fields of the app's WebSocket bean plus delivery state). */
    public static final class ChatMessage {
        public String id;
        public String clientId;
        public String from;
        public String to;
        public String diagnoseId;
        public String docId;
        public String docName;
        public String docAvatar;
        public String content;
        public String src;
        public String picType;
        public String preId;
        public int msgType;
        public int time;
        public int roleType;
        public int chatType;
        public String createTime;
        /** Epoch millis when the server took the message. */
        public long receivedAt;
        public boolean delivered;
        /** Epoch millis of the read receipt, 0 while unread. */
        public long readAt;
    }

    /** Bytes put through a presigned URL. */
    public static final class StoredObject {
        public String bucket;
        public String objectId;
        public String contentType;
        public byte[] bytes;
        public long storedAt;
    }

    /** A row recorded by insertTbresource. */
    public static final class Resource {
        public String resourceId;
        public String bucket;
        public String type;
        public String objectName;
        public String introduction;
        public String relationId;
        public String size;
        public String isIm;
        public String checkStatus;
        public String ownerUserId;
        public String createTime;
    }

    public final String loginKey;
    public final List<Account> accounts;
    public final Map<String, String> qywxCodes;
    public final List<Patient> patients;
    public final List<Version> versions;

    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final List<ChatMessage> messages = new ArrayList<>();
    /** Per user id: ids of messages waiting for that user to come online. */
    public final Map<String, List<String>> offline = new LinkedHashMap<>();
    /** Key "bucket/objectId". */
    public final Map<String, StoredObject> objects = new LinkedHashMap<>();
    public final List<Resource> resources = new ArrayList<>();

    private final AtomicLong sequence = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    private State(Seed seed) {
        this.seed = seed;
        this.loginKey = seed.loginKey;
        this.accounts = seed.accounts;
        this.qywxCodes = seed.qywxCodes;
        this.patients = seed.patients;
        this.versions = seed.versions;
    }

    /** Reads standin/seed.json from the class path. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/seed.json is not on the class path");
            }
            Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            return new State(seed);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read standin/seed.json", e);
        }
    }

    // ---- look-ups ----

    public Account accountByUserName(String userName) {
        for (Account a : accounts) {
            if (a.userName.equals(userName)) return a;
        }
        return null;
    }

    public Account accountByUserId(String userId) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) return a;
        }
        return null;
    }

    public Patient patientByUserId(String userId) {
        for (Patient p : patients) {
            if (p.userId.equals(userId)) return p;
        }
        return null;
    }

    public ChatMessage messageById(String id) {
        for (ChatMessage m : messages) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public ChatMessage messageByClientId(String from, String clientId) {
        if (clientId == null) return null;
        for (ChatMessage m : messages) {
            if (clientId.equals(m.clientId) && from.equals(m.from)) return m;
        }
        return null;
    }

    public List<ChatMessage> messagesOfDiagnosis(String diagnoseId) {
        List<ChatMessage> out = new ArrayList<>();
        for (ChatMessage m : messages) {
            if (diagnoseId.equals(m.diagnoseId)) out.add(m);
        }
        return out;
    }

    // ---- ids and times ----

    /** Next numeric id as a string; ids are unique across all kinds. */
    public String nextId() {
        return Long.toString(sequence.incrementAndGet());
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
