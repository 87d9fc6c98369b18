package com.zalbera.btfile;

/**
 * Header of a track file.
 */
public class BtHeader {
	/** number of points */
	public int count;
}
