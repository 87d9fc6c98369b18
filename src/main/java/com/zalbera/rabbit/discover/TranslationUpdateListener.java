/*
 * Moves FindFriendActivity's header and fragment container by the animated value, and resizes the
 * container to match. The animator must supply Float values and the container must have
 * MarginLayoutParams, or the casts throw.
 */
package com.zalbera.rabbit.discover;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FindFriendActivity activity;
    final int baseHeight;

    TranslationUpdateListener(FindFriendActivity activity, int baseHeight) {
        this.activity = activity;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        ViewHelper.setTranslationY(activity.headerView, t);
        ViewHelper.setTranslationY(activity.flFragment, t);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.flFragment.getLayoutParams();
        // With baseHeight 1000 and t -200, both views shift up 200 and the container grows to
        // 1200, so its bottom edge stays where it was.
        lp.height = (int) (baseHeight - t);
        activity.flFragment.requestLayout();
    }
}
