/*
 * Removes a selected friend's view from the flow layout when it is tapped, unselects that friend
 * and refreshes the adapter so the list shows the change.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.model.Friend;

class InviteFriendRemoveClickListener implements View.OnClickListener {

    final InviteFriendListFragment fragment;

    InviteFriendRemoveClickListener(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_model);
        // Views without a Friend stored under tag_model are ignored.
        if (tag instanceof Friend) {
            ((Friend) tag).setIsSelected(false);
            fragment.flowLayout.removeView(v);
            // Hides the scroll view once the last selected view has been removed.
            if (fragment.flowLayout.getChildCount() < 1) {
                fragment.scrollView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
