/*
 * Receives service data updates as a Bundle, keyed by a type constant.
 */
package com.zalbera.rabbit.service;

import android.os.Bundle;

public interface OnServiceDataChangeListener {
	public static final int DATA_TYPE_CYCLING = 1;
	public static final int DATA_TYPE_RESULT = 2;
	void dataChanged(int type,Bundle data);
}
