/*
 * Shows a team's members page by page and has a menu handler that deletes every loaded application
 * in one request. The team id arrives through the fragment arguments and survives recreation
 * through saved state under the same key. onCreateView binds the views and calls loadMembers,
 * which requests the current page. MemberListListener takes each response, fills members, creates
 * the adapter on the first success and advances page. onDestroyView cancels outstanding requests
 * before the views are unbound.
 */
package com.zalbera.rabbit.motorcade;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.adapter.ManageApplyAdapter;
import com.zalbera.rabbit.motorcade.adapter.ManageMemberAdapter;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.MotoApply;
import com.zalbera.rabbit.net.webEntity.MotoMember;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PipeJoiner;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class MotoManageFragment extends BaseFragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so onCreateView can
     * use it to set the title.
     */
    Activity activity;
    @InjectView(R.id.recycler)
    MyCustomUltimateRecyclerview recycler;
    List<MotoMember> members = new ArrayList<>();
    ManageMemberAdapter memberAdapter;
    ManageApplyAdapter applyAdapter;
    List<MotoApply> applies = new ArrayList<>();
    String teamId = null;
    /**
     * Next page to request: starts at 1 and rises after each response with a non-null list; page 1
     * is also the only one that adds the role suffix to the title.
     */
    int page = 1;//成员
    int pageSize = 20;

    public static MotoManageFragment newInstance(String teamId) {
        MotoManageFragment fragment = new MotoManageFragment();
        Bundle args = new Bundle();
        args.putString("team_id_extra", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, saved state wins over the arguments; both use the key team_id_extra,
        // written by newInstance and onSaveInstanceState.
        teamId = savedInstanceState == null ? getArguments().getString("team_id_extra") : savedInstanceState.getString("team_id_extra");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cmm_recycler, null);
        ButterKnife.inject(this, view);
        activity.setTitle(getResources().getString(R.string.motorcade_number_manager));
        loadMembers();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void loadMembers() {
        recycler.resetLoading();
        // page + "" sends the page number as a string, so page 2 becomes "2"; toString() is the
        // same value onDestroyView passes to RequestManager.cancelRequestsFor.
        TeamApi.getInstance().fetchMemberList(toString(), teamId, page + "", "", new MemberListListener(), null);
        recycler.setLoadMoreText("已无更多数据");
        recycler.setLoadMoreListener(new MotoManageLoadMoreListener(this));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("team_id_extra", teamId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_moto_apply, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // setActivityFlag(true) here is reset by setActivityFlag(false) once a member response
        // arrives with status 0.
        menu.removeItem(R.id.actionbar_clear);
        setActivityFlag(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_clear:
                //清空申请列表
                if (applies.size() != 0) {
                    // Nothing is sent when applies is empty; otherwise every apply id is collected
                    // and joined by PipeJoiner into one string for a single deleteApply call.
                    List<String> applyIds = new ArrayList<>();
                    for (MotoApply apply : applies) {
                        applyIds.add(apply.getId());
                    }
                    TeamRequests.deleteApply(RabbitDb.getAccessToken(), toString(), PipeJoiner.join(applyIds), new ClearResponseListener(this));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Canceling before ButterKnife.reset nulls recycler keeps a canceled Volley request from
        // delivering to MemberListListener after the view is gone.
        RequestManager.cancelRequestsFor(toString());
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * A null result or a non-zero status only shows a toast and leaves page, members and the
     * adapter untouched.
     */
    class MemberListListener implements Response.Listener<WebResult<MotoMemberListResult>> {

        @Override
        public void onResponse(WebResult<MotoMemberListResult> response) {
            handleMemberList(response);
        }

        public void handleMemberList(WebResult<MotoMemberListResult> result) {
            if (result == null) {
                UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
                return;
            }
            if (result.getStatus() != 0) {
                UiHelper.showToast(result.getMessage());
            } else {
                setActivityFlag(false);
                if (result.getData() == null) return;
                // A null list shows the bottom text only when an adapter already exists and page
                // is above 1; on page 1 it shows nothing.
                if (result.getData().getList() == null) {
                    if (memberAdapter != null) {
                        if (page > 1) recycler.showBottomText();
                    }
                    return;
                }
                members.clear();
                members.addAll(result.getData().getList());
                // Only the first page appends the role name, so later pages do not append it a
                // second time.
                if (page == 1)
                    getActionBar().setTitle(getActionBar().getTitle() + "(" + MotorcadeRoles.roleName(result.getData().getMyrole()) + ")");
                // The adapter is built once, with the role from the first successful page, and
                // reused for every later page.
                if (memberAdapter == null) {
                    memberAdapter = new ManageMemberAdapter(getActivity(), teamId, result.getData().getMyrole());
                    recycler.setAdapter(memberAdapter);
                }
                memberAdapter.addMembers(members);
                // Load more stays on only when a page returns at least pageSize (20) items, for
                // example a full page of 20.
                if (result.getData().getList().size() >= pageSize) recycler.enableLoadmore();
                else recycler.disableLoadmore();
                // Example: a first page of 20 items enables load more and moves page from 1 to 2;
                // a page of 7 disables it but still moves page to 2.
                page++;
            }
        }
    }
}
