/*
 * Prescription record list: data wraps a records list whose entries give diagnosis type, name,
 * result, id and creation time as strings.
 */
package com.rest.response;

import java.util.List;

public class RecordResponse extends BaseResponse {
    public RecordWrapper data;
    public class RecordWrapper{
        public List<Record> records;
    }

//        每一条处方记录
    public class Record {
        public String diagType; //诊断单类型
        public String diagnoseName;
        public    String diagnoseResult;
        public  String id;
        public String createTime;
    }
}
