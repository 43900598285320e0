/*
 * Response listing departments under data.records; each has a name and a long id, and records
 * starts empty rather than null.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class DepartmentResponse extends BaseResponse {
    public Detail data;


    public class Detail {

        public List<Department> records = new ArrayList<>();
    }

    public class Department {

        public String deptName;

        public long deptId;
    }
}
