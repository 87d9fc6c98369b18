/*
 * Shows a pull-to-refresh, load-more list of track summaries whose kind comes from the "loadType"
 * argument: type 1 adds a banner header fetched from the server, and type 2 adds a switch that
 * picks which team's list is loaded. Views are built in onCreateView, then a LoadTrackSubscriber
 * is created once and does the refresh and load-more requests. Later calls only rebind the
 * subscriber to the current adapter, activity and list. The subscriber receives EventBus events
 * between onPageStart and onPageEnd, and onDestroyView cancels its requests and drops the track
 * listener and banner view. The fragment's toString() is the shared tag for its requests,
 * subscriber and track listener.
 */
package com.zalbera.rabbit.book;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.event.UpdataEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.motorcade.event.MotoEvent;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.view.PersonMotoWindow;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.record.TrackProgress;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 简报列表
 */
public class AbstractListFragment extends BaseFragment {

    /**
     * Parallax header holding the banner; it is inflated once per view and cleared in
     * onDestroyView, so a rebuilt list gets a fresh header.
     */
    private View bannerView;

    /**
     * Does the list requests and receives EventBus events; it outlives the view and is rebound to
     * the new one in initSubscriber.
     */
    private LoadTrackSubscriber subscriber;

    private LinearLayoutManager linearLayoutManager;

    private CustomUltimateRecyclerview recyclerView;

    private AbstractListAdapter adapter;

    private PtrClassicDefaultHeader ptrClassicDefaultHeader;

    private TextView tv_switch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_abstract_list, null, false);
        recyclerView = (CustomUltimateRecyclerview) view.findViewById(R.id.recyclerView);
        tv_switch = (TextView) view.findViewById(R.id.tv_switch);
        tv_switch.setOnClickListener(onClickListener);
        initView(recyclerView);
        return view;
    }

    /**
     * Wires the adapter with sticky section headers, load-more and a classic pull header, and
     * hands both refresh and load-more to the subscriber. These callbacks run only after
     * onViewCreated has created the subscriber.
     */
    private void initView(CustomUltimateRecyclerview recyclerview){
        adapter = new AbstractListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerview.addItemDecoration(headersDecor);
        recyclerview.setAdapter(adapter);
        recyclerview.setHasFixedSize(true);
        recyclerview.enableLoadmore();
        recyclerview.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // For loadType 1, a list shorter than 10 items is taken as complete: for example,
                // 7 items sends no load-more request. Other types always ask for more.
                if (itemsCount < 10 && getArguments().getInt("loadType", 0) == 1) {
                    return;
                }
                subscriber.loadMore();

            }
        });
        recyclerview.setCustomSwipeToRefresh();
        ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getActivity());
        // The pull header is both the header view and a UI handler so it follows the pull states;
        // the fragment is the key for its last update time.
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(this);
        recyclerview.setEmptyView(R.layout.frg_abstract_list_empty);
        recyclerview.mPtrFrameLayout.setHeaderView(ptrClassicDefaultHeader);
        recyclerview.mPtrFrameLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        recyclerview.mPtrFrameLayout.setDurationToCloseHeader(30000);
        recyclerview.mPtrFrameLayout.setDurationToClose(1000);
        recyclerview.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (subscriber != null) {
                    subscriber.refresh();
                }
                recyclerView.hideEmptyView();
            }
        });
        initBanner();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First call: this creates the subscriber, because the list views from onCreateView
        // already exist.
        initSubscriber();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Second call: the subscriber already exists, so it is only given the now-attached
        // activity again. The track listener is keyed by toString() and removed in onDestroyView.
        initSubscriber();
        TrackProgress.addOnTrackResultListener(toString(), onTrackUnloadListener);
    }

    /**
     * Reads loadType and user_id from the arguments, which must be set. For loadType 2, the team
     * id from the switch goes to a newly built subscriber. An existing subscriber keeps its
     * parameters and only gets the current context, adapter, list and tag.
     */
    private void initSubscriber(){
        Bundle data = getArguments();
        int loadType = data.getInt("loadType", 0);
        String uid = data.getString("user_id");

        String motorcadeId = null;
        if (loadType == 2) {
            motorcadeId = initSwitch();
        }
        if (subscriber == null){
            subscriber = new LoadTrackSubscriber(loadType, toString(), uid, motorcadeId);
            subscriber.setAdapter(adapter);
            subscriber.setCtx(getActivity());
            subscriber.setRecyclerview(recyclerView);
            subscriber.setTag(toString());
        }else {
            if (adapter != null){
                subscriber.setCtx(getActivity());
                subscriber.setAdapter(adapter);
                subscriber.setRecyclerview(recyclerView);
                subscriber.setTag(toString());
            }
        }
    }

    /**
     * Only loadType 1 has a banner. The channel comes from settings, or from the app if that is
     * empty, and is sent with the banner request. A banner stored earlier as id, link and image is
     * shown at once, without waiting for the reply.
     */
    private void initBanner(){
        int loadType = getArguments().getInt("loadType", 0);
        if (loadType == 1){
            String channel = SettingPreference.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = UiHelper.getChannelName(getActivity());
            }
            TrackApi.getBannerList(ModelUtils.getToken(), toString(), channel, banner_listener);
            if (SettingPreference.isShowAbstractBanner() && (SettingPreference.getAbstractBannerUrl().length == 3)){
                initBannerView(SettingPreference.getAbstractBannerUrl()[2], SettingPreference.getAbstractBannerUrl()[1]);
            }
        }
    }

    /**
     * Reuses the inflated header when there is one. The close button turns the banner setting off
     * and shrinks the banner to 1 px high instead of removing the header. Tapping the image opens
     * goUrl in a web page fragment.
     */
    private void initBannerView(String imageUurl, final String goUrl){
        if (bannerView == null){
            bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_abstract, null);
            recyclerView.setParallaxHeader(bannerView);
        }
        final View mainView = bannerView.findViewById(R.id.mainView);
        ImageView cancle = (ImageView) bannerView.findViewById(R.id.banner_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPreference.setShowAbstractBanner(false);
                mainView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 1));
            }
        });
        cancle.setVisibility(View.VISIBLE);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerView.findViewById(R.id.header_image);
        simpleDraweeView.setImageURI(Uri.parse(imageUurl));
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportFragmentActivity.start(getActivity(), PushWebFragment.newInstance(goUrl));
            }
        });
    }

    /**
     * Makes the team switch visible, labels it with the display name of the user's chosen team and
     * returns that team id. It returns null when the team ranks are null or empty, or when the
     * switch view is not there.
     */
    private String initSwitch(){
        String teamId = null;
        if (tv_switch != null) {
            tv_switch.setVisibility(View.VISIBLE);
            String motorcadeName = ModelUtils.getCurrentUser().getLookTeam();
            if (InitDataManager.getInstance() != null){
                SingleTeamRank[] teamRank = InitDataManager.getInstance().getTeamRank();
                if (teamRank == null || teamRank.length == 0) {
                    return teamId;
                }
                tv_switch.setText(MotoEvent.getDefaultMotoName(motorcadeName));
            }
            // Reached only with team ranks (getTeamRank is null too before the init data has come):
            // the label is set and the stored team id returned.
            teamId = ModelUtils.getCurrentUser().getLookTeam();
        }
        return teamId;
    }

    /**
     * Refreshes only an empty list, so returning to a filled page keeps its items.
     */
    private void autoRefresh() {
        if (adapter.getAdapterItemCount() > 0) {
            return;
        }
        recyclerView.mPtrFrameLayout.postDelayed(refreshRunnable, 150);
    }

    /**
     * Kept in a field so the team switch can remove a pending refresh before posting a new one.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.mPtrFrameLayout.autoRefresh(true);
        }
    };

    @Override
    public void onPageStart() {
        super.onPageStart();
        autoRefresh();
        // Sticky registration hands the subscriber the last event of each type posted with
        // postSticky, including those posted while the page was hidden.
        EventBus.getDefault().registerSticky(subscriber);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void onDestroyView() {
        // Everything tagged with toString() is cancelled so replies do not reach a destroyed view.
        // The subscriber object itself is kept and rebound if the view is built again.
        if (subscriber != null) {
            subscriber.cancelRequest();
        }
        if (bannerView != null) {
            bannerView = null;
        }
        TrackProgress.removeOnTrackResultListener(onTrackUnloadListener);
        RabbitRequestManager.cancel(toString());
        super.onDestroyView();
    }

    /**
     * An empty reply or a null first banner turns the banner off. A first banner whose id differs
     * from the stored one turns it back on even after the user closed the old one. While the
     * banner is on, the stored id, link and thumbnail are replaced by those of banners[0] and the
     * header is shown. For example, if stored banner A was closed and the server now sends B, then
     * B is shown.
     */
    private Response.Listener<WebResult<TrackBanner[]>> banner_listener = new Response.Listener<WebResult<TrackBanner[]>>() {
        @Override
        public void onResponse(WebResult<TrackBanner[]> response) {
            TrackBanner[] banners = response.getData();
            if (banners == null
                    || banners.length == 0
                    || banners[0] == null) {
                SettingPreference.setShowAbstractBanner(false);
                return;
            }
            if (SettingPreference.getAbstractBannerUrl().length == 3){
                if (!SettingPreference.getAbstractBannerUrl()[0].equals(banners[0].getId())){
                    SettingPreference.setShowAbstractBanner(true);
                }
            }
            if (SettingPreference.isShowAbstractBanner()){
                SettingPreference.setAbstractBannerUrl("");
                SettingPreference.setAbstractBannerUrl(banners[0].getId(), banners[0].getUrl(), banners[0].getThumb());
                initBannerView(banners[0].getThumb(), banners[0].getUrl());
            }
        }
    };

    /**
     * Opens a dropdown of team ranks under the switch and does nothing until the ranks have
     * loaded. Picking a team changes the subscriber's team, saves it as the user's team and
     * updates the label. It then reposts the refresh so that only one is queued.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (InitDataManager.getInstance().getTeamRank() != null) {
                final SingleTeamRank[] teamRanks = InitDataManager.getInstance().getTeamRank();
                PersonMotoWindow motoWindow = new PersonMotoWindow(getActivity(), teamRanks, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        subscriber.switchParam(teamRanks[i].id);
                        UserInfo userInfo = ModelUtils.getCurrentUser();
                        userInfo.setLookTeam(teamRanks[i].id);
                        ModelUtils.postSaved(userInfo);
                        tv_switch.setText(teamRanks[i].name);
                        recyclerView.removeCallbacks(refreshRunnable);
                        recyclerView.post(refreshRunnable);
                    }
                });
                motoWindow.showDropDownFrom(tv_switch);
            }
        }
    };

    /**
     * Receives each track upload result. A negative result shows its message, and every result is
     * logged and posted as an UpdataEvent carrying the code and guid.
     */
    TrackProgress.OnTrackResultListener onTrackUnloadListener = new TrackProgress.OnTrackResultListener() {
        @Override
        public void onTracKResult(String guid, int result, String msg) {
            if (result < 0) {
                RtViewUtils.showToast(msg);
            }
            Logger.error("guid = " + guid + " ; result = " + result + " ; msg = " + msg);
            UpdataEvent updataEvent = new UpdataEvent();
            updataEvent.code = result;
            updataEvent.guid = guid;
            EventBus.getDefault().post(updataEvent);
        }
    };
}
