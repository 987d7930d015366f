// Stand-in for the outside library class com.ss.android.common.location.LocationHelper: takes the last known
// position from the system LocationManager (when allowed) and tells the listener.
package com.ss.android.common.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    public interface OnLocationChangedListener {
        void onLocationChanged(double latitude, double longitude);
    }

    private static LocationHelper sInstance;
    private final Context context;
    private OnLocationChangedListener listener;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationHelper(context);
        }
        return sInstance;
    }

    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        this.listener = listener;
    }

    public void tryRefreshLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager != null ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            if (location != null && listener != null) {
                listener.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: nothing to report
        }
    }
}
