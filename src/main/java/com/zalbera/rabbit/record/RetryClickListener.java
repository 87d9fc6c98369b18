package com.zalbera.rabbit.record;

import android.content.DialogInterface;

/**
 * Retry path: asks the uploader to retry its failed items, then restarts the upload flow in the
 * activity.
 */
class RetryClickListener implements DialogInterface.OnClickListener
{
    final UploadResultHandler callback;
    RetryClickListener(UploadResultHandler callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        callback.uploadTask.activity.uploader.retryFailed();
        callback.uploadTask.activity.startUploading();
    }
}
