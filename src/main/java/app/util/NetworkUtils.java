/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, giving
 * -1 or false when there is no context, no service or no active network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        }
        return info;
    }

    /**
     * The type is read only for a network that is connected or connecting, so a network that
     * exists but is down yields -1, which matches neither TYPE_WIFI nor TYPE_MOBILE.
     */
    public static int getNetworkType(Context context) {
        int type = -1;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            type = networkInfo.getType();
        }
        return type;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;

    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Tests isAvailable rather than connection state, so its answer can differ from
     * getNetworkType, which requires a connected or connecting network.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return (info != null) && info.isAvailable();
    }
}
