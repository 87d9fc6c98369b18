/*
 * Shows a ranking of all teams in three tabs. When it is built with a header, it also shows a card
 * for one of the signed-in user's own teams. Each tab's child fragment calls onLoad, which
 * requests one page, fills that tab's adapter and caches the user's teams for that tab. The header
 * shows the team at selectPosition in the visible tab's cache, and tapping the team name opens a
 * drop-down that changes selectPosition. The team logo is blurred off the main thread through
 * EventBus: status 114 carries the loaded image out and status 115 brings the blurred one back.
 */
package com.zalbera.rabbit.motorcade;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.motorcade.adapter.AllTeamAdapter;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.view.PersonMotoWindow;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.utils.BlurUtil;
import com.zalbera.rabbit.utils.ResUtils;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AllTeamRankFragment extends BaseRankFragment implements View.OnClickListener {
    
    /**
     * Set only by newInstance. When false, no header is built and updateHeaderView does nothing;
     * the fragment instead adds its own options menu.
     */
    private boolean hasheader;
    /**
     * The visible tab, as TYPE_WEEK, TYPE_MONTH or TYPE_ALL, kept in step by onPageChange. A
     * response for any other tab is cached but not drawn.
     */
    private int currentPage = TYPE_WEEK;
    /**
     * Each list caches the user's own teams for one tab, as returned by the last successful load
     * for that tab.
     */
    private List<TeamRankEntity.ListEntity> weekTeams, monthTeams, allTeams;
    private View parentView;
    private View mainView;
    /**
     * Background behind the header card; it gets the blurred logo on the main thread when the
     * status 115 event arrives.
     */
    private ImageView BlurImageView;
    private HeadView sAvatar;
    private TextView tvName, tvGeo, tvPost, tvRank, tvTotal;
    /**
     * Stays null until the first empty update inflates it; after that only mEmpty is shown or
     * hidden.
     */
    private ViewStub emptyView;
    private View mEmpty;

    /**
     * One index into whichever of the three lists belongs to the visible tab. A list too short for
     * it, an empty one included, leaves the header as it was.
     */
    private int selectPosition = 0;//头部view显示选择的哪个队的信息（在下拉选择框中选择）
    
    /**
     * Last bitmap returned by BlurUtil.blur, written on the EventBus background thread. A loaded
     * logo that is this same object is set directly rather than blurred again.
     */
    Bitmap backBitmap = null;
    /**
     * The list the name drop-down is built from and that its chosen index reads. It is replaced
     * only by a non-null list for the visible tab, so a load that returns no teams keeps the
     * previous one.
     */
    List<TeamRankEntity.ListEntity> myTeams = null;

    /**
     * The flag lives in a plain field, not in the arguments Bundle, so a fragment recreated by the
     * system comes back with hasheader false.
     */
    public static AllTeamRankFragment newInstance(boolean hasheader) {
        AllTeamRankFragment fragment = new AllTeamRankFragment();
        fragment.hasheader = hasheader;
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        getSupportActionBar().setTitle("全部车队");
        if(hasheader) {
            // The header views must exist before updateHeaderView runs, because that method writes
            // straight into the fields filled by initHeaderView.
            addHeaderView(initHeaderView());
            // Draws a week list cached by an earlier load at once; it always uses the first team
            // here, not selectPosition.
            if (weekTeams != null && !weekTeams.isEmpty())
                updateHeaderView(weekTeams.get(0));
        }
        // Needed for onEventBackgroundThread and onEventMainThread to receive the blur events;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // onLoad tags its requests with toString(), so this drops any still in flight before their
        // callbacks touch views that are going away.
        RabbitRequestManager.cancel(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public UltimateViewAdapter getAdapter() {
        // initPages calls this once per tab, so each tab gets its own adapter, which onLoad later
        // fills.
        return new AllTeamAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoad(final RankChildFragment fragment, final int type, final int page) {
        // Before the request goes out, only the rank line is redrawn from the visible tab's cache,
        // with the same -2 rule as updateHeaderView. A missing or too short list leaves it
        // unchanged.
        if (currentPage == TYPE_WEEK) {
            if (weekTeams != null && weekTeams.size() > selectPosition && tvRank != null) {
                if (weekTeams.get(selectPosition).getAllRanking() == -2) {
                    tvRank.setText("暂无排名");
                } else {
                    tvRank.setText(weekTeams.get(selectPosition).getAllRanking() + "");
                    tvRank.append(ResUtils.changTextSize("名"));
                }
            }
        } else if (currentPage == TYPE_MONTH) {
            if (monthTeams != null && monthTeams.size() > selectPosition && tvRank != null) {
                if (monthTeams.get(selectPosition).getAllRanking() == -2) {
                    tvRank.setText("暂无排名");
                } else {
                    tvRank.setText(monthTeams.get(selectPosition).getAllRanking() + "");
                    tvRank.append(ResUtils.changTextSize("名"));
                }
            }
        } else if (currentPage == TYPE_ALL) {
            if (allTeams != null && allTeams.size() > selectPosition && tvRank != null) {
                if (allTeams.get(selectPosition).getAllRanking() == -2) {
                    tvRank.setText("暂无排名");
                } else {
                    tvRank.setText(allTeams.get(selectPosition).getAllRanking() + "");
                    tvRank.append(ResUtils.changTextSize("名"));
                }
            }
        }
        // type says which tab's cache the result belongs to, and fragment is the tab whose adapter
        // it fills, whichever tab is visible now.
        MotorcadeApi.allTeamRank(ModelUtils.getToken(), toString(), type, page, new Response.Listener<WebResult<TeamRankEntity>>() {
            @Override
            public void onResponse(WebResult<TeamRankEntity> response) {
                if (response.getStatus() == 0) {
                    List<TeamRankEntity.ListEntity> teams = response.getData().getList();
                    
                    // Shows the empty notice only when neither this response nor any earlier one
                    // gave the user a team list.
                    if (response.getData().getMyteams() == null && myTeams == null)
                        updateHeaderView(null);
                    
                    // The cache for type is overwritten even with null. The header follows only
                    // when type is the visible tab and the list reaches selectPosition; for
                    // example, selectPosition 2 needs at least three teams.
                    if (type == TYPE_WEEK) {
                        weekTeams = response.getData().getMyteams();
                        if (weekTeams != null && weekTeams.size() > selectPosition && type == currentPage) updateHeaderView(weekTeams.get(selectPosition));
                    } else if (type == TYPE_MONTH) {
                        monthTeams = response.getData().getMyteams();
                        if (monthTeams != null && monthTeams.size() > selectPosition && type == currentPage) updateHeaderView(monthTeams.get(selectPosition));
                    } else if (type == TYPE_ALL) {
                        allTeams = response.getData().getMyteams();
                        if (allTeams != null && allTeams.size() > selectPosition && type == currentPage) updateHeaderView(allTeams.get(selectPosition));
                    }
                    
                    // myTeams follows the visible tab, not type, so a response for a hidden tab
                    // can still reset it from the visible tab's existing cache.
                    if (currentPage == TYPE_WEEK) {
                        if (weekTeams != null) myTeams = weekTeams;
                    } else if (currentPage == TYPE_MONTH) {
                        if (monthTeams != null) myTeams = monthTeams;
                    } else if (currentPage == TYPE_ALL) {
                        if (allTeams != null) myTeams = allTeams;
                    }

                    // A first-page load replaces the tab's rows, and later pages append to them; a
                    // null team list adds nothing.
                    if (page == 1) ((AllTeamAdapter) fragment.adapter).clearData();
                    if (teams != null)
                        ((AllTeamAdapter) fragment.adapter).addData(teams);
                    // Load-more stays offered only while the server reports more pages than the
                    // one just loaded: pages 3 after page 2 keeps it, and pages 2 hides it.
                    if (response.getData().getPages() <= page) {
                        fragment.hideLoadMoreLayout();
                    } else {
                        fragment.enableLoadMoreLayout();
                    }
                } else {
                    // A missing server message falls back to a generic failure text. The refresh
                    // indicator is stopped whatever the status.
                    RtViewUtils.showToast(response.getMessage() == null ? "获取排行失败" : response.getMessage());
                }
                fragment.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure stops the refresh and offers a retry on the load-more row,
                // leaving the adapter and caches as they were.
                fragment.stopRefresh();
                fragment.showLoadMoreTryAgain();
            }
        });
    }

    @Override
    public void onPageChange(int prePosition, int position) {
        super.onPageChange(prePosition, position);
        // Pager positions 0, 1 and 2 map to TYPE_WEEK, TYPE_MONTH and TYPE_ALL by adding one.
        currentPage = position + 1;
        // selectPosition carries over between tabs. If the new tab's list is missing or shorter,
        // the header keeps the previous team, and myTeams is not changed here.
        if (currentPage == TYPE_WEEK) {
            if (weekTeams != null && weekTeams.size() > selectPosition) updateHeaderView(weekTeams.get(selectPosition));
        } else if (currentPage == TYPE_MONTH) {
            if (monthTeams != null && monthTeams.size() > selectPosition) updateHeaderView(monthTeams.get(selectPosition));
        } else if (currentPage == TYPE_ALL) {
            if (allTeams != null && allTeams.size() > selectPosition) updateHeaderView(allTeams.get(selectPosition));
        }
    }

    @Override
    public void onItemClick(RankChildFragment fragment, RecyclerView parent, View view, int position) {
        // The row comes from the tapped tab's own adapter; a row without an id opens nothing.
        String id = ((AllTeamAdapter) fragment.getAdapter()).getItem(position).getId();
        if (!TextUtils.isEmpty(id)) {
            TeamDetailActivity.newInstance(getActivity(),id);
        }
    }
    
    /**
     * Inflated with no parent and returned for initData to pass to addHeaderView. The view fields
     * stay null until this runs, which is why onLoad checks tvRank.
     */
    private View initHeaderView() {
        parentView = getLayoutInflater(null).inflate(R.layout.header_all_team_rank, null);
        mainView = parentView.findViewById(R.id.act_chat_top);
        BlurImageView = (ImageView) parentView.findViewById(R.id.act_challenge_top);
        sAvatar = (HeadView) parentView.findViewById(R.id.iv_headimage);
        tvName = (TextView) parentView.findViewById(R.id.tv_name);
        tvGeo = (TextView) parentView.findViewById(R.id.tv_geo);
        tvPost = (TextView) parentView.findViewById(R.id.tv_post);
        tvRank = (TextView) parentView.findViewById(R.id.tv_ranking);
        tvTotal = (TextView) parentView.findViewById(R.id.tv_total);
        return parentView;
    }

    /**
     * Null data swaps the team card for the empty notice; otherwise every header field is filled
     * from data.
     */
    private void updateHeaderView(TeamRankEntity.ListEntity data) {
        if(hasheader) {
            if(hasheader) {
                // Adds the drop-down arrow and routes name taps to onClick. This repeats on every
                // call, the empty case included.
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_or_up);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
                tvName.setOnClickListener(this);
            }
            if (data == null) {
                if (mainView != null)
                    mainView.setVisibility(View.GONE);
                // A ViewStub can be inflated only once, so the inflated view is kept in mEmpty and
                // reused by later empty calls.
                if (emptyView == null) {
                    emptyView = ((ViewStub) parentView.findViewById(R.id.empty_view));
                    emptyView.setLayoutResource(R.layout.cmm_error_layout);
                    mEmpty = emptyView.inflate();
                    TextView tvGoto = (TextView) mEmpty.findViewById(R.id.tv_error_goto);
                    tvGoto.setVisibility(View.GONE);
                }
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                if (mainView != null)
                    mainView.setVisibility(View.VISIBLE);
                if (mEmpty != null)
                    mEmpty.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getLogo())) {
                    // Blurring goes to onEventBackgroundThread through an EventBus post with
                    // status 114, and the result returns through onEventMainThread as status 115.
                    sAvatar.setBitmapListner(new HeadView.BitmapLoader() {
                        @Override
                        public void complete(Bitmap bitmap) {
                            //同一张图已模糊过则直接复用，否则交给后台线程模糊
                            if (backBitmap != null && backBitmap == bitmap) {
                                BlurImageView.setImageBitmap(backBitmap);
                            } else
                                EventBus.getDefault().post(new BaseEvent<Bitmap>(114, bitmap));
                        }
                    });
                    sAvatar.displayImage(data.getLogo());
                } else {
                    // Without a logo the default image is set, and the blurred background is left
                    // as it was.
                    sAvatar.setImageResource(R.mipmap.moto_defult);
                }
                tvName.setText(data.getName());
                String geo = data.getGeocode();
                // Keeps the second '#'-separated part: "a#b#c" shows "b", while "a#" splits to one
                // element and shows the unknown label. A value without '#' is shown whole.
                if (geo.contains("#")) {
                    String address[] = geo.split("#");
                    if (address != null && address.length >= 2)
                        geo = address[1];
                    else geo = "未知";
                }
                // Written for every team, so the location line follows the team being shown.
                tvGeo.setText(geo);
                tvGeo.append("  编号：" + data.getTeamnum());
                // Divides getTotalDis() by 1000 and keeps two decimals; for example, 12340 gives
                // 12.34.
                tvTotal.setText(String.format("累计：%.2fkm", data.getTotalDis() / 1000.0));
                // Only roles -1, 1, 2 and 3 have labels; any other value leaves the previous
                // team's text in place.
                switch (data.getMyrole()) {
                    case -1:
                        tvPost.setText("职务：申请中");
                        break;
                    case 1:
                        tvPost.setText("职务：队员");
                        break;
                    case 2:
                        tvPost.setText("职务：管理员");
                        break;
                    case 3:
                        tvPost.setText("职务：队长");
                        break;
                }
                // -2 marks a team with no rank. Any other number is shown with the suffix that
                // ResUtils.changTextSize returns appended.
                if (data.getAllRanking() == -2) {
                    tvRank.setText("暂无排名");
                } else {
                    tvRank.setText(data.getAllRanking() + "");
                    tvRank.append(ResUtils.changTextSize("名"));
                }
            }
        }
    }

    /**
     * EventBus runs this on a background thread because of its method name. It blurs the status
     * 114 image with BlurUtil.blur and posts the result as status 115; other statuses are ignored.
     */
    public void onEventBackgroundThread(BaseEvent baseEvent) {
        if (baseEvent.getStatus() == 114) {
            backBitmap = BlurUtil.blur((Bitmap) baseEvent.getObjs(), BlurImageView);
            if (backBitmap != null)
                EventBus.getDefault().post(new BaseEvent<Bitmap>(115, backBitmap));
        }
    }

    /**
     * EventBus runs this on the main thread, where views may be changed. Only status 115, the
     * blurred logo, is handled.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if(baseEvent!=null) {
            switch (baseEvent.getStatus()) {
                case 115:
                    BlurImageView.setImageBitmap((Bitmap) baseEvent.getObjs());
                    break;
            }
        }
    }
    /**
     * Runs when the header name is tapped; with no team list for the user, nothing opens.
     */
    @Override
    public void onClick(View v) {
        if (myTeams != null) {
            // The popup gets each team's name and role in myTeams order, so the index it reports
            // maps straight back into myTeams.
            SingleTeamRank[] teams = new SingleTeamRank[myTeams.size()];
            for (int i = 0; i < teams.length; i++) {
                teams[i] = new SingleTeamRank();
                teams[i].name = myTeams.get(i).getName();
                teams[i].myrole = myTeams.get(i).getMyrole();
            }
            PersonMotoWindow popWindow = new PersonMotoWindow(getActivity(), teams,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The chosen index is also what onLoad and onPageChange read from the
                            // other tabs' lists.
                            selectPosition = i;
                            updateHeaderView(myTeams.get(i));
                        }
                    });
            popWindow.show(v);
            // The name stays selected while the popup is open, and the dismiss listener clears it.
            tvName.setSelected(true);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvName.setSelected(false);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the header-less variant adds the create action; the shared menu's refresh item is
        // removed.
        if(!hasheader) {
            inflater.inflate(R.menu.menu_motarcade, menu);
            menu.removeItem(R.id.actionbar_refresh);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_create:
                // Opens team creation directly, with no server check first.
                openActivity(getActivity(), TeamCreateActivity.class);
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
