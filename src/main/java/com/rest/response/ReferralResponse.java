/*
 * Referral response whose data is a bare list of patients.
 */
package com.rest.response;

import java.util.List;

public class ReferralResponse extends  BaseResponse{


    public List<Patient> data;
}
