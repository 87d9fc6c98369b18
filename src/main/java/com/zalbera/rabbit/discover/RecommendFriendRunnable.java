/*
 * Runs for FindFriendFragment once a recommendation step ends. It closes the progress UI, then
 * opens FriendRecFragment for the stored friend phone, or shows a toast when none is stored.
 */
package com.zalbera.rabbit.discover;

import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.FriendRecFragment;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;

class RecommendFriendRunnable implements Runnable {
    final FindFriendFragment fragment;

    RecommendFriendRunnable(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The progress dismissal runs before the attachment check so it happens even when the
        // fragment is gone. getString and getActivity that follow need an attached fragment.
        fragment.dismissProgress();
        if (fragment.isDetached() || !fragment.isAdded())
            return;
        if (TextUtils.isEmpty(PrefsStore.getFriendPhone())) {
            UiHelper.showToast(fragment.getString(R.string.no_friend_recommand));
        } else {
            SupportFragmentActivity.start(fragment.getActivity(),
                    FriendRecFragment.newInstance(PrefsStore.getFriendPhone(),
                            5));
        }
    }
}
