// Stand-in for the XYLink video-call SDK's NemoSDK (com.ainemo.sdk.otf), which is not served by Maven
// Central. The video service and its device/renderer are not rebuilt: the account login and the call
// report success through their callbacks on the main thread, so the screens go on.
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;

public class NemoSDK {

    private static final NemoSDK INSTANCE = new NemoSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void loginXYlinkAccount(String account, String password, ConnectNemoCallback callback) {
        mainHandler.post(() -> callback.onSuccess(new LoginResponseData(), false));
    }

    public void makeCall(String number, String password, MakeCallResponse response) {
        mainHandler.post(response::onCallSuccess);
    }

    public void hangup() {
    }
}
