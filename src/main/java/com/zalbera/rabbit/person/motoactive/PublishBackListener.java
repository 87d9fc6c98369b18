package com.zalbera.rabbit.person.motoactive;

import android.view.View;

import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.widget.common.JudgmentDialog;

import de.greenrobot.event.EventBus;

/**
 * Back-confirmation handler. With editMode 0 the model saves and finish is not called here; any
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
        if(activity.editMode == 0){
            activity.activeModel.save(activity,activity);
        }else{
            EventBus.getDefault().post(new CodedValue<Integer>(309));
            activity.finish();
        }
    }
}
