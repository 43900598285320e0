/*
 * Condition list response; each entry carries id, icdId, name, helpCode and code as strings.
 */
package com.rest.response;

import java.util.List;

public class SickListResponse extends BaseResponse {
    public List<Sick> data;
    public static class Sick {
        /**
         * id : 59
         * name : 病症
         * helpCode : S001
         * code : F59.901
         */

        public String icdId;
        public String id;
        public String name;
        public String helpCode;
        public String code;
    }
}
