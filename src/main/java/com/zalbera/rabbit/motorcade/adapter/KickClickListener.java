/*
 * First step of removing a member: a click on the popup's kick entry shows a confirm dialog with
 * the prompt "是否踢他出队", and KickConfirmListener sends the request.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.util.UiHelper;

class KickClickListener implements View.OnClickListener {
    final MemberOptionsClickListener owner;

    KickClickListener(MemberOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showTipDialog(owner.owner.context, "是否踢他出队", new KickConfirmListener(this));
    }
}
