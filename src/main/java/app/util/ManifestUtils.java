/*
 * Reads values the running app declares about itself: string meta-data from its manifest, and
 * resource identifiers looked up by name.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.IdRes;

public class ManifestUtils {
    private static final String TAG = "acme-" + ManifestUtils.class.getSimpleName();

    /**
     * Returns null when context or key is null, when the package lookup fails, when the app has no
     * meta-data bundle, when the key is absent, or when the value is not a string.
     */
    public static String readMetaData(Context context, String key) {
        String value = null;
        if (context == null || key == null) {
            LogUtil.warnWithStack(TAG, "Param is wrong!");
            return value;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info != null ? info.metaData : null;
            if (metaData != null) {
                value = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warnThrowableWithStack(TAG, e.getMessage(), e);
        }
        return value;
    }

    /**
     * getIdentifier returns 0 when no resource with that name and type exists; context is not
     * null-checked, so a null context throws.
     */
    @IdRes
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
