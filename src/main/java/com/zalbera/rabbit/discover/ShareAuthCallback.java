/*
 * Handles the outcome of a Weibo login for FindFriendFragment. On success the token is used to
 * load friends through friendManager, with contactsListener receiving the result. On error the
 * message is shown as a toast.
 */
package com.zalbera.rabbit.discover;

import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.util.UiHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

 class ShareAuthCallback implements WeiboLoginHelper.WeiboLoginCallback {
    final FindFriendFragment fragment;

    ShareAuthCallback(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        fragment.friendManager.loadFriendsByToken(token, fragment.contactsListener);
    }

    @Override
    public void onError(String info) {
        UiHelper.showToast(info);
    }
}
