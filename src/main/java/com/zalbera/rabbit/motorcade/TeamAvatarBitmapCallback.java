/*
 * Task step that puts a delivered bitmap into topImage on the fragment held by the given
 * AvatarUploadListener.
 */
package com.zalbera.rabbit.motorcade;

import android.graphics.Bitmap;

import com.zalbera.rabbit.task.Task;

class TeamAvatarBitmapCallback extends Task<Bitmap> {
    final AvatarUploadListener holder;

    TeamAvatarBitmapCallback(AvatarUploadListener holder) {
        this.holder = holder;
    }


    @Override
    public void deliver(Bitmap bitmap) {
        holder.fragment.topImage.setImageBitmap(bitmap);
    }
}
