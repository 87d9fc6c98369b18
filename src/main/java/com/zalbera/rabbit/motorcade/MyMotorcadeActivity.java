/*
 * Drives a team ("motorcade") screen: a header with the team's icon, name, member count, region
 * and latest activity, above a paged feed list. The team_type_extra value picks one of two modes.
 * In mode 0, loadData first fetches the user's team list through separate listener classes, and
 * pages are then fetched for currentTeam. In mode 1, pages are fetched directly for the teamId
 * taken from the intent. Each page result comes back through onResponse into onTeamLoaded, which
 * binds the header only while pageNo is 1 and passes the data to MotorcadeFetchTask. Badge and
 * apply-button state are read from InitDataManager counters. EventBus events and push messages
 * trigger refreshes, and onDestroy releases the views and unregisters the observers.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.StringUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.adapter.DynamicAdapter;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.BadgeViewFactory;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.motorcade.widget.MotorcadePop;
import com.zalbera.rabbit.motorcade.widget.ObservableRecyclerview;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;
import com.zalbera.rabbit.person.motoactive.MotoActiveListActivity;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.push.PushModel;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.widget.BadgeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity registers itself as the Volley success and error listener for its page requests, as
 * the push observer, and as the scroll callback target, so all of those callbacks land in the
 * methods below.
 */
public class MyMotorcadeActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener,
        Response.Listener,
        PushHandler.PushListener, ObservableScrollViewCallbacks {

    /**
     * Holds the last alpha applied to the top bar background. onScrollChanged keeps it within
     * 0..255.
     */
    private int scrollAlpha;

    /**
     * The raw Response.Listener interface hands over an Object. The activity passes itself as the
     * listener only in loadPage, so each response arriving here is treated as a page of
     * WebResult<MyMotorcade>.
     */
    @Override
    public void onResponse(Object response) {
        onTeamLoaded((WebResult<MyMotorcade>) response);
    }

    /**
     * type 0 opens the user's own teams and type 1 opens another team. The three extra keys are
     * the same ones readIntent reads back. ref is later sent to joinTeam as the referring user.
     */
    public static void launch(Context context, int type, String id, String ref) {
        Intent intent = new Intent(context, MyMotorcadeActivity.class);
        intent.putExtra("team_id_extra",id);
        intent.putExtra("team_type_extra",type);
        intent.putExtra("referer_user_id_extra",ref);
        context.startActivity(intent);
    }
    /**
     * Holds the team-switch popup that is currently showing. releaseResources dismisses it.
     */
    MotorcadePop motorcadePop;
    protected ObservableRecyclerview recyclerView;
    private LinearLayoutManager layoutManager;
    ProgressBar loadMoreProgressBar;
    TextView loadMoreText;
    DynamicAdapter adapter;

    @InjectView(R.id.ly_last_active)
    LinearLayout lyLastActive;

    private View headView;

    /**
     * The team whose feed is shown in mode 0. It is replaced when a team is removed through event
     * code 307. Several mode-0 actions return early while it is null or has an empty id.
     */
    MotorcadeEntity currentTeam;

    @InjectView(R.id.sdv_motorcade_icon)
    SimpleDraweeView sdvMotorcadeIcon;
    @InjectView(R.id.tv_motorcade_name)
    TextView tvMotorcadeName;
    @InjectView(R.id.tv_motorcade_teamnum)
    TextView tvMotorcadeTeamnum;
    @InjectView(R.id.tv_motorcade_geo)
    TextView tvMotorcadeGeo;

    @InjectView(R.id.tv_active_name)
    TextView tvActiveName;
    @InjectView(R.id.tv_active_type)
    TextView tvActiveType;
    @InjectView(R.id.tv_active_status)
    TextView tvActiveStatus;
    @InjectView(R.id.view)
    View view;



    private BadgeView activeBadge;
    private BadgeView noticeBadge;
    private BadgeView moreBadge;
    private BadgeView sortBadge;

    /**
     * A value of 1 means the next successful response is a first page, so onTeamLoaded rebinds the
     * header. reloadFirstPage resets it to 1 and incrementPage advances it.
     */
    protected int pageNo = 1;

    /**
     * Used only in mode 0, by the team menu, the sort badge, the invite flag in openMore and
     * removals for code 307. releaseResources sets it to null, so every reader checks for null
     * first.
     */
    List<MotorcadeEntity> teamList = new ArrayList<>();

    TextView applyButton = null;
    private RelativeLayout topBar = null;
    private ImageView backButton = null;
    TextView menuButton = null;

    int pendingCount = 0;
    int teamType = 0;//my motorcade or others motorcade
    private String teamId = null;
    private String refererUserId = null;

    /**
     * onDestroy removes this listener from InitDataManager only in mode 0.
     */
    InitDataManager.InitDataListener teamListener = new MotorcadeInitAppListener(MyMotorcadeActivity.this);

    /**
     * Set by bindTeam from a first-page result. Mode-1 actions read teamInfo from it and do
     * nothing while it is null.
     */
    MyMotorcade teamData = null;

    /**
     * Remembered by bindLastActive so that a tap on the last-activity row can open its detail
     * screen.
     */
    private MotoActive lastActive = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_motorcade);
        // Registered before any view is set up. releaseResources unregisters it in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * The order matters. readIntent must run before loadData, because loadData branches on
     * teamType. initHeader must run before initAdapter, which wraps headView. initAdapter must run
     * before initRecyclerView, which sets that adapter and installs its footer. loadData only
     * starts requests, and the later init calls finish within this same call.
     */
    private void initViews() {
        readIntent();
        loadData();
        initHeader();
        initAdapter();
        initRecyclerView();
        initApplyButton();
    }

    /**
     * Does nothing in mode 1. The caller updateBadges guarantees that currentTeam is non-null. The
     * badge is created once on menuButton and then only toggled. For example, if an update is
     * flagged and teamList holds one team, the badge is created but stays GONE, because there is
     * no other team to switch to.
     */
    private void updateSortBadge(){
        if(teamType==1) return;
        int teamIdInt = NumberParser.parseIntOrDefault(currentTeam.id,-1);
        if (InitDataManager.getInstance().hasOtherTeamUpdate(teamIdInt)&&menuButton!=null&&menuButton.getVisibility()==View.VISIBLE) {
            if (sortBadge == null) {
                sortBadge = BadgeViewFactory.getInstance().createBadge(this);
                sortBadge.setTargetView(menuButton);
                sortBadge.setBadgeMargin(0,DisplayUtils.dp2px(this,2f),DisplayUtils.dp2px(this,6f),0);
            }
            if(teamList!=null&&teamList.size()>1) {
                sortBadge.setVisibility(View.VISIBLE);
            }else{
                sortBadge.setVisibility(View.GONE);
            }
        }else{
            if(sortBadge!=null){
                sortBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each of the three header badges is created lazily on first need and afterwards only made
     * VISIBLE or GONE. The team id is parsed to an int with -1 as the failure value, so an id such
     * as "abc" returns before any badge changes. Mode 1 and a null currentTeam also return
     * immediately.
     */
    final void updateBadges() {
        if(teamType==1||currentTeam==null) return;

        int teamId = NumberParser.parseIntOrDefault(currentTeam.id, -1);
        if (-1 == teamId) return;

        updateSortBadge();

        if (InitDataManager.getInstance().hasTeamActivityUpdate(teamId)) {
            if (activeBadge == null) {
                activeBadge = BadgeViewFactory.getInstance().createBadge(this);
                // Badge targets are looked up in headView because these text views live in the
                // header, not in the activity's content view.
                activeBadge.setTargetView(headView.findViewById(R.id.tv_motorcade_active));
                activeBadge.setBadgeMargin(0, 0, DisplayUtils.dp2px(this, 18f), 0);
            }
            activeBadge.setVisibility(View.VISIBLE);
        } else {
            if (activeBadge != null) {
                activeBadge.setVisibility(View.GONE);
            }
        }

        if (InitDataManager.getInstance().hasTeamNotice(teamId)) {
            if (noticeBadge == null) {
                noticeBadge = BadgeViewFactory.getInstance().createBadge(this);
                noticeBadge.setTargetView(headView.findViewById(R.id.tv_motorcade_notice));
                noticeBadge.setBadgeMargin(0, 0, DisplayUtils.dp2px(this, 18f), 0);
            }
            noticeBadge.setVisibility(View.VISIBLE);
        } else {
            if (noticeBadge != null) {
                noticeBadge.setVisibility(View.GONE);
            }
        }

        // The "more" badge follows the global apply to-do count from InitDataManager rather than a
        // per-team flag.
        if (InitDataManager.getInstance().getTeamApplyToDoNum() > 0) {
            if (moreBadge == null) {
                moreBadge = BadgeViewFactory.getInstance().createBadge(this);
                moreBadge.setTargetView(headView.findViewById(R.id.tv_motorcade_more));
                moreBadge.setBadgeMargin(0, 0, DisplayUtils.dp2px(this, 6f), 0);
            }
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            if (moreBadge != null) {
                moreBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing extra leaves teamType at 0. The two id strings may stay null, and later code
     * checks them with TextUtils.isEmpty.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            teamType = intent.getIntExtra("team_type_extra", 0);
            teamId = intent.getStringExtra("team_id_extra");
            refererUserId = intent.getStringExtra("referer_user_id_extra");
        }
    }

    /**
     * Opens the invite list only when there is a current team with a non-empty id.
     */
    final void openInviteList(){
        if(currentTeam==null ||TextUtils.isEmpty(currentTeam.id)) return;
        SupportFragmentActivity.start(this, new TeamInviteListFragment());
    }

    /**
     * Returns early when there is no team info or when applying is nonzero. The progress text
     * depends on jointype. The join request is sent only when a location fix exists, and
     * JoinResponse and JoinError listeners then handle the result. Without a fix, the progress
     * dialog is hidden at once and no request is sent.
     */
    final void applyToTeam(){
        if(teamData==null ||teamData.teamInfo==null) return;
        if(teamData.teamInfo.applying!=0){
            return ;
        }
        if(teamData.teamInfo.jointype==1){
            showProgress(R.string.motorcade_joining);
        }else{
            showProgress(R.string.motorcade_applying_now);
        }
        BDLocation location = LocationHelper.Helper.getBdLocation();
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            TeamApi.getInstance().joinTeam(this.toString(), teamId, refererUserId, lat, lng,
                    new MotorcadeJoinResponseListener(this),
                    new MotorcadeJoinErrorListener(this));
        } else {
            hideProgress();
        }
    }

    /**
     * Every tap on the apply button goes to MotorcadeActionClickListener. The button's visibility
     * and text are set separately by the refreshApplyButton methods.
     */
    private void initApplyButton(){
        applyButton = (TextView) findViewById(R.id.tv_apply_team);
        applyButton.setOnClickListener(new MotorcadeActionClickListener(this));
    }

    private void initHeader() {
        headView = getLayoutInflater().inflate(R.layout.my_motorcade_head, null, false);
        headView.setVisibility(View.INVISIBLE);
        ButterKnife.inject(this, headView);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        topBar.getBackground().mutate().setAlpha(0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(MyMotorcadeActivity.this);
        menuButton = (TextView) findViewById(R.id.tv_menu);
        menuButton.setOnClickListener(MyMotorcadeActivity.this);
    }

    /**
     * Removal of the listener is limited to mode 0, matching how teamListener is used in this
     * class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(teamType==0) InitDataManager.getInstance().removeListener(teamListener);
        releaseResources();
    }

    /**
     * Copies id, name and myrole of every team into a SingleTeamRank array for the popup. The
     * current team's update flag is cleared here, with id parse falling back to 0. Nothing happens
     * when teamList is null or empty.
     */
    private void showTeamMenu() {
        if (teamList != null&&teamList.size()>0) {
            SingleTeamRank[] teams = new SingleTeamRank[teamList.size()];
            for (int i = 0; i < teams.length; i++) {
                SingleTeamRank singleTeamRank = new SingleTeamRank();
                singleTeamRank.id = teamList.get(i).id;
                singleTeamRank.name = teamList.get(i).name;
                singleTeamRank.myrole = teamList.get(i).myrole;
                teams[i] = singleTeamRank;
            }
            if (currentTeam != null) {
               InitDataManager.getInstance().clearTeamUpdate(NumberParser.parseIntOrDefault(currentTeam.id, 0));
            }
            motorcadePop = new MotorcadePop(this, teams, new MotorcadeTeamSelectListener(this));
            motorcadePop.showAt(topBar);
        }
    }

    /**
     * Passes track events to the adapter only when they carry info.
     */
    public void onEventMainThread(TrackMainEvent event) {
        if (event != null && event.info != null) {
            adapter.onTrackEvent(event);
        }
    }

    /**
     * Code 307 carries a team id string as its data. Every team with that id is removed through
     * the iterator, which avoids a ConcurrentModificationException. The team's notice and activity
     * flags are then cleared. If no team remains, the apply count is set to 0 and the screen
     * closes. Otherwise the first remaining team becomes current, its id is stored, and the feed
     * restarts from page 1. The local teamId hides the field of the same name.
     */
    public void onEventMainThread(CodedValue event){
        if(event==null) return;
        switch (event.getCode()){
            case 307:
                String teamId = (String) event.getData();
                if(TextUtils.isEmpty(teamId)) return;
                if (teamList != null&&teamList.size()>0) {
                    Iterator it = teamList.iterator();
                    while (it.hasNext()) {
                        MotorcadeEntity team = (MotorcadeEntity) it.next();
                        if (StringUtils.isEqual(team.id, teamId)) {
                            it.remove();
                        }
                    }
                }
                InitDataManager.getInstance().clearTeamNotice(NumberParser.parseIntOrDefault(teamId, -1));
                InitDataManager.getInstance().clearTeamActivityUpdate(NumberParser.parseIntOrDefault(teamId,-1));
                if (teamList == null ||teamList.size()==0) {
                    InitDataManager.getInstance().setTeamApplyToDoNum(0);
                    MyMotorcadeActivity.this.finish();
                } else {
                    currentTeam = teamList.get(0);
                    PrefsStore.setMotorcadeTeamId(currentTeam.id);
                    adapter.clear();
                    reloadFirstPage();
                    updateBadges();
                }
                break;
        }
    }

    /**
     * Requires headView from initHeader. The adapter's class-name argument is this activity's
     * simple name.
     */
    private void initAdapter() {
        adapter = new DynamicAdapter(this, getClass().getSimpleName());
        UltimateRecyclerView.CustomRelativeWrapper customRelativeWrapper = new UltimateRecyclerView.CustomRelativeWrapper(this);
        customRelativeWrapper.addView(headView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // (no setCanParallax: ultimaterecyclerview 0.3.11 never scrolls this wrapper with parallax)
        adapter.setCustomHeaderView(customRelativeWrapper);
    }

    /**
     * Mode 0 pages by currentTeam.id and mode 1 pages by teamId. Both return silently when their
     * id is empty. The page number is sent as a string, and this activity serves as both
     * listeners, so results reach onResponse or onErrorResponse.
     */
    public void loadPage(int page) {
        if (teamType == 0) {
            if(currentTeam==null||TextUtils.isEmpty(currentTeam.id)) return;
            TeamApi.getInstance().fetchMyMotorcades(this.toString(),currentTeam.id, String.valueOf(page), this, this);
        } else if (teamType == 1) {
            if(TextUtils.isEmpty(teamId)) return;
            TeamApi.getInstance().fetchMyMotorcades(this.toString(),teamId, String.valueOf(page), this, this);
        }
    }

    /**
     * Shows the message text for the Volley error and switches the load-more footer to its
     * tappable retry state.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        showToast(NetErrorMessages.getErrorMessage(error,this));
        showLoadMoreRetry();
    }

    /**
     * Status 0 is success: the header is shown, page 1 also binds team info and the last activity,
     * and every page goes to MotorcadeFetchTask. Status 1 hides the header and shows the server
     * message. Any other status hides the header and shows the retry footer. The adapter is
     * notified in all three cases, and a null result only shows a toast.
     */
    public void onTeamLoaded(final WebResult<MyMotorcade> r) {
        if (r != null) {
            if (r.getStatus() == 0) {
                hideProgress();
                MyMotorcade res = r.getData();
                if (res != null) {
                    headView.setVisibility(View.VISIBLE);
                    if (pageNo == 1) {
                        bindTeam(res);
                        bindLastActive(res.activityInfo);
                    }
                    TaskPool.execute(toString(),new MotorcadeFetchTask(this,res));
                }
            } else if (r.getStatus() == 1) {
                headView.setVisibility(View.INVISIBLE);
                hideProgress();
                showError(r.getMessage());
            } else {
                headView.setVisibility(View.INVISIBLE);
                showLoadMoreRetry();
            }
            adapter.notifyDataSetChanged();
        } else {
            UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
        }
    }

    /**
     * The icon size is 150 px on a 720 px-wide reference, scaled to the screen width. For example,
     * on a 1080 px screen the scale is 1.5 and the icon is 225x225. The click listener is attached
     * only when a logo exists, and Uri.EMPTY clears the image otherwise.
     */
    private void bindIcon() {
        if (!TextUtils.isEmpty(teamData.teamInfo.logo)) {
            float scale = (float) (DisplayUtils.getScreenWidth(this) * 1.0) / 720f;
            float size = 150;
            int w = (int) (size * scale);
            int h = (int) (size * scale);
            UiHelper.loadImage(sdvMotorcadeIcon, teamData.teamInfo.logo, w, h);
            sdvMotorcadeIcon.setOnClickListener(new MotorcadeIconClickListener(this));
        }else{
            sdvMotorcadeIcon.setImageURI(Uri.EMPTY);
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its minimum
     * size first. A non-VIP team gets the drawable removed, so a reused view does not keep a stale
     * badge.
     */
    private void bindName() {
        if (!TextUtils.isEmpty(teamData.teamInfo.name)) {
            tvMotorcadeName.setText(teamData.teamInfo.name);
            if (teamData.teamInfo.isVip == 1) {
                Drawable drawable =ContextCompat.getDrawable(this, R.mipmap.motorcade_v);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMotorcadeName.setCompoundDrawables(null, null, drawable, null);
            }else{
                tvMotorcadeName.setCompoundDrawables(null, null, null, null);
            }
        }else{
            tvMotorcadeName.setText("");
        }
    }

    /**
     * The count is inserted into the motorcade_team_num format string. An empty count leaves the
     * view's previous text as it is.
     */
    private void bindTeamNum() {
        if (!TextUtils.isEmpty(teamData.teamInfo.teamnum)) {
            tvMotorcadeTeamnum.setText(String.format(getResources().getString(R.string.motorcade_team_num), teamData.teamInfo.teamnum));
        }
    }

    private void bindGeo() {
        if (!TextUtils.isEmpty(teamData.teamInfo.geocode)) {
            tvMotorcadeGeo.setText(PathUtils.joinFirstTwoParts(teamData.teamInfo.geocode));
        }
    }

    /**
     * Picks the own-team or guest rules by teamType. Any other type leaves the button untouched.
     */
    private void refreshApplyButton() {
        if(teamType==0){
            refreshApplyButtonOwn();
        }else if(teamType==1){
            refreshApplyButtonGuest();
        }

    }

    /**
     * Both counts zero hides the button. Any pending invite shows the invite text, even when the
     * user also has pending applications. Only pending applications show the apply-now text.
     * onResume calls this again, so counts that changed on another screen are shown on return.
     */
    final void refreshApplyButtonOwn(){
         if (InitDataManager.getInstance().getTeamInviteToDoNum()==0&&InitDataManager.getInstance().getTeamMyApplyToDoNum()==0){
            applyButton.setVisibility(View.GONE);
        }else if(InitDataManager.getInstance().getTeamInviteToDoNum()>0&&InitDataManager.getInstance().getTeamMyApplyToDoNum()==0){//被邀请
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setText(R.string.motorcade_invite_me);
        }else if (InitDataManager.getInstance().getTeamInviteToDoNum()==0&&InitDataManager.getInstance().getTeamMyApplyToDoNum()>0){//我申请的审核
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setText(R.string.motorcade_apply_team_now);
        }else if(InitDataManager.getInstance().getTeamMyApplyToDoNum()>0&&InitDataManager.getInstance().getTeamInviteToDoNum()>0){
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setText(R.string.motorcade_invite_me);
        }
    }

    /**
     * myrole -1 or 0 shows the button and any other role hides it. If applying is neither 0 nor 1,
     * the button is shown but keeps whatever text it had before.
     */
    private void refreshApplyButtonGuest(){
        if(teamData.teamInfo.myrole!=-1&&teamData.teamInfo.myrole!=0){
            applyButton.setVisibility(View.GONE);
        }else{
            applyButton.setVisibility(View.VISIBLE);
            if(teamData.teamInfo.applying==0){//显示申请
                if(teamData.teamInfo.jointype==1){//任何人都可以加入
                    applyButton.setText(R.string.motorcade_anyone_join);
                }else{
                    applyButton.setText(R.string.motorcade_apply_team);
                }
            }else if(teamData.teamInfo.applying==1){//审核中
                applyButton.setText(R.string.motorcade_applying);
            }
        }

    }

    /**
     * teamData is stored before the bind methods run, because each of them reads
     * teamData.teamInfo. When teamInfo is null, teamData is still replaced but the header views
     * keep their old content.
     */
    private void bindTeam(MyMotorcade res) {
        teamData = res;
        if (teamData.teamInfo != null) {
            // Concatenating the id with an empty string turns it into the string form that
            // PrefsStore expects.
            PrefsStore.setMotorcadeTeamId(teamData.teamInfo.id+"");
            bindIcon();
            bindName();
            bindTeamNum();
            bindGeo();
            refreshApplyButton();
        }
    }

    /**
     * Types 1 to 5 map to active_name_item indexes 0 to 4, and other types keep the previous text.
     * The status line is the remaining-time text when startTime > 0, then " / " and a fee label
     * when a fee is present. Fee "-1" shows the AA label, "0" shows the free label, and any other
     * value is parsed and formatted as a total. For example, startTime 0 with fee "0" gives " / "
     * followed by the free label.
     */
    private void bindLastActive(MotoActive moto) {
        if (moto != null) {
            lastActive = moto;
            lyLastActive.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(moto.name))
                tvActiveName.setText(moto.name);
            String[] activeTypeArr = getResources().getStringArray(R.array.active_name_item);
            if (moto.type == 1) {
                tvActiveType.setText(activeTypeArr[0]);
            } else if (moto.type == 2) {
                tvActiveType.setText(activeTypeArr[1]);
            } else if (moto.type == 3) {
                tvActiveType.setText(activeTypeArr[2]);
            } else if (moto.type == 4) {
                tvActiveType.setText(activeTypeArr[3]);
            } else if (moto.type == 5) {
                tvActiveType.setText(activeTypeArr[4]);
            }
            String status = "";
            if (moto.startTime>0) {
                int[] time = TimeFormatter.getRemainingTime(moto.startTime);
                status = String.format(getResources().getString(R.string.motorcade_active_tips), time[0], time[1]);
            }
            if (!TextUtils.isEmpty(moto.fee)) {
                status = status + " / ";
                if (StringUtils.isEqual(moto.fee, "-1")) {
                    status = status + getResources().getString(R.string.act_publish_ma_more_aa);
                } else if (StringUtils.isEqual(moto.fee, "0")) {
                    status = status + getResources().getString(R.string.act_publish_ma_more_free);
                } else {
                    status = status + String.format(getResources().getString(R.string.act_publish_ma_more_total_fee), Integer.parseInt(moto.fee));
                }
            }
            tvActiveStatus.setText(status);
        } else {
            lyLastActive.setVisibility(View.GONE);
        }
    }

    /**
     * The push observer added here is removed in releaseResources. In mode 0 the current user's
     * team list is fetched first, and its listener classes handle what follows. Mode 1 goes
     * straight to page 1.
     */
    public void loadData(){
        showProgress(R.string.loading);
        PushHandler.getInstance().addObserver(this);
        if(teamType == 0){
            //检查团队
            TeamApi.getInstance().fetchMyMotorcadeList(this.toString(),
                    RabbitDb.getCurrentUserId(),
                    new MotorcadeTeamsResponseListener(this),
                    new MotorcadeTeamsErrorListener(this));
        }else{
            reloadFirstPage();
        }
    }

    /**
     * teamList is set to null, so later handlers must check it for null. ButterKnife.reset clears
     * the injected header fields. The adapter is cleared but kept. Both the EventBus registration
     * and the push observer are removed.
     */
    private void releaseResources(){
        if(teamList!=null){
            teamList.clear();
            teamList=null;
        }
        if(motorcadePop!=null){
            motorcadePop.dismiss();
            motorcadePop=null;
        }
        if(headView!=null){
            headView=null;
        }
        if(adapter!=null){
            adapter.clear();
        }
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        PushHandler.getInstance().removeObserver(this);
    }

    /**
     * The ids in the annotation are wired through the view injector. iv_back and tv_menu get this
     * same listener in initHeader, so one switch serves all of them. The menu opens only in mode
     * 0.
     */
    @OnClick({R.id.ly_last_active,R.id.rl_motorcade_detail,
            R.id.tv_motorcade_number,R.id.tv_motorcade_active,R.id.tv_motorcade_notice,R.id.tv_motorcade_sort,
            R.id.tv_motorcade_more
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            finish();
            break;
            case R.id.tv_menu:
            if(teamType==0)showTeamMenu();
            break;
            case R.id.rl_motorcade_detail:
            openTeamDetail();
            break;
            case R.id.tv_motorcade_number:
            openTeamNumbers();
            break;
            case R.id.tv_motorcade_active:
            openActives();
            break;
            case R.id.tv_motorcade_notice:
            openNotices();
            break;
            case R.id.tv_motorcade_sort:
            openMemberRank();
            break;
            case R.id.tv_motorcade_more:
            openMore();
            break;
            case R.id.ly_last_active:
            openLastActive();
            break;
        }
    }

    /**
     * Mode 0 needs a current team with an id. Mode 1 passes the intent's teamId as it is.
     */
    private void openTeamDetail(){
        if(teamType == 0){
            if(currentTeam!=null&&!TextUtils.isEmpty(currentTeam.id)) {
                Bundle bundle = new Bundle();
                bundle.putString("team_id_extra", currentTeam.id);
                openActivity(TeamDetailActivity.class, bundle);
            }
        }else if(teamType == 1){
            Bundle bundle = new Bundle();
            bundle.putString("team_id_extra", teamId);
            openActivity(TeamDetailActivity.class, bundle);
        }
    }

    /**
     * Uses the same id rules as openTeamDetail, but opens the member list screen.
     */
    private void openTeamNumbers(){
        if(teamType == 0){
            if(currentTeam!=null&&!TextUtils.isEmpty(currentTeam.id)) {
                Bundle bundle = new Bundle();
                bundle.putString("team_id_extra", currentTeam.id);
                openActivity(TeamNumberListActivity.class, bundle);
            }
        }else if(teamType == 1){
            Bundle bundle = new Bundle();
            bundle.putString("team_id_extra", teamId);
            openActivity(TeamNumberListActivity.class, bundle);
        }
    }

    /**
     * Clears the team's activity-update flag before opening the list. The id is sent as an int,
     * with -1 when it cannot be parsed. Role and VIP state come from currentTeam in mode 0 and
     * from teamData.teamInfo in mode 1.
     */
    private void openActives(){
        if(teamType == 0){
            if(currentTeam==null||TextUtils.isEmpty(currentTeam.id)) return;
            InitDataManager.getInstance().clearTeamActivityUpdate(NumberParser.parseIntOrDefault(currentTeam.id, -1));
            Bundle bundle = new Bundle();
            bundle.putInt("teamId", NumberParser.parseIntOrDefault(currentTeam.id, -1));
            bundle.putInt("teamId", NumberParser.parseIntOrDefault(currentTeam.id, -1));
            bundle.putInt("myrole", currentTeam.myrole);
            bundle.putInt("is_vip_extra", currentTeam.isVip);
            openActivity(MotoActiveListActivity.class, bundle);
        }else if(teamType == 1){
            if(teamData==null||teamData.teamInfo==null) return;
            InitDataManager.getInstance().clearTeamActivityUpdate(NumberParser.parseIntOrDefault("" + teamData.teamInfo.id, -1));
            Bundle bundle = new Bundle();
            bundle.putInt("teamId", NumberParser.parseIntOrDefault("" + teamData.teamInfo.id, -1));
            bundle.putInt("teamId", NumberParser.parseIntOrDefault("" + teamData.teamInfo.id, -1));
            bundle.putInt("myrole", teamData.teamInfo.myrole);
            bundle.putInt("is_vip_extra", teamData.teamInfo.isVip);
            openActivity(MotoActiveListActivity.class,bundle);
        }
    }

    /**
     * Clears the notice flag for the team, then opens the notice list with the team id and the
     * user's role in it.
     */
    private void openNotices(){
        if(teamType == 0){
            if(currentTeam==null||TextUtils.isEmpty(currentTeam.id)) return;
            InitDataManager.getInstance().clearTeamNotice(NumberParser.parseIntOrDefault(currentTeam.id, -1));
            SupportFragmentActivity.startWithTitle(this, TeamNoticeListFragment.newInstance(currentTeam.id, currentTeam.myrole),
                    getResources().getString(R.string.motorcade_notice));
        }else if(teamType == 1){
            if(teamData==null||teamData.teamInfo==null) return;
            InitDataManager.getInstance().clearTeamNotice(NumberParser.parseIntOrDefault("" + teamData.teamInfo.id, -1));
            SupportFragmentActivity.startWithTitle(this,TeamNoticeListFragment.newInstance(""+teamData.teamInfo.id,teamData.teamInfo.myrole),
                    getResources().getString(R.string.motorcade_notice));
        }
    }

    /**
     * Both modes send the same arguments, has_header false and where 2, and differ only in which
     * id is passed.
     */
    private void openMemberRank(){
        if(teamType == 0){
            if(currentTeam==null||TextUtils.isEmpty(currentTeam.id)) return;
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_header", false);
            bundle.putInt("where", 2);
            bundle.putString("teamId", currentTeam.id);
            SupportFragmentActivity.startWithTitle(this,AllMemberRankFragment.newInstance(bundle), getResources().getString(R.string.title_team_member_rank));
        }else if(teamType == 1){
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_header", false);
            bundle.putInt("where", 2);
            bundle.putString("teamId",teamId);
            SupportFragmentActivity.startWithTitle(this,AllMemberRankFragment.newInstance(bundle), getResources().getString(R.string.title_team_member_rank));
        }
    }

    /**
     * In mode 0, the invite flag is true when any of the user's teams has myrole 2 or 3, not only
     * the current team. For example, roles [1, 3] give true even while the role-1 team is current.
     * In mode 1, only members (myrole other than -1 or 0) can open the screen, and others get a
     * toast.
     */
    private void openMore(){
        if(teamType == 0){
            if(currentTeam==null) return;
            SingleTeamRank team = new SingleTeamRank();
            team.id = currentTeam.id;
            team.name = currentTeam.name;
            team.myrole = currentTeam.myrole;
            team.isVip = currentTeam.isVip;
            boolean isVisibleInvite = false;//自己所在的团队中是否有role=2或者3的，有则显示邀请确实当前团队都不能邀请
            if (teamList != null&&teamList.size()>0) {
                for (int i = 0; i < teamList.size(); i++) {
                    if (teamList.get(i).myrole == 2 || teamList.get(i).myrole == 3) {
                        isVisibleInvite = true;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("team_extra", team);
            bundle.putInt("team_type_extra", teamType);
            bundle.putBoolean("is_visible_invite_extra", isVisibleInvite);
            openActivity(MyMotorcadeMoreActivity.class, bundle);
        }else if(teamType == 1){
            if(teamData==null||teamData.teamInfo==null) return;
            if(teamData.teamInfo.myrole!=-1&&teamData.teamInfo.myrole!=0){
                SingleTeamRank rank = new SingleTeamRank();
                rank.id = teamId;
                rank.myrole = teamData.teamInfo.myrole;
                rank.name = teamData.teamInfo.name;
                Bundle bundle = new Bundle();
                bundle.putSerializable("team_extra", rank);
                bundle.putInt("team_type_extra", teamType);
                openActivity(MyMotorcadeMoreActivity.class,bundle);
            }else{
                UiHelper.showToastRes(R.string.motorcade_no_in_more);
            }
        }
    }

    /**
     * Does nothing until bindLastActive has stored an activity.
     */
    private void openLastActive(){
        if(lastActive!=null)MotoActiveDetailActivity.start(this,lastActive.activityId);
    }

    /**
     * Load-more is enabled before the listener and the footer are installed, so the footer starts
     * in its loading state.
     */
    private void initLoadMoreListener() {
        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new MotorcadeLoadMoreListener(this));
        initLoadMore();
    }


    /**
     * Resetting pageNo to 1 makes the next successful response rebind the header.
     */
    public void reloadFirstPage() {
        pageNo=1;
        loadPage(pageNo);
    }

    /**
     * The adapter must already exist, because initLoadMore installs the footer on it. Scroll
     * callbacks drive the top-bar fade. Item taps are detected on the inner mRecyclerView and
     * handled by MotorcadeItemClickListener.
     */
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView = (ObservableRecyclerview) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollViewCallbacks(this);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.BLACK)
                .sizeResId(R.dimen.frg_dynamic_divider_height)
                .build());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        initLoadMoreListener();
        ItemTouchListenerAdapter itemTouchListenerAdapter = new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new MotorcadeItemClickListener(this));
        recyclerView.addOnItemTouchListener(itemTouchListenerAdapter);
    }

    public void incrementPage() {
        pageNo++;
    }


    /**
     * The footer starts with the progress bar visible and the retry text invisible. Tapping the
     * retry text goes to MotorcadeRefreshClickListener. The footer fields are assigned only when
     * the adapter exists.
     */
    protected void initLoadMore() {
        View customLoadMoreView = View.inflate(this, R.layout.cmm_load_more, null);
        customLoadMoreView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adapter != null) {
            adapter.setCustomLoadMoreView(customLoadMoreView);
            loadMoreProgressBar = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
            loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
            loadMoreText.setVisibility(View.INVISIBLE);
            loadMoreProgressBar.setVisibility(View.VISIBLE);
            loadMoreText.setOnClickListener(new MotorcadeRefreshClickListener(this));
        }
    }

    /**
     * One of three footer states: both parts hidden and load-more disabled. The other two states
     * below re-enable load-more.
     */
    public void hideLoadMore() {
        loadMoreProgressBar.setVisibility(View.INVISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
        recyclerView.disableLoadmore();
    }

    /**
     * The loading state: the progress bar is visible and the retry text is hidden.
     */
    public void showLoadMoreLoading() {
        recyclerView.enableLoadmore();
        loadMoreProgressBar.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
    }

    /**
     * The retry state: the tappable text is visible and the progress bar is hidden.
     */
    public void showLoadMoreRetry(){
        recyclerView.enableLoadmore();
        loadMoreProgressBar.setVisibility(View.INVISIBLE);
        loadMoreText.setVisibility(View.VISIBLE);
    }

    /**
     * In mode 0, rereads the invite and apply counts each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(teamType == 0)refreshApplyButtonOwn();
    }

    /**
     * Alpha is scrollY * 255 / (220 dp in px), then limited to 0..255. For example, at density 2
     * the divisor is 440 px: scrollY 220 gives 56100 / 440 = 127 with integer division, and
     * scrollY 600 gives 347, which is limited to 255.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        scrollAlpha = scrollY * 255 / DisplayUtils.dp2px(this, 220f);
        if (scrollAlpha > 255) scrollAlpha = 255;
        if (scrollAlpha < 0) scrollAlpha = 0;
        topBar.getBackground().mutate().setAlpha(scrollAlpha);
    }

    /**
     * Required by ObservableScrollViewCallbacks. No action is needed on touch down.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the same interface. Only the scroll offset matters to this screen.
     */
    @Override
    public void onUpOrCancelMotionEvent(ObservableScrollState observableScrollState) {

    }

    /**
     * Every push, whatever its type or model, makes InitDataManager reload its data.
     */
    @Override
    public void onPush(int type, PushModel model) {
        InitDataManager.getInstance().refresh();
    }
}
