/*
 * Shows a paged, pull-to-refresh feed of dynamic items whose data source depends on the type
 * stored in the fragment arguments. initViews reads that type and builds the matching presenter,
 * creates the adapter and shows cached data. Paging then flows from the base list through loadData
 * to the presenter, which calls back into showDynamic, showDynamicList, showBanners or
 * showMessage. EventBus registration in initViews is paired with unregistration in onDestroyView,
 * and the onEventMainThread handlers forward updates to the adapter.
 */
package com.zalbera.rabbit.book;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.book.adapter.BannerPagerAdapter;
import com.zalbera.rabbit.book.adapter.DynamicAdapter;
import com.zalbera.rabbit.book.dynamic.DynamicPresenter;
import com.zalbera.rabbit.book.dynamic.HotDynamicPresenter;
import com.zalbera.rabbit.book.dynamic.MyDynamicPresenter;
import com.zalbera.rabbit.book.dynamic.TeamDynamicPresenter;
import com.zalbera.rabbit.book.dynamic.TrackListPresenter;
import com.zalbera.rabbit.book.ArticleEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.person.event.FollowChangedEvent;
import com.zalbera.rabbit.widget.AutoScrollViewPager;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DynamicFragment extends BaseListFragment implements DynamicView {
    /**
     * Attached only to the team switch label inflated for type 3.
     */
    private View.OnClickListener clickListener = new TeamRankClickListener(this);
    /**
     * Argument keys are public static but not final; keyType selects the presenter branch in
     * initViews.
     */
    public static String keyType = "key_type";
    public static String userIdKey = "key_user_id";
    public static String equipIdKey = "key_equip_id";
    DynamicAdapter dynamicAdapter;
    DynamicPresenter presenter;
    /**
     * Built once by the first showBanner call that has banners, then reused for every later call.
     */
    View bannerView;
    TextView switchView;

    private BannerPagerAdapter bannerAdapter;
    /**
     * 说明：
     * key_user_id 为空的为个人动态
     * 将这个作为key_type  1  自己
     */
    private int type;
    private String userId;

    /**
     * Type 0 with no user id lands in the default branch of initViews, where the empty id selects
     * the MyDynamicPresenter constructor without a user.
     */
    public static DynamicFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(keyType, 0);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also type 0, so a non-empty userId picks the MyDynamicPresenter constructor that takes the
     * id, while null or "" falls back to the no-user one.
     */
    public static DynamicFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putInt(keyType, 0);
        args.putString(userIdKey, userId);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 loads the track list for the id from RabbitDb.getCurrentUserId().
     */
    public static DynamicFragment newMyInstance() {
        Bundle args = new Bundle();
        args.putInt(keyType, 1);
        args.putString(userIdKey, RabbitDb.getCurrentUserId());
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the equip id is stored, so userId is null in initViews and case 5 reads equipIdKey
     * instead.
     */
    public static DynamicFragment newEquipInstance(String equipId) {
        Bundle args = new Bundle();
        args.putInt(keyType, 5);
        args.putString(equipIdKey, equipId);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView;
        // Type 3 uses its own layout so it can find tv_switch; switchView must be bound before
        // initViews, because getLookTeamName returns null while switchView is null.
        if (getArguments().getInt(keyType) == 3) {
            contentView = inflater.inflate(R.layout.frg_abstract_list, container, false);
            recyclerView = (CustomUltimateRecyclerview) contentView.findViewById(R.id.recyclerView);
            switchView = (TextView) contentView.findViewById(R.id.tv_switch);
            switchView.setOnClickListener(clickListener);
            initViews();
            initList();
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initViews() {
        // Type and userId are read fresh from the arguments each time the view is initialised.
        type = getArguments().getInt(keyType);
        userId = getArguments().getString(userIdKey);
        switch (type) {
            case 1://个人足迹列表
                presenter = new TrackListPresenter(this, getActivity(), userId, true,this.toString());
                break;
            case 2://个人的动态列表
                presenter = new TrackListPresenter(this, getActivity(), userId, false,this.toString());
                break;
            case 3://车队动态列表
                // Can be null when there is no switch view or no team ranks, and that null is
                // passed to the presenter.
                String lookTeamId = getLookTeamName();
                presenter = new TeamDynamicPresenter(this, getActivity(), lookTeamId,this.toString());
                break;
            case 4://热门动态
                presenter = new HotDynamicPresenter(this, getActivity(),this.toString());
                break;
            case 5://装备足迹列表
                String equipId = getArguments().getString(equipIdKey);
                // This overload takes equipId before the activity, unlike the user-based track
                // list calls above.
                presenter = new TrackListPresenter(this, equipId, getActivity(),this.toString());
                break;
            default://我的（默认）
                if (TextUtils.isEmpty(userId)) {
                    presenter = new MyDynamicPresenter(this, getActivity(),this.toString());
                } else {
                    presenter = new MyDynamicPresenter(userId, this, getActivity(),this.toString());
                }
        }
        // The adapter must exist before loadCachedData, since the presenter may call
        // showDynamicList right away; createAdapter returns null before this line runs.
        dynamicAdapter = new DynamicAdapter(getActivity(),this.toString());
        presenter.loadCachedData();
        // Registered here and unregistered in onDestroyView, so the two must stay paired per view
        // creation.
        EventBus.getDefault().register(this);
    }

    private void showBanner(final TrackBanner[] banners) {
        // No banners and no header yet means there is nothing to build or hide.
        if (banners == null && bannerView == null) return;
        if (bannerView == null) {
            // The header is inflated without a parent and wrapped so the adapter can show it above
            // the list.
            bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_dynamic_banner, null);
            UltimateRecyclerView.CustomRelativeWrapper mTopView = new UltimateRecyclerView.CustomRelativeWrapper(getActivity());
            mTopView.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setCanParallax(false): the wrapper of ultimaterecyclerview 0.3.11 never scrolls parallax as an adapter header
            dynamicAdapter.setCustomHeaderView(mTopView);
            ImageView closeBtn = (ImageView) bannerView.findViewById(R.id.iv_banner_close);
            // The close listener receives the array from the call that built the header; later
            // calls only update the pager adapter.
            closeBtn.setOnClickListener(new BannerCloseClickListener(this, banners));
            closeBtn.setVisibility(View.VISIBLE);
            AutoScrollViewPager viewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.vp_banner);
            int bannerWinth = DisplayUtils.getScreenWidth(getActivity());
            // The float cast keeps 4/15 from becoming 0; a 1080 px wide screen gives a 288 px high
            // pager.
            int height = (int) (bannerWinth * ((float) 4 / 15));
            viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            viewPager.startAutoScroll();
            viewPager.setInterval(3000);
            viewPager.setBorderAnimation(true);
            bannerAdapter = new BannerPagerAdapter(getActivity());
            viewPager.setAdapter(bannerAdapter);
        }
        // A later null hides the existing header instead of removing it.
        if (banners == null) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerAdapter.setBanners(banners);
        }
    }

    /**
     * 获取当前是哪个车队的动态
     */
    private String getLookTeamName() {
        // Only type 3 has a switch view, so other types get null here.
        if (switchView == null) return null;
        switchView.setVisibility(View.VISIBLE);
        String currentTeam = RabbitDb.getCurrentUser().getLookTeam();
        String currentTeamName;
        SingleTeamRank[] teams = InitDataManager.getInstance().getTeamRank();
        if (teams == null || teams.length == 0) {
            return null;
        }
        // With a single team there is nothing to switch to, so the label is hidden.
        switchView.setVisibility(teams.length == 1 ? View.GONE : View.VISIBLE);
        currentTeamName = MotorcadeRoles.getLookTeamName(currentTeam);
        switchView.setText(currentTeamName);
        // Returns getLookTeam again rather than the display name set on the label.
        return RabbitDb.getCurrentUser().getLookTeam();
    }

    @Override
    public void initList() {
        super.initList();
        recyclerView.mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.BLACK)
                        .sizeResId(R.dimen.frg_dynamic_divider_height)
                        .build()
        );
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        postLoadMore();
        // An empty screen left from an earlier load is cleared and a pull-to-refresh is started so
        // the page gets another attempt.
        if (isEmptyShowing()) {
            hideEmpty();
            recyclerView.mPtrFrameLayout.autoRefresh(true);
        }
    }

    @Override
    public void loadData(int page) {
        // The page number comes from the base list; the presenter answers through showDynamic or
        // showMessage.
        presenter.loadPage(page);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean useStickyHeader() {
        return false;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return dynamicAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void showDynamic(DynamicResult result, boolean isNew) {
        // Ends any running refresh indicator before the list is changed.
        finishRefresh();
        // A first-page or refresh result replaces the list; otherwise the items are appended.
        if (isNew) {
            dynamicAdapter.clear();
        }
        if (result != null) {
            ArrayList<DynamicListItem> items = result.list;
            dynamicAdapter.addItems(items);
            // With 3 pages in total, loading page 3 gives 3 >= 3, so the footer shows no more;
            // page 2 keeps load-more open.
            if (page >= result.pages) {
                showNoMore();
            } else {
                showLoadMore();
            }
            setMaxPage(result.pages);
        }
        // Advances the page counter even when result is null.
        nextPage();

        if (stickyDecoration != null) {
            stickyDecoration.invalidateHeaders();
        }

        // The empty tip depends on the adapter total after this update, not on the size of this
        // page.
        if (dynamicAdapter.getAdapterItemCount() == 0) {
            showEmpty(RabbitApplication.getInstance().getString(R.string.frg_dynamic_empty_tip), R.mipmap.ic_empty_dynamic);
        } else {
            hideEmpty();
        }
    }

    @Override
    public void showDynamicList(ArrayList<DynamicListItem> items) {
        // Null leaves the current items untouched; paging state and the empty view are not changed
        // here.
        if (items != null) {
            dynamicAdapter.clear();
            dynamicAdapter.addItems(items);
        }
    }

    @Override
    public void showBanners(TrackBanner[] banners) {
        showBanner(banners);
    }

    @Override
    public void showMessage(String message) {
        // On failure the refresh stops and the footer shows an error; the full network error view
        // appears only when nothing is listed.
        finishRefresh();
        showLoadMoreError();
        if (dynamicAdapter.getAdapterItemCount() == 0) {
            showNetError();
        }
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        // Unregister before the base teardown so no event reaches an adapter whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Track events without info are ignored; the adapter decides which item to update.
     */
    public void onEventMainThread(TrackMainEvent event) {
        if (event.info != null) {
            dynamicAdapter.onTrackEvent(event);
        }
    }

    /**
     * Article events are passed on only when they carry data.
     */
    public void onEventMainThread(ArticleEvent event) {
        if (event.data != null) {
            dynamicAdapter.onArticleEvent(event);
        }
    }

    /**
     * Follow changes are forwarded for the adapter to update matching items.
     */
    public void onEventMainThread(FollowChangedEvent event) {
        if (event != null) {
            dynamicAdapter.onFollowChanged(event);
        }
    }

    public void refreshAndScrollTop() {
        // Does nothing until initViews has built a presenter; otherwise cached data is shown, a
        // refresh starts and the list jumps to the top.
        if (presenter != null) {
            presenter.loadCachedData();
            recyclerView.mPtrFrameLayout.autoRefresh(true);
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void throttleClick() {
        super.throttleClick();
        // After the base handling, the click also triggers a refresh.
        autoRefresh();
    }
}
