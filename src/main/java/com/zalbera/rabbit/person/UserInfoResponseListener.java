/*
 * Handles the editUser reply sent after a location update. It copies the non-empty province, city
 * and region from the returned user onto the activity's userInfo and saves that as the current
 * user in RabbitDb. It reaches the activity through the runnable and its outer listener.
 */
package com.zalbera.rabbit.person;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;

class UserInfoResponseListener implements Response.Listener<WebResult<UserResult>>{
    final LocationUpdateRunnable runnable;

    UserInfoResponseListener(LocationUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResponse(WebResult<UserResult> userResultWebResult) {
        handleUserResult(userResultWebResult);
    }

    public void handleUserResult(WebResult<UserResult> result) {
        // A missing result, data or user, or a null userInfo on the activity, ends handling
        // without saving anything.
        if (result == null || result.getData() == null || result.getData().getUser() == null || runnable.outerListener.activity.userInfo == null)
            return;
        User user = result.getData().getUser();
        // Empty returned fields keep the stored value instead of blanking it; the save then runs
        // even if nothing changed.
        if (!TextUtils.isEmpty(user.getProvince())) {
            runnable.outerListener.activity.userInfo.setProvince(user.getProvince());
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            runnable.outerListener.activity.userInfo.setCity(user.getCity());
        }
        if (!TextUtils.isEmpty(user.getRegion())) {
            runnable.outerListener.activity.userInfo.setRegion(user.getRegion());
        }
        RabbitDb.saveCurrentUser(runnable.outerListener.activity.userInfo);
    }
}
