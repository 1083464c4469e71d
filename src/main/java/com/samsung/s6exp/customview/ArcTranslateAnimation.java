package com.samsung.s6exp.customview;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view from (fromXDelta, fromYDelta) to (toXDelta, toYDelta), in pixels from its place,
 * along a quadratic curve that first drops to the end's height and then runs into the end, so
 * the path bows instead of running straight. Duration, offset and interpolator are the
 * caller's.
 */
public class ArcTranslateAnimation extends Animation {

	private final PointF mStart;
	private final PointF mControl;
	private final PointF mEnd;

	public ArcTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		mStart = new PointF(fromXDelta, fromYDelta);
		mControl = new PointF(fromXDelta, toYDelta);
		mEnd = new PointF(toXDelta, toYDelta);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float p = interpolatedTime;
		float q = 1 - p;
		float dx = q * q * mStart.x + 2 * p * q * mControl.x + p * p * mEnd.x;
		float dy = q * q * mStart.y + 2 * p * q * mControl.y + p * p * mEnd.y;
		t.getMatrix().setTranslate(dx, dy);
	}
}
