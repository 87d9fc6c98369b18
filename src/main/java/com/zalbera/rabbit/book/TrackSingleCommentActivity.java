/*
 * Screen for writing one comment on a track. start passes the track as a serializable extra,
 * onCreate reads it and opens the keyboard, and the send menu action hands the text to
 * CommentPresenter2. When the presenter reports the new comment, the track's comment count goes
 * up, an event announces it and the screen closes; showError only dismisses progress and leaves
 * the text in place.
 */
package com.zalbera.rabbit.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.book.dynamic.CommentPresenter2;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

public class TrackSingleCommentActivity extends BaseActivity  implements CommentPresenter2.CommentView{

    @InjectView(R.id.et_comment)
    EditText etComment;

    private CommentPresenter2 commentPresenter;
    private QueryTrackResult trackInfo;

    /**
     * The track must be Serializable, since it travels by putExtra and is read back with
     * getSerializableExtra.
     */
    public static void start(Activity activity,QueryTrackResult tr){
        Intent intent = new Intent(activity,TrackSingleCommentActivity.class);
        intent.putExtra("trackInfo",tr);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.base_fly_up_enter,R.anim.base_nothing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_track_single_track);
        ButterKnife.inject(this);
        trackInfo = (QueryTrackResult) getIntent().getSerializableExtra("trackInfo");
        // finish only schedules the close, so the rest of onCreate still runs; that is why later
        // code checks trackInfo for null.
        if(trackInfo == null){
            finish();
        }
        commentPresenter = new CommentPresenter2(this, this, toString());
        setTitle(R.string.act_track_detail_title);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so typing can start at once; onPause hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etComment.requestFocus();
        etComment.requestFocusFromTouch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_send) {
            String content = etComment.getText().toString();
            // Empty text shows a tip and falls back to the default handling without sending.
            if (TextUtils.isEmpty(content)) {
                UiHelper.showToastRes(R.string.cmm_tip_comment_empty);
                return super.onOptionsItemSelected(item);
            }
            if (trackInfo != null) {
                UiHelper.hideKeyboard(etComment);
                // The progress dialog stays up until showCommentItem or showError dismisses it.
                showProgress(R.string.act_track_single_comment_ing);
                commentPresenter.sendComment(trackInfo.id, content, null);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showComments(CommentListResult cr,boolean clear) {

    }

    @Override
    public void showCommentItem(CommentItemResult item) {
        dismissProgress();
        notifyCommentAdded();
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String errorMsg) {
        dismissProgress();
    }

    /**
     * Increments the held track's commentNum and posts the converted TrackInfo in a TrackMainEvent
     * with type 3; without a track nothing happens.
     */
    private void notifyCommentAdded() {
        if(trackInfo != null) {
            trackInfo.commentNum++;
            EventBus.getDefault().post(new TrackMainEvent(TrackEntityMapper.toTrackInfo(trackInfo), 3));
        }
    }

    /**
     * Every close, including the one after a successful send, plays the fly-up exit animation that
     * matches start's entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_nothing,R.anim.base_fly_up_exit);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before pausing so it does not stay shown after leaving this screen.
        UiHelper.hideKeyboard(etComment);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
