/*
 * Response holding a user profile, a token, integer account-type codes and a nested video account.
 * The video account has its own account and password strings.
 */
package com.rest.response;

public class LoginResponse extends BaseResponse {

    public Login data;

    public class Login {

        //0检查类型的账号，1门诊内窥镜账号、2手术室内窥镜账号,3,检查账号加住院内窥镜账号,4,门诊检查+门诊内窥镜,5,门诊检查+手术室内镜
        //6,门诊检查+门诊内窥镜+手术室内窥镜，7内窥镜门诊+内窥镜手术
        public int hosType;

        public String avatar;

        public String avatarUrl;

        public String jobTitle;

        public String userId;

        public String name;

        public String sex;

        public String mobile;

        public String token;
        //是否是检查类型账号 1是 0不是
        public int isAudit;

        //是否开处方
        public String isPrescription;
        public String easyPassword;

        public VideoAccountDTO videoAccountDTO;
    }

    /**
     * Non-static like Login, and reached through Login.videoAccountDTO.
     */
    public class VideoAccountDTO{

        public String account;

        public String password;
    }
}
