package com.zalbera.rabbit.discover;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Outcome of the QQ invite; only an error is shown.
 */
class ShareQqListener implements IUiListener {
    final FindFriendFragment fragment;

    ShareQqListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        fragment.showToast(e.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
