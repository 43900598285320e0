/*
 * Singleton location source that relays one system LocationListener to at most one app listener.
 * setLocationListener replaces that listener, re-registers for updates from the enabled GPS and
 * network providers and dispatches the newest cached fix at once. Every fix goes through dispatch,
 * which reports the coordinates right away, then reverse-geocodes on a worker thread and posts the
 * address to the main thread if that listener is still current. removeLocationListener stops
 * updates only when given the current listener.
 */
package app.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 系统定位：经纬度来自LocationManager（最近一次位置和持续更新），地址由Geocoder解析
 */
public class LocationUtils {

    /**
     * Both providers are checked in this order; on equal fix times the GPS fix is kept, because
     * the comparison is strict.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LocationUtils instance = null;

    private final Context mContext;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one app listener; fixes that arrive while it is null are dropped by dispatch.
     */
    private LocationListener mListener;

    /**
     * A single system listener is registered with every provider, so one removeUpdates call stops
     * them all.
     */
    private final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public interface LocationListener {
        void onLocationChanged(double latitude, double longitude);

        void onAddressResolved(Address address);
    }

    private LocationUtils(Context context) {
        // The application context is kept, so the long-lived singleton holds no reference to the
        // Activity that first called getInstance.
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null)
                    instance = new LocationUtils(context);
            }
        }
        return instance;
    }

    /**
     * 设置监听并开始定位：先回调最近一次的位置，再接收GPS和网络定位的更新。没有定位权限时只打印异常
     */
    public void setLocationListener(LocationListener listener) {
        mListener = listener;
        try {
            // Clearing earlier registrations first means a provider disabled since the last call
            // no longer keeps sending updates.
            locationManager.removeUpdates(systemListener);
            Location last = null;
            for (String provider : PROVIDERS) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                // Example: a GPS fix at time 1000 and a network fix at 2000 leave the network fix
                // as last.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                // Updates are throttled by 10000 ms and 10 m, and their callbacks run on the main
                // looper.
                locationManager.requestLocationUpdates(provider, 10000, 10, systemListener, Looper.getMainLooper());
            }
            // The cached fix is dispatched after registration, so the listener hears something
            // without waiting for a fresh fix.
            if (last != null) {
                dispatch(last);
            }
        } catch (SecurityException e) {
            // Without location permission the calls throw SecurityException; it is only printed,
            // so the listener may receive nothing.
            e.printStackTrace();
        }
    }

    public LocationListener getLocationListener() {
        return mListener;
    }

    /**
     * 移除的是当前监听时停止定位
     */
    public void removeLocationListener(LocationListener listener) {
        // The identity check keeps an old listener removing itself from stopping updates that a
        // newer listener now relies on.
        if (listener != null && listener == mListener) {
            mListener = null;
            locationManager.removeUpdates(systemListener);
        }
    }

    private void dispatch(final Location location) {
        // The listener is captured once, so the coordinates and the later address go to the same
        // object even if mListener changes meanwhile.
        final LocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        // Without a Geocoder backend, only coordinates are reported.
        if (!Geocoder.isPresent()) {
            return;
        }
        // 逆地理编码要访问网络，在子线程中进行，结果回到主线程
        new Thread(() -> {
            try {
                // One result is asked for, and only the first address is delivered.
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    final Address address = addresses.get(0);
                    mainHandler.post(() -> {
                        // Checked on the main thread, so a listener that was replaced or removed
                        // while geocoding ran gets no address.
                        if (listener == mListener) {
                            listener.onAddressResolved(address);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
