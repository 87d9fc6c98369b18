/*
 * Drives a slide-to-unlock SeekBar. The label fades as the thumb moves. On release the bar either
 * springs back to 0 or, at 100 or above, calls the slider's unlockListener.
 */
package com.zalbera.rabbit.widget;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

class SlideSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SlideToUnlock slider;

	SlideSeekBarListener(SlideToUnlock slider) {
		this.slider = slider;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Fades by 0.02 per step: progress 25 gives alpha 0.5 and progress 50 gives 0.
		slider.label.setAlpha(1 - 0.02f * progress);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Any release below 100 animates the progress back to 0 over the platform's short
		// animation time.
		if (seekBar.getProgress() < 100) {
			ObjectAnimator animator = ObjectAnimator.ofInt(seekBar, "progress", 0);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(slider.getResources().getInteger(
					android.R.integer.config_shortAnimTime));
			animator.start();
		} else {
			if (slider.unlockListener != null) {
				slider.unlockListener.onUnlock();
			}
		}
	}
}
