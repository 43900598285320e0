/*
 * Response holding a list of patient groups, each with a name, a string count, a boolean flag and
 * its patients.
 */
package com.rest.response;

import java.util.List;

public class BaseListResponse extends BaseResponse {

    public List<BaseList> data;

    public static class BaseList{

        public String id;

        public String groupName;

        public String num;

        public boolean flag;

        public List<Patient> groupData;
    }
}
