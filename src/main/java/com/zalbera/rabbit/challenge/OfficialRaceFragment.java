/*
 * Lists official races page by page and opens each one in a web page when tapped. initViews
 * creates the request store, and loadData asks it for the requested page. The Volley callbacks
 * fold each page into the store, advance paging and finish the refresh. After every response, the
 * adapter's item count decides whether the empty view or the list is shown.
 */
package com.zalbera.rabbit.challenge;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.adapter.OfficialRaceAdapter;
import com.zalbera.rabbit.challenge.request.OfficialRaceRequest;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.OfficialRaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.push.PushWebFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * 官方赛事
 */
public class OfficialRaceFragment extends BaseListFragment implements Response.ErrorListener, Response.Listener {

    OfficialRaceRequest officialRaceStore;

    public static OfficialRaceFragment newInstance() {
        Bundle args = new Bundle();
        OfficialRaceFragment fragment = new OfficialRaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        officialRaceStore = new OfficialRaceRequest(getActivity());
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        postLoadMore();
    }

    @Override
    public void initList() {
        super.initList();
    }

    @Override
    public void loadData(int page) {
        // Uses the page passed in by the caller and tags the request with this fragment's
        // toString. This fragment is both the success and the error listener.
        officialRaceStore.requestOfficialRaces(this.toString(), page, this, this);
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
    public UltimateViewAdapter createAdapter() {
        return new OfficialRaceAdapter(getActivity(), officialRaceStore.getItems());
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Every row opens its url, with no check on its type. newInstance gets null as its second
        // argument.
        String url = officialRaceStore.getItems().get(position).url;
        SupportFragmentActivity.start(getActivity(), PushWebFragment.newInstance(url, null));
    }

    @Override
    public String getPageTitle(Context context) {
        return context.getString(R.string.frg_official_race_title);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String error = NetErrorMessages.getErrorMessage(volleyError, getActivity());
        // The error view replaces the list only when it holds no rows; otherwise only the toast
        // appears.
        if (adapter.getAdapterItemCount() == 0) {
            showNetError();
        }
        showToast(error);
        finishRefresh();
    }

    @Override
    public void onResponse(Object response) {
        onRaceListLoaded((WebResult<OfficialRaceListResult>) response);
    }

    public void onRaceListLoaded(WebResult<OfficialRaceListResult> result) {
        // A non-empty result with a list is merged at the current page. The max page is then set
        // from the server's page count before the page advances.
        if (!result.isEmpty() && result.getData().list != null) {
            officialRaceStore.loadList(result.getData().list, page);
			notifyDataChanged();
            setMaxPage(result.getData().pages);
            nextPage();
        } else if (isFirstPage()) {
            officialRaceStore.clear();
            notifyDataChanged();
        }
        finishRefresh();
        // This check runs after every response. So a failed later page keeps the existing rows and
        // hides the empty view.
        if (adapter.getAdapterItemCount() == 0) {
            View empty = showEmpty(getString(R.string.frg_official_race_empty_tip), R.mipmap.ic_empty_challenge);
            if (null != empty) {
                empty.setOnClickListener(new OfficialRaceEmptyClickListener(this));
            }
        } else {
            hideEmpty();
        }
    }

    @Override
    public void throttleClick() {
        super.throttleClick();
        // Besides the base handling, a throttled click triggers an automatic refresh of the list.
        autoRefresh();
    }
}
