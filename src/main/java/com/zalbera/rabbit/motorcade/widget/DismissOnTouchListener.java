/*
 * Touch listener that closes the given MotorcadePop on any touch of the view it is attached to.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final MotorcadePop pop;

    DismissOnTouchListener(MotorcadePop pop) {
        this.pop = pop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pop.dismiss();
        // Returning false leaves the event unconsumed, so the touched view still runs its own
        // touch handling after the dismiss.
        return false;
    }
}
