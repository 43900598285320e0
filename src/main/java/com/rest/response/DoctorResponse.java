/*
 * Response whose data is the doctor list itself. Each Doctor keeps ids, fee and names as strings
 * and memberType as an int.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorResponse extends BaseResponse {
    public List<Doctor> data;


    /**
     * Detail wraps a records list of the same Doctor type, but data is typed as the plain list,
     * not Detail.
     */
    public class Detail {

        public List<Doctor> records = new ArrayList<>();
    }

    public static class Doctor implements Serializable{

        public String id;

        public String num;

        public String fee;

        public String docName;

        public int memberType;

        public String deptName;

        public String name;

        public String jobTitleName;

        public String docGoodAtNames;

    }
}
