/*
 * Callback through which start fragments report the step they have reached.
 */
package com.zalbera.rabbit.start;

public interface StartStepListener {
	void onStepChanged(int step);
}
