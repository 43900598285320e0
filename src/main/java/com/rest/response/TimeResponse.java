/*
 * Time slot response listing SCHE_DT, SCHE_ID and SCHE_START_DT for each scheduled entry.
 */
package com.rest.response;

import java.util.List;

public class TimeResponse extends BaseResponse {


    public List<Time> data;

    public class Time {
        /**
         * SCHE_DT : 2022-11-01
         */

        public String SCHE_DT;
        public int SCHE_ID;
        public String SCHE_START_DT;
    }
}
