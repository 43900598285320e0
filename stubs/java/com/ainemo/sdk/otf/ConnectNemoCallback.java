// Stand-in for the XYLink video-call SDK's ConnectNemoCallback (com.ainemo.sdk.otf), which is not served
// by Maven Central: the result of NemoSDK.loginXYlinkAccount.
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onSuccess(LoginResponseData data, boolean isReconnect);

    void onFailed(String errorCode);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
