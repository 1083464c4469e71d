/*
 * Shows a phone colour picker page: once the root is laid out it places a background, four colour
 * balls, two model buttons, a pointer and a frame-by-frame rotating phone image, then schedules
 * their entrance animations through addAnimInfo. Taps arrive in mOnClick by view id; a colour tap
 * moves the pointer and rebuilds the rotation frames at the current angle, while a model tap
 * slides a clone image in and rebuilds the frames from the first one. Horizontal drags step the
 * AnimationDrawable one frame at a time with wraparound. The shared state phoneType, vrColorType,
 * colorTypeIdx and curFrame together pick the drawable names, which have the form type_colour_NN.
 */
package com.samsung.s6exp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.ArcTranslateAnimation;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.OnSwipeTouchListener;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class DesignFragment2 extends AnimationFragment {

    private AbsoluteScaleView rootView;
    private ImageView phoneImageView;
    private ImageView phoneImageViewClone;
    /**
     * Either "flat" or "edge"; it is the first part of every phone drawable name and decides
     * whether the fourth ball means blue or green.
     */
    private String phoneType = "flat";
    private TextView colorTv;
    /**
     * Holds this fragment so the anonymous callbacks can pass it to addView as the click target.
     */
    DesignFragment2 designFragment2;
    private Activity activity;
    private View[] colorBtns;
    /**
     * Slot 0 to 3 of the selected ball; it indexes colorBtns and pointerPoint and is kept across a
     * model switch.
     */
    private int colorTypeIdx = 0;

    /**
     * Frame index being shown. -1 means not known yet: the swipe handlers then read it back from
     * the drawable, and setFrameDrawable(-1) builds frames without selecting or registering one.
     */
    private int curFrame = -1;

    /**
     * Phone colours. The constant names are lowercase, so toString() goes straight into drawable
     * names such as flat_white_01.
     */
    enum VrColorType {
        white(R.string.vr_color_name1), 
        black(R.string.vr_color_name2), 
        gold(R.string.vr_color_name3), 
        blue(R.string.vr_color_name4), 
        green(R.string.vr_color_name5);
        
        private int colorNameRes;
        private VrColorType(int res) {
            colorNameRes = res;
        }
        
        /**
         * Looks the localized name up on each call.
         */
        public String getColorName(Context ctx) {
            return ctx.getResources().getString(colorNameRes);
        }
    }
    
    /**
     * Frames per rotation: 21 distinct images plus a final copy of frame 01.
     */
    private static final int MAX_FRAME = 22;
    private View pointer;
    /**
     * Screen positions of the pointer above each of the four balls, converted from design
     * coordinates.
     */
    private PointF[] pointerPoint; 

    /**
     * One row per model button; column 0 is the selected look and column 1 the _off look.
     */
    int[][] mBottomRes = new int[][] {
            { R.drawable.design2_bottombtn1, R.drawable.design2_bottombtn1_off }, 
            { R.drawable.design2_bottombtn2, R.drawable.design2_bottombtn2_off } };

    private View bottomBtn1;

    private View bottomBtn2;

    private VrColorType vrColorType = VrColorType.white;
    
    /**
     * One row per colour in VrColorType order; column 1 is the highlighted ball. Row 4 (green) is
     * only used for slot 3 on the edge model.
     */
    int[][] ballRes = new int[][]{
        {R.drawable.white_ball, R.drawable.white_ball_on},
        {R.drawable.black_ball, R.drawable.black_ball_on},
        {R.drawable.gold_ball, R.drawable.gold_ball_on},
        {R.drawable.blue_ball, R.drawable.blue_ball_on},
        {R.drawable.green_ball, R.drawable.green_ball_on},
    };

    /**
     * Factory that stores the page number under the "page" argument key.
     */
    public static DesignFragment2 create(int pageNumber) {
        DesignFragment2 fragment = new DesignFragment2();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        designFragment2 = this;
        activity = getActivity();
        rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container, false);
        // Everything below runs in the ViewTreeObserverUtil callback rather than directly, so none
        // of these views exist until it fires; the other methods assume they do.
        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
            public void callback(View v) {

                phoneImageView = new ImageView(activity);
                phoneImageViewClone = new ImageView(activity);

                rootView.setBg(R.drawable.design2_bg, -1, AbsoluteScaleView.StrectMode.rate, true);

                pointerPoint  = new PointF[4];
                // Pointer slots in design coordinates; slot 0 matches the pointer's starting point
                // at (190, 949).
                pointerPoint[0] = rootView.transPosition(new PointF(190, 949));
                pointerPoint[1] = rootView.transPosition(new PointF(298, 964));
                pointerPoint[2] = rootView.transPosition(new PointF(404, 964));
                pointerPoint[3] = rootView.transPosition(new PointF(512, 946));

                rootView.addView(R.drawable.design2_arch, new PointF(79, 842), false, false);

                colorTv = rootView.addTextViewFitCenter(570, 39, true, null,
                        new PointF(0, 130), R.string.empty, 34f, true, false, -1);
                colorTv.setTextColor(Color.parseColor("#333333"));
                colorTv.setText(vrColorType.getColorName(activity));
                // Hidden until endAlphaAnim fades it in.
                colorTv.setVisibility(View.INVISIBLE);

                // Ball ids 100 to 103 are the cases mOnClick switches on. White starts with its
                // highlighted image because white is the default colour.
                View v1 = rootView.addView(R.drawable.white_ball_on, new PointF(154, 972), false,
                        false, -1, 100, designFragment2, null);
                View v2 = rootView.addView(R.drawable.black_ball, new PointF(263, 987), false,
                        false, -1, 101, designFragment2, null);
                View v3 = rootView.addView(R.drawable.gold_ball, new PointF(367, 988), false,
                        false, -1, 102, designFragment2, null);
                View v4 = rootView.addView(R.drawable.blue_ball, new PointF(478, 972), false, false,
                        -1, 103, designFragment2, null);

                // Tags record each ball's slot.
                v1.setTag(0);
                v2.setTag(1);
                v3.setTag(2);
                v4.setTag(3);

                // Ids 10000 and 10001 select the flat and edge models. Flat starts selected, so
                // button 2 shows its off image.
                bottomBtn1 = rootView.addView(mBottomRes[0][0], new PointF(114, 1130), false,
                        false, -1, 10000, designFragment2, null);
                bottomBtn2 = rootView.addView(mBottomRes[1][1], new PointF(364, 1130), false,
                        false, -1, 10001, designFragment2, null);

                pointer = rootView.addView(R.drawable.pointer, new PointF(190, 949), false, false);
                
                // The phone image and its clone share one position. The clone is kept hidden and
                // only shows during a model slide.
                rootView.addView(R.drawable.flat_white_01, new PointF(0,188), true, false,-1,-1,null,phoneImageView);
                final View frameView2 = rootView.addView(R.drawable.flat_white_01, new PointF(0,188), true, false,-1,-1,null,phoneImageViewClone);
                
                frameView2.setVisibility(View.INVISIBLE);
                phoneImageViewClone.setBackgroundResource(R.drawable.flat_white_01);

                arrowLeft = rootView.addView(R.drawable.vr_arrow_left,   new PointF(106, 546), false,false);                 
                arrowRight = rootView.addView(R.drawable.vr_arrow_right,   new PointF(556, 546), false,false); 
                
                // The arrows stay hidden until onFrameAnimationCallback pulses them.
                arrowLeft.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.INVISIBLE);
                colorBtns = new View[4];
                colorBtns[0] = v1;
                colorBtns[1] = v2;
                colorBtns[2] = v3;
                colorBtns[3] = v4;
                
                
                // Entrance setup waits for the clone's layout callback. setFrameDrawable must run
                // first because setPhoneMove registers animationDrawable.
                new ViewTreeObserverUtil(phoneImageViewClone).startListen(new ViewTreeObserverUtil.CallBack() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void callback(View v) {
                    
                        // Builds frames for the default model and colour without selecting a frame
                        // or registering the frame animation; setPhoneMove registers it.
                        setFrameDrawable(-1);
                        
                        // Balls land right to left: v4 starts at 800 ms, v3 at 1300, v2 at 1800
                        // and v1 at 2300, each arc taking 700 ms.
                        long startDelay = 800;
                        long delt = 500;  
                        
                        setAnimation(v4,startDelay +  delt*0);             
                        setAnimation(v3,startDelay + delt*1);
                        setAnimation(v2,startDelay + delt*2);
                        setAnimation(v1,startDelay + delt*3);
                        setPhoneMove();
                        // Delay 800 + 1500 + 700 = 3000 ms, so together with the 150 ms in
                        // endAlphaAnim these fade in from 3150 to 3650 ms, after the last ball
                        // lands at 3000 ms.
                        endAlphaAnim(colorTv, 1f, startDelay + delt*3+700);
                        endAlphaAnim(pointer, 1f, startDelay + delt*3+700);
                        endAlphaAnim(bottomBtn1, 1f, startDelay + delt*3+700);
                        endAlphaAnim(bottomBtn2, 1f, startDelay + delt*3+700).setAnimationListener(new Animation.AnimationListener() {
                            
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
                        
                        
                        // Drags rotate the phone one frame per scroll step; swipes are ignored.
                        OnSwipeTouchListener onSwipeTouchListener = new  OnSwipeTouchListener(activity)
                        {
                            @Override
                            public void onScrollLeft()
                            {
                                arrowVisible(View.INVISIBLE);
                                // curFrame is -1 after the initial build, so the shown frame is
                                // read back from the drawable once before stepping.
                                if ( curFrame == -1 )
                                {
                                    curFrame = getCurrentFrame();
                                }
                                
                                curFrame ++;
                                // Wraps forward: from frame 21 the next step goes to 0.
                                if ( curFrame >= MAX_FRAME )
                                {
                                    curFrame = 0;
                                }                               
                                animationDrawable.selectDrawable(curFrame);
                            }


                            @Override
                            public void onScrollRight()
                            {
                                arrowVisible(View.INVISIBLE);                      
                                if ( curFrame == -1 )
                                {
                                    curFrame = getCurrentFrame();
                                }
                                curFrame --;
                                // Wraps backward: from frame 0 the next step goes to 21.
                                if ( curFrame < 0 )
                                {
                                    curFrame = MAX_FRAME-1;
                                }                              
                                animationDrawable.selectDrawable(curFrame);
                            }


                            @Override
                            public void onSwipeLeft()
                            {
                            }


                            @Override
                            public void onSwipeRight()
                            {
                            }
                            
                            // The arrows reappear when the finger lifts, without their fade
                            // animation.
                            @Override
                            public void onTouchUp()
                            {
                                LogUtil.I("ontouch up");
                                arrowVisible(View.VISIBLE);
                            }
                        };       
                        
                        onSwipeTouchListener.setScrollDistance(50);                                                
                        rootView.setOnTouchListener(onSwipeTouchListener);
                    }
                });


            }
        });


        return rootView;
    }
    
    /**
     * Rewinds the rotation to the first frame and pulses both arrows. curFrame is set to 0 so the
     * next drag steps from there.
     */
    @Override
    protected void onFrameAnimationCallback()
    {
        curFrame = 0;
        animationDrawable.selectDrawable(0);
        arrowFadeInOut(arrowLeft);
        arrowFadeInOut(arrowRight);
    }
    
    /**
     * Repeat count 2 with REVERSE gives three 800 ms passes (in, out, in), 2400 ms in all, and
     * fill-after leaves the arrow fully shown. It is registered as an event-type animation.
     */
    private void arrowFadeInOut(View v)
    {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setRepeatCount(2);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(800);
        anim.setFillAfter(true);
        v.startAnimation(anim);
        AnimationInfo info = new AnimationInfo();
        info.anim = anim;
        info.animType = AnimType.event;
        info.v = v;
        
        addAnimInfo(info);
    }
    
    /**
     * Clearing first drops the fill-after alpha left by arrowFadeInOut, so the visibility set next
     * is what shows.
     */
    private void arrowVisible(int visible)
    {
        arrowLeft.clearAnimation();
        arrowRight.clearAnimation();
        LogUtil.W("arrowVisible:"+visible);
        arrowLeft.setVisibility(visible);
        arrowRight.setVisibility(visible);
    }

    /**
     * Slides the current phone out and the clone in over 300 ms. type 1 (to flat) moves both to
     * the right; any other value moves them left. The distance is half the sum of the root and
     * clone widths, computed in ints: widths of 1080 and 720 give 900.
     */
    private void inOutAnimation(int type) {
        float deltaX = (rootView.getWidth() + phoneImageViewClone.getWidth())/2;
        LogUtil.W("deltaX:"+deltaX);

        TranslateAnimation animationOut = null;
        TranslateAnimation animationIn = null;
        if(type == 1)
        {
            animationIn = new TranslateAnimation(-deltaX, 0, 0, 0);
            animationOut = new TranslateAnimation(0, deltaX, 0, 0);
        }
        else
        {
            animationIn = new TranslateAnimation(deltaX, 0, 0, 0);
            animationOut = new TranslateAnimation(0, -deltaX, 0, 0);   
        }
        
        long time = 300;
        animationIn.setFillAfter(false);

        animationOut.setFillBefore(true);

        animationOut.setFillAfter(false);

        animationIn.setDuration(time);
        animationOut.setDuration(time);

        animationIn.setInterpolator(new AccelerateInterpolator(0.4f));
        animationOut.setInterpolator(new AccelerateInterpolator(0.4f));


        animationIn.setAnimationListener(new Animation.AnimationListener(){
            @SuppressLint("DefaultLocale")
            public void onAnimationEnd(Animation paramAnonymousAnimation)
            {
                // At the end the clone is hidden and the real phone is rebuilt at frame 0 in the
                // new model, which also registers the frame animation.
                phoneImageViewClone.setVisibility(View.INVISIBLE);
                phoneImageView.setVisibility(View.VISIBLE);
                setFrameDrawable(0);
            }

            @SuppressLint("DefaultLocale")
            public void onAnimationRepeat(Animation paramAnonymousAnimation){}

            @SuppressLint("DefaultLocale")
            public void onAnimationStart(Animation paramAnonymousAnimation)
            {
                // At start the clone takes frame 01 of the already updated phoneType and
                // vrColorType, which is why mOnClick changes them before calling here.
                int resId;
                String strBgId;
                strBgId = String.format("%s_%s_%02d", phoneType,vrColorType.toString(),1);
                if (vrColorType == VrColorType.gold) 
                    strBgId = String.format("%s_%s_%02d", phoneType,"gold",1);
                else if (phoneType.equals("edge") && vrColorType == VrColorType.green)
                    strBgId = String.format("%s_%s_%02d", phoneType,"green",1);
                resId = activity.getResources().getIdentifier(strBgId, "drawable",
                        activity.getPackageName());
                
                phoneImageViewClone.setBackgroundResource(resId);
                phoneImageViewClone.setVisibility(View.VISIBLE);
            }
        });

        phoneImageView.startAnimation(animationOut);
        phoneImageViewClone.startAnimation(animationIn);           

    }




    private View arrowLeft;
    private View arrowRight;


    /**
     * Highlights the ball at idx and resets the others. In edge mode slot 3 draws the green ball
     * row instead of the blue one.
     */
    private void ballImageCtr(int idx) {
        for ( int i = 0; i < colorBtns.length; i++ )
        {
            int idx2 = i;
            if (i ==3 && phoneType.equals("edge"))
                idx2 = 4; 
            int[] res = ballRes[idx2];
            if ( idx == i )
            {
                colorBtns[i].setBackgroundResource(res[1]);
            }
            else
            {
                colorBtns[i].setBackgroundResource(res[0]);
            }
        }      

    }



    /**
     * Click handler for the ids given to addView in createView.
     */
    public void mOnClick(View v) {
        LogUtil.W("click Id:" + v.getId());
        switch (v.getId()) {
            case 100:// white
                vrColorType = VrColorType.white;              
                colorTypeIdx = 0;
                ballImageCtr(0);
                colorClick(false);
                break;

            case 101:// black
                vrColorType = VrColorType.black;
                colorTypeIdx = 1;
                ballImageCtr(1);
                colorClick(false);
                break;

            case 102:// gold
                vrColorType = VrColorType.gold;
                colorTypeIdx = 2;
                ballImageCtr(2);
                colorClick(false);
                break;

            // Slot 3 means blue on flat and green on edge.
            case 103:// blue (flat) / green (edge)
                if (phoneType.equals("flat"))
                    vrColorType = VrColorType.blue;
                else
                    vrColorType = VrColorType.green;
                colorTypeIdx = 3;
                ballImageCtr(3);
                colorClick(false);
                break;
            case 10000:
                // Re-tapping the current model returns early and leaves the label untouched. Blue
                // and green are swapped so slot 3 stays valid in the new model.
                if ( !phoneType.equals("flat") )
                {
                    if ( vrColorType == VrColorType.green )
                    vrColorType = VrColorType.blue;
                    phoneType = "flat";
                    bottomBtn1.setBackgroundResource(mBottomRes[0][0]);
                    bottomBtn2.setBackgroundResource(mBottomRes[1][1]);  
                    ballImageCtr(colorTypeIdx);
                    // colorClick(true) only moves the pointer; the frame rebuild happens when the
                    // slide-in ends.
                    colorClick(true);
                    inOutAnimation(1);
                }
                else
                {
                    return;
                }
                break;
            case 10001:
                if ( !phoneType.equals("edge") )
                {
                    if ( vrColorType == VrColorType.blue)
                        vrColorType = VrColorType.green;
                    phoneType = "edge";
                    bottomBtn1.setBackgroundResource(mBottomRes[0][1]);
                    bottomBtn2.setBackgroundResource(mBottomRes[1][0]);
                    ballImageCtr(colorTypeIdx);
                    colorClick(true);
                    inOutAnimation(2);
                }
                else
                {
                    return;
                }
                break;
        }

        // Runs after every colour change and every actual model change.
        colorTv.setText(vrColorType.getColorName(activity));       


    }


    /**
     * Moves the pointer. For a colour tap (isType false) it also rebuilds the frames in the new
     * colour at the angle now shown, which is read from the old drawable before it is replaced.
     */
    private void colorClick(boolean isType) {
        pointerMove();
        if (!isType) {
            setFrameDrawable(getCurrentFrame());
        }

    }


    /**
     * Finds the index of the shown frame by comparing drawable identity against each frame;
     * returns 0 if none matches.
     */
    private int getCurrentFrame() {
        animationDrawable.getCurrent();
        Drawable curDraw = animationDrawable.getCurrent();
        int frameNumber = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            Drawable draw = animationDrawable.getFrame(i);
            if (draw == curDraw) {
                frameNumber = i;
                break;
            }
        }
        return frameNumber;
    }


    /**
     * Only when the base class reports a reset does this restore the initial state: flat, white,
     * slot 0, hidden views, pointer at slot 0 and frames rebuilt from frame 0.
     */
    @Override
    public boolean resetAnimation() {
        if (super.resetAnimation()) {
        	LogUtil.I("resetAnim: arrowLeft");
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
            colorTv.setVisibility(View.INVISIBLE);
            phoneImageView.setVisibility(View.INVISIBLE);        
            phoneType = "flat";
            vrColorType = VrColorType.white;
            colorTv.setText(vrColorType.getColorName(activity));
            ballImageCtr(0);
            
            
            for ( View v: colorBtns )
            {
                v.setVisibility(View.INVISIBLE);
            }    
            
            colorTypeIdx = 0;
            // Cancels any pending pointerMove slide so it does not move the pointer away from the
            // position set below.
            pointer.animate().cancel();
            pointer.setX(pointerPoint[0].x);
            pointer.setY(pointerPoint[0].y);
            setFrameDrawable(0);
            bottomBtn1.setBackgroundResource(mBottomRes[0][0]);
            bottomBtn2.setBackgroundResource(mBottomRes[1][1]);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Rebuilds animationDrawable for the current phoneType and vrColorType and installs it as the
     * phone background. Names follow type_colour_NN, for example flat_black_07; i runs from 1 to
     * 22, with 22 mapped back to 01. Each frame lasts 90 ms and plays once. For any curFrame other
     * than -1 it selects that frame and re-registers the frame animation.
     */
    @SuppressLint({ "DefaultLocale", "NewApi" })
    private void setFrameDrawable(int curFrame) {
        this.curFrame = curFrame;
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16)
        phoneImageView.setBackgroundDrawable(null);   
        else
            phoneImageView.setBackground(null);
        animationDrawable = new AnimationDrawable();
        int resId;
        // the last frame repeats the first one so the rotation closes the loop
        for (int i = 1; i <= MAX_FRAME; i++) {
        	String strBgId = null;
            strBgId = String.format("%s_%s_%02d", phoneType, vrColorType.toString(), i==MAX_FRAME?1:i);                
            if (vrColorType == VrColorType.gold) 
            	strBgId = String.format("%s_%s_%02d", phoneType,"gold", i==MAX_FRAME?1:i);
            else if (phoneType.equals("edge") && vrColorType == VrColorType.green)
            	strBgId = String.format("%s_%s_%02d", phoneType,"green", i==MAX_FRAME?1:i);
            resId = activity.getResources().getIdentifier(strBgId, "drawable",
                    activity.getPackageName());
            animationDrawable.addFrame(activity.getResources().getDrawable(resId), 90);
        }
        animationDrawable.setOneShot(true);
        if(Build.VERSION.SDK_INT < 16)
            phoneImageView.setBackgroundDrawable(animationDrawable); 
            else
               phoneImageView.setBackground(animationDrawable);
        if ( this.curFrame != -1  )
        { 
            animationDrawable.selectDrawable(this.curFrame);
            setFrameAnimation();
        }
        
    }


    /**
     * Shows only the selected ball and hides the rest, then slides the pointer to that ball's slot
     * over 500 ms by animating the offset from its current position.
     */
    private void pointerMove() {
        float deltaX, deltaY;
        if (colorBtns != null) {
            for (int i = 0; i < colorBtns.length; i++) {
                if (i == colorTypeIdx)
                    colorBtns[i].setVisibility(View.VISIBLE);
                else {
                    colorBtns[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        PointF newPoint = pointerPoint[colorTypeIdx];
        deltaX = newPoint.x - pointer.getX();
        deltaY = newPoint.y - pointer.getY();
        pointer.animate().xBy(deltaX).yBy(deltaY).setDuration(500);

    }

    /**
     * Hides the phone and registers a 1500 ms fade-in starting at 100 ms, so the phone is fully
     * shown at 1600 ms, the delay that setFrameAnimation uses.
     */
    private void setPhoneMove() {   
        phoneImageView.setVisibility(View.INVISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        animation.setStartOffset(100);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator(0.5f));
        AnimationInfo info = new AnimationInfo();
        info.v = phoneImageView;
        info.anim = animation;
        addAnimInfo(info);
        setFrameAnimation();
    }
    
    private FrameAnimationInfo frameInfo;
    
    /**
     * Keeps at most one frame animation registered: any earlier one is removed before the new
     * drawable is added with a 1600 ms delay.
     */
    private void setFrameAnimation()
    {
        if ( frameInfo != null )
        {
            removeAnimationInfo(frameInfo);
        }
        frameInfo = new FrameAnimationInfo();
        frameInfo.drawable = animationDrawable;
        frameInfo.v = phoneImageView;
        frameInfo.delay = 1600;
        addAnimInfo(frameInfo);        
    }
    

    private AnimationDrawable animationDrawable;

    /**
     * Flies a ball in along an arc from the design point (48, 907) to its own place; the start is
     * given as an offset from its position. The 700 ms arc and 250 ms fade share the start offset.
     * AnimationSet(false) keeps each interpolator, and fill-after holds the end state.
     */
    private void setAnimation(View v,long delay)
    {
        float oX = v.getX();
        float oY = v.getY();
        float[] valxy = rootView.transPosition(48,907); 
        v.setVisibility(View.INVISIBLE);


        float deltaX = valxy[0] - oX; 
        float deltaY = valxy[1] - oY;

        ArcTranslateAnimation arcAnimation = new ArcTranslateAnimation(deltaX, 0, deltaY, 0 ); 
        arcAnimation.setDuration(700);
        arcAnimation.setStartOffset(delay);
        arcAnimation.setInterpolator(new AccelerateInterpolator(0.3f));

        AlphaAnimation alpha = new AlphaAnimation(0, 1f);
        alpha.setDuration(250);
        alpha.setStartOffset(delay);
        alpha.setInterpolator(new AccelerateInterpolator(0.5f));
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(arcAnimation);
        set.addAnimation(alpha);
        set.setFillAfter(true);

        AnimationInfo info = new AnimationInfo();
        info.v = v;
        info.anim = set;
        addAnimInfo(info);
    }


    /**
     * Hides the view and registers a 500 ms fade to alphaValue that starts 150 ms after delay. It
     * returns the animation so callers can attach a listener.
     */
    private AlphaAnimation endAlphaAnim(View v, float alphaValue, long delay)
    {
        v.setVisibility(View.INVISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0, alphaValue);
        alpha.setDuration(500);
        alpha.setStartOffset(delay+150);
        alpha.setFillAfter(true);

        AnimationInfo info = new AnimationInfo();
        info.v = v;
        info.anim = alpha;      
        addAnimInfo(info);
        return alpha;
    }
    
}
