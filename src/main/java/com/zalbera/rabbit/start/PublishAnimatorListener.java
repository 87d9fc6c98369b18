/*
 * When StartFragment's fade-in ends, records step 2 and reports it to the step listener if one is
 * set; StartActivity then shows the intro or opens its first gate.
 */
package com.zalbera.rabbit.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PublishAnimatorListener extends AnimatorListenerAdapter {

    final StartFragment fragment;

    PublishAnimatorListener(StartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.currentPage = 2;
        if (fragment.listener != null) {
            fragment.listener.onStepChanged(2);
        }
    }
}
