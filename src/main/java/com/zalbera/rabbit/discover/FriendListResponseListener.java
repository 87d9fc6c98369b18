/*
 * Takes a Volley list of friend ids on behalf of FindFriendFragment. It joins the ids into one
 * string, stores that string through friendManager.saveContactsKey, and opens FriendRecFragment
 * with the same string.
 */
package com.zalbera.rabbit.discover;

import com.android.volley.Response;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.friend.FriendRecFragment;
import com.zalbera.rabbit.util.PipeJoiner;

import java.util.List;

class FriendListResponseListener implements Response.Listener<List<String>> {
    final FindFriendFragment fragment;

    FriendListResponseListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<String> ids) {
        onFriendIdsLoaded(ids);
    }

    public void onFriendIdsLoaded(List<String> ids) {
        // A null or empty list does nothing: no key is saved and no screen opens. The joined
        // string is both saved and passed on, so the two always match.
        if (ids != null && ids.size() != 0) {
            String joinedIds = PipeJoiner.join(ids);
            fragment.friendManager.saveContactsKey(joinedIds);
            SupportFragmentActivity.start(fragment.getActivity(), FriendRecFragment.newInstance(joinedIds, 3));
        }
    }
}
