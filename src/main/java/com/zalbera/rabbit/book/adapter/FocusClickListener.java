/*
 * Handles clicks in a famous-person row: the follow button sends a subscribe request for the row's
 * user, and any other view opens that user's profile.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.person.PersonFragment;

class FocusClickListener implements View.OnClickListener {
    final FamousPersonAdapter.PersonViewHolder holder;

    FocusClickListener(FamousPersonAdapter.PersonViewHolder PVH) {
        holder = PVH;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_focus:
                // Sends the access token, the adapter's user id and the target id; the result
                // reaches FocusResponseListener, which updates the row afterwards.
                FollowApi.subscribe(RabbitDb.getAccessToken(), holder.adapter.userId
                        , String.valueOf(holder.user.id), 0, new FocusResponseListener(this), null);
                break;
            default:
                SupportFragmentActivity.start(v.getContext(), PersonFragment.newInstance(String.valueOf(holder.user.id)));
        }
    }
}
