/*
 * Click handler tied to one fixed URL: each click asks the given PushWebFragment to load that URL.
 */
package com.zalbera.rabbit.push;

import android.view.View;

class PushLinkClickListener implements View.OnClickListener {
    final PushWebFragment fragment;
    final String url;

    PushLinkClickListener(PushWebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        fragment.loadUrl(url);
    }

}
