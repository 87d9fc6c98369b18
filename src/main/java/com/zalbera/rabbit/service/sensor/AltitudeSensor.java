/*
 * Turns the device's pressure sensor readings into an altitude estimate and writes it into
 * location fixes passed to updateAltitude. checkDevice or startBarometer must run first to look up
 * the sensor. startBarometer registers this object as the listener and onSensorChanged keeps
 * curAltitude current. endBarometer unregisters and resets curAltitude to the -8000 sentinel.
 */
package com.zalbera.rabbit.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

/**
 * 气压传感器处理类
 * Barometer,also called atmospheric pressure sensor
 *
 */
public class AltitudeSensor implements SensorEventListener {
	
	/**
	 * Static so that SensorService and OneCyclingToInfo can read it without an instance;
	 * checkDevice sets it either way, startBarometer only sets it true, and endBarometer leaves it
	 * as is.
	 */
	public static boolean isSupportBarometer = false;
	
	private SensorManager sm;
	private Sensor barometer;
	
	/**
	 * Reference sea-level pressure in hPa given to SensorManager.getAltitude; nothing here changes
	 * it, so altitudes assume a standard atmosphere.
	 */
	private float mslp = SensorManager.PRESSURE_STANDARD_ATMOSPHERE; // 1013.25hPa 1atm
	
	private final static int TIME_OUT = 1000;
	/**
	 * -8000 equals ALTITUDE_DEFAULT_NULL and marks that no reading has arrived yet.
	 */
	private double curAltitude = -8000;
	private long lastTimetamp;
	private static final int ALTITUDE_DEFAULT_NULL = -8000;
	
	/**
	 * 更新海拔
	 * @param pt
	 */
	public void updateAltitude(Location pt){
		// Both checks are needed: barometer is null before lookup or after endBarometer, and the
		// sentinel means no reading yet, so in either case the altitude already in pt is kept.
		if(barometer!=null && curAltitude!=ALTITUDE_DEFAULT_NULL){
			pt.setAltitude(curAltitude);
		}
	}

	
	/**
	 * 检查设备是否支持气压传感器
	 * @param ctx
	 */
	public boolean checkDevice(Context ctx){
		sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		barometer = sm.getDefaultSensor(Sensor.TYPE_PRESSURE);
		isSupportBarometer = barometer!=null;
		return isSupportBarometer;
	}
	

	public boolean startBarometer(Context context){
		sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		barometer = sm.getDefaultSensor(Sensor.TYPE_PRESSURE);
		boolean isSupport = false;
		if (barometer != null) {
			sm.registerListener(this, barometer, SensorManager.SENSOR_DELAY_NORMAL);
			isSupport = true;
			isSupportBarometer = true;
		} else {
			// Clearing sm turns a later endBarometer into a no-op when no sensor exists.
			sm = null;
		}
		return isSupport;
	}
	
	public void endBarometer(){
		//停止记录 释放传感器
		if (sm != null && barometer != null) {
			sm.unregisterListener(this);
			sm = null;
			barometer = null;
			// Resetting to the sentinel keeps updateAltitude from writing a stale altitude after a
			// restart.
			curAltitude = ALTITUDE_DEFAULT_NULL;
		}
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For TYPE_PRESSURE sensors values[0] is in hPa, the same unit as mslp.
		float curValue = event.values[0]; //气压值
		long timediff = event.timestamp - lastTimetamp;
		// A new altitude is computed only when the event timestamp has moved more than TIME_OUT
		// past the last accepted one; readings in between are dropped.
		if (lastTimetamp == -1 || timediff  > TIME_OUT) {
			//根据海平面气压与当前气压计算海拔
			curAltitude = SensorManager.getAltitude(mslp, curValue);
			lastTimetamp = event.timestamp;
		}
		
	}
	
	

	
}
