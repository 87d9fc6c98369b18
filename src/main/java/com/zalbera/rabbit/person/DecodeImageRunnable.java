/*
 * Decodes a QR code from an image picked through an Intent and reports the outcome to
 * ScanActivity's resultHandler. It first resolves the image to a file path through the DATA column
 * from the content resolver. It falls back to the URI's own path when the query returns null,
 * finds no row or lacks that column. The bitmap loaded from that path replaces the activity's
 * scanBitmap. The decoded text is then sent as message 200, or message 300 is sent when nothing is
 * found.
 */
package com.zalbera.rabbit.person;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.person.decode.QrCodeDecoder;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

class DecodeImageRunnable implements Runnable {
    final ScanActivity activity;
    final Intent intent;

    DecodeImageRunnable(ScanActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        Uri uri = intent.getData();
        ContentResolver cr = activity.getContentResolver();
        // 获取选中图片的路径
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // An empty cursor also falls back to the URI path.
            if (cursor.moveToFirst()) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    activity.photoPath = cursor.getString(column_index);
                } catch (Exception e) {
                    Logger.debug("出错了:" + e.getMessage());
                    activity.photoPath = intent.getData().getPath();
                }
            } else {
                activity.photoPath = intent.getData().getPath();
            }
            // The cursor is closed on every non-null path, after the path has been read or the
            // fallback chosen.
            cursor.close();
        } else {
            activity.photoPath = intent.getData().getPath();
        }

        QrCodeDecoder decoder = new QrCodeDecoder(activity);
        if (activity.scanBitmap != null) {
            // The previous bitmap is recycled before the field is overwritten, so each run frees
            // the one left by the last run.
            activity.scanBitmap.recycle();
        }
        activity.scanBitmap = decoder.loadBitmap(activity.photoPath);

        Result result = decoder.decode(activity.scanBitmap);

        if (result != null) {
            // obtainMessage binds the message to resultHandler, so it is handled on that handler's
            // looper thread and not on the thread running this.
            Message msg = activity.resultHandler.obtainMessage();
            msg.what = 200;
            // ResultParser turns the raw zxing Result into a parsed result, and its toString() is
            // the text sent as obj.
            msg.obj = ResultParser.parseResult(result).toString();
            activity.resultHandler.sendMessage(msg);
        } else {
            Message msg = activity.resultHandler.obtainMessage();
            msg.what = 300;
            activity.resultHandler.sendMessage(msg);
        }
    }
}
