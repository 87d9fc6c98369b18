/*
 * Forwards a photo click to the adapter's optional photo listener with the position stored on the
 * view.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;

class CommentPhotoClickListener implements View.OnClickListener {
    final CommentPhotoAdapter adapter;

    CommentPhotoClickListener(CommentPhotoAdapter CPA) {
        adapter = CPA;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_model);
        // Precondition: the view carries an Integer under tag_model; a missing tag fails on
        // unboxing.
        int position = (int) tag;
        if (adapter.photoClickListener != null)
            adapter.photoClickListener.onPhotoClick(position);
    }
}
