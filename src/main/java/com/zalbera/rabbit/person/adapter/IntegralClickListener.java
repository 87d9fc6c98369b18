/*
 * Reports a tapped photo to the adapter's listener, using the Integer stored in the view's tag;
 * the tag must hold an Integer.
 */
package com.zalbera.rabbit.person.adapter;

import android.view.View;

class IntegralClickListener implements View.OnClickListener{
    final IntegralAdapter adapter;

    IntegralClickListener(IntegralAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null)
            adapter.listener.onPhotoClick((Integer) v.getTag());
    }
}
