// Stand-in for the XYLink video-call SDK's MakeCallResponse (com.ainemo.sdk.otf), which is not served by
// Maven Central: the result of NemoSDK.makeCall.
package com.ainemo.sdk.otf;

public interface MakeCallResponse {
    void onCallSuccess();

    void onCallFail(String errorCode, String errorInfo);
}
