/*
 * Shows a three-question quiz in a pager, where the user may page on only after answering the
 * current question. qSelectedInfo holds one answer per question, and -1 means unanswered. After
 * the first layout pass, a callback draws the background and title and resizes the pager. A second
 * callback, run on the pager's own layout, then sets spacing, the adapter and the paging guard,
 * and registers a slide-in animation through addAnimInfo. reset hides the pager, returns it to the
 * first question and clears the answers.
 */
package com.samsung.s6exp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.ViewPagerCustomDuration;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class AcceFragment3 extends AnimationFragment {
	public ViewPagerCustomDuration viewPager;
	PagerAdapter mPagerAdapter;
	private int mCurPage = 0;
	/**
	 * One entry per question, in page order; its length must match the adapter's count of 3.
	 */
	public int[] qSelectedInfo;
	AbsoluteScaleView rootView;

	public static AcceFragment3 create(int pageNumber) {
		AcceFragment3 fragment = new AcceFragment3();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHandler = new Handler();
		qSelectedInfo = new int[] { -1, -1, -1 };
		final Activity activity = getActivity();
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.acce3,
				container, false);
		viewPager = (ViewPagerCustomDuration) rootView
				.findViewById(R.id.viewPager);
		ViewTreeObserverUtil utl = new ViewTreeObserverUtil(rootView);
		utl.startListen(new ViewTreeObserverUtil.CallBack() {

			@Override
			public void callback(View container) {

				rootView.setBg(R.drawable.acee3_bg, -1, AbsoluteScaleView.StrectMode.rate, true);
				TextView v1 = rootView.addTextView(activity, new PointF(51,
						146), R.string.acce3_main_text, 60, false, false, -1);
				v1.setTextColor(Color.parseColor("#a99e90"));
				rootView.resizeView(viewPager, new PointF(0, 210));

				ViewTreeObserverUtil pagerUtl = new ViewTreeObserverUtil(viewPager);
				pagerUtl.startListen(new ViewTreeObserverUtil.CallBack() {

					@SuppressLint("ClickableViewAccessibility")
					@Override
					public void callback(View container) {
						viewPager.setPagingEnabled(false);
						// Padding of 70 design units per side, scaled by mXRate, with
						// clipToPadding off, lets neighbouring pages show at the edges. E.g.
						// mXRate 1.5 gives 105 px of padding and a 45 px page margin.
						viewPager.setPadding((int) (70.0f * rootView.mXRate),
								0, (int) (70.0f * rootView.mXRate), 0);
						viewPager.setClipToPadding(false);

						viewPager
								.setPageMargin((int) (30.0f * rootView.mXRate));

						mPagerAdapter = new PagerAdapter(
								getChildFragmentManager());

						viewPager.setAdapter(mPagerAdapter);
						// Kept hidden until the registered slide-in animation shows it.
						viewPager.setVisibility(View.INVISIBLE);
						viewPager
								.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

									// paging is allowed only once the current question has an answer
									@Override
									public void onPageSelected(int position) {
										// E.g. with answers {2, -1, -1}, landing on page 1 turns
										// paging off until that question's entry changes from -1.
										viewPager
												.setPagingEnabled((qSelectedInfo[position]) != -1);
									}

									@Override
									public void onPageScrolled(int arg0,
											float arg1, int arg2) {

									}

									@Override
									public void onPageScrollStateChanged(int arg0) {

									}

								});
						// Slides the pager in from one root width to the right over 300 ms;
						// fillAfter holds its final place.
						setPositionAnimation2(viewPager, 300, 0);
					}

				});
			}
		});
		return rootView;
	}

	@Override
	public boolean resetAnimation() {
		// Clears the quiz only when the base reset reports that it did something.
		if (super.resetAnimation()) {
			reset();
			return true;
		}
		return false;
	}

	public void reset() {
		try {
			viewPager.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0, false);
			// Reads the old answers before they are replaced below, so each answered question's
			// fragment, fetched or recreated through the adapter, gets toggleImageChange(-1).
			for (int i = 0; i < qSelectedInfo.length; i++) {
				if (qSelectedInfo[i] != -1)
					((AcceFragment3Question) mPagerAdapter.instantiateItem(
							viewPager, i)).toggleImageChange(-1);
			}
			qSelectedInfo = new int[] { -1, -1, -1 };
			// Any exception, such as when the views do not exist yet, ends the reset silently at
			// that step.
			viewPager.setPagingEnabled(false);
		} catch (Exception e) {

		}
	}

	private void setPositionAnimation2(View v, long duration, long offset) {
		TranslateAnimation move2 = new TranslateAnimation(rootView.getWidth(),
				0, 0, 0);
		move2.setFillAfter(true);
		move2.setInterpolator(new AccelerateInterpolator(0.4f));
		move2.setDuration(duration);
		move2.setStartOffset(offset);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = move2;
		addAnimInfo(info);
	}

	/**
	 * A state adapter that creates each question fragment by its position; fragments come back
	 * through instantiateItem when reset needs them.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return AcceFragment3Question.create(position);
		}

		@Override
		public int getCount() {
			// Must stay equal to the length of qSelectedInfo, which is indexed by page position.
			return 3;
		}
	}
}
