/*
 * Shows the comment list for either a track or an article, with a header for the subject, its
 * likers and the comment count, above an input for writing comments or replies. The arguments set
 * by the factory methods decide the mode: isArticleMode holds only when no track id and no track
 * object were given. That choice picks the header layout, the presenter (CommentPresenter or
 * CommentPresenter2) and the branch of onClick. The presenter loads pages through loadCommentPage
 * and answers through the CommentView callbacks: showComments rebinds the header on a refresh and
 * appends comments, and showCommentItem adds a sent comment locally. Count changes go out on
 * EventBus, and incoming TrackMainEvent updates either add a like or reload the list.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.book.adapter.CommentLikeAvatarAdapter;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;
import com.zalbera.rabbit.book.adapter.CommentsAdapter;
import com.zalbera.rabbit.book.dynamic.CommentActions;
import com.zalbera.rabbit.book.dynamic.CommentPresenter;
import com.zalbera.rabbit.book.dynamic.CommentPresenter2;
import com.zalbera.rabbit.book.ArticleEvent;
import com.zalbera.rabbit.book.track.TrackPraiser;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.api.ArticleApi;
import com.zalbera.rabbit.net.webEntity.AuthorResult;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;
import com.zalbera.rabbit.util.DeepLinkRouter;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.TrackHelper;
import com.zalbera.rabbit.widget.LoadingButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 用于显示活动动态点准备发表评论时的界面
 */
public class CommentFragment extends BaseListFragment implements View.OnClickListener, CommentPresenter2.CommentView, CommentsAdapter.OnCommentActionListener {

    /**
     * Looked up again by id in onCreateView; its loading state runs from sendComment until
     * showCommentItem or showError hides it.
     */
    LoadingButton sendButton;
    EditText commentInput;
    /**
     * Shown by appendComments when the adapter holds no comments, and hidden once a comment is
     * sent.
     */
    TextView headerEmptyView; //列表无数据时显示

    //Head View
    private View headerView;
    /**
     * avatarView, bigPhotoView, nameView, titleView, summaryView and jumpLayout are only set by
     * inflateOfficeHeader, so they stay null in track mode.
     */
    SimpleDraweeView avatarView;//作者头像
    SimpleDraweeView bigPhotoView; //大图
    TextView nameView; //作者昵称
    private TextView timeView; //创建时间
    TextView titleView;
    TextView summaryView;
    View jumpLayout;
    // track header
    private SimpleDraweeView mapView;
    private TextView headerNameView;
    private TextView infoTextView;
    private RecyclerView photoRecyclerView;
    private TextView likeEmptyView; //空赞时显示
    private RecyclerView likeAvatarRecycler;
    private TextView likeView;
    private TextView markView;
    private TextView commentNumView; //评论个数
    private View likeLayout;
    private ImageView moreIcon;
    private View lineView;
    private View infoLayout;

    /**
     * trackId and trackResult together decide the mode through isArticleMode; once a track object
     * is known, trackId is taken from its id.
     */
    private String trackId;
    private QueryTrackResult trackResult;
    private String articleId;
    /**
     * Read from the arguments. When false in track mode, the header hides the track details,
     * bindTrackHeader is skipped and no loading dialog is shown.
     */
    private boolean hasMore;

    /**
     * Either CommentPresenter (article) or CommentPresenter2 (track), created in initViews and
     * used both for paging and for sending.
     */
    private CommentActions commentPresenter;
    private CommentLikeAvatarAdapter likeAvatarAdapter;
    CommentsAdapter commentsAdapter;
    /**
     * Latest list response; its count and praise fields are also changed locally when a comment is
     * sent or a like is added.
     */
    CommentListResult commentResult;

    /**
     * Reply target set by onCommentAction. A non-null replyAuthor marks a reply, and replyId is
     * only read in article mode, where it is sent as the author id.
     */
    private String replyId;
    private AuthorResult replyAuthor; //回复用户

    /**
     * Handles clicks from the send button and the header views, first by mode and then by view id.
     * In article mode nothing happens, not even a send, until articleId is set and the loaded
     * response carries article info.
     */
    @OnClick(R.id.btn_finish)
    @Override
    public void onClick(View v) {
        if (isArticleMode()) {
            if (TextUtils.isEmpty(articleId)) {
                return;
            }
            if (null != commentResult && null != commentResult.getArticleInfo()) {
                int id = v.getId();
                if (id == R.id.btn_finish) {
                    sendComment(articleId);
                } else if (id == R.id.rl_top || id == R.id.tv_jump) {
                    DeepLinkRouter.openAdRelation(v.getContext(), commentResult.getArticleInfo().relation, commentResult.getArticleInfo().url);
                } else if (id == R.id.tv_like) {
                    // When hasPraised is 0, a praise request is sent and answered by
                    // PraiseResponseListener. Any other value opens the likers list as type 1, but
                    // only when the avatar adapter holds at least one liker.
                    if (commentResult.getHasPraised() == 0) {
                        ArticleApi.praiseArticle(toString(), RabbitDb.getAccessToken(), articleId, new PraiseResponseListener(this), null);
                    } else {
                        if (likeAvatarAdapter.getItemCount() > 0) {
                            CommonLikersActivity.start(getActivity(), articleId, 1);
                        }
                    }
                } else if (id == R.id.ll_like_layout || id == R.id.iv_more || id == R.id.tv_like_empty) {
                    if (likeAvatarAdapter.getItemCount() > 0) {
                        CommonLikersActivity.start(getActivity(), articleId, 1);
                    }
                }
            }
        } else {
            int id = v.getId();
            if (id == R.id.btn_finish) {
                // While TrackHelper.isUnloadComplete rejects the current trackResult, a tip toast
                // is shown instead of sending; after that, a null commentResult also blocks the
                // send without any message.
                if (!TrackHelper.isUnloadComplete(trackResult)) {
                    UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                    return;
                }
                if (commentResult != null) {
                    sendComment(trackId);
                }
            } else if (id == R.id.sdv_map) {
                // Opens the track detail only once a track object is known, either from the
                // arguments or from a loaded page.
                if (trackResult != null) {
                    TrackDetail3Activity.startWithInfo(getActivity(), trackResult);
                }
            } else if (id == R.id.tv_like) {
                if (!TrackHelper.isUnloadComplete(trackResult)) {
                    UiHelper.showToastRes(R.string.cmm_track_exception_tips);
                    return;
                }
                if (commentResult != null) {
                    // The selected state follows hasPraised. A liked track opens its likers list
                    // (type 0), and an unliked one goes through TrackPraiser.
                    if (likeView.isSelected()) {
                        CommonLikersActivity.start(getActivity(), trackId, 0);
                    } else {
                        TrackPraiser.praise(this.toString(), trackId, commentResult.getTrackInfo());
                    }
                }
            } else if (id == R.id.ll_like_layout || id == R.id.iv_more || id == R.id.tv_like_empty) {
                // Track mode opens the likers list as type 0, and only when at least one liker
                // avatar is shown.
                if (commentResult != null && !TextUtils.isEmpty(trackId)) {
                    if (likeAvatarAdapter.getItemCount() > 0) {
                        CommonLikersActivity.start(getActivity(), trackId, 0);
                    }
                }
            }
        }
    }

    /**
     * Track mode by id alone; the header stays unbound until the first page brings trackInfo
     * through showComments.
     */
    public static CommentFragment newInstanceWithTrackId(String trackId, boolean hasMore) {
        Bundle args = new Bundle();
        args.putString("track_id", trackId);
        args.putBoolean("hasMore", hasMore);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Track mode with the object already at hand: its id becomes trackId in initViews, and with
     * hasMore the header is bound before any page loads.
     */
    public static CommentFragment newInstanceWithTrack(QueryTrackResult trackResult, boolean hasMore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trackInfo", trackResult);
        bundle.putBoolean("hasMore", hasMore);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Article mode: no track keys are set, so isArticleMode holds, and hasMore reads back as
     * false.
     */
    public static CommentFragment newInstanceWithArticle(String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_track_comment, container, false);
        // Runs the injector, which wires btn_finish to CommentFragmentClickListener; the fields
        // below are then looked up by id directly.
        ButterKnife.inject(this, rootView);
        //获得真正的View
        this.recyclerView = (CustomUltimateRecyclerview) rootView.findViewById(R.id.ultimate_recycler_view);
        this.commentInput = (EditText) rootView.findViewById(R.id.et_comment);
        this.sendButton = (LoadingButton) rootView.findViewById(R.id.btn_finish);
        // initViews must run after recyclerView is assigned, because initList adds a scroll
        // listener to it.
        initViews();
        // Paired with the unregister in onDestroyView, so onEventMainThread is only delivered
        // while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        // All argument keys are read before initList, because createLikeHeader picks its layout
        // through isArticleMode and inflateAbstractHeader reads hasMore.
        trackId = getArguments().getString("track_id");
        if (getArguments().containsKey("trackInfo")) {
            trackResult = (QueryTrackResult) getArguments().getSerializable("trackInfo");
        }
        hasMore = getArguments().getBoolean("hasMore");
        articleId = getArguments().getString("articleId");
        initList();
        if (isArticleMode()) {
            commentPresenter = new CommentPresenter(getActivity(), this, toString());
            commentPresenter.loadCommentPage(articleId, 1);
            showProgressRes(R.string.cmm_loading);
        } else {
            if (null != trackResult) {
                // A passed track object overrides any track_id argument.
                trackId = trackResult.id;
                if (hasMore) {
                    bindTrackHeader(trackResult);
                }
            }
            commentPresenter = new CommentPresenter2(getActivity(), this, toString());
            commentPresenter.loadCommentPage(trackId, 1);
            if (hasMore) {
                showProgressRes(R.string.cmm_loading);
            }
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh is off; only paging is on, and it is driven through loadData.
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return commentsAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
    }

    @Override
    public void initList() {
        ArrayList<CommentItemResult> comments = new ArrayList<>();
        // Built before super.initList, because createAdapter returns this field.
        commentsAdapter = new CommentsAdapter(getActivity(), comments);
        super.initList();
        // The header is added after the base setup. Creating it also assigns likeAvatarAdapter and
        // the like views that later callbacks use.
        commentsAdapter.setCustomHeaderView(createLikeHeader());
        commentsAdapter.setCommentActionListener(this);
        recyclerView.mRecyclerView.addOnScrollListener(new CommentScrollListener(this));
    }

    @Override
    public void loadData(int pageNo) {
        if (isArticleMode()) {
            commentPresenter.loadCommentPage(articleId, pageNo);
        } else {
            commentPresenter.loadCommentPage(trackId, pageNo);
        }
    }

    /**
     * 创建头部赞和评论信息
     */
    private UltimateRecyclerView.CustomRelativeWrapper createLikeHeader() {
        // Both header layouts need the shared ids looked up below, because they are read from
        // whichever layout was just inflated.
        if (isArticleMode()) {
            inflateOfficeHeader();
        } else {
            inflateAbstractHeader();
        }
        commentNumView = (TextView) headerView.findViewById(R.id.tv_comment_num);
        likeAvatarRecycler = (RecyclerView) headerView.findViewById(R.id.rcv_like_avatar);
        likeView = (TextView) headerView.findViewById(R.id.tv_like);
        likeLayout = headerView.findViewById(R.id.ll_like_layout);
        likeEmptyView = (TextView) headerView.findViewById(R.id.tv_like_empty);
        moreIcon = (ImageView) headerView.findViewById(R.id.iv_more);
        headerEmptyView = (TextView) headerView.findViewById(R.id.tv_empty);
        likeEmptyView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        headerView.findViewById(R.id.ll_like_layout).setOnClickListener(this);
        likeView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        likeAvatarRecycler.setLayoutManager(layoutManager);
        likeAvatarRecycler.setFocusable(false);
        likeAvatarRecycler.setFocusableInTouchMode(false);
        // Starts as an empty avatar adapter; showLikers swaps in a fresh one on each refresh.
        likeAvatarRecycler.setAdapter(likeAvatarAdapter = new CommentLikeAvatarAdapter(getActivity()));
        UltimateRecyclerView.CustomRelativeWrapper wrapper = new UltimateRecyclerView.CustomRelativeWrapper(getActivity());
        wrapper.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setCanParallax(false): the wrapper of ultimaterecyclerview 0.3.11 never scrolls parallax as an adapter header
        return wrapper;
    }

    /**
     * An empty title or summary leaves the earlier text in place rather than clearing it.
     */
    private void bindArticleHeader(ArticleInfo articleInfo) {
        if (articleInfo != null) {
            if (articleInfo.userInfo != null) {
                nameView.setText(articleInfo.userInfo.username);
                UiHelper.loadImage(avatarView, articleInfo.userInfo.avatar, 0, 0);
            }
            UiHelper.loadImage(bigPhotoView, articleInfo.thumb, 0, 0);
            if (!TextUtils.isEmpty(articleInfo.title)) {
                titleView.setText(articleInfo.title);
            }
            if (!TextUtils.isEmpty(articleInfo.summary)) {
                summaryView.setText(articleInfo.summary);
            }
            // The jump row shows when the article has a url or a relation; on click, both are
            // handed to DeepLinkRouter through onClick.
            if (TextUtils.isEmpty(articleInfo.url) && null == articleInfo.relation) {
                jumpLayout.setVisibility(View.GONE);
            } else {
                jumpLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The layout is inflated without a parent, and createLikeHeader adds it to the wrapper
     * afterwards; rl_top and tv_jump both lead to the same deep-link branch of onClick.
     */
    private void inflateOfficeHeader() {
        //头部信息
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_office_comment, null);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_avatar);
        bigPhotoView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_big_photo);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        summaryView = (TextView) headerView.findViewById(R.id.tv_info1);
        jumpLayout = headerView.findViewById(R.id.fl_jump);
        headerView.findViewById(R.id.tv_jump).setOnClickListener(this);
        headerView.findViewById(R.id.rl_top).setOnClickListener(this);
    }

    private void inflateAbstractHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_abstract_comment, null);
        mapView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_map);
        headerNameView = (TextView) headerView.findViewById(R.id.tv_name);
        infoLayout = headerView.findViewById(R.id.ll_info);
        infoTextView = (TextView) headerView.findViewById(R.id.tv_info);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        photoRecyclerView = (RecyclerView) headerView.findViewById(R.id.rcv_photo);
        markView = (TextView) headerView.findViewById(R.id.tv_mark);
        lineView = headerView.findViewById(R.id.v_line);
        mapView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(linearLayoutManager);
        // With hasMore false, only the like and comment rows of the track header stay visible;
        // bindTrackHeader, which could show mark and photos again, only runs when hasMore is true.
        if (!hasMore) {
            mapView.setVisibility(View.GONE);
            headerNameView.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.GONE);
            markView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部track-item
     */
    private void bindTrackHeader(QueryTrackResult trackInfo) {
        if (trackInfo != null) {
            trackResult = trackInfo;
            // An empty photo url loads Uri.EMPTY instead of parsing an empty string.
            mapView.setImageURI(TextUtils.isEmpty(trackInfo.trackPhotoUrl) ? Uri.EMPTY : Uri.parse(trackInfo.trackPhotoUrl));
            headerNameView.setText(trackInfo.name);
            // Example: a null username, wholeDis 12345 and climbUp 250 give "unknown  12.3km
            // 250m", because 12345 / 1000f is printed with one decimal.
            infoTextView.setText(String.format("%s"
                            + "  %.1fkm"
                            + "  %dm",
                    (trackInfo.author.username == null ? "unknown" : trackInfo.author.username),
                    trackInfo.wholeDis / 1000f,
                    trackInfo.climbUp));
            timeView.setText(TimeFormatter.formatTimeAgo(trackInfo.endtime));
            if (TextUtils.isEmpty(trackInfo.mark)) {
                markView.setVisibility(View.GONE);
            } else {
                markView.setVisibility(View.VISIBLE);
                markView.setText(trackInfo.mark);
            }
            // Null or empty photos hide the row; otherwise a new CommentPhotoAdapter with its own
            // click listener is attached on every bind.
            if (trackInfo.photos == null || trackInfo.photos.length == 0) {
                photoRecyclerView.setVisibility(View.GONE);
            } else {
                photoRecyclerView.setVisibility(View.VISIBLE);
                CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(trackInfo.photos);
                photoRecyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnPhotoClickListener(new CommentPhotoClickListener(this));
            }
            // Selected exactly when hasPraised is 1.
            likeView.setSelected(trackInfo.hasPraised == 1 ? true : false);
        }
    }

    /**
     * likeEmptyView stays visible in both cases and holds either the tip or empty text. The like
     * count text changes only when likers exist, and the avatars start from a fresh adapter each
     * time.
     */
    private void showLikers(List<AuthorResult> likers, int likeNum) {
        likeAvatarRecycler.setAdapter(likeAvatarAdapter = new CommentLikeAvatarAdapter(getActivity()));
        likeEmptyView.setVisibility(View.VISIBLE);
        if (likers == null || likers.isEmpty()) {
            likeEmptyView.setText(R.string.cmm_liker_empty_tips);
            likeAvatarRecycler.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        } else {
            likeEmptyView.setText("");
            likeAvatarRecycler.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.VISIBLE);
            // likeNum is shown and passed as the total, not the size of likers, so the count can
            // exceed the avatars listed.
            likeView.setText(String.valueOf(likeNum));
            likeAvatarAdapter.addLikers(likers);
            likeAvatarAdapter.setTotalCount(likeNum);
        }
    }

    /**
     * needRefresh clears the old comments first, so a refresh replaces the list while a later page
     * appends to it.
     */
    private void appendComments(List<CommentItemResult> commentItems, boolean needRefresh) {
        if (needRefresh) {
            commentsAdapter.clearComments();
        }
        commentsAdapter.addComments(commentItems);
        //判断是否显示没有评论提示
        if (commentsAdapter.getAdapterItemCount() == 0) {
            headerEmptyView.setVisibility(View.VISIBLE);
        } else {
            headerEmptyView.setVisibility(View.GONE);
        }
        updateCommentCount();
    }

    private void updateCommentCount() {
        // Needs commentResult to be set; the count is the server total, raised by showCommentItem
        // after each send.
        commentNumView.setText(getString(R.string.frg_track_detail_comment_num, commentResult.getCount()));
    }

    /**
     * 点击发送按钮时获取评论内容并提交
     */
    private void sendComment(String targetId) {
        // Whitespace-only input counts as empty and only shows a toast.
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiHelper.showToast(getString(R.string.cmm_tip_comment_empty));
            return;
        }
        UiHelper.hideKeyboard(commentInput);
        sendButton.showLoading();
        // With no reply target, an empty author id is sent. With one, article mode sends the
        // replyId from onCommentAction and track mode sends the author's own id.
        String authorId = "";
        if (null != replyAuthor) {
            if (isArticleMode()) {
                authorId = replyId;
            } else {
                authorId = replyAuthor.getId();
            }
        }
        // showCommentItem and showError both end the loading state started above.
        commentPresenter.sendComment(targetId, content, authorId);
    }

    private void scrollToTop() {
        // The scroll runs 100 ms later through ScrollToFirstItemRunnable, posted on the list view.
        recyclerView.postDelayed(new ScrollToFirstItemRunnable(this), 100);
    }

    /**
     * Pushes the current comment and praise counts to other listeners. Track mode posts a
     * TrackMainEvent of type 3; article mode posts an ArticleEvent of type 1 once article info is
     * loaded. The track branch assumes commentResult is set.
     */
    private void postCountUpdate() {
        if (null != trackResult) {
            // The track is mapped to a TrackInfo so that its description can carry the fresh
            // counts from commentResult.
            TrackInfo trackInfo = TrackEntityMapper.toTrackInfo(trackResult);
            TrackDesInfo desInfo = trackInfo.getDesInfo();
            desInfo.setCommentNum(commentResult.getCount());
            desInfo.setPraiseNum(commentResult.getPraiseNum());
            desInfo.setHasPraised(commentResult.getHasPraised());
            EventBus.getDefault().post(new TrackMainEvent(trackInfo, 3));
        } else {
            if (null != commentResult && null != commentResult.getArticleInfo()) {
                commentResult.getArticleInfo().commentNum = commentResult.getCount();
                commentResult.getArticleInfo().praiseNum = commentResult.getPraiseNum();
                commentResult.getArticleInfo().hasPraised = commentResult.getHasPraised();
                EventBus.getDefault().post(new ArticleEvent(commentResult.getArticleInfo(), 1));
            }
        }
    }

    @Override
    public void onCommentAction(AuthorResult author, String replyId, int position) {
        if (!author.getId().equals(RabbitDb.getCurrentUserId())) {
            replyAuthor = author;
            this.replyId = replyId;
            commentInput.setHint(getResources().getString(R.string.act_comment_reply_someone, author.getUsername()));
        } else {
            replyAuthor = null;
            commentInput.setHint(R.string.cmm_comment_hint_tips);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open and moves focus to the input for the reply.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        commentInput.requestFocus();
        commentInput.requestFocusFromTouch();
    }

    @Override
    public void showComments(CommentListResult commentList, boolean needRefresh) {
        dismissProgress();
        if (commentList != null) {
            commentResult = commentList;
            if(needRefresh) {
                // A loaded trackInfo replaces trackResult, which the track send and map clicks
                // depend on.
                if (null != commentList.getTrackInfo()) {
                    trackResult = commentList.getTrackInfo();
                    if (hasMore) {
                        bindTrackHeader(commentList.getTrackInfo());
                    }
                }
                if (null != commentList.getArticleInfo()) {
                    bindArticleHeader(commentList.getArticleInfo());
                }
                showLikers(commentList.getPraiseData(), commentList.getPraiseNum());
                likeView.setSelected(commentList.getHasPraised() == 1 ? true : false);
                if (null != getActivity() && getActivity() instanceof TrackDetail3Activity) {
                    ((TrackDetail3Activity) getActivity()).updateTrack(commentList.getTrackInfo());
                }
            }
            appendComments(commentList.getList(), needRefresh);
            setMaxPage(commentList.getPages());
            nextPage();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The new comment is inserted locally instead of reloading the list. The reply target is
     * copied onto it before being cleared, and the count rises by one (for example 7 to 8) before
     * it is shown and posted.
     */
    @Override
    public void showCommentItem(CommentItemResult commentItem) {
        if(null != replyAuthor){
            commentItem.setRefererUserInfo(replyAuthor);
            commentItem.setRefererUserId(replyAuthor.getId());
        }
        commentsAdapter.insertComment(commentItem, false);
        commentResult.setCount(commentResult.getCount() + 1);
        updateCommentCount();
        sendButton.hideLoading();
        commentInput.setText("");
        // The hint returns to the default edit tip, which drops any reply name.
        commentInput.setHint(R.string.act_comment_edit_tip);
        headerEmptyView.setVisibility(View.GONE);
        replyAuthor = null;
        scrollToTop();
        postCountUpdate();
    }


    @Override
    public void showError(String message) {
        // Only ends the send button's loading; the typed text and the reply target are kept for
        // another try.
        sendButton.hideLoading();
        if (!TextUtils.isEmpty(message)) {
            UiHelper.showToast(message);
        }
    }

    @Override
    public void showLoading() {
    }

    /** Ends the page's loading, whether the list came, was refused or failed. */
    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * Reacts only to events about the track on screen, so in article mode, where trackResult is
     * null, events are ignored. Type 5 adds the current user's like locally; type 4 replaces
     * trackResult from the event and reloads page 1.
     */
    public void onEventMainThread(TrackMainEvent event) {
        if (event != null && event.info != null && trackResult != null) {
            if (TrackHelper.isSameTrack(event.info, trackResult)) {
                if (event.type == 5) {
                    addSelfLike();
                } else if (event.type == 4) {
                    // If the mapped item has no track info, trackResult becomes null and no reload
                    // happens.
                    trackResult = TrackEntityMapper.toDynamicListItem(event.info).trackInfo;
                    if (null != trackResult) {
                        trackId = trackResult.id;
                        commentPresenter.loadCommentPage(trackId, 1);
                    }
                }
            }
        }
    }

    // 添加自己的赞
    final void addSelfLike() {
        // Adds the current user's avatar and marks the like without a server call. With
        // commentResult loaded, praiseNum rises by one (for example 4 to 5) and is shown on
        // likeView.
        likeView.setSelected(true);
        AuthorResult selfLiker = AuthorResult.UserInfoToAuthorResult(RabbitDb.getCurrentUser());
        likeAvatarAdapter.addLiker(selfLiker);
        likeAvatarRecycler.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.VISIBLE);
        likeEmptyView.setText("");
        if (null != commentResult) {
            commentResult.setHasPraised(1);
            commentResult.setPraiseNum(commentResult.getPraiseNum() + 1);
            likeView.setText(String.valueOf(commentResult.getPraiseNum()));
        }
    }

    private boolean isArticleMode() {
        // True only with an empty trackId and no track object. For example, newInstanceWithArticle
        // sets neither, while newInstanceWithTrack supplies a trackResult.
        return TextUtils.isEmpty(trackId) && null == trackResult;
    }
}
