/*
 * Volley success callback for the achievement page load. When the status is 0 and the achievement
 * list is non-null, it hands that list and the requested page to the owner's loadList. It then
 * forwards the result to the caller's listener whenever one is set, so the caller also sees
 * non-zero statuses.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class AchievementLoadListener implements Response.Listener<WebResult<AchiAndMedalResult>> {
    final AchievementList owner;
    final int currentPage;
    final Response.Listener response;

    AchievementLoadListener(AchievementList owner, int currentPage, Response.Listener<WebResult<AchiAndMedalResult>> response) {
        this.owner = owner;
        this.currentPage = currentPage;
        this.response = response;
    }

    @Override
    public void onResponse(WebResult<AchiAndMedalResult> result) {
        if (result.getStatus() == 0 && result.getData() != null && result.getData().getAchievementList() != null) {
            owner.loadList(result.getData().getAchievementList(), currentPage);
        }
        if (response != null) {
            response.onResponse(result);
        }
    }
}
