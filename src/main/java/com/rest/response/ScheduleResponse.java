/*
 * Schedule response listing SCHE_DT and DOCTOR_ID pairs, named exactly as the payload keys in the
 * sample below.
 */
package com.rest.response;

import java.util.List;

public class ScheduleResponse extends BaseResponse {


    public List<Schedule> data;

    public class Schedule {
        /**
         * SCHE_DT : 2022-11-15
         * DOCTOR_ID : 5
         */

        public String SCHE_DT;
        public int DOCTOR_ID;
    }
}
