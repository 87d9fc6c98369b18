/*
 * Transparent, content-sized popup used either as a one-line tip or as a two-button prompt. It
 * slides in with a 250 ms left_in animation when built and slides out with a 250 ms right_out
 * animation before it really closes. Callers build it with the matching constructor and then place
 * it with showNearAnchor or showBelowAnchor, which compute screen coordinates from the anchor.
 * Button taps go through the Alert click listeners, which run the caller's handler and then call
 * the animated dismiss below.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;

public class PersonAlertWindow extends AnimatedPopupWindow {
	@SuppressWarnings("deprecation")
	public PersonAlertWindow(Activity activity,String message){
		super(activity);
		inflateContent(R.layout.board_person_alert);
		messageText = (TextView) ButterKnife.findById(contentView, R.id.content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The inherited show animation is switched off because the content view runs its own
		// left_in slide just below.
		this.animateShow = false;
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.left_in);
		anim.setDuration(250);
		contentView.startAnimation(anim);
		messageText.setText(message);
	}
	
	@SuppressWarnings("deprecation")
	public PersonAlertWindow(Activity activity,String text1,String text2,OnClickListener listener1,OnClickListener listener2){
		super(activity);
		inflateContent(R.layout.board_person_alert_2);
		firstButton = (TextView) ButterKnife.findById(contentView, R.id.text1);
		secondButton = (TextView) ButterKnife.findById(contentView, R.id.text2);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.animateShow = false;
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.left_in);
		anim.setDuration(250);
		contentView.startAnimation(anim);
		
		if(!TextUtils.isEmpty(text1)){
			firstButton.setText(text1);
		}else{
			firstButton.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(text2)){
			secondButton.setText(text2);
		}else{
			secondButton.setVisibility(View.GONE);
		}
		
		// Hidden buttons cannot be tapped, so a listener only needs to be non-null when its button
		// is shown.
		firstButton.setOnClickListener(new AlertPositiveClickListener(this, listener1));
		secondButton.setOnClickListener(new AlertNegativeClickListener(this, listener2));
	}

	/**
	 * 显示tip
	 * @param anchor
	 * @param xscale
	 */
	public void showNearAnchor(View anchor, int xscale) {
		// Receives the anchor's top-left corner in screen pixels.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Measures the content with no constraints because the popup is not laid out yet;
		// getMeasuredHeight then gives its natural height for centering.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// At density 1, with the anchor at (200, 500) and 60x40, content 100 high and xscale 2: x
		// = 200 - 28 + 30 + 10 = 212 and y = 500 - 30 - 15 = 455. The popup is centered vertically
		// on the anchor and then raised 15dp.
		showAtLocation(anchor,
				Gravity.NO_GRAVITY,
				location[0] - DisplayUtils.dp2px(activity, 14) * xscale + anchor.getWidth()/2 + DisplayUtils.dp2px(activity, 10),
				location[1] - (contentView.getMeasuredHeight() - anchor.getHeight()) / 2 - DisplayUtils.dp2px(activity, 15));
	}

	/**
	 * 在下方显示tip
	 * @param anchor
	 */
	public void showBelowAnchor(View anchor){
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// The top-left goes 80dp left of the anchor's left edge and 10dp below its top edge. No
		// measuring is needed because nothing here depends on the content size.
		showAtLocation(anchor,
				Gravity.NO_GRAVITY,
				location[0]-DisplayUtils.dp2px(activity, 80),
				location[1]+DisplayUtils.dp2px(activity, 10));
	}
	
	@Override
	public void dismiss(){
        // Plays right_out first and defers the inherited dismiss to onAnimationEnd, so the view
        // stays on screen for the whole 250 ms slide.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.right_out);
        anim.setDuration(250);
        contentView.startAnimation(anim);
        anim.setAnimationListener(new AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The qualified super call reaches the inherited dismiss rather than this
				// override, so it cannot restart the animation.
				PersonAlertWindow.super.dismiss();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
        });
	}
	
	/**
	 * Only one group of these fields is set, depending on which constructor ran.
	 */
	TextView messageText;
	TextView firstButton,secondButton;
}
