/*
 * Shows one track's comments and likes and lets the user post a comment. onCreate injects views,
 * builds the list with a header, requests the first comment page, subscribes to EventBus with
 * sticky delivery and hands initRunnable off to load the track. Track data reaches the header
 * through sticky CommentEvents, which initRunnable, the network listener or a TrackBackEvent post
 * after writing the shared trackInfo field. The comment list response fills the comments and the
 * like row. New likes and comments update praiseNum and the adapter, and notifyUpdate republishes
 * the counts as a type-3 TrackMainEvent. Requests carry the activity's toString() as tag so
 * onDestroy can cancel them.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.view.LoadingToolbar;
import com.zalbera.rabbit.book.adapter.CommentsAdapter;
import com.zalbera.rabbit.book.event.CommentEvent;
import com.zalbera.rabbit.book.event.PraiseEvent;
import com.zalbera.rabbit.book.event.TrackBackEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.RabbitBussiness;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.CommentResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.zalbera.rabbit.utils.widget.LoadingButton;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.FadeInAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AbstractCommentsActivity extends BaseActivity {
    @InjectView(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    private CommentsAdapter commentsAdapter;
    @InjectView(R.id.et_comment)
    EditText etComment;
    @InjectView(R.id.loading_toolbar)
    LoadingToolbar loadingToolbar;
    @InjectView(R.id.btn_finish)
    LoadingButton loadingButton;
    /**
     * Page requested by getCommentList. It starts at 1, and the retry button requests this same
     * page again.
     */
    private int currentPage = 1;

    //轨迹id
    private String trackId;
    /**
     * Shared by initRunnable, the track info listener, onEventBackgroundThread and notifyUpdate.
     * Each loader fills it, and notifyUpdate does nothing while it is still null.
     */
    private TrackInfo trackInfo;

    private LinearLayout likeAvatarContainer;
    private TextView Btnlike;
    private TextView tvCommentNum;
    private View moreView;
    /**
     * Set by updateLiker only when the server returned at least one liker, so tapping the like row
     * opens the liker list only then.
     */
    private boolean canJumpToLikerList;
    private SimpleDraweeView imageView;
    private TextView tvName;
    private TextView tvInfo;
    /**
     * Kept so likeAfterUpdate can add to the server count, e.g. 7 becomes 8.
     */
    private int praiseNum;//点赞数量


    /**
     * Starts the screen with the track id as the "trackId" extra, which onCreate reads back.
     */
    public static void newInstance(Context context, String trackId) {
        Intent intent = new Intent(context, AbstractCommentsActivity.class);
        intent.putExtra("trackId", trackId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_abstract_comment);
        // Views must be injected before initView touches recyclerView. Registration comes after
        // initView because registerSticky hands over already-posted sticky events at once, and
        // onEventMainThread(CommentEvent) writes to the header views that initView creates.
        ButterKnife.inject(this);
        trackId = getIntent().getStringExtra("trackId");

        initView();
        EventBus.getDefault().registerSticky(this);
        // Track loading is handed to ExecutorUtils instead of running here, since it begins with a
        // database query.
        ExecutorUtils.backRun(initRunnable);
    }

    private void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new FadeInAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<CommentItemResult> list = new ArrayList<>();
        // The adapter starts empty, and comments arrive through addComments when the list request
        // answers.
        recyclerView.setAdapter(commentsAdapter = new CommentsAdapter(this, list));
        UltimateRecyclerView.CustomRelativeWrapper customRelativeWrapper = initHeader();
        commentsAdapter.setCustomHeaderView(customRelativeWrapper);

        recyclerView.setHasFixedSize(true);

        // Issued inside initView, so the first page is requested before the track info is loaded.
        getCommentList(currentPage);
    }

    private UltimateRecyclerView.CustomRelativeWrapper initHeader() {
        // The header's views are kept in fields because network and event callbacks fill the like
        // row, comment count and track summary later.
        final RelativeLayout headerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.header_comments_activity, null);
        Btnlike = (TextView) headerView.findViewById(R.id.btn_like);
        likeAvatarContainer = (LinearLayout) headerView.findViewById(R.id.ll_like_avatars);
        tvCommentNum = (TextView) headerView.findViewById(R.id.tv_comment_num);
        moreView = headerView.findViewById(R.id.iv_more);

        imageView = (SimpleDraweeView) headerView.findViewById(R.id.imageView);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvInfo = (TextView) headerView.findViewById(R.id.tv_info);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_like) {
                    // The like request is tagged with this activity's toString() so onDestroy can
                    // cancel it. The like count changes not here but in likeAfterUpdate, when a
                    // type-5 TrackMainEvent arrives.
                    PraiseEvent.parise(AbstractCommentsActivity.this.toString(), trackId, trackInfo);
                } else if (v.getId() == R.id.ll_like_layout) {
                    // Only true after a comment list response with likers; before that, or with
                    // none, the tap does nothing.
                    if (canJumpToLikerList) {
                        jumpToLikerList();
                    }
                } else if (v.getId() == R.id.relativeLayout) {

                }
            }
        };
        headerView.findViewById(R.id.relativeLayout).setOnClickListener(clickListener);

        Btnlike.setOnClickListener(clickListener);

        headerView.findViewById(R.id.ll_like_layout).setOnClickListener(clickListener);

        UltimateRecyclerView.CustomRelativeWrapper customRelativeWrapper = new UltimateRecyclerView.CustomRelativeWrapper(this);

        // The header goes inside the library's wrapper because setCustomHeaderView takes that
        // wrapper type.
        customRelativeWrapper.addView(headerView);
        // setCanParallax(false): the wrapper of ultimaterecyclerview 0.3.11 never scrolls parallax as an adapter header

        return customRelativeWrapper;
    }

    /**
     * Looks the track up locally first and asks the server only when it is absent. A found track
     * with an empty URL gets one from BtFileHelper.getBaiduUrl, built from its description info,
     * before the sticky CommentEvent is posted.
     */
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            trackInfo = RabbitBussiness.queryTrackById(trackId);
            if (trackInfo == null) {
                TrackApi.getTrackInfo(ModelUtils.getToken(), AbstractCommentsActivity.this.toString(), trackId, listener, null);
            } else {
                String url = trackInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
                } else {
                    trackInfo.setUrl(BtFileHelper.getBaiduUrl(trackInfo.getDesInfo()));
                    EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
                }
            }
        }
    };

    /**
     * Handles the server reply for a track missing locally. It converts the data, hands it to
     * ModelUtils.postSaved, fills an empty URL the same way initRunnable does, then posts a sticky
     * CommentEvent. A null response or data leaves trackInfo null and posts nothing.
     */
    private Response.Listener<WebResult<QueryTrackResult>> listener = new Response.Listener<WebResult<QueryTrackResult>>() {
        @Override
        public void onResponse(WebResult<QueryTrackResult> response) {
            if (response != null && response.getData() != null) {
                trackInfo = WebEntityAdapter.convert(response.getData());
                ModelUtils.postSaved(trackInfo);
                String url = trackInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
                } else {
                    trackInfo.setUrl(BtFileHelper.getBaiduUrl(trackInfo.getDesInfo()));
                    EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
                }
            }
        }
    };

    /**
     * Runs off the main thread and acts only while trackInfo is still null, so a track already
     * loaded by initRunnable or the listener is not replaced. It tries the event's info, then the
     * database by trackId, and stops quietly if both are missing or trackId is empty.
     */
    public void onEventBackgroundThread(TrackBackEvent event) {
        // The sticky event is removed first so a later sticky registration does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        if (trackInfo == null) {
            trackInfo = event.info;
            if (trackInfo == null) {
                if (TextUtils.isEmpty(trackId)) {
                    return;
                }
                trackInfo = RabbitBussiness.queryTrackById(trackId);
                if (trackInfo == null) {
                    return;
                }
            }
            String url = trackInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
            } else {
                url = BtFileHelper.getBaiduUrl(trackInfo.getDesInfo());
                trackInfo.setUrl(url);
                EventBus.getDefault().postSticky(new CommentEvent(trackInfo));
            }
        }
    }

    public void onEventMainThread(CommentEvent event) {
        // The local trackInfo here shadows the field, which this method leaves unchanged.
        EventBus.getDefault().removeStickyEvent(event);
        TrackInfo trackInfo = event.info;
        if (trackInfo != null) {
            if (!TextUtils.isEmpty(trackInfo.getUrl())) {
                imageView.setImageURI(Uri.parse(trackInfo.getUrl()));
            } else {
                // An empty URL gives Uri.EMPTY instead of parsing an empty string.
                imageView.setImageURI(Uri.EMPTY);
            }
            TrackDesInfo desInfo = trackInfo.getDesInfo();
            tvName.setText(desInfo.getTrackName());
            // A total distance of 12345 and a climb of 150.7 give the user name, a tab, "12.35km",
            // a tab and "150m": the distance is divided by 1000 with two decimals, and the climb
            // is truncated to an int.
            String tmp = String.format("%s\t %.2fkm\t %dm",
                    desInfo.getUserName(),
                    desInfo.getTotalDis() / 1000.,
                    (int) desInfo.getClimbUp());
            tvInfo.setText(tmp);
        }
    }

    public void onEventMainThread(TrackMainEvent event) {
        // Only type 5 counts as a new like. This activity also receives the type-3 events that
        // notifyUpdate posts, and they are ignored here.
        if (event.type == 5) {
            likeAfterUpdate();
        }
    }

    //更新点赞区域
    private void updateLiker(List<AuthorResult> praiseList, int praiseNum) {
        this.praiseNum = praiseNum;
        String likeText = praiseNum + "赞";
        Btnlike.setText(likeText);
        if (praiseList != null && !praiseList.isEmpty()) {
            // At most five avatars are appended. With ten likers, i runs from 0 to 4, and the
            // break after the fifth ends the loop.
            for (int i = 0; i < praiseList.size(); i++) {
                AuthorResult authorResult = praiseList.get(i);
                addLikerAvatar(authorResult, false);
                if (i >= 4) {
                    break;
                }
            }
        }
        // The more arrow and the jump to the liker list depend only on whether the list is
        // non-empty, not on praiseNum.
        if (praiseList != null && !praiseList.isEmpty()) {
            moreView.setVisibility(View.VISIBLE);
            canJumpToLikerList = true;
        } else {
            moreView.setVisibility(View.INVISIBLE);
            canJumpToLikerList = false;
        }
    }

    //点赞之后更新点赞区域
    private void likeAfterUpdate() {
        // Adds one to the last server count, e.g. 7 becomes "8赞", then republishes the counts and
        // puts the current user's avatar first.
        this.praiseNum += 1;
        String likeText = praiseNum + "赞";
        Btnlike.setText(likeText);
        notifyUpdate();
        AuthorResult authorResult = AuthorResult.UserInfoToAuthorResult(ModelUtils.getCurrentUser());
        addLikerAvatar(authorResult, true);
    }

    /**
     * Writes the adapter's comment count and praiseNum into the track's description info and posts
     * it as a sticky type-3 TrackMainEvent. It returns quietly before the track info has loaded.
     */
    private void notifyUpdate() {
        if (trackInfo == null) {
            return;
        }
        TrackDesInfo desInfo = trackInfo.getDesInfo();
        desInfo.setCommentNum(commentsAdapter.getAdapterItemCount());
        desInfo.setPraiseNum(praiseNum);
        EventBus.getDefault().postSticky(new TrackMainEvent(trackInfo, 3));
    }

    private void addLikerAvatar(AuthorResult authorResult, boolean isFirst) {
        SimpleDraweeView avatar = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.item_liker_avatar, null);
        // Each avatar is a 37dp square with a 7dp left margin, converted to pixels for this
        // screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 37), DisplayUtils.dp2px(this, 37));
        layoutParams.setMargins(DisplayUtils.dp2px(this, 7), 0, 0, 0);

        if (!TextUtils.isEmpty(authorResult.getAvatar())) {
            avatar.setImageURI(Uri.parse(authorResult.getAvatar()));
        }
        // A new like fades in over 300 ms at the front, and the sixth child is then removed, so
        // the row keeps five avatars with the newest first.
        if (isFirst) {
            AlphaAnimation inAnim = new AlphaAnimation(0f, 1f);
            inAnim.setDuration(300);
            avatar.startAnimation(inAnim);

            likeAvatarContainer.addView(avatar, 0, layoutParams);
            if (likeAvatarContainer.getChildCount() > 5) {
                likeAvatarContainer.removeViewAt(5);
            }
        } else {
            // Avatars from the server list are appended in list order.
            likeAvatarContainer.addView(avatar, layoutParams);
        }
    }

    //获取评论列表 包括评论详情和点赞详情
    private void getCommentList(int page) {
        // The progress bar is hidden again on every path: null response, success and failure.
        loadingToolbar.showProgressBar();
        TrackApi.getCommentList(ModelUtils.getToken(), toString(), trackId, page, new Response.Listener<WebResult<CommentListResult>>() {
            @Override
            public void onResponse(WebResult<CommentListResult> response) {
                if (response == null || response.getData() == null) {
                    loadingToolbar.hideProgressBar();
                    return;
                }
                List<CommentItemResult> commentList = response.getData().getList();
                if (commentList != null) {
                    commentsAdapter.addComments(commentList);
                    // The count shows the size of this response's list, e.g. 10 comments give
                    // "留言/10".
                    tvCommentNum.setText(commentList == null ? "留言/0" : "留言/" + commentList.size());
                }

                List<AuthorResult> praiseList = response.getData().getPraiseData();
                // Called whether or not a comment list came back, so the like row is filled even
                // for a page without comments.
                updateLiker(praiseList, response.getData().getPraiseNum());


                loadingToolbar.hideProgressBar();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RtViewUtils.showToast("加载评论失败！");
                // The retry button requests currentPage again through this same method.
                loadingToolbar.showLoadingFail(new LoadingToolbar.TryAgainListener() {
                    @Override
                    public void onTryAgainClick() {
                        getCommentList(currentPage);
                    }
                });
                loadingToolbar.hideProgressBar();
            }
        });
    }

    @OnClick({R.id.btn_finish})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                comment();
                break;
        }
    }

    //评论
    private void comment() {
        // The text is trimmed before the check, so whitespace alone counts as empty and sends no
        // request.
        final String commentStr = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            RtViewUtils.showToast("评论内容不能空");
        } else {
            loadingButton.showProgressBar();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);

            TrackApi.commentTrack(ModelUtils.getToken(), toString(), trackId, commentStr, null, new Response.Listener<WebResult<CommentResult>>() {
                @Override
                public void onResponse(WebResult<CommentResult> response) {
                    // The new comment is built locally from the sent text, the server's id, the
                    // current time in seconds and the current user, instead of reloading the list.
                    CommentItemResult item = new CommentItemResult();
                    item.setContent(commentStr);
                    item.setCreatedat(System.currentTimeMillis() / 1000L);
                    item.setId(response.getData().getId());
                    item.setTrack(trackId);
                    item.setAuthor(AuthorResult.UserInfoToAuthorResult(ModelUtils.getCurrentUser()));

                    commentsAdapter.insertComment(item, false);
                    RtViewUtils.showToast("评论成功");
                    etComment.setText("");
                    // This count uses the adapter's item count, so it includes comments inserted
                    // here.
                    tvCommentNum.setText("留言/" + commentsAdapter.getAdapterItemCount());

                    scrollToTop();
                    // Runs after insertComment, so the republished comment count includes the new
                    // comment.
                    notifyUpdate();//评论成功后，会改comment字段
                    loadingButton.hideProgressBar();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the spinner stops, and the text stays in the field for
                    // another attempt.
                    loadingButton.hideProgressBar();
                }
            });
        }
    }

    //进入点赞详情列表
    private void jumpToLikerList() {
        AbstractLikersActivity.newInstance(this, trackId);
    }

    @Override
    protected void onDestroy() {

        // Requests tagged with this activity's toString() are cancelled and the subscription
        // dropped before ButterKnife.reset nulls the injected view fields.
        RabbitRequestManager.cancel(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void scrollToTop() {
        // The scroll runs 100 ms after the insertion. The null check covers the runnable firing
        // after ButterKnife.reset has cleared recyclerView.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }
            }
        }, 100);
    }
}
