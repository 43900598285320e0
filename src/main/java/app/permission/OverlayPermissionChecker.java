/*
 * Handles the overlay permission on Android 6 and later through reflection on Settings: checking
 * calls canDrawOverlays, and requesting opens the system screen where the user grants it for this
 * package.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 悬浮窗权限检查(Android 6)
 */
public class OverlayPermissionChecker implements PermissionHelper.PermissionChecker {

    private static final String TAG = "a";

    public OverlayPermissionChecker() {
    }

    @Override
    public boolean isSupported() {
        // PermissionHelper chooses this checker only on Android 6 and later.
        return true;
    }

    /**
     * 打开悬浮窗权限设置界面
     *
     * @param context 上下文
     * @throws NoSuchFieldException   字段不存在
     * @throws IllegalAccessException 字段无法访问
     */
    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Class settingsClass = Settings.class;
        Field field = settingsClass.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION"); // 6.x取ACTION_MANAGE_OVERLAY_PERMISSION字段
        Intent intent = new Intent(field.get(null).toString());
        // NEW_TASK is needed because the caller may pass a non-activity context, such as
        // PermissionHelper's application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    @Override
    public boolean requestPermission(Context context) {
        try {
            openOverlaySettings(context);
            // True means the settings screen was started, not that the permission was granted.
            return true;
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public boolean checkPermission(Context context) {
        // Defaults to granted below Android 6, and stays granted if the reflective call fails.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) method.invoke(null, context);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return result;
    }

}
