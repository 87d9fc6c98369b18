/*
 * Shows a team's friend list with pull-to-refresh and lets the user pick friends to invite. Each
 * selected friend also appears as a chip in a flow layout above the list. One request then sends
 * all selected ids, joined with "|". The team id comes from the arguments set by newInstance, and
 * every request is tagged with toString() so onDestroyView can cancel it. The response, error,
 * refresh, selection and chip-click handlers are separate objects built with this fragment, so
 * they call back into members such as showFriends, addFlowItem and updateScrollVisibility.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.lib.widget.FlowLayout;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.motorcade.adapter.InviteFriendAdapter;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.List;

public class InviteFriendListFragment extends BaseFragment implements View.OnClickListener {
    CustomUltimateRecyclerview recyclerView;
    ScrollView scrollView;
    FlowLayout flowLayout;
    private LinearLayout bottomLayout = null;
    InviteFriendAdapter adapter;
    private String teamId;
    /**
     * Recomputed from the list at the start of each menu tap before it is read, so the value left
     * after a tap does not affect the next one.
     */
    private boolean selectingAll = false;
    /**
     * Each listener is created once per fragment instance and holds a reference to it, so chip
     * clicks, friend-list responses, invite responses and errors all report back to this fragment.
     */
    private View.OnClickListener flowClickListener = new InviteFriendRemoveClickListener(this);
    private Response.Listener<WebResult<RecmmFriend>> recommendListener = new InviteFriendListResponseListener(this);
    private Response.Listener<WebResult<com.google.gson.JsonObject>> inviteListener = new InviteSentResponseListener(this);
    private Response.ErrorListener errorListener = new InviteFriendErrorListener(this);


    /**
     * Stores the id under "team_id", which onCreate reads back. A null or empty id makes
     * loadFriends send nothing and makes inviteSelected show a toast instead of sending.
     */
    public static InviteFriendListFragment newInstance(String team_id) {
        InviteFriendListFragment fragment = new InviteFriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("team_id", team_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("team_id");
        }
        // Without this the fragment's onCreateOptionsMenu is not called, so the check item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_check, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check item toggles between selecting everyone and clearing everyone, and keeps the
        // chip row in step with the list.
        switch (item.getItemId()) {
            case R.id.menu_ok:
                if (adapter != null) {
                    List<Friend> friends = adapter.getFriends();
                    if (friends != null && friends.size() > 0) {
                        selectingAll = false;
                        // First pass: selectingAll becomes true if at least one friend is still
                        // unselected.
                        for (int i = 0; i < friends.size(); i++) {
                            if (!friends.get(i).isSelected())
                                selectingAll = true;
                        }
                        // Example: with three friends and one already selected, the two unselected
                        // ones are marked and get chips, giving three chips. A second tap finds
                        // all three selected and clears them all.
                        if (selectingAll) {
                            for (int i = 0; i < friends.size(); i++) {
                                if (!friends.get(i).isSelected()) {
                                    friends.get(i).setIsSelected(true);
                                    addFlowItem(friends.get(i));
                                }
                            }
                            selectingAll = false;
                        } else {
                            for (int i = 0; i < friends.size(); i++) {
                                friends.get(i).setIsSelected(false);
                            }
                            // All friends are now unselected, so every chip is removed instead of
                            // removing them one by one.
                            flowLayout.removeAllViews();
                            selectingAll = true;
                        }
                        updateScrollVisibility();
                        // The chip row and the list rows both changed, so the scroll area's
                        // visibility and every row's check state are refreshed.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void inviteSelected() {
        // Builds the id list with a leading "|" before each id. For ids 7 and 9 this gives "|7|9",
        // and substring(1) sends "7|9".
        StringBuilder sb = new StringBuilder();
        List<Friend> friends = adapter.getFriends();
        for (Friend friend : friends) {
            if (friend.isSelected()) {
                sb.append("|").append(friend.getId());
            }
        }
        // A length above 1 means at least one id was appended after its "|" separator.
        if (sb.length() > 1 && !TextUtils.isEmpty(teamId)) {
            showProgress("邀请中...");
            // toString() is the request tag, the same one onDestroyView cancels.
            TeamRequests.inviteMembers(RabbitDb.getAccessToken(), toString(), teamId, sb.substring(1), inviteListener, errorListener);
        } else {
            UiHelper.showToast("请选择邀请的好友");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root is returned unattached, so the fragment hands it to
        // the framework itself.
        View mView = inflater.inflate(R.layout.frg_invite_friend, null);
        recyclerView = (CustomUltimateRecyclerview) mView.findViewById(R.id.rv_invite_friend);
        scrollView = (ScrollView) mView.findViewById(R.id.sv_invite_friend);
        flowLayout = (FlowLayout) mView.findViewById(R.id.fl_invite_friend);
        bottomLayout = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        bottomLayout.setOnClickListener(this);
        // Runs after recyclerView is looked up, since it configures that view and creates the
        // adapter the other methods use.
        initRecyclerView();
        setTitle2("邀请好友");
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                inviteSelected();
                break;

            default:
                break;
        }
    }

    final void loadFriends() {
        if (!TextUtils.isEmpty(teamId))
            TeamRequests.getFriendList(RabbitDb.getAccessToken(), this.toString(), teamId, recommendListener, errorListener);
    }

    protected void initRecyclerView() {
        adapter = new InviteFriendAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider has size 0, so rows are drawn without a visible gap.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(R.color.holo_black).size(0).build());
        recyclerView.setHasFixedSize(true);
        recyclerView.setCustomSwipeToRefresh();
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        // Ties the header's last-update time to this fragment.
        header.setLastUpdateTimeRelateObject(this);
        recyclerView.mPtrFrameLayout.setHeaderView(header);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(header);
        // The header takes 1500 ms to close after a refresh and the frame takes 1000 ms to return,
        // both in milliseconds.
        recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
        recyclerView.mPtrFrameLayout.setDurationToClose(1000);
        recyclerView.mPtrFrameLayout.setPtrHandler(new InviteFriendRefreshHandler(this));
        // Registered after the adapter is created. Selection changes in the list go to a listener
        // that holds this fragment.
        adapter.setFriendSelectListener(new InviteFriendSelectionListener(this));
    }

    final void updateScrollVisibility() {
        // The chip scroll area is hidden when no chips remain, so an empty selection takes no
        // space.
        if (flowLayout.getChildCount() > 0) {
            scrollView.setVisibility(View.VISIBLE);
        } else
            scrollView.setVisibility(View.GONE);
    }

    void addFlowItem(Friend friend) {
        // Unselected friends get no chip, so callers can pass any friend.
        if (friend.isSelected()) {
            View view = View.inflate(getActivity(), R.layout.frg_invite_friend_flow, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_flow);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Chip margins are raw pixel values: 10 on each side and 5 above and below.
            params.rightMargin = 10;
            params.topMargin = 5;
            params.leftMargin = 10;
            params.bottomMargin = 5;
            view.setLayoutParams(params);
            textView.setText(friend.getUsername());
            // Stores the friend on the chip under tag_model. All chips share flowClickListener,
            // which can read the friend back from the view it receives.
            view.setTag(R.id.tag_model, friend);
            view.setOnClickListener(flowClickListener);
            flowLayout.addView(view);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        autoRefreshIfEmpty();
    }

    private void autoRefreshIfEmpty() {
        // Only refreshes when the adapter has no items, so returning to a filled page keeps its
        // data.
        if (adapter.getAdapterItemCount() <= 0) {
            // trigger refresh
            recyclerView.mPtrFrameLayout.postDelayed(new InviteFriendAutoRefreshRunnable(this), 150);
        }
    }

    public void showFriends(List<Friend> friends) {
        // Ends the refresh header animation whether or not any friends came back.
        if (recyclerView != null)
            recyclerView.mPtrFrameLayout.refreshComplete();
        // An empty or null result keeps the old adapter data.
        if (friends == null || friends.size() == 0) {
            showErrorMessage("您尚未有任何好友");
        } else {
            adapter.setFriends(friends);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any friend-list or invite request still in flight, matched by the toString() tag
        // used when sending.
        RequestManager.cancelRequestsFor(this.toString());
        super.onDestroyView();

    }
}
