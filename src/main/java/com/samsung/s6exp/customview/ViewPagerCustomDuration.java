package com.samsung.s6exp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose smooth scrolls take setScrollDurationFactor times their usual time, and whose
 * paging by touch can be switched off with setPagingEnabled (setCurrentItem still pages).
 */
public class ViewPagerCustomDuration extends ViewPager {

	private ScrollerCustomDuration mScroller;
	private boolean mPagingEnabled = true;

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = postInitViewPager(this);
	}

	/**
	 * Puts a ScrollerCustomDuration in place of the pager's own scroller, keeping its
	 * interpolator.
	 */
	private static ScrollerCustomDuration postInitViewPager(ViewPager pager) {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			ScrollerCustomDuration custom = new ScrollerCustomDuration(pager.getContext(),
					(Interpolator) interpolator.get(null));
			scroller.set(pager, custom);
			return custom;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 1 is the pager's usual speed; 3 makes a page turn three times as long.
	 */
	public void setScrollDurationFactor(double scrollFactor) {
		mScroller.setScrollDurationFactor(scrollFactor);
	}

	public void setPagingEnabled(boolean enabled) {
		mPagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mPagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mPagingEnabled && super.onTouchEvent(ev);
	}

	private static class ScrollerCustomDuration extends Scroller {

		private double mScrollFactor = 1;

		ScrollerCustomDuration(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		void setScrollDurationFactor(double scrollFactor) {
			mScrollFactor = scrollFactor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
		}
	}
}
