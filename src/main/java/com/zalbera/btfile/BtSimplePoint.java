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
}
