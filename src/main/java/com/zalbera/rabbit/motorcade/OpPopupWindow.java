/*
 * A focusable, transparent popup that closes on outside touches. Its content is inflated by
 * setLayout, which must run before show or showLocation, because both animate mainView. Showing
 * plays a slide-in. dismiss runs twice per close: the first call, with isAnimation true, starts
 * the slide-out, and the animation's end calls dismiss again, now with isAnimation false, which
 * closes the window. onDismiss then resets the injected views.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.lib.util.DisplayUtils;

public class OpPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	protected Context context;

	/**
	 * True while the next dismiss should animate rather than close. startAnimation sets it and
	 * endAnimation clears it.
	 */
	private boolean isAnimation = true;
	protected View mainView;

	public OpPopupWindow(Context context) {
		super(context);
		this.context = context;
	}

	public void setLayout(int layoutId) {
		// A zero id leaves mainView and the window content unset.
		if (layoutId != 0) {
			mainView = View.inflate(context, layoutId, null);
			ButterKnife.inject(this, mainView);
			mainView.setVisibility(View.VISIBLE);
			init();
		}
	}

	public void init() {
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setOnDismissListener(this);
		setFocusable(true);
	}

	public View findViewById(int id) {
		return mainView.findViewById(id);
	}

	public View getMainView() {
		return mainView;
	}

	@Override
	public void onDismiss() {
		ButterKnife.reset(this);
	}

	public void showLocation(View parent){
		startAnimation();
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Puts the popup's left edge 65dp left of the anchor's screen x, with its top level with
		// the anchor's top.
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0]
				-DisplayUtils.dp2px(context, 65), location[1]);
	}
	
	public void show(View parent) {
		startAnimation();
		// Shifts the popup left by the item width plus 10dp. It is lifted from the anchor's bottom
		// by y = (anchor height + item height) / 2, which centres an item-high popup on the
		// anchor. For example, a 100px anchor and 60px item give y = 80, so the popup spans 20 to
		// 80px below the anchor's top.
		int x =(int) context.getResources().getDimension(R.dimen.pop_item_width)+DisplayUtils.dp2px(context, 10);
		int y =(parent.getHeight()+(int) context.getResources().getDimension(R.dimen.pop_item_height))/2;
		showAsDropDown(parent, -x,-y);
	}

	@Override
	public void dismiss() {
		if (!isAnimation) {
			super.dismiss();
		} else {
			endAnimation();
		}
	}

	private void startAnimation() {
		isAnimation = true;
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.left_in);
		animation.setDuration(250);
		mainView.startAnimation(animation);
	}

	private void endAnimation() {
		isAnimation = false;
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.right_out);
		animation.setDuration(250);
		mainView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});

	}
}
