/*
 * Dictionary-style response. Its data is a list of name and code pairs, and dataInfo is a list of
 * DocInfo entries that also carry an id and a flag.
 */
package com.rest.response;

import java.util.List;

public class DicResponse extends BaseResponse {

    public List<Dic> data;

    public List<DocInfo> dataInfo;

    public static class Dic {

        public String name;

        public String code;
    }

    public static class DocInfo {

        public String name;

        public String code;

        public String id;

        public boolean flag;

        /**
         * This is the only constructor, so DocInfo has no no-argument form; id stays null and flag
         * false until they are assigned.
         */
        public DocInfo(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    public static class Address {
        public String addressLine;

        /**
         * An Address can only be built from one address line.
         */
        public Address(String addressLine) {
            this.addressLine = addressLine;
        }
    }
}
