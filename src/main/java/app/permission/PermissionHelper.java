/*
 * Holds one lazily built instance that picks a PermissionChecker at construction from the SDK
 * level and RomDetector results, then forwards check, support and request calls to it. A request
 * records the context and whether an activity was used; startIntent later relies on that stored
 * state, so it does nothing until a request has set a context. checkOp is a standalone static
 * helper that queries AppOpsManager by reflection.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class PermissionHelper {

    private static final String TAG = "c";
    public static final int REQUEST_CODE = 1001;

    private Context context;
    private WeakReference<Activity> activityRef;
    private PermissionChecker checker;
    private boolean usingActivity = false;

    public static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the
         * instance and runs the checker selection once.
         */
        private static final PermissionHelper INSTANCE = new PermissionHelper();

        private InstanceHolder() {
        }

        public static PermissionHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 单例接口
     *
     * @return PermissionHelper
     */
    public static PermissionHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface PermissionChecker {
        boolean checkPermission(Context context);

        boolean isSupported();

        boolean requestPermission(Context context);
    }

    /**
     * 调用活动申请权限
     *
     * @param activity 当前活动页
     * @return true 执行成功
     */
    public boolean requestPermissionWithActivity(Activity activity) {
        // Keeps the application context for requests, and a weak reference to the activity only
        // for startActivityForResult in startIntent.
        if (activity == null || !isSupported())
            return false;
        activityRef = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        usingActivity = true;
        // The checker receives the application context, not the activity.
        return checker.requestPermission(context);
    }

    /**
     * 调用应用上下文申请权限
     *
     * @param context 应用上下文
     * @return true 执行成功
     */
    public boolean requestPermission(Context context) {
        if (!isSupported())
            return false;
        // Clearing the flag makes a later startIntent use plain startActivity on this context.
        usingActivity = false;
        this.context = context;
        return checker.requestPermission(context);
    }

    /**
     * 检查系统是否已赋予对应权限
     *
     * @param context 应用上下文
     * @return true 已赋予权限
     */
    public boolean checkPermission(Context context) {
        return checker.checkPermission(context);
    }

    /**
     * 检查系统是否支持对应权限的申请
     *
     * @return true 权限可以申请
     */
    public boolean isSupported() {
        return checker.isSupported();
    }

    /**
     * 启动权限申请Intent
     *
     * @param intent 打开Intent
     */
    public void startIntent(Intent intent) {
        if (intent == null || context == null)
            return;
        try {
            if (usingActivity) {
                Activity activity = activityRef == null ? null : activityRef.get();
                if (activity == null) return;
                // Starting for result delivers the outcome to the stored activity with
                // REQUEST_CODE; if the activity has been collected, the intent is dropped.
                activity.startActivityForResult(intent, REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Log.e(TAG, "Below API 19 cannot invoke!");
            return false;
        }
        final AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The AppOpsManager checkOp taking an int op code is reached by reflection; outside an
            // incoming binder call getCallingUid gives this app's own uid.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; any reflection failure also yields false.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    private PermissionHelper() {
        // Below Android 6 the ROM checks run in this order and the first match wins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isGenericOpsRom()) {
                checker = new GenericOpsChecker();
            } else if (RomDetector.isAppOpsRom()) {
                checker = new AppOpsChecker();
            } else if (RomDetector.isLegacyOpsRom()) {
                checker = new LegacyOpsChecker();
            } else if (RomDetector.isOemOpsRom()) {
                checker = new OemOpsChecker();
            } else { // 不支持申请权限
                // Fallback checker: it cannot request, reports unsupported, and inherits the base
                // check.
                checker = new BasePermissionChecker() {
                    @Override
                    public boolean requestPermission(Context context) {
                        return false;
                    }

                    @Override
                    public boolean isSupported() {
                        return false;
                    }
                };
            }
        } else { // Android 6.0 及以上
            // On Android 6 and later, AppOps ROMs keep AppOpsChecker and every other system uses
            // the overlay settings checker.
            if (RomDetector.isAppOpsRom()) {
                checker = new AppOpsChecker();
            } else {
                checker = new OverlayPermissionChecker();
            }
        }
    }
}
