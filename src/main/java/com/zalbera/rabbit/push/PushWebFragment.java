package com.zalbera.rabbit.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;

/**
 * In-app web page: an address (argument "url") or an HTML text (argument "content"), with an
 * optional title (argument "title"). Links to zalbera:// go to DeepLinkRouter.
 */
public class PushWebFragment extends BaseFragment {
    WebView webView;
    View progressBar;
    View errorView;

    public static PushWebFragment newInstance(String url) {
        return newInstance(url, null);
    }

    public static PushWebFragment newInstance(String url, String title) {
        PushWebFragment fragment = new PushWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public static PushWebFragment newInstanceWithContent(String content, String title) {
        PushWebFragment fragment = new PushWebFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_push_web, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.progressBar);
        errorView = view.findViewById(R.id.error_view);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        String title = args == null ? null : args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle2(title);
        }
        webView.setWebViewClient(new PushWebViewClient(this));
        webView.setWebChromeClient(new PushWebChromeClient(this, title));
        errorView.setOnClickListener(new PushLinkClickListener(this, url));
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else if (args != null && args.getString("content") != null) {
            webView.loadDataWithBaseURL(null, args.getString("content"), "text/html", "utf-8", null);
        }
        return view;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void showError() {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
