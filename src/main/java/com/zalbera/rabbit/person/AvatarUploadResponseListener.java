/*
 * Handles the server reply to an avatar upload. On status 0 with data, it stores the returned
 * avatar URL on a freshly loaded current user, posts the URL on the default EventBus as a
 * CodedValue with code 6, saves the user and clears the activity's unsaved-change flag. A nonzero
 * status shows the server's message, and a null reply shows a generic unknown-error toast.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.login.model.Avatar;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class AvatarUploadResponseListener implements Response.Listener {
    final InfomationActivity activity;

    AvatarUploadResponseListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast: the request must deliver a WebResult<Avatar>, or a ClassCastException is
        // thrown here.
        handleAvatarResult((WebResult<Avatar>) response);
    }

    public void handleAvatarResult(WebResult<Avatar> response) {
        activity.dismissProgressDialog();
        if (null != response) {
            if (response.getStatus() == 0) {
                // Status 0 with null data only closes the dialog, with no toast and no saved
                // change.
                if (null != response.getData()) {
                    String url = response.getData().getAvatar();
                    UiHelper.showToast(activity.getString(R.string.upload_head_success));

                    // The user is reloaded from RabbitDb rather than taken from activity.userInfo,
                    // so the saved record starts from the stored data.
                    activity.userInfo = RabbitDb.getCurrentUser();
                    activity.userInfo.setAvatar(url);
                    EventBus.getDefault().post(new CodedValue<String>(6, url));
                    RabbitDb.saveCurrentUser(activity.userInfo);
                    activity.hasUnsavedChange = false;
                }
            } else {
                UiHelper.showToast(response.getMessage());
            }
        } else {
            UiHelper.showToast(activity.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
