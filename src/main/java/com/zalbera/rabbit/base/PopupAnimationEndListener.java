/*
 * Listener for AnimatedPopupWindow's slide-out. When the animation ends it calls dismiss on the
 * popup again, and that call now closes the window directly.
 */
package com.zalbera.rabbit.base;

import android.view.animation.Animation;

class PopupAnimationEndListener implements Animation.AnimationListener {
    final AnimatedPopupWindow popup;

    PopupAnimationEndListener(AnimatedPopupWindow popup){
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
