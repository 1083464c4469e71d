/*
 * Shows a vertical pager of four fragments under a scaled overlay holding a header, share and back
 * buttons, and one navigation dot per page. When paging comes to rest, the current fragment's
 * animation starts, its neighbours are reset, and any open dialog closes. Back first closes an
 * overlay, then steps back through the sub-fragment stacks on pages 0 and 3 or closes an open
 * popup, and otherwise ends the screen with a slide-down transition.
 */
package com.samsung.s6exp.de;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.ViewPagerVerticalCustomDuration;
import com.samsung.s6exp.fragment.AnimationFragment;
import com.samsung.s6exp.fragment.CarmeraFragment1;
import com.samsung.s6exp.fragment.CarmeraFragment21;
import com.samsung.s6exp.fragment.CarmeraFragment41;
import com.samsung.s6exp.fragment.CarmeraFragmentDisplayMain;
import com.samsung.s6exp.fragment.ReadyFragment;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.OnSwipeTouchListener;

public class CarmeraActivity extends BaseActivity {
	AbsoluteScaleView mAbsoluteScaleView;
	public ViewPagerVerticalCustomDuration mViewPager;
	PagerAdapter mAdapter;
	/**
	 * The current page, taken from the optional "position" intent extra; it defaults to 0 when
	 * there are no extras or no such key.
	 */
	public int mPosition = 0;
	OnSwipeTouchListener onSwipe;

	@Override
	void create(Bundle savedInstanceState) {
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			mPosition = bd.containsKey("position") ? bd.getInt("position")
					: 0;
		}
		initUI();
	}

	/**
	 * Rebuilt in naviChange with the current page's color each time the page changes.
	 */
	private ColorFilter mColorFilter;
	@SuppressLint("ClickableViewAccessibility")
	private void initUI() {
		setContentView(R.layout.design_main);

		mAbsoluteScaleView = (AbsoluteScaleView) findViewById(R.id.scaleView);
		mViewPager = (ViewPagerVerticalCustomDuration) findViewById(R.id.viewPager);
		mViewPager.setOnTouchListener(onSwipe);
		mAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		// Selecting a page only updates the dots; animations wait until scrolling has gone idle.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				naviChange(mPosition);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// preDragEvent holds the previous scroll state, so the two branches tell a settled
				// page change from a drag released without moving to another page.
				if (mPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
					// On page 0, reaching idle after settling means the pager landed on a page,
					// which is handled the same way as on other pages.
					if (preDragEvent == ViewPager.SCROLL_STATE_SETTLING) {
						fragmentAnimation(mPosition);
						fragmentAnimReset(mPosition);
						hideCustomDialog();
					} else if (preDragEvent == ViewPager.SCROLL_STATE_DRAGGING
							&& System.currentTimeMillis() - preDragEventTime < Define.VERTICAL_VIEWPAGER_DRAG_DOWN_DETECT) {
						// a quick drag on the first page closes the screen
						finish();
						overridePendingTransition(R.anim.slide_out_down,
								R.anim.slide_in_down);
					}
				} else {
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						fragmentAnimation(mPosition);
						fragmentAnimReset(mPosition);
						hideCustomDialog();
					}
				}
				// The time is stamped only when dragging begins, so the quick-drag check measures
				// from the start of the gesture.
				if (preDragEvent != ViewPager.SCROLL_STATE_DRAGGING
						&& state == ViewPager.SCROLL_STATE_DRAGGING) {
					preDragEventTime = System.currentTimeMillis();
				}
				preDragEvent = state;
			}
		});
		mViewPager.setCurrentItem(mPosition);
	}

	private long preDragEventTime = 0;
	private int preDragEvent = 0;

	@Override
	public void onBackPressed() {
		// Replaces the base exit dialog with handleBack's stepwise behaviour.
		handleBack();
	}

	@Override
	public void mOnClick(View v) {
		// 1000 and 1001 are the ids given to the share and back buttons in onViewTree.
		switch (v.getId()) {
		case 1000:
			showShare(CarmeraActivity.class.getSimpleName());
			break;
		case 1001:
			handleBack();
			break;
		}
	}

	private void handleBack() {
		if (isShowDialog)
			hideCustomDialog();
		else {
			// Gets the fragment the pager holds for the current page, creating it if needed, and
			// casts it to the class that page uses.
			AnimationFragment fragment = (AnimationFragment) mAdapter
					.instantiateItem(mViewPager, mPosition);
			// Pages 0 and 3 hold sub-fragment stacks. A running sub-fragment popup is closed
			// first, then the stack steps back one level, and the screen ends only once the stack
			// is empty.
			if (mPosition == 0) {
				CarmeraFragment1 fragment1 = (CarmeraFragment1) fragment;
				LogUtil.W("is" + fragment.isStart);
				if (fragment1.isBackStack()) {
					if (fragment1.currentSubFragment.isStart) {
						fragment1.currentSubFragment.popup();
					} else {
						fragment1.backStack();
					}
				} else {
					end();
				}
			} else if (mPosition == 3) {
				CarmeraFragmentDisplayMain fragmentDisplayMain = (CarmeraFragmentDisplayMain) fragment;
				LogUtil.W("is" + fragment.isStart);
				if (fragmentDisplayMain.isBackStack()) {
					if (fragmentDisplayMain.currentSubFragment.isStart) {
						LogUtil.W("is 111111111");
						fragmentDisplayMain.currentSubFragment.popup();
					} else {
						LogUtil.W("is 222222222222");
						fragmentDisplayMain.backStack();
					}
				} else {
					LogUtil.W("is 333333333333");
					end();
				}
			} else {
				LogUtil.W("isstart:" + fragment.isStart + " postion:"
						+ mPosition);
				// Other pages just close an open popup before the screen can end.
				if (fragment.isStart) {
					fragment.popup();
				} else {
					end();
				}
			}
		}
	}

	private void end() {
		finish();
		overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
	}

	@Override
	public void onViewTree(Size rootViewSize) {

		// Fit mode scales the 720x1280 design canvas into the view; all coordinates below are in
		// canvas units.
		mAbsoluteScaleView.setBgSize(720, 1280,
				AbsoluteScaleView.StrectMode.fit);

		mAbsoluteScaleView.addView(R.drawable.top_shadow, new PointF(216, 0),
				false, false);
		mAbsoluteScaleView.addView(R.drawable.navi_shadow, new PointF(562, 257),
				false, false);

		// Tapping the logo closes the screen with the same transition as end().
		mAbsoluteScaleView.addView(R.drawable.sub_logo, new PointF(50, 40),
				false, false, 1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_out_down,
								R.anim.slide_in_down);
					}
				});
		mAbsoluteScaleView.addBtn(mActivity, R.drawable.share_btn,
				1000, new PointF(530, 30), false, false);
		mAbsoluteScaleView.addView(R.drawable.top_btn_gap,
				new PointF(624, 30), false, false);
		mAbsoluteScaleView.addBtn(mActivity, R.drawable.back_btn,
				1001, new PointF(626, 30), false, false);

		float gap = 71f;

		// One dot per adapter page, so changing getCount changes the dots too.
		mNaviViews = new View[mAdapter.getCount()];
		float[] xy = new float[mAdapter.getCount()];

		int val, i;
		float cenY;
		final float H = 1280f;

		// navigation dots are centered vertically around the middle of the screen
		if (mAdapter.getCount() % 2 == 0) {
			// Even count, for 4 pages: val=2 and cenY=675.5 give 604.5 and 533.5 for indices 1 and
			// 0. Then cenY=604.5 gives 675.5 and 746.5 for 2 and 3, so the dots sit 71 apart and
			// straddle 640.
			val = (mAdapter.getCount() / 2);
			cenY = (H / 2) + gap / 2 ;
			for (i = val - 1; i >= 0; i--) {
				xy[i] = cenY - (val - i) * gap ;
			}
			cenY = (H / 2) - gap / 2 ;
			for (i = val; i < mAdapter.getCount(); i++) {
				xy[i] = cenY + (i - (val - 1)) * gap;
			}
		} else {
			// Odd count, for 3 pages: the middle dot is at 629.5 and the others at 558.5 and
			// 700.5.
			val = (mAdapter.getCount() / 2);
			cenY = (H / 2) - 10.5f;
			xy[val] = cenY;
			for (i = val - 1; i >= 0; i--) {
				xy[i] = cenY - (val - i) * gap;
			}
			for (i = val + 1; i < mAdapter.getCount(); i++) {
				xy[i] = cenY + (i - val) * gap;
			}
		}

		for (i = 0; i < xy.length; i++) {
			mNaviViews[i] = mAbsoluteScaleView.addView(R.drawable.navi_off,
					new PointF(670, xy[i]), false, false, 2);
		}

		// mNaviViews is null until this method runs, so naviChange calls made earlier return
		// without effect; this call highlights the first page.
		naviChange(mPosition);

		// The first page's animation starts after an 800 ms delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragmentAnimation(mPosition);
			}
		}, 800);
	}
	
	private void fragmentAnimation(int position) {
		AnimationFragment fragment = (AnimationFragment) mAdapter
				.instantiateItem(mViewPager, position);
		fragment.startAnimation();
	}
	
	/**
	 * Resets the pages on either side so their animation replays when they are reached. Pages 0
	 * and 3 also unwind their sub-fragment stacks first.
	 */
	private void fragmentAnimReset(int position) {
		if (position - 1 >= 0) {
			AnimationFragment fragment = (AnimationFragment) mAdapter
					.instantiateItem(mViewPager, position - 1);
			if (position - 1 == 0)
				((CarmeraFragment1) fragment).backStack();
			if (position - 1 == 3)
				((CarmeraFragmentDisplayMain) fragment).backStack();
			fragment.resetAnimation();
		}
		if (position + 1 < mAdapter.getCount()) {
			AnimationFragment fragment = (AnimationFragment) mAdapter
					.instantiateItem(mViewPager, position + 1);
			if (position + 1 == 0)
				((CarmeraFragment1) fragment).backStack();
			if (position + 1 == 3)
				((CarmeraFragmentDisplayMain) fragment).backStack();
			fragment.resetAnimation();
		}
	}

	/**
	 * Gives each of the four pages its own highlight color; any other index falls back to black.
	 */
	private int getNaviColor(int position) {
		int color = Color.BLACK;
		switch (position) {
		case 0:
			color = Color.parseColor("#14c2f4");
			break;
		case 1:
			color = Color.parseColor("#02bddc");
			break;
		case 2:
			color = Color.parseColor("#02bddc");
			break;
		case 3:
			color = Color.parseColor("#0096ff");
			break;
		}
		return color;
	}

	/**
	 * Multiplying by white leaves the dot drawable's colors unchanged, which is how inactive dots
	 * are shown.
	 */
	private ColorFilter mClearColorFilter = new PorterDuffColorFilter(
			Color.WHITE, PorterDuff.Mode.MULTIPLY);
	private View[] mNaviViews;

	private void naviChange(int index) {
		if (null == mNaviViews)
			return;
		for (int i = 0; i < mNaviViews.length; i++) {
			if (i == index) {
				mColorFilter = new PorterDuffColorFilter(
						getNaviColor(index), PorterDuff.Mode.MULTIPLY);
				// mutate gives each dot its own drawable state, so the filter does not spread to
				// other views that share the same drawable.
				mNaviViews[i].getBackground().mutate()
						.setColorFilter(mColorFilter);
			} else {
				mNaviViews[i].getBackground().mutate()
						.setColorFilter(mClearColorFilter);
			}
		}
	}

	private class PagerAdapter extends FragmentStatePagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Indices 0 to 3 each get a specific fragment class; any other index gets a
			// ReadyFragment.
			if (position == 0)
				return CarmeraFragment1.create(position);
			else if (position == 1)
				return CarmeraFragment21.create(position);
			else if (position == 2)
				return CarmeraFragment41.create(position);
			else if (position == 3)
				return CarmeraFragmentDisplayMain.create(position);
			return ReadyFragment.create(position);
		}

		@Override
		public int getCount() {
			// Also sets the number of dots, and handleBack assumes positions 0 and 3 hold the
			// stacked fragments.
			return 4;
		}
	}
}
