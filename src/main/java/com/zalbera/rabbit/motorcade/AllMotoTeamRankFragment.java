/*
 * Shows the club points ranking as two pages, week and month, each a PagerFragment fed by one
 * shared TeamRankLoader, with an optional header describing one of the user's own teams.
 * setupContent creates the loader and tab titles, and loadContent then finds or creates the two
 * pages and makes this fragment their adapter factory, click listener, decoration and page-count
 * provider. The loader reports back through onResult and onError, which refresh the page lists and
 * the header. The current and history buttons swap the tab titles, set the refreshing flag and
 * reload the loaded pages, so the next refreshRank rebuilds both lists.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.motorcade.adapter.AllMotoTeamRankAdapter;
import com.zalbera.rabbit.motorcade.base.PageLoader;
import com.zalbera.rabbit.motorcade.base.PagerFragment;
import com.zalbera.rabbit.motorcade.base.ViewPagerFragment;
import com.zalbera.rabbit.motorcade.ranking.TeamRankLoader;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.view.PersonMotoWindow;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * 俱乐部积分总排行
 *
 * @ClassName: AllMotoTeamRankFragment
 */
public class AllMotoTeamRankFragment extends ViewPagerFragment implements View.OnClickListener,
        PagerFragment.AdapterFactory, PagerFragment.PageCountProvider, PagerFragment.DecorationProvider,
        PagerFragment.ItemClickListener, PageLoader.ResultListener {

    /**
     * Header views, bound in setupIndicator only when hasHeader is true; otherwise they stay null,
     * and showTeam checks hasHeader before touching them.
     */
    ImageView topImage;
    HeadView headView;
    TextView nameText;
    TextView totalText;
    TextView geoText;
    TextView postText;
    TextView rankingText;
    RelativeLayout topLayout;

    /**
     * Placeholder for the no-team state. showTeam inflates it once into noLocalTeamView, and later
     * calls only toggle that view's visibility.
     */
    ViewStub emptyViewStub;
    private View noLocalTeamView;

    /**
     * currentTabTitles labels the current week/month tabs and lastTabTitles the previous week/month
     * ones. They are swapped by onCurrentRankClick and onHistoryRankClick.
     */
    String[] currentTabTitles, lastTabTitles;
    /**
     * Page fragments, matched by page tag in loadContent so that pages already held by the child
     * fragment manager are reused and not added a second time.
     */
    private PagerFragment weekFragment, monthFragment;
    protected String weekTag = "TEAM_WEEK_TAG";
    protected String monthTag = "TEAM_MONTH_TAG";
    /**
     * Shared by both pages; positions 0 and 1 index the week and month data in it.
     */
    TeamRankLoader rankData;
    /**
     * Closed and cleared in onDestroyView, but only while it is still valid.
     */
    CloseableReference<CloseableImage> imageRef;
    /**
     * Drop-down listing the user's teams, built on the first name click and dismissed and cleared
     * in onDestroyView.
     */
    private PersonMotoWindow motoWindow;

    private boolean hasHeader = false;
    private boolean hasMainTab = true;
    /**
     * Set by the current and history clicks so that the next refreshRank rebuilds every page
     * rather than one; refreshRank clears it again.
     */
    private boolean refreshing = false;
    /**
     * Index into the user's team list that the header shows; it starts at 0.
     */
    int rankIndex = 0;

    /**
     * The flags go into the arguments so that onCreate can read them back whenever the fragment is
     * created; the hadMainTab parameter is stored under HAS_MAIN_TAB.
     */
    public static AllMotoTeamRankFragment newInstance(boolean hasHeader, boolean hadMainTab) {
        AllMotoTeamRankFragment fragment = new AllMotoTeamRankFragment();
        Bundle args = new Bundle();
        args.putBoolean("HAS_HEADER", hasHeader);
        args.putBoolean("HAS_MAIN_TAB", hadMainTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UltimateViewAdapter createAdapter(int page) {
        // Both pages use the same adapter type, and each call returns a new, empty adapter.
        return new AllMotoTeamRankAdapter(getActivity());
    }

    @Override
    public void onItemClick(RecyclerView parent, View v, int position, int page) {
        TeamRankEntity teamRank = rankData.getTeamRank(page);
        if (teamRank != null && teamRank.getList() != null && position < teamRank.getList().size()) {
            TeamRankEntity.ListEntity entity = teamRank.getList().get(position);
            if (entity != null) {
                MyMotorcadeActivity.launch(getActivity(), 1, entity.getId(), null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the field defaults stay in place (no header, main tab visible); with
        // arguments, a missing key reads as false.
        if (bundle != null) {
            hasMainTab = bundle.getBoolean("HAS_MAIN_TAB", false);
            hasHeader = bundle.getBoolean("HAS_HEADER", false);
        }
    }

    @Override
    protected void setupIndicator() {
        super.setupIndicator();
        // The header layout is added and its views are looked up only when hasHeader is set, so
        // nameText and the other header views must not be used otherwise.
        if (hasHeader) {
            addHeaderView(R.layout.header_all_team_rank, null);

            topImage = (ImageView) headerView.findViewById(R.id.act_challenge_top);
            headView = (HeadView) headerView.findViewById(R.id.iv_headimage);
            nameText = (TextView) headerView.findViewById(R.id.tv_name);
            totalText = (TextView) headerView.findViewById(R.id.tv_total);
            geoText = (TextView) headerView.findViewById(R.id.tv_geo);
            postText = (TextView) headerView.findViewById(R.id.tv_post);
            rankingText = (TextView) headerView.findViewById(R.id.tv_ranking);
            topLayout = (RelativeLayout) headerView.findViewById(R.id.act_chat_top);

            emptyViewStub = (ViewStub) headerView.findViewById(R.id.empty_view);

            nameText.setOnClickListener(this);
            headView.setIsUseShader(false);
            rankingText.setTypeface(RabbitApplication.getInstance().getTypeface());
        }
    }

    @Override
    protected void setupContent() {
        // The loader reports results to this fragment. It must exist before loadContent hands it
        // to the pages.
        rankData = new TeamRankLoader(this.toString(), this);
        setPageLoader(rankData);

        currentTabTitles = new String[]{getResources().getString(R.string.act_mem_rank_week),
                getResources().getString(R.string.act_mem_rank_month)};
        lastTabTitles = new String[]{getResources().getString(R.string.act_mem_rank_last_week),
                getResources().getString(R.string.act_mem_rank_last_month)};
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.motorcade_all_team);
        }
        // Tabs start with the current week and month titles; onHistoryRankClick later swaps in
        // lastTabTitles.
        setTitles(currentTabTitles);
    }

    @Override
    protected void loadContent() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof PagerFragment) {
                    if (weekTag.equals(((PagerFragment) fragment).getPageTag())) {
                        weekFragment = (PagerFragment) fragment;
                    } else if (monthTag.equals(((PagerFragment) fragment).getPageTag())) {
                        monthFragment = (PagerFragment) fragment;
                    }
                }
            }
        }
        // Found pages and new pages alike get the shared loader and this fragment's callbacks.
        // Index 0 is week and 1 is month, which matches the setPages order and the title order.
        if (weekFragment == null) {
            weekFragment = PagerFragment.newInstance(0, weekTag);
        }
        weekFragment.setPageLoader(rankData);
        weekFragment.setAdapterFactory(this);
        weekFragment.setItemClickListener(this);
        weekFragment.setDecorationProvider(this);
        weekFragment.setPageCountProvider(this);
        if (monthFragment == null) {
            monthFragment = PagerFragment.newInstance(1, monthTag);
        }
        monthFragment.setPageLoader(rankData);
        monthFragment.setAdapterFactory(this);
        monthFragment.setItemClickListener(this);
        monthFragment.setDecorationProvider(this);
        monthFragment.setPageCountProvider(this);
        setPages(new PagerFragment[]{weekFragment, monthFragment});
    }

    @Override
    public void onPageChanged(int newPosition, int oldPosition) {
        TeamRankLoader data = rankData;
        if (getCurrentPage().isLoaded() && data.getTeamRank(getCurrentPosition()) == null) {
            getCurrentPage().loadData(getCurrentPage().getPage());
        }
        if (data.getMyTeams(getCurrentPosition()) != null) {
            if (data.getMyTeams(getCurrentPosition()).size() > rankIndex) {
                showTeam(data.getMyTeams(getCurrentPosition()).get(rankIndex));
            } else if (data.getMyTeams(getCurrentPosition()).size() > 0) {
                showTeam(data.getMyTeams(getCurrentPosition()).get(0));
            }
        }
    }

    @Override
    public void initData() {
        // The header starts in the no-team state until a result supplies a team.
        showTeam(null);
    }

    @Override
    public boolean isMainTabVisible() {
        return hasMainTab;
    }

    /**
     * 刷新积分显示
     */
    private void refreshRank(int position) {
        if (getPages() != null) {
            if (!refreshing) {
                PagerFragment page = getPages()[position];
                if (page != null) {
                    AllMotoTeamRankAdapter adapter = (AllMotoTeamRankAdapter) page.createAdapter();
                    if (adapter != null) {
                        adapter.clearMembers();
                        TeamRankEntity data = rankData.getTeamRank(position);
                        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                            adapter.addMembers(data.getList());
                            adapter.notifyDataSetChanged();
                            page.hideEmpty();
                        } else {
                            page.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                        }
                    }
                }
            } else {
                for (PagerFragment page : getPages()) {
                    AllMotoTeamRankAdapter adapter = (AllMotoTeamRankAdapter) page.createAdapter();
                    if (adapter != null) {
                        adapter.clearMembers();
                        TeamRankEntity data = rankData.getTeamRank(page.getCurrentIndex());
                        if (data != null && data.getList() != null) {
                            adapter.addMembers(data.getList());
                            page.createAdapter().notifyDataSetChanged();
                            page.hideEmpty();
                        }
                    }
                }
                refreshing = false;
            }
        }
        notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                List<TeamRankEntity.ListEntity> myTeams = rankData.getMyTeams(getCurrentPosition());
                if (myTeams != null) {
                    // The window is created only on the first click. Later clicks show the same
                    // window with the teams copied here, and a null team leaves a null slot in the
                    // array.
                    if (motoWindow == null) {
                        SingleTeamRank[] singleRank = new SingleTeamRank[myTeams.size()];
                        for (int i = 0; i < singleRank.length; i++) {
                            TeamRankEntity.ListEntity team = myTeams.get(i);
                            if (team != null) {
                                singleRank[i] = new SingleTeamRank();
                                singleRank[i].name = team.getName();
                                singleRank[i].myrole = team.getMyrole();
                            }
                        }
                        motoWindow = new PersonMotoWindow(getActivity(), singleRank, new TeamRankItemClickListener(this));
                        nameText.setSelected(true);
                        motoWindow.setOnDismissListener(new AllMotoTeamRankDismissListener(this));
                    }
                    motoWindow.showDropDownFrom(v);
                }
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public void onCurrentRankClick(View v) {
        super.onCurrentRankClick(v);
        refreshing = true;
        setTitles(currentTabTitles);
        setupIndicatorWidth();
        if (weekFragment.isLoaded()) {
            weekFragment.loadData(-1);
        }
        if (monthFragment.isLoaded()) {
            monthFragment.loadData(-1);
        }
    }

    /**
     * For each page, shows the no-more footer when hasPage accepts the total page count from the
     * loader's data; otherwise, or when there is no data yet, it shows load-more.
     */
    private void setupIndicatorWidth() {
        if (getPages() != null) {
            for (PagerFragment page : getPages()) {
                TeamRankEntity data = rankData.getTeamRank(page.getCurrentIndex());
                if (data != null) {
                    if (page.hasPage(data.getPages())) {
                        page.showNoMore();
                    } else {
                        page.showLoadMore();
                    }
                } else {
                    page.showLoadMore();
                }
            }
        }
    }

    @Override
    public void onHistoryRankClick(View v) {
        super.onHistoryRankClick(v);
        refreshing = true;
        setTitles(lastTabTitles);
        setupIndicatorWidth();
        if (weekFragment.isLoaded()) {
            weekFragment.loadData(-1);
        }
        if (monthFragment.isLoaded()) {
            monthFragment.loadData(-1);
        }
    }

    /**
     * Fills the header from one team, or shows the placeholder when entity is null; it does
     * nothing when there is no header.
     */
    void showTeam(TeamRankEntity.ListEntity entity) {
        if (hasHeader) {
            if (hasHeader) {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_or_up);
                // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic
                // size is set first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                nameText.setCompoundDrawables(null, null, drawable, null);
                nameText.setOnClickListener(this);
            }
            if (entity == null) {
                if (topLayout != null) {
                    topLayout.setVisibility(View.GONE);
                }
                // A ViewStub can be inflated only once, so the inflated view is kept and reused;
                // the goto button in the error layout is hidden.
                if (noLocalTeamView == null) {
                    emptyViewStub.setLayoutResource(R.layout.cmm_error_layout);
                    noLocalTeamView = emptyViewStub.inflate();
                    TextView noLocalTeamBtn = (TextView) noLocalTeamView.findViewById(R.id.tv_error_goto);
                    noLocalTeamBtn.setVisibility(View.GONE);
                }
                noLocalTeamView.setVisibility(View.VISIBLE);
            } else {
                if (topLayout != null) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                if (noLocalTeamView != null) {
                    noLocalTeamView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(entity.getLogo())) {
                    headView.setBitmapListner(new TeamRankHeadImageListener(this));
                    headView.setImage(entity.getLogo());
                } else {
                    headView.setImageResource(R.mipmap.moto_defult);
                }

                nameText.setText(entity.getName());
                String geo = entity.getGeocode();
                // For a geocode containing '#', the second segment is shown: "a#b#c" gives "b",
                // while "a#" splits to one part and shows the unknown-address text. A geocode with
                // no '#' is shown whole.
                if (geo.contains("#")) {
                    String[] geoTemp = geo.split("#");
                    if (geoTemp == null || geoTemp.length < 2) {
                        geo = getResources().getString(R.string.frg_team_rank_unknown_address);
                    } else {
                        geo = geoTemp[1];
                    }
                }
                // The location and team-number line is written only while geoText is empty, so a
                // later call keeps the text already shown.
                if (TextUtils.isEmpty(geoText.getText().toString())) {
                    geoText.setText(geo + " ");
                    geoText.append(getResources().getString(R.string.frg_team_rank_number) + entity.getTeamnum());
                }
                // The whole distance is divided by 1000 before formatting; for example, 12345
                // becomes 12.345.
                totalText.setText(getResources().getString(R.string.header_mem_rank_total_dis,
                        entity.getWholeDis() / 1000.0f));
                // Roles -1, 1, 2 and 3 map to applying, member, manager and captain. Any other
                // value leaves the previous text in place.
                switch (entity.getMyrole()) {
                    case -1:
                        postText.setText(R.string.frg_team_post_applying);
                        break;
                    case 1:
                        postText.setText(R.string.frg_team_post_member);
                        break;
                    case 2:
                        postText.setText(R.string.frg_team_post_manager);
                        break;
                    case 3:
                        postText.setText(R.string.frg_team_post_captain);
                        break;
                }
                // A ranking of -1 or -2 gets its own message; any other value is shown as the
                // number followed by a half-size unit string.
                if (entity.getAllRanking() == -1) {
                    rankingText.setText(R.string.header_mem_rank_ranking_last);
                } else if (entity.getAllRanking() == -2) {
                    rankingText.setText(R.string.header_mem_rank_unranking);
                } else {
                    rankingText.setText("" + entity.getAllRanking());
                    rankingText.append(UiHelper.createHalfSizeText(getResources().getString(R.string.header_mem_rank_total_ranking_unit)));
                }
            }
        }
    }

    @Override
    public String getPageTitle(Context context) {
        super.getPageTitle(context);
        return context.getResources().getString(R.string.title_all_moto_team_rank);
    }

    /**
     * The count comes from the loader for the currently visible tab rather than the position
     * argument, and is 1 before the loader exists.
     */
    @Override
    public int getPageCount(int position) {
        return rankData != null ? rankData.getCurrentPage(getCurrentPosition()) : 1;
    }

    @Override
    public RecyclerView.ItemDecoration getDecoration(int position) {
        // Neither page gets an item decoration.
        return null;
    }

    @Override
    public void onResult(WebResult<?> data, int position, int type) {
        if (data != null) {
            if (getPages() != null) {
                PagerFragment page = getPages()[position];
                if (page != null) {
                    page.finishRefresh();
                    TeamRankEntity result = rankData.getTeamRank(position);
                    if (result != null && page.hasPage(result.getPages() + 1)) {
                        page.showNoMore();
                    } else {
                        page.showLoadMore();
                        rankData.incrementPage(position);
                        refreshRank(position);
                    }
                }
            }
        } else if (refreshing) {
            refreshRank(position);
        }
        List<TeamRankEntity.ListEntity> listEntities = rankData.getMyTeams(position);
        if (listEntities != null && !listEntities.isEmpty() && listEntities.size() > rankIndex) {
            showTeam(listEntities.get(rankIndex));
        } else {
            showTeam(null);
        }
    }

    @Override
    public void onError(VolleyError error, int pageIndex) {
        showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
        if (getPages() != null) {
            PagerFragment page = getPages()[pageIndex];
            if (page != null) {
                page.finishRefresh();
                TeamRankEntity result = rankData.getTeamRank(pageIndex);
                if (result == null
                        || result.getList() == null || result.getList().isEmpty()) {
                    page.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (motoWindow != null) {
            motoWindow.dismiss();
            motoWindow = null;
        }
        if (imageRef != null && imageRef.isValid()) {
            imageRef.close();
            imageRef = null;
        }
    }
}
