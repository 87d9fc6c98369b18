/*
 * A FrameLayout that inflates a toolbar, a progress indicator and a failure view, and shows
 * loading, idle or failed states by toggling their visibility. showLoadingFail hides the progress
 * indicator and shows the failure view. When a listener is given, tapping the failure view hides
 * it, shows progress again and then calls the listener to retry. Every constructor runs init,
 * because the other methods use the views it finds.
 */
package com.zalbera.rabbit.base.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalbera.rabbit.R;

/**
 * 能够显示加载状态的 顶部toolbar
 */
public class LoadingToolbar extends FrameLayout {

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private View failView;

    public LoadingToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingToolbar(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cmm_loading_toolbar, this);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        failView = findViewById(R.id.btn_fail);
    }

    /**
     * 显示加载中状态
     */
    public void showProgressBar() {
        if (progressBar.getVisibility() != VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏加载中状态
     */
    public void hideProgressBar() {
        if (progressBar.getVisibility() == VISIBLE) {
            // INVISIBLE rather than GONE keeps the indicator's layout space.
            progressBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * 显示加载失败
     */
    public void showLoadingFail(final TryAgainListener tryAgainListener) {
        // If the failure view is already visible, nothing changes, including the click listener.
        if (failView.getVisibility() != VISIBLE){
            failView.setVisibility(VISIBLE);
            hideProgressBar();
            if (tryAgainListener != null){
                failView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The failure view is hidden before the callback runs, so a callback that
                        // fails again can pass the visibility guard and show the failure view once
                        // more.
                        failView.setVisibility(INVISIBLE);
                        showProgressBar();
                        tryAgainListener.onTryAgainClick();
                    }
                });
            } else {
                // A null listener clears any earlier handler, so an old retry callback cannot
                // fire.
                failView.setOnClickListener(null);
            }
        }
    }

    public interface TryAgainListener {
        void onTryAgainClick();
    }

}
