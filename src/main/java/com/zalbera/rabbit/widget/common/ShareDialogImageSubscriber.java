/*
 * Loads the share thumbnail through Fresco, then retries the click that needed it. Either outcome
 * sets dialog.thumbnail, closes the progress dialog and posts a runnable that calls OnClick again
 * with the stored view.
 */
package com.zalbera.rabbit.widget.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class ShareDialogImageSubscriber extends BaseBitmapDataSubscriber {

final ShareDialog dialog;
final View view;

  ShareDialogImageSubscriber(ShareDialog dialog, View view) {
    this.dialog = dialog;
    this.view = view;
  }

  @Override
  protected void onNewResultImpl(final Bitmap bitmap) {
    if (bitmap != null) {
      // Fresco may release the delivered bitmap once this callback returns, so a mutable ARGB_4444
      // copy is kept instead of the reference.
      dialog.thumbnail = bitmap.copy(Bitmap.Config.ARGB_4444, true);
    } else {
      // A null bitmap falls back to the app icon, the same image the failure path uses.
      dialog.thumbnail = BitmapFactory.decodeResource(dialog.context.getResources(), R.mipmap.icon);
    }
    if (dialog.progressDialog != null)
      dialog.progressDialog.dismiss();
    TaskPool.post(dialog.context.toString(),new ShareDialogImageSuccessRunnable(this));
  }

  @Override
  protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    dialog.thumbnail = BitmapFactory.decodeResource(dialog.context.getResources(), R.mipmap.icon);
    if (dialog.progressDialog != null)
      dialog.progressDialog.dismiss();
    TaskPool.post(dialog.context.toString(),new ShareDialogImageFailureRunnable(this));
  }
}
