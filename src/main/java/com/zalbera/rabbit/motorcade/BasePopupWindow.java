/*
 * Wraps a PopupWindow whose content is inflated from a layout, with ButterKnife view binding and
 * slide animations on show and dismiss. Callers first call inflateContent, which binds the views
 * and configures the window. showAtView then animates the content in and places the popup to the
 * left of an anchor, vertically centred on it. The shown flag splits dismissal into two calls: the
 * first starts the exit animation, and PopupDismissListener calls dismiss again when that ends,
 * which closes the window and so triggers onDismiss to release the bindings.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;

public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    protected View rootView;
    protected Context context;
    /**
     * When true, dismiss plays the exit animation instead of closing; animateIn sets it and
     * animateOut clears it.
     */
    private boolean shown = true;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A layout id of 0 does nothing; otherwise binding and setupPopup must come after inflation
     * because both work on rootView.
     */
    public void inflateContent(int layout) {
        if (layout != 0) {
            rootView = View.inflate(context, layout, null);
            ButterKnife.inject(this, rootView);
            rootView.setVisibility(View.VISIBLE);
            setupPopup();
        }
    }

    public void setupPopup() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(this);
        setFocusable(true);
    }

    public View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void onDismiss() {
        ButterKnife.reset(this);
    }

    public void showAtView(View relativeView) {
        animateIn();
        int popupWidth = (int) context.getResources().getDimension(R.dimen.pop_item_width);
        int popupHeight = (int) context.getResources().getDimension(R.dimen.pop_item_height);
        int top = relativeView.getHeight();
        // The popup's right edge ends 10 dp left of the anchor and its middle lines up with the
        // anchor's middle: with an anchor 40 px tall and a popup 100 px tall the y offset is
        // -(40+100)/2 = -70, so the popup spans 30 px above to 70 px below the anchor's top,
        // centred on 20.
        showAsDropDown(relativeView, -(popupWidth + DisplayUtils.dp2px(context, 10.0F)), -((top + popupHeight)/ 2));
    }

    // Plays the exit animation first; the real dismiss happens once it ends.
    @Override
    public void dismiss() {
        if (!shown) super.dismiss();
        else animateOut();
    }

    private void animateIn() {
        shown = true;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
        animation.setDuration(250);
        rootView.startAnimation(animation);
    }

    private void animateOut() {
        // Clearing the flag here means the dismiss made when this animation ends goes straight to
        // PopupWindow.dismiss rather than animating again.
        shown = false;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_out);
        animation.setDuration(250);
        rootView.startAnimation(animation);
        animation.setAnimationListener(new PopupDismissListener(this));
    }
}
