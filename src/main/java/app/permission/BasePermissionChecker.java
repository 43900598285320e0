/*
 * Supplies a default permission check for checkers: on KitKat and later it asks
 * PermissionHelper.checkOp, and on older systems it reports granted.
 */
package app.permission;

import android.content.Context;
import android.os.Build;

public abstract class BasePermissionChecker implements PermissionHelper.PermissionChecker {

    @Override
    public boolean checkPermission(Context context) {
        // 24: 悬浮窗 (SYSTEM_ALERT_WINDOW) 对应的 AppOps 操作码
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                ? PermissionHelper.checkOp(context, 24) : true;
    }

}
