/*
 * Mirrors a judgment dialog's check box into the publish parameters: checked sets is_sync_activity
 * to 1 and unchecked sets it to 0. If no parameters are loaded, the change is dropped.
 */
package com.zalbera.rabbit.person.motoactive;

import com.zalbera.rabbit.widget.common.JudgmentDialog;

class PublishSyncListener implements JudgmentDialog.CheckChangedListener {
    PublishMotoActiveActivity activity;

    PublishSyncListener(PublishMotoActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(boolean isCheck) {
        if (activity.activeModel.getParam() != null) {
            if (isCheck) {
                activity.activeModel.getParam().is_sync_activity = 1;
            } else {
                activity.activeModel.getParam().is_sync_activity = 0;
            }
        }
    }
}
