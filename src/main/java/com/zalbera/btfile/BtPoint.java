package com.zalbera.btfile;

/**
 * One track point: WGS-84 degrees, altitude in metres, speed in m/s, time in epoch seconds.
 * status 2 marks the first point after a pause.
 */
public class BtPoint {
	public double lat;
	public double lon;
	public double alt;
	public float speed;
	public long time;
	public int status;

	public void clear() {
		lat = 0;
		lon = 0;
		alt = 0;
		speed = 0;
		time = 0;
		status = 0;
	}

	public void copy(BtPoint p) {
		lat = p.lat;
		lon = p.lon;
		alt = p.alt;
		speed = p.speed;
		time = p.time;
		status = p.status;
	}

	@Override
	public String toString() {
		return "BtPoint{" + lat + "," + lon + " alt=" + alt + " speed=" + speed + " time=" + time + " status=" + status + "}";
	}
}
