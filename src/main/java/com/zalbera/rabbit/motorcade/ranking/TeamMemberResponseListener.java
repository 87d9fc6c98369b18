/*
 * Merges one page of a team's member ranking into the loader slot for its tab and the loader's
 * currentPage, then reports the response and its page count. Page 1 replaces the slot, and later
 * pages are appended to the slot's existing list. The loader's loading flag is cleared before
 * anything else, so the listener sees it as false.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class TeamMemberResponseListener implements Response.Listener {
    final RankingLoader owner;
    final int requestType;
    /**
     * The page value given to the request; 1 marks a fresh list.
     */
    final int page;

    TeamMemberResponseListener(RankingLoader owner, int requestType, int page) {
        this.owner = owner;
        this.requestType = requestType;
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((WebResult<TeamMemberRankResult>) response);
    }

    public void handleResponse(WebResult<TeamMemberRankResult> response) {
        owner.loading = false;
        if (response != null && response.getStatus() == 0) {
            // The slot is picked by toRequestType, which reads currentPage when the response
            // arrives: with currentPage 2, tab 1 maps to 5 and fills memberMonthResultAlt.
            switch (owner.toRequestType(requestType)) {
                case 1:
                    if (page == 1)
                        owner.memberWeekResult = response.getData();
                    else if (owner.memberWeekResult != null && owner.memberWeekResult.getList() != null
                            && response.getData() != null && response.getData().getList() != null) {
                        // Appending needs both lists; if the slot or either list is null, the page
                        // is dropped, as happens with page 2 arriving before any page 1.
                        owner.memberWeekResult.getList().addAll(response.getData().getList());
                    }
                    break;
                case 2:
                    if (page == 1)
                        owner.memberMonthResult = response.getData();
                    else if (owner.memberMonthResult != null && owner.memberMonthResult.getList() != null
                            && response.getData() != null && response.getData().getList() != null) {
                        owner.memberMonthResult.getList().addAll(response.getData().getList());
                    }
                    break;
                case 4:
                    if (page == 1)
                        owner.memberWeekResultAlt = response.getData();
                    else if (owner.memberWeekResultAlt != null && owner.memberWeekResultAlt.getList() != null
                            && response.getData() != null && response.getData().getList() != null) {
                        owner.memberWeekResultAlt.getList().addAll(response.getData().getList());
                    }
                    break;
                case 5:
                    if (page == 1)
                        owner.memberMonthResultAlt = response.getData();
                    else if (owner.memberMonthResultAlt != null && owner.memberMonthResultAlt.getList() != null
                            && response.getData() != null && response.getData().getList() != null) {
                        owner.memberMonthResultAlt.getList().addAll(response.getData().getList());
                    }
                    break;
                default:
                    break;
            }
        }
        // The listener is called even for a null response or a failed status; the page count is 0
        // unless the response has data.
        if (owner.listener != null)
            owner.listener.onResult(response, requestType,
                    response != null && response.getData() != null ? response.getData().getPages() : 0);
    }
}
