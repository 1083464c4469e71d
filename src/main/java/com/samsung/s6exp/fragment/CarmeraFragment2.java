/*
 * Runs a tap-driven camera demo inside an AbsoluteScaleView. Views are placed at points on a 720
 * by 1280 canvas, start hidden, and are shown or removed mostly through the animations built by
 * the private set* helpers. createView adds every view from a layout callback, queues the intro
 * and then calls the inherited startAnimation. Taps reach mOnClick by button id and follow a fixed
 * order: start, rear shutter, front camera, flip, front shutter, end. The isFront flag carries the
 * rear or front choice from the 3000 step into the next shutter tap, and resetAnimation puts
 * images, texts and flags back to their first state.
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
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class CarmeraFragment2 extends AnimationFragment {
    AbsoluteScaleView rootView;
    int screenWidth;
    private ImageView mBlurredImage;
    private ImageView mNormalImage;

    View introImage;
    View bottomImage;
    Button experienceButton;
    Button frontCameraButton;
    Button endButton;
    View rearPhone;
    View rearPhoneOverlay;
    View rearPhoneLeft;
    View rearPhoneRight;
    View shutterGuide;
    View flipGuide;

    View balloonImage;
    TextView balloonText;

    private SoundPool sound_pool;
    private int sound_beep; // 카메라 셔터 사운드

    CarmeraActivity activity;
    /**
     * Base time for the phone steps; offsets in mOnClick are sums or multiples of it, e.g.
     * m_phoneMotionDuration + 500 = 1500 ms.
     */
    private final int m_phoneMotionDuration = 1000; // 핸드폰 회전 속도
    /**
     * Fade lengths subtract from it, e.g. m_shutterDuration - 400 = 600 ms fade-outs and
     * m_shutterDuration - 200 = 800 ms fade-ins.
     */
    private final int m_shutterDuration = 1000; // 셔터, 전면 후면 바꾸는 모션

    /**
     * Set only by the 3000 step and cleared only in resetAnimation; the 2000 step reads it to pick
     * between the front-camera button and the end button.
     */
    boolean isFront = false;

    View rearBackground;
    View placeholderView;
    View rearDetailImage1;
    View rearDetailImage2;
    /**
     * Holds this fragment so the anonymous callbacks and listeners can pass it to addBtn and
     * restart it from popup, where plain this would mean the inner class.
     */
    CarmeraFragment2 carmeraFragment2;

    /**
     * Stores the page number under the key "page" in the arguments Bundle so it is restored with
     * the fragment.
     */
    public static CarmeraFragment2 create(int pageNumber) {
        CarmeraFragment2 fragment = new CarmeraFragment2();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // getActivity must be a CarmeraActivity or the cast throws ClassCastException; popup
        // relies on this reference.
        activity = (CarmeraActivity) this.getActivity();
        carmeraFragment2 = this;
        // 부모에서 받아와서 사용이 빈번하므로 캐스팅한 객체를 가지고있음.
        this.rootView = (AbsoluteScaleView) inflater.inflate(
                R.layout.carmerafrgment2, container, false);

        ViewTreeObserverUtil viewTreeObserverUtil = new ViewTreeObserverUtil(
                this.rootView);

        // Every view field stays null until this callback runs, so mOnClick, popup and
        // resetAnimation depend on it having run first.
        viewTreeObserverUtil
                .startListen(new ViewTreeObserverUtil.CallBack() {

                    @Override
                    public void callback(View view) {
                        // 각각 그려주는 작업.
                        // 제일 밑 레이어
                        rootView.setBgSize(720, 1280,
                                AbsoluteScaleView.StrectMode.rate, -1);
                        introImage = rootView.addView(R.drawable.carmerafragment2_01,
                                new PointF(50, 145), false, false);

                        mBlurredImage = (ImageView) rootView.findViewById(R.id.blurred_image);
                        mNormalImage = (ImageView) rootView.findViewById(R.id.normal_image);
                        screenWidth = ImageUtils.getScreenWidth(getActivity());
                        mNormalImage.setAlpha(1f);
                        mBlurredImage.setAlpha(1f);

                        // The number passed to addBtn is the id mOnClick switches on; 2001 is the
                        // start step.
                        experienceButton = rootView.addBtn(carmeraFragment2, R.drawable.carmera_experience, 2001,
                                new PointF(195, 1070), true, false);
                        experienceButton.setText(R.string.carmera12_experience);
                        experienceButton.setTextSize(rootView.transFont(32));
                        experienceButton.setTextColor(Color.WHITE);
                        experienceButton.setPadding(0, 0, 0, 0);

                        rearPhone = rootView.addView(R.drawable.carmera12_phone_rear,
                                new PointF(0, 137), true, false);
                        rearPhoneOverlay = rootView.addView(R.drawable.carmera12_phone_rear2,
                                new PointF(0, 137), true, false);
                        shutterGuide = rootView.addBtn(carmeraFragment2,
                                R.drawable.carmera_roundguide, 2000,
                                new PointF(0, 970), true, false);
                        flipGuide = rootView.addBtn(carmeraFragment2,
                                R.drawable.carmera_roundguide, 2002,
                                new PointF(182, 970), false, false);

                        // 말풍선 이미지
                        balloonImage = rootView.addView(R.drawable.cameraballoon_btn,
                                new PointF(0, 840), true, false);

                        // 말풍선 텍스트 뷰 카메라 조작법
                        balloonText = rootView.addTextViewFit(566, 90, false,
                                activity, new PointF(0, 855),
                                R.string.carmera_cameraballoon_text1, 34, true,
                                false, -1);
                        balloonText.setGravity(Gravity.CENTER);
                        balloonText.setTextColor(Color.WHITE);

                        // These start hidden; an Android parent still draws a child while an
                        // animation is attached, so the fill-after animations are what make them
                        // appear.
                        introImage.setVisibility(View.INVISIBLE);
                        rearPhone.setVisibility(View.INVISIBLE);
                        shutterGuide.setVisibility(View.INVISIBLE);
                        experienceButton.setVisibility(View.INVISIBLE);
                        flipGuide.setVisibility(View.INVISIBLE);
                        rearPhoneOverlay.setVisibility(View.INVISIBLE);
                        balloonImage.setVisibility(View.INVISIBLE);
                        balloonText.setVisibility(View.INVISIBLE);

                        // The mode is switched between groups of addView calls, so when
                        // reordering, keep each addView after the same setBgSize call it follows
                        // now.
                        rootView.setBgSize(720, 1280,
                                AbsoluteScaleView.StrectMode.fit);

                        // The pool is created here with the views, which is why onDestroyView
                        // checks it for null.
                        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                        // load returns the sound id at once while the file is decoded in the
                        // background; play uses this id on each shutter tap.
                        sound_beep = sound_pool.load(rootView.getContext(), R.raw.shutter, 1);

                        rearBackground = rootView.addView(R.drawable.carmera12_bg_rear2,
                                new PointF(0, 0), false, false);

                        rearDetailImage1  = rootView.addView(R.drawable.carmerafragment2_02,
                                new PointF(20, 171), false, false);

                        rearDetailImage2  = rootView.addView(R.drawable.carmerafragment2_03,
                                new PointF(367, 324), false, false);

                        // 전면카메라로 작업실행.
                        frontCameraButton = rootView.addBtn(carmeraFragment2, R.drawable.carmera_experience2,
                                3000, new PointF(0, 1070), true, false);
                        frontCameraButton.setText(R.string.carmera12_front_camera);
                        frontCameraButton.setTextSize(rootView.transFont(32));
                        frontCameraButton.setTextColor(Color.parseColor("#50411d"));
                        frontCameraButton.setPadding(0, 0, 0, 0);

                        rearPhoneLeft = rootView.addView(R.drawable.carmera12_rear_phone1,
                                new PointF(20, 260), false, false);
                        rearPhoneRight = rootView.addView(R.drawable.carmera12_rear_phone2,
                                new PointF(367, 410), false, false);

                        rootView.setBgSize(720, 1280,
                                AbsoluteScaleView.StrectMode.rate);
                        bottomImage = rootView.addView(R.drawable.carmerafragment2_04,
                                new PointF(0, 1228), false, false);

                        rootView.setBgSize(720, 1280,
                                AbsoluteScaleView.StrectMode.fit);

                        // 완료하면 다시 처음으로.
                        endButton = rootView.addBtn(carmeraFragment2, R.drawable.carmera_experience2,
                                3001, new PointF(210, 1070), true, false);
                        endButton.setText(R.string.carmera12_end);
                        endButton.setTextSize(rootView.transFont(32));
                        endButton.setTextColor(Color.parseColor("#50411d"));
                        endButton.setPadding(0, 0, 0, 0);

                        rearBackground.setVisibility(View.INVISIBLE);
                        rearDetailImage1.setVisibility(View.INVISIBLE);
                        rearDetailImage2.setVisibility(View.INVISIBLE);
                        frontCameraButton.setVisibility(View.INVISIBLE);
                        rearPhoneLeft.setVisibility(View.INVISIBLE);
                        rearPhoneRight.setVisibility(View.INVISIBLE);
                        bottomImage.setVisibility(View.INVISIBLE);
                        // endButton alone starts GONE; the isFront branch of the 2000 step makes
                        // it INVISIBLE again just before fading it in.
                        endButton.setVisibility(View.GONE);

                        // The intro is queued from a second callback registered on rearPhoneRight
                        // rather than right after the views are added.
                        new ViewTreeObserverUtil(rearPhoneRight)
                                .startListen(new ViewTreeObserverUtil.CallBack() {

                                    @Override
                                    public void callback(View view) {
                                        mBlurredImage.setAlpha(1f);
                                        // isFirst is true here, so the intro slide and fade are
                                        // only recorded for the inherited startAnimation and not
                                        // started directly.
                                        setAnimInfo(introImage, 0, 200, m_phoneMotionDuration, true);
                                        setAnimFadeIn(experienceButton, 0, m_phoneMotionDuration, true);
                                        startAnimation();
                                    }
                                });

                    }
                });

        return this.rootView;
    }

    // animations
    private void setAnimX(View v, long startOffset, float value, int duration,
                          boolean isFirst) {
        // Index 1 of rootView.transValue(0, value) is used as the start x, so value is given in
        // canvas units, e.g. -1000 for a slide in from the left.
        float fromX = this.rootView.transValue(0, value)[1];

        // Ends at 0, so the view finishes on its placed position and fill-after keeps it there.
        TranslateAnimation trans = new TranslateAnimation(fromX, 0f, 0f, 0f);
        trans.setDuration(duration);
        trans.setStartOffset(startOffset);
        trans.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();

        temp.v = v;
        temp.anim = trans;
        // In every helper, isFirst false starts the animation now and marks it AnimType.event;
        // true leaves it unstarted. Either way it is recorded through addAnimInfo.
        if (!isFirst) {

            temp.animType = AnimType.event;
            v.startAnimation(trans);
        }
        this.addAnimInfo(temp);
    }

    private void setAnimFadeOut(View v, long startOffset, int duration,
                                boolean isFirst) {
        // Drops any animation still on the view, such as a looping guide or a held fill-after,
        // before the new one replaces it.
        v.clearAnimation();
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, .0f);
        fadeOut.setDuration(duration);
        fadeOut.setStartOffset(startOffset);
        fadeOut.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();

        temp.v = v;
        temp.anim = fadeOut;
        if (!isFirst) {

            temp.animType = AnimType.event;
            v.startAnimation(fadeOut);
        }
        this.addAnimInfo(temp);

    }

    // animations
    private void setAnimFadeIn(View v, long startOffset, int duration,
                               boolean isFirst) {
        v.clearAnimation();
        // Runs from fully clear to fully opaque over duration after startOffset, and fill-after
        // keeps the view at full opacity once it ends.
        AlphaAnimation fadeIn = new AlphaAnimation(.0f, 1.0f);
        fadeIn.setDuration(duration);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();

        temp.v = v;
        temp.anim = fadeIn;
        if (!isFirst) {
            temp.animType = AnimType.event;
            v.startAnimation(fadeIn);
        }
        this.addAnimInfo(temp);

    }

    /**
     * Builds the blinking guide: it fades in over duration after startOffSet, then fades out, with
     * the fade-out repeating when isLoop is true.
     */
    private void setAnimationLoopGuide(View v, long startOffSet, float dis,
                                       int duration, boolean isLoop, boolean isFirst) {

        float value = this.rootView.transValue(0, dis)[1];
        TranslateAnimation moveDown = new TranslateAnimation(0, 0, value, 0);
        moveDown.setDuration(duration);
        moveDown.setStartOffset(startOffSet);

        AlphaAnimation fadein = new AlphaAnimation(.0f, 1.0f);
        fadein.setDuration(duration);
        fadein.setStartOffset(startOffSet);
        // AccelerateInterpolator with factor f maps t to t^(2f), so 0.5 gives a linear fade.
        fadein.setInterpolator(new AccelerateInterpolator(0.5f));

        final AlphaAnimation fadeout = new AlphaAnimation(1.0f, .0f);
        fadeout.setDuration(duration);
        // The fade-out is set to begin m_shutterDuration after the fade-in's offset, so the guide
        // stays visible for a while before it starts to fade and loop.
        fadeout.setStartOffset(m_shutterDuration + startOffSet);
        fadeout.setInterpolator(new AccelerateInterpolator(0.5f));
        if (isLoop) {
            fadeout.setRepeatCount(Animation.INFINITE);
            fadeout.setRepeatMode(Animation.RESTART);
        }
        fadeout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Without this reset, every repeat would wait m_shutterDuration + startOffSet
                // again. Clearing it makes only the first cycle wait: with startOffSet 1000 the
                // first fade-out starts at 2000 ms, and later repeats restart at once.
                fadeout.setStartOffset(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // With false, each child keeps its own interpolator and offset; the two alpha values
        // multiply, so the fade-out dims the guide once the fade-in has reached full opacity.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(fadein);
        animSet.addAnimation(fadeout);

        animSet.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();
        temp.v = v;
        temp.anim = animSet;

        if (!isFirst) {
            temp.animType = AnimType.event;
            v.startAnimation(animSet);
        }

        this.addAnimInfo(temp);

    }

    /**
     * Slides the view up from dis canvas units below its place while fading it in, e.g. the phone
     * rises 1000 units over 1000 ms.
     */
    private void setAnimInfo(View v, long startOffSet, float dis, int duration,
                             boolean isFirst) {
        float value = this.rootView.transValue(0, dis)[1];
        TranslateAnimation moveDown = new TranslateAnimation(0, 0, value, 0);
        moveDown.setDuration(duration);
        moveDown.setStartOffset(startOffSet);
        // A factor of 0.1 gives t^0.2, which moves fast early and slows near the end: halfway
        // through, about 87 percent of the rise is done.
        moveDown.setInterpolator(new AccelerateInterpolator(0.1f));

        AlphaAnimation fadeIn = new AlphaAnimation(.0f, 1.0f);
        fadeIn.setDuration(duration);
        fadeIn.setStartOffset(startOffSet);
        fadeIn.setInterpolator(new AccelerateInterpolator(0.5f));

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(moveDown);
        animSet.addAnimation(fadeIn);

        animSet.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();
        temp.v = v;
        temp.anim = animSet;
        if (!isFirst) {
            temp.animType = AnimType.event;
            v.startAnimation(animSet);
        }

        this.addAnimInfo(temp);
    }

    /**
     * Fades in at fadeinOffSet, then out at fadeoutOffset, each over duration. For the shutter
     * flash (0, 100, 100) it fades in over 0–100 ms and out over 100–200 ms.
     */
    private void setAnimFadeInOut(View v, long fadeinOffSet,
                                  long fadeoutOffset, int duration, boolean isFirst, boolean isOneTime) {
        AlphaAnimation fadein = new AlphaAnimation(.0f, 1.0f);
        fadein.setDuration(duration);
        fadein.setStartOffset(fadeinOffSet);
        fadein.setInterpolator(new AccelerateInterpolator(0.5f));

        AlphaAnimation fadeout = new AlphaAnimation(1.0f, .0f);
        fadeout.setDuration(duration);
        fadeout.setStartOffset(fadeoutOffset);
        fadeout.setInterpolator(new AccelerateInterpolator(0.5f));

        if (isOneTime)
            fadein.setAnimationListener(new Animation.AnimationListener() {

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

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(fadein);
        animSet.addAnimation(fadeout);

        animSet.setFillAfter(true);

        AnimationInfo temp = new AnimationInfo();
        temp.v = v;
        temp.anim = animSet;
        if (!isFirst) {
            temp.animType = AnimType.event;
            v.startAnimation(animSet);
        }

        this.addAnimInfo(temp);
    }

    /**
     * Handles every button by the id given to addBtn. The demo runs 2001 start, 2000 rear shot,
     * 3000 front camera, 2002 flip, 2000 front shot, 3001 end.
     */
    public void mOnClick(View v) {

        // 전면 버튼, 전면버튼 클릭 시 값들 설정 등.
        switch (v.getId()) {

            // Shutter tap: plays the shutter sound, flashes the overlay and then hands over to the
            // result screen.
            case 2000:
                // Left and right volume 1, priority 0, no loop, normal rate.
                sound_pool.play(sound_beep, 1, 1, 0, 0, 1);
                setAnimFadeInOut(rearPhoneOverlay, 0, 100, 100, false, false); //번쩍 하는 화면.

                //전면카메라로 피니쉬 버튼 및 텍스트 변경.
                if(isFront) {
                    // Clearing the fill-after animation before GONE keeps the parent from still
                    // drawing the button.
                    frontCameraButton.clearAnimation();
                    frontCameraButton.setVisibility(View.GONE);

                    //전면이미지로 바꾸기.
                    rearPhoneLeft.setBackgroundResource(R.drawable.carmera12_front_phone1);
                    rearPhoneRight.setBackgroundResource(R.drawable.carmera12_front_phone2);

                    LogUtil.E("call!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    endButton.setVisibility(View.INVISIBLE);

                    // The end button fades in from 2500 to 3300 ms; in the other branch the
                    // front-camera button fades in from 3000 to 3800 ms.
                    setAnimFadeIn(endButton, 2500L, m_shutterDuration-200, false);
                }
                else
                {
                    setAnimFadeIn(frontCameraButton, 3000L, m_shutterDuration-200, false);
                }

                // Stops the looping guide so it cannot be tapped again during the result.
                shutterGuide.clearAnimation();
                shutterGuide.setVisibility(View.GONE);

            LogUtil.W("click");

            // Phone, screen and balloon fade out from 1000 to 1600 ms, while the result background
            // and bottom bar fade in from 1500 to 2300 ms.
            setAnimFadeOut(rearPhone, m_phoneMotionDuration, m_shutterDuration - 400, false);
            setAnimFadeOut(mNormalImage, m_phoneMotionDuration, m_shutterDuration - 400, false);
            //screen off.
            setAnimFadeOut(balloonImage, m_phoneMotionDuration, m_shutterDuration - 400, false);
            setAnimFadeOut(balloonText, m_phoneMotionDuration, m_shutterDuration - 400, false);

            setAnimFadeIn(rearBackground, m_phoneMotionDuration + 500, m_shutterDuration - 200, false);
            setAnimFadeIn(bottomImage, m_phoneMotionDuration + 500, m_shutterDuration - 200, false);

            // The left image slides in from -1000 units over 2300–3300 ms, the right from +1000
            // over 3000–4000 ms, and the detail images fade in over 3800–4800 ms.
            setAnimX(rearPhoneLeft, m_shutterDuration + m_phoneMotionDuration + 300, -1000f, m_shutterDuration, false);
            setAnimX(rearPhoneRight, m_shutterDuration + m_phoneMotionDuration + 1000, 1000f, m_shutterDuration, false);
            setAnimFadeIn(rearDetailImage1, m_shutterDuration + m_phoneMotionDuration + 1800, m_shutterDuration, false);
            setAnimFadeIn(rearDetailImage2, m_shutterDuration + m_phoneMotionDuration + 1800, m_shutterDuration, false);

            break;
        // Start tap: clears the blur, raises the phone, shows the balloon and starts the shutter
        // guide.
        case 2001:
            // isStart is declared in the base class and cleared again in resetAnimation.
            isStart =true;

            setAnimFadeOut(mBlurredImage, 0L, m_phoneMotionDuration, false);

            setAnimInfo(rearPhone, 0, 1000, m_phoneMotionDuration, false);
            setAnimFadeOut(introImage, 0, m_phoneMotionDuration, false);

            experienceButton.clearAnimation();
            experienceButton.setVisibility(View.GONE);


            setAnimFadeIn(balloonImage, m_phoneMotionDuration, m_shutterDuration - 200, false);
        setAnimFadeIn(balloonText, m_phoneMotionDuration, m_shutterDuration - 200, false);

            // The guide fades in over 1000–2000 ms, after the phone has risen.
            setAnimationLoopGuide(shutterGuide, m_phoneMotionDuration, 1000,
                    m_shutterDuration, true, false);

            break;
        // Flip tap: swaps the phone, screen and result background to their front images and
        // restarts the shutter guide at once.
        case 2002:
            flipGuide.clearAnimation();
            flipGuide.setVisibility(View.GONE);

            rearPhoneOverlay.setBackgroundResource(R.drawable.carmera12_phone_front2);
            rearPhone.setBackgroundResource(R.drawable.carmera12_phone_front);
            mNormalImage.setImageResource(R.drawable.carmera12_bg_front);
            rearBackground.setBackgroundResource(R.drawable.carmera12_bg_front2);

            // The guide is hidden and its old loop cleared before the new loop starts with no
            // offset.
            shutterGuide.clearAnimation();
            shutterGuide.setVisibility(View.INVISIBLE);

            setAnimationLoopGuide(shutterGuide, 0, 1500,
                    m_shutterDuration, true, false);

            balloonText.setText(R.string.carmera_cameraballoon_text1);
            break;
        // Front-camera tap: fades out the rear result over 600 ms, brings the screen back at 500
        // ms and the phone at 1000 ms, then shows the flip guide and balloon at 2000 ms.
        case 3000: //전면 카메라 버튼 클릭 후 설정.
            frontCameraButton.clearAnimation();
            frontCameraButton.setVisibility(View.GONE);

            setAnimFadeOut(rearBackground, 0, m_shutterDuration-400, false);
            setAnimFadeOut(rearDetailImage1, 0, m_shutterDuration-400, false);
            setAnimFadeOut(rearDetailImage2, 0, m_shutterDuration-400, false);
            setAnimFadeOut(rearPhoneLeft, 0, m_shutterDuration-400, false);
            setAnimFadeOut(rearPhoneRight, 0, m_shutterDuration-400, false);
            setAnimFadeOut(bottomImage, 0, m_shutterDuration-400, false);

            setAnimFadeIn(mNormalImage, m_phoneMotionDuration / 2, m_shutterDuration - 200, false);
            setAnimInfo(rearPhone, m_phoneMotionDuration, 1000, m_phoneMotionDuration, false);

            setAnimationLoopGuide(flipGuide, m_phoneMotionDuration * 2,
                    1000, m_shutterDuration, true, false);

            //전면 카메라 버튼 눌렀을 때에 나오는 것들
            setAnimFadeIn(balloonImage, m_phoneMotionDuration * 2, m_shutterDuration - 200, false);
            setAnimFadeIn(balloonText, m_phoneMotionDuration * 2, m_shutterDuration - 200, false);
            // The balloon now shows the flip hint; the 2002 step sets it back to the shutter hint.
            balloonText.setText(R.string.carmera_cameraballoon_text2);

            isFront = true;

            // Set while the phone rises in; the 2002 step replaces it with the front image.
            rearPhone.setBackgroundResource(R.drawable.carmera12_phone_rear3);
            break;
        case 3001: //완료 버튼 클릭시 설정.
        	// End tap: the dialog decides whether to finish, go back or replay.
        	popup();
            break;
        default:
            break;
        }

    }//onclick end.

    /**
     * Shows the custom dialog with three listeners: finish the activity, go back through the
     * parent fragment, or replay this demo.
     */
    @Override
    public void popup() {
        try {
        activity.showCustomDialog(rootView,R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text2,-1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideCustomDialog();
                // finish comes before overridePendingTransition so the slide animations apply to
                // this exit.
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_out_down,
                        R.anim.slide_in_down);
            }
        },
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideCustomDialog();
                // The parent fragment must be a CarmeraFragment1 or the cast throws when this
                // choice is tapped.
                CarmeraFragment1 frag = (CarmeraFragment1) getParentFragment();
                frag.backStack();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideCustomDialog();
                // Replay: puts the views back to their first state, then runs the queued
                // animations again through the saved fragment reference.
                resetAnimation();
                carmeraFragment2.startAnimation();
            }
        });
        }catch(Exception e){
            // Only failures while building and showing the dialog end here; the listeners run
            // later on tap, outside this try.
            LogUtil.E("popup fail : " + e);
        }
    }

    /**
     * Does its work only when the base reset returns true, and passes that result on.
     */
    @Override
    public boolean resetAnimation() {
        if (super.resetAnimation()) {

            //초기 화면으로 돌아갔을 때 다른 그룹으로 넘어가기전에 이미지들.
            mBlurredImage.setAlpha(1f);
            shutterGuide.setVisibility(View.INVISIBLE);
            experienceButton.setVisibility(View.INVISIBLE);
            frontCameraButton.setVisibility(View.INVISIBLE);
            endButton.setVisibility(View.GONE);
            mNormalImage.setImageResource(R.drawable.carmera12_bg_rear);
            rearBackground.setBackgroundResource(R.drawable.carmera12_bg_rear2);
            rearPhone.setBackgroundResource(R.drawable.carmera12_phone_rear);
            rearPhoneOverlay.setBackgroundResource(R.drawable.carmera12_phone_rear2);

            rearPhoneLeft.setBackgroundResource(R.drawable.carmera12_rear_phone1);
            rearPhoneRight.setBackgroundResource(R.drawable.carmera12_rear_phone2);
            balloonText.setText(R.string.carmera_cameraballoon_text1);

            // With both flags cleared, the next shutter tap follows the rear branch again.
            isFront = false;
            isStart=false;
            return true;
        } else
            return false;

    }

    @Override
    public void onDestroyView() {
        // The sound pool is made with each view, so it goes with the view.
        if (sound_pool != null) {
            // sound_pool is assigned only in the layout callback of createView, so it is still
            // null if the view is destroyed before that callback ran.
            sound_pool.release();
        }
        super.onDestroyView();
    }
}
