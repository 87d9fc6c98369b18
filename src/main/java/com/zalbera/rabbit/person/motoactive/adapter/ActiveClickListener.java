/*
 * Forwards a tap on a list row to the holder's item listener with the holder's current MotoActive,
 * and does nothing while either is null.
 */
package com.zalbera.rabbit.person.motoactive.adapter;

import android.view.View;

class ActiveClickListener implements View.OnClickListener {
    final MotoActiveListAdapter.MotoActiveViewHolder holder;

    ActiveClickListener(MotoActiveListAdapter.MotoActiveViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.active != null) {
            holder.listener.onMotoActiveClicked(holder.active);
        }
    }
}
