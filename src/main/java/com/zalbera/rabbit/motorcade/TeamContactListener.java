/*
 * Copies the qq, weixin, qqgroup and email values entered in TeamContactDialog onto
 * TeamCreateActivity's contact fields, then calls showContact to redisplay them; each value is
 * stored exactly as given.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.motorcade.widget.TeamContactDialog;

class TeamContactListener implements TeamContactDialog.ContactFillListener {
    final TeamCreateActivity activity;

    TeamContactListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactFilled(String qq, String weixin, String qqgroup, String email) {
        activity.contactQq = qq;
        activity.contactWeixin = weixin;
        activity.contactQqGroup = qqgroup;
        activity.contactEmail = email;
        activity.showContact();
    }
}
