/*
 * Reports share outcomes with toasts for success, failure or cancel; failure also writes the error
 * message to the debug log, and only success calls recordShare with the share type.
 */
package com.zalbera.rabbit.widget.common;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.share.ShareHelper;
import com.zalbera.rabbit.util.UiHelper;

class ShareDialogShareListener implements ShareHelper.ShareCallback {
    final ShareDialog dialog;

    ShareDialogShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(int shareType, String msg) {
        UiHelper.showToastRes(R.string.share_failure);
        Logger.debug(msg);
    }

    @Override
    public void onSuccess(int shareType) {
        UiHelper.showToastRes(R.string.share_success);
        // Recording happens only after a reported success, so cancelled or failed shares are never
        // recorded.
        dialog.recordShare(shareType);
    }

    @Override
    public void onCancel(int shareType) {
        UiHelper.showToastRes(R.string.share_cancle);
    }
}
