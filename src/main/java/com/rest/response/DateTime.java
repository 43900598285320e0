/*
 * Selectable date entry, not a response; isSelect starts false until set.
 */
package com.rest.response;

public class DateTime {

    public String date;

    public boolean isSelect = false;
    public String allDate;

    public String docscheduledto;

    public String timeId;

}
