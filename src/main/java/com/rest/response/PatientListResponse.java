/*
 * Response whose data is a plain list of Patient records.
 */
package com.rest.response;

import java.util.List;

public class PatientListResponse extends BaseResponse {

    public List<Patient> data;

}
