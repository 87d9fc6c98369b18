/*
 * Follows every checked recommendation at once. It walks the adapter's items from the
 * recommendation start index to the end. For each checked relation that has a recommended friend
 * it starts a follow, and an AttentionResultListener bound to that relation and its row index
 * receives the result.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.FriendRelation;

class RecommendFollowAllListener implements View.OnClickListener {
    final FriendListFragment fragment;

    RecommendFollowAllListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.adapter != null && this.fragment.adapter.getItems() != null) {
            for (int i = this.fragment.adapter.getRecommendStart(); i < this.fragment.adapter.getItems().size(); i++) {
                FriendRelation relation = (FriendRelation) this.fragment.adapter.getItems().get(i);
                if (relation.isChecked() && relation.getRecommend() != null) {
                    FollowManager.followFriend(relation.getRecommend(), 1, this.fragment.new AttentionResultListener(relation, i), toString());
                }
            }
        }
    }
}
