/*
 * Click handler for one notice row: on tap it hands the holder's current notice and the view's
 * context to the holder's PushRouter.
 */
package com.zalbera.rabbit.push;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NoticeDialog.NoticeViewHolder holder;

    ItemClickListener(NoticeDialog.NoticeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.router.routeNotice(v.getContext(), holder.notice);
    }
}
