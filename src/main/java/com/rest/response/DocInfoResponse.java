/*
 * Response holding four doctor statistics, all as strings: avgScore, allPatient, lastDayReceive
 * and lastDayVisit.
 */
package com.rest.response;

public class DocInfoResponse extends BaseResponse {

    public Docinfo data;

    public class Docinfo {

        public String avgScore;

        public String allPatient;

        public String lastDayReceive;

        public String lastDayVisit;
    }
}
