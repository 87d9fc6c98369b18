/*
 * Opens the profile of the friend at one fixed row of the focus-friend adapter. The friend is
 * looked up in the adapter's list at click time, and its id builds a PersonFragment that
 * SupportFragmentActivity starts in the adapter's context.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.person.PersonFragment;

class FocusFriendClickListener implements View.OnClickListener {
    final FocusFriendAdapter adapter;
    final int position;

    FocusFriendClickListener(FocusFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        SupportFragmentActivity.start(this.adapter.context, PersonFragment.newInstance(((Friend) this.adapter.friends.get(this.position)).getId()));
    }
}
