/*
 * Click listener for one row of the focus-friend adapter: it follows the friend at that position
 * through FollowManager, using the adapter's source and user id, and a FollowListener bound to the
 * same position.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;

class FocusFriendActionListener implements View.OnClickListener {
    final FocusFriendAdapter adapter;
    final int position;

    FocusFriendActionListener(FocusFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        FollowManager.followFriend((Friend) this.adapter.friends.get(this.position), this.adapter.source, this.adapter.new FollowListener(this.position), this.adapter.userId);
    }
}
