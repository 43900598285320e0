/*
 * Response wrapping a list of Patient records under data.records.
 */
package com.rest.response;

import java.util.List;

public class ConsulationResponse extends BaseResponse {

    public Consulation data;


    public class Consulation {

        public List<Patient> records;
    }


}
