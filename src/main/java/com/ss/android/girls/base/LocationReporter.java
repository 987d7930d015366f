/*
 * Listens for location changes and passes each new coordinate pair to the push client as a JSON
 * string, using the application given at construction as the context.
 */
package com.ss.android.girls.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.pushmanager.client.PushClientManager;

import org.json.JSONObject;

/**
 * 位置上报代理
 */
public class LocationReporter implements LocationHelper.OnLocationChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseApplication context;

    LocationReporter(BaseApplication context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        // If PatchProxy reports a patch for index 250, that patch takes the whole call and the
        // coordinates are not reported below.
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 250, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 250, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // Any exception while building the JSON or updating the push client is swallowed, so it
        // does not propagate to the caller of onLocationChanged.
        try {
            JSONObject json = new JSONObject();
            json.put("lon", longitude);
            json.put("lat", latitude);
            PushClientManager.getInstance().updateLocation(context, json.toString());
        } catch (Exception e) {
        }
    }
}
