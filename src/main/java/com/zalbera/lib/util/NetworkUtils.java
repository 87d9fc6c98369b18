package com.zalbera.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state.
 */
public class NetworkUtils {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_OTHER = 3;

	/**
	 * 0 with no connected network, 1 for Wi-Fi, 2 for mobile data, 3 for any other.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORK_MOBILE;
		default:
			return NETWORK_OTHER;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != NETWORK_NONE;
	}
}
