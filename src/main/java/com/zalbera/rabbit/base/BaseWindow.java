/*
 * A base popup that fills the screen over a dimmed backdrop and slides its content in and out from
 * the bottom. A subclass calls setLayout with a layout id, which inflates the view, binds
 * annotated fields with ButterKnife, starts the slide-in animation and then runs init to apply the
 * content view and window settings. dismiss runs in two passes: the first plays the slide-out, and
 * the second, called when that animation ends, closes the window. onDismiss then unbinds the views
 * and sets the activity window's alpha back to 1.
 */
package com.zalbera.rabbit.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class BaseWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    protected View mainView;
    /**
     * Controls both slide animations; dismiss sets it to false so that its second pass closes the
     * window without animating.
     */
    protected boolean shouldAnimation = true;
    protected Activity context;

    public BaseWindow(Activity context) {
        super();
        this.context = context;
    }

    public void setLayout(int resLayout) {
        // A zero id does nothing: mainView stays unset and init does not run.
        if (resLayout != 0) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mainView = inflater.inflate(context.getResources()
                    .getLayout(resLayout), null);
            ButterKnife.inject(this, mainView);
            if (shouldAnimation) {
                Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_bottom);
                slideIn.setDuration(250);
                mainView.startAnimation(slideIn);
            }
            mainView.setVisibility(View.VISIBLE);
            // Runs after inflation because init hands mainView to setContentView.
            init();

        }
    }

    public void init() {
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Black at alpha 0xB0 out of 0xFF dims the activity behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setOnDismissListener(this);
        setFocusable(true);
    }

    public View findViewById(int resId) {
        return mainView.findViewById(resId);
    }

    @Override
    public void onDismiss() {
        ButterKnife.reset(this);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Sets the activity window back to full opacity.
        lp.alpha = 1;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        if (!shouldAnimation) {
            super.dismiss();
            return;
        }
        // 先播放退出动画，结束后再真正关闭
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_bottom);
        slideOut.setDuration(250);
        mainView.startAnimation(slideOut);
        // Cleared before the animation ends, so the recursive call from onAnimationEnd takes the
        // plain super.dismiss() path.
        shouldAnimation = false;
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BaseWindow.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
