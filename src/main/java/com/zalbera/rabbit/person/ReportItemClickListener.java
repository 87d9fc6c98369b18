/*
 * Sends a report once an item is picked: the item's value and the fragment's user_id argument go
 * to requestHelper, and this class's response and error listeners take the reply. A null item
 * sends nothing.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import com.zalbera.rabbit.widget.common.ListDialog;

class ReportItemClickListener implements ListDialog.OnItemClickListener {
    final PersonFragment fragment;

    ReportItemClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, ListDialog.ListItem listItem) {
        if (listItem != null) {
            fragment.requestHelper.request(listItem.getValue(), fragment.getArguments().getString("user_id"), 4, new ReportResponseListener(this), new ReportErrorListener(this));
        }
    }
}
