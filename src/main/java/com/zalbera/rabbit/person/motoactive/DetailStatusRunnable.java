/*
 * Checks the loaded activity's status and, depending on who the current user is, explains the
 * status in the judgment dialog. For status -1 the rejection reason is shown, but only to the user
 * whose id matches the activity's userId. For status -2 a cancel reason is shown to a signed-up
 * user (sign 1) who did not cancel it. Nothing happens when no data is loaded or for any other
 * status.
 */
package com.zalbera.rabbit.person.motoactive;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;

class DetailStatusRunnable implements Runnable {

    MotoActiveDetailActivity activity;

    DetailStatusRunnable(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.activeModel.getData() != null) {
            int status = activity.activeModel.getData().status;
            if (status == -1) {
                // 已驳回
                if (activity.activeModel.getData().userId.equals(RabbitDb.getCurrentUserId())) {
                    // initJudgmentDialog runs before each use of judgmentDialog. The third text
                    // passed to setTexts is null in both branches.
                    activity.initJudgmentDialog();
                    activity.judgmentDialog.setTexts(activity.getResources().getString(R.string.title_tips),
                            activity.getResources().getString(R.string.act_active_detail_not_pass_pre)
                                    + activity.activeModel.getData().reason
                                    + activity.getResources().getString(R.string.act_active_detail_not_pass_suffix),
                            null);
                    activity.judgmentDialog.show();
                }

            } else if (status == -2) {
                // 已取消
                if(activity.activeModel.getData().sign == 1){
                    // 已报名
                    if(!activity.activeModel.getData().cancelUserId.equals(RabbitDb.getCurrentUserId())) {
                        activity.initJudgmentDialog();
                        String[] cancelReason = activity.getResources().getStringArray(R.array.cancel_active_reason);
                        // cancelType is treated as 1-based. For example, cancelType 2 reads
                        // cancelReason[1] and needs an array of at least 2 entries. A type past
                        // the array's end shows no dialog.
                        if (cancelReason != null
                                && cancelReason.length > activity.activeModel.getData().cancelType - 1) {
                            activity.judgmentDialog.setTexts(activity.getResources().getString(R.string.title_tips),
                                    activity.getResources().getString(R.string.act_active_detail_not_pass_pre)
                                            + cancelReason[activity.activeModel.getData().cancelType - 1]
                                            + activity.getResources().getString(R.string.act_active_detail_cancelled_suffix),
                                    null);
                            activity.judgmentDialog.show();

                        }
                    }
                }
            }
        }
    }
}
