/*
 * Turns a click on a photo item into the adapter listener's onPhotoClick with that item's
 * position.
 */
package com.zalbera.rabbit.record;

import android.view.View;

import com.zalbera.rabbit.R;

class PhotoItemClickListener implements View.OnClickListener {
    final RecordPhotoAdapter adapter;

    PhotoItemClickListener(RecordPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag under R.id.tag_model must be an Integer, which this cast unboxes.
        int position = (int) v.getTag(R.id.tag_model);
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick(position);
        }
    }
}
