package com.taltevex.ysg.doctor.base;

import android.app.Application;

import com.rest.response.DoctorResponse;
import com.rest.response.PrescriptionListResponse;
import com.rest.response.WasteInfoDrafts;
import com.taltevex.ysg.doctor.eventbus.WebSocket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application named in the manifest. It holds the signed-in session that the screens share:
 * the login fills the user's fields, MainActivity the doctor id, the chat screens the patient's.
 */
public class BaseApplication extends Application {
    public static String currentUserId;
    public static String name;
    public static String jobTitle;
    public static String avatar;
    public static String sex;
    public static int isAudit;
    public static int userType;
    public static String xyAccount;
    public static String xyPassword;
    public static boolean isXyLogin;
    public static String doctorId;
    public static String conferenceID;
    public static String patientUserId;
    public static String diagnoseId;
    public static String patientAvatar;
    public static String patientSex;
    public static DoctorResponse.Doctor currentDoctor;
    public static WasteInfoDrafts wasteInfoDrafts;
    public static Map<String, PrescriptionListResponse.PrescriptionWrapper> prescriptionHashMap = new HashMap<>();
    /** Chat messages sent over the socket and not yet acknowledged, by clientId. */
    public static Map<String, WebSocket> runningCalls = new ConcurrentHashMap<>();
}
