/*
 * Response whose data wraps a single text string.
 */
package com.rest.response;

/**
 * 药师服务声明内容
 */

public class QueryProtocolResponse extends BaseResponse {

    public QueryProtocol data;

    public static class QueryProtocol {
        public String text;
    }
}
