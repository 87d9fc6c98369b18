package com.zalbera.lib.widget.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items turned by dragging and flinging. The wheel always comes to rest with one
 * item in the middle: that item is selected and reported by onWheelSelected. setItemIndex turns it
 * without a report. offset is the scrolled distance: item i is in the middle at i * itemHeight.
 */
public abstract class AbstractWheelPicker extends View {
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SCROLLING = 2;

	public interface OnWheelChangeListener {
		void onWheelScrolling(float deltaX, float deltaY);

		void onWheelSelected(int index, String data);

		void onWheelScrollStateChanged(int state);
	}

	protected List<String> data = new ArrayList<String>();
	protected int itemIndex;
	protected int itemHeight;
	protected int offset;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected OnWheelChangeListener listener;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private float lastY;
	private int scrollState = SCROLL_STATE_IDLE;

	public AbstractWheelPicker(Context context) {
		this(context, null);
	}

	public AbstractWheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minimumVelocity = config.getScaledMinimumFlingVelocity();
		maximumVelocity = config.getScaledMaximumFlingVelocity();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		// a row is twice the text size high
		itemHeight = (int) Math.ceil(paint.getTextSize() * 2);
	}

	public void setData(List<String> data) {
		this.data = new ArrayList<String>(data);
		setItemIndex(Math.min(itemIndex, Math.max(0, this.data.size() - 1)));
		requestLayout();
	}

	/**
	 * Turns the wheel to item index (clamped to the data) at once, without a report.
	 */
	public void setItemIndex(int index) {
		scroller.forceFinished(true);
		itemIndex = Math.max(0, Math.min(index, data.size() - 1));
		offset = itemIndex * itemHeight;
		invalidate();
	}

	public int getItemIndex() {
		return itemIndex;
	}

	public void setOnWheelChangeListener(OnWheelChangeListener listener) {
		this.listener = listener;
	}

	private int maxOffset() {
		return Math.max(0, data.size() - 1) * itemHeight;
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onWheelScrollStateChanged(state);
			}
		}
	}

	private void scrollBy(int dy) {
		int to = Math.max(0, Math.min(offset + dy, maxOffset()));
		if (to != offset) {
			if (listener != null) {
				listener.onWheelScrolling(0, to - offset);
			}
			offset = to;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			lastY = event.getY();
			setScrollState(SCROLL_STATE_DRAGGING);
			break;
		case MotionEvent.ACTION_MOVE:
			// dragging up brings later items to the middle
			scrollBy((int) (lastY - event.getY()));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			setScrollState(SCROLL_STATE_SCROLLING);
			if (Math.abs(velocity) > minimumVelocity) {
				scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
				// ends on an item
				int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
				scroller.setFinalY(Math.max(0, Math.min(end, maxOffset())));
			} else {
				snap();
			}
			invalidate();
			break;
		}
		return true;
	}

	private void snap() {
		int target = Math.round(offset / (float) itemHeight) * itemHeight;
		scroller.startScroll(0, offset, 0, target - offset, 200);
	}

	@Override
	public void computeScroll() {
		if (scrollState != SCROLL_STATE_SCROLLING) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			scrollBy(scroller.getCurrY() - offset);
			postInvalidate();
		} else if (offset % itemHeight != 0) {
			snap();
			postInvalidate();
		} else {
			setScrollState(SCROLL_STATE_IDLE);
			itemIndex = offset / itemHeight;
			if (listener != null && itemIndex < data.size()) {
				listener.onWheelSelected(itemIndex, data.get(itemIndex));
			}
		}
	}
}
