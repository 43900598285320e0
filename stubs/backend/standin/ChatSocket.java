// Stand-in for the clinic's backend (test/dev use only): the chat socket (/imserver/?username=<userId>).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Frames as WebSocketService reads and writes them (parsed leniently: the heartbeat is
 * single-quoted). Client to server: cmd 19 bind {userid}, cmd 13 heartbeat, cmd 11 chat, cmd 21
 * ack {id}, cmd 24 read receipt {msgId, diagnoseId}. Server to client: {command:11, data:msg},
 * {command:20, data:{friends:{fromId:[msg..]}}}, {code:10000, clientId} (send ack), {cmd:106}
 * (same account logged in elsewhere), {cmd:24, msgId, ...} (read receipt to the sender).
 */
final class ChatSocket extends WebSocketServer {

    /** Per connection. */
    private static final class Conn {
        String userId;
        boolean bound;
        /** Got cmd 106: its frames are ignored from then on. */
        boolean kicked;
        /** Ids of messages pushed live and not yet acked with cmd 21. */
        final Set<String> unacked = new LinkedHashSet<>();
    }

    private final State state;
    /** userId to its bound connections. Guarded by state. */
    private final Map<String, Set<WebSocket>> online = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    ChatSocket(State state, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
    }

    /** Starts and waits until bound; throws when the port can't be had. */
    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat socket did not start");
        }
        if (startError != null) {
            throw startError;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        String path = resource.contains("?") ? resource.substring(0, resource.indexOf('?')) : resource;
        if (!path.equals("/imserver") && !path.equals("/imserver/")) {
            ws.close(1008, "unknown path " + path);
            return;
        }
        Conn c = new Conn();
        String query = resource.contains("?") ? resource.substring(resource.indexOf('?') + 1) : "";
        c.userId = Http.parseForm(query).get("username");
        ws.setAttachment(c);
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        Conn c = ws.getAttachment();
        if (c == null) return;
        synchronized (state) {
            unbind(ws, c);
            // pushed but never acked: keep them for the next connect
            for (String id : c.unacked) {
                State.ChatMessage m = state.messageById(id);
                if (m != null && !m.delivered) queueOffline(m);
            }
            c.unacked.clear();
        }
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Conn c = ws.getAttachment();
        if (c == null || c.kicked) return;
        JsonObject f;
        try {
            JsonElement e = JsonParser.parseString(text); // lenient: accepts {'cmd':13,...}
            if (!e.isJsonObject()) return;
            f = e.getAsJsonObject();
        } catch (RuntimeException bad) {
            return;
        }
        int cmd = intOf(f, "cmd");
        synchronized (state) {
            switch (cmd) {
                case 19:
                    bind(ws, c, str(f, "userid"));
                    break;
                case 13:
                    break; // heartbeat: the connection is alive, nothing to answer
                case 11:
                    chat(ws, c, f);
                    break;
                case 21:
                    ack(c, str(f, "id") != null ? str(f, "id") : str(f, "msgId"));
                    break;
                case 24:
                    readReceipt(c, f);
                    break;
                default:
                    break;
            }
        }
    }

    // ---- commands ----

    private void bind(WebSocket ws, Conn c, String userId) {
        if (userId == null || userId.isEmpty()) userId = c.userId;
        if (userId == null || userId.isEmpty()) return;
        if (c.bound && !userId.equals(c.userId)) unbind(ws, c);
        c.userId = userId;
        c.bound = true;
        online.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(ws);
        deliverOffline(ws, userId);
    }

    private void chat(WebSocket ws, Conn c, JsonObject f) {
        String from = c.bound ? c.userId : str(f, "from");
        String clientId = str(f, "clientId");
        String to = str(f, "to");
        if (from == null || to == null || to.isEmpty()) {
            JsonObject nack = new JsonObject();
            nack.addProperty("code", Http.PARAMS_INCOMPLETE);
            nack.addProperty("clientId", clientId);
            nack.addProperty("msg", "缺少发送人或接收人");
            ws.send(nack.toString());
            return;
        }
        State.ChatMessage m = state.messageByClientId(from, clientId);
        if (m == null) { // a resend of a stored message is only acked again
            m = new State.ChatMessage();
            m.id = state.nextId();
            m.clientId = clientId;
            m.from = from;
            m.to = to;
            m.diagnoseId = str(f, "diagnoseId");
            m.docId = str(f, "docId");
            m.docName = str(f, "docName");
            m.docAvatar = str(f, "docAvatar");
            m.content = str(f, "content");
            m.src = str(f, "src");
            m.picType = str(f, "picType");
            m.preId = str(f, "preId");
            m.msgType = intOf(f, "msgType");
            m.time = intOf(f, "time");
            m.roleType = intOf(f, "roleType");
            m.chatType = intOf(f, "chatType");
            m.receivedAt = System.currentTimeMillis();
            String ct = str(f, "createTime");
            m.createTime = ct == null || ct.isEmpty() ? ChatApi.format(m.receivedAt, "yyyy-MM-dd HH:mm") : ct;
            state.messages.add(m);
            route(m);
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("code", 10000);
        ack.addProperty("clientId", clientId);
        ack.addProperty("msgId", m.id);
        ack.addProperty("msg", "发送成功");
        ws.send(ack.toString());
    }

    private void ack(Conn c, String id) {
        if (id == null) return;
        c.unacked.remove(id);
        State.ChatMessage m = state.messageById(id);
        if (m != null && c.userId != null && c.userId.equals(m.to)) {
            m.delivered = true;
            List<String> q = state.offline.get(m.to);
            if (q != null) q.remove(m.id);
        }
    }

    private void readReceipt(Conn c, JsonObject f) {
        String msgId = str(f, "msgId");
        State.ChatMessage m = msgId == null ? null : state.messageById(msgId);
        String reader = c.userId;
        String target;
        if (m != null) {
            if (reader != null && !reader.equals(m.to)) return; // only the receiver can read it
            if (m.readAt == 0) m.readAt = System.currentTimeMillis();
            m.delivered = true;
            target = m.from;
        } else {
            target = str(f, "to");
        }
        if (target == null || target.equals(reader)) return;
        JsonObject out = new JsonObject();
        out.addProperty("cmd", 24);
        out.addProperty("msgId", msgId);
        out.addProperty("diagnoseId", m != null ? m.diagnoseId : str(f, "diagnoseId"));
        out.addProperty("from", reader);
        out.addProperty("to", target);
        sendTo(target, out.toString());
    }

    // ---- used by Backend ----

    /** Pushes the stored m to its receiver if bound, else keeps it as offline. Call under state lock. */
    void route(State.ChatMessage m) {
        Set<WebSocket> conns = online.get(m.to);
        if (conns == null || conns.isEmpty()) {
            queueOffline(m);
            return;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("command", 11);
        frame.add("data", toFrameData(m));
        String text = frame.toString();
        for (WebSocket ws : conns) {
            Conn c = ws.getAttachment();
            c.unacked.add(m.id);
            ws.send(text);
        }
    }

    /** Sends cmd 106 to every bound socket of the user and unbinds them. Call under state lock. */
    void kick(String userId) {
        Set<WebSocket> conns = online.remove(userId);
        if (conns == null) return;
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", 106);
        frame.addProperty("msg", "你的账号在其他设备登录");
        for (WebSocket ws : conns) {
            Conn c = ws.getAttachment();
            c.bound = false;
            c.kicked = true;
            if (ws.isOpen()) ws.send(frame.toString());
        }
    }

    /** Sends a raw frame to every bound socket of the user; false when none is bound. */
    boolean sendTo(String userId, String frame) {
        Set<WebSocket> conns = online.get(userId);
        if (conns == null || conns.isEmpty()) return false;
        for (WebSocket ws : conns) {
            if (ws.isOpen()) ws.send(frame);
        }
        return true;
    }

    boolean isBound(String userId) {
        Set<WebSocket> conns = online.get(userId);
        return conns != null && !conns.isEmpty();
    }

    // ---- helpers ----

    private void unbind(WebSocket ws, Conn c) {
        if (!c.bound) return;
        Set<WebSocket> conns = online.get(c.userId);
        if (conns != null) {
            conns.remove(ws);
            if (conns.isEmpty()) online.remove(c.userId);
        }
        c.bound = false;
    }

    private void queueOffline(State.ChatMessage m) {
        List<String> q = state.offline.computeIfAbsent(m.to, k -> new ArrayList<>());
        if (!q.contains(m.id)) q.add(m.id);
    }

    /** {command:20, data:{friends:{fromId:[msg..]}}}; the app does not ack these, so they count as delivered. */
    private void deliverOffline(WebSocket ws, String userId) {
        List<String> q = state.offline.remove(userId);
        if (q == null || q.isEmpty()) return;
        JsonObject friends = new JsonObject();
        for (String id : q) {
            State.ChatMessage m = state.messageById(id);
            if (m == null || m.delivered) continue;
            m.delivered = true;
            if (!friends.has(m.from)) friends.add(m.from, new JsonArray());
            friends.getAsJsonArray(m.from).add(toFrameData(m));
        }
        if (friends.size() == 0) return;
        JsonObject data = new JsonObject();
        data.add("friends", friends);
        JsonObject frame = new JsonObject();
        frame.addProperty("command", 20);
        frame.add("data", data);
        ws.send(frame.toString());
    }

    /** The message in the shape of the app's eventbus WebSocket bean. */
    static JsonObject toFrameData(State.ChatMessage m) {
        JsonObject d = new JsonObject();
        put(d, "id", m.id);
        put(d, "msgId", m.id);
        d.addProperty("cmd", 11);
        put(d, "from", m.from);
        put(d, "to", m.to);
        put(d, "diagnoseId", m.diagnoseId);
        put(d, "docId", m.docId);
        put(d, "docName", m.docName);
        put(d, "docAvatar", m.docAvatar);
        put(d, "content", m.content);
        put(d, "src", m.src);
        put(d, "picType", m.picType);
        put(d, "preId", m.preId);
        d.addProperty("msgType", m.msgType);
        d.addProperty("time", m.time);
        d.addProperty("roleType", m.roleType);
        d.addProperty("chatType", m.chatType);
        put(d, "createTime", m.createTime);
        put(d, "clientId", m.clientId);
        return d;
    }

    /** Leaves absent values out instead of writing null. */
    private static void put(JsonObject o, String name, String value) {
        if (value != null) o.addProperty(name, value);
    }

    static String str(JsonObject f, String name) {
        JsonElement e = f.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject f, String name) {
        String s = str(f, name);
        if (s == null || s.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
