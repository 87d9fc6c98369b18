/*
 * Passes the end of a SmoothImageView animation to endListener along with the state value fixed at
 * construction; start, repeat and cancel are ignored.
 */
package com.zalbera.lib.widget;

import com.nineoldandroids.animation.Animator;

class SmoothImageAnimatorListener implements Animator.AnimatorListener
{
    final SmoothImageView view;
    /**
     * onAnimationEnd reads this stored value, not the view's current state.
     */
    final int state;

    SmoothImageAnimatorListener(SmoothImageView smoothimageview, int state)
    {
        view = smoothimageview;
        this.state = state;
    }

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only state 1 resets the view's state to 0. Every state is reported to endListener.
		if (state == 1)
		{
			view.state = 0;
		}
		if (view.endListener != null)
		{
			view.endListener.onTransformComplete(state);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
