/*
 * Animation listener that closes a BasePopupWindow when its exit animation ends; only the end
 * callback acts, and its dismiss call closes the window because animateOut has already cleared the
 * shown flag.
 */
package com.zalbera.rabbit.motorcade;

import android.view.animation.Animation;

class PopupDismissListener implements Animation.AnimationListener {
    final BasePopupWindow popup;

    PopupDismissListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
