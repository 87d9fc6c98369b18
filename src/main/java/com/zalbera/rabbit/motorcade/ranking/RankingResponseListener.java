/*
 * Stores a personal ranking response in the loader slot chosen by currentPage at the moment it
 * arrives, copies its summary ranks and distances, and then tells the loader's listener. The tab
 * type it carries is passed back unchanged, and the page count is always 1.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.RankingResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class RankingResponseListener implements Response.Listener {
    final RankingLoader owner;
    final int requestType;

    RankingResponseListener(RankingLoader owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((WebResult<RankingResult>) response);
    }

    public void handleResponse(WebResult<RankingResult> response) {
        // The flag is cleared before the callback, so the listener can read cached data or request
        // again.
        owner.loading = false;
        // A null response or a non-zero status leaves every slot as it was, but the listener is
        // still called with it.
        if (response != null && response.getStatus() == 0) {
            if (owner.currentPage == 1) {
                // Null data empties the slot, while the summary figures keep their old values.
                owner.userRankingResult = response.getData();
                if (response.getData() != null) {
                    owner.allRanking = response.getData().allRanking;
                    owner.monthRanking = response.getData().monthRanking;
                    owner.weekRanking = response.getData().weekRanking;
                    owner.allDis = response.getData().allDis;
                    owner.weekDis = response.getData().weekDis;
                    owner.monthDis = response.getData().monthDis;
                }
            } else if (owner.currentPage == 2) {
                owner.userRankingResultAlt = response.getData();
                if (response.getData() != null) {
                    owner.allRankingAlt = response.getData().allRanking;
                    owner.monthRankingAlt = response.getData().monthRanking;
                    owner.weekRankingAlt = response.getData().weekRanking;
                    owner.allDisAlt = response.getData().allDis;
                    owner.weekDisAlt = response.getData().weekDis;
                    owner.monthDisAlt = response.getData().monthDis;
                }
            }
        }
        if (owner.listener != null)
            owner.listener.onResult(response, requestType, 1);
    }
}
