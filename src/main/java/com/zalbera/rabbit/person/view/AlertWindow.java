/*
 * Shows a small transparent popup that slides in from the left, holding either one message or two
 * optional tappable texts, each wired to a click handler from the caller. Each constructor loads a
 * layout into the base window's mainView, sizes the window to its content and starts the slide-in
 * animation. The show methods then place the window at a position computed from an anchor view.
 * Every close goes through the overridden dismiss, which plays a slide-out and only closes the
 * base window when that animation ends.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseWindow;
import com.zalbera.lib.util.DisplayUtils;

public class AlertWindow extends BaseWindow {
	/**
	 * content is looked up only by the one-message constructor, and text1 and text2 only by the
	 * two-choice one, so the other fields stay null on any given instance.
	 */
	TextView content,text1,text2;

	public AlertWindow(Activity context, String text) {
		super(context);
		setLayout(R.layout.board_person_alert);
		content = (TextView) ButterKnife.findById(mainView,R.id.content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		shouldAnimation = false;
		// The slide-in is started on mainView inside the constructor, before any show call, and is
		// forced to 250 ms to match the slide-out in dismiss.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
		animation.setDuration(250);
		mainView.startAnimation(animation);
		content.setText(text);
	}

	public AlertWindow(Activity context,String txt1,String txt2,final View.OnClickListener listener1,final View.OnClickListener listener2) {
		super(context);
		setLayout(R.layout.board_person_alert_2);
		text1 = (TextView) ButterKnife.findById(mainView,R.id.text1);
		text2 = (TextView) ButterKnife.findById(mainView,R.id.text2);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		shouldAnimation = false;
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
		animation.setDuration(250);
		mainView.startAnimation(animation);
		// A null or empty string hides that text with GONE, so it takes no space, instead of
		// showing an empty row.
		if(!TextUtils.isEmpty(txt1)){
			text1.setText(txt1);
		}else {
			text1.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(txt2)){
			text2.setText(txt2);
		}else {
			text2.setVisibility(View.GONE);
		}
		// The caller's handler runs first, then the animated dismiss; the same order applies to
		// text2.
		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener1.onClick(v);
				dismiss();
			}
		});
		text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener2.onClick(v);
				dismiss();
			}
		});
	}
	/**
	 * Anchors the window left of the view and centres it vertically on the view. x = view left −
	 * dp2px(14)·length + view width/2 + dp2px(10), so each unit of length moves it one more
	 * dp2px(14) to the left. y = view top − (window height − view height)/2 − dp2px(15).
	 */
	public void show(View view,int length) {
		int [] location = new int[2];
		view.getLocationOnScreen(location);
		// Measuring with UNSPECIFIED specs makes getMeasuredHeight valid before the window is
		// shown; the y position below depends on it.
		mainView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		showAtLocation(view, Gravity.NO_GRAVITY, location[0]-DisplayUtils.dp2px(context, 14)*length+view.getWidth()/2+DisplayUtils.dp2px(context, 10), location[1]-(mainView.getMeasuredHeight()-view.getHeight()) / 2-DisplayUtils.dp2px(context, 15));
	}

	public void show(View view) {
		int [] location = new int[2];
		view.getLocationOnScreen(location);
		// Puts the window's top-left corner dp2px(80) left of the view's left edge and dp2px(10)
		// below its top edge.
		showAtLocation(view, Gravity.NO_GRAVITY, location[0]-DisplayUtils.dp2px(context, 80), location[1]+DisplayUtils.dp2px(context, 10));
	}

	// 显示在view左侧，与view大致垂直居中
	public void show2(View view) {
		// showAsDropDown offsets from the anchor's bottom-left corner, so xoff = −width places the
		// window fully to the anchor's left. Example with pop height 60 px and an anchor 40 px
		// tall: heigth = 100 and yoff = −50 − dp2px(5). The 60 px window then starts 10 px above
		// the anchor's top and ends 10 px below its bottom, before the extra 5 dp lift.
		int width = (int) context.getResources().getDimension(R.dimen.pop_item_width) +DisplayUtils.dp2px(context, 20);
		int heigth = (int) context.getResources().getDimension(R.dimen.pop_item_height) + view.getHeight();
		int xoffInPixels = -width;
		int yoffInPixels = -heigth/2-DisplayUtils.dp2px(context, 5);
		showAsDropDown(view, xoffInPixels, yoffInPixels);
	}

	@Override
	public void dismiss() {
		// The real close (super.dismiss) happens only in onAnimationEnd, so the window stays on
		// screen for the 250 ms slide-out.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_out);
		animation.setDuration(250);
		mainView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				AlertWindow.super.dismiss();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
}
