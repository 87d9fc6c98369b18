/*
 * Chrome client for the push web page that copies the page's own title into the fragment's action
 * bar.
 */
package com.zalbera.rabbit.push;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushWebChromeClient extends WebChromeClient {
    final PushWebFragment fragment;
    final String title;

    PushWebChromeClient(PushWebFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    /**
     * Applies only when the page title is non-empty, no fixed title was given at construction, and
     * the fragment has an action bar; otherwise the bar keeps its current title.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(this.title) && fragment.getActionBar() != null) {
            fragment.getActionBar().setTitle(title);
        }
    }
}
