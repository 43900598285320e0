/*
 * Requests one Android runtime permission per call, picked by one of the numeric codes below, and
 * turns the system's answer into one of three callback outcomes. requestPermission maps the code
 * to a manifest permission, keeps the callback in a field, and sends the request through the
 * fragment if there is one, otherwise through the context as an Activity. The host must later pass
 * the same request code and the grant results to onRequestPermissionsResult, which looks the
 * permission up again from the code and reports granted, denied, or denied without further
 * prompting. showSettingsDialog is a separate step the host can call with the results to tell the
 * user which permission group to turn on by hand.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public class PermissionHelper {
    /**
     * Request codes accepted by requestPermission. Each maps to exactly one manifest permission in
     * permissionFor, and the same value comes back as the request code in the result, so the
     * values must stay distinct.
     */
    public static final int PERMISSION_CAMERA = 0x1001;
    public static final int PERMISSION_READ_CALENDAR=0x1002;
    public static final int PERMISSION_WRITE_CALENDAR=0x1003;
    public static final int PERMISSION_READ_CONTACTS = 0x1004;
    public static final int PERMISSION_WRITE_CONTACTS = 0x1005;
    public static final int PERMISSION_GET_ACCOUNTS = 0x1006;
    public static final int PERMISSION_FINE_LOCATION = 0x1007;
    public static final int PERMISSION_COARSE_LOCATION = 0x1008;
    public static final int PERMISSION_RECORD_AUDIO = 0x1009;
    public static final int PERMISSION_READ_PHONE_STATE= 0x1010;
    public static final int PERMISSION_CALL_PHONE= 0x1011;
    public static final int PERMISSION_READ_CALL_LOG = 0x1012;
    public static final int PERMISSION_WRITE_CALL_LOG = 0x1013;
    public static final int PERMISSION_ADD_VOICEMAIL = 0x1014;
    public static final int PERMISSION_USE_SIP = 0x1015;
    public static final int PERMISSION_PROCESS_OUTGOING_CALLS = 0x1016;
    public static final int PERMISSION_BODY_SENSORS = 0x1017;
    public static final int PERMISSION_SEND_SMS= 0x1018;
    public static final int PERMISSION_RECEIVE_SMS= 0x1019;
    public static final int PERMISSION_READ_SMS = 0x1020;
    public static final int PERMISSION_RECEIVE_WAP_PUSH = 0x1021;
    public static final int PERMISSION_RECEIVE_MMS = 0x1022;
    public static final int PERMISSION_READ_EXTERNAL_STORAGE=0x1023;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE=0x1024;

    public static final int REQUEST_CODE_ALT = 0x2000;

    /**
     * Used as the dialog context and cast to Activity whenever fragment is null or a rationale
     * check runs, so it must be an Activity in those cases or the cast throws ClassCastException.
     */
    private Context context;
    /**
     * Overwritten by permissionFor with the group label of the last code it looked up; an unknown
     * code leaves the previous value in place.
     */
    private String currentGroup = "";
    private Fragment fragment;
    /**
     * Replaced on every requestPermission call, so results are sent to whichever callback was set
     * last and only one request per helper can be tracked at a time.
     */
    private PermissionCallback callback = null;


    /**
     * The fragment may be null, in which case requests go through the context as an Activity.
     */
    public PermissionHelper(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Maps a request code to its manifest permission and, as a side effect, stores that
     * permission's group label in currentGroup. Unknown codes return the empty string and leave
     * currentGroup unchanged; REQUEST_CODE_ALT, for example, yields "".
     */
    private String permissionFor(int requestCode) {
        String permission = "";
        switch (requestCode) {
            case PERMISSION_CAMERA:
                currentGroup = "相机";
                permission = Manifest.permission.CAMERA;
                break;
            case PERMISSION_READ_CALENDAR:
                currentGroup = "日历";
                permission = Manifest.permission.READ_CALENDAR;
                break;
            case PERMISSION_WRITE_CALENDAR:
                currentGroup = "日历";
                permission = Manifest.permission.WRITE_CALENDAR;
                break;
            case PERMISSION_READ_CONTACTS:
                currentGroup = "联系人";
                permission = Manifest.permission.READ_CONTACTS;
                break;
            case PERMISSION_WRITE_CONTACTS:
                currentGroup = "联系人";
                permission = Manifest.permission.WRITE_CONTACTS;
                break;
            case PERMISSION_GET_ACCOUNTS:
                currentGroup = "联系人";
                permission = Manifest.permission.GET_ACCOUNTS;
                break;
            case PERMISSION_FINE_LOCATION:
                currentGroup = "位置";
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case PERMISSION_COARSE_LOCATION:
                currentGroup = "位置";
                permission = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case PERMISSION_RECORD_AUDIO:
                currentGroup = "麦克风";
                permission = Manifest.permission.RECORD_AUDIO;
                break;
            case PERMISSION_READ_PHONE_STATE:
                currentGroup = "手机";
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
            case PERMISSION_CALL_PHONE:
                currentGroup = "手机";
                permission = Manifest.permission.CALL_PHONE;
                break;
            case PERMISSION_READ_CALL_LOG:
                currentGroup = "手机";
                permission =Manifest.permission.READ_CALL_LOG;
                break;
            case PERMISSION_WRITE_CALL_LOG:
                currentGroup = "手机";
                permission =Manifest.permission.WRITE_CALL_LOG;
                break;
            case PERMISSION_ADD_VOICEMAIL:
                currentGroup = "手机";
                permission =Manifest.permission.ADD_VOICEMAIL;
                break;
            case PERMISSION_USE_SIP:
                currentGroup = "手机";
                permission =Manifest.permission.USE_SIP;
                break;
            case PERMISSION_PROCESS_OUTGOING_CALLS:
                currentGroup = "手机";
                permission =Manifest.permission.PROCESS_OUTGOING_CALLS;
                break;
            case PERMISSION_BODY_SENSORS:
                currentGroup = "传感器";
                permission =Manifest.permission.BODY_SENSORS;
                break;
            case PERMISSION_SEND_SMS:
                currentGroup = "短信";
                permission = Manifest.permission.SEND_SMS;
                break;
            case PERMISSION_RECEIVE_SMS:
                currentGroup = "短信";
                permission =Manifest.permission.RECEIVE_SMS;
                break;
            case PERMISSION_READ_SMS:
                currentGroup = "短信";
                permission =Manifest.permission.READ_SMS;
                break;
            case PERMISSION_RECEIVE_WAP_PUSH:
                currentGroup = "短信";
                permission =Manifest.permission.RECEIVE_WAP_PUSH;
                break;
            case PERMISSION_RECEIVE_MMS:
                currentGroup = "短信";
                permission =Manifest.permission.RECEIVE_MMS;
                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                currentGroup = "存储卡";
                permission =Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                currentGroup = "存储卡";
                permission =Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            default:
                break;
        }
        return permission;
    }

    /**
     * Reverse lookup from a manifest permission string to the user-facing group label shown in the
     * settings dialog. Permissions not listed return the empty string, so the dialog then shows
     * empty angle brackets.
     */
    private String groupOf(String permission) {
        String group = "";
        switch (permission) {
            case Manifest.permission.CAMERA:
                group = "相机";
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                group = "日历";
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                group = "联系人";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                group = "位置";
                break;
            case Manifest.permission.RECORD_AUDIO:
                group = "麦克风";
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                group = "手机";
                break;
            case Manifest.permission.BODY_SENSORS:
                group = "传感器";
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                group = "短信";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                group="存储";
                break;
            default:
                break;
        }
        return group;
    }

    /**
     * Looks only at the first entry, which is enough because requestPermission asks for exactly
     * one permission at a time. An empty array, which Android delivers when the request is
     * interrupted, counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The callback is stored before the code is checked, so even an unknown code replaces the
     * earlier callback, even though no request is then made and no result follows.
     */
    public void requestPermission(int requestCode, PermissionCallback callback) {
        this.callback = callback;

        String permission = permissionFor(requestCode);

        // Unknown request codes stop here, and no callback is called.
        if (TextUtils.isEmpty(permission)) return;

        // Runtime permission requests exist only from API 23. On older releases the method returns
        // without requesting anything or calling back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment != null) {
                // The requestCode doubles as the platform request code, so the matching
                // onRequestPermissionsResult gets it back and can look the permission up again.
                fragment.requestPermissions(new String[]{permission}, requestCode);
            } else {
                ((Activity)context).requestPermissions(new String[] {permission}, requestCode);
            }
        }
    }

    //提示用户手动开启被拒绝且不再询问的权限
    public void showSettingsDialog(String permission[], int[] grantResults) {

        // For each permission that was not granted and for which the system says no rationale
        // should be shown, a separate non-cancelable dialog naming its group is shown, so two such
        // permissions give two stacked dialogs. An empty grantResults makes every permission count
        // as not granted.
        for (int i=0;i<permission.length;i++) {
            if ( (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,permission[i])) {
                new AlertDialog.Builder(context)
                        .setTitle("应用详情页跳转")
                        .setMessage("请手动开启相应的 <" + groupOf(permission[i]) + "> 权限，否则无法使用相关功能")
                        .setCancelable(false)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * The host must call this with the request code and results it got from the system. If
     * granted, onPermissionGranted runs. Otherwise, if the system would still show a rationale,
     * the user can be asked again and onPermissionDenied runs. A false rationale after a denial
     * means further prompts are blocked, giving onPermissionDeniedForever. Every outcome is
     * skipped when no callback was set.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (allGranted(grantResults)) {
            if (callback != null)
                callback.onPermissionGranted();
        } else {
            // permissionFor runs again here because the permission itself is not kept between
            // request and result; an unknown code passes the empty string.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permissionFor(requestCode))) {
                if (callback != null) callback.onPermissionDenied();
            } else {
                if (callback != null) callback.onPermissionDeniedForever();
            }
        }
    }

    /**
     * One of these methods is called per handled result, and only when a callback is set.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionDeniedForever();
    }
}
