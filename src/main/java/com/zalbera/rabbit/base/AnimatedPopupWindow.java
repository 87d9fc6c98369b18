/*
 * Full-screen popup window whose content is inflated from a layout resource, bound with
 * ButterKnife, and slid in and out from the bottom. inflateContent has to run before the window is
 * shown, because setupWindow and findView work on contentView. Dismissing takes two steps. The
 * first dismiss call plays a slide-out, and PopupAnimationEndListener calls dismiss again when it
 * ends. That second call closes the window, and onDismiss then unbinds the views and restores the
 * activity window's alpha.
 */
package com.zalbera.rabbit.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class AnimatedPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public AnimatedPopupWindow(Activity context) {
        // The adjust-resize mode lets the window shrink when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity = context;
    }

    public Activity activity;
    protected boolean animateShow = true;
    protected View contentView;

    public void inflateContent(int layout) {
        // A layout id of 0 skips all of this, so contentView stays unset and the window is not
        // configured.
        if (layout != 0) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(activity.getResources().getLayout(
                    layout), null);
            ButterKnife.inject(this, contentView);

            if (animateShow) {
                Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
                slideUp.setDuration(250);
                contentView.startAnimation(slideUp);
            }
            contentView.setVisibility(View.VISIBLE);
            setupWindow();
        }
    }

    public void setupWindow() {
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        // Translucent black backdrop behind the full-screen content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        setOutsideTouchable(true);
        setOnDismissListener(this);
        setFocusable(true);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void onDismiss() {
        ButterKnife.reset(this);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Resets the activity window to fully opaque (alpha 1) when the popup closes.
        lp.alpha = 1;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (!animateShow) {
            super.dismiss();
        } else {
            Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
            slideOut.setDuration(250);
            contentView.startAnimation(slideOut);
            // Clearing the flag sends the listener's second dismiss call down the super.dismiss
            // path. The flag stays cleared, so later inflateContent calls on this window skip the
            // slide-in.
            animateShow = false;
            slideOut.setAnimationListener(new PopupAnimationEndListener(this));
        }
    }
}
