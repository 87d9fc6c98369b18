package com.zalbera.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout whose first TextView child shows at most MAX_COLLAPSED_LINES lines until a tap
 * expands it; the next tap collapses it again, both with a height animation.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	static final int MAX_COLLAPSED_LINES = 3;
	static final int ANIMATION_DURATION = 300;

	TextView contentTextView;
	/** height of the whole view when collapsed */
	int collapsedHeight;
	/** height of everything but the text */
	int collapseOffset;
	boolean animating;
	boolean expanded;
	OnExpandStateChangeListener expandListener;
	private int fullTextHeight;
	private boolean relayout = true;

	public interface OnExpandStateChangeListener {
		void onExpandChanged(TextView textView, boolean isExpanded);
	}

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setOnClickListener(this);
	}

	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
		expandListener = listener;
	}

	public void setText(CharSequence text) {
		relayout = true;
		contentTextView.setText(text);
		requestLayout();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof TextView) {
				contentTextView = (TextView) getChildAt(i);
				contentTextView.setOnClickListener(this);
				break;
			}
		}
	}

	static void setContentHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout || contentTextView == null || animating) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		contentTextView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
			fullTextHeight = 0;
			return;
		}
		fullTextHeight = contentTextView.getMeasuredHeight();
		if (!expanded) {
			contentTextView.setMaxLines(MAX_COLLAPSED_LINES);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!expanded) {
			collapsedHeight = getMeasuredHeight();
			post(new ExpandRunnable(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (animating || fullTextHeight == 0) {
			return;
		}
		expanded = !expanded;
		final int from = getHeight();
		final int to = expanded ? fullTextHeight + collapseOffset : collapsedHeight;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation transformation) {
				int height = (int) (from + (to - from) * interpolatedTime);
				setContentHeight(contentTextView, height - collapseOffset);
				setContentHeight(ExpandableTextView.this, height);
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		animating = true;
		contentTextView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
		clearAnimation();
		startAnimation(animation);
	}
}
