/*
 * A plain holder that extends no response type: name, address, coordinates kept as Strings,
 * remark, naAppointmentId and photoPaths, which starts as an empty list.
 */
package com.rest.response;

import java.util.ArrayList;

public class WasteInfoDrafts {
    public String name;
    public String address;
    public String longitude;
    public String latitude;
    public String remark;
    public String naAppointmentId;
    public ArrayList<String> photoPaths=new ArrayList<>();
}
