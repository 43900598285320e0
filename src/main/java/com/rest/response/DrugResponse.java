/*
 * Holds a drug search result: data wraps a records list of Drug entries with id, names,
 * manufacturer and specification strings.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class DrugResponse extends BaseResponse {
    public DrugDir data;

    public static class DrugDir {
        /**
         * Starts as an empty list rather than null.
         */
        public List<Drug> records = new ArrayList<>();
    }

    public static class Drug {
        public String id;
        public String manufacturer;
        public String drugSpecification;
        public String currencyName;
        public String name;
    }
}
