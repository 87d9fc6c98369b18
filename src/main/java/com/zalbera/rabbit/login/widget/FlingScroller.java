/*
 * Computes scroll positions over time. startScroll moves by a fixed offset over a given duration.
 * fling derives duration and distance from a velocity, clamps the target to bounds and follows a
 * sampled deceleration curve. The caller starts one of these, then calls computeScrollOffset each
 * frame and reads getCurrY. It returns true while it updated a position, including on the call
 * that sets finished. The static block builds the curve tables once for all instances.
 */
package com.zalbera.rabbit.login.widget;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
	/**
	 * ln 0.75 / ln 0.9 is about 2.73, used as an exponent in the fling's duration and distance.
	 */
	private static float SPLINE_DECELERATION = (float) (Math.log(0.75) / Math
			.log(0.9));
	/* 惯性滑动距离系数 */
	private static float DISTANCE_COEFF = 800.0f;
	private static float START_TENSION = 0.4f; /* 开始张力 */
	private static float END_TENSION = 1.0f - START_TENSION; /* 结束张力 */
	/**
	 * Holds the normalized distance covered at time fractions 0, 0.01, up to 1.0; mode 1
	 * interpolates linearly between neighbouring entries.
	 */
	private static final float[] SPLINE_POSITION = new float[101];
	private static float SPLINE_SCALE;
	private static float SPLINE_NORMALIZATION;
	/**
	 * 0 means startScroll and 1 means fling; any other value leaves the position unchanged while
	 * time runs.
	 */
	private int mMode;
	private int mStartX;
	private int mStartY;
	private int mFinalX;
	private int mFinalY;
	private int mMinX;
	private int mMaxX;
	private int mMinY;
	private int mMaxY;
	private int mCurrX;
	private int mCurrY;
	private long mStartTime;
	private int mDuration;
	/**
	 * With a duration of 0 this becomes Infinity, but computeScrollOffset then goes straight to
	 * the final position, since timePassed < 0 is false.
	 */
	private float mDurationReciprocal;
	private float mDeltaX;
	private float mDeltaY;
	private boolean mFinished;
	private Interpolator mInterpolator;
	private float mCurrVelocity;
	private final float mPhysicalCoeff;
	private float mFlingFriction;
	private boolean mFlywheel;
	static {
		float start = 0.0f;
		// For each sample, a binary search looks for the curve parameter whose x value is within
		// 1e-5 of idx/100, then stores the y value. start is not reset between samples; x grows
		// with the parameter, so each search begins at the previous answer.
		for (int idx = 0; idx <= SPLINE_POSITION.length - 1; idx++) {
			final float viewPort = (float) idx / (float) (SPLINE_POSITION.length - 1);
			float end = 1.0f;
			while (true) {
				final float coefficient = start + (end - start) / 2.0f;
				final float firstTerm = 3.0f * coefficient * (1.0f - coefficient);
				final float secondTerm = coefficient * coefficient * coefficient;
				// x of a cubic Bézier with inner control points START_TENSION and END_TENSION. The
				// y value stored above uses inner points 1 and 1, which gives 3c(1-c)+c³.
				final float value = firstTerm * ((1.0f - coefficient) * START_TENSION +
						coefficient * END_TENSION) + secondTerm;
				if (Math.abs(value - viewPort) < 1e-05) {
					SPLINE_POSITION[idx] = firstTerm + secondTerm;
					break;
				} else if (value > viewPort) {
					end = coefficient;
				} else {
					start = coefficient;
				}
			}
		}
		// The last sample is forced to exactly 1, so a fling can reach its final position.
		SPLINE_POSITION[SPLINE_POSITION.length - 1] = 1.0f;
		SPLINE_SCALE = 8.0f;
		SPLINE_NORMALIZATION = 1.0f;
		// Normalization is set to 1 first so that splineFlingPosition(1) returns the raw value.
		// Its inverse then scales that call to exactly 1.
		SPLINE_NORMALIZATION = 1.0f / splineFlingPosition(1.0f);
	}

	public FlingScroller(Context ctx, Interpolator interpolator) {
		this(ctx, interpolator, true);
	}

	public FlingScroller(Context ctx, Interpolator interpolator, boolean flywheel) {
		mFinished = true;
		mInterpolator = interpolator;
		// Density times 160 gives screen pixels per inch, so the deceleration scales with the
		// display.
		mPhysicalCoeff = ctx.getResources().getDisplayMetrics().density * 160.0f;
		mFlingFriction = computeDeceleration(ViewConfiguration.getScrollFriction());
		mFlywheel = flywheel;
	}

	private float computeDeceleration(float friction) {
		return 386.0878f * mPhysicalCoeff * friction;
	}

	public final boolean isFinished() {
		return mFinished;
	}

	public final void setFinished(boolean finished) {
		mFinished = finished;
	}

	public final int getCurrY() {
		return mCurrY;
	}

	public float getCurrVelocity() {
		// Speed falls linearly with elapsed milliseconds: the starting velocity minus friction × t
		// / 2000.
		return mCurrVelocity - (mFlingFriction * (float) elapsedTime()) / 2000.0f;
	}

	public final int getStartY() {
		return mStartY;
	}

	public final int getFinalY() {
		return mFinalY;
	}

	public boolean computeScrollOffset() {
		boolean result;
		if(mFinished) {
			result = false;
		} else {
			float displacement = 0.0f;
			int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
			if(timePassed < mDuration) {
				switch(mMode) {
				case 0: {
					// sc goes from 0 to 1 over the duration. Without an interpolator the viscous
					// curve of splineFlingPosition is used.
					final float sc = timePassed * mDurationReciprocal;
					if(mInterpolator == null) {
						displacement = splineFlingPosition(sc);
					} else {
						displacement = mInterpolator.getInterpolation(sc);
					}
					mCurrX = mStartX + Math.round(mDeltaX * displacement);
					mCurrY = mStartY + Math.round(displacement * mDeltaY);
					break;
				}
				/* 上下惯性滑动 */
				case 1: {
					final float t = (float) timePassed / mDuration;
					// t is below 1 here, so index is at most 99 and index + 1 stays in the table.
					// For example, t = 0.457 gives index 45 and lands 70% of the way between
					// samples 45 and 46.
					final int index = (int) (100 * t);
					final float tInf = index / 100.0f;
					final float dInf = SPLINE_POSITION[index];
					final float distanceCoef = (t - tInf) / ((index + 1) / 100.0f - tInf)
							* (SPLINE_POSITION[index + 1] - dInf) + dInf;
					mCurrX = mStartX + Math.round((mFinalX - mStartX) * distanceCoef);
					// Each coordinate is clamped to the fling bounds. The fling also ends early
					// once both coordinates equal the final point.
					mCurrX = Math.min(mCurrX, mMaxX);
					mCurrX = Math.max(mCurrX, mMinX);
					mCurrY = mStartY + Math.round(distanceCoef * (mFinalY - mStartY));
					mCurrY = Math.min(mCurrY, mMaxY);
					mCurrY = Math.max(mCurrY, mMinY);
					if(mCurrX == mFinalX && mCurrY == mFinalY) {
						mFinished = true;
					}
					break;
				}
				default:
					break;
				}
			} else {
				// Once the duration has passed, the position jumps to the final point and is
				// marked finished. True is still returned so the caller applies this last
				// position.
				mCurrX = mFinalX;
				mCurrY = mFinalY;
				mFinished = true;
			}
			result = true;
		}
		return result;
	}

	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mMode = 0;
		mFinished = false;
		mDuration = duration;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;
		mFinalX = startX + dx;
		mFinalY = startY + dy;
		mDeltaX = dx;
		mDeltaY = dy;
		mDurationReciprocal = 1.0f / mDuration;
	}

	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// 上一次惯性滑动未结束时叠加当前速度
		if(mFlywheel && !mFinished) {
			float oldVel = getCurrVelocity();
			float dx = mFinalX - mStartX;
			float dy = mFinalY - mStartY;
			// If the previous fling covered no distance, hyp is 0 and the old components are NaN.
			// Math.signum(NaN) never equals another signum, so no velocity is added.
			float hyp = FloatMath.sqrt(dx * dx + dy * dy);
			float oldVelocityX = dx / hyp * oldVel;
			float oldVelocityY = oldVel * (dy / hyp);
			if(Math.signum(velocityX) == Math.signum(oldVelocityX)
					&& Math.signum(velocityY) == Math.signum(oldVelocityY)) {
				velocityX = (int) (oldVelocityX + velocityX);
				velocityY = (int) (oldVelocityY + velocityY);
			}
		}
		mMode = 1;
		mFinished = false;
		float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
		mCurrVelocity = velocity;
		// With l = ln(0.4v/800), the duration is 1000·e^(l/(D-1)) ms and the distance is
		// 800·e^(l·D/(D-1)). For v = 2000, l = 0, which gives 1000 ms and 800 px. For v = 0, l is
		// -Infinity, so the duration and the distance are both 0.
		double l = Math.log(START_TENSION * velocity / DISTANCE_COEFF);
		mDuration = (int) (1000.0 * Math.exp(l / (SPLINE_DECELERATION - 1.0)));
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = startX;
		mStartY = startY;
		// A zero velocity avoids dividing by zero here; the distance is also 0, so the target
		// equals the start.
		float coeffX = velocity == 0.0f ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0.0f ? 1.0f : velocityY / velocity;
		int totalDistance = (int) (DISTANCE_COEFF * Math.exp(l
				* (SPLINE_DECELERATION / (SPLINE_DECELERATION - 1.0))));
		mMinX = minX;
		mMaxX = maxX;
		mMinY = minY;
		mMaxY = maxY;
		// The target is clamped to the bounds, and the curve in computeScrollOffset heads toward
		// this clamped point.
		mFinalX = Math.round(coeffX * totalDistance) + startX;
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);
		mFinalY = Math.round(coeffY * totalDistance) + startY;
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);
	}

	/**
	 * Stretches input 0–1 to 0–8. Below 1 it follows x − (1 − e^−x). From 1 on it approaches 1
	 * exponentially, with 0.36787945 = e^−1 joining the two pieces. SPLINE_NORMALIZATION then
	 * makes an input of 1 return 1.
	 */
	static float splineFlingPosition(float x) {
		float scaled = SPLINE_SCALE * x;
		return (scaled < 1.0f ? scaled - (1.0f - (float) Math.exp(-scaled))
				: (1.0f - (float) Math.exp(1.0f - scaled)) * (1.0f - 0.36787945f) + 0.36787945f)
				* SPLINE_NORMALIZATION;
	}

	/**
	 * Milliseconds since the last startScroll or fling, on the same animation clock as mStartTime.
	 */
	public int elapsedTime() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
	}
}
