/*
 * Keeps a WebSocket connection open for BaseApplication.currentUserId and relays between the
 * server and the app through EventBus. Incoming text is parsed into WebSocketWrapper and
 * dispatched by its command, cmd or code. WebSocket events posted with eventFlag 1 or 4 are sent
 * out. A main-thread Handler drives two loops. One is a 10 s heartbeat that also creates or
 * reconnects the client. The other resends everything in BaseApplication.runningCalls every 5 s
 * until a server reply with code 10000 or 10001 and the same clientId removes the entry.
 */
package com.taltevex.ysg.doctor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.Logout;
import com.taltevex.ysg.doctor.eventbus.WebSocket;
import com.taltevex.ysg.doctor.eventbus.WebSocketWrapper;
import com.taltevex.ysg.doctor.ui.LoginActivity;

import app.helper.ToastUtils;
import app.helper.JWebSocketClient;

import app.http.HttpClientManager;

import app.util.LogUtil;
import app.util.SharedPrefs;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service {
    public JWebSocketClient client;
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    private Handler mHandler = new Handler();
    /**
     * Each run reconnects a closed client, sends heartbeat cmd 13 over an open one, or builds a
     * new client when none exists. It then re-posts itself. reconnectWs removes pending heartbeat
     * posts, but the re-post below comes after that removal, so the 10 s loop keeps going.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    sendMsg("{'cmd':13,'hbbyte':'heartbeat'}");
                }
            } else {
                //如果client已为空，重新初始化websocket
                initSocketClient();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
        }
    };
    /**
     * Entries are resent as their JSON form; an entry stays in runningCalls, and keeps being
     * resent, until onMessage removes it by clientId.
     */
    private Runnable repeatMessageRunnable = new Runnable() {
        @Override
        public void run() {
            Iterator<Map.Entry<String, WebSocket>> iterator = BaseApplication.runningCalls.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WebSocket> next = iterator.next();
                sendMsg(JSON.toJSONString(next.getValue()));
            }
            mHandler.postDelayed(this, 5000);//每隔一定的时间，重发未确认的消息
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("aaaaaaaaaaaaaaaaaa","onCreate  service");
        // On API 26+, a minimum-importance channel is created, the service briefly goes to the
        // foreground, and stopForeground(true) at once removes the notification again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("WebSocketService", "WebSocketService", NotificationManager.IMPORTANCE_MIN);
            channel.enableVibration(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "WebSocketService")
                    .setSmallIcon(R.mipmap.icon)
                    .build();
            startForeground(1, notification);
            stopForeground(true);
        }
        EventBus.getDefault().register(this);
        // No connection is opened here: the client is built in onStartCommand, or by the first
        // heartbeat 10 s later if it is still null.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        mHandler.postDelayed(repeatMessageRunnable, 5000);//开启消息重发
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开启重连
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        // reconnectBlocking waits until the handshake succeeds or fails, so it runs on a new
        // thread instead of blocking the Handler's looper.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        // With no user id, no client is created and client stays as it was; a later heartbeat
        // tries again if client is null.
        if (BaseApplication.currentUserId==null){
            return;
        }
        URI uri = URI.create(HttpClientManager.socketUrl("wss://im.example:20211/imserver/?username=" + BaseApplication.currentUserId));
        client = new JWebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
                WebSocketCmd webSocketCmd = new WebSocketCmd(19, 0, BaseApplication.currentUserId,"","");
                sendMsg(JSON.toJSONString(webSocketCmd));
            }

            private void showPatientBusy() {
                ToastUtils.showToast(WebSocketService.this,"当前患者正在通话中");
            }
            private void showAccountElsewhere() {
                ToastUtils.showToast(WebSocketService.this,"你的账号在其他设备登录");
            }
            private void showPatientContinue() {
                ToastUtils.showToast(WebSocketService.this,"患者选择继续咨询");
            }

            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                // Branches are tried in order: command 11 and 20 first, then the cmd values, then
                // code 10000/10001. Only the first match runs, and any other message is dropped.
                WebSocketWrapper wrapper = JSON.parseObject(message, WebSocketWrapper.class);
                if (wrapper.command == 11) {//聊天信息
                    // eventFlag 0 stops onMessageEvent, which also receives this post, from
                    // sending the incoming message back out. The reply with cmd 21 carries the
                    // message id as both msgId and id.
                    wrapper.data.eventFlag=0;
                    EventBus.getDefault().post(wrapper.data);
                    WebSocketCmd webSocketCmd = new WebSocketCmd(21, 0, BaseApplication.currentUserId, wrapper.data.id,wrapper.data.id);
                    sendMsg(JSON.toJSONString(webSocketCmd));
                } else if (wrapper.command == 20) {//离线消息
                    handlerOfflineMessage(message);
                } else if(wrapper.cmd==30){  //患者繁忙
                    WebSocketCmd webSocketCmd = new WebSocketCmd(21, 0, BaseApplication.currentUserId, wrapper.id,wrapper.id);
                    sendMsg(JSON.toJSONString(webSocketCmd));
                    // The toast is posted to mHandler, which was created with the service on the
                    // main looper, so it shows there rather than on whatever thread delivers
                    // onMessage.
                    mHandler.post(()-> showPatientBusy());
                    EventBus.getDefault().post(wrapper);
                }else if(wrapper.cmd==105){   //会议消息
                    Log.e("会议cmd111---",""+wrapper.cmd);
                    EventBus.getDefault().post(wrapper);
                }else if(wrapper.cmd==106){  //相同账号登录
                    // closeConnect also stops the heartbeat and nulls client, so nothing
                    // reconnects until onStartCommand runs again. The login state is then cleared
                    // in memory and in SharedPrefs before LoginActivity opens.
                    closeConnect();
                    EventBus.getDefault().post(new Logout(1));
                    HttpClientManager.getInstance().clearCookies();
                    BaseApplication.currentUserId = "";
                    HttpClientManager.getInstance().authToken = "";
                    SharedPrefs.getInstance().putString(WebSocketService.this, "token", "");
                    mHandler.post(()-> showAccountElsewhere());
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
                    // context.
                    startActivity(new Intent(WebSocketService.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if(wrapper.cmd==103){
                    WebSocketCmd webSocketCmd = new WebSocketCmd(21, 0, BaseApplication.currentUserId, wrapper.id,wrapper.id);
                    sendMsg(JSON.toJSONString(webSocketCmd));
                    EventBus.getDefault().post(wrapper);
                }else if(wrapper.cmd==102){ //患者选择继续咨询
                    WebSocketCmd webSocketCmd = new WebSocketCmd(21, 0, BaseApplication.currentUserId, wrapper.id,wrapper.id);
                    sendMsg(JSON.toJSONString(webSocketCmd));
                    mHandler.post(()-> showPatientContinue());
                }else if(wrapper.code==10000){
                    EventBus.getDefault().post(wrapper);
                    BaseApplication.runningCalls.remove(wrapper.clientId);
                }else if(wrapper.code==10001){
                    EventBus.getDefault().post(wrapper);
                    BaseApplication.runningCalls.remove(wrapper.clientId);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                Log.e("JWebSocketClientService", reason);
            }
        };

        connect();
        // A timeout of 0 turns off Java-WebSocket's own lost-connection check, which leaves
        // liveness to heartbeatRunnable.
        client.setConnectionLostTimeout(0);
    }

    /**
     * 处理离线消息
     */
    private void handlerOfflineMessage(String message) {
        // Expects a shape like {"data":{"friends":{"a":[m1,m2],"b":[m3]}}}, where each friend
        // value is an array. This example posts three WebSocket events, in array order within a
        // friend but in HashMap order across friends.
        JSONObject jsonObject = JSON.parseObject(message);
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject friendsObject = data.getJSONObject("friends");
        //解析出来的数据
        Map<String, Object> friends = new HashMap();
        for (Map.Entry<String, Object> entry : friendsObject.entrySet()) {
            friends.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : friends.entrySet()) {
            JSONArray arrays = JSON.parseArray(entry.getValue().toString());
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                WebSocket webSocket = JSON.parseObject(object.toJSONString(), WebSocket.class); //将数组中的对象转换成实体对象
                EventBus.getDefault().post(webSocket);
            }
        }
    }

    private void connect() {
        // connectBlocking waits for the handshake, so it runs on a new thread to keep the caller's
        // thread free.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public void sendMsg(String msg) {
        // With no client the message is dropped. Any exception from send is caught and ignored, so
        // the caller gets no error, and only entries held in runningCalls are sent again.
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            try {
                client.send(msg);
            } catch (Exception e) {

            }
        }
    }

    private void closeConnect() {
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // client is nulled in finally even if close throws, so a later initSocketClient call
            // always starts from a fresh client.
            client = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the client. START_STICKY asks the system to recreate the
        // service after it is killed, which calls this again.
        if (null != client) {
            client.close();
        }
        initSocketClient();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.errorDefaultTagStack("服务onDestroy方法");
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(repeatMessageRunnable);
        closeConnect();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        // Flag 1 stamps the message with the current time in ms and fixed roleType 1, chatType 2
        // and cmd 11. It is then sent and kept in runningCalls under clientId for resending, where
        // a repeated clientId overwrites the earlier entry. Flag 4 is sent once and not tracked;
        // any other flag is ignored.
        if (webSocket.eventFlag == 1) {
            webSocket.createTime = "" + System.currentTimeMillis();
            webSocket.roleType = 1;
            webSocket.chatType=2;
            webSocket.cmd=11;
            sendMsg(JSON.toJSONString(webSocket));
            BaseApplication.runningCalls.put(webSocket.clientId,webSocket);
        }else if(webSocket.eventFlag==4){
            sendMsg(JSON.toJSONString(webSocket));
        }
    }
}
