/*
 * An auto-complete text field with a right-hand icon that switches the text between masked and
 * plain. It registers itself as its own TextWatcher, so the icon appears only while there is text.
 * passwordHidden tracks the masking state, and toggleIcon holds the drawable that goes back in the
 * right slot whenever the icon is shown.
 */
package com.zalbera.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import com.zalbera.rabbit.R;

public class PassEditText extends AutoCompleteTextView implements TextWatcher {

	private Drawable toggleIcon;
	private boolean passwordHidden = true;

	public PassEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PassEditText(Context context) {
		this(context, null);
	}

    public PassEditText(Context context, AttributeSet attrs) {
	    this(context, attrs, android.R.attr.editTextStyle);
    }

	private void init() {
		// Index 2 is the right drawable in left, top, right, bottom order. One set in XML is used,
		// otherwise the default icon.
		toggleIcon = getCompoundDrawables()[2];
		if (toggleIcon == null) {
			toggleIcon = getResources().getDrawable(R.drawable.ico_password_can);
		}
		// setCompoundDrawables draws nothing without bounds, so the intrinsic size is used.
		toggleIcon.setBounds(0, 0, toggleIcon.getIntrinsicWidth(), toggleIcon.getIntrinsicHeight());
		// The icon starts hidden until a text change shows it.
		setClearIconVisible(false);
		this.addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only reacts while the icon is shown, that is, while there is text.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Only x is tested. With a width of 400, right padding of 20 and an icon 40 wide,
				// a tap between 340 and 380 toggles.
				boolean touchable = event.getX() > getWidth() - getPaddingRight() - toggleIcon.getIntrinsicWidth() && (event.getX() < getWidth() - getPaddingRight());
				if (touchable) {
					if (passwordHidden) {
						setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						passwordHidden = false;//显示密码
						//取消显示密码图标
						Drawable passNo = getResources().getDrawable(R.drawable.ico_password_no);
						passNo.setBounds(0, 0, passNo.getIntrinsicWidth(), passNo.getIntrinsicHeight());
						// toggleIcon is updated so that a later text change re-shows the icon that
						// matches the state.
						toggleIcon = passNo;
						setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], passNo, getCompoundDrawables()[3]);
					} else {
						setTransformationMethod(PasswordTransformationMethod.getInstance());
						passwordHidden = true;//隐藏密码
					//	显示密码图标
						Drawable passCan = getResources().getDrawable(R.drawable.ico_password_can);
						passCan.setBounds(0, 0, passCan.getIntrinsicWidth(), passCan.getIntrinsicHeight());
						toggleIcon = passCan;
						setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], passCan, getCompoundDrawables()[3]);
					}

				}
			}
		}
		// The event still reaches the text view, so cursor placement and focus proceed.
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		// The other three drawables are kept as they are.
		Drawable right = visible ? toggleIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The icon is hidden whenever the text becomes empty, and shown again with the drawable
		// matching the current masking state.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
}
