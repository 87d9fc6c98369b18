/*
 * Turns barometric pressure readings into an altitude estimate and writes it onto location fixes.
 * initialize or start looks up the default pressure sensor, and start also registers this object
 * as its listener. onSensorChanged keeps the latest altitude, applyAltitude copies it onto a
 * Location, and stop unregisters and clears the reading.
 */
package com.zalbera.rabbit.service.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

public class AltitudeSensor implements SensorEventListener {
    private SensorManager sensorManager;

    private Sensor sensor;

    /**
     * -8000 marks that there is no reading yet; applyAltitude leaves the fix untouched while it
     * holds, and stop restores it.
     */
    private double altitude = -8000;

    /**
     * Reference pressure for the conversion, kept at standard atmosphere rather than local
     * sea-level pressure.
     */
    private float seaLevelPressure = SensorManager.PRESSURE_STANDARD_ATMOSPHERE;

    private long lastTimestamp;

    /**
     * Static, so it reflects the most recent initialize or successful start of any instance.
     */
    public static boolean available = false;

    public AltitudeSensor() {
    }

    public void applyAltitude(Location location) {
        if (sensor != null && altitude != -8000) location.setAltitude(altitude);
    }

    public boolean initialize(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        available = sensor != null;
        return available;
    }

    public boolean start(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // With no pressure sensor the manager is dropped too, so a later stop returns early.
        if (sensor == null) {
            sensorManager = null;
            return false;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        available = true;
        return true;
    }

    public void stop() {
        if (sensorManager == null || sensor == null) return;
        sensorManager.unregisterListener(this);
        sensorManager = null;
        sensor = null;
        altitude = -8000;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        float pressure = event.values[0];
        long delta = event.timestamp - lastTimestamp;
        // Recomputes only when lastTimestamp is -1 or more than 1000 timestamp units have passed
        // since the last recomputation; other events are dropped.
        if (lastTimestamp == -1 || delta > 1000L) {
            altitude = SensorManager.getAltitude(seaLevelPressure, pressure);
            lastTimestamp = event.timestamp;
        }
    }
}
