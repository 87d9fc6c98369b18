/*
 * Forwards a photo click to the adapter's optional item listener, passing the position stored as
 * an int in the view's tag_model tag.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.R;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter owner;

    PhotoClickListener(PhotoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_model);
        if(owner.itemListener!=null){
            owner.itemListener.onItemClick(position);
        }
    }
}
