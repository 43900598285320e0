/*
 * User profile response: data holds account, contact, birth and sex, hospital names and type,
 * department, job title, description, achievement and area, all as strings.
 */
package com.rest.response;

public class UserResponse extends BaseResponse {
    public User data;
    public class User {
        public String docSex;
        public String email;
        public String docId;
        public String docDesc;
        public String docBirth;
        public String account;
        public String hosType;
        public String hosSimpleName;
        public String hosName;
        public String phone;
        public String deptName;
        public String jobTitle;
        public String name;
        public String userId;
        public String achievement;
        public String area;
    }

}
