package com.zalbera.rabbit.record;

import android.app.AlertDialog;

import com.zalbera.rabbit.net.PhotoUploader;

/**
 * Receives the upload outcome. Success ends the upload flow; failure hides progress and asks the
 * user to retry or give up.
 */
class UploadResultHandler implements PhotoUploader.UploadCallback
{
    final UploadTask uploadTask;

    UploadResultHandler(UploadTask task)
    {
        uploadTask = task;
    }

    @Override
    public void onSuccess(String uuid)
    {
        // Marks the flow finished before the state is applied and onUploadDone runs.
        uploadTask.activity.finished = true;
        uploadTask.activity.applyUploadState(uploadTask.activity.uploadState, true);
        uploadTask.activity.hideProgress();
        uploadTask.activity.onUploadDone();
    }

    @Override
    public void onFailure(String uuid)
    {
        uploadTask.activity.hideProgress();
        AlertDialog dialog = new AlertDialog.Builder(uploadTask.activity)
                .setTitle("提示")
                .setMessage("图片上传失败是否重试？")
                .setIcon(null)
                .setPositiveButton("确定", new RetryClickListener(this))
                .setNegativeButton("放弃", new GiveUpClickListener(this))
                .create();
        // A back press dismisses the dialog without running either button, so neither retry nor
        // give-up happens.
        dialog.setCancelable(true);
        dialog.show();
    }
}
