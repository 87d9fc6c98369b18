package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.motorcade.widget.TeamContactDialog;

class TeamContactListener implements TeamContactDialog.ContactFillListener {
    final TeamCreateActivity activity;

    TeamContactListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactFilled(String name, String qq, String wx, String phone) {
        // All four fields are stored as given, empty ones included, before showContact renders
        // them.
        activity.contactName = name;
        activity.contactQq = qq;
        activity.contactWechat = wx;
        activity.contactPhone = phone;
        activity.showContact();
    }
}
