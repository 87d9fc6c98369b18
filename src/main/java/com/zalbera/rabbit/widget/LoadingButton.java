/*
 * Builds a text button with a progress spinner from an inflated layout. Taps land on the inner
 * TextView and go through LoadingButtonClick. That class passes them to the listener stored by
 * setOnClickListener, but only while the spinner is hidden and the text is enabled. showLoading
 * and hideLoading change the spinner's visibility, the text's enabled state and the text colour
 * together, so callers should use them instead of setting these one by one.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;

public class LoadingButton extends FrameLayout {


    ProgressBar progressBar;
    TextView textView;

    View.OnClickListener clickListener;

    public LoadingButton(Context context) {
        super(context);
        initViews();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.custom_loading_btn, this);
        textView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The listener goes on the text view, not on this frame, because the overridden
        // setOnClickListener below only stores the caller's listener and never registers it with
        // the view.
        textView.setOnClickListener(new LoadingButtonClick(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only stored here; LoadingButtonClick reads this field and calls it with this button as
        // the clicked view.
        this.clickListener = listener;

    }

    public void showLoading() {
        // The visibility check makes repeated calls do nothing, so the colour and enabled state
        // are not reset twice.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setEnabled(false);
            textView.setTextColor(getResources().getColor(R.color.cmm_main_gray));
        }
    }

    public void hideLoading() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            textView.setEnabled(true);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the text view changes; this frame keeps its own enabled state, and the click
        // handler checks only the text view.
        textView.setEnabled(enabled);
    }
}
