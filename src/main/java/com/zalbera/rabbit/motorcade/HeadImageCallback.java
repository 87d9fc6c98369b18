/*
 * Shows the bitmap it receives in the fragment's topImage; a null result leaves the current image
 * in place.
 */
package com.zalbera.rabbit.motorcade;

import android.graphics.Bitmap;

import com.zalbera.rabbit.task.Task;

class HeadImageCallback extends Task<Bitmap> {
    final TeamRankHeadImageListener parent;

    HeadImageCallback(TeamRankHeadImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void deliver(Bitmap result) {
        if (result != null) {
            parent.fragment.topImage.setImageBitmap(result);
        }
    }
}
