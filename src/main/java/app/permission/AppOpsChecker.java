package app.permission;

import android.content.Context;

/** AppOps floating-window check; the request opens this app's page in the ROM's settings. */
public class AppOpsChecker extends BasePermissionChecker {

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean requestPermission(Context context) {
        return RomDetector.openAppSettings(context);
    }
}
