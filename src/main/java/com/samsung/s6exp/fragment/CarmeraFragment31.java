/*
 * Builds an animated page on an AbsoluteScaleView laid out in a 720x1280 design space, with a
 * background, four phone images, two captions, two toggle buttons, a bottom bar and two buttons.
 * createView inflates the layout and adds the views inside ViewTreeObserverUtil callbacks. It then
 * records the first phone's position and queues the opening fade-ins for AnimationFragment's
 * startAnimation. mOnClick switches on the ids given to addBtn to run a sequence for each button,
 * built from the setAnim helpers, which either queue an animation (isFirst) or start it at once.
 * mIsSun, the posted runnables and phonePosition are shared so that a toggle or reset can cancel
 * pending work and put the phones back before the next sequence.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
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

import com.npi.blureffect.ImageUtils;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

import java.util.ArrayList;

public class CarmeraFragment31 extends AnimationFragment{
	AbsoluteScaleView rootView;
	View mBgView;
	Button mExperienceBtn;
	Button mEnd;
	View mBottomView;
    private ImageView mBlurredImage;
    private ImageView mNormalImage2,mNormalImage3;
    View mphone1,mphone2,mphone3,mphone4;
    Button mbtnDay,mbtnNight;
    View mSunText,mMoonText;
    /**
     * The same 1800 ms is written out again as the postDelay delay in mOnClick, where the phones
     * split 1800 ms after their fade-in starts. Only setAnimation reads this field.
     */
    private final int m_phoneMotionStartDelay = 1800;
    private final int m_phoneMotionDuration = 1000;
    int mCurPhonePosition = 1;
    Handler mAnimationHandler;
    /**
     * Holds every runnable passed to postDelay, so removeHandlerCallbacks can cancel those still
     * pending. Entries are kept after they run, and removing an already-run callback from the
     * handler has no effect.
     */
    ArrayList<Runnable> mAnimationRunable;
    CarmeraActivity activity;
    /**
     * Lets the anonymous listeners and callbacks reach the fragment, because inside them `this` is
     * the inner object.
     */
    CarmeraFragment31 carmeraFragment31;
    /**
     * Set only in the mExperienceBtn layout callback. clearAni reads it, so toggles and resets
     * depend on that callback having run.
     */
    PointF phonePosition;
    int screenWidth;
    /**
     * Stores the page number under the "page" argument key.
     */
    public static CarmeraFragment31 create(int pageNumber) {
        CarmeraFragment31 fragment = new CarmeraFragment31();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * True while the first (sun) set of phones and caption is shown. Taps on 2001 act only when it
     * is false, and taps on 2002 only when it is true, so tapping the active button again does
     * nothing.
     */
    boolean mIsSun = true;
    
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bound to the thread that calls createView, which is the one that runs the delayed
		// phone-split runnables.
		mAnimationHandler = new Handler();
		mAnimationRunable = new ArrayList<Runnable>();
		activity = (CarmeraActivity)getActivity();
		carmeraFragment31 = this;
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.carmerafrgment31,
				container, false);
		// All views are created inside this callback rather than here, so every view field stays
		// null until it fires. mOnClick, clearAni and resetAnimation rely on it having run.
		new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {

			@Override
			public void callback(View parent) {
				// The PointF coordinates passed to addView and addBtn below are in this 720x1280
				// design space.
				rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
				mBgView = rootView.addView(R.drawable.camera_pt19_01,
						new PointF(50, 145), false, false);
				mBlurredImage = (ImageView) rootView
						.findViewById(R.id.blurred_image);
				mNormalImage2 = (ImageView)rootView.findViewById(R.id.normal_image2);
				mNormalImage3 = (ImageView)rootView.findViewById(R.id.normal_image3);
				screenWidth=ImageUtils.getScreenWidth(getActivity());
                mNormalImage2.setAlpha(1.0f);
                mNormalImage3.setAlpha(1.0f);
                mBlurredImage.setAlpha(1.0f);
				// The id passed here (2000) is the value mOnClick switches on. Likewise 2001, 2002
				// and 2005 are used for the later buttons.
				mExperienceBtn = rootView.addBtn(carmeraFragment31,
						R.drawable.carmera12_experience,
						2000,
						new PointF(195, 1070), true, false);
				mExperienceBtn.setText(R.string.carmera12_experience);
				mExperienceBtn.setTextSize(rootView.transFont(32));
				mExperienceBtn.setTextColor(Color.WHITE);
				mExperienceBtn.setPadding(0, 0, 0, 0);
				mBottomView = rootView.addView(R.drawable.camera_pt20_02,
						new PointF(0, 1228), false, false);
				// All four phones start at the same point (0, 505). The split in mOnClick moves
				// one of each pair up by 186 and the other down by 111 design units.
				mphone1 = rootView.addView(R.drawable.carmera31_phone2,
						new PointF(0, 505), true, false,-1);
				mphone2 = rootView.addView(R.drawable.carmera31_phone21,
						new PointF(0, 505), true, false,-1);
				mphone3 = rootView.addView(R.drawable.carmera31_phone3,
						new PointF(0, 505), true, false,-1);
				mphone4 = rootView.addView(R.drawable.carmera31_phone31,
						new PointF(0, 505), true, false,-1);
				mSunText = rootView.addView(R.drawable.camera_pt20_01, new PointF(50, 917), true, false);
				mMoonText = rootView.addView(R.drawable.camera_pt21_01, new PointF(50, 917), true, false);
                mbtnDay = rootView.addBtn(carmeraFragment31,
						R.drawable.carmera31_tab_dayon, 2001,
						new PointF(70, 150), false, false);
				mbtnNight = rootView.addBtn(carmeraFragment31,
						R.drawable.carmera31_tab_nightoff, 2002,
						new PointF(360, 150), false, false);
				mEnd = rootView.addBtn(carmeraFragment31,R.drawable.carmera12_experience,
						2005, new PointF(0, 1070), true, false);
                mEnd.setText(R.string.carmera12_end);
				mEnd.setTextSize(rootView.transFont(32));
				mEnd.setTextColor(Color.WHITE);
				mEnd.setPadding(0, 0, 0, 0);
                // The views stay INVISIBLE for the whole page. The fade-in animations still show
                // them, because a ViewGroup draws a child that has an animation attached, and
                // fill-after keeps the end state. Clearing the animation hides the view again.
                mphone4.setVisibility(View.INVISIBLE);
                mMoonText.setVisibility(View.INVISIBLE);
				mEnd.setVisibility(View.INVISIBLE);
				mphone1.setVisibility(View.INVISIBLE);
				mphone2.setVisibility(View.INVISIBLE);
				mphone3.setVisibility(View.INVISIBLE);
				mSunText.setVisibility(View.INVISIBLE);
				mbtnDay.setVisibility(View.INVISIBLE);
				mbtnNight.setVisibility(View.INVISIBLE);
				mBgView.setVisibility(View.INVISIBLE);
				mExperienceBtn.setVisibility(View.INVISIBLE);
				mBottomView.setVisibility(View.INVISIBLE);
				// Waits for the experience button's own layout pass, so mphone1's getX/getY below
				// return laid-out coordinates and not zero.
				new ViewTreeObserverUtil(mExperienceBtn)
						.startListen(new ViewTreeObserverUtil.CallBack() {

							@Override
							public void callback(View parent) {
								phonePosition = new PointF(mphone1.getX(), mphone1.getY());
								mBlurredImage.setAlpha(1.0f);
								// isFirst is true, so these two are only registered.
								// startAnimation then plays them: the background slides up 200
								// design units while fading in, and the button fades in.
								setAnimInfo(mBgView, 0, 200, 1000,true);
								setAnimFadeIn(mExperienceBtn, 0, 1000,true);
								startAnimation();
							}

						});
			}

		});
		return rootView;
	}
	/**
	 * Slides the view up from distanceY below its layout position while fading it in. For example,
	 * 200 means it starts 200 scaled units lower. With isFirst, the animation is only queued for
	 * AnimationFragment's startAnimation. Otherwise it starts now and is marked as an event
	 * animation.
	 */
	private void setAnimInfo(View v, long delay, float distanceY, int during , boolean isFirst) {
		// Only index 1 of the pair that transValue returns is used, that is the scaled value of
		// the second argument.
		float ys[] = rootView.transValue(0, distanceY);
		// The view moves from ys[1] below its place back to its layout position, and fill-after
		// keeps it there.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ys[1], 0);
		translateAnimation.setDuration(during);
		translateAnimation.setStartOffset(delay);
		translateAnimation.setInterpolator(new AccelerateInterpolator(0.1f));
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(during);
		alphaAnimation.setStartOffset(delay);
		alphaAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
		// With shareInterpolator false, the slide and the fade each keep their own
		// AccelerateInterpolator.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setFillAfter(true);
		AnimationInfo animInfo = new AnimationInfo();
		animInfo.v = v;
		animInfo.anim = set;
		if(!isFirst){
		    animInfo.animType = AnimType.event;
		    v.startAnimation(set);
		}
		addAnimInfo(animInfo);
	}
    /**
     * Slides the view in horizontally from distanceX back to its layout position. distanceX goes
     * through transValue's second slot, so it is scaled like the vertical distances.
     */
    private void setAnimX(View v, long delay, float distanceX, int during,boolean isFirst) {
        float xs[] = rootView.transValue(0, distanceX);
        TranslateAnimation translateAnimation = new TranslateAnimation(xs[1], 0, 0, 0);
        translateAnimation.setDuration(during);
        translateAnimation.setStartOffset(delay);
        translateAnimation.setFillAfter(true);
        AnimationInfo animInfo = new AnimationInfo();
        animInfo.v = v;
        animInfo.anim = translateAnimation;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(translateAnimation);
        }
        addAnimInfo(animInfo);
    }
	/**
	 * A duration of 0, as the toggles use, hides the view at once. Fill-after then keeps the alpha
	 * at 0.
	 */
	private void setAnimFadeOut(View v, long delay, int during,boolean isFirst) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(during);
		alphaAnimation.setStartOffset(delay);
		alphaAnimation.setFillAfter(true);
		AnimationInfo animInfo = new AnimationInfo();
		animInfo.v = v;
		animInfo.anim = alphaAnimation;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(alphaAnimation);
        }
		addAnimInfo(animInfo);
	}
	/**
	 * Fades the view in from fully transparent, and fill-after keeps the view opaque afterwards.
	 */
	private void setAnimFadeIn(View v, long delay, int during,boolean isFirst) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(during);
		alphaAnimation.setStartOffset(delay);
		alphaAnimation.setFillAfter(true);
		AnimationInfo animInfo = new AnimationInfo();
		animInfo.v = v;
		animInfo.anim = alphaAnimation;
		if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(alphaAnimation);
		}
		addAnimInfo(animInfo);
	}
    /**
     * Same as setAnimFadeIn except that it starts from half opacity.
     */
    private void setAnimFadeIn2(View v, long delay, int during,boolean isFirst) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(during);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setFillAfter(true);
        AnimationInfo animInfo = new AnimationInfo();
        animInfo.v = v;
        animInfo.anim = alphaAnimation;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(alphaAnimation);
        }
        addAnimInfo(animInfo);
    }
    /**
     * Slides and fades the view in, then fades it out again m_phoneMotionStartDelay after the
     * start. For example, with delay 0 and during 1000 it rises and appears over 0–1000 ms and
     * fades out over 1800–2800 ms.
     */
    private void setAnimation(View v, long delay, float distanceY, int during,boolean isFirst) {
        float ys[] = rootView.transValue(0, distanceY);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ys[1], 0);
        translateAnimation.setDuration(during);
        translateAnimation.setStartOffset(delay);
        translateAnimation.setInterpolator(new AccelerateInterpolator(0.1f));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(during);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(during);
        alphaAnimation2.setStartOffset(delay+m_phoneMotionStartDelay);
        alphaAnimation2.setInterpolator(new AccelerateInterpolator(0.5f));
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(alphaAnimation2);
        set.setFillAfter(true);
        AnimationInfo animInfo = new AnimationInfo();
        animInfo.v = v;
        animInfo.anim = set;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(set);
        }
        addAnimInfo(animInfo);
    }
    /**
     * Unlike the other helpers, this changes the view's translationY property through
     * ViewPropertyAnimator. The view therefore stays moved without an Animation, the value is
     * absolute rather than cumulative, and it is not passed to addAnimInfo. isFirst is ignored.
     * clearAni's setY rewrites translationY and so undoes it.
     */
    private void setAnimInfoVerti(View view, long delay, float distanceY, int during,
            boolean isFirst) {
        ViewCompat.animate(view).translationY(rootView.transValue(0, distanceY)[1])
                .setDuration(during).setStartDelay(delay)
                .setInterpolator(new AccelerateInterpolator(0.4f));
    }
    /**
     * Slides the view in from distanceX to the side. When the slide ends, the listener sets mIsSun
     * back to true.
     */
    private void setAnimInfoHori(View v, long delay, float distanceX, int during , boolean isFirst) {
        float ys[] = rootView.transValue(0, distanceX);
        TranslateAnimation translateAnimation = new TranslateAnimation(ys[1], 0, 0, 0);
        translateAnimation.setDuration(during);
        translateAnimation.setStartOffset(delay);
        translateAnimation.setInterpolator(new AccelerateInterpolator(0.1f));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(during);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {}
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationEnd(Animation animation) {
                mIsSun = true;
            }
        });
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translateAnimation);
        set.setFillAfter(true);
        AnimationInfo animInfo = new AnimationInfo();
        animInfo.v = v;
        animInfo.anim = set;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(set);
        }
        addAnimInfo(animInfo);
    }
    /**
     * When loop is set, the fade-out repeats forever. The first cycle waits delay+1000. After
     * that, the offset is reset to 0 on each repeat so later cycles restart immediately instead of
     * waiting again.
     */
    private void setAnimationLoopGuide(final View v, long delay, float distanceY, int during, final boolean loop,
            boolean isFirst) {
        // distanceY is scaled here, but the returned set holds only the two alpha animations.
        float ys[] = rootView.transValue(0, distanceY);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ys[1], 0);
        translateAnimation.setDuration(during);
        translateAnimation.setStartOffset(delay);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(during);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(during);
        alphaAnimation2.setStartOffset(delay + 1000);
        alphaAnimation2.setInterpolator(new AccelerateInterpolator(0.5f));
        if (loop) {
            alphaAnimation2.setRepeatCount(AlphaAnimation.INFINITE);
            alphaAnimation2.setRepeatMode(AlphaAnimation.RESTART);
        }
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {}
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                alphaAnimation2.setStartOffset(0);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {}
        });
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(alphaAnimation2);
        set.setFillAfter(true);
        AnimationInfo animInfo = new AnimationInfo();
        animInfo.v = v;
        animInfo.anim = set;
        if(!isFirst){
            animInfo.animType = AnimType.event;
            v.startAnimation(set);
        }
        addAnimInfo(animInfo);
    }
    /**
     * Records the runnable before posting it so removeHandlerCallbacks can cancel it later.
     */
    private void postDelay(Runnable r,long delay){
        mAnimationRunable.add(r);
        mAnimationHandler.postDelayed(r, delay);
    }
    /**
     * The list is not emptied, so every runnable posted so far gets a removeCallbacks call on each
     * toggle or reset.
     */
    private void removeHandlerCallbacks(){
        if (mAnimationRunable!=null
                && mAnimationRunable.size()>0) {
            for(Runnable r:mAnimationRunable){
                mAnimationHandler.removeCallbacks(r);
            }
        }
    }
    /**
     * Clearing a fill-after animation drops its end state, so the view returns to its own
     * INVISIBLE state and no longer shows.
     */
    private void clearView(View ... views){
        for (View v : views) {
            Animation ani = v.getAnimation();
            if (ani!=null) {
                v.clearAnimation();
            }
        }
    }
    // Puts the phones back to their start position and stops the running animations
    private void clearAni(){
        // setX/setY to the recorded point undo the translationY left by setAnimInfoVerti.
        // phonePosition must already be set.
        mphone1.setX(phonePosition.x);
        mphone1.setY(phonePosition.y);
        mphone2.setX(phonePosition.x);
        mphone2.setY(phonePosition.y);
        mphone3.setX(phonePosition.x);
        mphone3.setY(phonePosition.y);
        mphone4.setX(phonePosition.x);
        mphone4.setY(phonePosition.y);
        clearView(mphone1,mphone2,mphone3,mphone4,mMoonText,mSunText,mBottomView,mNormalImage2);
    }
	/**
	 * Dispatches on the view ids given to addBtn in createView.
	 */
	public void mOnClick(View v) {
		switch (v.getId()) {
		case 2000:
			isStart = true;
			// The button's fade-in is fill-after, so the animation is cleared as well as the
			// visibility set to GONE, to make the button disappear.
			mExperienceBtn.clearAnimation();
			mExperienceBtn.setVisibility(View.GONE);
			setAnimFadeOut(mBgView, 0, 1000,false);
            setAnimFadeOut(mBlurredImage, 0, 1000,false);
            setAnimFadeIn(mbtnDay, 800, 1000,false);
            setAnimFadeIn(mbtnNight, 800, 1000,false);
            setAnimFadeIn(mphone1, 800, 1000,false);
            setAnimFadeIn(mphone2, 800, 1000,false);
            setAnimFadeIn(mBottomView, 800, 1000, false);
            // At 1800 ms the 800 ms-delayed, 1000 ms fade-ins of the phones have just finished, so
            // the pair splits apart once it is fully shown.
            postDelay(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        setAnimInfoVerti(mphone1, 0, -186, 1000, false);
                        setAnimInfoVerti(mphone2, 0, 111, 1000, false);
                    } catch (Exception e) {}
                }
            }, 1800);
            setAnimFadeIn(mSunText, 1800, 1000, false);
			setAnimFadeIn(mEnd, 2400, 1000, false);
			break;
		case 2001:
			if(!mIsSun){
                // Phones and animations are reset and the pending split runnables are cancelled
                // before the new sequence starts. Otherwise an old split could still move a phone.
                clearAni();
			    removeHandlerCallbacks();
			    mIsSun = true;
			    mbtnDay.setBackgroundResource(R.drawable.carmera31_tab_dayon);
			    mbtnNight.setBackgroundResource(R.drawable.carmera31_tab_nightoff);
	            mBottomView.setBackgroundResource(R.drawable.camera_pt20_02);
	            // Zero-length fade-outs hide the other set's views at once before the sun set
	            // fades back in.
	            setAnimFadeOut(mphone3, 0, 0, false);
	            setAnimFadeOut(mphone4, 0, 0, false);
	            setAnimFadeOut(mMoonText, 0, 0, false);
	            setAnimFadeIn(mNormalImage2, 0, 1000, false);
	            setAnimFadeIn(mphone1, 800, 1000,false);
	            setAnimFadeIn(mphone2, 800, 1000,false);
                setAnimFadeIn(mBottomView, 800, 1000, false);
                postDelay(new Runnable() {
                    
                    @Override
                    public void run() {
                        try {
                            setAnimInfoVerti(mphone1, 0, -186, 1000, false);
                            setAnimInfoVerti(mphone2, 0, 111, 1000, false);
                        } catch (Exception e) {}
                    }
                }, 1800);
                setAnimFadeIn(mSunText, 1800, 1000, false);
                setAnimFadeIn(mEnd, 2400, 1000, false);
			}
			break;
		case 2002:
			if(mIsSun){
			    clearAni();
			    removeHandlerCallbacks();
			    mbtnDay.setBackgroundResource(R.drawable.carmera31_tab_dayoff);
			    mbtnNight.setBackgroundResource(R.drawable.carmera31_tab_nighton);
			    mBottomView.setBackgroundResource(R.drawable.camera_pt21_02);
			    mIsSun = false;
			    // Mirrors case 2001: the sun views are hidden at once, then mphone3 and mphone4
			    // fade in and split in the same way.
			    setAnimFadeOut(mphone1, 0, 0, false);
			    setAnimFadeOut(mphone2, 0, 0, false);
			    setAnimFadeOut(mSunText, 0, 0, false);
			    setAnimFadeOut(mNormalImage2, 0, 1000, false);
			    setAnimFadeIn(mphone3, 800, 1000,false);
				setAnimFadeIn(mphone4, 800, 1000,false);
				setAnimFadeIn(mBottomView, 800, 1000, false);
				postDelay(new Runnable() {
                    
                    @Override
                    public void run() {
                        try {
                            setAnimInfoVerti(mphone3, 0, -186, 1000, false);
                            setAnimInfoVerti(mphone4, 0, 111, 1000, false);
                        } catch (Exception e) {}
                    }
                }, 1800);
				setAnimFadeIn(mMoonText, 1800, 1000, false);
                setAnimFadeIn(mEnd, 2400, 1000, false);
			}
			break;
		case 2004:
		    // Swaps mphone3's drawable and brings it back from half opacity while mEnd fades in.
		    mphone3.setBackgroundResource(R.drawable.carmera31_phone31);
		    setAnimFadeIn2(mphone3, 0, 600, false);
            setAnimFadeIn(mEnd, 0, 1000, false);
			break;
		case 2005:
			popup();
			break;
		}
		
	}
	
	@Override
	public boolean resetAnimation() {
		// Acts only when the base class reports a reset. It then cancels pending splits before
		// clearAni moves the phones back, and restores the sun-state buttons and bottom bar.
		if (super.resetAnimation()) {
		    removeHandlerCallbacks();
		    clearAni();
		    isStart = false;
		    mIsSun = true;
		    mbtnDay.setBackgroundResource(R.drawable.carmera31_tab_dayon);
            mbtnNight.setBackgroundResource(R.drawable.carmera31_tab_nightoff);
            mBottomView.setBackgroundResource(R.drawable.camera_pt20_02);
			return true;
		} else {
			return false;
		}
	}
    /**
     * Shows the activity's dialog with three click handlers. In order, they close the activity
     * with a slide transition, ask the parent fragment (cast to CarmeraFragmentDisplayMain) to go
     * back, and replay this page. Any exception while showing the dialog is logged instead of
     * thrown.
     */
    @Override
    public void popup() {
        try {
            activity.showCustomDialog(rootView, R.string.carmera_display_pop_main_text,
                    R.string.carmera_display_pop_sub_text2, -1, new View.OnClickListener() {
                        public void onClick(View v) {
                            activity.hideCustomDialog();
                            activity.finish();
                            activity.overridePendingTransition(R.anim.slide_out_down,
                                    R.anim.slide_in_down);
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View v) {
                            activity.hideCustomDialog();
                            CarmeraFragmentDisplayMain frag = (CarmeraFragmentDisplayMain) CarmeraFragment31.this.getParentFragment();
                            frag.backStack();
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View v) {
                            activity.hideCustomDialog();
                            // Resets first so that startAnimation replays the queued opening from
                            // a clean state.
                            resetAnimation();
                            carmeraFragment31.startAnimation();
                        }
                    });
        } catch (Exception e) {
            LogUtil.E("popup fail : " + e);
        }
    }
}
