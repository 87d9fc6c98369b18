/*
 * Opens a member's profile: a click starts SupportFragmentActivity hosting a PersonFragment for
 * the id of the member at the position captured when the listener was created.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.person.PersonFragment;

class MemberPersonClickListener implements View.OnClickListener {
    final ManageMemberAdapter owner;
    final int position;

    MemberPersonClickListener(ManageMemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SupportFragmentActivity.start(owner.context, PersonFragment.newInstance(owner.members.get(position).getId()));
    }
}
