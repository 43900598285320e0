// Stand-in for the WeWork (企业微信) SDK's IWWAPI (com.tencent.wework.api), which is not served by Maven
// Central. The sign-in service is not rebuilt; see WWAPIFactory for what the stand-in answers.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
