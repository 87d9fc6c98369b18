/*
 * Final UI-thread step: puts the generated bitmap into the qcode view and dismisses the progress
 * dialog, reaching the activity through both parents.
 */
package com.zalbera.rabbit.person;

class QcodeImageRunnable implements Runnable {
    final QcodeBitmapRunnable parent;

    QcodeImageRunnable(QcodeBitmapRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.qcode.setImageBitmap(parent.parent.activity.qcodeBitmap);
        parent.parent.activity.dismissProgress();
    }
}
