/*
 * Builds an accessory menu page of four scaled containers: three are category buttons that each
 * show a rolling strip of images, and the fourth holds a link image and a button that moves the
 * activity's pager to page 2. createView only inflates the layout, and a first-layout callback
 * adds all buttons, images and white covers. Once startAnimation runs, each of the three lanes
 * slides its current image out and the next one in, with staggered delays. When lane 2 finishes,
 * it advances the shared curIdx and posts to mUIHandler, which starts the next round for all
 * lanes. resetAnimation breaks this chain and restores the first images. A category click reports
 * the category to the activity, then grows the covers in a cascade before switching to page 1.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.AcceActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class AcceFragment1 extends AnimationFragment {
	/**
	 * Set in createView so the anonymous layout callback can pass the fragment to addBtn, where
	 * plain this would mean the callback object.
	 */
	AcceFragment1 acceFragment1;
	/**
	 * Holds the three category buttons, filled only inside the layout callback.
	 */
	Button[] btns;
	View view1InAnim;
	View view1;
	View view2InAnim;
	View view2;
	View view3InAnim;
	View view3;
	AbsoluteScaleView aview1;
	AbsoluteScaleView aview2;
	AbsoluteScaleView aview3;
	AbsoluteScaleView aview4;
	AcceActivity parentActivity;
	View viewBgCover1;
	View viewBgCover2;
	View viewBgCover3;
	View viewBgCover4;

	/**
	 * Delay before all three lanes restart, counted from the end of lane 2's slide-in.
	 */
	private final int m_anirollingDuration = 300;
	/**
	 * Pause added to every out-slide's start offset, after the slide duration itself.
	 */
	private final int m_anirollingDelay = 1000;
	/**
	 * Stagger between lanes: lane 1 waits this long, and lane 2 waits twice as long in restart
	 * rounds.
	 */
	private final int m_anirollDelay = 1500;
	/**
	 * Slide distance in design units, converted per container in setAnimChangeContent.
	 */
	private final float m_aniDistance = 700;
	private final int m_aniSlideDuration = 300;

	public static AcceFragment1 create(int pageNumber) {
		AcceFragment1 fragment = new AcceFragment1();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Latest out-slide and in-slide of each lane, indexed like the rows of res, kept so
	 * resetAnimation can detach their listeners.
	 */
	Animation[] lastOutAnim;
	Animation[] lastInAnim;
	/**
	 * One row per lane (containers 1 to 3) and four images per row, shown in column order and
	 * wrapping after the last.
	 */
	int[][] res = new int[][] {
			new int[] { R.drawable.acce1_view11, R.drawable.acce1_view12,
					R.drawable.acce1_view13, R.drawable.acce1_view14 },
			new int[] { R.drawable.acce1_view21, R.drawable.acce1_view22,
					R.drawable.acce1_view23, R.drawable.acce1_view24 },
			new int[] { R.drawable.acce1_view31, R.drawable.acce1_view32,
					R.drawable.acce1_view33, R.drawable.acce1_view34 } };
	/**
	 * Column of res now resting in every lane; all lanes read it, but only lane 2 advances it, so
	 * the lanes stay on the same column.
	 */
	int curIdx = 0;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created here, so resetAnimation returns false until createView has run once.
		lastOutAnim = new Animation[3];
		lastInAnim = new Animation[3];
		acceFragment1 = this;

		parentActivity = (AcceActivity) acceFragment1.getActivity();
		getActivity();
		final AbsoluteScaleView rootView = (AbsoluteScaleView) inflater
				.inflate(R.layout.acce1, container, false);

		btns = new Button[3];
		aview1 = (AbsoluteScaleView) rootView.findViewById(R.id.container1);
		aview2 = (AbsoluteScaleView) rootView.findViewById(R.id.container2);
		aview3 = (AbsoluteScaleView) rootView.findViewById(R.id.container3);
		aview4 = (AbsoluteScaleView) rootView.findViewById(R.id.container4);

		// Containers are sized and filled only after the first layout pass, so the view fields
		// below stay null until this callback runs.
		ViewTreeObserverUtil utl = new ViewTreeObserverUtil(rootView);
		utl.startListen(new ViewTreeObserverUtil.CallBack() {

			@Override
			public void callback(View v) {

				aview1.setBgSize(340, 720, AbsoluteScaleView.StrectMode.fit);
				aview2.setBgSize(340, 561, AbsoluteScaleView.StrectMode.fit);
				aview3.setBgSize(380, 495, AbsoluteScaleView.StrectMode.fit);
				aview4.setBgSize(380, 789, AbsoluteScaleView.StrectMode.fit);

				// Ids 2001 to 2003, and 1000 further down, are the values mOnClick switches on.
				btns[0] = aview1.addBtn(acceFragment1, R.drawable.acce1_bg1,
						2001, new PointF(0, 0), false, false);
				btns[1] = aview2.addBtn(acceFragment1, R.drawable.acce1_bg2,
						2002, new PointF(0, 0), false, false);
				btns[2] = aview3.addBtn(acceFragment1, R.drawable.acce1_bg3,
						2003, new PointF(0, 0), false, false);
				aview4.addView(R.drawable.acce1_bg4, new PointF(0, 0), false,
						false);

				view1 = aview1.addView(R.drawable.acce1_view11, new PointF(-340,
						0), false, false);
				view1InAnim = aview1.addView(R.drawable.acce1_view12,
						new PointF(-340, 0), false, false);
				view2 = aview2.addView(R.drawable.acce1_view21, new PointF(-340,
						0), false, false);
				view2InAnim = aview2.addView(R.drawable.acce1_view22,
						new PointF(-340, 0), false, false);
				view3 = aview3.addView(R.drawable.acce1_view31,
						new PointF(0, 0), false, false);
				view3InAnim = aview3.addView(R.drawable.acce1_view32,
						new PointF(0, 0), false, false);

				// Each lane's in-view stays hidden until its slide-in starts.
				view1InAnim.setVisibility(View.INVISIBLE);
				view2InAnim.setVisibility(View.INVISIBLE);

				view3InAnim.setVisibility(View.INVISIBLE);
				aview1.setBgSize(340, 720, AbsoluteScaleView.StrectMode.rate);
				aview4.addView(R.drawable.acce_link01, new PointF(43, 48),
						false, false);
				aview1.setBgSize(340, 720, AbsoluteScaleView.StrectMode.fit);
				Button v4 = aview4.addBtn(acceFragment1,
						R.drawable.acce1_button, 1000, new PointF(44, 370),
						false, false);
				v4.setText(R.string.acce1_btn_text);
				v4.setTextSize(aview4.transFont(30));
				v4.setTextColor(Color.parseColor("#666666"));
				v4.setPadding(0, 0, 0, 0);
				// White covers over each container start hidden; clickAni grows them in before the
				// page change.
				viewBgCover1 = aview1.addBgFitColor(Color.parseColor("#ffffff"));
				viewBgCover2 = aview2.addBgFitColor(Color.parseColor("#ffffff"));
				viewBgCover3 = aview3.addBgFitColor(Color.parseColor("#ffffff"));
				viewBgCover4 = aview4.addBgFitColor(Color.parseColor("#ffffff"));
				viewBgCover1.setVisibility(View.INVISIBLE);
				viewBgCover2.setVisibility(View.INVISIBLE);
				viewBgCover3.setVisibility(View.INVISIBLE);
				viewBgCover4.setVisibility(View.INVISIBLE);
				
				ViewTreeObserverUtil viewUtl = new ViewTreeObserverUtil(view3InAnim);
				viewUtl.startListen(new ViewTreeObserverUtil.CallBack() {

					@Override
					public void callback(View v) {
												
					}
				});
			}
		});

		return rootView;
	}

	/**
	 * Expects the layout callback to have filled btns first, because every entry is dereferenced.
	 */
	public void setOnButtonTouch(View.OnTouchListener listener) {
		for (Button btn : btns) {
			btn.setOnTouchListener(listener);
		}
	}

	/**
	 * Cascade: cover 3 starts at once, cover 2 at 300 ms, and covers 1 and 4 at 600 ms, each
	 * lasting 300 ms; cover 4's end at 900 ms triggers the page change.
	 */
	public void clickAni() {
		setAnimScale(viewBgCover3, 0, 300, false);
		setAnimScale(viewBgCover2, 300, 300, false);
		setAnimScale(viewBgCover1, 600, 300, false);
		setAnimScale(viewBgCover4, 600, 300, true);

	}

	/**
	 * Button 1000 only moves to page 2, with no cover animation; each category button first tells
	 * the activity its category, then runs clickAni, which ends on page 1.
	 */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case 1000:
			pageChange(2);
			return;
		case 2001:
			parentActivity.changeCategory(AcceData.Categorty.Case);
			clickAni();
			break;
		case 2002:
			parentActivity.changeCategory(AcceData.Categorty.Power);
			clickAni();
			break;
		case 2003:
			parentActivity.changeCategory(AcceData.Categorty.Audio);
			clickAni();
			break;
		}
	}

	private void setAnimScale(View v, long offsetTime, int duration,
			boolean isCallBack) {
		// Scales height only, from 0 to full, pivoting on the bottom edge, so the cover grows
		// upward; fillAfter keeps it in place after the end.
		ScaleAnimation scaleShowOther = new ScaleAnimation(1f, 1f, 0, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
		scaleShowOther.setDuration(duration);
		scaleShowOther.setStartOffset(offsetTime);
		scaleShowOther.setFillAfter(true);
		// Only the last cover of the cascade carries the listener, so the page change fires once
		// per click.
		if (isCallBack) {
			scaleShowOther.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					pageChange(1);
				}
			});
		}
		v.startAnimation(scaleShowOther);

	}

	/**
	 * Runs one round for one lane: v slides out to the right, then v2, already showing the next
	 * image, slides in from the left. Afterwards v takes that image and v2 hides again, so v is
	 * always the resting view. With isInit true, v2 gets the next image, but nothing starts.
	 */
	private void setAnimChangeContent(int resType, AbsoluteScaleView view,
			View v, View v2, long offsetTime, float distance, int duration,
			boolean isInit) {
		LogUtil.I("view check :" + (view == null));

		// The design distance goes through the container's transValue, and element 1 of the result
		// is used, so the slide length follows that container.
		distance = view.transValue(0, distance)[1];
		int curType = resType;
		// Wraps past the last column, e.g. curIdx 3 gives nextIdx 4, which exceeds 3 and becomes
		// 0.
		int nextIdx = curIdx + 1;
		if (nextIdx > res[resType].length - 1) {
			nextIdx = 0;
		}

		v2.setBackgroundResource(res[resType][nextIdx]);

		// Captured so the end callback gives v the same image v2 carried, even if lane 2 changes
		// curIdx in the meantime.
		final int shownIdx = nextIdx;
		TranslateAnimation AccelerateAnim = new TranslateAnimation(0, distance,
				0, 0);
		TranslateAnimation reverseAnim = new TranslateAnimation(-distance, 0, 0,
				0);
		lastOutAnim[curType] = AccelerateAnim;
		lastInAnim[curType] = reverseAnim;
		// The in-slide has no start offset; it begins as soon as the out-slide's end callback
		// starts it.
		reverseAnim.setFillEnabled(false);
		reverseAnim.setDuration(duration);
		reverseAnim.setInterpolator(new AccelerateInterpolator(0.4f));
		reverseAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setBackgroundResource(res[resType][shownIdx]);
				v.setVisibility(View.VISIBLE);
				v2.setVisibility(View.INVISIBLE);

				// the last row advances the shared index and schedules the next round
				if (isCallback) {
					if (resType == 2) {
						curIdx++;
						if (curIdx > res[resType].length - 1) {
							curIdx = 0;
						}
						mUIHandler.sendEmptyMessageDelayed(0, m_anirollingDuration);
					}
				}

			}
		});

		AccelerateAnim.setFillEnabled(false);
		AccelerateAnim.setDuration(duration);
		AccelerateAnim.setInterpolator(new AccelerateInterpolator(0.4f));
		// E.g. with duration 300: lane 0 leaves at 300+0+1000 = 1300 ms and lane 1 at
		// 300+1500+1000 = 2800 ms. Lane 2, with offset 3000, leaves at 4300 ms and is back in at
		// 4900 ms, and the next round is posted 300 ms later.
		AccelerateAnim.setStartOffset(duration + offsetTime + m_anirollingDelay);
		AccelerateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				v2.setVisibility(View.VISIBLE);
				v2.startAnimation(reverseAnim);

			}
		});
		if (!isInit)
			v.startAnimation(AccelerateAnim);
	}

	/**
	 * Posts to a Handler created on the calling thread's looper and switches the activity's pager
	 * with smooth scrolling after 400 ms. After clickAni, that lands about 1300 ms after the
	 * click.
	 */
	private void pageChange(final int position) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				parentActivity.mViewPager.setCurrentItem(position, true);

			}
		}, 400);
	}

	@Override
	public boolean resetAnimation() {
		if (lastInAnim != null) {
			// Listeners are detached first, so no end callback from the old round can swap images
			// or schedule another round once the views are cleared.
			for (int i = 0; i < lastInAnim.length; i++) {
				if (lastInAnim[i] != null)
					lastInAnim[i].setAnimationListener(null);
			}
			for (int i = 0; i < lastOutAnim.length; i++) {
				if (lastOutAnim[i] != null)
					lastOutAnim[i].setAnimationListener(null);
			}
			LogUtil.I("resetAnimation !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			curIdx = 0;
			view1.clearAnimation();
			view1InAnim.clearAnimation();
			view2.clearAnimation();
			view2InAnim.clearAnimation();
			view3.clearAnimation();
			view3InAnim.clearAnimation();

			view1.setVisibility(View.VISIBLE);
			view1InAnim.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.VISIBLE);
			view2InAnim.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.VISIBLE);
			view3InAnim.setVisibility(View.INVISIBLE);

			// Puts every lane back on column 0 resting and column 1 waiting, matching curIdx 0.
			view1.setBackgroundResource(res[0][0]);
			view1InAnim.setBackgroundResource(res[0][1]);
			view2.setBackgroundResource(res[1][0]);
			view2InAnim.setBackgroundResource(res[1][1]);
			view3.setBackgroundResource(res[2][0]);
			view3InAnim.setBackgroundResource(res[2][1]);
			// Lane 2 then no longer advances curIdx or posts a restart; startAnimation sets it
			// back to true.
			isCallback = false;
			// A next round already queued by lane 2 is dropped too.
			mUIHandler.removeMessages(0);
			viewBgCover1.setVisibility(View.INVISIBLE);
			viewBgCover2.setVisibility(View.INVISIBLE);
			viewBgCover3.setVisibility(View.INVISIBLE);
			viewBgCover4.setVisibility(View.INVISIBLE);
			viewBgCover1.clearAnimation();
			viewBgCover2.clearAnimation();
			viewBgCover3.clearAnimation();
			viewBgCover4.clearAnimation();
			return true;
		}
		return false;
	}

	// restarts the rolling content animation of all three rows
	Handler mUIHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			setAnimChangeContent(0, aview1, view1, view1InAnim, 0,
					m_aniDistance, m_aniSlideDuration, false);
			setAnimChangeContent(1, aview2, view2, view2InAnim, m_anirollDelay, m_aniDistance,
					m_aniSlideDuration, false);
			// Lane 2's offset here is 3000 ms, the same value startAnimation passes directly.
			setAnimChangeContent(2, aview3, view3, view3InAnim, m_anirollDelay * 2, m_aniDistance,
					m_aniSlideDuration, false);
			return false;
		}
	});

	@Override
	public void startAnimation() {
		// Lanes start from whatever curIdx holds, which is 0 after a reset.
		isCallback = true;
		LogUtil.W("startAnimation !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		setAnimChangeContent(0, aview1, view1, view1InAnim, 0, m_aniDistance,
				m_aniSlideDuration, false);
		setAnimChangeContent(1, aview2, view2, view2InAnim, m_anirollDelay, m_aniDistance,
				m_aniSlideDuration, false);
		setAnimChangeContent(2, aview3, view3, view3InAnim, 3000, m_aniDistance,
				m_aniSlideDuration, false);
	}

	/**
	 * This gates the repeating chain in setAnimChangeContent.
	 */
	boolean isCallback = true;

}
