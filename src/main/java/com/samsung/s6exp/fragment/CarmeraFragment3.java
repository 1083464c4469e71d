/*
 * Runs a tap-driven camera demo page. When the root view reports its layout, it places images and
 * id-numbered buttons at design coordinates on a 720 by 1280 base, hides them, and plays an intro.
 * Each tap reaches mOnClick, which uses the button id to swap drawables and queue timed fade,
 * slide and looping-guide animations built by the setAnim helpers; every helper passes its
 * animation to the base class through addAnimInfo. Taps chain through ids 2001, 1001, 2000, 3000,
 * 2002, 2000 and 3001, with isFront choosing which button follows a shutter tap. The end popup
 * finishes the activity, steps the parent fragment back, or resets the page and replays the intro.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.npi.blureffect.ImageUtils;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.AbsoluteScaleView.StrectMode;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

/**
 * Builds on AnimationFragment, whose addAnimInfo, startAnimation, resetAnimation and inherited
 * isStart flag hold the registered animations and play state shared with this page.
 */
public class CarmeraFragment3 extends AnimationFragment {

	/**
	 * Cast from getActivity in createView; the popup calls its dialog, finish and transition
	 * methods, so the host must be this activity type.
	 */
	CarmeraActivity	activity;
	/**
	 * Holds this fragment so the anonymous callbacks and listeners below can pass it to addBtn and
	 * restart it, since inside those classes this names the callback object.
	 */
	CarmeraFragment3	carmeraFragment3;

	AbsoluteScaleView	rootView;

	private ImageView	mBlurredImage;
	private ImageView	mNormalImage;
	int				screenWidth;

	/**
	 * Created anew in each layout callback and released in onDestroyView; sound_beep is the id
	 * that load returned for the shutter sound in this pool.
	 */
	private SoundPool	sound_pool;
	private int		sound_beep;

	View			introImage;
	View			balloonImage;

	TextView		balloonText;
	View			rearBackground;											// rear

	View			frontPhotoLeft;
	View			frontPhotoRight;
	Button			frontCameraButton;
	View			rearPhoneLeft;
	View			rearPhoneRight;
	View			bottomBanner;
	Button			endButton;
	View			rearPhone;
	View			rearPhoneOverlay;
	View			rearGuide;
	View			hintGuide;
	Button			experienceButton;
	View			frontGuideButton;

	View			extraView;

	/**
	 * Gap in milliseconds, in setAnimationLoopGuide, between the start of a guide's fade-in and
	 * the start of its fade-out.
	 */
	private final int	m_phoneMotionDuration	= 1000;
	/**
	 * Delay in milliseconds after a shutter tap before the live preview fades away, and before the
	 * guide loops started by taps 1001 and 2001.
	 */
	private final int	m_shutterDuration		= 1000;

	/**
	 * False until the front camera button (id 3000) is tapped; the shutter case reads it to show
	 * the end button instead of the front camera button, and resetAnimation clears it.
	 */
	boolean			isFront				= false;

	/**
	 * Factory method for this fragment class. Constructs a new fragment for the
	 * given page number.
	 */
	public static CarmeraFragment3 create(int pageNumber) {
		// The page number travels in the arguments bundle under the key page, so it survives
		// fragment recreation.
		CarmeraFragment3 fragment = new CarmeraFragment3();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns the inflated root at once; every child view is built later in the layout callback,
	 * so the view fields stay null until that callback has run.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 액티비티 얻기
		activity = (CarmeraActivity) getActivity();
		carmeraFragment3 = this;
		// 루트뷰 설정
		rootView = (AbsoluteScaleView) inflater.inflate(
				R.layout.carmerafrgment3, container, false);
		// 루트뷰가 준비 되면
		new ViewTreeObserverUtil(rootView)
				.startListen(new ViewTreeObserverUtil.CallBack() {
					// Runs when the root view reports its layout, so AbsoluteScaleView has a real
					// size to map the 720 by 1280 design coordinates onto.
					@Override
					public void callback(View view) {
						// 기준 해상도 등록
						rootView.setBgSize(720, 1280, StrectMode.fit);

						introImage = rootView.addView(
								R.drawable.carmerafragment3_01, new PointF(
										50.0f, 145.0f), false, false);

						// The base size is set again with another mode before each group of views;
						// views added after each call are placed while that mode is current: fit
						// for the intro image and result screen, rate for the preview phone,
						// buttons and guides.
						rootView.setBgSize(720, 1280, StrectMode.rate, -1);
						// 블러 뷰 설정
						mBlurredImage = (ImageView)
								rootView.findViewById(R.id.blurred_image);
						
						// Unlike the added views, both image views come from the layout file; the
						// blurred one is shown at full alpha over the normal one until tap 2001
						// fades it out.
						mNormalImage = (ImageView)
								rootView.findViewById(R.id.normal_image);
						screenWidth = ImageUtils.getScreenWidth(
								getActivity());			

						mNormalImage.setAlpha(1.0f);
						mBlurredImage.setAlpha(1.0f);

						// 체험버튼
						experienceButton = rootView.addBtn(
								carmeraFragment3, R.drawable.carmera_experience,
								2001, new PointF(195.0f, 1070.0f), true, false);

						// 버튼 세부설정
						experienceButton.setText(R.string.carmera12_experience);
						experienceButton.setTextSize(rootView.transFont(32));
						experienceButton.setTextColor(Color.WHITE);
						experienceButton.setPadding(0, 0, 0, 0);

						// The phone and its overlay share one position; the overlay is flashed
						// over the phone on each shutter tap.
						rearPhone = rootView.addView(
								R.drawable.carmera13_phone_rear_off, new PointF(
										0.0f, 137.0f), true, false);

						rearPhoneOverlay = rootView.addView(
								R.drawable.carmera13_phone_rear2, new PointF(
										0.0f, 137.0f), true, false);

						// The ids passed to addBtn (1001, 2000, 2001, 2002, 3000, 3001) are the
						// cases mOnClick switches on, so a new button needs a matching case there.
						hintGuide = rootView.addBtn(carmeraFragment3,
								R.drawable.carmera_roundguide, 1001,
								new PointF(334.0f, 224.0f), false, false);

						rearGuide = rootView.addBtn(carmeraFragment3,
								R.drawable.carmera_roundguide, 2000,
								new PointF(0.0f, 970.0f), true, false);

						frontGuideButton = rootView.addBtn(
								carmeraFragment3, R.drawable.carmera_roundguide,
								2002, new PointF(182.0f, 970.0f), false, false);

						balloonImage = rootView.addView(
								R.drawable.cameraballoon_btn, new PointF(0.0f,
										840.0f), true, false);
						// The 566 by 90 text box sits 15 design units below the top of the balloon
						// image, so the centred text lands inside it.
						balloonText = rootView.addTextViewFit(566, 90,
								false, activity, new PointF(0.0f, 855.0f),
								R.string.carmera_cameraballoon_text0, 34, true, false, -1);
						balloonText.setGravity(Gravity.CENTER);
						balloonText.setTextColor(Color.WHITE);

						// Every view starts hidden; the animations started by later taps bring
						// each one back.
						hintGuide.setVisibility(View.INVISIBLE);
						introImage.setVisibility(View.INVISIBLE);
						rearPhone.setVisibility(View.INVISIBLE);
						rearGuide.setVisibility(View.INVISIBLE);
						experienceButton.setVisibility(View.INVISIBLE);
						frontGuideButton.setVisibility(View.INVISIBLE);
						rearPhoneOverlay.setVisibility(View.INVISIBLE);
						balloonImage.setVisibility(View.INVISIBLE);
						balloonText.setVisibility(View.INVISIBLE);

						rootView.setBgSize(720, 1280, StrectMode.fit);

						// Allows up to five overlapping streams on the music stream; load is
						// asynchronous, so a shutter tap before loading finishes may play nothing.
						sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC,
								0);
						sound_beep = sound_pool.load(rootView.getContext(),
								R.raw.shutter, 1);

						// rear
						rearBackground = rootView.addView(
								R.drawable.carmera13_bg_rear2,
								new PointF(0, 0), false, false);

						frontPhotoLeft = rootView.addView(
								R.drawable.carmerafragment3_02,
								new PointF(15f, 212f), false, false);
						frontPhotoRight = rootView.addView(
								R.drawable.carmerafragment3_03,
								new PointF(370f, 362f), false, false);
						// The front camera button (id 3000) and end button (id 3001) share one
						// drawable; only one of them is shown after a given shutter tap.
						frontCameraButton = rootView.addBtn(carmeraFragment3,
								R.drawable.carmera_experience2, 3000,
								new PointF(0.0f, 1070.0f), true, false);

						// 버튼 세부설정
						frontCameraButton
								.setText(R.string.carmera12_front_camera);
						frontCameraButton.setTextSize(rootView.transFont(32));
						frontCameraButton.setTextColor(Color
								.parseColor("#50411d"));
						frontCameraButton.setPadding(0, 0, 0, 0);

						rearPhoneLeft = rootView.addView(
								R.drawable.carmera13_rear_phone1, new PointF(
										16.0f, 260.0f), false, false);
						rearPhoneRight = rootView.addView(
								R.drawable.carmera13_rear_phone2, new PointF(
										370.0f, 410.0f), false, false);

						bottomBanner = rootView.addView(
								R.drawable.carmerafragment3_04, new PointF(0,
										1228.0f), false, false);

						endButton = rootView.addBtn(carmeraFragment3,
								R.drawable.carmera_experience2, 3001,
								new PointF(210.0f, 1070.0f), false, false);
						// 버튼 세부설정
						endButton.setText(R.string.carmera12_end);
						endButton.setTextSize(rootView.transFont(32));
						endButton.setTextColor(Color.parseColor("#50411d"));
						endButton.setPadding(0, 0, 0, 0);
						
						rearBackground.setVisibility(View.INVISIBLE);
						frontPhotoLeft.setVisibility(View.INVISIBLE);
						frontPhotoRight.setVisibility(View.INVISIBLE);
						frontCameraButton.setVisibility(View.INVISIBLE);
						rearPhoneLeft.setVisibility(View.INVISIBLE);
						rearPhoneRight.setVisibility(View.INVISIBLE);
						bottomBanner.setVisibility(View.INVISIBLE);
						// The end button starts GONE and is only made INVISIBLE and then faded in
						// by a shutter tap made after the front camera step.
						endButton.setVisibility(View.GONE);

						// Waits for the layout of rearPhoneRight, the last view added, before
						// starting the intro.
						new ViewTreeObserverUtil(rearPhoneRight)
								.startListen(new ViewTreeObserverUtil.CallBack() {
									@Override
									public void callback(View view) {
										mBlurredImage.setAlpha(1.0f);
										// Both are registered with onlyAnimation true, so they do
										// not start here; startAnimation then plays the registered
										// list, with the intro image rising 200 design units into
										// place as it fades in.
										setAnimInfo(introImage, 0, 200,
												1000, true);

										setAnimFadeIn(experienceButton, 0,
												1000, true);
										
										startAnimation();
									}
								});
					}
				});
		return rootView;
	}

	/**
	 * 지정된 뷰를 x축으로 애니메이션하는 애니메이션을 등록한다.
	 * 
	 * @param v
	 *            대상 뷰
	 * @param delay
	 *            애니메이션 시작 시간
	 * @param value
	 *            시작 위치 (이 위치에서 원래 위치로 이동)
	 * @param duration
	 *            유지 시간
	 * @param onlyAnimation
	 *            true일 경우 애니메이션만 설정하고 바로 실행하지 않는다.
	 */
	private void setAnimX(View v, long delay, float value, int duration,
			boolean onlyAnimation) {
		// The design-space value goes through rootView.transValue and the second element of the
		// result is the start x offset; the view slides from there back to its own place. Example:
		// -1000 is beyond the 720 wide base, so the view enters from past the left edge.
		float f = rootView.transValue(0, value)[1];

		TranslateAnimation anim = new TranslateAnimation(
				f, 0f, 0F, 0F);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		// Fill-after keeps the final frame, so the view stays at its own place once the slide
		// ends.
		anim.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = anim;
		// Only when started now is the info marked as an event animation; otherwise its type stays
		// as AnimationInfo leaves it and it just joins the registered list.
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(anim);
		}
		addAnimInfo(info);
	}

	/**
	 * 뷰 애니메이션을 등록한다. 알파값을 1에서 0으로 변화하게 한다.
	 * 
	 * @param v
	 *            뷰
	 * @param delay
	 *            애니메이션 시작 시간
	 * @param duration
	 *            지속시간
	 * @param onlyAnimation
	 *            true일 경우 애니메이션만 설정하고 바로 실행하지 않는다.
	 */
	private void setAnimFadeOut(View v, long delay, int duration,
			boolean onlyAnimation) {
		// Dropping the current animation first stops a running loop or fill-after state from
		// mixing with the new fade.
		v.clearAnimation();
		AlphaAnimation alpha = new AlphaAnimation(1f, 0);
		alpha.setDuration(duration);
		alpha.setStartOffset(delay);
		// Fill-after holds alpha at 0 after the fade, but the visibility flag is unchanged, and a
		// view animation does not stop the view from taking taps.
		alpha.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = alpha;
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(alpha);
		}
		addAnimInfo(info);
	}

	/**
	 * 뷰 애니메이션을 등록한다. 알파값을 0에서 1로 변화하게 한다.
	 * 
	 * @param v
	 *            뷰
	 * @param delay
	 *            애니메이션 시작 시간
	 * @param duration
	 *            지속시간
	 * @param onlyAnimation
	 *            true일 경우 애니메이션만 설정하고 바로 실행하지 않는다.
	 */
	private void setAnimFadeIn(View v, long delay, int duration,
			boolean onlyAnimation) {
		v.clearAnimation();
		AlphaAnimation alpha = new AlphaAnimation(0f, 1);
		alpha.setDuration(duration);
		alpha.setStartOffset(delay);
		alpha.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = alpha;
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(alpha);
		}
		addAnimInfo(info);
	}

	/**
	 * 가이드 요소의 알파값이 나타났다 사라지는 애니메이션을 등록한다.
	 * 
	 * @param v
	 *            대상 뷰
	 * @param delay
	 *            애니메이션 시작 시간
	 * @param value
	 *            y 이동 거리 (이동 애니메이션은 세트에 추가되지 않는다)
	 * @param duration
	 *            지속 시간
	 * @param loop
	 *            무한 반복 여부
	 * @param onlyAnimation
	 *            true일 경우 애니메이션만 설정하고 바로 실행하지 않는다.
	 */
	private void setAnimationLoopGuide(final View v, long delay, float value,
			int duration, boolean loop, boolean onlyAnimation) {
		float f = rootView.transValue(0, value)[1];

		TranslateAnimation anim1 = new TranslateAnimation(
				0F, 0F, f, 0F);
		anim1.setDuration(duration);
		anim1.setStartOffset(delay);

		// Timing with delay 1000 and duration 1000, as for the hint guide after tap 2001: the
		// fade-in runs from 1000 to 2000 ms, and the fade-out starts at delay plus
		// m_phoneMotionDuration, running from 2000 to 3000 ms.
		AlphaAnimation alpha1 = new AlphaAnimation(0f, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		final AlphaAnimation alpha2 = new AlphaAnimation(1, 0f);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(delay + m_phoneMotionDuration);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));

		// Only the fade-out is set to repeat; the listener below sets its offset to 0 on each
		// repeat, so later cycles do not wait out the first delay again.
		if (loop == true) {
			alpha2.setRepeatCount(Animation.INFINITE);
			alpha2.setRepeatMode(Animation.RESTART);
		}
		alpha2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

				alpha2.setStartOffset(0);

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		// Passing false lets each child keep its own interpolator instead of sharing one from the
		// set.
		AnimationSet set = new AnimationSet(false);

		set.addAnimation(alpha1);
		set.addAnimation(alpha2);
		set.setFillAfter(true);

		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = set;
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(set);
		}
		addAnimInfo(info);
	}

	private void setAnimInfo(View v, long delay, float value, int duration,
			boolean onlyAnimation) {

		// Slides the view up from value design units below its place while fading it in, both with
		// the same delay and duration. Example: tap 2001 passes 1000 for rearPhone, which starts
		// 1000 units down and rises into place over one second.
		float f = rootView.transValue(0, value)[1];

		TranslateAnimation anim1 = new TranslateAnimation(
				0f, 0F, f, 0F);
		anim1.setDuration(duration);
		anim1.setStartOffset(delay);
		// An acceleration factor of 0.1 keeps the slide close to linear, while the fades use 0.5.
		anim1.setInterpolator(new AccelerateInterpolator(0.1f));
		AlphaAnimation alpha1 = new AlphaAnimation(0f, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim1);
		set.addAnimation(alpha1);

		set.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = set;
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(set);
		}
		addAnimInfo(info);

	}

	/**
	 * 애니메이션 정보를 등록한다. 알파값의 등장과 퇴장을 모두 설정할 수 있다.
	 * 
	 * @param v
	 *            대상 뷰
	 * @param in_delay
	 *            등장 지연 시간
	 * @param out_delay
	 *            퇴장 지연 시간
	 * @param duration
	 *            지속 시간
	 * @param onlyAnimation
	 *            true일 경우 애니메이션만 설정하고 바로 실행하지 않는다.
	 * @param inListener
	 *            리스너를 붙일지 결정
	 */
	private void setAnimFadeInOut(View v, long in_delay, long out_delay,
			int duration, boolean onlyAnimation, boolean inListener) {

		// The fade-in starts at in_delay and the fade-out at out_delay, each lasting duration.
		// Example: the shutter flash (0, 100, 100) fades in from 0 to 100 ms and back out from 100
		// to 200 ms.
		AlphaAnimation alpha1 = new AlphaAnimation(0f, 1);
		alpha1.setDuration(duration);
		alpha1.setStartOffset(in_delay);
		alpha1.setInterpolator(new AccelerateInterpolator(0.5f));

		AlphaAnimation alpha2 = new AlphaAnimation(1, 0f);
		alpha2.setDuration(duration);
		alpha2.setStartOffset(out_delay);
		alpha2.setInterpolator(new AccelerateInterpolator(0.5f));

		if (inListener) {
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

		AnimationSet set = new AnimationSet(false);

		set.addAnimation(alpha1);
		set.addAnimation(alpha2);
		set.setFillAfter(true);

		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = set;
		if (onlyAnimation == false) {
			info.animType = AnimationFragment.AnimType.event;
			v.startAnimation(set);
		}
		addAnimInfo(info);
	}

	/**
	 * 버튼 클릭 리스너
	 * 
	 * @param view
	 *            대상 뷰
	 */
	public void mOnClick(View view) {
		// Dispatches on the ids given to addBtn in createView; an id with no case is ignored.
		switch (view.getId()) {
		case 1001:
			// Hint tap: turns the preview phone on and starts the looping shutter guide.
			hintGuide.clearAnimation();
			hintGuide.setVisibility(View.GONE);
			balloonText.setText(R.string.carmera_cameraballoon_text1);
			rearPhone.setBackgroundResource(R.drawable.carmera13_phone_rear);
			// 가이드 버튼 등장 애니메이션
			setAnimationLoopGuide(rearGuide, m_shutterDuration,
					m_phoneMotionDuration, 1000, true, false);
			break;
		case 2000:
			// Plays the shutter sound at full left and right volume, priority 0, no loop, normal
			// rate.
			sound_pool.play(sound_beep, 1, 1, 0, 0, 1);
			setAnimFadeInOut(rearPhoneOverlay, 0, 100, 100, false, false);
			// After the front camera step, the end button follows this shot; otherwise the front
			// camera button fades in at 3000 ms.
			if (isFront == true) {
				frontCameraButton.clearAnimation();
				frontCameraButton.setVisibility(View.GONE);
				rearPhoneLeft.setBackgroundResource(R.drawable.carmera13_front_phone1);
				rearPhoneRight.setBackgroundResource(R.drawable.carmera13_front_phone2);
				LogUtil.E("call!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				endButton.setVisibility(View.INVISIBLE);
				setAnimFadeIn(endButton, 2500, 800, false);
			} else {
				setAnimFadeIn(frontCameraButton, 3000, 800, false);				
			}
			rearGuide.clearAnimation();
			rearGuide.setVisibility(View.GONE);
			LogUtil.W("click");
			// Timeline from the tap: the preview and balloon fade out from 1000 to 1600 ms, the
			// result background and banner fade in from 1500 ms, and the left phone slides in at
			// 2300 ms.
			setAnimFadeOut(rearPhone, m_shutterDuration, 600, false);
			setAnimFadeOut(mNormalImage, m_shutterDuration, 600, false);
			
			setAnimFadeOut(balloonImage, m_shutterDuration, 600, false);
			setAnimFadeOut(balloonText, m_shutterDuration, 600, false);
			setAnimFadeIn(rearBackground, 1500, 800, false);
			setAnimFadeIn(bottomBanner, 1500, 800, false);
			// rearPhoneLeft
			setAnimX(rearPhoneLeft, 2300, -1000, 1000, false);
			// rearPhoneRight
			setAnimX(rearPhoneRight, 3000, 1000, 1000, false);
			setAnimFadeIn(frontPhotoLeft, 3800, 1000, false);
			setAnimFadeIn(frontPhotoRight, 3800, 1000, false);
			
			break;
		case 2001:
			// Setting the inherited isStart flag marks the demo as running; resetAnimation clears
			// it.
			isStart = true;
			setAnimFadeOut(mBlurredImage, 0, 1000, false);
			// The phone rises from 1000 design units below while the blur and intro fade out over
			// the same second; the balloon and hint guide follow from 1000 ms.
			setAnimInfo(rearPhone, 0, 1000, 1000, false);
			setAnimFadeOut(introImage, 0, 1000, false);
			experienceButton.clearAnimation();
			experienceButton.setVisibility(View.GONE);
			setAnimFadeIn(balloonImage, 1000, 800, false);
			setAnimFadeIn(balloonText, 1000, 800, false);
			// 반복 애니메이션 처리, 블러가 어느정도 되었을때 실행
			// 가이드 버튼 등장 애니메이션
			setAnimationLoopGuide(hintGuide, m_shutterDuration,
					m_phoneMotionDuration, 1000, true, false);
			break;
		// 전면 버튼
		case 2002:
			// Front guide tap: swaps the phone, overlay, preview and result images to their
			// front-camera forms, so the next shutter tap shows the front result.
			frontGuideButton.clearAnimation();
			frontGuideButton.setVisibility(View.GONE);
			rearPhone.setBackgroundResource(R.drawable.carmera13_phone_front_off);
			rearPhoneOverlay.setBackgroundResource(R.drawable.carmera13_phone_front2);
			rearPhone.setBackgroundResource(R.drawable.carmera13_phone_front);
			mNormalImage.setImageResource(R.drawable.carmera13_bg_front);
			rearBackground.setBackgroundResource(R.drawable.carmera13_bg_front2);
			rearGuide.clearAnimation();
			rearGuide.setVisibility(View.INVISIBLE);

			// Restarts the shutter guide with no delay.
			setAnimationLoopGuide(rearGuide, 0, 1500, 1000, true, false);
			balloonText.setText(R.string.carmera_cameraballoon_text1);
			break;
		case 3000:
			// Front camera tap: fades the result screen out within 600 ms, brings the preview back
			// from 500 ms, and raises the phone from 1000 ms.
			frontCameraButton.clearAnimation();
			frontCameraButton.setVisibility(View.GONE);
			setAnimFadeOut(rearBackground, 0, 600, false);
			setAnimFadeOut(frontPhotoLeft, 0, 600, false);
			setAnimFadeOut(frontPhotoRight, 0, 600, false);
			setAnimFadeOut(rearPhoneLeft, 0, 600, false);
			setAnimFadeOut(rearPhoneRight, 0, 600, false);
			setAnimFadeOut(bottomBanner, 0, 600, false);

			setAnimFadeIn(mNormalImage, 500, 800, false);
			setAnimInfo(rearPhone, 1000, 1000, 1000, false);
			setAnimationLoopGuide(frontGuideButton, 2000, 1000, 1000, true,
					false);
			setAnimFadeIn(balloonImage, 2000, 800, false);
			setAnimFadeIn(balloonText, 2000, 800, false);
			// The new text is set at once but stays unseen until the balloon fade-in starting at
			// 2000 ms.
			balloonText.setText(R.string.carmera_cameraballoon_text2);
			rearPhone.setBackgroundResource(R.drawable.carmera13_phone_rear3);
			// From here, the next shutter tap shows the end button.
			isFront = true;
			break;
		// end
		case 3001:
			popup();
			break;

		}
	}

	/**
	 * 팝업을 띄움
	 */
	@Override
	public void popup() {
		// Any exception while showing the dialog is logged, and the end button then leaves the
		// screen unchanged.
		try {
			// 커스텀 다이얼로그 띄움
			activity.showCustomDialog(rootView, R.string.carmera_pop_main_text,
					R.string.carmera_pop_sub_text3, -1, new View.OnClickListener() {
						// Confirm: hides the dialog, closes the activity and plays the slide-down
						// transition.
						@Override
						public void onClick(View v) {
							// 확인
							activity.hideCustomDialog();
							activity.finish();
							activity.overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 취소
							activity.hideCustomDialog();
							
							// Cancel casts the parent fragment, so this page must be nested inside
							// a CarmeraFragment1.
							CarmeraFragment1 frag = (CarmeraFragment1)getParentFragment();
							frag.backStack();
							
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 팝업 닫기
							activity.hideCustomDialog();
							// Close: resets every view to its starting state, then replays the
							// intro through the saved fragment reference.
							resetAnimation();
							carmeraFragment3.startAnimation();
						}
					});
		} catch (Exception e) {
			// Only the call that shows the dialog is inside the try; the three listeners run later
			// on taps, outside it.
			LogUtil.E("popup fail : " + e);
		}

	}

	@Override
	public boolean resetAnimation() {
		// Restores the starting state only when the base reset succeeds, and returns the base
		// result either way.
		if (super.resetAnimation() == true) {
			isStart = false;
			// Puts the blur back at full alpha and the rear-camera drawables and texts back in
			// place, so a replayed intro looks like the first one.
			mBlurredImage.setAlpha(1.0f);
			hintGuide.setVisibility(View.INVISIBLE);
			rearGuide.setVisibility(View.INVISIBLE);
			frontGuideButton.setVisibility(View.INVISIBLE);
			experienceButton.setVisibility(View.INVISIBLE);			
			frontCameraButton.setVisibility(View.INVISIBLE);
			endButton.setVisibility(View.GONE);
			balloonText.setText(R.string.carmera_cameraballoon_text0);
			mNormalImage.setImageResource(R.drawable.carmera13_bg_rear);
			rearBackground.setBackgroundResource(R.drawable.carmera13_bg_rear2);
			rearPhone.setBackgroundResource(R.drawable.carmera13_phone_rear_off);
			rearPhoneOverlay.setBackgroundResource(R.drawable.carmera13_phone_rear2);
			rearPhoneLeft.setBackgroundResource(R.drawable.carmera13_rear_phone1);
			rearPhoneRight.setBackgroundResource(R.drawable.carmera13_rear_phone2);
			isFront = false;
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// The sound pool is made with each view, so it goes with the view.
		if (sound_pool != null) {
			// After release the pool can no longer play; the next layout callback makes a new pool
			// and loads the sound again.
			sound_pool.release();
		}
		super.onDestroyView();
	}
}
