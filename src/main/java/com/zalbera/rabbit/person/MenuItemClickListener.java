/*
 * Handles a choice from the person menu by comparing the item's label with entries of items. The
 * first label follows the user held by the fragment's data manager, if there is one. The second
 * label shows a report dialog that is created on first use and reused afterwards. The menu is
 * dismissed after any choice, including a label that matches neither.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.person.motoactive.widget.AttentionMenu;
import com.zalbera.rabbit.widget.common.ListDialog;
import com.zalbera.rabbit.widget.common.ReportDialog;

class MenuItemClickListener implements ListDialog.OnItemClickListener {
    final PersonFragment fragment;
    final String[] items;
    final AttentionMenu menu;

    MenuItemClickListener(PersonFragment fragment, String[] items, AttentionMenu menu) {
        this.fragment = fragment;
        this.items = items;
        this.menu = menu;
    }

    @Override
    public void onItemClick(View view, ListDialog.ListItem listItem) {
        // items needs at least two entries whenever a label does not match the first one.
        if (items[0].equals(listItem.getLabel())) {
            if (fragment.dataManager.getUserInfo() != null) {
                FollowManager.followUser(fragment.dataManager.getUserInfo(), fragment.new FollowResponseListener(), this.toString());
            }
        } else if (items[1].equals(listItem.getLabel())) {
            //举报
            if (fragment.dialogHelper == null) {
                fragment.dialogHelper = new ReportDialog(fragment.getActivity(), 4, fragment.getArguments().getString("user_id"));
            }
            fragment.dialogHelper.show();
        }
        menu.dismiss();
    }
}
