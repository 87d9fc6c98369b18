/*
 * Replays points from a .bt track file on a background thread as simulated GPS fixes, one per
 * second, into a LocationListener. Points get new timestamps counting up from a start time in the
 * past and a fixed 25 m accuracy. They are delivered on the replay thread itself. startTest starts
 * the thread on first use and clears the pause flag, while endTest sets it, which makes run wait
 * in 100 ms steps instead of exiting; the loop ends only at the file's end or on interruption.
 */
package com.zalbera.rabbit.service.sensor;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtFile;
import com.zalbera.btfile.BtHeader;
import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.lib.util.Logger;

import java.io.File;
import java.util.Calendar;

/**
 * 用于测试数据的线程,本类用于模拟GPS数据信号
 * 
 */
public class TestLocationService extends Thread {

	private LocationListener locationListener;
	private String srcPath = "/sdcard/f985ba1adb76efcea6c7a85614245699.bt";

	/**
	 * volatile because startTest and endTest write it from the caller's thread while run polls it.
	 */
	private volatile boolean isEnd = false;

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		File file = new File(srcPath);
		// If the file is missing, the thread ends at once without sending any fix.
		if (file.exists() && file.isFile()) {
			BtFile btfile = new BtFile();
			btfile.open(srcPath);
			BtHeader header = btfile.readHeader();

			BtCursor cursor = btfile.openCursor(0);
			int defaultWeight = RabbitApplication.getHelper().getInt("user_weight", 65);
			BtPoint pt = null;
			Location location = null;

			int pointIndex = 0;

			// Start time in seconds is now minus (count + 1000); with count 3000 the first point
			// is stamped 4000 s ago.
			long offsetTime = Calendar.getInstance().getTimeInMillis() / 1000 - (header.count + 1000);// 起始时间

			replay: while (cursor.moveToNext()) {
				try {
					sleep(1000);// 延迟1s
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break replay;
				}

				if (isEnd) {
					while (true) {
						try {
							sleep(100);// 延迟
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							break replay;
						}
						if (!isEnd) {
							break;
						}
					}
				}

				pt = cursor.getPoint();

				pt.time = offsetTime + pointIndex;
				pointIndex++;

				// With count 300, points are stamped offset+0 to offset+98; when the index reaches
				// 100 it jumps to 200, so that point gets offset+99+700 = offset+799 and the
				// following ones offset+900, offset+901 and so on, because every point from then
				// on also gets +700.
				if (pointIndex == header.count / 3) {
					// 前一段数据与后一段数据时间上的偏移处理
					pointIndex += header.count / 3;
				}

				if (pointIndex >= header.count / 3) {
					pt.time += 700;// 固定的时间偏移
				}

				// 填充Location
				location = new Location(LocationManager.GPS_PROVIDER);
				location.setLatitude(pt.lat);
				location.setLongitude(pt.lon);
				// Altitudes above 8888 are treated as invalid and replaced by 0.
				if (pt.alt > 8888) {
					pt.alt = 0;
					Logger.error("TEST DATA ALT = " + pt.alt);
				}
				location.setAltitude(pt.alt);
				location.setSpeed((float) pt.speed);
				// Point times are in seconds, while Location.setTime takes milliseconds.
				location.setTime(pt.time * 1000);
				location.setAccuracy(25);

				if (locationListener != null) {
					// The listener runs on this replay thread, not on the thread that called
					// startTest.
					locationListener.onLocationChanged(location);
				}
			}
			cursor.close();
			btfile.close();
		}
	}

	public void startTest() {
		// Starting only when the thread is not alive avoids starting a running thread a second
		// time; a thread that has ended cannot be restarted, which is why SensorService replaces
		// it.
		if (!this.isAlive()) {
			this.start();
		}
		this.isEnd = false;
	}

	public void endTest() {
		this.isEnd = true;
	}

	public LocationListener getLocationListener() {
		return locationListener;
	}

	public void setLocationListener(LocationListener locationListener) {
		this.locationListener = locationListener;
	}

}
