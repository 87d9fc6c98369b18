package com.zalbera.rabbit.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that a drag from the tracked edge slides the content away and
 * finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
	/** Swipe mode 1: a drag must start on the edge itself. */
	public static final int MODE_EDGE = 1;
	/** Swipe mode 2: a drag may start anywhere within the edge size from the tracked edge. */
	public static final int MODE_EDGE_SIZE = 2;
	/** Part of the width past which a released drag finishes the activity. */
	private static final float FINISH_THRESHOLD = 0.3f;

	private final ViewDragHelper dragHelper;
	private Activity activity;
	private View contentView;
	private int edgeFlags = ViewDragHelper.EDGE_LEFT;
	private boolean enableGesture = true;
	private int swipeMode = MODE_EDGE;
	private int edgeSize;
	private int trackingEdge;
	private float scrollPercent;

	/** Told of a swipe's state, its progress (1 once the content is fully out) and its end. */
	public interface SwipeListener {
		void onStateChanged(int state);

		void onScroll(int edgeFlag, float scrollPercent);

		void onScrollFinished();
	}

	public SwipeBackLayout(Context context) {
		super(context);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(edgeFlags);
		edgeSize = dragHelper.getEdgeSize();
	}

	/** Moves the activity's content into this layout. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		contentView = content;
		decor.addView(this);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
		dragHelper.setEdgeTrackingEnabled(edgeFlags);
	}

	public void setEnableGesture(boolean enable) {
		enableGesture = enable;
	}

	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	public void setEdgeSize(int size) {
		edgeSize = size;
	}

	/** Slides the content out to the side of the tracked edge and finishes the activity. */
	public void scrollToFinishActivity() {
		trackingEdge = (edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0 ? ViewDragHelper.EDGE_RIGHT
				: ViewDragHelper.EDGE_LEFT;
		int left = trackingEdge == ViewDragHelper.EDGE_RIGHT ? -getWidth() : getWidth();
		if (contentView == null || !dragHelper.smoothSlideViewTo(contentView, left, 0)) {
			finishActivity();
		} else {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void finishActivity() {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}

	/** Which edge a touch at x may start a drag from, or 0. */
	private int edgeAt(float x) {
		if ((edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && x <= edgeSize) {
			return ViewDragHelper.EDGE_LEFT;
		}
		if ((edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
			return ViewDragHelper.EDGE_RIGHT;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enableGesture) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && swipeMode == MODE_EDGE_SIZE) {
			trackingEdge = edgeAt(event.getX());
		}
		try {
			return dragHelper.shouldInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enableGesture) {
			return false;
		}
		dragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			if (view != contentView) {
				return false;
			}
			if (swipeMode == MODE_EDGE_SIZE) {
				return trackingEdge != 0;
			}
			for (int edge : new int[] {ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_RIGHT}) {
				if ((edgeFlags & edge) != 0 && dragHelper.isEdgeTouched(edge, pointerId)) {
					trackingEdge = edge;
					return true;
				}
			}
			return false;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return child.getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			if (trackingEdge == ViewDragHelper.EDGE_RIGHT) {
				return Math.min(0, Math.max(left, -child.getWidth()));
			}
			return Math.max(0, Math.min(left, child.getWidth()));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			scrollPercent = Math.abs((float) left / changedView.getWidth());
			if (scrollPercent >= 1) {
				finishActivity();
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			int left = 0;
			if (trackingEdge == ViewDragHelper.EDGE_RIGHT) {
				left = xvel < 0 || scrollPercent > FINISH_THRESHOLD ? -width : 0;
			} else {
				left = xvel > 0 || scrollPercent > FINISH_THRESHOLD ? width : 0;
			}
			dragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}
}
