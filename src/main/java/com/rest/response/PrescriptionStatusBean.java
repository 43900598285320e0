/*
 * Mutable record of one named audit step, starting at status 0 with an empty error message.
 */
package com.rest.response;

public class PrescriptionStatusBean {

    public PrescriptionStatusBean(String stepName) {
        this.stepName = stepName;
    }

    //    审核状态
    public int status = 0;
    public String stepName;
    public String errorMsg = "";
    /**
     * 信息级别
     */
    public int level;
}
