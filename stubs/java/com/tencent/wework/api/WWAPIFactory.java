// Stand-in for the WeWork SDK's WWAPIFactory (com.tencent.wework.api), which is not served by Maven
// Central. The WeWork app and its sign-in service are not rebuilt: an authorization request is answered
// on the main thread with success (errCode 0), the request's state, and the code from the system
// property "wework.code" (default "qywx-doctor"), which a backend stand-in maps to the doctor account.
package com.tencent.wework.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return schema != null;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                if (!(message instanceof WWAuthMessage.Req) || schema == null) {
                    return false;
                }
                WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                resp.errCode = WWAuthMessage.ERR_OK;
                resp.code = System.getProperty("wework.code", "qywx-doctor");
                resp.state = ((WWAuthMessage.Req) message).state;
                mainHandler.post(() -> handler.handleResp(resp));
                return true;
            }
        };
    }
}
