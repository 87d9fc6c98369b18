/*
 * Shared click listener for the friend adapter's views. A view tagged with a Friend model opens
 * that friend's profile, and a view with the relation id and a FriendRelation tag follows the
 * person in that relation, with the adapter's RelationFollowListener receiving the result.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.FriendRelation;
import com.zalbera.rabbit.person.PersonFragment;

class FriendItemClickListener implements View.OnClickListener {
    final FriendAdapter adapter;

    FriendItemClickListener(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Object tip;
        // Views carry their model under tag_model; a view with no tag or a tag of another type
        // skips the profile step.
        Object data = v.getTag(R.id.tag_model);
        if (data instanceof Friend) {
            Friend friend = (Friend) data;
            SupportFragmentActivity.start(this.adapter.context, PersonFragment.newInstance(friend.getId()));
        }
        switch (v.getId()) {
            case R.id.iv_relation:
                tip = v.getTag(R.id.tag_elt_model);
                if (tip instanceof FriendRelation) {
                    FriendRelation relation = (FriendRelation) tip;
                    Friend item;
                    // A relation names either an author or a follow, and the author wins when it
                    // is set; for example, a relation with only a follow uses that follow.
                    if (relation.getAuthor() == null) {
                        item = relation.getFollow();
                    } else {
                        item = relation.getAuthor();
                    }
                    // The relation's status is copied onto the friend before the call, so
                    // FollowManager sees the current follow state.
                    item.setFollowStatus(relation.getFollowStatus());
                    FollowManager.followFriend(item, 1, this.adapter.new RelationFollowListener(relation), this.adapter.ownerTag);
                    return;
                }
                return;
            default:
        }
    }
}
