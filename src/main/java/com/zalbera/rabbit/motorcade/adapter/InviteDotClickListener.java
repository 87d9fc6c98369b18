/*
 * Opens the refuse popup for one invite: when the clicked view is the row's iv_item_dot, the
 * holder's showRefusePopup gets that view and the captured InviteResult; clicks from any other
 * view id do nothing.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.InviteResult;

class InviteDotClickListener implements View.OnClickListener {
    final TeamInviteAdapter.InviteViewHolder owner;
    final InviteResult result;

    InviteDotClickListener(TeamInviteAdapter.InviteViewHolder owner, InviteResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_dot:
                owner.showRefusePopup(v, result);//点击三角点，进入拒绝邀请界面
                break;
            default:
                break;
        }
    }
}
