// Stand-in for the clinic's backend (test/dev use only): HTTP API on 127.0.0.1:<port>, chat socket on <port>+1.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app keeps each request's path and sends it to {@link #origin()}. Paths are routed by their
 * tail after a known prefix, so both facades reach one handler:
 * /ysgapp/app/userDoc/login and /app/api/app/userDoc/login serve "userDoc/login";
 * /chat/imserver/minio/getPresignedUrl and /business/chat/imserver/minio/getPresignedUrl serve
 * "imserver/minio/getPresignedUrl". Every reply is {code, msg, message, data} with code 200 on
 * success; routes that need a token answer code 401 when Authorization holds no live token.
 * New endpoints: one {@link #route} line in an install() and one handler method.
 */
public final class Backend {

    /** Path prefixes stripped before routing (longest first). */
    private static final String[] PREFIXES = {"/business/chat/", "/app/api/app/", "/ysgapp/app/", "/chat/"};

    final State state;
    final HttpServer http;
    final ChatSocket socket;
    private final ExecutorService executor;
    private final Map<String, Http.Route> routes = new LinkedHashMap<>();
    private final int port;
    private volatile boolean verbose;
    private AccountApi accounts;
    private GroupApi groups;
    /** Object storage (presigned URLs); other areas store uploads through it. */
    StorageApi storage;
    private ChatApi chat;

    private Backend(int httpPort) throws Exception {
        this.state = State.fromSeed();
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        this.port = http.getAddress().getPort();
        if (port + 1 > 65535) {
            http.stop(0);
            throw new IOException("no room for the socket port above " + port);
        }
        this.socket = new ChatSocket(state, port + 1);
        try {
            socket.startAndWait();
        } catch (Exception e) {
            http.stop(0);
            try {
                socket.stop(100);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            throw e;
        }
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        accounts = AccountApi.install(this);
        storage = StorageApi.install(this);
        DoctorApi.install(this);
        groups = GroupApi.install(this);
        chat = ChatApi.install(this);
        PrescribingApi.install(this);
        NurseApi.install(this);
        http.start();
    }

    /**
     * Starts the stand-in on 127.0.0.1: HTTP on httpPort and the chat socket on httpPort+1. With
     * 0 it picks a free pair of ports.
     */
    public static Backend start(int httpPort) {
        Exception last = null;
        for (int attempt = 0; attempt < (httpPort == 0 ? 20 : 1); attempt++) {
            try {
                return new Backend(httpPort);
            } catch (Exception e) {
                last = e;
            }
        }
        throw new IllegalStateException("cannot start the backend stand-in on port " + httpPort, last);
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:<port>" */
    public String origin() {
        return "http://127.0.0.1:" + port;
    }

    /** "ws://127.0.0.1:<port+1>/imserver/" (the app appends ?username=<userId>). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + (port + 1) + "/imserver/";
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        executor.shutdownNow();
    }

    /** Registers an endpoint under its path tail, e.g. "userDoc/login". */
    void route(String tail, boolean needsToken, Http.Handler handler) {
        if (routes.put(tail, new Http.Route(needsToken, handler)) != null) {
            throw new IllegalStateException("route registered twice: " + tail);
        }
    }

    static String tailOf(String path) {
        for (String p : PREFIXES) {
            if (path.startsWith(p)) return path.substring(p.length());
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code;
        JsonObject reply;
        Http.Route route = routes.get(tailOf(path));
        if (route == null) {
            reply = Http.envelope(404, "没有这个接口: " + path, null);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> HTTP 404");
            Http.sendJson(ex, 404, reply);
            return;
        }
        try {
            Http.Req req = new Http.Req(ex, tailOf(path));
            synchronized (state) {
                req.session = state.sessions.get(req.token);
            }
            if (route.needsToken && req.session == null) {
                throw new Http.Fail(Http.UNAUTHORIZED, req.token.isEmpty()
                        ? "未登录，请先登录" : "登录已失效，请重新登录");
            }
            Object data = route.handler.handle(req);
            code = Http.OK;
            reply = Http.envelope(Http.OK, "success", data);
        } catch (Http.Fail f) {
            code = f.code;
            reply = Http.envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            code = 500;
            reply = Http.envelope(500, "服务器内部错误: " + e, null);
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> code " + code);
        Http.sendJson(ex, 200, reply);
    }

    // ---- for tests: acting as the other party and looking at the state ----

    /** The consultations, cloud-clinic visits and nurse consultations (lock on state() while reading). */
    public ChatApi chat() {
        return chat;
    }

    /** The live state; lock on it while reading or changing it. */
    public State state() {
        return state;
    }

    /** The groups area's state (patients, teams, templates, registrations); lock on state() while using it. */
    public GroupApi groups() {
        return groups;
    }

    /**
     * Takes a chat message as a patient (or any party) would send it: JSON in the shape of the
     * app's WebSocket bean, needing from, to and diagnoseId (content, msgType, src, time, preId,
     * ... optional). It is stored and pushed to "to" as command 11, or kept as offline if "to" is
     * not connected. Returns the message id the app will ack.
     */
    public String sendToUser(String toUserId, String jsonMessage) {
        JsonObject f = JsonParser.parseString(jsonMessage).getAsJsonObject();
        synchronized (state) {
            State.ChatMessage m = new State.ChatMessage();
            m.id = state.nextId();
            m.from = ChatSocket.str(f, "from");
            m.to = toUserId;
            m.clientId = ChatSocket.str(f, "clientId");
            m.diagnoseId = ChatSocket.str(f, "diagnoseId");
            m.docId = ChatSocket.str(f, "docId");
            m.docName = ChatSocket.str(f, "docName");
            m.docAvatar = ChatSocket.str(f, "docAvatar");
            m.content = ChatSocket.str(f, "content");
            m.src = ChatSocket.str(f, "src");
            m.picType = ChatSocket.str(f, "picType");
            m.preId = ChatSocket.str(f, "preId");
            m.msgType = ChatSocket.intOf(f, "msgType");
            m.time = ChatSocket.intOf(f, "time");
            m.roleType = ChatSocket.intOf(f, "roleType");
            m.chatType = ChatSocket.intOf(f, "chatType");
            m.receivedAt = System.currentTimeMillis();
            String ct = ChatSocket.str(f, "createTime");
            m.createTime = ct == null ? ChatApi.format(m.receivedAt, "yyyy-MM-dd HH:mm") : ct;
            if (m.from == null || m.diagnoseId == null) {
                throw new IllegalArgumentException("message needs from and diagnoseId: " + jsonMessage);
            }
            state.messages.add(m);
            socket.route(m);
            return m.id;
        }
    }

    /** A text message (msgType 0) from fromUserId to toUserId in a consultation; returns its id. */
    public String sendText(String fromUserId, String toUserId, String diagnoseId, String text) {
        JsonObject f = new JsonObject();
        f.addProperty("from", fromUserId);
        f.addProperty("diagnoseId", diagnoseId);
        f.addProperty("content", text);
        f.addProperty("msgType", 0);
        f.addProperty("chatType", 2);
        return sendToUser(toUserId, f.toString());
    }

    /** Pushes a raw frame (e.g. {"cmd":103,"id":"..."}) to the user's sockets; false if none is bound. */
    public boolean pushFrame(String userId, String frame) {
        synchronized (state) {
            return socket.sendTo(userId, frame);
        }
    }

    public boolean isConnected(String userId) {
        synchronized (state) {
            return socket.isBound(userId);
        }
    }

    /** Waits until the user's socket has bound (cmd 19); false on timeout. */
    public boolean awaitConnected(String userId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!isConnected(userId)) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** Logs the account in as the login endpoint would (kicking an open session) and returns the token. */
    public String login(String userName) {
        synchronized (state) {
            State.Account a = state.accountByUserName(userName);
            if (a == null) throw new IllegalArgumentException("no account " + userName);
            return (String) accounts.openSession(a).get("token");
        }
    }

    /** userName or password as LoginActivity sends them (AES with the seed's loginKey). */
    public String encryptForLogin(String plain) {
        return AccountApi.encrypt(plain, state.loginKey);
    }

    /**
     * Runs the stand-in by itself: HTTP port from args[0], else from -Dstandin.port, else 8099;
     * the socket listens on port+1.
     */
    public static void main(String[] args) throws InterruptedException {
        String arg = args.length > 0 ? args[0] : System.getProperty("standin.port", "8099");
        int port = Integer.parseInt(arg.trim());
        Backend b = start(port);
        b.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("Backend stand-in (test/dev only)");
        System.out.println("  HTTP   " + b.origin());
        System.out.println("  socket " + b.socketUrl() + "?username=<userId>");
        System.out.println("  login key (AES/CBC, IV \"16-Bytes--String\", URL-safe Base64): " + b.state.loginKey);
        System.out.println("  accounts:");
        for (State.Account a : b.state.accounts) {
            System.out.printf("    %-10s %-12s %-10s userId=%s docId=%s isAudit=%d%n",
                    a.userName, a.password, a.role, a.userId, a.docId, a.isAudit);
        }
        System.out.println("  WeWork codes: " + b.state.qywxCodes);
        System.out.println("  e.g. userName=doctor01 encrypted: " + b.encryptForLogin("doctor01"));
        Thread.currentThread().join();
    }
}
