package com.zalbera.btfile;

/**
 * Entry of the track-file library. The library is plain Java: there is no native part to load.
 */
public class ZalbeRaClibBase {

	public static void init() {
	}
}
