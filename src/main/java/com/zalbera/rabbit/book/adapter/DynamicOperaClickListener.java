/*
 * Routes clicks on a track card in the feed by view id: like, comment, author avatar, photos and
 * progress each have an action, and any other view opens the track detail. Every action needs a
 * bound track and uses the holder's track operator, views and user id.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.PhotoDynamicActivity;
import com.zalbera.rabbit.book.TrackDetail3Activity;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.util.TrackHelper;

class DynamicOperaClickListener implements View.OnClickListener {
    final DynamicAdapter.TrackViewHolder holder;

    DynamicOperaClickListener(DynamicAdapter.TrackViewHolder TVH) {
        holder = TVH;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a track is bound are ignored.
        if (holder.track == null) return;
        switch (v.getId()) {
            case R.id.tv_opera_like:
                // The like view goes to onCommentClicked together with the count view, which the
                // operator can update.
                holder.trackOperator.onCommentClicked(holder.track, holder.likeCountView);
                break;
            case R.id.tv_opera_comment:
                holder.trackOperator.openCommentPage(v.getContext(), holder.track);
                break;
            case R.id.sdv_avatar:
                if (holder.track.author != null)
                    SupportFragmentActivity.start(v.getContext(), PersonFragment.newInstance(holder.track.author.id));
                break;
            case R.id.sdv_small_photo:
                TrackDetail3Activity.startWithInfo(v.getContext(), holder.track);
                break;
            case R.id.sdv_big_photo:
                // With no photos, the big photo falls back to the track detail; otherwise the
                // photo screen opens at index 0 for this track.
                if (holder.track.photos == null || holder.track.photos.length == 0)
                    TrackDetail3Activity.startWithInfo(v.getContext(), holder.track);
                else
                    PhotoDynamicActivity.startWithTrack(v.getContext(), 0, holder.track, true);
                break;
            case R.id.ad_progress :
                // Refreshes the progress view from the track and the viewer's id; the false flag
                // is passed through as it stands.
                TrackHelper.updateProgressByResult(holder.progressView, holder.track, holder.userId, false);
                break;
            default:
                TrackDetail3Activity.startWithInfo(v.getContext(), holder.track);
                break;
        }
    }
}
