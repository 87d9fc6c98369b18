/*
 * Shows a member ranking screen with two pages, week and month, whose titles switch to last week
 * and last month when history is chosen. Both pages are PagerFragment children that share one
 * RankingLoader. setupContent reads the arguments and builds that loader. loadContent reuses or
 * creates the two pages and registers this fragment as their adapter factory, click listener,
 * decoration provider and page-count provider. The loader reports back through onResult and
 * onError, which update paging state and then refill the adapters and the optional header through
 * refreshRankings. With rank type 1 one response fills both pages; otherwise each page loads and
 * pages by itself.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.motorcade.adapter.AllMemberRankAdapter;
import com.zalbera.rabbit.motorcade.base.PageLoader;
import com.zalbera.rabbit.motorcade.base.PagerFragment;
import com.zalbera.rabbit.motorcade.base.ViewPagerFragment;
import com.zalbera.rabbit.motorcade.ranking.RankingLoader;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.RankingUserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * @name: 排行榜
 */
public class AllMemberRankFragment extends ViewPagerFragment implements PagerFragment.AdapterFactory,
        PagerFragment.PageCountProvider, PagerFragment.DecorationProvider, PagerFragment.ItemClickListener, PageLoader.ResultListener {

    /**
     * Header views are assigned only in setupIndicator when hasHeader is true, so every use of
     * them sits behind a hasHeader check.
     */
    ImageView topImage;
    HeadView headImage;
    TextView nameText;
    TextView geoText;
    TextView disText;
    TextView rankingText;
    /**
     * Current-period titles; onCurrentRankClick restores them and onHistoryRankClick swaps in
     * lastTitles.
     */
    String[] titles;
    String[] lastTitles;

    /**
     * Tags let loadContent find pages that the child fragment manager restored after recreation,
     * so they are reused instead of added a second time.
     */
    protected String weekTag = "MEM_WEEK_TAG";
    protected String monthTag = "MEM_MONTH_TAG";

    private PagerFragment weekFragment;
    private PagerFragment monthFragment;

    private UserInfo user;
    /**
     * Stays false when the fragment has no arguments, because setupContent only sets it from
     * arguments and then defaults it to true.
     */
    private boolean hasHeader;

    /**
     * Same object as pageLoader once setupContent has run; kept typed so its ranking accessors can
     * be called without a cast.
     */
    private RankingLoader loader;

    /**
     * Closed and cleared in onDestroyView if it is still valid.
     */
    CloseableReference<CloseableImage> imageRef;


    /**
     * setupContent reads the arguments under the keys has_header, where and teamId.
     */
    public static AllMemberRankFragment newInstance(Bundle args) {
        AllMemberRankFragment fragment = new AllMemberRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setupContent() {
        // Without arguments the loader gets type 1 and an empty team id.
        int type = 1;
        String teamId = "";
        Bundle args = getArguments();
        if (args != null) {
            setHasHeader(args.getBoolean("has_header", true));
            type = args.getInt("where", 1);
            teamId = args.getString("teamId", "");
        }

        // Passing this as the listener makes the loader call onResult and onError here.
        loader = new RankingLoader(this.toString(), type, teamId, this);
        // updateHeader casts pageLoader to RankingLoader, which holds only because this loader is
        // the one set here.
        setPageLoader(loader);

        // Read once; initData fills the header from this snapshot.
        user = RabbitDb.getCurrentUser();

        titles = new String[]{getResources().getString(R.string.act_mem_rank_week),
                getResources().getString(R.string.act_mem_rank_month)};

        lastTitles = new String[]{getResources().getString(R.string.act_mem_rank_last_week),
                getResources().getString(R.string.act_mem_rank_last_month)};
        setTitles(titles);
    }

    public void setHasHeader(boolean has) {
        hasHeader = has;
    }

    @Override
    protected void loadContent() {
        // getFragments can return null, so the list is checked before it is scanned.
        List<Fragment> allFragments = getChildFragmentManager().getFragments();
        if (null != allFragments) {
            for (Fragment fra : allFragments) {
                if (fra instanceof PagerFragment) {
                    if (weekTag.equals(((PagerFragment) fra).getPageTag())) {
                        weekFragment = (PagerFragment) fra;
                    } else if (monthTag.equals(((PagerFragment) fra).getPageTag())) {
                        monthFragment = (PagerFragment) fra;
                    }
                }
            }
        }

        if (null == weekFragment) {
            // Index 0 is the week page and index 1 the month page, which matches the order in
            // setPages and the pageIndex used for loader.getRankingList.
            weekFragment = PagerFragment.newInstance(0, weekTag);
        }
        weekFragment.setAdapterFactory(this);
        weekFragment.setPageLoader(pageLoader);
        weekFragment.setItemClickListener(this);
        weekFragment.setDecorationProvider(this);
        weekFragment.setPageCountProvider(this);

        if (null == monthFragment) {
            monthFragment = PagerFragment.newInstance(1, monthTag);
        }
        monthFragment.setPageLoader(pageLoader);
        monthFragment.setAdapterFactory(this);
        monthFragment.setItemClickListener(this);
        monthFragment.setDecorationProvider(this);
        monthFragment.setPageCountProvider(this);

        // For type 1 a single response fills both pages, so lazy loading is turned off and neither
        // page waits until it is shown.
        if (loader.getRankType() == 1) {
            weekFragment.setLazyLoad(false);
            monthFragment.setLazyLoad(false);
        }

        setPages(new PagerFragment[]{weekFragment, monthFragment});
    }

    @Override
    protected void setupIndicator() {
        super.setupIndicator();

        if (hasHeader) {
            // The header is 100dp high, converted to pixels for the current display.
            addHeaderView(R.layout.header_all_member_rank, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(getActivity(), 100.0F)));
            topImage = (ImageView) headerView.findViewById(R.id.act_challenge_top);

            headImage = (HeadView) headerView.findViewById(R.id.iv_headimage);
            nameText = (TextView) headerView.findViewById(R.id.tv_name);
            geoText = (TextView) headerView.findViewById(R.id.tv_geo);
            disText = (TextView) headerView.findViewById(R.id.tv_dis);
            rankingText = (TextView) headerView.findViewById(R.id.tv_ranking);

        }

    }

    @Override
    public void onPageChanged(int previousPosition, int currentPosition) {
        // For type 1 the month data came with the week response, so any refresh still showing on
        // that page is stopped.
        if (1 == currentPosition && loader.getRankType() == 1) {
            monthFragment.finishRefresh();
        }

        updateHeader();

        // For type 2 each page loads itself, resuming from the loader's page counter for the new
        // position.
        if (loader.getRankType() == 2) {
            PagerFragment page = getCurrentPage();
            if (null != page) {
                page.loadData(loader.getCurrentPage(getCurrentPosition()));
            }
        }
    }

    @Override
    public void initData() {
        if (hasHeader) {
            if (null != user && !TextUtils.isEmpty(user.getUsername())) {
                nameText.setText(user.getUsername());
            }

            // Profile location is joined with a space; the stored fallback uses " · " and is used
            // only when the stored province is not empty.
            if (null != user && !TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
                geoText.setText(user.getProvince() + " " + user.getCity());
            } else {
                if (!TextUtils.isEmpty(PrefsStore.getProvince())) {
                    geoText.setText(PrefsStore.getProvince() + " · " + PrefsStore.getCity());
                }
            }

            rankingText.setTypeface(RabbitApplication.getInstance().getTypeface());

            // The bitmap listener is attached only when the user has an avatar, but setImage runs
            // for any non-null user, even with an empty avatar.
            if (null != user && !TextUtils.isEmpty(user.getAvatar())) {
                headImage.setBitmapListner(new AvatarUploadListener(this));
            }
            if (null != user) {
                headImage.setImage(user.getAvatar());
            }
        }
    }

    @Override
    public void onCurrentRankClick(View view) {
        super.onCurrentRankClick(view);
        // Only the visible page reloads, restarting at page 1; the other page keeps its data until
        // it loads again.
        setTitles(titles);
        PagerFragment page = getCurrentPage();
        if (null != page) {
            page.loadData(1);
        }
    }

    @Override
    public void onHistoryRankClick(View view) {
        super.onHistoryRankClick(view);
        setTitles(lastTitles);
        PagerFragment page = getCurrentPage();
        if (null != page) {
            page.loadData(1);
        }
    }

    private void refreshRankings(int pageIndex) {
        if (loader.getRankType() == 1) {
            // both pages are filled at once
            AllMemberRankAdapter weekAdapter = (AllMemberRankAdapter) weekFragment.createAdapter();
            if (null != weekAdapter) {
                weekAdapter.clearMembers();
                List<RankingUserResult> results = loader.getRankingList(0);
                if (null != results && !results.isEmpty()) {
                    weekAdapter.addMembers(results);
                    weekAdapter.notifyDataSetChanged();
                    weekFragment.hideEmpty();
                } else {
                    // A null or empty list shows the unranking placeholder instead of an empty
                    // list.
                    weekFragment.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                }

            }

            AllMemberRankAdapter monthAdapter = (AllMemberRankAdapter) monthFragment.createAdapter();
            if (null != monthAdapter) {
                monthAdapter.clearMembers();
                List<RankingUserResult> results = loader.getRankingList(1);
                if (null != results && !results.isEmpty()) {
                    monthAdapter.addMembers(results);
                    monthAdapter.notifyDataSetChanged();
                    monthFragment.hideEmpty();
                } else {
                    monthFragment.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                }
            }
        } else {
            // only the requested page is refreshed
            if (null != getPages()) {
                // pageIndex comes from the loader callback and must be 0 or 1 to index the
                // two-page array.
                PagerFragment page = getPages()[pageIndex];
                if (null != page) {
                    AllMemberRankAdapter adapter = (AllMemberRankAdapter) page.createAdapter();
                    if (null != adapter) {
                        adapter.clearMembers();
                        List<RankingUserResult> results = loader.getRankingList(pageIndex);
                        if (null != results && !results.isEmpty()) {
                            adapter.addMembers(results);
                            adapter.notifyDataSetChanged();
                            page.hideEmpty();
                        } else {
                            page.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                        }
                    }
                }
            }
        }
        // Runs after either branch so the pager and the header match the new data.
        notifyDataChanged();
        updateHeader();
    }

    @Override
    public UltimateViewAdapter createAdapter(int position) {
        // Returns a new adapter whatever the position; refreshRankings casts adapters to this
        // type.
        return new AllMemberRankAdapter(getActivity());
    }


    private void updateHeader() {
        if (hasHeader) {
            // The distance is divided by 1000 for display, so 12500 shows as 12.5.
            disText.setText(getResources().getString(R.string.header_mem_rank_total_dis,
                    ((RankingLoader) pageLoader).getDisByIndex(getCurrentPosition()) / 1000.0f));
            // A ranking of -1 shows the last-place text and -2 the unranked text; any other value,
            // such as 7, shows the number followed by the unit at half size.
            if (loader.getRankingByIndex(getCurrentPosition()) == -1) {
                rankingText.setText(R.string.header_mem_rank_ranking_last);
            } else if (loader.getRankingByIndex(getCurrentPosition()) == -2) {
                rankingText.setText(R.string.header_mem_rank_unranking);
            } else {
                rankingText.setText(loader.getRankingByIndex(getCurrentPosition()) + "");
                rankingText.append(UiHelper.createHalfSizeText(getResources().getString(R.string.header_mem_rank_total_ranking_unit)));
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, int pageIndex) {
        RankingUserResult model = null;
        // Both cases read the loader list for their own index, and any other pageIndex leaves
        // model null so nothing opens. position is used directly as the list index.
        switch (pageIndex) {
            case 0:
                List<RankingUserResult> weekRankings = loader.getRankingList(pageIndex);
                if (null != weekRankings) {
                    model = weekRankings.get(position);
                }
                break;
            case 1:
                List<RankingUserResult> monthRankings = loader.getRankingList(pageIndex);
                if (null != monthRankings) {
                    model = monthRankings.get(position);
                }
                break;
        }
        if (null != model) {
            // Opens the profile of the tapped member by uid.
            SupportFragmentActivity.start(getActivity(), PersonFragment.newInstance(model.uid));
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDecoration(int pageIndex) {
        // Returning null means the pages get no item decoration from this fragment.
        return null;
    }

    @Override
    public String getPageTitle(Context context) {
        return context.getResources().getString(R.string.title_all_mem_rank);
    }

    @Override
    public int getPageCount(int pageIndex) {
        // The loader's page counter for that page is reported as its page count.
        return loader.getCurrentPage(pageIndex);
    }

    @Override
    public void onResult(WebResult<?> webResult, int pageIndex, int maxPage) {
        // One response carries both full lists, so both pages get the same maxPage, advance one
        // page, stop refreshing and show no more.
        if (loader.getRankType() == 1) {
            weekFragment.setMaxPage(maxPage);
            monthFragment.setMaxPage(maxPage);

            weekFragment.nextPage();
            monthFragment.nextPage();

            weekFragment.finishRefresh();
            monthFragment.finishRefresh();

            weekFragment.showNoMore();
            monthFragment.showNoMore();

        } else {
            if (null != getPages()) {
                PagerFragment page = getPages()[pageIndex];
                if (null != page) {
                    page.finishRefresh();
                    // If the page already holds as many pages as the loader reports, it shows no
                    // more; otherwise the loader's counter moves on so the next load asks for the
                    // following page.
                    if (page.hasPage(loader.getPages(pageIndex))) {
                        page.showNoMore();
                    } else {
                        loader.incrementPage(pageIndex);
                    }
                }

            }
        }

        // Adapters are refilled only after paging state is updated, so updateHeader sees the new
        // values.
        refreshRankings(pageIndex);
    }

    @Override
    public void onError(VolleyError error, int pageIndex) {
        showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
        if (null != getPages()) {
            // index keeps step with the page array, including null slots, so each page is checked
            // against its own loader list.
            int index = 0;
            for (PagerFragment page : getPages()) {
                if (null != page) {
                    page.finishRefresh();

                    List<RankingUserResult> results = loader.getRankingList(index);
                    // Pages that already have rows keep them after a failed load; only pages with
                    // no data show the placeholder.
                    if (null == results || results.isEmpty()) {
                        page.showEmpty(getResources().getString(R.string.frg_unranking), R.mipmap.frg_unranking);
                    }

                }
                index++;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed only while still valid and then set to null, so a later call does not close it
        // again.
        if (null != imageRef && imageRef.isValid()) {
            imageRef.close();
            imageRef = null;
        }
    }
}
