/*
 * Shows the options popup for an apply row, offering reject and ignore through RejectClickListener
 * and IgnoreClickListener, which reach back to this listener for the adapter and position.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.app.Activity;
import android.view.View;

import com.zalbera.rabbit.person.view.PersonAlertWindow;

class ApplyOptionsClickListener implements View.OnClickListener {

    final ManageApplyAdapter owner;
    final int position;
    final ManageApplyAdapter.ViewHolder holder;

    ApplyOptionsClickListener(ManageApplyAdapter owner, int position, ManageApplyAdapter.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only an apply with status 0 gets the popup; accepted or rejected rows ignore the click.
        if (owner.applies.get(position).status == 0) {
            PersonAlertWindow window = new PersonAlertWindow((Activity) owner.context, "拒绝",
                    "忽略", new RejectClickListener(this), new IgnoreClickListener(this));
            window.showBelowAnchor(holder.more);
        }
    }
}
