package com.zalbera.rabbit.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalbera.rabbit.R;

/**
 * Number field between an increment and a decrement button; a tap steps by one, a long press keeps
 * stepping until released, typed values are clamped to the range when the field loses focus.
 */
public class NumberPicker extends LinearLayout {

	EditText inputText;
	private int minValue;
	private int maxValue;
	private int value;
	private boolean longPressIncrement;
	private final Runnable longPressStep = new Runnable() {
		@Override
		public void run() {
			changeValueByOne(longPressIncrement);
			postDelayed(this, 300);
		}
	};

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
		inputText = (EditText) findViewById(R.id.np__numberpicker_input);
		inputText.setOnFocusChangeListener(new NumberPickerFocusListener(this));
		View increment = findViewById(R.id.np__increment);
		View decrement = findViewById(R.id.np__decrement);
		increment.setOnClickListener(new NumberPickerClickListener(this));
		decrement.setOnClickListener(new NumberPickerClickListener(this));
		increment.setOnLongClickListener(new NumberPickerLongClickListener(this));
		decrement.setOnLongClickListener(new NumberPickerLongClickListener(this));
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		setValue(value);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		setValue(value);
	}

	public void setValue(int value) {
		this.value = Math.max(minValue, Math.min(maxValue, value));
		inputText.setText(String.valueOf(this.value));
	}

	public int getValue() {
		return value;
	}

	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		}
	}

	void changeValueByOne(boolean increment) {
		setValue(increment ? value + 1 : value - 1);
	}

	void startLongPressChange(boolean increment, long delayMillis) {
		longPressIncrement = increment;
		removeCallbacks(longPressStep);
		postDelayed(longPressStep, delayMillis);
	}

	/** Takes the typed number, clamped to the range; anything else restores the shown value. */
	void validateInput(View view) {
		try {
			setValue(Integer.parseInt(inputText.getText().toString().trim()));
		} catch (NumberFormatException e) {
			setValue(value);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(longPressStep);
		}
		return super.dispatchTouchEvent(event);
	}
}
