/*
 * Popup for choosing between two options. Each row's listener highlights its option and, unless
 * that option matches the current value, posts the choice and closes the window. The constructor
 * wires both rows with the current value and then highlights the starting option.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;

public class SexWindow extends AnimatedPopupWindow {
	@InjectView(R.id.board_sex_select_text_1)
	TextView selectText1;
	@InjectView(R.id.board_sex_select_text_2)
	TextView selectText2;
	@InjectView(R.id.board_sex_select_image_1)
	ImageView selectImage1;
	@InjectView(R.id.board_sex_select_image_2)
	ImageView selectImage2;
	
	public SexWindow(Activity activity,String sex) {
		super(activity);

		inflateContent(R.layout.board_register_sex);
		// Both listeners keep the sex passed here, so tapping the option that is already current
		// only re-highlights it.
		findView(R.id.board_sex_select_item_1).setOnClickListener(new MaleSelectListener(this, sex));
		findView(R.id.board_sex_select_item_2).setOnClickListener(new FemaleSelectListener(this, sex));
		// Starting highlight: "男" or null selects option 1, and any other value, including an
		// empty string, selects option 2.
		if (null != sex) {
			if (sex.equals("男")) {
				highlightChoice(1);
			} else {
				highlightChoice(2);
			}
		} else {
			highlightChoice(1);
		}
	}

	/**
	 * Choice 1 makes label 1 red with its image visible and label 2 black with its image gone. Any
	 * other number, not just 2, does the reverse.
	 */
	final void highlightChoice(int choice) {
		if (choice == 1) {
			selectText1.setTextColor(ResourceUtils.getColor2(activity, R.color.popwin_red));
			selectText2.setTextColor(ResourceUtils.getColor2(activity, R.color.black));
			selectImage1.setVisibility(View.VISIBLE);
			selectImage2.setVisibility(View.GONE);
		} else {
			selectText2.setTextColor(ResourceUtils.getColor2(activity, R.color.popwin_red));
			selectText1.setTextColor(ResourceUtils.getColor2(activity, R.color.black));
			selectImage2.setVisibility(View.VISIBLE);
			selectImage1.setVisibility(View.GONE);
		}
	}
}
