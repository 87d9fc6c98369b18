/*
 * After a thumbnail has loaded, calls the share dialog's OnClick with the stored view so the
 * tapped action proceeds with the image in place.
 */
package com.zalbera.rabbit.widget.common;

class ShareDialogImageSuccessRunnable implements Runnable {

final ShareDialogImageSubscriber subscriber;

  ShareDialogImageSuccessRunnable(ShareDialogImageSubscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void run() {
    subscriber.dialog.OnClick(subscriber.view);
  }
}
