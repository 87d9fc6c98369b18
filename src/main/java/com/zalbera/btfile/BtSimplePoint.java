package com.zalbera.btfile;

/**
 * Position, altitude, time and status of a point, as read by index.
 */
public class BtSimplePoint {
	public double lat;
	public double lon;
	public double alt;
	public int status;
	public long time;

	public void copy(BtSimplePoint p) {
		lat = p.lat;
		lon = p.lon;
		alt = p.alt;
		status = p.status;
		time = p.time;
	}

	/**
	 * Takes the position, altitude, time and status of p; its speed has no place here.
	 */
	public void copy(BtPoint p) {
		lat = p.lat;
		lon = p.lon;
		alt = p.alt;
		time = p.time;
		status = p.status;
	}
}
