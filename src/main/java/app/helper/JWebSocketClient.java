/*
 * Extends the Java-WebSocket client with callbacks that only log. Connecting, framing and sending
 * all come from WebSocketClient.
 */
package app.helper;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 长连接客户端，回调由使用者重写
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        Log.d("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        // Errors are logged at error level together with the exception, unlike the other
        // callbacks.
        Log.e("JWebSocketClient", "onError()", ex);
    }
}
