package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells the ROMs whose floating-window permission is managed by their own AppOps screens apart,
 * by the device maker.
 */
public class RomDetector {

    private static boolean isMaker(String... makers) {
        for (String maker : makers) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGenericOpsRom() {
        return isMaker("huawei", "honor");
    }

    public static boolean isAppOpsRom() {
        return isMaker("xiaomi");
    }

    public static boolean isLegacyOpsRom() {
        return isMaker("meizu");
    }

    public static boolean isOemOpsRom() {
        return isMaker("360", "qiku", "oppo", "vivo");
    }

    /** Opens this app's page in the system settings, where these ROMs list the permission. */
    public static boolean openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
