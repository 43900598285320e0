/*
 * Holds a policy check result: data holds a result code, an error message and SocPolicyList, with
 * one SocPolicy per charge item giving limit and record flags, a limit message and a query id.
 */
package com.rest.response;

import java.util.List;

public class SocPolicyVerifyResponse extends BaseResponse {
    public SocPolicyVerify data;

    public static class SocPolicyVerify {
        public String ErrMsg;
        public String ResultCode;
        public List<SocPolicy> SocPolicyList;

        public static class SocPolicy {
            public String ChargeItemCode;
            public String ChargeItemName;
            public boolean IsLimit;
            public boolean IsRecord;
            public String LimitMsg;
            public String QueryID;
        }
    }
}
