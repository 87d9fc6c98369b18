/*
 * Links a local track's upload state to the UI. isUnloadComplete and isSameTrack compare a server
 * QueryTrackResult with local data. updateProgressState chooses the icon, visibility and animation
 * of an AbstractProgress, and updateProgressByTrack decides what a tap on that progress does. A
 * track whose unload status is -1 gets a dialog whose buttons go to TrackDeleteListener, which
 * calls back into unloadTrack. unloadTrack either hides the track on the server, finishing in
 * TrackUnloadListener, or deletes it locally. showShareDialog builds share text from ride figures.
 */
package com.zalbera.rabbit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.record.ResultActivity;
import com.zalbera.rabbit.widget.AbstractProgress;
import com.zalbera.rabbit.widget.common.ShareDialog;

import de.greenrobot.event.EventBus;

public class TrackHelper {
    /**
     * 判断轨迹是否已经上传完毕
     */
    public static boolean isUnloadComplete(QueryTrackResult trackResult) {
        // All four must hold: a result, a non-empty server id, allUnload equal to 1 and exception
        // equal to 0. An uploaded track with any nonzero exception still counts as incomplete.
        if (trackResult != null && !TextUtils.isEmpty(trackResult.id) && trackResult.allUnload == 1 && trackResult.exception == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSameTrack(TrackInfo trackInfo, QueryTrackResult trackResult) {
        if (trackInfo != null && trackResult != null) {
            String trackId = trackInfo.getDesInfo().getTrackId();
            String resultTrackId = trackResult.id;
            // The server id is tried first. An empty id on either side never matches, so matching
            // falls through to the guid check.
            if (!TextUtils.isEmpty(trackId) && !TextUtils.isEmpty(resultTrackId) && trackId.equals(resultTrackId)) {
                return true;
            }
            String guid = trackInfo.getDesInfo().getTrackGuid();
            String resultGuid = trackResult.guid;
            // For example, a local track with no server id yet still counts as the same track when
            // its guid equals the result's guid.
            if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(resultGuid) && guid.equals(resultGuid)) {
                return true;
            }
        }
        return false;
    }

    public static ShareDialog showShareDialog(Activity ctx, final String trackId, String picUrl, String shareUrl,
                                              final float distance, final long time, final float avgSpeed, final int calories) {
        ShareDialog shareDialog = new ShareDialog(ctx, 1);
        String lineId = trackId;
        String picUrlStr = picUrl;
        // Distance is divided by 1000 and printed with one decimal, so 12345 gives "12.3km".
        // avgSpeed is printed as given.
        String title = String.format("我用 兔子骑行 骑了%1$.1fkm！", distance / 1000);
        String desc = String.format("用时%1$s\n时速%2$.1fkm/h\n消耗%3$d大卡", TimeFormatter.formatDuration(time), avgSpeed, calories);
        // Carries the same figures as desc on one line, separated by spaces instead of newlines,
        // and is appended to the title.
        String fullText = title + String.format("用时%1$s 时速%2$.1fkm/h 消耗%3$d大卡", TimeFormatter.formatDuration(time), avgSpeed, calories);
        // The callers pass the share page as picUrl and the photo as shareUrl.
        shareDialog.setShareData(lineId, picUrlStr, title, desc, fullText, shareUrl);
        shareDialog.show();
        return shareDialog;
    }

    public static void updateProgressState(AbstractProgress progress, int step, int allUnload, int exception, boolean editable) {
        // Step -1 is checked first and overrides every upload state, showing the info icon with
        // the animation stopped.
        if (step == -1) {
            progress.setDrawable(R.mipmap.frg_abstract_info);
            progress.setVisibility(View.VISIBLE);
            progress.stop();
        } else if (allUnload == 0 || allUnload == -1) {
            progress.setDrawable(R.mipmap.frg_abstract_unload);
            // Animates only while a network is available, and start is skipped when already
            // running so the animation is not restarted. Offline, the icon stays with the
            // animation stopped.
            if (!NetworkUtils.isNetworkAvailable(progress.getContext())){
                progress.stop();
            }else if (!progress.isRunning()){
                progress.start();;
            }
            progress.setVisibility(View.VISIBLE);
        } else if (allUnload == 1) {// 上传完成
            if (exception != 0) {// 异常
                progress.setDrawable(R.mipmap.frg_abstract_info);
                progress.setVisibility(View.VISIBLE);
                progress.stop();
            } else {
                if (editable) {
                    progress.setDrawable(R.mipmap.act_details_edit);
                    progress.setVisibility(View.VISIBLE);
                    progress.stop();
                } else {
                    // An error-free complete upload that is not editable hides the progress
                    // altogether.
                    progress.setVisibility(View.GONE);
                    progress.stop();
                }
            }
        } else {
            // Any other allUnload value, such as 101, shows the unload icon without animation.
            progress.setDrawable(R.mipmap.frg_abstract_unload);
            progress.setVisibility(View.VISIBLE);
            progress.stop();
        }
    }

    public static void updateProgressByResult(AbstractProgress progress, QueryTrackResult trackResult, String tag, boolean editable) {
        if (trackResult != null) {
            // The result is converted to a TrackInfo so that the tap rules live only in
            // updateProgressByTrack. A null result does nothing.
            TrackInfo trackInfo = TrackEntityMapper.toTrackInfo(trackResult);
            updateProgressByTrack(progress, trackInfo, tag, editable);
        }
    }

    public static void updateProgressByTrack(AbstractProgress progress, final TrackInfo trackInfo, final String tag, boolean editable) {
        if (progress != null && trackInfo != null) {
            TrackDesInfo info = trackInfo.getDesInfo();
            // Branches are tested in order. An upload with an exception shows a toast, and status
            // -1 opens the dialog. Any other status but 1, or allUnload 101, restarts the upload.
            // Only a clean upload reaches the last branch, which opens the result screen when
            // editable. For example, status 1, exception 0 and allUnload 101 reaches the third
            // branch and re-uploads.
            if (info.getUnloadStatus() == 1 && info.getException() != 0) {
                UiHelper.showToastRes(R.string.frg_abstract_dialog_msg_1);
            } else if (info.getUnloadStatus() == -1) {
                TrackHelper.showUnloadDialog(progress.getContext(), trackInfo, tag);
            } else if (info.getUnloadStatus() != 1 || info.getAllUnload() == 101) {
                UploadTrackManager.uploadTrack(info.getTrackGuid());
                progress.start();
            } else if (editable) {
                ResultActivity.startWithTrack(progress.getContext(), trackInfo);
            }

        }
    }

    private static void showUnloadDialog(Context ctx, final TrackInfo trackInfo, final String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        DialogInterface.OnClickListener listener = new TrackDeleteListener(trackInfo, tag);
        // One listener serves all three buttons and tells them apart by the button constant passed
        // to onClick.
        builder.setMessage(R.string.frg_abstract_dialog_msg_2).setPositiveButton(R.string.frg_abstract_dialog_covery, listener)
                .setNegativeButton(R.string.frg_abstract_dialog_cancel, listener)
                .setNeutralButton(R.string.frg_abstract_dialog_delete, listener).show();
    }

    /**
     * An uploaded track with a server id is hidden on the server, and it is removed locally only
     * when the response arrives. Anything else is deleted locally by guid at once. Both paths post
     * the same TrackMainEvent kind, 1.
     */
    static void unloadTrack(final TrackInfo trackInfo, String tag) {
        TrackDesInfo info = trackInfo.getDesInfo();
        if (!TextUtils.isEmpty(info.getTrackId()) && info.getUnloadStatus() == 1) {
            Response.Listener<WebResult<QueryTrackResult>> listener = new TrackUnloadListener(trackInfo);
            TrackApi.hideTrack(RabbitDb.getAccessToken(), tag, info.getTrackId(), listener, null);
        } else {
            TrackDao.deleteTrackByGuid(info.getTrackGuid());
            EventBus.getDefault().post(new TrackMainEvent(trackInfo, 1));
        }
    }
}
