/*
 * Builds an animated camera demo screen on an AbsoluteScaleView and plays it step by step as the
 * user taps. When the root view reports through ViewTreeObserverUtil, every image, balloon and
 * button is placed and hidden, and the shutter sound is loaded. Once the first balloon text
 * reports too, the background rises and the experience button fades in. Clicks on ids 2001, then
 * 2000 (a double tap) and then 2002 move the scene forward, and a popup then offers to finish, go
 * back or replay. Delayed steps go through postDelay so that resetAnimation can cancel them, and
 * the sound pool lives from the layout callback until onDestroyView.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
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
import com.samsung.s6exp.utils.ViewTreeObserverUtil.CallBack;

import java.util.ArrayList;

public class CarmeraFragment01 extends AnimationFragment {

	CarmeraActivity activity;
	AbsoluteScaleView rootView;
	CarmeraFragment01 carmeraFragment01;
	View backgroundView,firstBalloonImage,secondBalloonImage,phoneImage1,phoneImage2,phoneImage4,handImage,unusedView;
	TextView firstBalloonText,secondBalloonText;
	Button experienceButton;
    /**
     * Made inside the layout callback; sound_beep is the id that load returns for the shutter
     * sound, and the 2002 click plays it.
     */
    private SoundPool sound_pool;
    private int sound_beep;
	private ImageView mBlurredImage;
	private ImageView mNormalImage;
    int screenWidth;
    boolean isFront = false;

	View loopGuideButton,tapGuideButton;
	/**
	 * Durations are in milliseconds; m_phoneMotionDuration sets the length of each fade in the
	 * looping guide arrows.
	 */
	final private int m_phoneMotionDuration = 1000;
	final private int m_shutterDuration = 1000;
	public static CarmeraFragment01 create(int pageNumber){
		CarmeraFragment01 fragment = new CarmeraFragment01();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Every runnable passed to postDelay is posted on this handler and kept in mAnimationRunable,
	 * so removeHandlerCallbacks can cancel any that have not run yet.
	 */
	Handler mAnimationHandler;
	ArrayList<Runnable> mAnimationRunable;
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mAnimationHandler = new Handler();
		mAnimationRunable = new ArrayList<Runnable>();
		this.activity = (CarmeraActivity) getActivity();
		this.carmeraFragment01 = this;

		this.rootView = (AbsoluteScaleView) inflater.inflate(
				R.layout.carmerafrgment01, container, false);
		// The views are built inside this callback rather than straight away, so all the placement
		// below runs only once ViewTreeObserverUtil calls back with the root view.
		new ViewTreeObserverUtil(this.rootView).startListen(new CallBack() {
			
			@Override
			public void callback(View view) {
				rootView.setBgSize(720,1280, AbsoluteScaleView.StrectMode.rate);
				
				// 배경
				backgroundView = rootView.addView(
						R.drawable.carmerafragment01_01, new PointF(50, 145),
						false, false);
				rootView.setBgSize(720,1280, AbsoluteScaleView.StrectMode.rate, -1);
				mBlurredImage = (ImageView) rootView.findViewById(R.id.blurred_image);
				mNormalImage = (ImageView) rootView.findViewById(R.id.normal_image);
				screenWidth = ImageUtils.getScreenWidth(getActivity());
                mNormalImage.setAlpha(1.0f);
                mBlurredImage.setAlpha(1.0f);

                // The ids 2000, 2001 and 2002 given to addBtn are the cases mOnClick switches on,
                // and this fragment is passed as the click target.
                experienceButton = rootView.addBtn(
						carmeraFragment01, R.drawable.carmera_experience, 2001, new PointF(195,1070), true,
						false);
				experienceButton.setText(R.string.carmera12_experience);
				experienceButton.setTextSize(rootView.transFont(32));
				experienceButton.setTextColor(Color.WHITE);
				experienceButton.setPadding(0,0,0,0);
				
				// 폰 이미지 1
				phoneImage1 = rootView.addView(R.drawable.carmera15_phone1,
						new PointF(0,193), true,
						false);
				// 폰 이미지 2
				phoneImage2 = rootView.addView(R.drawable.carmera15_phone2,
						new PointF(0,193), true,
						false);
				// 폰 이미지 3
				phoneImage4 = rootView.addView(R.drawable.carmera15_phone4,
						new PointF(0,193), true,
						false);
				// 화살표 (루프)
				loopGuideButton = rootView.addBtn(
						carmeraFragment01, R.drawable.carmera_roundguide, 2000, new PointF(0,1016), true,
						false);

				// 팝업창
				firstBalloonImage = rootView.addView(R.drawable.cameraballoon_btn,
						new PointF(0,833), true,
						false);

				// Each balloon text is a 566 by 90 box placed 12 units below its balloon image
				// (845 against 833, and 783 against 771 for the second), with its text centred.
				firstBalloonText = rootView.addTextViewFit(566, 90,
						false, activity, new PointF(0,845),
						R.string.carmera_cameraballoon_text4, 34, true, false,
						Color.WHITE);
				firstBalloonText.setGravity(Gravity.CENTER);
				firstBalloonText.setTextColor(Color.WHITE);
				
				// 팝업창
				secondBalloonImage = rootView.addView(R.drawable.cameraballoon_btn,
						new PointF(0,771), true,
						false);

				secondBalloonText = rootView.addTextViewFit(566, 90,
						false, activity, new PointF(0,783),
						R.string.carmera_cameraballoon_text1, 34, true, false,
						Color.WHITE);
				secondBalloonText.setGravity(Gravity.CENTER);
				secondBalloonText.setTextColor(Color.WHITE);
				
				tapGuideButton = rootView.addBtn(
						carmeraFragment01, R.drawable.carmera_roundguide, 2002, new PointF(295,904), false,
						false);

				handImage = rootView.addView(R.drawable.carmera15_hand,
						new PointF(290,1002), false,
						false);
				
				//초기 설정
				phoneImage4.setVisibility(View.INVISIBLE);
				secondBalloonImage.setVisibility(View.INVISIBLE);
				secondBalloonText.setVisibility(View.INVISIBLE);
				backgroundView.setVisibility(View.INVISIBLE);
				phoneImage1.setVisibility(View.INVISIBLE);
				loopGuideButton.setVisibility(View.INVISIBLE);
				experienceButton.setVisibility(View.INVISIBLE);
				handImage.setVisibility(View.INVISIBLE);
				tapGuideButton.setVisibility(View.INVISIBLE);
				phoneImage2.setVisibility(View.INVISIBLE);
				firstBalloonImage.setVisibility(View.INVISIBLE);
				firstBalloonText.setVisibility(View.INVISIBLE);

				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
				
			    // The pool allows 5 streams on the music stream. SoundPool.load works
			    // asynchronously, so a play call made before loading ends can be silent.
			    sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		        sound_beep = sound_pool.load(rootView.getContext(), R.raw.shutter, 1);
				
				// Waits for the first balloon text to report before starting, so the opening runs
				// after it is laid out. With forceEnd true, both helpers only register their
				// animations through addAnimInfo, and startAnimation is then called.
				new ViewTreeObserverUtil(firstBalloonText).startListen(new CallBack() {
					
					@Override
					public void callback(View view) {
						mBlurredImage.setAlpha(1.0f);
						setAnimInfo(backgroundView, 0, 200, 1000, true);
						
						setAnimFadeIn(experienceButton, 0, 1000, true);
						startAnimation();
					}
				});
			}
		});

		return this.rootView;
	}
	
	/**
	 * Slides the view sideways from x, which transValue turns into a scaled offset (element 1 of
	 * its result), back to its laid-out place. Like every setAnim helper here, it starts the
	 * animation at once and tags it as an event only when forceEnd is false; otherwise it only
	 * registers it.
	 */
	private void setAnimX(View view, long delay, float x, int duration,boolean forceEnd){
		float toXf = rootView.transValue(0, x)[1];
		TranslateAnimation transAnim;
		transAnim = new TranslateAnimation(toXf, 0.0f,
				0.0f, 0.0f);
		transAnim.setDuration(duration);
		transAnim.setStartOffset(delay);
		transAnim.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = transAnim;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(transAnim);
		}
		addAnimInfo(info);
	}
	
	// 페이드 아웃
	private void setAnimFadeOut(View view, long delay, int duration , boolean forceEnd){
		// Clearing first drops any fill-after state held from an earlier animation, so the fade
		// starts from full opacity.
		view.clearAnimation();
		Animation animation = new AlphaAnimation(1.0f, 0.0f); 
		animation.setDuration(duration); 
		animation.setStartOffset(delay);
		animation.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animation;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animation);
		}
		addAnimInfo(info);
	}
	
	private void setAnimFadeIn(View view, long delay, int duration , boolean forceEnd){
		view.clearAnimation();
		Animation animation = new AlphaAnimation(0.0f, 1.0f); 
		animation.setDuration(duration); 
		animation.setStartOffset(delay);
		animation.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animation;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animation);
		}
		addAnimInfo(info);
	}
	
	/**
	 * Fades the view in over duration after delay, then fades it out starting 1000 ms after delay.
	 * With forever, the fade-out repeats without end, and onAnimationRepeat sets its offset to 0
	 * so the repeats run back to back. For example, delay 1000 and duration 1000 fade in from 1000
	 * to 2000 ms, and the first fade-out starts at 2000 ms.
	 */
	private void setAnimationLoopGuide(View view, long delay, float fromYf, int duration , boolean forever, boolean forceEnd){
		float fromY = rootView.transValue(0, fromYf)[1];
		TranslateAnimation translateAnimation = new TranslateAnimation(
				0.0f, 0.0f, fromY, 0.0f); // 이 값은 상대값입니다.
		translateAnimation.setDuration(duration);
		translateAnimation.setStartOffset(delay);
		Animation animation = new AlphaAnimation(0.0f, 1.0f); 
		animation.setDuration(duration); 
		animation.setStartOffset(delay);
		animation.setInterpolator(new AccelerateInterpolator(0.5f));
		final AlphaAnimation al = new AlphaAnimation(1.0f, 0.0f); 
		al.setDuration(duration); 
		al.setStartOffset(delay + 1000);
		al.setInterpolator(new AccelerateInterpolator(0.5f));
		if(forever){
			al.setRepeatCount(Animation.INFINITE);
			al.setRepeatMode(Animation.RESTART);
		}
		al.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				al.setStartOffset(0);
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}
		});
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(al);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animationSet;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animationSet);
		}
		
		addAnimInfo(info);
	}
	
	
	/**
	 * Rises from fromYf design units below its place while it fades in, and the set holds the end
	 * state. With fromYf 200 and duration 1000, the background climbs 200 scaled units over one
	 * second.
	 */
	private void setAnimInfo(View view, long delay, float fromYf, int duration , boolean forceEnd){
		float fromY = rootView.transValue(0, fromYf)[1];
		TranslateAnimation translateAnimation = null;
		translateAnimation = new TranslateAnimation(
						0.0f, 0.0f, fromY, 0.0f); // 이 값은 상대값입니다.
		translateAnimation.setDuration(duration);
		translateAnimation.setStartOffset(delay);
		translateAnimation.setInterpolator(new AccelerateInterpolator(0.1f));
		Animation animation = new AlphaAnimation(0.0f, 1.0f); 
		animation.setDuration(duration); 
		animation.setStartOffset(delay);
		animation.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animationSet;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}
	
	/**
	 * Acts out a press. The view shrinks to _scale, anchored at its own top-left corner, and when
	 * that ends the listener starts a scale back to full size. With 0.9 and 200, it shrinks for
	 * 200 ms and grows back over 200 ms. When bShutter is set, the way back also fades out over
	 * duration + 400 ms (600 ms here), and the first balloon is swapped for the second,
	 * phoneImage2 and the looping tap guide.
	 */
	private void setAnimTouch(final View view, final long delay, float _scale, final int duration , final boolean forceEnd , final boolean bShutter){
		AlphaAnimation alp = new AlphaAnimation(0.0f,1.0f);
		alp.setDuration(duration); 
		alp.setStartOffset(delay);
		alp.setInterpolator(new AccelerateInterpolator(0.5f));
		
		final ScaleAnimation scale2 = new ScaleAnimation(1.0f, _scale, 1.0f, _scale, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scale2.setDuration(duration); 
		scale2.setStartOffset(delay);
		scale2.setInterpolator(new AccelerateInterpolator(0.3f));
		
		final ScaleAnimation scale3 = new ScaleAnimation(_scale, 1.0f, _scale, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scale3.setDuration(duration); 
		scale3.setInterpolator(new AccelerateInterpolator(0.3f));
		
		final AlphaAnimation al = new AlphaAnimation(1.0f, 0.0f); 
		al.setDuration(duration + 400); 
		al.setInterpolator(new AccelerateInterpolator(0.5f));
		final AnimationSet animationSet2 = new AnimationSet(false);
		animationSet2.addAnimation(scale3);
		if(bShutter){
			animationSet2.addAnimation(al);
		}
					scale2.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							// Runs from the end callback because animationSet2 has no start offset
							// of its own, so it must follow scale2 rather than be started beside
							// it.
							view.startAnimation(animationSet2);
							if(bShutter){
								setAnimFadeOut(firstBalloonImage, 0, 0, false);
								setAnimFadeOut(firstBalloonText, 0, 0, false);
								setAnimFadeIn(secondBalloonImage, 0, 800, false);
								setAnimFadeIn(secondBalloonText, 0, 800, false);
								setAnimFadeIn(phoneImage2, 0, 800, false);
								setAnimationLoopGuide(tapGuideButton, 0, 1000, m_phoneMotionDuration, true, false);
							}
							
						}
					});
					
		
		
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scale2);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animationSet;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}
	
	

	/**
	 * Keeps the runnable in the list before posting so a later reset can find it and cancel it.
	 */
	private void postDelay(Runnable r, long delay){
		mAnimationRunable.add(r);
		mAnimationHandler.postDelayed(r, delay);
	}
	/**
	 * Removes only the pending callbacks; a runnable that has already run is not affected.
	 */
	private void removeHandlerCallbacks(){
		if(mAnimationRunable !=null && mAnimationRunable.size() > 0 ){
			for(Runnable r : mAnimationRunable){
				mAnimationHandler.removeCallbacks(r);
			}
		}
		
	}
	/**
	 * Both start offsets count from the start of the set. With delay1 0, delay3 100 and duration
	 * 100, as used for phoneImage4, the view fades in from 0 to 100 ms and out from 100 to 200 ms,
	 * a short flash.
	 */
	private void setAnimFadeInOut(View view, long delay1, long delay3, final int duration , boolean forceEnd, boolean forever){
		AlphaAnimation alp = new AlphaAnimation(0.0f,1.0f);
		alp.setDuration(duration); 
		alp.setStartOffset(delay1);
		alp.setInterpolator(new AccelerateInterpolator(0.5f));
		final AlphaAnimation al = new AlphaAnimation(1.0f, 0.0f); 
		al.setDuration(duration); 
		al.setStartOffset(delay3);
		al.setInterpolator(new AccelerateInterpolator(0.5f));
		if(forever){
			alp.setAnimationListener(new AnimationListener() {
				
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
		
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alp);
		animationSet.addAnimation(al);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = view;
		info.anim = animationSet;
		if(!forceEnd){
			info.animType = AnimType.event;
			view.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}
	
	/**
	 * Time of the last tap on the loop guide that counted as a first tap, from
	 * SystemClock.elapsedRealtime, used to detect a double tap.
	 */
	private long mLastClickTime = 0;

	public void mOnClick(View view) {
		switch (view.getId()) {
		case 2000:
			LogUtil.I("SystemClock.elapsedRealtime():" + SystemClock.elapsedRealtime() + ", mLastClickTime:" + mLastClickTime + " result:" +(SystemClock.elapsedRealtime() - mLastClickTime));
			// A tap more than 400 ms after the recorded one only records its time. A tap within
			// 400 ms runs the double-tap branch. Taps at 1000 and 1300 ms differ by 300, so the
			// second one triggers it. Setting the time back to 0 makes the next tap count as a new
			// first tap.
			if ((SystemClock.elapsedRealtime() - mLastClickTime) > 400) {
				mLastClickTime = SystemClock.elapsedRealtime();
			} else {
				
				mLastClickTime = 0;
				
			// 더블탭용 계열 
			loopGuideButton.clearAnimation();
			loopGuideButton.setVisibility(View.GONE);
			
			// The hand rises over 800 ms, presses once at 800 ms, and presses again at 1200 ms
			// with bShutter. That second press brings up the second balloon and the tap guide.
			setAnimInfo(handImage, 0, 200, 800, false);
			
			postDelay(new Runnable() {
				
				@Override
				public void run() {
					setAnimTouch(handImage, 0, 0.9f, 200, false, false);
				}
			}, 800);
			postDelay(new Runnable() {
				
				@Override
				public void run() {
					setAnimTouch(handImage, 0, 0.9f, 200, false, true);
				}
			}, 1200);
			}
			break;
		case 2001:// experience
			// isStart is set here and cleared again in resetAnimation.
			isStart = true;
			setAnimFadeOut(mBlurredImage, 0, 1000, false);
			setAnimInfo(phoneImage1, 0, 1000, 1000, false);
			setAnimFadeOut(backgroundView, 0, 1000, false);
			
			experienceButton.clearAnimation();
			experienceButton.setVisibility(View.GONE);
			
			// The first balloon and the loop guide wait 1000 ms, which is as long as phoneImage1
			// takes to rise and the background takes to fade out.
			setAnimFadeIn(firstBalloonImage, 1000, 800, false);
			setAnimFadeIn(firstBalloonText, 1000, 800, false);
			setAnimationLoopGuide(loopGuideButton, 1000, 1000, m_phoneMotionDuration, true, false);
			break;
		case 2002:// 싱글탭용
			tapGuideButton.clearAnimation();
			tapGuideButton.setVisibility(View.GONE);
			
			setAnimFadeOut(secondBalloonImage, 0, 400, false);
			setAnimFadeOut(secondBalloonText, 0, 400, false);
			// Plays the shutter at full left and right volume, priority 0, with no loop and normal
			// rate.
			sound_pool.play(sound_beep, 1, 1, 0, 0, 1);
			// Shows the captured frame on phoneImage2; resetAnimation puts back the
			// carmera15_phone2 drawable.
			phoneImage2.setBackgroundResource(R.drawable.carmera15_phone3);
			setAnimFadeInOut(phoneImage4, 0, 100, 100, false, false);
			// Posted through postDelay so that a reset before the 2500 ms have passed cancels the
			// popup.
			postDelay(new Runnable() {
				
				@Override
				public void run() {
					popup();
				}
			}, 2500);
			break;
		}
		
	}

	@Override
	public void popup() {
		// Only exceptions thrown while building the dialog are caught, and logged. The click
		// handlers run later, outside this try.
		try {
			// Three listeners are passed: the first hides the dialog and finishes the activity
			// with a slide transition, the second returns through the parent fragment's backStack,
			// and the third replays this scene.
			activity.showCustomDialog(rootView,
					R.string.carmera_pop_main_text,
					R.string.carmera_pop_sub_text1, -1, new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							activity.hideCustomDialog();
							activity.finish();
				            activity.overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
						
							activity.hideCustomDialog();
							
							// The cast expects the parent fragment to be a CarmeraFragment1; any
							// other parent throws here, inside the click handler.
							CarmeraFragment1 frag = (CarmeraFragment1) getParentFragment();
							frag.backStack();
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
						
							activity.hideCustomDialog();
							// 다시 처음부터 재생
							resetAnimation();
							carmeraFragment01.startAnimation();
						}
					});
		} catch (Exception e) {
			LogUtil.E("popup fail : " + e);
		}
	}
	@Override
	public boolean resetAnimation() {
		// The cleanup below runs only when the base class reports a successful reset; otherwise
		// nothing changes here and false is passed on.
		if (super.resetAnimation()) {
			removeHandlerCallbacks();
			mBlurredImage.setAlpha(1.0f);
			loopGuideButton.setVisibility(View.INVISIBLE);
			tapGuideButton.setVisibility(View.INVISIBLE);
			experienceButton.setVisibility(View.INVISIBLE);
			// Puts back the phone drawable swapped in by the 2002 click, so a replay starts from
			// the first frame.
			phoneImage2.setBackgroundResource(R.drawable.carmera15_phone2);
			isStart = false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroyView() {
		// The sound pool is made with each view, so it goes with the view.
		if (sound_pool != null) {
			sound_pool.release();
		}
		super.onDestroyView();
	}
}
