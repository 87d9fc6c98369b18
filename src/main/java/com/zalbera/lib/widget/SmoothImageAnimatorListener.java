package com.zalbera.lib.widget;

import com.nineoldandroids.animation.Animator;

class SmoothImageAnimatorListener implements Animator.AnimatorListener
{
    final SmoothImageView view;
    final int index;

    SmoothImageAnimatorListener(SmoothImageView smoothimageview, int i)
    {
        view = smoothimageview;
        index = i;
    }

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only index 1 resets state to 0. Every index is reported to endListener.
		if (index == 1)
		{
			view.state = 0;
		}
		if (view.endListener != null)
		{
			view.endListener.onTransformComplete(index);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
