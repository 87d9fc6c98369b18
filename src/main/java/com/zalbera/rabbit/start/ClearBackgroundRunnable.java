/*
 * Sets the guide fragment's root background to transparent when run; the guide page listener posts
 * it with a delay.
 */
package com.zalbera.rabbit.start;

import android.graphics.Color;

class ClearBackgroundRunnable implements Runnable {

    final GuideFragmentPageListener owner;

    ClearBackgroundRunnable(GuideFragmentPageListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
