/*
 * A ScrollView that reports scroll changes to a listener. When a drag reaches the top or bottom
 * edge, it moves its first child by half the finger's movement and, while pulling down, enlarges
 * an optional header view. On lift it animates both back. contentRect holds the content's resting
 * bounds, and an empty rect means nothing has moved. The first move at an edge only records those
 * bounds; later moves shift the content.
 */
package com.zalbera.lib.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private float lastY;
	private float lastX;
	private View topScaleView;
	private View contentView;
	/**
	 * Captured on the first move at an edge and emptied by restoreContentPosition; isContentMoved
	 * relies on that.
	 */
	private Rect contentRect = new Rect();
	/**
	 * The header's bounds before any enlarging; they are the denominators of the scale factors.
	 */
	private Rect scaleRect = new Rect();
	/**
	 * These four edges start at scaleRect and grow outward by the same step on each downward move.
	 */
	int scaleTop;
	int scaleBottom;
	int scaleLeft;
	int scaleRight;
	/**
	 * The content top after the previous move, used to measure each move's growth.
	 */
	private int lastTop;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollViewListener scrollViewListener = null;

	/**
	 * @param scrollViewListener
	 *            the scrollViewListener to set
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child bounces; with no children, onTouchEvent falls back to plain
			// ScrollView.
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			return handleTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		intercepted = super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event is never intercepted, so children still get taps; later events follow
			// ScrollView's decision.
			intercepted = false;
			break;

		default:
			break;
		}
		return intercepted;
	}

	/**
	 * 滚动出界的时候，内容回弹和头部缩放的处理
	 */
	public boolean handleTouchEvent(MotionEvent ev) {
		boolean handled = false;
		// ScrollView scrolls first; the bounce logic is layered on its result.
		handled = super.onTouchEvent(ev);
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = lastY - ev.getY();
			// The float is cast before dividing: a deltaY of -31.7 becomes -31, then -15, so the
			// content moves down 15 px.
			int distance = (int) deltaY / 2;
			lastY = ev.getY();
			if (isAtScrollEdge()) {
				// The first edge move only records bounds and breaks, so no offset is applied on
				// that event.
				if (contentRect.isEmpty()) {
					contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
					if (topScaleView != null) {
						scaleRect.set(topScaleView.getLeft(), topScaleView.getTop(), topScaleView.getRight(),
								topScaleView.getBottom());
						scaleLeft = scaleRect.left;
						scaleTop = scaleRect.top;
						scaleRight = scaleRect.right;
						scaleBottom = scaleRect.bottom;
					}
					break;
				}
				int newTop = contentView.getTop() - distance;
				contentView.layout(contentView.getLeft(), newTop, contentView.getRight(), contentView.getBottom()
						- distance);
				// 缩小开始
				if (topScaleView != null && distance < 0) {
					int top = 0, bottom = 0, left = 0, right = 0;
					// The growth is the content's drop since the last move divided by 6. With a
					// top going from 60 to 90, that is 30 / 6 = 5, so the header widens 5 px on
					// each side. It is 0 when moving up or when lastTop is still 0.
					int contentViewHeight = contentView.getTop() - lastTop;
					contentViewHeight = contentViewHeight / 6;

					right = (contentViewHeight <= 0 || lastTop == 0) ? 0 : contentViewHeight;
					left = (contentViewHeight <= 0 || lastTop == 0) ? 0 : contentViewHeight;
					top = (contentViewHeight <= 0 || lastTop == 0) ? 0 : contentViewHeight;
					bottom = (contentViewHeight <= 0 || lastTop == 0) ? 0 : contentViewHeight;

					scaleRight += right;
					scaleLeft -= left;
					scaleTop -= top;
					scaleBottom += bottom;

					float sacleYI = 1;
					float sacleXI = 1;
					// The scale is the current width over the original: 100 px growing to 110
					// gives 1.1. A zero width keeps the scale at 1.
					if (scaleRect.right - scaleRect.left != 0)
						sacleXI = ((float) (scaleRight - scaleLeft) / (float) (scaleRect.right - scaleRect.left));

					if (scaleRect.bottom - scaleRect.top != 0)
						sacleYI = ((float) (scaleBottom - scaleTop) / (float) (scaleRect.bottom - scaleRect.top));

					topScaleView.setScaleY(sacleYI);
					topScaleView.setScaleX(sacleXI);

					// Integer division: a content top of 90 shifts the header down by 22.
					topScaleView.setTranslationY(contentView.getTop() / 4);
				}
				lastTop = contentView.getTop();//记录上一次内容视图的顶部位置
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only an up event restores the position.
			if (isContentMoved()) {
				restoreContentPosition();
			}
			break;

		}
		return handled;
	}

	public void restoreContentPosition() {
		// A 200 ms translate animation is started before the view is laid out back at its resting
		// bounds.
		TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
		animation.setDuration(200);
		contentView.startAnimation(animation);

		contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
		// Emptying the rect makes isContentMoved false and lets the next edge drag capture bounds
		// again.
		contentRect.setEmpty();

		if (topScaleView != null) {
			ObjectAnimator oaWidth = ObjectAnimator.ofFloat(topScaleView, "scaleX", topScaleView.getScaleX(), 1).setDuration(200);
			ObjectAnimator oaHeight = ObjectAnimator.ofFloat(topScaleView, "scaleY", topScaleView.getScaleY(), 1).setDuration(200);
			// The header animates back to scale 1 and to a translation equal to its original top.
			ObjectAnimator oaTop = ObjectAnimator.ofFloat(topScaleView, "translationY", topScaleView.getTranslationY(), scaleRect.top).setDuration(200);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(oaWidth, oaHeight, oaTop);
			set.start();
		}
	}

	public boolean isContentMoved() {
		return !contentRect.isEmpty();
	}

	/**
	 * 判断是否在滚动边界 边界：刚开始滚动状态和到底部状态
	 */
	public boolean isAtScrollEdge() {
		// maxScrollY is the largest scroll offset, so the edge means the scroll is at 0 or at maxScrollY.
		int maxScrollY = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		// With content 1000 px tall in an 800 px view, maxScrollY is 200, so only exactly 0 or 200
		// counts as an edge.
		if (scrollY == maxScrollY || scrollY == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setTopScaleView(View topScaleView) {
		this.topScaleView = topScaleView;
	}

	public interface ScrollViewListener {
		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}

}
