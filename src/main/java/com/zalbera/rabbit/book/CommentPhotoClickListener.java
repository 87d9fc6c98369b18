/*
 * Opens PhotoDynamicActivity at the tapped photo index, using the track info from the fragment's
 * loaded comment result. Taps before commentResult is set are ignored.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;

class CommentPhotoClickListener implements CommentPhotoAdapter.OnPhotoClickListener {
    final CommentFragment fragment;

    CommentPhotoClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClick(int idx) {
        if (fragment.commentResult != null) {
            PhotoDynamicActivity.startWithTrack(fragment.getActivity(), idx, fragment.commentResult.getTrackInfo(), false);
        }
    }
}
