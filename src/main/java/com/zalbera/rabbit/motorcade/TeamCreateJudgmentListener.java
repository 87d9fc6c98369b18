/*
 * Confirmation dialog actions for TeamCreateActivity: confirming finishes the activity, while
 * cancelling does nothing so the user stays on the page.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.widget.common.JudgmentDialog;

class TeamCreateJudgmentListener implements JudgmentDialog.ActionListener {
    final TeamCreateActivity activity;

    TeamCreateJudgmentListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View v) {

    }

    @Override
    public void onEnsure(View v) {
        activity.finish();
    }
}
