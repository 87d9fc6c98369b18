/*
 * Starts or resumes a recording from the toggle button, depending on whether the record service's
 * code is 0.
 */
package com.zalbera.rabbit.record;

import android.view.View;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;

class CyclingToggleClickListener implements View.OnClickListener {
    final CyclingFragment fragment;

    CyclingToggleClickListener(CyclingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int state = fragment.recordService.getCode();
        if (state == 0) {
            //1.获取体重
            UserInfo user = RabbitDb.getCurrentUser();
            // Any sex value other than 女, null included, counts as male. A current user must
            // exist, since it is read without a null check.
            String sex = user.getSex();
            boolean isMan = "女".equals(sex) ? false : true;
            // 开始记录
            fragment.recordService.startTrackWithWeight(user.getWeight(), isMan);
        } else {
            // Any non-zero code leads to cancelPause.
            fragment.recordService.cancelPause();
        }
    }
}
