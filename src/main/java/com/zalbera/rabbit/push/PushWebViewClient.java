/*
 * WebViewClient for PushWebFragment: it decides where each navigated URL goes and drives the
 * fragment's progress bar and error view through the page lifecycle callbacks.
 */
package com.zalbera.rabbit.push;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbera.rabbit.util.DeepLinkRouter;

class PushWebViewClient extends WebViewClient {
    final PushWebFragment fragment;

    PushWebViewClient(PushWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns false only for an empty URL, leaving that load to the WebView itself. Every other
     * URL is handled here and true is returned.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        if (TextUtils.isEmpty(url)) {
            result = false;
        } else if (url.trim().startsWith("zalbera://")) {
            DeepLinkRouter.handleDeepLink(fragment.getActivity(), url);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            fragment.loadUrl(url);
        } else {
            // Any other scheme becomes an ACTION_VIEW intent in a new task. When no app can open
            // it, the exception is printed and nothing else happens.
            try {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start shows progress and hides an error left over from an earlier load.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A load error hands off to the fragment's error display.
        fragment.showError();
    }
}
