package com.zalbera.rabbit.motorcade;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.util.UiHelper;

class TeamAvatarPickListener implements PhotoChoice.ChoiceListener {
    final TeamCreateActivity activity;

    TeamAvatarPickListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiceSuccess(String filePath) {
        activity.avatarPath = filePath;
        UiHelper.loadImage(activity.ivAvatar, "file://" + activity.avatarPath, DisplayUtils.dp2px(activity, 80.0F), DisplayUtils.dp2px(activity, 80.0F));
    }
}
