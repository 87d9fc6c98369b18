/*
 * Delayed first-use task posted from RabbitActivity.onCreate: it opens the help fragment, marks
 * first use as done so it runs once, then applies the fly-up enter transition.
 */
package com.zalbera.rabbit;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.setting.SetHelpFragment;
import com.zalbera.rabbit.util.PrefsStore;

class ShowHelpRunnable implements Runnable{
	final RabbitActivity activity;

	ShowHelpRunnable(RabbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SupportFragmentActivity.start(activity ,
				SetHelpFragment.newInstance(true));
		PrefsStore.setFirstMainUse(false);
		activity.overridePendingTransition(R.anim.base_fly_up_enter,
				R.anim.base_nothing);
	}
}
