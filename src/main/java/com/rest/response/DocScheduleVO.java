/*
 * Response whose data holds two strings, morningOrder and afternoonOrder.
 */
package com.rest.response;

public class DocScheduleVO extends BaseResponse {

    public DocScheduleDto data;

    public static class DocScheduleDto{
        public String morningOrder;

        public String afternoonOrder;
    }
}
