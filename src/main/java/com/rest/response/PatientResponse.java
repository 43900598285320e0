/*
 * Response whose data carries patient fields both inline and in a nested patient object.
 */
package com.rest.response;

public class PatientResponse extends BaseResponse {
    public PatientWrapper data;
    public class PatientWrapper extends Patient {
        public Patient  patient ;
    }
}
