/*
 * Holds a version check result: data holds one Version with type, source, two URL strings,
 * platform and the int fields vision and isUpdate.
 */
package com.rest.response;

public class VersionResponse extends BaseResponse {

    public Version data;

    public static class Version {
        public String type;
        public String source;
        public String url;
        public String apkUrl;
        public int vision;
        public int isUpdate;
        public String platform;
    }
}
