/*
 * Reacts to compression progress for a ResultActivity: values below 1000 are ignored, 1000 means
 * success and values above 1000 mean failure.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.record.model.RecordSettings;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class CompressResultListener implements CompressEventHub.CompressListener {

    final ResultActivity activity;

    CompressResultListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String key, int progress, String msg) {
        if (progress >= 1000) {
            activity.dismissDialog();
            // On success the activity finishes, a RecordSettings event is posted on the default
            // EventBus and RabbitActivity is started; any other value of at least 1000 only shows
            // the failure toast.
            if (progress == 1000) {
                activity.finish();
                EventBus.getDefault().post(new RecordSettings());
                RabbitActivity.start(activity);
            } else {
                UiHelper.showToast("轨迹压缩失败，麻烦重启app!");
            }
        }
    }
}
