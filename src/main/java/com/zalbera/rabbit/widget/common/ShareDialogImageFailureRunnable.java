/*
 * Re-runs the original click on the share dialog after the fallback thumbnail is set, using the
 * view the subscriber stored.
 */
package com.zalbera.rabbit.widget.common;

class ShareDialogImageFailureRunnable implements Runnable {

final ShareDialogImageSubscriber subscriber;

  ShareDialogImageFailureRunnable(ShareDialogImageSubscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void run() {
    subscriber.dialog.OnClick(subscriber.view);
  }
}
