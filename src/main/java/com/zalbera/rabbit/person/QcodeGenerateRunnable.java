/*
 * First step of a three-stage chain. It reads the qcode view's measured width, so it must run
 * after layout, then passes that width to a background bitmap task.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.task.TaskPool;

class QcodeGenerateRunnable implements Runnable {
    final InformationQcodeActivity activity;
    final String content;

    QcodeGenerateRunnable(InformationQcodeActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        //图片宽高
        int width = activity.qcode.getMeasuredWidth();
        TaskPool.executeInBackground(new QcodeBitmapRunnable(this,width));
    }
}
