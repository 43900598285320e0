// Stand-in for the WeWork SDK's IWWAPIEventHandler (com.tencent.wework.api), which is not served by Maven
// Central: receives the response to IWWAPI.sendMessage.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
