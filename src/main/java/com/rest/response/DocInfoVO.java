/*
 * Response holding one doctor's profile: id, name, avatar url, two specialty texts and an
 * introduction.
 */
package com.rest.response;

public class DocInfoVO extends BaseResponse {

    public DocInfo data;

    public static class DocInfo{
        public String avatarUrl;

        public String docId;

        public String goodAt;

        public String goodAtInfo;

        public String introduction;

        public String name;
    }
}
