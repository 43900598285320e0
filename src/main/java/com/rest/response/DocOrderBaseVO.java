/*
 * Response listing entries that each hold ids, a name, an address string and a selection flag that
 * starts false.
 */
package com.rest.response;

import java.util.List;

public class DocOrderBaseVO extends BaseResponse {

    public List<DocOrderBaseDTO> data;

    public static class DocOrderBaseDTO{

        public String adress;

        public String docAppointmentId;

        public String id;

        public String name;

        public  boolean isSelect = false;
    }

}
