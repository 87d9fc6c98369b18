package com.zalbera.rabbit.person.motoactive;

import android.view.View;

import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.widget.common.JudgmentDialog;

import de.greenrobot.event.EventBus;

/**
 * Back-confirmation handler. With publishedState 0 the model publishes and finish is not called here; any
 * other mode posts code 309 and finishes.
 */
class PublishBackListener implements JudgmentDialog.ActionListener {
    PublishMotoActiveActivity activity;

    PublishBackListener(PublishMotoActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onEnsure(View view) {
        if(activity.publishedState == 0){
            activity.activeModel.publish(activity,activity);
        }else{
            EventBus.getDefault().post(new CodedValue<Integer>(309));
            activity.finish();
        }
    }
}
