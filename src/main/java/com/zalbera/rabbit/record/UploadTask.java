package com.zalbera.rabbit.record;

/**
 * Collects the photos and starts their upload. With no photos, or a null list, the activity is
 * marked finished and nothing is uploaded.
 */
class UploadTask implements Runnable
{
    final ResultActivity activity;
    UploadTask(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.photos = activity.collectPhotos();
        activity.finished = activity.photos == null || activity.photos.isEmpty();
        if (!activity.finished)
        {
            activity.uploader.startUpload(activity.photos);
            // The callback is keyed by this task's toString, so each task registers its own entry.
            activity.uploader.addCallback(new UploadResultHandler(this), toString());
        }
    }
}
