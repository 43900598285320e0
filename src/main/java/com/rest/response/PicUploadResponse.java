/*
 * Image upload response whose data carries the resource id plus share and thumbnail URLs.
 */
package com.rest.response;

public class PicUploadResponse extends BaseResponse {


    public ImageBean data;


    public static class ImageBean {

        public String shareUrl;
        public String resourceId;
        public String shareThumbnailUrl;
    }
}
