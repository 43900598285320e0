/*
 * Response holding up to three contacts as numbered pairs, where contactName1 goes with
 * contactPhone1, and so on.
 */
package com.rest.response;

public class ContactFindVO extends BaseResponse {


    public ContactFindDto data;

    public static class ContactFindDto{


        public String contactName1;

        public String contactName2;

        /**
         * 第三联系人名称
         */
        public String contactName3;

        public String contactPhone1;

        public String contactPhone2;

        /**
         * 第三联系人电话
         */
        public String contactPhone3;
    }
}
