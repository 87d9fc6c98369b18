/*
 * Handles the comment action on a track item. It refuses with a toast when
 * TrackHelper.isUnloadComplete is false. An unpraised track goes to TrackPraiser, and any other
 * track opens the comment screen in a SupportFragmentActivity.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.CommentFragment;
import com.zalbera.rabbit.book.track.TrackPraiser;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.util.UiHelper;

public class TrackActionHandler {
    private Context context;
    private String userId;

    public TrackActionHandler(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void onCommentClicked(QueryTrackResult track, TextView tvComment) {
        // Checked first, so such a track never reaches the praise or comment paths.
        if (!TrackHelper.isUnloadComplete(track)) {
            UiHelper.showToastRes(R.string.cmm_track_exception_tips);
            return;
        }

        // hasPraised == 0 goes through TrackPraiser. Any other value opens the comment
        // page directly.
        if (track.hasPraised == 0) {
            TrackPraiser.praise(userId, track.id, track);
        } else {
            openCommentPage(context, track);
        }
    }

    public void openCommentPage(Context context, QueryTrackResult track) {
        // A null track opens nothing; otherwise CommentFragment is built from the track with true
        // as its second argument, titled with the cmm_comment string.
        if (track != null)
            SupportFragmentActivity.startWithTitle(context, CommentFragment.newInstanceWithTrack(track, true), context.getString(R.string.cmm_comment));
    }
}
