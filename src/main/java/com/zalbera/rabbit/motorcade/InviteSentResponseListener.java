/*
 * Handles the reply to sending invitations: the progress indicator is dismissed first on every
 * outcome, then the result decides which toast is shown.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class InviteSentResponseListener implements Response.Listener {

    final InviteFriendListFragment fragment;

    InviteSentResponseListener(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<com.google.gson.JsonObject> result = (WebResult<com.google.gson.JsonObject>) response;
        onInviteSent(result);
    }

    public void onInviteSent(WebResult<com.google.gson.JsonObject> result) {
        fragment.dismissProgress();
        if (result != null) {
            // Status 0 toasts and closes the host activity; a non-zero status toasts the server's
            // message, and a null result the generic unknown-error string.
            if (result.getStatus() == 0) {
                UiHelper.showToast("已发出邀请");
                // Only a successful send closes the activity; every other outcome leaves the
                // screen open.
                fragment.getActivity().finish();
            } else {
                UiHelper.showToast(result.getMessage());
            }
        } else {
            UiHelper.showToast(fragment.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
