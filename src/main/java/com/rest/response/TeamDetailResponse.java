/*
 * Single team detail response: profile strings, hospital and leader info, plus the team's doctors
 * as DoctorResponse.Doctor entries.
 */
package com.rest.response;

import java.util.List;

public class TeamDetailResponse extends BaseResponse {
    public Team data;
    public class Team {
        /**
         * A boxed Long, so it may hold null, unlike a primitive long.
         */
        public Long id;
        public String hospitalName;
        public String name;
        public String leaderDoctorName;
        public String leaderDoctorTitle;
        public String score;
        public String goodAt;
        public String thumbnailUrl;
        public String url;

        //        团队简介
        public String description;
        public String goodAtNames;
        public List<DoctorResponse.Doctor> detailDtoList;
    }
}
