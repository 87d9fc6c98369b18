/*
 * Holds the app's JPush and MiPush message permission names as string constants.
 */
package com.melvirex;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.zalbera.rabbit.permission.JPUSH_MESSAGE";

		public static final String MIPUSH_RECEIVE = "com.zalbera.rabbit.permission.MIPUSH_RECEIVE";
	}

}
