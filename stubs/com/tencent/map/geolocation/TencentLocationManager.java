// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationManager), which
// no registry serves. This host has no positioning, so the place comes from a setting: the system
// property xdt.location, "latitude,longitude" in WGS-84 (default 36.6171,101.7782, Xining). Fixes
// are given in the coordinate type set (GCJ-02 shifted as the Chinese datum rules do), once per
// request interval on the main thread, until the listener is removed.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * getInstance ignores its Context and keeps one shared manager. Fixes come from a setting, not
 * from positioning hardware, and repeat by reposting one Runnable per listener on the main looper.
 */
public class TencentLocationManager {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;
    public static final String LOCATION_SETTING = "xdt.location";
    static final String DEFAULT_LOCATION = "36.6171,101.7782";

    private static TencentLocationManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> running = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_WGS84;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public void setCoordinateType(int type) {
        coordinateType = type;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    /** Starts the fixes; 0 means the request was taken. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                if (running.get(listener) != this) {
                    return;
                }
                Fix f = current(coordinateType);
                if (f == null) {
                    listener.onLocationChanged(null, 404, "bad setting " + LOCATION_SETTING);
                } else {
                    listener.onLocationChanged(f, TencentLocation.ERROR_OK, "OK");
                }
                if (running.get(listener) == this) {
                    main.postDelayed(this, request.getInterval());
                }
            }
        };
        running.put(listener, fix);
        main.post(fix);
        // This is always 0 here, as nothing can refuse the request; the real manager can return a
        // non-zero error code.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable r = running.remove(listener);
        if (r != null) {
            main.removeCallbacks(r);
        }
    }

    static Fix current(int type) {
        String[] parts = System.getProperty(LOCATION_SETTING, DEFAULT_LOCATION).split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return type == COORDINATE_TYPE_GCJ02 ? Fix.gcj02(lat, lng) : new Fix(lat, lng);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static class Fix implements TencentLocation {
        private final double lat;
        private final double lng;

        Fix(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /** WGS-84 to GCJ-02 by the published datum-shift formula. */
        static Fix gcj02(double lat, double lng) {
            double a = 6378245.0;
            double ee = 0.00669342162296594323;
            double x = lng - 105.0;
            double y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
            return new Fix(lat + dLat, lng + dLng);
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lng;
        }

        @Override
        public String toString() {
            return "TencentLocation{lat=" + lat + ", lng=" + lng + "}";
        }
    }
}
