/*
 * Opens a team notice: the TeamNoticeModel is read from the clicked view's tag_model tag, and a
 * NoticeFragment is started with the adapter's mode, the model's team id as a string, the model
 * and 3; views without such a tag are ignored.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.motorcade.NoticeFragment;
import com.zalbera.rabbit.motorcade.model.TeamNoticeModel;

class NoticeClickListener implements View.OnClickListener {
    final TeamNoticeAdapter owner;

    NoticeClickListener(TeamNoticeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object tagged = v.getTag(R.id.tag_model);
        if(tagged instanceof TeamNoticeModel) {
            TeamNoticeModel model = (TeamNoticeModel) tagged;
            SupportFragmentActivity.start(owner.context, NoticeFragment.newInstance(owner.mode, model.getTeamId() + "",model, 3));
        }
    }
}
