/*
 * Plays a three-scene charging demo on one AbsoluteScaleView. The first is a wired-charging scene
 * with a running clock, the second shows phone cards cycling while a watch frame animation runs,
 * and the third is a wireless-charging scene that ends with an end button and a dialog. createView
 * builds the views and hides most of them, and the button ids 2000, 3000, 3001 and 5000 drive the
 * scenes through mOnClick. Each setAnim helper builds an Android view animation, wraps it in an
 * AnimationInfo and hands it to addAnimInfo, starting it at once unless forceEnd is true. Delayed
 * steps go through postDelay so resetAnimation and onDestroy can withdraw them, and a
 * java.util.Timer sends messages 1 and 3 to mHandler to advance the clock and the dot pulses. When
 * the base class allows a reset, resetAnimation and timerCancel return the shared counters, timer
 * and clock text to their start state.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.npi.blureffect.ImageUtils;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scene steps are timed as millisecond offsets from a button press, and many of those offsets are
 * sums of the duration constants below, so changing one constant shifts the later steps that add
 * it in.
 */
public class CarmeraFragment21 extends AnimationFragment {
	private final int m_phoneMotionDuration = 1500;
	private final int m_hdmiMotionDuration = 1000;
	private final int m_fadeDuration = 800;
	private final int m_fadeLongDuration = 1000;
	/**
	 * m_fadeShortDuration and m_fadeVeryShortDuration are both 300 ms. The scene fade-outs and the
	 * dot pulse spacing use the first, and the battery fade-ins use the second.
	 */
	private final int m_fadeShortDuration = 300;
	private final int m_fadeVeryShortDuration = 300;
	/**
	 * Battery fill length in the first scene, used both as the scale duration and in the running
	 * delay sum of case 2000.
	 */
	private final int m_chargingTime = 3000;
	/**
	 * Battery fill length in the wireless scene; it covers the five dot-pulse ticks, which sit
	 * 1500 ms apart (4 × 1500 = 6000).
	 */
	private final int m_chargingTimeLast = 6000;
	private final int m_chargingEnd = 1000;
	private final int m_chargingAfterTime = 2000;

	private final int m_bgFadeDuration = 800;
	private final int m_bgFadeDelay = 2700;
	
	private final int m_contentsFadeDuration = 400;
	/**
	 * Step between phone cards in the second scene: each card fades in one step after the previous
	 * one.
	 */
	private final int m_contentsFadeDelay = 1000;
	private final int m_secondEnd= 1000;
	
	/**
	 * Stagger between the three wireless dots inside one pulse.
	 */
	private final int m_lastChargingAniEachDelay = 200;
	/**
	 * Period of the timer whose ticks trigger each wireless pulse.
	 */
	private final int m_lastChargingAniDelay = 1500;
	
	private final int secondEndDelay = 1000;
	private final int contentEndDelay = 500;
	
	/**
	 * Points to this fragment so the anonymous callbacks, where this names the callback, can pass
	 * the fragment to addBtn and restart it.
	 */
	CarmeraFragment21 carmeraFragment21;
	AbsoluteScaleView rootView;
	CarmeraActivity activity;
	int screenWidth;
	boolean isRear = false;

	private ImageView mBlurredImage;
	private ImageView mCoverImage;
	private ImageView mNormalImage;

	public TextView mTimeText;

	/**
	 * The timer and its task are replaced as a pair whenever a scene starts counting, and
	 * timerCancel cancels both.
	 */
	private Timer mTimer;
	private TimerTask mTask;

	/**
	 * Pulses played so far in the wireless scene; case 3 ends the scene once it reaches 5, and
	 * resetAnimation sets it back to 0.
	 */
	int mlastChargingCount = 0;

	private ImageView mTimeAniView;

	View mStarView3;

	View mPhoneContents10;

	View mPhoneContents9;

	View mPhoneContents8;

	View mPhoneContents7;

	View mPhoneContents6;

	View mPhoneContents5;

	View mGuide;

	View mBatteryDotView;

	View mBatteryChargingView;

	View mBatteryMarkView;

	View mBatteryView;

	View mPhoneView;

	View mStarView;

	View mPhoneContents11;

	View mPhoneContents3;

	View mPhoneContents2;

	View mPhoneContents1;

	View mHdmiView;

	View mbg6;

	View mbg5;

	View mbg4;
	View mbg41;

	View mbg3;

	View mbg2;

	View mbg1;

	View mTimeView;

	View mMainText;
	View mPhoneView0;
	View mPhoneContents13;

	/**
	 * Builds the fragment and stores the page number in its arguments under the key "page".
	 */
	public static CarmeraFragment21 create(int pageNumber) {
		CarmeraFragment21 fragment = new CarmeraFragment21();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Clock text format for message 1, minutes and seconds as two digits each.
	 */
	private static final String TIME_FORMAT = "%02d'%02d\"";

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handler and runnable list exist before any view does, because postDelay and
		// removeHandlerCallbacks need both.
		mAnimationHandler = new Handler();
		mAnimationRunable = new ArrayList<Runnable>();
		carmeraFragment21 = this;
		activity = (CarmeraActivity) getActivity();
		// attachToRoot is false, so attaching the returned view is left to the caller of
		// createView.
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.carmerafrgment21, container, false);
		// Every view is added inside this callback, so the view fields stay null until it has run,
		// and clicks and handler messages that use them assume it has.
		new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
			@Override
			public void callback(View v) {
				// Sets a 720 × 1280 design size in rate mode for the views added after it.
				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
				mMainText = rootView.addView(R.drawable.carmerafragment21_01, new PointF(50, 151), false, false);

				mBlurredImage = (ImageView) rootView.findViewById(R.id.blurred_image);
				mNormalImage = (ImageView) rootView.findViewById(R.id.normal_image);
				mCoverImage = (ImageView) rootView.findViewById(R.id.cover_image);
				screenWidth = ImageUtils.getScreenWidth(getActivity());
				// All three images start fully opaque. mBlurredImage and mNormalImage are not in
				// the hide list below, so they show from the start.
				mNormalImage.setAlpha(1f);
				mBlurredImage.setAlpha(1f);
				mCoverImage.setAlpha(1f);

				// Id 2000 is the mOnClick case that starts the wired-charging scene.
				mbtnExperience = rootView.addBtn(carmeraFragment21, R.drawable.carmera12_experience, 2000, new PointF(195, 1070), true,
						false);
				mbtnExperience.setText(R.string.carmera12_experience);
				mbtnExperience.setTextSize(rootView.transFont(32f));
				mbtnExperience.setTextColor(Color.WHITE);
				mbtnExperience.setPadding(0, 0, 0, 0);

				mStarView = rootView.addView(R.drawable.carmerafragment21_03, new PointF(0, 1169), false, false);
				mHdmiView = rootView.addView(R.drawable.carmera21_chargingcable, new PointF(0, 1075), true, false);
				mTimeView = rootView.addView(R.drawable.carmera21_watch, new PointF(233, 135), false, false);
				mTimeText = rootView.addTextView(activity, new PointF(296, 130), R.string.carmera21_chargingtime_init, 68, false, false,
						Color.WHITE);
				// The clock starts at zero in the same form TIME_FORMAT produces.
				mTimeText.setText("00'00\"");
				mTimeText.setTextColor(Color.parseColor("#ffffff"));
				mbg1 = rootView.addBgFit(R.drawable.carmera21_bg1);
				mbg2 = rootView.addBgFit(R.drawable.carmera21_bg2);
				mbg3 = rootView.addBgFit(R.drawable.carmera21_bg3);
				mbg4 = rootView.addBgFit(R.drawable.carmera21_bg4);
				mPhoneView = rootView.addView(R.drawable.carmera21_phone, new PointF(0, 294), true, false);
				// Id 3000 is the mOnClick case for the phone-card scene, reached from this guide
				// once the clock has finished.
				mGuide = rootView.addBtn(carmeraFragment21, R.drawable.carmera12_roundguide, 3000, new PointF(0, 1097), true,
						false);

				mBatteryView = rootView.addView(R.drawable.carmera21_battery, new PointF(0, 585), true, false);
				mBatteryMarkView = rootView.addView(R.drawable.carmera21_batterymark, new PointF(0, 648), true, false);
				mBatteryChargingView = rootView.addView(R.drawable.carmera21_batterycharging, new PointF(0, 723), true, false);
				mBatteryDotView = rootView.addView(R.drawable.carmera21_dot, new PointF(0, 974), true, false);

				mPhoneContents1 = rootView.addView(R.drawable.carmera21_contents1, new PointF(179, 381), true, false);
				mPhoneContents2 = rootView.addView(R.drawable.carmera21_contents2, new PointF(179, 381), true, false);
				mPhoneContents3 = rootView.addView(R.drawable.carmera21_contents3, new PointF(179, 381), true, false);
				mPhoneContents5 = rootView.addView(R.drawable.carmera21_contents5, new PointF(179, 381), true, false);
				mPhoneContents6 = rootView.addView(R.drawable.carmera21_contents6, new PointF(179, 381), true, false);
				mPhoneContents7 = rootView.addView(R.drawable.carmera21_contents7, new PointF(179, 381), true, false);
				mPhoneContents8 = rootView.addView(R.drawable.carmera21_contents8, new PointF(179, 381), true, false);
				mPhoneContents9 = rootView.addView(R.drawable.carmera21_contents9, new PointF(179, 381), true, false);
				mPhoneContents10 = rootView.addView(R.drawable.carmera21_contents10, new PointF(179, 381), true, false);
				mPhoneContents11 = rootView.addView(R.drawable.carmera21_contents11, new PointF(179, 381), true, false);
				mPhoneContents13 = rootView.addView(R.drawable.carmera21_contents13_1, new PointF(179, 381), true, false);
				
				mbg41 = rootView.addBgFit(R.drawable.carmera21_bg41);
				mPhoneContents14 = rootView.addView(R.drawable.carmera21_contents14, new PointF(179, 381), true, false);
				mPhoneView0 = rootView.addView(R.drawable.carmera21_phone0, new PointF(0, 294), true, false);

				mStarView3 = rootView.addView(R.drawable.carmerafragment21_05, new PointF(0, 1169), false, false);

				// Fit mode is in effect only while mBlurredImage2 and mSecondMainText are added;
				// rate mode is set again before the second experience button.
				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
				mBlurredImage2 = rootView.addView(R.drawable.carmera21_bg01, new PointF(0, 0), false, false);

				mSecondMainText = rootView.addView(R.drawable.carmerafragment21_06, new PointF(50, 151), false, false);

				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
				// Id 3001 starts the wireless scene.
				mbtnExperience2 = rootView.addBtn(carmeraFragment21, R.drawable.carmera12_experience, 3001, new PointF(195, 1070), true,
						false);
				mbtnExperience2.setText(R.string.carmera12_experience);
				mbtnExperience2.setTextSize(rootView.transFont(32f));
				mbtnExperience2.setTextColor(Color.WHITE);
				mbtnExperience2.setPadding(0, 0, 0, 0);
				
				mbg5 = rootView.addBgFit(R.drawable.carmera21_bg4);
				mbg6 = rootView.addBgFit(R.drawable.carmera21_bg_cover);
				
				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
				m3MainText = rootView.addView(R.drawable.carmerafragment21_07, new PointF(50, 137), false, false);
				mCharger = rootView.addView(R.drawable.carmera21_wireless, new PointF(50, 420), true, false);
				
				mStarView5 = rootView.addView(R.drawable.carmerafragment21_08, new PointF(0, 1169), false, false);

				m3PhoneView = rootView.addView(R.drawable.carmera21_phone, new PointF(0, 263), true, false);

				m3BatteryView = rootView.addView(R.drawable.carmera21_battery, new PointF(0, 565), true, false);
				m3BatteryMarkView = rootView.addView(R.drawable.carmera21_batterymark, new PointF(0, 628), true, false);
				m3BatteryChargingView = rootView.addView(R.drawable.carmera21_batterycharging2, new PointF(0, 564), true, false);
				m3BatteryChargingCoverView = rootView.addView(R.drawable.carmera21_battery_cover, new PointF(0, 350), true, false);
				m3BatteryDotView1 = rootView.addView(R.drawable.carmera21_wiewlessdot1, new PointF(0, 473), true, false);
				m3BatteryDotView2 = rootView.addView(R.drawable.carmera21_wiewlessdot2, new PointF(0, 473), true, false);
				m3BatteryDotView3 = rootView.addView(R.drawable.carmera21_wiewlessdot3, new PointF(0, 473), true, false);

				mHandView = rootView.addView(R.drawable.carmera21_hand, new PointF(400, 585), false, false);
				mChargingText = rootView.addView(R.drawable.carmerafragment21_02, new PointF(296, 210), true, false);

				mBalloon = rootView.addView(R.drawable.cameraballoon_btn, new PointF(0, 541), true, false);
				mBalloonText = rootView.addTextViewFit(566, 90, false, activity, new PointF(0, 556), R.string.carmera_cameraballoon_text3,
						34, true, false, Color.WHITE);

				mBalloonText.setGravity(Gravity.CENTER);
				mBalloonText.setTextColor(Color.WHITE);

				mGuide2 = rootView.addBtn(carmeraFragment21, R.drawable.carmera12_roundguide2, 4000, new PointF(0, 668), true, false);
				// Id 5000 opens the closing dialog through popup.
				mbtnEnd = rootView.addBtn(carmeraFragment21, R.drawable.carmera12_experience, 5000, new PointF(195, 998), true, false);
				mbtnEnd.setText(R.string.carmera12_end);
				mbtnEnd.setTextSize(rootView.transFont(32f));
				mbtnEnd.setTextColor(Color.WHITE);
				mbtnEnd.setPadding(0, 0, 0, 0);

				// The time_ani drawable is set as background so its AnimationDrawable can be kept
				// in m_frameAnimation. The second scene starts it and resetAnimation rewinds it.
				// The cast requires that resource to be a frame animation.
				mTimeAniView = new ImageView(activity);
				mTimeAniView.setBackgroundResource(R.drawable.time_ani);
				rootView.addView(R.drawable.carmera21_watch21, new PointF(0, 72), true, false, -1, -1, carmeraFragment21, mTimeAniView);
				m_frameAnimation = (AnimationDrawable) mTimeAniView.getBackground();

				// Everything added above except mBlurredImage and mNormalImage is hidden here; the
				// scenes later animate or show these views.
				mBlurredImage2.setVisibility(View.INVISIBLE);
				mbtnExperience2.setVisibility(View.INVISIBLE);
				mSecondMainText.setVisibility(View.INVISIBLE);
				m3BatteryChargingCoverView.setVisibility(View.INVISIBLE);

				mTimeAniView.setVisibility(View.INVISIBLE);
				mHandView.setVisibility(View.INVISIBLE);

				m3BatteryView.setVisibility(View.INVISIBLE);
				m3BatteryMarkView.setVisibility(View.INVISIBLE);
				m3BatteryChargingView.setVisibility(View.INVISIBLE);
				m3BatteryDotView1.setVisibility(View.INVISIBLE);
				m3BatteryDotView2.setVisibility(View.INVISIBLE);
				m3BatteryDotView3.setVisibility(View.INVISIBLE);
				m3PhoneView.setVisibility(View.INVISIBLE);
				mPhoneView0.setVisibility(View.INVISIBLE);
				m3MainText.setVisibility(View.INVISIBLE);
				mStarView5.setVisibility(View.INVISIBLE);
				mCharger.setVisibility(View.INVISIBLE);
				
				mMainText.setVisibility(View.INVISIBLE);
				mbtnExperience.setVisibility(View.INVISIBLE);
				mPhoneView.setVisibility(View.INVISIBLE);
				mCoverImage.setVisibility(View.INVISIBLE);
				mHdmiView.setVisibility(View.INVISIBLE);
				mbg1.setVisibility(View.INVISIBLE);
				mbg2.setVisibility(View.INVISIBLE);
				mbg3.setVisibility(View.INVISIBLE);
				mbg4.setVisibility(View.INVISIBLE);
				
				mbg41.setVisibility(View.INVISIBLE);
				mbg5.setVisibility(View.INVISIBLE);
				mbg6.setVisibility(View.INVISIBLE);

				mPhoneContents1.setVisibility(View.INVISIBLE);
				mPhoneContents2.setVisibility(View.INVISIBLE);
				mPhoneContents3.setVisibility(View.INVISIBLE);
				mPhoneContents5.setVisibility(View.INVISIBLE);
				mPhoneContents6.setVisibility(View.INVISIBLE);
				mPhoneContents7.setVisibility(View.INVISIBLE);
				mPhoneContents8.setVisibility(View.INVISIBLE);
				mPhoneContents9.setVisibility(View.INVISIBLE);
				mPhoneContents10.setVisibility(View.INVISIBLE);
				mPhoneContents11.setVisibility(View.INVISIBLE);
				mPhoneContents13.setVisibility(View.INVISIBLE);
				mPhoneContents14.setVisibility(View.INVISIBLE);

				mTimeView.setVisibility(View.INVISIBLE);
				mBatteryView.setVisibility(View.INVISIBLE);
				mBatteryMarkView.setVisibility(View.INVISIBLE);
				mBatteryChargingView.setVisibility(View.INVISIBLE);
				mBatteryDotView.setVisibility(View.INVISIBLE);
				mStarView.setVisibility(View.INVISIBLE);
				mTimeText.setVisibility(View.INVISIBLE);
				mStarView3.setVisibility(View.INVISIBLE);
				mChargingText.setVisibility(View.INVISIBLE);
				
				mGuide.setVisibility(View.INVISIBLE);
				mBalloon.setVisibility(View.INVISIBLE);
				mBalloonText.setVisibility(View.INVISIBLE);
				mGuide2.setVisibility(View.INVISIBLE);
				mbtnEnd.setVisibility(View.INVISIBLE);

				// The intro starts from this second callback. Both calls pass forceEnd true, so they
				// are only registered here, not started.
				new ViewTreeObserverUtil(mPhoneView).startListen(new ViewTreeObserverUtil.CallBack() {
					@Override
					public void callback(final View v) {
						
						mBlurredImage.setAlpha(1f);
						mCoverImage.setAlpha(1f);
						long delay = 0;
						setAnimInfoUp(mMainText, delay, 200, 1000, true);
						setAnimFadeIn(mbtnExperience, delay, m_fadeDuration, true);
					}
				});
			}
		});
		return rootView;
	}

	/**
	 * Frame animation of mTimeAniView, started by a posted step of the second scene and stopped on
	 * its first frame by resetAnimation.
	 */
	AnimationDrawable m_frameAnimation;
	/**
	 * m_Time is the clock count for message 1, starting at 0. m_Time2 counts for message 2 from
	 * 360. setAnimationScale, resetAnimation and the clock start step reset both together.
	 */
	private int m_Time = 0;
	private int m_Time2 = 360;
	View mSecondMainText;
	View mStarView5;
	View m3BatteryMarkView;
	View m3BatteryView;
	View m3PhoneView;
	View m3MainText;
	View m3BatteryChargingCoverView;
	View m3BatteryDotView3;
	View m3BatteryDotView1;
	View m3BatteryDotView2;
	View mCharger;

	/**
	 * Fades v in, then from 1500 ms after delay fades it out. The fade-out repeats forever when
	 * loop is true.
	 */
	private void setAnimationLoopGuide(View v, long delay, float sizef, int duration, boolean loop, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, y, 0);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);

		// Only alpha1 and alpha2 go into the set, and both offsets count from the start of the
		// set.
		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		// For the guide call with delay 0 and duration 1000, v fades in over 0–1000 ms and starts
		// fading out at 1500 ms.
		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(1500 + delay);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));

		if (loop) {
			alpha2.setRepeatCount(Animation.INFINITE);
			alpha2.setRepeatMode(Animation.RESTART);
		}
		alpha2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// The offset applies again on every repeat, so clearing it makes the later cycles
				// run back to back instead of each waiting delay + 1500 ms.
				alpha2.setStartOffset(0);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// shareInterpolator false keeps each child's own interpolator, and fillAfter holds the
		// final frame once the set ends.
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(alpha1);
		as.addAnimation(alpha2);
		as.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as;
		// When forceEnd is false the animation is tagged as an event and started now. Otherwise it
		// is only registered with addAnimInfo.
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as);
		}
		addAnimInfo(ai);
	}

	/**
	 * Plays a press on v. Over duration it shrinks from 1 to sizef around its top-left corner
	 * while fading in, then as2 scales it back and fades it out over duration + 400 ms. touchDelay
	 * passes 0.9 and 200, so the release fade takes 600 ms.
	 */
	private void setAnimTouch(final View v, long delay, float sizef, int duration, boolean forceEnd) {

		final AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		final ScaleAnimation sa1 = new ScaleAnimation(1f, sizef, 1f, sizef,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		sa1.setDuration(duration);
		sa1.setStartOffset(delay);
		sa1.setInterpolator(new AccelerateInterpolator(0.3f));

		final ScaleAnimation sa2 = new ScaleAnimation(sizef, 1f, sizef, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		sa2.setDuration(duration);
		sa2.setInterpolator(new AccelerateInterpolator(0.3f));

		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration + 400);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));

		final AnimationSet as2 = new AnimationSet(false);
		as2.addAnimation(sa2);
		as2.addAnimation(alpha2);

		// once the press finishes, play the release animation
		sa1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.startAnimation(as2);
			}
		});

		// Only as1 is registered with addAnimInfo; as2 is started from sa1's listener and never
		// passes through the base class.
		final AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(sa1);
		as1.addAnimation(alpha1);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	private static final String TIME_FORMAT1 = "%02d:%02d";

	View mHandView;

	View mChargingText;

	Button mGuide2;

	/**
	 * Shows a swipe: v slides up into place from sizef design units below while fading in, and
	 * when the slide ends a fade-out of the same duration replaces the set. sweepDelay passes
	 * delay 10, sizef 200 and duration 400.
	 */
	private void setAnimSweep(final View v, long delay, float sizef, int duration, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		final TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, y, 0);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(0.1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));
		// after the sweep, fade the hand out
		exitupAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.startAnimation(alpha2);
			}
		});

		AnimationSet as = new AnimationSet(false);
		as.addAnimation(exitupAnim);
		as.addAnimation(alpha1);
		as.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as);
		}
		addAnimInfo(ai);
	}

	/**
	 * Grows v upward by scaling Y from 0 to 1 with the pivot on its bottom edge; both battery
	 * charging bars use it as their fill. It also resets both clock counters, so calling it while
	 * the message 1 clock runs would restart that count from zero.
	 */
	private void setAnimationScale(View v, long delay, int duration, boolean forceEnd) {
		// Clearing first drops any fill left from an earlier run, so the bar starts empty.
		v.clearAnimation();
		m_Time = 0;
		m_Time2 = 360;
		// X scale stays at 1, so only the Y pivot at the bottom affects the result.
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		scaleAnim.setStartOffset(delay);
		scaleAnim.setDuration(duration);
		scaleAnim.setInterpolator(new DecelerateInterpolator(0.3f));

		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(scaleAnim);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Same shape as setAnimFadeInOut but with linear fades. The wireless dots use it with a 300 ms
	 * fade-in and a fade-out that starts 300 ms later.
	 */
	private void setAnimFadeInOutCharging(View v, long delay, long delay2, int duration, boolean forceEnd, boolean isFirst) {
		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new LinearInterpolator());

		AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(delay2);
		alpha2.setInterpolator(new LinearInterpolator());

		if (isFirst) {
			alpha1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(alpha1);
		as1.addAnimation(alpha2);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Fades v in from delay and out from delay2, both counted from the start of the set, so delay2
	 * − delay is how long v stays up. For mBatteryMarkView in the first scene the fade-in starts
	 * at 2600 ms and the fade-out at 3400 ms, each lasting 300 ms.
	 */
	private void setAnimFadeInOut(View v, long delay, long delay2, int duration, boolean forceEnd, boolean isFirst) {
		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(delay2);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));

		if (isFirst) {
			alpha1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(alpha1);
		as1.addAnimation(alpha2);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Fades v in while moving it sizef design units down from its place, so negative values move
	 * it up. The second scene passes −620 to push card 13 upward from 11000 ms after the press.
	 */
	private void setAnimFadeInOutDrag(View v, float sizef, long delay, long delay2, int duration, boolean forceEnd, boolean isFirst) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, 0, y);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(0.1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(delay2);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));
		if (isFirst) {
			alpha1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(alpha1);
		as1.addAnimation(exitupAnim);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Single fade from 1 to 0 with fillAfter, so v stays transparent after it ends until its
	 * animation is cleared.
	 */
	private void setAnimFadeOut(View v, long delay, int duration, boolean forceEnd) {
		AlphaAnimation alpha1 = new AlphaAnimation(1, 0);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setFillAfter(true);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = alpha1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(alpha1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Single fade from 0 to 1 with fillAfter, so v stays opaque after it ends until its animation
	 * is cleared.
	 */
	private void setAnimFadeIn(View v, long delay, int duration, boolean forceEnd) {
		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setFillAfter(true);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = alpha1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(alpha1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Blinks v: it fades in over duration, then REVERSE mode fades it out and in again forever.
	 * mBatteryDotView passes 1000 ms, so one full blink takes 2000 ms.
	 */
	private void setAnimFadeInLoop(View v, long delay, int duration, boolean forceEnd) {
		final AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setFillAfter(true);
		alpha1.setRepeatCount(Animation.INFINITE);
		alpha1.setRepeatMode(Animation.REVERSE);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));
		alpha1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Later cycles follow straight on instead of waiting the start offset again.
				alpha1.setStartOffset(0);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = alpha1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(alpha1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Slides v up into place from sizef units below while fading in from delay, then from delay2
	 * slides it back down by the same distance.
	 */
	private void setAnimInfoUpDown(View v, long delay, long delay2, float sizef, int duration, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, y, 0);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(0.1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		TranslateAnimation exitupAnim2 = new TranslateAnimation(0, 0, 0, y);
		exitupAnim2.setDuration(duration);
		exitupAnim2.setStartOffset(delay2);
		exitupAnim2.setInterpolator(new AccelerateInterpolator(0.1f));

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(exitupAnim);
		as1.addAnimation(alpha1);
		as1.addAnimation(exitupAnim2);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Like setAnimInfoUp but with its own fade length duration2; the wireless scene passes 1500 ms
	 * of motion with a 300 ms fade for m3PhoneView.
	 */
	private void setAnimInfoUp2(View v, long delay, float sizef, int duration, int duration2, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, y, 0);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(0.1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration2);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(exitupAnim);
		as1.addAnimation(alpha1);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Slides v up into place from sizef design units below while fading in. The cable in the first
	 * scene passes 200 and 1000 from 1600 ms, so it is in place at 2600 ms, which is the value of
	 * hdmiInDelay.
	 */
	private void setAnimInfoUp(View v, long delay, float sizef, int duration, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, y, 0);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(0.1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(exitupAnim);
		as1.addAnimation(alpha1);
		as1.setFillAfter(true);

		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	/**
	 * Moves v down by sizef design units from its place, accelerating harder than the upward
	 * slides. Only the translation goes into the set, so opacity is left as it is.
	 */
	private void setAnimInfoDown(View v, long delay, float sizef, int duration, boolean forceEnd) {
		float[] pos = rootView.transValue(0, sizef);
		float y = pos[1];
		TranslateAnimation exitupAnim = new TranslateAnimation(0, 0, 0, y);
		exitupAnim.setDuration(duration);
		exitupAnim.setStartOffset(delay);
		exitupAnim.setInterpolator(new AccelerateInterpolator(1f));

		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		AnimationSet as1 = new AnimationSet(false);
		as1.addAnimation(exitupAnim);
		as1.setFillAfter(true);
		AnimationInfo ai = new AnimationInfo();
		ai.v = v;
		ai.anim = as1;
		if (!forceEnd) {
			ai.animType = AnimType.event;
			v.startAnimation(as1);
		}
		addAnimInfo(ai);
	}

	View mPhoneContents14;
	
	Button mbtnExperience;
	Button mbtnEnd;
	TextView mBalloonText;
	View mBalloon;
	View m3BatteryChargingView;
	private View mBlurredImage2;
	Button mbtnExperience2;

	@Override
	public boolean resetAnimation() {
		if (super.resetAnimation()) {
			m_frameAnimation.stop();
			m_frameAnimation.selectDrawable(0);
			isStart = false;
			
			mbg41.setVisibility(View.INVISIBLE);
			mPhoneView0.setVisibility(View.INVISIBLE);
			mGuide.setVisibility(View.INVISIBLE);
			mPhoneView.setVisibility(View.INVISIBLE);
			mPhoneContents13.setVisibility(View.INVISIBLE);
			mStarView3.setVisibility(View.INVISIBLE);
			
			// This removes every step ever posted through postDelay, including ones that already
			// ran, for which removal does nothing.
			removeHandlerCallbacks();
			mlastChargingCount = 0;
			rootView.clearAnimation();
			timerCancel();
			mTimeText.setText("00'00\"");
			m_Time = 0;
			m_Time2 = 360;
			mGuide2.setVisibility(View.INVISIBLE);
			mGuide2.setVisibility(View.INVISIBLE);
			mTimeText.setAlpha(1f);
			mTimeView.setVisibility(View.INVISIBLE);
			mbtnExperience.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * Without this the Timer thread would keep sending messages to mHandler after the fragment is
	 * destroyed, and a queued step could still touch the views or start a new timer.
	 */
	@Override
	public void onDestroy() {
		removeHandlerCallbacks();
		timerCancel();
		super.onDestroy();
	}

	Handler mAnimationHandler;
	ArrayList<Runnable> mAnimationRunable;

	/**
	 * mTask is set wherever mTimer is, so checking mTimer alone covers both. The fields keep their
	 * cancelled objects, and cancelling a Timer or TimerTask a second time has no effect.
	 */
	private void timerCancel() {
		if (mTimer != null) {
			mTask.cancel();
			mTimer.cancel();
		}
	}

	/**
	 * Every delayed scene step goes through here rather than straight to the handler, so it is
	 * recorded for removeHandlerCallbacks.
	 */
	private void postDelay(Runnable r, long delay) {
		mAnimationRunable.add(r);
		mAnimationHandler.postDelayed(r, delay);
	}

	/**
	 * The null check covers a call made before createView has created the list.
	 */
	private void removeHandlerCallbacks() {
		if (mAnimationRunable != null && mAnimationRunable.size() > 0) {
			for (Runnable r : mAnimationRunable) {
				mAnimationHandler.removeCallbacks(r);
			}
		}
	}

	/**
	 * Each case handles one button press: 2000 runs the wired scene, 3000 the phone-card scene,
	 * 3001 the wireless scene and 5000 the dialog. Delays inside a case are offsets from the
	 * press.
	 */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case 2000:
			// isStart marks the demo as running until resetAnimation clears it.
			isStart = true;
			long delay = 0;
			mTimeText.setText("00'00\"");
			// Stops the button's own fade-in before it is hidden.
			mbtnExperience.clearAnimation();
			mbtnExperience.setVisibility(View.GONE);
			delay = 0;
			// Timeline in ms from the press: at 0 the text and blurred image fade out, at 800 the
			// phone and stars fade in, at 1600 the cable slides up, at 2600 the clock and battery
			// appear, and from 3700 to 6700 the battery fills.
			setAnimFadeOut(mMainText, delay, m_bgFadeDuration, false);
			setAnimFadeOut(mBlurredImage, delay, m_bgFadeDuration, false);
			
			delay += m_bgFadeDuration;
			setAnimFadeIn(mPhoneView, delay, m_fadeDuration, false);
			setAnimFadeIn(mStarView, delay, m_fadeDuration, false);
			setAnimFadeIn(mCoverImage, delay, m_fadeDuration, false);
			
			// 800 + 800 + 1000 gives 2600, when the cable slide from 1600 ms over 1000 ms ends.
			delay += m_fadeDuration + m_hdmiMotionDuration;
			long hdmiInDelay = delay;
			setAnimFadeIn(mTimeText, delay, m_fadeVeryShortDuration, false);
			setAnimFadeIn(mTimeView, delay, m_fadeVeryShortDuration, false);
			setAnimFadeIn(mChargingText, delay, m_fadeVeryShortDuration, false);
			setAnimFadeIn(mBatteryView, delay, m_fadeVeryShortDuration, false);
			setAnimFadeInOut(mBatteryMarkView, delay, delay + m_fadeDuration, m_fadeVeryShortDuration, false, false);
			// The dot starts blinking at 3400 ms, when the battery mark begins to fade out.
			setAnimFadeInLoop(mBatteryDotView, delay + m_fadeDuration, m_fadeLongDuration, false);
			// The fill starts at 2600 + 800 + 300 = 3700 ms and lasts m_chargingTime, ending at
			// 6700 ms.
			setAnimationScale(mBatteryChargingView, delay + m_fadeDuration + m_fadeVeryShortDuration, m_chargingTime, false);
			
			delay += m_fadeDuration + m_fadeVeryShortDuration + m_chargingTime;
			delay += m_chargingAfterTime + m_fadeLongDuration;
			
			setAnimFadeIn(mCoverImage, m_bgFadeDuration, m_fadeDuration, false);
			setAnimInfoUp(mHdmiView, m_bgFadeDuration + m_fadeDuration, 200, 1000, false);
			
			// start the charging clock shortly before the cable is plugged in
			postDelay(new Runnable() {
				@Override
				public void run() {
					try {
						// Any earlier timer is cancelled first, and because a cancelled
						// java.util.Timer takes no new tasks, a fresh Timer is made each time.
						timerCancel();
						mTask = new TimerTask() {
							public void run() {
								// The task runs on the timer's own thread, so it only sends a
								// message, and the views are changed in mHandler.
								mHandler.sendEmptyMessage(1);
							}
						};
						mTimer = new Timer();
						// The period is 5 ms. This step is posted for 800 + 800 + 2600 − 400 =
						// 3600 ms, 100 ms before the battery fill starts at 3700 ms.
						mTimer.schedule(mTask, 0, 5);
						m_Time = 0;
						m_Time2 = 360;
					} catch (Exception e) {
					}
				}
			}, m_bgFadeDuration + m_fadeDuration + hdmiInDelay - 400);
			break;

		// Timeline in ms from the press: at 0 the cable slides out and the battery pieces fade
		// out, at 1000 the watch animation starts and the cards begin, at 11000 the last card is
		// pushed up, at 13500 the scene fades to the second text, and at 14300 the second
		// experience button appears.
		case 3000:
			delay = 0;
			mGuide.clearAnimation();
			mGuide.setVisibility(View.GONE);
			setAnimFadeOut(mCoverImage, delay + m_fadeDuration, m_fadeDuration, false);
			// Moves the cable 200 design units down over 1000 ms while the cover fades out from
			// 800 ms.
			setAnimInfoDown(mHdmiView, delay, 200, 1000, false);

			setAnimFadeOut(mBatteryDotView, delay, m_fadeShortDuration, false);
			setAnimFadeOut(mBatteryChargingView, delay, m_fadeShortDuration, false);
			setAnimFadeOut(mBatteryView, delay, m_fadeShortDuration, false);
			setAnimFadeOut(mTimeText, delay, m_fadeShortDuration, false);
			setAnimFadeOut(mTimeView, delay, m_fadeShortDuration, false);

			long secondFirstDelay = delay;
			
			setAnimFadeIn(mStarView3, secondFirstDelay, m_fadeDuration, false);
			setAnimFadeIn(mStarView3, secondFirstDelay, m_fadeDuration, false);
			setAnimFadeIn(mbg1, secondFirstDelay, m_fadeDuration, false);
			// From here secondFirstDelay is 1000 ms. bg2, bg3 and bg4 fade in at 3000, 6000 and
			// 9000 ms, and the frame animation of mTimeAniView starts together with its fade-in.
			secondFirstDelay += m_fadeLongDuration;
			
			setAnimFadeIn(mbg2, secondFirstDelay+2000, m_fadeDuration, false);
			setAnimFadeIn(mbg3, secondFirstDelay+5000, m_fadeDuration, false);
			setAnimFadeIn(mbg4, secondFirstDelay+8000, m_fadeDuration, false);

			setAnimFadeIn(mTimeAniView, secondFirstDelay, m_bgFadeDuration, false);
			
			// The frame animation is started from the handler at the same 1000 ms offset as
			// mTimeAniView's fade-in, so both begin together.
			postDelay(new Runnable() {
				@Override
				public void run() {
					try {
						m_frameAnimation.start();
					} catch (Exception e) {
					}
				}
			}, secondFirstDelay);
			
			LogUtil.W("secondFirstDealy:"+secondFirstDelay);
			
			// Cards fade in at 1000 ms steps from secondFirstDelay, and from card 5 on each stays
			// up for two steps. For example, card 1 shows from 1000 to 2000 ms, card 5 from 4000
			// to 6000 ms and card 6 from 5000 to 7000 ms.
			setAnimFadeInOut(mPhoneContents1, secondFirstDelay, secondFirstDelay + m_contentsFadeDelay, m_contentsFadeDuration, false, true);
			setAnimFadeInOut(mPhoneContents2, secondFirstDelay + m_contentsFadeDelay, secondFirstDelay + m_contentsFadeDelay * 2, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents3, secondFirstDelay + m_contentsFadeDelay * 2, secondFirstDelay + m_contentsFadeDelay * 3, m_contentsFadeDuration, false, false);
			
			// Tap at design point (426, 544) at 3000 ms, as card 3 comes up.
			touchDelay(secondFirstDelay+m_contentsFadeDelay * 2,426F,544F);
			setAnimFadeInOut(mPhoneContents5, secondFirstDelay + m_contentsFadeDelay * 3, secondFirstDelay + m_contentsFadeDelay * 5, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents6, secondFirstDelay + m_contentsFadeDelay * 4, secondFirstDelay + m_contentsFadeDelay * 6, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents7, secondFirstDelay + m_contentsFadeDelay * 5, secondFirstDelay + m_contentsFadeDelay * 7, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents8, secondFirstDelay + m_contentsFadeDelay * 6, secondFirstDelay + m_contentsFadeDelay * 8, m_contentsFadeDuration, false, false);

			// Second tap at (338, 614) at 7000 ms, as card 8 comes up.
			touchDelay(secondFirstDelay+m_contentsFadeDelay * 6,338F,614F);
			setAnimFadeInOut(mPhoneContents9, secondFirstDelay + m_contentsFadeDelay * 7, secondFirstDelay + m_contentsFadeDelay * 9, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents10, secondFirstDelay + m_contentsFadeDelay * 8, secondFirstDelay + m_contentsFadeDelay * 10, m_contentsFadeDuration, false, false);
			setAnimFadeInOut(mPhoneContents11, secondFirstDelay + m_contentsFadeDelay * 9, secondFirstDelay + m_contentsFadeDelay * 11, m_contentsFadeDuration, false, false);
			
			// At 11000 ms mbg41 and mPhoneView0 become visible, at the same moment card 13 starts
			// moving and the hand sweeps.
			visibleView(mbg41, secondFirstDelay+10000, true);
			visibleView(mPhoneView0, secondFirstDelay+10000, true);
			setAnimFadeInOutDrag(mPhoneContents13, -620f, secondFirstDelay + m_contentsFadeDelay * 10, secondFirstDelay + (long) (m_contentsFadeDelay * 12.5f), m_contentsFadeDuration, false, false);
			sweepDelay(secondFirstDelay+m_contentsFadeDelay * 10,415F,484F);
			
			// 1000 + 12500 gives 13500 ms; the closing steps of the scene count from here.
			secondFirstDelay +=(long) (m_contentsFadeDelay * 12.5f);
			
			setAnimFadeOut(mTimeAniView, secondFirstDelay, m_fadeDuration, false);
			setAnimFadeOut(mChargingText, secondFirstDelay, m_fadeDuration, false);
			
			setAnimFadeIn(mBlurredImage2, secondFirstDelay, m_fadeDuration, false);
			setAnimInfoUp(mSecondMainText, secondFirstDelay+m_fadeDuration, 200, 1000, false);
			
			// The button's fade-in is posted for 14300 ms and started there with delay 0, instead
			// of being registered now with an offset.
			postDelay(new Runnable() {
				@Override
				public void run() {
					try {
						setAnimFadeIn(mbtnExperience2, 0, m_fadeDuration, false);
					} catch (Exception e) {
					}
				}
			}, secondFirstDelay+m_fadeDuration);
			
			break;
		// Timeline in ms from the press: at 0 the second text fades out and the wireless
		// backgrounds fade in, at 800 the title rises, at 1600 the charger appears, at 3200 the
		// phone rises, at 4700 the battery appears, and at 5800 the fill and the pulse timer
		// start.
		case 3001:
			delay = 0;
			
			// Both calls post at 0 ms; each hides its view and also clears and hides card 13.
			visibleView(mPhoneView0, 0, false);
			visibleView(mbg41, 0, false);

			mbtnExperience2.clearAnimation();
			mbtnExperience2.setVisibility(View.GONE);
			mPhoneView.clearAnimation();
			mPhoneView.setVisibility(View.GONE);
			mPhoneContents13.clearAnimation();
			mPhoneContents13.setVisibility(View.GONE);
			mStarView3.clearAnimation();
			mStarView3.setVisibility(View.GONE);
			
			setAnimFadeOut(mSecondMainText, delay, m_fadeDuration, false);
			
			setAnimFadeOut(mBlurredImage2, delay, m_fadeDuration, false);
			
			setAnimFadeIn(mbg5, delay, m_fadeDuration, false);
			setAnimFadeIn(mbg6, delay, m_fadeDuration, false);
			
			setAnimInfoUp(m3MainText, delay+m_fadeDuration, 200, 800, false);
			setAnimFadeIn(mStarView5, delay+m_fadeDuration, m_fadeDuration, false);
			
			setAnimFadeIn(mCharger, delay+m_fadeDuration*2, m_fadeDuration, false);
			
			setAnimInfoUp2(m3PhoneView, delay+m_fadeDuration*4, 200, 1500, 300, false);
			
			// 3200 + 1500 gives 4700, when the phone's rise ends.
			delay += m_fadeDuration*4+1500;
			
			setAnimFadeIn(m3BatteryView, delay, m_fadeVeryShortDuration, false);
			setAnimFadeInOut(m3BatteryMarkView, delay, delay+m_fadeDuration, m_fadeVeryShortDuration, false, false);
			setAnimFadeIn(m3BatteryChargingCoverView, delay, m_fadeVeryShortDuration, false);
			// The fill runs from 4700 + 800 + 300 = 5800 ms for 6000 ms, ending at 11800 ms.
			setAnimationScale(m3BatteryChargingView, delay+m_fadeDuration+m_fadeVeryShortDuration, m_chargingTimeLast, false);
			
			delay += m_fadeDuration+m_fadeVeryShortDuration;
			
			// repeat the wireless charging dots until the count runs out
			postDelay(new Runnable() {
				@Override
				public void run() {
					try {
						timerCancel();

						mTask = new TimerTask() {
							public void run() {
								mHandler.sendEmptyMessage(3);
							}
						};
						mTimer = new Timer();
						// The first tick comes at once and then every 1500 ms. Pulses play at
						// 5800, 7300, 8800, 10300 and 11800 ms, and the tick at 13300 ms finds the
						// count at 5 and ends the scene.
						mTimer.schedule(mTask, 0, m_lastChargingAniDelay);
					} catch (Exception e) {
					}
				}
			}, delay);
			break;
		case 5000:
			popup();
			break;
		}
	}

	/**
	 * Shows the activity's dialog with two choices. The first closes it and finishes the activity
	 * with a slide-down transition; the second closes it, resets and restarts this fragment's
	 * animation. An exception while showing it is logged, not thrown.
	 */
	@Override
	public void popup() {
		try {
			activity.showCustomDialog(rootView, R.string.carmera_pop_main_text2, R.string.carmera_pop_sub_text21,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							activity.hideCustomDialog();
							activity.finish();
							activity.overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							activity.hideCustomDialog();
							resetAnimation();
							carmeraFragment21.startAnimation();
						}
					});
		} catch (Exception e) {
			LogUtil.E("popup fail : " + e);
		}
	}

	/**
	 * Posts a tap of mHandView at design point (x, y) after delay. Each coordinate goes through
	 * transValue on its own axis before the view is moved.
	 */
	private void touchDelay(long delay,final float x, final float y) {
		postDelay(new Runnable() {
			@Override
			public void run() {
				mHandView.setX(rootView.transValue(x, 0)[0]);
				mHandView.setY(rootView.transValue(0, y)[1]);
				setAnimTouch(mHandView, 0, 0.9f, 200, false);
			}
		}, delay);
	}
	/**
	 * Posts a swipe of mHandView starting at design point (x, y) after delay, converted the same
	 * way as in touchDelay.
	 */
	private void sweepDelay(long delay,final float x, final float y) {
		postDelay(new Runnable() {
			@Override
			public void run() {
				mHandView.setX(rootView.transValue(x, 0)[0]);
				mHandView.setY(rootView.transValue(0, y)[1]);
				setAnimSweep(mHandView, 10, 200, 400, false);
			}
		}, delay);
	}

	/**
	 * Posts a visibility change for view after delay. Hiding also clears and hides
	 * mPhoneContents13, whatever view is passed.
	 */
	private void visibleView(final View view, long delay,final boolean visible) {
		postDelay(new Runnable() {
			@Override
			public void run() {
				
				if(visible){
					view.setVisibility(View.VISIBLE);
				} else {
					
					mPhoneContents13.clearAnimation();
					mPhoneContents13.setVisibility(View.INVISIBLE);
					view.setVisibility(View.INVISIBLE);
				}
				
			}
		},delay);
	}

	/**
	 * Runs the timer-driven steps: message 1 advances the wired-scene clock, and message 3 plays
	 * one wireless dot pulse or ends the scene. Returning false lets the Handler go on to its own
	 * handleMessage.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The case 1 timer has a 5 ms period, so 600 ticks take about 600 × 5 = 3000 ms,
				// the same as m_chargingTime for the battery fill. At 600 the display reads
				// 10'00". Reaching 600 stops the clock and starts the looping guide on mGuide,
				// whose click id 3000 opens the next scene.
				if (m_Time >= 600) {
					timerCancel();
					setAnimationLoopGuide(mGuide, 0, 1000, 1000, true, false);
				} else {
					m_Time++;
					// Integer division already floors the result: m_Time 125 gives minu 2 and sec
					// 5, shown as 02'05".
					int minu = (int) Math.floor(m_Time / 60);
					int sec = m_Time % 60;
					String time = String.format(TIME_FORMAT, minu, sec);
					mTimeText.setText(time);
				}
				break;
			case 2:
				// m_Time2 starts at 360 after every reset, so this case stops the timer after at
				// most 240 ticks.
				if (m_Time2 >= 600) { 
					timerCancel();
				} else {
					m_Time2++;
					
					int minu = (int) Math.floor(m_Time2 / 60);
					int sec = m_Time2 % 60;
					String.format(TIME_FORMAT1, minu, sec);
				}
				break;
				
			case 3:
				// The ending fades out the phone and battery and brings in mbtnEnd after 800 ms;
				// the end button's id 5000 then opens popup.
				if (mlastChargingCount >= 5) {
					timerCancel();
					setAnimFadeOut(m3PhoneView, 0, m_fadeDuration,false);
					setAnimFadeOut(m3BatteryView, 0, m_fadeShortDuration,false);
					setAnimFadeOut(m3BatteryChargingView, 0, 100,false);
					setAnimFadeOut(m3BatteryChargingCoverView, 0, m_fadeShortDuration,false);
					setAnimFadeIn(mbtnEnd, m_fadeDuration, m_fadeDuration,false);
					
				} else {
					LogUtil.W("charing");
					// Clearing all three dots first restarts each pulse from the beginning, even
					// if the previous pulse still holds its last frame.
					m3BatteryDotView1.clearAnimation();
					m3BatteryDotView2.clearAnimation();
					m3BatteryDotView3.clearAnimation();
					// Dot 1 fades in over 0–300 ms and out over 300–600 ms, dot 2 starts at 200 ms
					// and dot 3 at 400 ms, so a pulse ends by 1000 ms, before the next tick 1500
					// ms later.
					setAnimFadeInOutCharging(m3BatteryDotView1, 0, m_fadeShortDuration, 300, false, false);
					setAnimFadeInOutCharging(m3BatteryDotView2, m_lastChargingAniEachDelay, m_lastChargingAniEachDelay + m_fadeShortDuration, 300, false, false);
					setAnimFadeInOutCharging(m3BatteryDotView3, m_lastChargingAniEachDelay * 2, m_lastChargingAniEachDelay * 2 + m_fadeShortDuration, 300, false, false);
					mlastChargingCount++;
				}
				break;
			}
			return false;
		}
	});

}
