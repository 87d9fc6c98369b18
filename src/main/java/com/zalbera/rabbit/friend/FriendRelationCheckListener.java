/*
 * Keeps a relation's checked state in step with its checkbox. The checkbox tag holds the row
 * position as an Integer. While the adapter's suppressCheckEvents is set, changes are ignored;
 * otherwise the model is updated and the whole list is redrawn.
 */
package com.zalbera.rabbit.friend;

import android.widget.CompoundButton;

import com.zalbera.rabbit.friend.model.FriendRelation;

class FriendRelationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FriendAdapter.FriendViewHolder holder;

    FriendRelationCheckListener(FriendAdapter.FriendViewHolder holder) {
        this.holder = holder;
    }

    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        int position = ((Integer) cb.getTag()).intValue();
        if (!this.holder.adapter.suppressCheckEvents) {
            ((FriendRelation) this.holder.adapter.items.get(position)).setIsChecked(isChecked);
            this.holder.adapter.notifyDataSetChanged();
        }
    }
}
