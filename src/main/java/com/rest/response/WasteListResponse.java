/*
 * Holds a page of waste records: data is WasteData with records plus the current, size, total and
 * pages counters, and each WasteInfo carries name, ids, address, nurse, creation time, remark,
 * pics and resourceIdList.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;

public class WasteListResponse extends BaseResponse {
    public WasteData data;
    public class WasteData {

        /**
         * records has no initial value, so it is null until assigned.
         */
        public ArrayList<WasteInfo> records;
        public int current;
        public int size;
        public int total;
        public int pages;
    }
    /**
     * A non-static inner class, so each WasteInfo built in code, including the ones in
     * PatientProjectDTO's wasteDisposals, needs an enclosing WasteListResponse.
     */
    public class WasteInfo implements Serializable {
        public String name;
        public String id;
        public String docId;
        public String address;
        public String nurseName;
        public String createTime;
        public String remark;
        public ArrayList<String> pics;
        public ArrayList<String> resourceIdList;
    }
}
