/*
 * Shows a sticky-header list of team invites (InviteResult) and the user's own applies (MyApply).
 * When the view is created, it resets the team to-do count, builds a RecyclerView in code and
 * requests page 1 of 50 entries. The reply reaches the success listener made in the constructor.
 * showInviteList then copies the reply's arrays and rebuilds the adapter and its decoration. A
 * refresh menu item, shown as a progress bar, signals loading, and requests tagged with the
 * fragment's string are cancelled when the view is destroyed.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.motorcade.adapter.TeamInviteAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.motorcade.model.ApplyResult;
import com.zalbera.rabbit.motorcade.model.InviteResult;
import com.zalbera.rabbit.motorcade.model.MyApply;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.FadeInAnimator;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class TeamInviteListFragment extends BaseFragment {
    /**
     * Null until onCreateOptionsMenu runs. Until then setRefreshItemVisible does nothing, and the
     * adapter may be handed null.
     */
    private MenuItem refreshMenuItem;
    private UltimateRecyclerView recyclerView;
    /**
     * Replaced by a new instance on each non-empty result instead of being updated in place.
     */
    private TeamInviteAdapter adapter;
    /**
     * Kept so the previous decoration can be removed before the next adapter gets its own.
     */
    private StickyRecyclerHeadersDecoration headersDecor;
    private Response.Listener<WebResult<TeamInviteList>> successListener;
    private Response.ErrorListener errorListener;

    /**
     * Built once, so every request from this fragment reuses the same listener pair.
     */
    public TeamInviteListFragment() {
        successListener = new TeamInviteListListener(this);
        errorListener = new TeamInviteListErrorListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and refreshMenuItem never gets set.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new UltimateRecyclerView(getActivity());
        initRecyclerView();
        return recyclerView;
    }

    /**
     * 填充列表
     */
    private void initRecyclerView() {
        // Opening the list resets the team to-do counter to zero before any data arrives.
        InitDataManager.getInstance().setTeamToDoNum(0);
        setTitleRes(R.string.motorcade_invite_apply);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new FadeInAnimator());
        // New rows fade in over 300 ms.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A request is sent each time onCreateView runs, so recreating the view reloads the list.
        loadInvites();
    }

    private void loadInvites() {
        setRefreshItemVisible(true);
        // Always asks for page 1 with size 50; this fragment never requests a further page.
        TeamApi.getInstance().fetchInviteList(toString(), 1, 50, successListener, errorListener);
    }

    public void showInviteList(TeamInviteList inviteList) {
        // A null reply leaves the list as it is.
        if (inviteList == null) {
            return;
        }
        // Each source array is copied into a new list, and a null array becomes an empty list.
        List<MyApply> myApplys = new ArrayList<>();
        if (inviteList.myApply != null) {
            for (MyApply item : inviteList.myApply) {
                myApplys.add(item);
            }
        }
        List<InviteResult> inviteResults = new ArrayList<>();
        if (inviteList.invite != null) {
            for (InviteResult item : inviteList.invite) {
                inviteResults.add(item);
            }
        }
        List<ApplyResult> applyResults = new ArrayList<>();
        if (inviteList.list != null) {
            for (ApplyResult item : inviteList.list) {
                applyResults.add(item);
            }
        }
        // The list is shown when either own applies or invites exist. For example, 0 applies and 2
        // invites builds the adapter, while 0 and 0 shows the empty tip.
        if ((myApplys != null && myApplys.size() != 0) || (inviteResults != null && inviteResults.size() != 0)) {
            // The sticky-header decoration is replaced together with the adapter, so repeated results
            // do not stack decorations.
            if (adapter == null) {
                adapter = new TeamInviteAdapter(getActivity(), inviteResults, myApplys);
                headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                recyclerView.addItemDecoration(headersDecor);
                recyclerView.setAdapter(adapter);
                adapter.setMenuItem(refreshMenuItem);
            } else {
                // The old decoration is removed through the inner RecyclerView; after that this
                // branch does the same as the first one.
                recyclerView.mRecyclerView.removeItemDecoration(headersDecor);
                adapter = new TeamInviteAdapter(getActivity(), inviteResults, myApplys);
                headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                recyclerView.addItemDecoration(headersDecor);
                recyclerView.setAdapter(adapter);
                adapter.setMenuItem(refreshMenuItem);
            }
        } else {
            // The empty tip is based only on applies and invites, so it appears even if the
            // reply's list array has entries.
            showErrorMessage(getResources().getString(R.string.motorcade_invite_apply_empty_tips));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_motorcade, menu);
        refreshMenuItem = menu.findItem(R.id.actionbar_refresh);
        // The item's view is replaced by the progress-bar layout, so making the item visible works
        // as a loading indicator.
        refreshMenuItem.setActionView(R.layout.cmm_progressbar);
        MenuItem placeholderMenuItem = menu.findItem(R.id.actionbar_placeholder);
        // The placeholder item from the shared menu is hidden on this screen.
        placeholderMenuItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Calls made before the menu exists do nothing.
     */
    void setRefreshItemVisible(boolean visible) {
        if (refreshMenuItem != null) {
            refreshMenuItem.setVisible(visible);
        }
    }


    @Override
    public void onDestroyView() {
        // 释放volley 请求
        RequestManager.cancelRequestsFor(toString());
        // Volley does not deliver responses for cancelled requests. Cancelling first means a late
        // reply cannot reach a view that has been torn down.
        super.onDestroyView();
    }

}
