/*
 * Maps fragment steps to StartActivity actions: 1 removes the guide, 2 shows the intro or opens
 * the first gate, and any other value is ignored.
 */
package com.zalbera.rabbit.start;

/**
 * Guide部分事件接收器
 */
class StartStepHandler implements StartStepListener {

	final StartActivity activity;

	StartStepHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStepChanged(int step) {
		if (step == 1) {
			activity.removeGuide();
		} else if (step == 2) {
			activity.showIntroFragment();
		}
	}
}
