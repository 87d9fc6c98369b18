/*
 * Acts on clicks inside rows of SearchFriendFragment's FocusFriendAdapter. It looks up the row's
 * Friend by position and, for the follow image, asks searchHelper to follow that friend, reporting
 * back through focusCallback.
 */
package com.zalbera.rabbit.discover;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.discover.adapter.FocusFriendAdapter;
import com.zalbera.rabbit.friend.model.Friend;

class FocusItemClickListener implements FocusFriendAdapter.FocusClickListener {
    final SearchFriendFragment fragment;

    FocusItemClickListener(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusClick(int resId, int position) {
        Friend friend = fragment.adapter.getFriend(position);
        // A position with no friend is ignored, and so is any view id other than R.id.focus_image.
        if (friend != null) {
            switch (resId) {
                case R.id.focus_image:
                    fragment.searchHelper.follow(friend, fragment.focusCallback);
                    break;
            }
        }
    }
}
