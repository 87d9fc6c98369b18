/*
 * Toggles selection of a friend in the invite list: the Friend is read from the clicked view's
 * tag_model tag, its selected flag flipped, the optional listener given the adapter's whole
 * friends list, and the list redrawn.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.model.Friend;

class InviteFriendClickListener implements View.OnClickListener{
    final InviteFriendAdapter owner;

    InviteFriendClickListener(InviteFriendAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object tagged = v.getTag(R.id.tag_model);
        if(tagged instanceof Friend){
            Friend friend =(Friend) tagged;
            friend.setIsSelected(!friend.isSelected());
            if (owner.listener != null) {
                owner.listener.onFriendsSelected(owner.friends);
            }
            owner.notifyDataSetChanged();
        }
    }
}
