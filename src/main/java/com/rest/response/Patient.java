/*
 * Serializable patient record used inside several responses. It holds identity, contact, history,
 * eye measurement, group and consultation fields as strings, plus an int flag. Two getters derive
 * their results instead of returning fields: getAge works from patientBirth and getHint from flag.
 * The age and hint fields are never read by them.
 */
package com.rest.response;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Patient implements Serializable {

    public String id;

    public String phone;

    public String age;

    public String patientId;

    public String patientName;

    public String patientSex;

    public String patientBirth;

    public String patientPhone;

    public String patientAddr;

    public String createTime;

    public String patientIdcard;

    public String sex;

    public String medhisGms;

    public String medhisId;

    public String medhisXbs;

    public String medhisZs;

    public String medhisJws;

    public String eyePressureLeft;

    public String eyePressureRight;

    public String bookDate;

    public String curedEyesightLeft;

    public String curedEyesightRight;

    public int flag;

    public String groupName;

    public String diagnoseId;

    public String reason;

    public String nakedEyesightLeft;

    public String nakedEyesightRight;

    public String updateTime;

    public String hint;

    //门
    public String initialHosAndDocNames;
    public String initiatorDocId;
    public String initiatorHosId;
    public String initiatorDocName;
    public String initiatorHosName;
    //该患者的申请时间
    public String createDate;
    //接收医生和科室的名称?
    public String receiveHosAndDocNames;
    public String periodid;

    //住院
    public String diagnoseAdvice;
    public String tbPatientId;
    public String addr;
    public String diagnoseName;
    public String preDiagnose;

    /**
     * Returns "0" when patientBirth is null or cannot be parsed as yyyy-MM-dd. Otherwise it
     * returns the current year minus the birth year as a string. Month and day are ignored, so
     * someone born in December already counts a year older in January.
     */
    public String getAge() {
        if (patientBirth == null) {
            return "0";
        }
        int age;
        try {
            // The current year must be read before setTime overwrites this same Calendar with the
            // birth date. Otherwise year would equal birthYear and age would be 0.
            Calendar date = Calendar.getInstance();
            int year = date.get(Calendar.YEAR);
            date.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(patientBirth));
            int birthYear = date.get(Calendar.YEAR);
            age = year - birthYear;
        } catch (ParseException e) {
            age = 0;
            e.printStackTrace();
        }
        return age + "";
    }

    public String getHint() {
        // Flags 0 to 5 map to failed, not fed back, succeeded, fed back, awaiting time
        // confirmation and not started. Any other value, negatives included, falls through to the
        // empty string.
        switch (flag) {
            case 0:
                return "申请失败";
            case 1:
                return "未反馈";
            case 2:
                return "申请成功";
            case 3:
                return "已反馈";
            case 4:
                return "待确认时间";
            case 5:
                return "未发起";
        }
        return "";
    }


}
