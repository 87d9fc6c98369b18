package com.zalbera.rabbit.person.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.RankResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

/**
 * Loads the signed-in rider's grade table for RankActivity.
 */
public class RankPresenter implements Response.Listener<WebResult<RankResult>>, Response.ErrorListener {
    private final Context context;
    private final RankView rankView;

    public RankPresenter(Context context, RankView rankView) {
        this.context = context;
        this.rankView = rankView;
    }

    public void loadRank(String tag) {
        rankView.showLoading();
        UserApi2.fetchMyRank(tag, RabbitDb.getAccessToken(), this, this);
    }

    @Override
    public void onResponse(WebResult<RankResult> response) {
        rankView.hideLoading();
        if (response.getStatus() == 0) {
            rankView.showRankResult(response.getData());
        } else {
            rankView.showError(response.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        rankView.hideLoading();
        rankView.showError(NetErrorMessages.getErrorMessage(error, context));
    }

    public interface RankView {
        void showRankResult(RankResult rankResult);

        void showError(String errors);

        void showLoading();

        void hideLoading();
    }
}
