/*
 * Connects GPS or replayed test fixes and the barometer to one app-level callback. The constructor
 * looks up the barometer and prepares a replay thread. start and end either register this object
 * with the GPS provider or drive TestLocationService, depending on the flag set by testData, so
 * testData must be called before start and left unchanged until end. Each fix goes through
 * onLocationChanged, which lets AltitudeSensor overwrite its altitude and grades its accuracy into
 * a signal level before passing it to listener.
 */
package com.zalbera.rabbit.service.sensor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class SensorService implements LocationListener {
	/**
	 * 气压传感器
	 */
	private AltitudeSensor altitudeSensor;
	private LocationManager locationManager;
	private Context ctx;
	/**用于调试TestData*/
	private TestLocationService testService;
	/**是否开启测试数据*/
	private boolean openTestData = false; 
	

	public SensorService(Context ctx) { 
		this.ctx = ctx;
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		altitudeSensor = new AltitudeSensor();
		// Fills the static AltitudeSensor.isSupportBarometer at construction, so
		// isSupportBarometer gives an answer before start is called.
		altitudeSensor.checkDevice(ctx);
		testService = new TestLocationService();
		testService.setLocationListener(this);
	}

	/***
	 * 开始 
	 */
	public void start() {
		// 判断设备是否支持传感器
		altitudeSensor.startBarometer(ctx);
		if (openTestData) { // 是否开启测试数据
			// A Java Thread cannot be started twice, so a finished replay thread is replaced by a
			// new one wired to this object.
			if (testService.getState() == Thread.State.TERMINATED) {// 如果线程退出，需要重新开启一个线程；
				testService = new TestLocationService();
				testService.setLocationListener(this);
				testService.startTest();
			}else {
				testService.startTest();
			}
		} else {
			// Asks for GPS fixes at least 1000 ms apart with no minimum distance; they arrive at
			// this object's onLocationChanged.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		}
	}

	public void end() {
		altitudeSensor.endBarometer();
		if (openTestData) { // 是否开启测试数据
			// 如果线程已开启，没有暂停；
			if (testService.isAlive()) {
				// endTest only pauses the replay loop; the thread stays alive and a later
				// startTest resumes it.
				testService.endTest();
			}
		} else {
			locationManager.removeUpdates(this);
		}
	}

	/**
	 * 用于测试数据，开启测试数据后,点启动调用{@link #start()}
	 * @param openOrClose 开启还是关闭 true:表示开启 false:表示关闭
	 */
	public void testData(boolean openOrClose) {
		openTestData = openOrClose;
	}

	/**
	 * 检测是否支持气压传感器
	 * 
	 * @return boolean
	 */
	public boolean isSupportBarometer() {
		return AltitudeSensor.isSupportBarometer;
	}
	

	private OnLocationChangedListener listener;
	
	
	public interface OnLocationChangedListener {
		/**
		 * @param location
		 * @param locSignalLevel GPS信号级别 0：GPS关闭,1:弱, 2:良, 3:优,4:强
		 */
		public void onLocationChanged(Location location, int locSignalLevel);
		
	}	
	
	
	
	public OnLocationChangedListener getListener() {
		return listener;
	}

	public void setListener(OnLocationChangedListener listener) {
		this.listener = listener;
	}	
	
	

	@Override
	public void onLocationChanged(Location location) {
		// Stays 0 when location is null, which the interface defines as GPS off.
		int locationStatus = 0;
		if (location != null) {
			altitudeSensor.updateAltitude(location);
			float accuracy = location.getAccuracy();
			// A larger accuracy radius means a worse fix: 30 m is below 50 but not below 25, so it
			// gets level 3, and 10 m gets level 4.
			if (accuracy >= 100) {
				locationStatus = 1;
			} else if (accuracy >= 50) {
				locationStatus = 2;
			} else if (accuracy >= 25) {
				locationStatus = 3;
			} else {
				locationStatus = 4;
			}
		}
		if(listener!=null){
			// Called even for a null location, so the listener also learns of level 0.
			listener.onLocationChanged(location, locationStatus);
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
		int locationStatus = 0;
		if (listener != null) {
			// A disabled provider is reported the same way as a null fix, with level 0.
			listener.onLocationChanged(null, locationStatus);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
}
