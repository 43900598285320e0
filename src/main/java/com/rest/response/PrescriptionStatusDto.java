/*
 * Audit status response whose data gives an id, a numeric status with its display text, an error
 * message and a level.
 */
package com.rest.response;

public class PrescriptionStatusDto extends BaseResponse {


    /**
     * data : {"id":1775234516552093700,"status":1,"statusVal":"审核成功","errorMsg":"","level":0}
     */

    public PrescriptionStatus data;

    public static class PrescriptionStatus {
        /**
         * id : 1775234516552093700
         * status : 1
         * statusVal : 审核成功
         * errorMsg :
         * level : 0
         */

        public long id;
        public int status;
        public String statusVal;
        public String errorMsg;
        public int level;
    }
}
