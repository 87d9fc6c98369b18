/*
 * Handles clicks from a liker row and its follow icon, both tagged with the row's LikerItemResult.
 * It works out the user id, then either sends a follow request whose result updates that row or
 * opens the user's profile page.
 */
package com.zalbera.rabbit.book.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.net.webEntity.LikerItemResult;
import com.zalbera.rabbit.person.PersonFragment;

/**
 * <p> LikerAdapter一级子项点击监听器
 */
class LikerItemClickListener implements View.OnClickListener{
    final AbstractLikerAdapter adapter;

    LikerItemClickListener(AbstractLikerAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        // Precondition: the clicked view's tag holds a LikerItemResult, as set in the row's bind.
        LikerItemResult item = (LikerItemResult) v.getTag();

        String userId;
        // Prefers getUser_id and falls back to getUserId; with neither, the click does nothing.
        if (!TextUtils.isEmpty(item.getUser_id())) {
            userId = item.getUser_id();
        } else if (!TextUtils.isEmpty(item.getUserId())) {
            userId = item.getUserId();
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_item_status:
                //关注被点赞的用户
                Friend friend = new Friend();
                friend.setId(userId);
                friend.setFollowStatus(item.getFollowStatus());

                // The adapter's FollowStatusListener writes the new status back into this same
                // item and redraws the list.
                FollowManager.followFriend(friend, 1, adapter.new FollowStatusListener(item), adapter.context.toString());
                break;
            case R.id.item_parent:
                //查看关注人详情
                SupportFragmentActivity.start(adapter.context, PersonFragment.newInstance(userId));
                break;
        }
    }
}
