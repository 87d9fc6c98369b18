/*
 * Background step of the QR chain: builds a square bitmap of the measured width from the parent's
 * content, stores it on the activity, then posts QcodeImageRunnable to the UI thread to show it.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.util.QrCodeGenerator;

class QcodeBitmapRunnable implements Runnable {
    final QcodeGenerateRunnable parent;
    final int width;

    QcodeBitmapRunnable(QcodeGenerateRunnable parent,int width) {
        this.parent = parent;
        this.width = width;
    }

    @Override
    public void run() {
        parent.activity.qcodeBitmap = QrCodeGenerator.generateQrCode(parent.content, width, width, null);
        parent.activity.runOnUiThread(new QcodeImageRunnable(this));
    }
}
