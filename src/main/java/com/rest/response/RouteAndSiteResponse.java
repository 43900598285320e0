/*
 * Route and site list response; each entry is a flat set of strings: id, code, category, name,
 * introduction, operator, creation time and flag.
 */
package com.rest.response;

import java.util.List;

public class RouteAndSiteResponse extends BaseResponse {

    public List<RouteAndSite> data;

    public static class RouteAndSite {
        public String id;
        public String createTime;
        public String code;
        public String operator;
        public String category;
        public String name;
        public String introduction;
        public String flag;
    }
}
