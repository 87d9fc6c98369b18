package com.zalbera.lib.widget.slidinglayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two children: the back view (first) and the front panel (second). Open, the panel starts
 * topViewHeight below the top and the back view shows above it; closed, the panel has slid down
 * out of sight. A vertical drag on the panel moves it and lets go to the nearer end. Progress
 * runs from 0 (open) to 1 (closed). A drag that starts on the exception view is left to it.
 */
public class SlidingLayout extends FrameLayout implements IsSlidingLayout {
	static final long DURATION = 250;

	public interface OnSlideListener {
		void onSlideProgress(float progress);
	}

	private int topViewHeight;
	private boolean canSlide;
	private boolean opened = true;
	private float offset = -1;
	private View exceptionView;
	private SlidingListener slidingListener;
	private OnSlideListener slideListener;
	private final int touchSlop;
	private float downY;
	private float downOffset;
	private boolean dragging;
	private boolean ignore;
	private ValueAnimator animator;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCanSlide(boolean canSlide) {
		this.canSlide = canSlide;
	}

	public void setTopViewHeight(int height) {
		topViewHeight = height;
		if (opened && animator == null) {
			moveTo(height);
		}
	}

	public void setExceptionView(View view) {
		exceptionView = view;
	}

	@Override
	public void setSlidingListener(SlidingListener listener) {
		slidingListener = listener;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	@Override
	public boolean isSlideOpened() {
		return opened;
	}

	@Override
	public void openSlide() {
		animateTo(topViewHeight);
	}

	@Override
	public void closeSlide() {
		animateTo(getHeight());
	}

	private View panel() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private float closedOffset() {
		return Math.max(getHeight(), topViewHeight + 1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		moveTo(offset < 0 ? topViewHeight : animator != null ? offset : opened ? topViewHeight : closedOffset());
	}

	private void moveTo(float y) {
		float to = Math.max(topViewHeight, Math.min(y, closedOffset()));
		if (to == offset) {
			return;
		}
		offset = to;
		View panel = panel();
		if (panel != null) {
			panel.setTranslationY(offset);
		}
		float progress = (offset - topViewHeight) / (closedOffset() - topViewHeight);
		if (slideListener != null) {
			slideListener.onSlideProgress(progress);
		}
		if (slidingListener != null) {
			slidingListener.onSlide(1 - progress);
		}
	}

	private void animateTo(final float target) {
		if (animator != null) {
			animator.cancel();
		}
		final boolean open = target <= topViewHeight;
		animator = ValueAnimator.ofFloat(offset < 0 ? topViewHeight : offset, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Float) animation.getAnimatedValue());
				if (animation.getAnimatedFraction() >= 1f) {
					settled(open);
				}
			}
		});
		animator.start();
	}

	private void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	private void settled(boolean open) {
		animator = null;
		opened = open;
		if (slidingListener != null) {
			if (open) {
				slidingListener.onSlideOpened();
			} else {
				slidingListener.onSlideClosed();
			}
		}
	}

	private boolean onExceptionView(MotionEvent ev) {
		if (exceptionView == null || exceptionView.getVisibility() != VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		exceptionView.getGlobalVisibleRect(rect);
		return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canSlide || panel() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downOffset = offset;
			dragging = false;
			ignore = ev.getY() < offset || onExceptionView(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (ignore) {
				return false;
			}
			float dy = ev.getY() - downY;
			// the panel's own content scrolls first
			if (Math.abs(dy) > touchSlop && !panel().canScrollVertically(dy > 0 ? -1 : 1)) {
				dragging = true;
				if (animator != null) {
					stopAnimation();
					downOffset = offset;
				}
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canSlide) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downOffset = offset;
			if (!ignore) {
				stopAnimation();
			}
			return !ignore;
		case MotionEvent.ACTION_MOVE:
			moveTo(downOffset + ev.getY() - downY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (offset - topViewHeight < (closedOffset() - topViewHeight) / 2) {
				openSlide();
			} else {
				closeSlide();
			}
			return true;
		default:
			return true;
		}
	}
}
