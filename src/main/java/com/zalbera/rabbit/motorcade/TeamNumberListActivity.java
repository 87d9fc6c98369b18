/*
 * Shows a team's members in a paged list with a search bar at the top, which opens
 * TeamNumberSearchActivity. initView builds the adapter and the header. initContent reads the team
 * id from the intent and reloads, and each loadData(page) requests that page with this activity as
 * the Volley listener. handleMemberResult appends members, shows or hides the load-more footer by
 * comparing with the page count, and advances the page. Tapping a row opens that member's person
 * page.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.discover.SearchFriendActivity;
import com.zalbera.rabbit.motorcade.adapter.TeamNumberAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.webEntity.MotoMember;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class TeamNumberListActivity extends BaseListActivity implements View.OnClickListener, Response.Listener {
    /**
     * Created in initView. createAdapter returns this field, so it must exist before the base
     * class asks for the adapter.
     */
    private TeamNumberAdapter memberAdapter = null;
    /**
     * Read from the "team_id_extra" extra; it stays null when the intent or its extras are
     * missing.
     */
    private String teamId = null;

    @Override
    public void onResponse(Object response) {
        // Unchecked cast of the Volley reply; any other type throws ClassCastException.
        handleMemberResult((WebResult<MotoMemberListResult>) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.motorcade_number);
    }

    private void readTeamId() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                teamId = bundle.getString("team_id_extra");
            }
        }
    }

    @Override
    public void loadData(int page) {
        // The page number is sent as a decimal string with an empty keyword, and this activity
        // receives the reply.
        TeamApi.getInstance().fetchMemberList(toString(), teamId, String.valueOf(page), "", this, null);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (memberAdapter != null) {
            List<MotoMember> list = memberAdapter.getMembers();
            // Row p maps to list index p-1. For example, tapping position 3 opens the member at
            // list.get(2), and position 0 does nothing.
            if (list != null && list.size() > 0 && position > 0) {
                // 第一项为搜索栏头部
                SupportFragmentActivity.start(this, PersonFragment.newInstance(list.get(position - 1).getId()));
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Footer load-more is on, while pull-to-refresh is off (see isRefreshEnabled).
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return memberAdapter;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // memberAdapter must exist before super.initView(), because createAdapter() returns it.
        memberAdapter = new TeamNumberAdapter(this, 1);
        // searchBar
        View searchView = LayoutInflater.from(this).inflate(R.layout.cmm_search, null);
        // The search layout is placed in the library's header wrapper at full width and wrapped
        // height, then set as the adapter's custom header.
        UltimateRecyclerView.CustomRelativeWrapper headerView = new UltimateRecyclerView.CustomRelativeWrapper(this);
        headerView.addView(searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // (no setCanParallax: ultimaterecyclerview 0.3.11 never scrolls this wrapper with parallax)
        memberAdapter.setCustomHeaderView(headerView);
        // Tapping the search frame reaches onClick, which opens the search screen.
        searchView.findViewById(R.id.fl_search).setOnClickListener(this);
        TextView tv_search_hint = (TextView) searchView.findViewById(R.id.tv_search_hint);
        tv_search_hint.setText(R.string.motorcade_number_search);

        // Called only after the header is attached, so the adapter handed to the base setup
        // already has it.
        super.initView();
        // The same adapter is set on the list again once the base setup has finished.
        recyclerView.setAdapter(memberAdapter);
    }

    @Override
    public void initContent() {
        // The team id is read before reloadData, so the first request carries it.
        readTeamId();
        reloadData();
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // Uses the same extra key that the search screen reads back.
        bundle.putString("team_id_extra", teamId);
        SearchFriendActivity.launch(this, bundle, TeamNumberSearchActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search:
                openSearch();
                break;
            default:
                break;
        }

    }

    public void handleMemberResult(WebResult<MotoMemberListResult> result) {
        // A null result only shows a generic toast.
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null && result.getData().getList() != null) {
                    // Members are only appended here and never cleared, which matches a list that
                    // has no pull-to-refresh.
                    memberAdapter.addMembers(result.getData().getList());
                    // page is read before nextPage raises it. For example, page 1 of 3 shows
                    // load-more, and page 3 of 3 hides it.
                    if (page < result.getData().getPages()) {
                        showLoadMore();
                    } else {
                        hideLoadMore();
                    }
                    setMaxPage(result.getData().getPages());
                    nextPage();
                }
            } else {
                // A non-zero status shows the footer error state instead of new rows.
                showLoadMoreError();
            }
            // Runs for any non-null result, success or error.
            notifyDataChanged();
        } else {
            UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
