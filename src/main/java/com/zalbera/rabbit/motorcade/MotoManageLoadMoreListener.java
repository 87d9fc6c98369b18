/*
 * When the list asks for more rows, this requests the member list for the fragment's team and
 * current page. The keyword is empty, the reply goes to the fragment's MemberListListener, and the
 * request is tagged with the fragment's string.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

class MotoManageLoadMoreListener implements MyCustomUltimateRecyclerview.LoadMoreListener{
    final MotoManageFragment fragment;

    MotoManageLoadMoreListener(MotoManageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        TeamApi.getInstance().fetchMemberList(fragment.toString(), fragment.teamId, fragment.page + "", "", fragment.new MemberListListener(), null);
    }
}
