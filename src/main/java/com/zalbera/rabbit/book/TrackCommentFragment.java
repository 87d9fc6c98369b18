/*
 * Shows one comment thread with its header, likers and comment list, in one of two modes: a track,
 * or an article when neither a track id nor a track result was passed. onCreateView parses the
 * arguments, builds the matching header, then picks an ArticleCommentLoader or TrackCommentLoader
 * and starts loading. The loader calls back onCommentsLoaded, which fills the header, likers and
 * list, and stores commentListResult, which most click handling requires. A post goes through
 * sendComment to the loader, and onCommentPosted then appends the comment and broadcasts updated
 * counts on EventBus. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, and in between onEventMainThread reacts to events for the same track.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.DeepLinkRouter;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.book.loader.ArticleCommentLoader;
import com.zalbera.rabbit.book.loader.CommentLoader;
import com.zalbera.rabbit.book.loader.TrackCommentLoader;
import com.zalbera.rabbit.book.adapter.CommentLikeAvatarAdapter;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;
import com.zalbera.rabbit.book.adapter.CommentsAdapter;
import com.zalbera.rabbit.book.event.ArticleEvent;
import com.zalbera.rabbit.book.event.TrackEvent;
import com.zalbera.rabbit.book.event.TrackLikeRequest;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.api.ArticleApi;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;
import com.zalbera.rabbit.widget.LoadingButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.FadeInAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrackCommentFragment extends BaseFragment implements View.OnClickListener, TrackCommentLoader.TrackCommentCallback, CommentsAdapter.CommentItemListener {

    @InjectView(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @InjectView(R.id.et_comment)
    EditText etComment;
    @InjectView(R.id.btn_finish)
    LoadingButton btnFinish;

    /**
     * Holds the loaded comments and also carries the header built by createHeaderView as its
     * custom header.
     */
    CommentsAdapter commentsAdapter;
    /**
     * Lives inside the header and is shown only while the adapter reports zero comments.
     */
    TextView emptyView;

    /**
     * 如果是动态模式「不走trackId加载trackInfo」则avatar和 bigPhoto是可见的
     */
    SimpleDraweeView avatarView;
    /**
     * Only assigned by inflateOfficeHeader, so it stays null in track mode, as do the other office
     * views.
     */
    SimpleDraweeView bigPhotoView;
    /**
     * officeInfoView为动态的摘要，而abstractInfoView为轨迹的摘要
     */
    TextView officeNameView;
    TextView officeTitleView;
    TextView officeInfoView;
    /**
     * 跳转入口，无url和relation时隐藏
     */
    View jumpLayout;

    /**
     * header管理view 及控件通用逻辑 多布局
     * 1、官方or运动【动态样式】 "jumpLayout","officeInfoView","officeTitleView","officeNameView", "bigPhotoView", "avatarView",
     * 2、摘要【轨迹样式】      "mapView","abstractNameView","infoLayout","abstractInfoView","timeView", "lineView","markView", "photosView",
     * 3、点赞行为              "likeAvatarView","likeView","likeEmptyView","likeLayout",
     * 4、评论数                "commentNumView"
     */
    private View headerView;
    /**
     * These abstract-header views are only assigned by inflateAbstractHeader and stay null in
     * article mode; the like and comment-count views after them are assigned in both modes.
     */
    private SimpleDraweeView mapView;
    private TextView abstractNameView;
    private TextView abstractInfoView;
    private TextView timeView;
    private RecyclerView photosView;
    private TextView markView;
    private TextView likeView;
    private RecyclerView likeAvatarView;
    private TextView commentNumView;
    private View likeLayout;
    private TextView likeEmptyView;
    private ImageView moreView;
    private View lineView;
    private View infoLayout;
    /**
     * Its item count is what the liker clicks test before opening the likers screen.
     */
    private CommentLikeAvatarAdapter likeAvatarAdapter;

    /**
     * It can be replaced by trackResult.id in onCreateView and by the id from a track event, after
     * which comments are reloaded.
     */
    private String trackId;
    private QueryTrackResult trackResult;
    /**
     * When false, the track header hides its detail views, trackInfo is never bound, and no
     * loading indicator is shown.
     */
    private boolean hasMore;
    /**
     * 动态模式使用
     */
    private String articleId;
    /**
     * It is chosen once in onCreateView; it receives both loadComments and postComment calls, and
     * its callbacks land in this fragment.
     */
    private CommentLoader commentLoader;
    /**
     * Null until the first successful load; click handlers and postUpdateEvent read its praise
     * data, article info and track info.
     */
    CommentListResult commentListResult;

    /**
     * Set by onReply when replying to someone other than the current user, and cleared after each
     * successful post.
     */
    private AuthorResult replyAuthor;
    /**
     * Holds the target id from onReply. In article mode it, not the author's id, is sent as the
     * refer user id.
     */
    private String replyToId;// 和author对应


    /**
     * Track mode by id; the header's track details are only bound later, from the loaded result,
     * and only if hasMore is true.
     */
    public static TrackCommentFragment newInstance(String trackId, boolean hasMore) {
        Bundle bundle = new Bundle();
        bundle.putString("track_id", trackId);
        bundle.putBoolean("hasMore", hasMore);
        TrackCommentFragment fragment = new TrackCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Track mode with the track already known, so the header can be bound before the comments
     * arrive when hasMore is true.
     */
    public static TrackCommentFragment newInstance(QueryTrackResult trackInfo, boolean hasMore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trackInfo", trackInfo);
        bundle.putBoolean("hasMore", hasMore);
        TrackCommentFragment fragment = new TrackCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No track arguments are set, so isArticleMode returns true; hasMore reads as false.
     */
    public static TrackCommentFragment newArticleInstance(String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        TrackCommentFragment fragment = new TrackCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_track_comment, container, false);
        ButterKnife.inject(this, view);
        // args解析
        trackId = getArguments().getString("track_id");
        // A trackInfo argument overrides nothing yet; trackId is replaced by its id further down.
        if (getArguments().containsKey("trackInfo")) {
            trackResult = (QueryTrackResult) getArguments().getSerializable("trackInfo");
        }
        // hasMore and the track fields must be read before the header is built, because
        // createHeaderView consults isArticleMode and inflateAbstractHeader consults hasMore.
        hasMore = getArguments().getBoolean("hasMore");
        articleId = getArguments().getString("articleId");

        // view init && bind data
        initRecyclerView();
        // The mode is fixed here for the choice of loader; trackId is null in article instances,
        // and articleId is null in track instances.
        if (isArticleMode()) {
            // The fragment's toString is passed to the loader as a tag; the same string is passed
            // as the tag of the like requests in onClick.
            commentLoader = new ArticleCommentLoader(getActivity(), this, this.toString());
            commentLoader.loadComments(articleId);
            showLoading(R.string.cmm_loading);
        } else {
            // When a full track result was passed, its id wins over any track_id argument.
            if (trackResult != null) {
                trackId = trackResult.id;
                if (hasMore) {
                    bindTrackInfo(trackResult);
                }
            }
            commentLoader = new TrackCommentLoader(getActivity(), this, this.toString());
            commentLoader.loadComments(trackId);
            // In track mode the loading indicator appears only when hasMore is true, whereas
            // article mode always shows it.
            if (hasMore) {
                showLoading(R.string.cmm_loading);
            }
        }
        // Registration must happen after commentLoader exists, since a matching type-4 track event
        // calls commentLoader.loadComments.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * 官方动态的摘要和用户轨迹的摘要为两种模式
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ultimateRecyclerView.setItemAnimator(new FadeInAnimator());
        // New comment rows fade in over 300 ms, which is why the scroll after a post is delayed.
        ultimateRecyclerView.getItemAnimator().setAddDuration(300);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        commentsAdapter = new CommentsAdapter(getActivity(), new ArrayList<CommentItemResult>());
        ultimateRecyclerView.setAdapter(commentsAdapter);
        // The header is built here, so the header fields used by the bind methods exist before any
        // load callback arrives.
        commentsAdapter.setCustomHeaderView(createHeaderView());
        commentsAdapter.setCommentItemListener(this);
        ultimateRecyclerView.setHasFixedSize(true);
        // When scrolling stops, it compares the last fully visible position with the last index.
        // For example, 12 items with position 11 fully visible count as the bottom; in that case
        // it only writes a log line.
        ultimateRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
                    int totalItemCount = ultimateRecyclerView.getLayoutManager().getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        Log.i("sbb", "滚动到底部了");
                    }
                }
            }

        });
    }

    /**
     * Inflates the header for the current mode, then looks up the like and comment-count views by
     * the same ids in whichever layout was inflated, and wires all their clicks to onClick.
     */
    private UltimateRecyclerView.CustomRelativeWrapper createHeaderView() {
        if (isArticleMode()) {
            inflateOfficeHeader();
        } else {
            inflateAbstractHeader();
        }
        commentNumView = (TextView) headerView.findViewById(R.id.tv_comment_num);
        likeAvatarView = (RecyclerView) headerView.findViewById(R.id.rcv_like_avatar);
        likeView = (TextView) headerView.findViewById(R.id.tv_like);
        likeLayout = headerView.findViewById(R.id.ll_like_layout);
        likeEmptyView = (TextView) headerView.findViewById(R.id.tv_like_empty);
        moreView = (ImageView) headerView.findViewById(R.id.iv_more);
        emptyView = (TextView) headerView.findViewById(R.id.tv_empty);

        likeEmptyView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        // The like layout is found again by id here only to attach the click listener; likeLayout
        // holds the same view.
        headerView.findViewById(R.id.ll_like_layout).setOnClickListener(this);
        likeView.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        likeAvatarView.setLayoutManager(layoutManager);
        // The horizontal avatar row is made non-focusable.
        likeAvatarView.setFocusable(false);
        likeAvatarView.setFocusableInTouchMode(false);
        likeAvatarAdapter = new CommentLikeAvatarAdapter(getActivity());
        likeAvatarView.setAdapter(likeAvatarAdapter);

        // The header is wrapped at full width and natural height, with parallax turned off.
        UltimateRecyclerView.CustomRelativeWrapper wrapper = new UltimateRecyclerView.CustomRelativeWrapper(getActivity());
        wrapper.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper.setCanParallax(false);
        return wrapper;
    }

    /**
     * Fills the article header; a null argument changes nothing, and a null user skips the name
     * and avatar.
     */
    private void bindArticleInfo(ArticleInfo articleInfo) {
        if (articleInfo != null) {
            if (articleInfo.userInfo != null) {
                officeNameView.setText(articleInfo.userInfo.username);
                UiHelper.loadImage(avatarView, articleInfo.userInfo.avatar, 0, 0);
            }
            UiHelper.loadImage(bigPhotoView, articleInfo.thumb, 0, 0);

            // An empty title or summary leaves whatever text the layout already shows, rather than
            // clearing it.
            if (!TextUtils.isEmpty(articleInfo.title)) {
                officeTitleView.setText(articleInfo.title);
            }
            if (!TextUtils.isEmpty(articleInfo.summary)) {
                officeInfoView.setText(articleInfo.summary);
            }
            // The jump area is hidden only when both the url and the relation are missing; either
            // one alone is enough to show it, and a click on it goes to DeepLinkRouter.
            if (TextUtils.isEmpty(articleInfo.url) && articleInfo.relation == null) {
                jumpLayout.setVisibility(View.GONE);
            } else {
                jumpLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void inflateOfficeHeader() {
        // The layout is inflated with no parent; createHeaderView adds it to the wrapper
        // afterwards with explicit layout params.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_office_comment, null);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_avatar);
        bigPhotoView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_big_photo);
        officeNameView = (TextView) headerView.findViewById(R.id.tv_name);
        officeTitleView = (TextView) headerView.findViewById(R.id.tv_title);
        officeInfoView = (TextView) headerView.findViewById(R.id.tv_info1);
        jumpLayout = headerView.findViewById(R.id.fl_jump);

        // Both the jump text and the top block open the same deep link in onClick.
        headerView.findViewById(R.id.tv_jump).setOnClickListener(this);
        headerView.findViewById(R.id.rl_top).setOnClickListener(this);
    }

    private void inflateAbstractHeader() {
        // The abstract header is used for tracks; its photo row gets its adapter only in
        // bindTrackInfo.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_abstract_comment, null);
        mapView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_map);
        abstractNameView = (TextView) headerView.findViewById(R.id.tv_name);
        infoLayout = headerView.findViewById(R.id.ll_info);
        abstractInfoView = (TextView) headerView.findViewById(R.id.tv_info);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        photosView = (RecyclerView) headerView.findViewById(R.id.rcv_photo);
        markView = (TextView) headerView.findViewById(R.id.tv_mark);
        lineView = headerView.findViewById(R.id.v_line);

        mapView.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photosView.setLayoutManager(manager);
        // Without hasMore, the map, name, photos, mark, line and info rows are hidden, so the like
        // and comment-count parts of the header remain.
        if (!hasMore) {
            mapView.setVisibility(View.GONE);
            abstractNameView.setVisibility(View.GONE);
            photosView.setVisibility(View.GONE);
            markView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the result as the current track and fills the abstract header. It dereferences
     * trackInfo.author unchecked, so the author must be non-null.
     */
    private void bindTrackInfo(QueryTrackResult trackInfo) {
        if (trackInfo != null) {
            this.trackResult = trackInfo;
            // An empty photo URL is mapped to Uri.EMPTY.
            mapView.setImageURI(TextUtils.isEmpty(trackInfo.trackPhotoUrl) ? Uri.EMPTY : Uri.parse(trackInfo.trackPhotoUrl));
            abstractNameView.setText(trackInfo.name);
            // Distance is turned from metres to kilometres with one decimal place: a null
            // username, wholeDis 12345 and climbUp 250 give "unknown  12.3km  250m".
            abstractInfoView.setText(String.format("%s  %.1fkm  %dm",
                    trackInfo.author.username == null ? "unknown" : trackInfo.author.username,
                    ((float) trackInfo.wholeDis/1000), trackInfo.climbUp)
            );
            timeView.setText(TimeFormatter.formatTimeAgo(trackInfo.endtime));
            // The mark row is shown only when there is mark text, and is hidden again on a later
            // bind without one.
            if (TextUtils.isEmpty(trackInfo.mark)) {
                markView.setVisibility(View.GONE);
            } else {
                markView.setVisibility(View.VISIBLE);
                markView.setText(trackInfo.mark);
            }
            // A new photo adapter is created on every bind; a tapped photo opens the pager at the
            // tapped position, with the adapter's item list.
            if (trackInfo.photos != null && trackInfo.photos.length != 0) {
                photosView.setVisibility(View.VISIBLE);
                CommentPhotoAdapter adapter = new CommentPhotoAdapter(trackInfo.photos);
                photosView.setAdapter(adapter);
                adapter.setOnItemClickListener(new CommentPhotoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(List<ImageItem> data, int position) {
                        ImagePagerActivity.start(getActivity(), data, position);
                    }
                });
            } else {
                photosView.setVisibility(View.GONE);
            }
            // Only the value 1 marks the like button as selected; any other value deselects it.
            likeView.setSelected(trackInfo.hasPraised == 1);
        }
    }

    /**
     * 用户头像的list以及点赞个数
     *
     * @param users:       点过赞的用户
     * @param praiseCount  点赞总数
     */
    private void bindLikers(List<AuthorResult> users, int praiseCount) {
        // The empty-likers label stays visible in both branches; with likers it is just emptied,
        // so it remains a click target.
        likeEmptyView.setVisibility(View.VISIBLE);
        // With no likers, the tips text is shown and the avatar row and the more icon are hidden;
        // likeView's count is not touched in this branch.
        if (users == null || users.isEmpty()) {
            likeEmptyView.setText(R.string.cmm_liker_empty_tips);
            likeAvatarView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        } else {
            likeEmptyView.setText("");
            likeAvatarView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            // The like count text and the adapter's count both come from praiseCount, not from the
            // size of the users list.
            likeView.setText(String.valueOf(praiseCount));
            likeAvatarAdapter.setLikers(users);
            likeAvatarAdapter.setLikeCount(praiseCount);
        }
    }

    /**
     * Replaces the whole list, shows the empty view when the adapter reports zero comments, then
     * refreshes the count label from the same adapter count.
     */
    private void bindComments(List<CommentItemResult> comments) {
        commentsAdapter.setComments(comments);
        if (commentsAdapter.getAdapterItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        updateCommentCount();
    }

    private void updateCommentCount() {
        // The label is always derived from the adapter, so it also tracks comments appended by
        // onCommentPosted.
        commentNumView.setText(getString(R.string.frg_track_detail_comment_num, commentsAdapter.getAdapterItemCount()));
    }

    /**
     * Sends the trimmed text. Whitespace-only input only shows a toast, and then no request is
     * made and the button does not go into loading.
     */
    private void sendComment(String targetId) {
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            UiHelper.showToast(getString(R.string.cmm_tip_comment_empty));
        } else {
            UiHelper.hideKeyboard(etComment);
            // The button stays in loading until the loader calls onCommentPosted or
            // onCommentError, each of which hides it.
            btnFinish.showLoading();
            // Stays an empty string when not replying; article mode sends the target id from
            // onReply, while track mode sends the author's id.
            String referUserId = "";
            if (replyAuthor != null) {
                if (isArticleMode()) {
                    referUserId = replyToId;
                } else {
                    referUserId = replyAuthor.getId();
                }
            }
            commentLoader.postComment(targetId, comment, referUserId);
        }
    }

    /**
     * 滑动到底部
     */
    private void scrollToBottomDelayed() {
        // Runs 100 ms later and scrolls to the last adapter position, getItemCount() - 1, where
        // addComment appended the new comment.
        ultimateRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ultimateRecyclerView.scrollToPosition(commentsAdapter.getItemCount() - 1);
            }
        }, 100);
    }

    /**
     * 更新轨迹信息内各数据的数量
     */
    private void postUpdateEvent() {
        // A known track is mapped to a TrackInfo; its comment count comes from the adapter and its
        // praise fields from the loaded result, and it is broadcast as a type-3 TrackEvent.
        if (this.trackResult != null) {
            TrackInfo trackInfo = TrackEntityMapper.toTrackInfo(this.trackResult);
            TrackDesInfo desInfo = trackInfo.getDesInfo();
            desInfo.setCommentNum(commentsAdapter.getAdapterItemCount());
            desInfo.setPraiseNum(commentListResult.getPraiseNum());
            desInfo.setHasPraised(commentListResult.getHasPraised());
            EventBus.getDefault().post(new TrackEvent(trackInfo, 3));
        } else {
            // In article mode the loaded ArticleInfo is updated in place with the same three
            // values and broadcast as a type-1 ArticleEvent; with nothing loaded, no event is
            // sent.
            if (commentListResult != null && commentListResult.getArticleInfo() != null) {
                commentListResult.getArticleInfo().commentNum = commentsAdapter.getAdapterItemCount();
                commentListResult.getArticleInfo().praiseNum = commentListResult.getPraiseNum();
                commentListResult.getArticleInfo().hasPraised = commentListResult.getHasPraised();
                EventBus.getDefault().post(new ArticleEvent(commentListResult.getArticleInfo(), 1));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the injected views and unregistering mirror the inject and register calls in
        // onCreateView.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReply(AuthorResult author, String targetId, int position) {
        // Replying to one's own comment cancels any reply target and restores the default hint;
        // replyToId keeps its old value then, but it is read only while replyAuthor is non-null.
        if (!author.getId().equals(RabbitDb.getCurrentUserId())) {
            replyAuthor = author;
            replyToId = targetId;
            etComment.setHint(getResources().getString(R.string.act_comment_reply_someone, author.getUsername()));
        } else {
            replyAuthor = null;
            etComment.setHint(R.string.cmm_comment_hint_tips);
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        etComment.requestFocus();
        etComment.requestFocusFromTouch();
    }


    @Override
    @OnClick(R.id.btn_finish)
    public void onClick(View v) {
        // Article mode ignores every click, including send, until an articleId exists and a load
        // has produced article info.
        if (isArticleMode()) {
            if (!TextUtils.isEmpty(articleId) && commentListResult != null && commentListResult.getArticleInfo() != null) {
                switch (v.getId()) {
                    case R.id.ll_like_layout:
                    case R.id.iv_more:
                    case R.id.tv_like_empty:
                        // The likers screen opens only when at least one avatar is shown; the last
                        // argument is 1 for articles here and 0 for tracks below.
                        if (likeAvatarAdapter.getItemCount() > 0) {
                            CommonLikersActivity.start(getActivity(), articleId, 1);
                        }
                        break;
                    case R.id.tv_like:
                        // Only a not-yet-praised article sends a praise request; on success the UI
                        // is updated locally, and a null error listener is passed. An already
                        // praised article opens the likers screen instead.
                        if (commentListResult.getHasPraised() == 0) {
                            ArticleApi.praiseArticle(toString(), RabbitDb.getAccessToken(), articleId, new Response.Listener<WebResult<Void>>() {
                                @Override
                                public void onResponse(WebResult<Void> response) {
                                    markLikedLocally();
                                }
                            }, null);
                        } else {
                            if (likeAvatarAdapter.getItemCount() > 0) {
                                CommonLikersActivity.start(getActivity(), articleId, 1);
                            }
                        }
                        break;
                    case R.id.btn_finish:
                        sendComment(articleId);
                        break;
                    case R.id.rl_top:
                    case R.id.tv_jump:
                        // Both the jump text and the top block pass the article's relation and url
                        // to the deep link router.
                        DeepLinkRouter.openAdRelation(v.getContext(), commentListResult.getArticleInfo().relation, commentListResult.getArticleInfo().url);
                        break;
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.ll_like_layout:
                case R.id.iv_more:
                case R.id.tv_like_empty:
                    if (commentListResult != null && !TextUtils.isEmpty(trackId) && likeAvatarAdapter.getItemCount() > 0) {
                        CommonLikersActivity.start(getActivity(), trackId, 0);
                    }
                    break;
                case R.id.tv_like:
                    // Liking and sending are refused with a toast unless
                    // TrackHelper.isUnloadComplete accepts the current track result.
                    if (!TrackHelper.isUnloadComplete(trackResult)) {
                        UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                    } else {
                        if (commentListResult != null) {
                            // A like button that is already selected opens the likers list instead
                            // of sending a second praise.
                            if (likeView.isSelected()) {
                                CommonLikersActivity.start(getActivity(), trackId, 0);
                            } else {
                                // The request is tagged with the fragment's toString and uses the
                                // loaded result's track info; the returned UI update is made only
                                // by markLikedLocally, which a type-5 track event triggers.
                                TrackLikeRequest.praise(TrackCommentFragment.this.toString(), trackId, commentListResult.getTrackInfo());
                            }
                        }
                    }
                    break;
                case R.id.btn_finish:
                    if (!TrackHelper.isUnloadComplete(trackResult)) {
                        UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                    } else {
                        if (commentListResult != null) {
                            sendComment(trackId);
                        }
                    }
                    break;
                case R.id.sdv_map:
                    // The map opens the track detail screen only once a track result is known.
                    if (this.trackResult != null) {
                        TrackDetail3Activity.start(getActivity(), this.trackResult);
                    }
                    break;
            }
        }
    }

    /*******************************
     * 事件回调
     *******************************/
    @Override
    public void onCommentsLoaded(CommentListResult result) {
        // Loading is hidden before the null check, so a null result clears the indicator without
        // changing any view.
        hideLoading();
        if (result != null) {
            this.commentListResult = result;
            if (result.getTrackInfo() != null) {
                // Any track info in the result replaces trackResult, which also makes
                // isArticleMode return false from then on, but it is bound to the header only when
                // hasMore is true.
                this.trackResult = result.getTrackInfo();
                if (hasMore) {
                    bindTrackInfo(result.getTrackInfo());
                }
            }
            if (result.getArticleInfo() != null) {
                bindArticleInfo(result.getArticleInfo());
            }
            // Likers are bound before comments, and the like selection is set last from the
            // result, overriding the value set by bindTrackInfo.
            bindLikers(result.getPraiseData(), result.getPraiseNum());
            bindComments(result.getList());
            likeView.setSelected(result.getHasPraised() == 1);
        }
    }

    @Override
    public void onLoadFailed(String errorInfo) {
        // A failed load shows an error through the base fragment; the comment list and header keep
        // their current contents.
        showLoadError(errorInfo);
    }

    /**
     * Loader start and end callbacks are ignored; loading is shown in onCreateView and hidden in
     * onCommentsLoaded.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onCommentPosted(CommentItemResult comment) {
        // When replying, the reply author is attached to the returned comment so that the new row
        // can show whom it answers.
        if (this.replyAuthor != null) {
            comment.setRefererUserInfo(replyAuthor);
            comment.setRefererUserId(replyAuthor.getId());
        }
        // The comment is appended, matching the end-of-list scroll below.
        commentsAdapter.addComment(comment, false);
        updateCommentCount();
        btnFinish.hideLoading();
        etComment.setText("");
        // The hint is reset and replyAuthor is cleared, so the next post is a plain comment unless
        // onReply runs again.
        etComment.setHint(R.string.act_comment_edit_tip);
        emptyView.setVisibility(View.GONE);
        replyAuthor = null;
        scrollToBottomDelayed();
        // The count event is posted after the adapter has grown, so it carries the new total.
        postUpdateEvent();
    }

    @Override
    public void onCommentError(String errorInfo) {
        // The button always leaves loading; a toast is shown only when there is an error message.
        btnFinish.hideLoading();
        if (!TextUtils.isEmpty(errorInfo)) {
            UiHelper.showToast(errorInfo);
        }
    }

    /**
     * 轨迹事件的广播接收
     *
     * @param event 轨迹事件
     */
    public void onEventMainThread(TrackEvent event) {
        // Events are handled only when both sides have track info and TrackHelper.isSameTrack
        // matches them.
        if (event != null
                && event.trackInfo != null && trackResult != null && TrackHelper.isSameTrack(event.trackInfo, trackResult)) {
            // 赞成功后
            if (event.type == 5) {
                markLikedLocally();
            } else if (event.type == 4) {
                // A type-4 event replaces the current track with the mapped one and, if it is
                // non-null, reloads comments by its id; bindTrackInfo is reached again only
                // through onCommentsLoaded.
                QueryTrackResult mTrackInfo = TrackEntityMapper.toDynamicListItem(event.trackInfo).trackInfo;
                this.trackResult = mTrackInfo;
                if (mTrackInfo != null) {
                    trackId = mTrackInfo.id;
                    commentLoader.loadComments(trackId);
                }
            }
        }
    }

    // 点赞成功后信息改变
    final void markLikedLocally() {
        // Updates the like UI without reloading: it adds the current user's avatar, shows the row,
        // and raises the loaded praise count by one, for example from 7 to 8.
        likeView.setSelected(true);
        // 在Item中追加点过赞的头像
        AuthorResult mySelf = AuthorResult.UserInfoToAuthorResult(RabbitDb.getCurrentUser());
        likeAvatarAdapter.addLiker(mySelf);
        likeAvatarView.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.VISIBLE);
        likeEmptyView.setText("");
        // Without a loaded result the avatar is still added, but no count or praised flag changes.
        if (commentListResult != null) {
            commentListResult.setHasPraised(1);
            commentListResult.setPraiseNum(commentListResult.getPraiseNum() + 1);
            likeView.setText(String.valueOf(commentListResult.getPraiseNum()));
        }
    }

    private boolean isArticleMode() {
        // Article mode holds only while both track fields are empty: newArticleInstance sets
        // neither, so it returns true, whereas any track id, or a track result from a later load,
        // makes it false.
        return TextUtils.isEmpty(trackId) && trackResult == null;
    }
}
