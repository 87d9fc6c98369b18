package com.zalbera.rabbit.login.widget;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;

/**
 * Popup offering the third-party logins; the chosen one reaches the listener as 88 (WeChat),
 * 99 (Weibo) or 111 (QQ).
 */
public class TLoginWindow extends AnimatedPopupWindow {

    public interface OnActionListener {
        void onAction(int action);
    }

    private final OnActionListener actionListener;

    public TLoginWindow(Activity activity, OnActionListener listener) {
        super(activity);
        actionListener = listener;
        inflateContent(R.layout.board_tlogin);
    }

    @OnClick({R.id.weixin, R.id.weibo, R.id.qq})
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.weixin:
                actionListener.onAction(88);
                break;
            case R.id.weibo:
                actionListener.onAction(99);
                break;
            case R.id.qq:
                actionListener.onAction(111);
                break;
        }
    }
}
