/*
 * Detects a shake from accelerometer readings and notifies an OnShakeListener. After construction,
 * start registers this object for accelerometer events and stop unregisters it. onSensorChanged
 * checks each reading against a fixed threshold and calls the listener. The listener is read on
 * every event, so it can be set or replaced at any time.
 */
package com.ss.android.girls.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 摇一摇
 */

public class ShakeDetector implements SensorEventListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Obtained once in the constructor; start and stop register and unregister against it.
     */
    private SensorManager sensorManager;

    private OnShakeListener listener;

    public interface OnShakeListener {

        void onShake();
    }

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * May be null, in which case shakes are ignored.
     */
    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Must be balanced by stop, or the sensor keeps delivering events to this object.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2490, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2490, new Class[0], Void.TYPE);
            return;
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2491, new Class[0], Void.TYPE);
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 2492, new Class[]{SensorEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 2492, new Class[]{SensorEvent.class}, Void.TYPE);
            return;
        }
        int type = event.sensor.getType();
        float[] values = event.values;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // 28 m/s² on any axis is about 2.9 times gravity, so a device at rest reading roughly
            // 9.8 never triggers it. Each reading over the limit calls onShake, so one shake
            // spanning several events fires it several times.
            if ((Math.abs(values[0]) > 28.0f || Math.abs(values[1]) > 28.0f || Math.abs(values[2]) > 28.0f)) {
                if (listener != null) {
                    listener.onShake();
                }
            }
        }
    }
}
