/*
 * Handles the server reply to a username change. It first clears the activity's isUpdatingName
 * flag. On status 0 with data, it writes the returned username into the stored current user, posts
 * the name on the EventBus as a CodedValue with code 7 and shows a success toast. Any other reply
 * with a status shows the server's message, or a fixed failure text when that message is empty.
 */
package com.zalbera.rabbit.person;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class NicknameUpdateResponseListener implements Response.Listener {
    final InfomationActivity activity;

    NicknameUpdateResponseListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleUserResult((WebResult<UserResult>) response);
    }

    public void handleUserResult(WebResult<UserResult> response) {
        // The flag is cleared before any check, so even a null reply lets a new update start.
        activity.isUpdatingName = false;
        if (null != response) {
            if (response.getStatus() == 0 && response.getData() != null) {
                User user = response.getData().getUser();
                if (null != user) {
                    UserInfo userInfo = RabbitDb.getCurrentUser();
                    if (null != userInfo) {
                        userInfo.setUsername(user.getUsername());
                        RabbitDb.saveCurrentUser(userInfo);
                    }

                    // An empty returned username is still saved, but it is neither posted nor
                    // announced with a toast.
                    if (!TextUtils.isEmpty(user.getUsername())) {
                        EventBus.getDefault().post(new CodedValue<String>(7, user.getUsername()));
                        UiHelper.showToast("修改成功");
                    }
                }
                // This is cleared for any status-0 reply with data, even when that data carries no
                // user.
                activity.hasUnsavedChange = false;
            } else {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    UiHelper.showToast(response.getMessage());
                } else {
                    UiHelper.showToast("用户名修改失败");
                }
            }
        }
    }
}
