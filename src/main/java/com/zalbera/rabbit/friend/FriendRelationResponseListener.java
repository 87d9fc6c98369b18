/*
 * Success callback for the friend relation request. It marks every common relation as common and
 * stores the recommendation list on the fragment, where the scroll listener reads it. It then sets
 * load-more from the fragment's page and the page count, and passes the lists and total to
 * onFriendsLoaded.
 */
package com.zalbera.rabbit.friend;

import com.android.volley.Response;
import com.zalbera.rabbit.friend.model.FriendRelation;
import com.zalbera.rabbit.friend.model.FriendRelationList;
import com.zalbera.rabbit.net.webEntity.WebResult;

import java.util.List;

class FriendRelationResponseListener implements Response.Listener<WebResult<FriendRelationList>> {
    final FriendListFragment fragment;

    FriendRelationResponseListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw WebResult is passed on unchecked as a FriendRelationList result.
     */
    public void onResponse(WebResult result) {

        handleRelationResult(result);
    }


    public void handleRelationResult(WebResult<FriendRelationList> result) {
        List<FriendRelation> common = result.getData().getCommon();
        if (common != null) {
            for (int i = 0; i < common.size(); i++) {
                ((FriendRelation) common.get(i)).setIsCommon(true);
            }
        }

        List<FriendRelation> list = result.getData().getList();
        this.fragment.recommendList = result.getData().getRecommend();
        int count = result.getData().getCount();

        // For example, page 2 of 2 pages disables load-more and page 1 of 3 enables it; this is
        // set before onFriendsLoaded runs.
        if (this.fragment.page >= result.getData().getPages()) {//不允许加载更多
            fragment.recyclerView.disableLoadmore();
        } else {//允许加载更多
            fragment.recyclerView.enableLoadmore();
        }
        this.fragment.onFriendsLoaded(list, common, this.fragment.recommendList, count);

    }
}
