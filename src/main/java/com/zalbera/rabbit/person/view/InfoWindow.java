/*
 * Popup for picking one value: one constructor shows a NumberPicker over a min-to-max range, the
 * other a WheelView over a list of strings. Both inflate their layout first and then call
 * setupBoard, which fills in the title and optional text and wires the cancel and confirm buttons.
 * On confirm, InfoWindowConfirmListener reads whichever picker the layout supplied and posts the
 * result under confirmCode.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.zalbera.lib.widget.WheelView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;
import com.zalbera.rabbit.login.widget.NumberPicker;

import java.util.List;

/**
 * 对于简单 滚动选择
 */
public class InfoWindow extends AnimatedPopupWindow {
	@Optional
	@InjectView(R.id.hourpicker)
	NumberPicker numberPicker;
	@Optional
	@InjectView(R.id.wheel_view)
	WheelView wheelView;
	int selection = 0;
	
	public InfoWindow(Activity activity, int min, int max, int selection,String title,String text, final int confirmCode) {
		super(activity);
		// numberPicker is dereferenced right after inflation, so this layout must contain
		// R.id.hourpicker.
		inflateContent(R.layout.board_other_common);

		setupBoard(title, text, confirmCode,selection);
		numberPicker.setMaxValue(max);
		numberPicker.setMinValue(min);
		numberPicker.setFocusable(true);
		numberPicker.setValue(selection);
		numberPicker.setFocusableInTouchMode(true);
	}

	public InfoWindow(Activity activity, List<String> array, int selection,String title,String text, final int confirmCode) {
		super(activity);
		// wheelView is used below without a check, so this layout must contain R.id.wheel_view.
		inflateContent(R.layout.board_string_common);
		
		setupBoard(title, text, confirmCode,selection);
		// Lists of five or more items get offset 2, and shorter lists get offset 1.
		wheelView.setOffset(array.size() >= 5 ? 2 : 1);
		wheelView.setItems(array);
		// Here selection is an index into array rather than a numeric value.
		wheelView.setSeletion(selection);
	}
	
	/**
	 * The title and both button views are dereferenced without checks, so each layout needs them.
	 * The content view is optional and left untouched when it is missing or text is null or empty.
	 */
	private void setupBoard(String title,String text,int confirmCode,int selection){
		final TextView titleText = (TextView) findView(R.id.board_common_title);
		titleText.setText(title);
		final TextView contentText = (TextView) findView(R.id.board_common_content);
		if(contentText!=null && !TextUtils.isEmpty(text)){
			contentText.setText(text);
		}
		
		final TextView leftButton = (TextView) findView(R.id.board_other_common_cancle);
		leftButton.setOnClickListener(new InfoWindowCancelListener(this));

		final TextView rightButton = (TextView) findView(R.id.board_other_common_confirm);
		rightButton.setOnClickListener(new InfoWindowConfirmListener(this,confirmCode));	
		
		// Keeps the starting selection on the window; the confirm listener reads the live picker
		// instead.
		this.selection = selection;
	}
	
}
