/*
 * Forwards QQ SDK share results to the helper's ShareCallback, tagging each with the helper's
 * shareType at that moment. With no callback set, every result is dropped.
 */
package com.zalbera.rabbit.helper.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final QqShareHelper share;

    QqShareListener(QqShareHelper share) {
        this.share = share;
    }

    @Override
    public void onError(UiError e) {
        if (share.listener != null) {
            share.listener.onError(share.shareType, e.errorMessage);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (share.listener != null) {
            share.listener.onSuccess(share.shareType);
        }
    }

    @Override
    public void onCancel() {
        if (share.listener != null) {
            share.listener.onCancel(share.shareType);
        }
    }
};
