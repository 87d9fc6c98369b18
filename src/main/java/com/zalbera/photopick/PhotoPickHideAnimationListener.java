/*
 * Hides the folder list layout only when its hide animation ends, so the list stays on screen
 * while the animation plays. Start and repeat events are ignored.
 */
package com.zalbera.photopick;

import android.view.View;
import android.view.animation.Animation;

class PhotoPickHideAnimationListener implements Animation.AnimationListener {

	final PhotoPickActivity activity;

	PhotoPickHideAnimationListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.folderListLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
