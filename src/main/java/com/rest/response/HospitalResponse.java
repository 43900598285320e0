/*
 * Response listing hospitals under data.records; each has a name and a long id, and records starts
 * empty rather than null.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class HospitalResponse extends BaseResponse {

    public Detail data;

    public class Detail {

        public List<Hospital> records = new ArrayList<>();
    }

    public class Hospital {

        public String hosName;

        public long hosId;
    }
}
