/*
 * Progress bar that eases toward a target: setCurrentProgress only records the target, and each
 * onDraw advances the shown value by one step and requests another frame until the target is
 * reached.
 */
package com.zalbera.rabbit.person.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AutoProgress extends ProgressBar {

	private int displayedProgress = 0;
	private int targetProgress = 0;
	private int progressStep = 1;

	public AutoProgress(Context context) {
		super(context);
	}

	public AutoProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
	}

	public void setCurrentProgress(int currProgress  ) {
		targetProgress = currProgress;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The step is a hundredth of max when max exceeds 100, and 1 otherwise. Integer division
		// makes a max of 150 give 1 and a max of 1000 give 10.
		progressStep = getMax() > 100 ? getMax()/100
				: 1;
		// With step 10 and target 255, successive draws show 0, 10, ... 250. Displayed then
		// becomes 260, the else branch sets exactly 255, and the redraw loop stops.
		if(displayedProgress < targetProgress) {
			setProgress(displayedProgress);
			displayedProgress += progressStep;
			invalidate();
		} else {
			// A lowered target lands here too: the bar jumps straight to it while
			// displayedProgress keeps its higher value.
			setProgress(targetProgress);
		}
	}
}
