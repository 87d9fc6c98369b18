/*
 * Clears the selected state of the fragment's nameText whenever the popup window this listener is
 * attached to is dismissed.
 */
package com.zalbera.rabbit.motorcade;

import android.widget.PopupWindow;

class AllMotoTeamRankDismissListener implements PopupWindow.OnDismissListener {

    final AllMotoTeamRankFragment fragment;

    AllMotoTeamRankDismissListener(AllMotoTeamRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.nameText.setSelected(false);
    }
}
