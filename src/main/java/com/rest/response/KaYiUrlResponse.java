/*
 * Response whose data holds a single url string.
 */
package com.rest.response;

/**
 * 获取卡医url
 */
public class KaYiUrlResponse extends BaseResponse {

    public KaYi data;

    public class KaYi {

        public String url;
    }

}
