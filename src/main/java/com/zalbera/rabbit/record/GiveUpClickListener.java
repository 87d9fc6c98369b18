package com.zalbera.rabbit.record;

import android.content.DialogInterface;

/**
 * Give-up path: ends the flow like onSuccess, except hiding progress, which onFailure already did.
 */
class GiveUpClickListener implements DialogInterface.OnClickListener
{
    final UploadResultHandler callback;
    GiveUpClickListener(UploadResultHandler callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        callback.uploadTask.activity.finished = true;
        callback.uploadTask.activity.applyUploadState(callback.uploadTask.activity.uploadState, true);
        callback.uploadTask.activity.onUploadDone();
    }
}
