/*
 * LinearLayout that infers soft keyboard visibility from changes in its measured height. It
 * reports each change once through the listener, and only while keyboardListening is true and a
 * listener is set.
 */
package com.zalbera.rabbit.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 监听软键盘的布局
 *
 */
public class MyLayout extends LinearLayout {
    private OnSoftKeyboardListener softKeyboardListener;
    private boolean keyboardShown = false;
    public boolean keyboardListening = false;

    public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (softKeyboardListener != null && keyboardListening)
        {
	        int newSize = View.MeasureSpec.getSize(heightMeasureSpec);     
	        // This is the height from the previous pass. On the first measure it is 0, so the
	        // shown branch cannot trigger.
	        int oldSize = getMeasuredHeight();
	        // A shrink of more than 100 px counts as the keyboard showing, and anything else that
	        // changes the height counts as hiding. Going from 1800 to 1100 (a difference of 700)
	        // reports shown; going back to 1800 (−700) reports hidden. keyboardShown stops repeat
	        // reports.
	        if ((oldSize - newSize) <= 100 && oldSize != newSize)
	        {
	            if (keyboardShown)
	            {
	                softKeyboardListener.onSoftKeyboardStateChanged(false);
	                keyboardShown = false;
	            }
	        }
	        else if (oldSize != newSize && !keyboardShown)
	        {
	            softKeyboardListener.onSoftKeyboardStateChanged(true);
	            keyboardShown = true;
	        }
        }
        // Runs in every case, so the layout is measured normally whether or not anything was
        // reported.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 设置软键盘状态监听
	 * 
	 */
	public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener)
	{
	    softKeyboardListener = onSoftKeyboardListener;
	}
	
	/**
	 * 软键盘状态变化的监听
	 * 
	 *
	 */
	public static interface OnSoftKeyboardListener {
	    /**
	     * 回调到外部
	     */
	    public void onSoftKeyboardStateChanged(boolean shown);
	}
}
