/*
 * Volley success callback for claiming achievement points. On status 0 it marks the owner's
 * current achievement as claimed, setting its shown star to the reached star and points-got to 1,
 * which takes it out of AchievementList's pending checks. It then forwards the result, even a null
 * one, to the caller.
 */
package com.zalbera.rabbit.person.achievement;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;

class ReachSuccessListener implements Response.Listener<WebResult<Void>> {
    final AchievementList owner;
    final  Response.Listener success;

    ReachSuccessListener( AchievementList owner,  Response.Listener success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void onResponse(WebResult<Void> result) {
        if (result != null && result.getStatus() == 0) {
            if (owner.getData() != null) {
                owner.getData().setShowStar(owner.getData().getReachStar());
                owner.getData().setPointsGet(1);
            }
        }
        if (success != null) {
            success.onResponse(result);
        }
    }
}
