/*
 * Team list response; each entry mirrors TeamDetailResponse.Team's profile fields but has no
 * doctor list and adds isLeader.
 */
package com.rest.response;

import java.util.List;

public class TeamListResponse extends BaseResponse {
    public List<Team> data;
    public static class Team {

        public String hospitalName;
        public Long id;
        public String leaderDoctorName;
        public String leaderDoctorTitle;
        public String score;
        public String goodAt;
        public String thumbnailUrl;
        public String url;
        public String name;
        public String description;
        public String goodAtNames;
        /**
         * An int flag, not a boolean, so callers compare it as a number.
         */
        public int isLeader;
    }
}
