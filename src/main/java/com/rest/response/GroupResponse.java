/*
 * Response listing patient groups with the same fields as BaseListResponse.BaseList, but as a
 * non-static inner class.
 */
package com.rest.response;

import java.util.List;

public class GroupResponse extends BaseResponse {

    public List<Group> data;

    public class Group {

        public String id;

        public String groupName;

        public String num;

        public boolean flag;

        public List<Patient> groupData;
    }
}
