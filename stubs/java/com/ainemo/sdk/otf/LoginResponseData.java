// Stand-in for the XYLink video-call SDK's LoginResponseData (com.ainemo.sdk.otf), which is not served by
// Maven Central. The app reads none of its fields.
package com.ainemo.sdk.otf;

public class LoginResponseData {
}
