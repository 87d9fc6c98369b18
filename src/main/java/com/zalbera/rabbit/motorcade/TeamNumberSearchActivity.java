/*
 * Searches a team's members by keyword and lists the matching pages. onEmptyTipsChanged(page,
 * keyword) requests that page of the member list filtered by the keyword, with this activity as
 * the Volley listener. handleMemberResult clears the list on page 1, appends the members, updates
 * the load-more state and shows or hides the empty tip. Tapping a row opens the member's person
 * page.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseSearchActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.motorcade.adapter.TeamNumberAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.webEntity.MotoMember;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class TeamNumberSearchActivity extends BaseSearchActivity implements Response.Listener {
    /**
     * Built in initViews with 0 as its second argument, where the member list screen passes 1.
     */
    private TeamNumberAdapter memberAdapter = null;
    private String teamId = null;

    @Override
    public void onResponse(Object response) {
        // Unchecked cast of the Volley reply; any other type throws ClassCastException.
        handleMemberResult((WebResult<MotoMemberListResult>) response);
    }


    public void handleMemberResult(WebResult<MotoMemberListResult> result) {
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    if (memberAdapter != null) {
                        // Page 1 clears the earlier rows, so results for a new keyword do not mix
                        // with old ones.
                        if (page == 1) {
                            this.memberAdapter.clearMembers();
                        }
                        if (result.getData() != null) {
                            List<MotoMember> list = result.getData().getList();
                            if (list != null) {
                                memberAdapter.addMembers(list);
                                // The base class decides the load-more state from the total page
                                // count, and the page then advances.
                                updateLoadMoreState(result.getData().getPages());
                                nextPage();
                            }
                        }
                        // Checked after every successful reply. For example, a keyword with no
                        // match on page 1 clears the list, adds nothing, and shows
                        // friend_empty_tips with the search text.
                        if (memberAdapter.getAdapterItemCount() == 0) {
                            showEmpty();
                            setEmptyTips(R.string.friend_empty_tips, getSearchText());
                        } else {
                            hideEmpty();
                        }
                    }
                } else {
                    // Status 0 with no data counts as a load error, without a toast.
                    showLoadError();
                }
            } else {
                showLoadError();
                // On a non-zero status, the server's own message is shown.
                UiHelper.showToast(result.getMessage());
            }
        } else {
            UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
        }
    }


    @Override
    public void initViews() {
        memberAdapter = new TeamNumberAdapter(this, 0);
        this.readTeamId();
    }

    private void readTeamId() {
        Bundle extras = getIntent().getExtras();
        // The extras are not null-checked, so the launching intent must carry them, as
        // TeamNumberListActivity.openSearch does.
        teamId = extras.getString("team_id_extra");
    }

    @Override
    public void onEmptyTipsChanged(int page, String keyWord) {
        TeamApi.getInstance().fetchMemberList(toString(), teamId, String.valueOf(page), keyWord, this, null);
    }

    @Override
    public void loadData() {
        // Only clears the list; the fetch happens in onEmptyTipsChanged.
        memberAdapter.clearMembers();
    }

    @Override
    public String getHint() {
        return getResources().getString(R.string.motorcade_number_search);
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return memberAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (memberAdapter != null) {
            List<MotoMember> list = memberAdapter.getMembers();
            if (list != null && list.size() > 0) {
                // There is no header row here, so the position is used directly as the list index,
                // unlike on the member list screen.
                SupportFragmentActivity.start(this, PersonFragment.newInstance(list.get(position).getId()));
            }
        }
    }

}
