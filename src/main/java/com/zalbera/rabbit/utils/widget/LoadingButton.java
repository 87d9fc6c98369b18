/*
 * A FrameLayout that inflates a text label over a progress bar and works as a single click target.
 * Taps land on the inner text view. They reach the listener given to setOnClickListener, with this
 * button as the view, only while the bar is hidden and the text is enabled. showProgressBar and
 * hideProgressBar switch the bar, the enabled state and the text colour together, so taps are
 * ignored while loading.
 */
package com.zalbera.rabbit.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;

/**
 * 描述 : 登陆注册用加载button
 */
public class LoadingButton extends FrameLayout {

    private View.OnClickListener clickListener;
    private TextView textView;
    private ProgressBar progressBar;

    public LoadingButton(Context context) {
        super(context);
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //绑定视图
        LayoutInflater.from(getContext()).inflate(R.layout.custom_loading_btn, this);
        //获取视图实例
        textView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        //配置 点击事件
        this.textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard drops taps while loading or disabled. Both conditions are needed
                // because setEnabled(false) can disable the text without showing the bar.
                if (progressBar.getVisibility() != VISIBLE && textView.isEnabled()) {
                    progressBar.setVisibility(GONE);
                    clickListener.onClick(LoadingButton.this);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is stored instead of being passed to super, so it is reached only through
        // the text view's handler set in init.
        this.clickListener = listener;
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        // Because of this check, repeated calls do nothing.
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.textView.setEnabled(false);
            this.textView.setTextColor(getResources().getColor(R.color.cmm_main_gray));
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressBar() {
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
            this.textView.setEnabled(true);
            this.textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setText(String string) {
        this.textView.setText(string);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner text view is toggled, and it is the view the tap guard reads.
        this.textView.setEnabled(enabled);
    }
}
