/*
 * Runs one interactive page: once laid out, it places images and buttons at fixed spots on a 720
 * by 1280 scaled canvas, hides them, and plays an intro that raises one image and fades the
 * experience button in. A tap on that button (id 2000) swaps the intro for a shaking phone, a
 * blinking guide button and a text balloon. A tap on the guide (id 2001) plays a shutter sound,
 * flashes a second phone image and fades in a result scene whose last button (id 3001) opens a
 * dialog. Each animation helper builds an Animation, wraps it in an AnimationInfo and registers it
 * with addAnimInfo; with isFirst false it also starts it at once and marks it as an event,
 * otherwise it only registers it for startAnimation. The sound pool is created in createView and
 * released in onDestroyView.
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
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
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

public class CarmeraFragment4 extends AnimationFragment {

	CarmeraActivity activity;
	CarmeraFragment4 fragment;
	AbsoluteScaleView rootView;
	//intro
	View introImage;
	View balloonImage;
	TextView balloonText;
	//event
	View backgroundImage;
	View resultPhone;
	View resultPhoneFront;
	View bottomImage;
	Button endButton;
	View resultImage1;
	View resultImage2;
	View phoneImage;
	View phoneImage2;
	View guideButton;
	Button experienceButton;
	
	
	private SoundPool sound_pool;
	private int sound_beep;
	private final int m_phoneMotionStartDelay = 1800;
	private final int m_phoneMotionDuration = 1000;
	boolean isOff = false;
	private ImageView mNormalImage;
	private ImageView mBlurredImage;
	int screenWidth;

	/**
	 * Stores the page number in the argument bundle under the key "page".
	 */
	public static CarmeraFragment4 create(int pageNumber) {
		CarmeraFragment4 fragment = new CarmeraFragment4();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Inflates the scaled root and loads the shutter sound at once, but adds every child view only
	 * inside the ViewTreeObserverUtil callback on the root; the intro then waits for a second
	 * callback on the guide button, so it starts only after that button exists.
	 */
	@Override
	public View createView(LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState) {

		activity=(CarmeraActivity)getActivity();
		fragment=this;
		rootView = (AbsoluteScaleView) inflater.inflate(
				R.layout.carmerafrgment4, container, false);

		// Up to five streams at once on the music stream; the returned sample id is what the
		// guide-button click passes to play, and since loading is asynchronous a tap before it
		// finishes plays nothing.
		sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
		sound_beep=sound_pool.load(rootView.getContext(), R.raw.shutter, 1);
		new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() 
		{
			@Override
			public void callback(View v) 
			{
				//intro
				rootView.setBgSize(720,1280, AbsoluteScaleView.StrectMode.rate, -1);
				introImage=rootView.addView(R.drawable.carmerafragment4_01, new PointF(50f,145f),false,false);

				mBlurredImage = (ImageView) rootView.findViewById(R.id.blurred_image);
				mNormalImage = (ImageView) rootView.findViewById(R.id.normal_image);
				screenWidth = ImageUtils.getScreenWidth(getActivity());
				mNormalImage.setAlpha(1.0f);
				mBlurredImage.setAlpha(1.0f);
				phoneImage=rootView.addView(R.drawable.carmera14_phone, new PointF(45f,194f),false,false);
				phoneImage2=rootView.addView(R.drawable.carmera14_phone2, new PointF(45f,194f),false,false);
				// The ids 2001 and 2000 given here, and 3001 for the end button, are the cases
				// matched in mOnClick.
				guideButton=rootView.addBtn(fragment, R.drawable.carmera_roundguide, 2001, new PointF(291,900), true,false);
				experienceButton=rootView.addBtn(fragment, R.drawable.carmera_experience, 2000, new PointF(195,1060), false,false);
				experienceButton.setText(R.string.carmera12_experience);
				experienceButton.setTextSize(rootView.transFont(32));
				experienceButton.setTextColor(Color.WHITE);
				experienceButton.setPadding(0, 0, 0, 0);
				
				// Intro parts stay hidden until their animations run; phoneImage2, added above, is
				// hidden together with the event views below.
				introImage.setVisibility(View.INVISIBLE);
				phoneImage.setVisibility(View.INVISIBLE);
				guideButton.setVisibility(View.INVISIBLE);
				experienceButton.setVisibility(View.INVISIBLE);
				
				//balloon
				balloonImage=rootView.addView(R.drawable.cameraballoon_btn,new PointF(110f,770f), true,false);
				balloonText=rootView.addTextViewFit(566, 90, false, activity, new PointF(50f,780f),R.string.carmera_cameraballoon_text1, 34,  true, false, -1);
				balloonText.setGravity(Gravity.CENTER);
				balloonText.setTextColor(Color.WHITE);
				
	//event
				backgroundImage=rootView.addBgFit(R.drawable.carmera14_bg2);
				resultPhone=rootView.addView(R.drawable.carmera14_phone_result, new PointF(20f,260f),false,false);
				resultPhoneFront=rootView.addView(R.drawable.carmera14_phone_result2, new PointF(370f,410f),false,false);
				endButton=rootView.addBtn(fragment, R.drawable.carmera_experience2, 3001, new PointF(0,1070), true,false);
				endButton.setText(R.string.carmera12_end);
				endButton.setTextSize(rootView.transFont(32));
				endButton.setTextColor(Color.parseColor("#50411d"));
				endButton.setPadding(0, 0, 0, 0);
				resultImage1=rootView.addView(R.drawable.carmerafragment4_02, new PointF(20,169),false,false);
				resultImage2=rootView.addView(R.drawable.carmerafragment4_03, new PointF(370,322),false,false);
				// bottomImage alone is added in fit mode, anchored at y 1228 near the 1280 bottom
				// edge; the next call restores rate mode.
				rootView.setBgSize(720,1280, AbsoluteScaleView.StrectMode.fit);
				bottomImage=rootView.addView(R.drawable.carmerafragment4_04, new PointF(0,1228),false,false);
				rootView.setBgSize(720,1280, AbsoluteScaleView.StrectMode.rate, -1);
				//set visible
				phoneImage2.setVisibility(View.INVISIBLE);
				resultImage1.setVisibility(View.INVISIBLE);
				resultImage2.setVisibility(View.INVISIBLE);
				backgroundImage.setVisibility(View.INVISIBLE);
				resultPhone.setVisibility(View.INVISIBLE);
				resultPhoneFront.setVisibility(View.INVISIBLE);
				bottomImage.setVisibility(View.INVISIBLE);
				// endButton is GONE rather than INVISIBLE, so it takes no layout space until the
				// guide click switches it to INVISIBLE.
				endButton.setVisibility(View.GONE);
				balloonImage.setVisibility(View.INVISIBLE);
				balloonText.setVisibility(View.INVISIBLE);
				
				//intro
				new ViewTreeObserverUtil(guideButton).startListen(new ViewTreeObserverUtil.CallBack() {

					@Override
					public void callback(View v) {
						// Both intro animations are registered with isFirst true, so neither
						// starts here; startAnimation runs them. introImage rises from 200 canvas
						// units below its place over 1000 ms while fading in.
						mBlurredImage.setAlpha(1.0f);
						setAnimInfo(introImage,0,200,1000,true);
						setAnimFadeIn(experienceButton,0,1000,true);
						startAnimation();
					}
				});
			}
			
		});
		return rootView;
	}
	
	/**
	 * Two-stage motion: anset2 slides the view up from y scaled canvas units below, fading it in
	 * as well when hidden is true, and when that slide ends a listener starts anset, an endless
	 * jitter. The jitter set is always registered as an event animation whatever isFirst is; the
	 * entry set is started at once only when isFirst is false.
	 */
	private void setAnimationLoopShake(final View view, long delay, float y, int duration, final boolean loop, boolean isFirst, boolean hidden) {
		
		final float v=rootView.transValue(0, y)[1];
		final TranslateAnimation anim = new TranslateAnimation(0f, 0f,v, 0f);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setInterpolator(new AccelerateInterpolator(0.1f));
		
		final AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setInterpolator(new AccelerateInterpolator(0.5f));

		RotateAnimation rotateAnimation2 = new RotateAnimation(1, -1, Animation.RELATIVE_TO_SELF, 0.478955f ,Animation.RELATIVE_TO_SELF,0.4412666f);
		rotateAnimation2.setDuration(50);
		rotateAnimation2.setInterpolator(new BounceInterpolator());
		
		if(loop){
			rotateAnimation2.setRepeatCount(Animation.INFINITE);
			rotateAnimation2.setRepeatMode(Animation.REVERSE);
		}
		
		// Swings from (+2,+2) to (-2,-2) and back every 100 ms; these are raw pixels, not passed
		// through transValue, so the jitter does not scale with the screen.
		final TranslateAnimation jitterAnimation = new TranslateAnimation(2f, -2f, 2f, -2f);
		jitterAnimation.setInterpolator(new BounceInterpolator());
		jitterAnimation.setDuration(100);
		jitterAnimation.setRepeatCount(Animation.INFINITE);
		jitterAnimation.setRepeatMode(Animation.REVERSE);
		
		final AnimationSet anset = new AnimationSet(false);
		anset.addAnimation(jitterAnimation);
		anset.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anset;
		info.animType=AnimType.event;
		addAnimInfo(info);
		// start the endless shake once the entry animation has finished
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				view.startAnimation(anset);
			}
		});

		AnimationSet anset2 = new AnimationSet(false);
		anset2.addAnimation(anim);
		
		if(hidden){
			anset2.addAnimation(animAlpha);
		}
		
		AnimationInfo info2=new AnimationInfo();
		info2.v=view;
		info2.anim=anset2;
		if(!isFirst){
			info2.animType=AnimType.event;
			view.startAnimation(anset2);
		}
		
		addAnimInfo(info2);
	}

	
	/**
	 * Fades from full to zero opacity after delay ms; fill-after keeps the view transparent when
	 * done, while its visibility flag is left as it was.
	 */
	private void setAnimFadeOut(View view, long delay, int duration, boolean isFirst) {
		
		final AlphaAnimation animAlpha = new AlphaAnimation(1f, 0f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=animAlpha;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(animAlpha);
		}
		addAnimInfo(info);
	}
	/**
	 * Counterpart of setAnimFadeOut: fill-after holds full opacity at the end, and the view's
	 * visibility flag is not changed here.
	 */
	private void setAnimFadeIn(View view, long delay, int duration, boolean isFirst) {
		
		final AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=animAlpha;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(animAlpha);
		}
		addAnimInfo(info);
	}
	
	
	/**
	 * Fades the view in, then blinks it out repeatedly while loop is true. The y argument is
	 * converted but not used for motion.
	 */
	private void setAnimationLoopGuide(final View view, long delay, float y, int duration, final boolean loop, boolean isFirst) {
		
		final float v=rootView.transValue(0, y)[1];
		final TranslateAnimation anim = new TranslateAnimation(0f, 0f,v, 0f);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setInterpolator(new AccelerateInterpolator(0.1f));
		
		final AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setInterpolator(new AccelerateInterpolator(0.5f));
		
		// First cycle for the call in mOnClick (delay 1000, duration 1000): fade-in runs 1000 to
		// 2000 ms and this fade-out 2000 to 3000 ms; with loop true it restarts indefinitely, and
		// the repeat listener drops the 1000+delay offset to 0 so later cycles follow each other
		// directly.
		final AlphaAnimation animAlpha2 = new AlphaAnimation(1f, 0f);
		animAlpha2.setDuration(duration);
		animAlpha2.setStartOffset(1000+delay);
		animAlpha2.setInterpolator(new AccelerateInterpolator(0.5f));
		if(loop)
		{
			animAlpha2.setRepeatCount(Animation.INFINITE);
			animAlpha2.setRepeatMode(Animation.RESTART);
		}
		animAlpha2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				animAlpha2.setStartOffset(0);
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		
		AnimationSet anset = new AnimationSet(false);
		anset.addAnimation(animAlpha);
		anset.addAnimation(animAlpha2);
		anset.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anset;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(anset);
		}
		addAnimInfo(info);
	}
	
	
	/**
	 * Slides and fades the view in, then fades it out starting m_phoneMotionStartDelay (1800) ms
	 * after delay; with delay 0 and duration 1000 it is fully in at 1000 ms and transparent by
	 * 2800 ms. Unlike the other helpers it only registers the set, never starting it or setting an
	 * event type.
	 */
	private void setAnimation(View view, long delay, float y, int duration) {
		
		final float v=rootView.transValue(0, y)[1];
		TranslateAnimation anim = new TranslateAnimation(0f, 0f,v, 0f);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setInterpolator(new AccelerateInterpolator(0.1f));
		
		AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setInterpolator(new AccelerateInterpolator(0.5f));
		
		AlphaAnimation animAlpha2 = new AlphaAnimation(1f, 0f);
		animAlpha2.setDuration(duration);
		animAlpha2.setStartOffset(m_phoneMotionStartDelay+delay);
		animAlpha2.setInterpolator(new AccelerateInterpolator(0.5f));
		
		AnimationSet anset = new AnimationSet(false);
		anset.addAnimation(anim);
		anset.addAnimation(animAlpha);
		anset.addAnimation(animAlpha2);

		anset.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anset;
		addAnimInfo(info);
	}
	

	/**
	 * Slide-up plus fade-in, both over duration ms after delay; fill-after keeps the final place
	 * and opacity. In the experience-button click the phone rises from 1000 canvas units below.
	 */
	private void setAnimInfo(View view, long delay, float y, int duration, boolean isFirst) {
		
		final float v=rootView.transValue(0, y)[1];
		TranslateAnimation anim = new TranslateAnimation(0f, 0f,v, 0f);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setInterpolator(new AccelerateInterpolator(0.1f));
		
		AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setInterpolator(new AccelerateInterpolator(0.5f));
		
		AnimationSet anset = new AnimationSet(false);
		anset.addAnimation(anim);
		anset.addAnimation(animAlpha);

		anset.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anset;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(anset);
		}
		addAnimInfo(info);
	}
	

	/**
	 * Both offsets count from the set's start, so delay2 must be at least delay plus duration for
	 * a full flash. In the guide click phoneImage2 gets delay 0, delay2 100, duration 100: fully
	 * shown at 100 ms, transparent again at 200 ms.
	 */
	private void setAnimFadeInOut(View view, long delay,long delay2, int duration, boolean isFirst, boolean isAfter) {
		
		AlphaAnimation animAlpha = new AlphaAnimation(0f, 1f);
		animAlpha.setDuration(duration);
		animAlpha.setStartOffset(delay);
		animAlpha.setInterpolator(new AccelerateInterpolator(0.5f));
		
		AlphaAnimation animAlpha2 = new AlphaAnimation(1f, 0f);
		animAlpha2.setDuration(duration);
		animAlpha2.setStartOffset(delay2);
		animAlpha2.setInterpolator(new AccelerateInterpolator(0.5f));
		
		if(isAfter){
			animAlpha.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					
				}
			});
		}
		
		AnimationSet anset = new AnimationSet(false);
		anset.addAnimation(animAlpha);
		anset.addAnimation(animAlpha2);

		anset.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anset;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(anset);
		}
		addAnimInfo(info);
	}
	
	/**
	 * Slides horizontally from x to the view's own place; x is passed to transValue as its second
	 * coordinate and element 1 of the result is used, the same conversion the vertical helpers
	 * apply to y. Negative x starts left of the target, positive x right of it.
	 */
	private void setAnimX(View view, long delay, float x, int duration, boolean isFirst) {
		
		final float v=rootView.transValue(0, x)[1];
		TranslateAnimation anim = new TranslateAnimation(v, 0f,0, 0f);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setFillAfter(true);
		
		AnimationInfo info=new AnimationInfo();
		info.v=view;
		info.anim=anim;
		if(!isFirst){
			info.animType=AnimType.event;
			view.startAnimation(anim);
		}
		addAnimInfo(info);
	}
	
	
	
	/**
	 * Dispatches on the button ids set in createView; every animation here uses isFirst false, so
	 * each starts at the tap rather than waiting for startAnimation.
	 */
	public void mOnClick(View v)//OnClickListener
	{
		switch (v.getId()) {
		case 2000:
			// Marks that the event stage has begun; resetAnimation sets it back to false.
			isStart=true;
			setAnimInfo(phoneImage, 0, 1000f,1000,false);
			setAnimFadeOut(introImage, 0, 1000,false);
			setAnimFadeOut(mBlurredImage, 0, 1000,false);
			
			experienceButton.clearAnimation();
			experienceButton.setVisibility(View.GONE);
			// View.startAnimation keeps one animation per view, so this entry set replaces the one
			// setAnimInfo started above; hidden true adds the same fade-in, and the jitter follows
			// once it ends.
			setAnimationLoopShake(phoneImage, 0, 1000f,1000,true,false,true);
			setAnimationLoopGuide(guideButton, 1000, 1000f,1000,true,false);
			// Balloon and text fade in over 800 ms from 1000 ms, when the phone has finished
			// rising.
			setAnimFadeIn(balloonImage, 1000, 800,false);
			setAnimFadeIn(balloonText, 1000, 800,false);
	
			break;
		case 2001:
			LogUtil.W("click");

			// Full volume on both channels, priority 0, no loop, normal rate.
			sound_pool.play(sound_beep,1f,1f,0,0,1f);

			guideButton.clearAnimation();
			guideButton.setVisibility(View.GONE);
			
			// Timeline from the tap: phoneImage2 flashes from 0 to 200 ms; phone, guide and
			// balloon fade out 1000 to 1600 ms; background and bottom strip fade in 1600 to 2400
			// ms; resultPhone slides in from the left 1600 to 2600 ms; resultPhoneFront from the
			// right and resultImage1 start at 2200, resultImage2 at 2500 and the end button at
			// 2800.
			setAnimFadeInOut(phoneImage2,0,100,100,false,false);
			int shutterDuration=1000;
			setAnimFadeOut(phoneImage, shutterDuration, 600,false);
			setAnimFadeOut(guideButton, shutterDuration, 600,false);
			setAnimFadeOut(balloonImage, shutterDuration, 600,false);
			setAnimFadeOut(balloonText, shutterDuration, 600,false);
			

			setAnimFadeIn(backgroundImage, 1600, 800,false);
			setAnimX(resultPhone, 1600, -1000,1000,false);
			setAnimX(resultPhoneFront, 2200, 1000,1000,false);
			setAnimFadeIn(bottomImage, 1600, 800,false);
			setAnimFadeIn(resultImage1, 2200, 800,false);
			setAnimFadeIn(resultImage2, 2500, 800,false);
			// GONE becomes INVISIBLE so the end button takes its layout space, like the other
			// result views, before its fade-in.
			endButton.setVisibility(View.INVISIBLE);
			setAnimFadeIn(endButton, 2800, 800,false);
			break;

		case 3001:
			popup();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the activity's three-action dialog; in order the listeners finish the activity with a
	 * slide-down transition, go back through the parent fragment's backStack, or replay this page
	 * by resetting and restarting the registered animations. The second listener requires the
	 * parent to be a CarmeraFragment1. An exception thrown while showing the dialog is logged, not
	 * rethrown.
	 */
	@Override
	public void popup(){
		try {
			activity.showCustomDialog(rootView,R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text4,-1
					, new View.OnClickListener() {

						@Override
						public void onClick(View v) {//끝내기
							activity.hideCustomDialog();
							activity.finish();
							activity.overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.hideCustomDialog();
							CarmeraFragment1 frag=(CarmeraFragment1)getParentFragment();
							frag.backStack();
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							activity.hideCustomDialog();
							resetAnimation();
							fragment.startAnimation();
							
						}
					});
		}catch(Exception e){
			LogUtil.E("popup fail : " + e);
		}
			
	}
	/**
	 * Only when the base reset succeeds does it restore this page's own state to how createView
	 * left it: isStart false, normal image opaque, guide hidden and end button GONE; it returns
	 * the base result either way.
	 */
	@Override
	public boolean resetAnimation(){
		boolean reset=super.resetAnimation();
		if(reset){
			isStart=false;

			mNormalImage.setAlpha(1.0f);
			guideButton.setVisibility(View.INVISIBLE);
			endButton.setVisibility(View.GONE);
			return true;
		}
		return false;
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
