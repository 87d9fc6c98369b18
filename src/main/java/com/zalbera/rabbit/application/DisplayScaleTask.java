/*
 * Sizes the track map from the screen at startup and stores the result in TrackMapHelper's static
 * fields.
 */
package com.zalbera.rabbit.application;

import android.util.DisplayMetrics;

import com.zalbera.rabbit.book.TrackMapHelper;

class DisplayScaleTask implements Runnable {
    final StartupTasks owner;

    DisplayScaleTask(StartupTasks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DisplayMetrics dm = owner.context.getResources().getDisplayMetrics();
        // The width is twice the screen width in dp, capped at 1024; for example 1080 px at
        // density 3 gives 720, so the height is 396.
        int width = (int) (2 * (dm.widthPixels / dm.density));
        width = width > 1024 ? 1024 : width;
        int height = (int) (0.55f * width);
        TrackMapHelper.mapWidth = width;
        TrackMapHelper.mapHeight = height;
    }
}
