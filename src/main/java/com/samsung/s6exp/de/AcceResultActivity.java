/*
 * Shows a result screen for the type passed in the "resulttype" extra, with share, back and show
 * buttons that all route through mOnClick. Only the content view is set in create; the views are
 * added in onViewTree, where the result type picks a background, share image, title drawable,
 * subtitle and three tint colors. A bottom panel slides up and down through textShowHide,
 * crossfading between a one-line clipped subtitle and a full one. Back presses close, in order,
 * the custom dialog, the inflated share overlay and finally a pop dialog whose choices finish
 * activities or set the static AcceResultFinishType.
 */
package com.samsung.s6exp.de;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.OnSwipeTouchListener;
import com.samsung.s6exp.utils.Util;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

import java.util.ArrayList;

public class AcceResultActivity extends BaseActivity {
    /**
     * Reset to -1 on each create and set to 1 or 2 by the second and third pop-dialog listeners
     * just before this activity finishes.
     */
    public static int AcceResultFinishType = -1;
    /**
     * Stays 1 when there are no extras, becomes 0 when extras exist without the key. Values
     * outside 0 to 3 match no branch in onViewTree, so every resource and color there stays 0.
     */
    public int mResultType = 1;
    public int mPosition = 0;
    AbsoluteScaleView mAbsoluteScaleView,mBottomScaleView;
    private TextView mSubTextView1,mSubTextView2;
    private Button mShowBtn;
    private FrameLayout mAnimContainer;
    /**
     * Distance the bottom panel travels per toggle; it stays 0 until the second nested layout
     * callback in onViewTree computes it.
     */
    private float mAnimHeight = 0;
    /**
     * isAnimating blocks a second toggle during the 300 ms move. isShow is true while the panel is
     * raised, and it flips only when the move ends.
     */
    boolean isAnimating = false, isShow = false;
    ArrayList<View> mShareViews;

    @Override
    void create(Bundle savedInstanceState) {
        // Cleared here so a value left by an earlier instance does not remain after this one
        // starts.
        AcceResultFinishType=-1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Example: extras holding resulttype=2 give 2; extras holding other keys only give 0.
            mResultType = extras.containsKey("resulttype")? extras.getInt("resulttype") : 0;
        }
        LogUtil.W("result:" + String.valueOf(mResultType));

        initUI();
    }

    /**
     * Only sets the layout and finds the two scale views; their children are added later in
     * onViewTree, which fills both views.
     */
    private void initUI() {
        mShareViews = new ArrayList<>();
        setContentView(R.layout.acce_result);
        mAbsoluteScaleView = (AbsoluteScaleView) findViewById(R.id.scaleView);
        mBottomScaleView = (AbsoluteScaleView) findViewById(R.id.bottomScale);
    }

    /**
     * The first listener finishes every activity in the application list from index 1 on. The
     * other two store 1 or 2 in AcceResultFinishType and finish only this activity, with no
     * transition.
     */
    private void showPop(){
        showCustomDialog(mRootView, R.string.acce_pop_main, R.string.acce_pop_sub2,
                -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideCustomDialog();
                        // Starting at 1 leaves the activity at index 0 of the list running.
                        for (int i=1; i<S6Application.getInstance().mActivities.size();i++){
                            S6Application.getInstance().mActivities.get(i).finish();
                        }
                        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideCustomDialog();
                        AcceResultFinishType = 1;
                        finish();
                        overridePendingTransition(0,0);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideCustomDialog();
                        AcceResultFinishType = 2;
                        finish();
                        overridePendingTransition(0,0);
                    }
                });
    }

    /**
     * The ids are the ones given to addBtn: 1000 is the top share button, 1001 the bottom button,
     * 3000 the show button and 2000 the back button.
     */
    @Override
    public void mOnClick(View v) {
        switch (v.getId()){
            case 1000: case 1001: showShare();  break;
            case 3000: textShowHide();  break;
            case 2000: case 2001: onBackPressed(); break;
        }
    }

    private void textShowHide(){
        // Taps or swipes arriving during the move are ignored, so the panel cannot be moved twice
        // from a stale Y.
        if (!isAnimating){
            isAnimating=true;
            // Example: with Y 900 and mAnimHeight 380, a lowered panel moves up to 520, and a
            // raised one at 520 moves back down to 900.
            float moveY = isShow? mAnimContainer.getY() + mAnimHeight : mAnimContainer.getY() - mAnimHeight;
            mAnimContainer.animate().y(moveY)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator(0.1f))
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if(isShow){
                                // fadeInOut fades in its first argument. Lowering brings back the
                                // one-line subtitle; raising fades in the full one.
                                fadeInOut(mSubTextView2,mSubTextView1);
                            }else{
                                fadeInOut(mSubTextView1,mSubTextView2);
                            }
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating=false;
                            // Each toggle turns the button half a turn, so after two toggles it is
                            // back where it began.
                            mShowBtn.animate().rotationBy(180f).setDuration(100);
                            isShow=!isShow;
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        }
    }

    /**
     * Handles one layer per press: the custom dialog first, then the share overlay, then the pop
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if(isShowDialog){
            hideCustomDialog();
            return;
        }
        if (isShowShare){
            isShowShare=false;
            View v = findViewById(R.id.shareDialogRoot);
            // The share layout was inflated straight into mRootView, so it is taken out of
            // mRootView again.
            if(v!=null) mRootView.removeView(v);
            return;
        }
        showPop();
    }

    /**
     * Both fades last 200 ms, inside the 300 ms panel move. Fill-after keeps each view at its
     * final alpha once the fade ends.
     */
    private void fadeInOut(View fadeInView, View fadeOutView){
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(200);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setFillAfter(true);
        fadeOut.setDuration(200);
        fadeInView.startAnimation(fadeIn);
        fadeOutView.startAnimation(fadeOut);
    }

    /**
     * isShowShare stops a second overlay from being stacked on the first; onBackPressed clears it.
     */
    private void showShare(){
        if (isShowShare)return;
        isShowShare=true;
        // With attachToRoot true, inflate returns mRootView itself, so the following lookup
        // searches the whole root.
        View dialog = getLayoutInflater().inflate(R.layout.share,mRootView,true);
        final AbsoluteScaleView scaleView = (AbsoluteScaleView) dialog.findViewById(R.id.shareDialogRoot);
        scaleView.setClickable(true);
        // A tap on the dimmed background goes through onBackPressed, which removes this overlay
        // unless the custom dialog is also showing.
        scaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new ViewTreeObserverUtil(scaleView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View v) {
                scaleView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate, Color.parseColor("#88000000"));
                Button fBtn,tBtn,kBtn = null;
                // Buttons sit 200 units apart at y 828. Three buttons start at x 56; two start at
                // x 162, so the pair is offset within the same 720-wide frame.
                if (Define.IS_KAKAO_SHARE){
                    fBtn = scaleView.addBtn(null,R.drawable.share_facebook, 456, new PointF(56, 828), false, false);
                    tBtn = scaleView.addBtn(null, R.drawable.share_twitter, 457, new PointF(256, 828), false, false);
                    kBtn = scaleView.addBtn(null, R.drawable.share_kakao, 458, new PointF(456, 828), false, false);
                }else{
                    fBtn = scaleView.addBtn(null,R.drawable.share_facebook, 456, new PointF(162, 828), false, false);
                    tBtn = scaleView.addBtn(null, R.drawable.share_twitter, 457, new PointF(362, 828), false, false);
                }
                fBtn.setOnClickListener(mShareClick);
                tBtn.setOnClickListener(mShareClick);
                // kBtn stays null when only two buttons are added.
                if (kBtn!=null) kBtn.setOnClickListener(mShareClick);

                // The 1 by 1 layout params are a placeholder that resizeView replaces with the
                // scaled position and 360 by 475 size. resBg2, chosen in onViewTree, makes the
                // preview match the result type.
                View bgView = new View(mActivity);
                FrameLayout.LayoutParams bgViewLp = new FrameLayout.LayoutParams(1, 1);
                bgViewLp.gravity = Gravity.CENTER_HORIZONTAL;
                bgView.setLayoutParams(bgViewLp);
                bgView.setBackgroundResource(resBg2);
                scaleView.resizeView(bgView, new PointF(0, 275), 360, 475);
                scaleView.addView(bgView);
            }
        });
    }

    /**
     * Ids 456 to 458 are the ones given to the share buttons in showShare; each call receives
     * mResultType so the shared content can match the result.
     */
    protected View.OnClickListener mShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case 456: Util.facebook(mActivity,mResultType); break;
                case 457: Util.twitter(mActivity,mResultType); break;
                case 458: Util.kakaoLink(mActivity,mResultType); break;
            }
        }
    };

    /**
     * Set in onViewTree; resBg2 is read later by showShare for its preview image.
     */
    int resBg=0, resBg2=0;
    boolean isShowShare=false;

    /**
     * Builds the whole screen in the 720 by 1280 frame, then chains three ViewTreeObserverUtil
     * callbacks. These add the white backing, then size and offset the panel, then start the fades
     * and the swipe handling.
     */
    @Override
    public void onViewTree(Size rootViewSize) {
        mAbsoluteScaleView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
        mAbsoluteScaleView.normalBtn = true;
        mBottomScaleView.normalBtn = true;
        int resText1=0,resText2=0,color=0,color2=0,color3=0;
        if(mResultType==0){ //fashion

            resBg = R.drawable.acce_result1;
            resBg2 = R.drawable.share_result1;
            color = Color.parseColor("#dd3744");
            color2 = Color.parseColor("#cd7e84");
            color3 = Color.parseColor("#ee9299");
            resText1 = R.drawable.acce_result_fashion_tv;
            resText2 = R.string.acce_result_sub_title1;
        }else if(mResultType==1){ //adventure
            resBg = R.drawable.acce_result2;
            resBg2 = R.drawable.share_result2;
            color = Color.parseColor("#957049");
            color2 = Color.parseColor("#a59380");
            color3 = Color.parseColor("#b6a08a");
            resText1 = R.drawable.acce_result_adventurer_tv;
            resText2 = R.string.acce_result_sub_title2;
        }else if(mResultType==2){//travel
            resBg = R.drawable.acce_result3;
            resBg2 = R.drawable.share_result3;
            color = Color.parseColor("#1fb6b4");
            color2 = Color.parseColor("#77adac");
            color3 = Color.parseColor("#7ccecd");
            resText1 = R.drawable.acce_result_traveler_tv;
            resText2 = R.string.acce_result_sub_title3;
        }else if(mResultType==3){//Musician
            resBg = R.drawable.acce_result4;
            resBg2 = R.drawable.share_result4;
            color = Color.parseColor("#e86400");
            color2 = Color.parseColor("#a37d61");
            color3 = Color.parseColor("#e9a572");
            resText1 = R.drawable.acce_result_musician_tv;
            resText2 = R.string.acce_result_sub_title4;
        }

        mAbsoluteScaleView.addView(resBg, new PointF(0, 0),false,false);
        // Multiply tinting darkens each drawable toward the result color while keeping its
        // shading.
        ColorFilter cf = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ColorFilter cf2 = new PorterDuffColorFilter(color2, PorterDuff.Mode.MULTIPLY);
        ColorFilter cf3 = new PorterDuffColorFilter(color3, PorterDuff.Mode.MULTIPLY);
        mAbsoluteScaleView.addView(R.drawable.top_shadow, new PointF(216, 0), false, false);
        mAbsoluteScaleView.addView(R.drawable.sub_logo, new PointF(50, 40), false, false,1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same action as the first pop-dialog listener: every activity after index
                        // 0 is finished.
                        for (int i=1; i<S6Application.getInstance().mActivities.size();i++){
                            S6Application.getInstance().mActivities.get(i).finish();
                        }
                        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
                    }
                });
        mAbsoluteScaleView.addBtn(mActivity, R.drawable.share_btn, 1000, new PointF(530,30 ), false, false);
        mAbsoluteScaleView.addView(R.drawable.top_btn_gap, new PointF(624, 30), false, false);
        mAbsoluteScaleView.addBtn(mActivity, R.drawable.back_btn, 2000, new PointF(626, 30), false, false);

        // Copying the scale rates makes positions added to the bottom view scale exactly like
        // those in the main view.
        mBottomScaleView.mXRate = mAbsoluteScaleView.mXRate;
        mBottomScaleView.mYRate = mAbsoluteScaleView.mYRate;
        mShowBtn = mBottomScaleView.addBtn(mActivity,R.drawable.result_show_btn, 3000, new PointF(590, 0), false, false);
        mShowBtn.getBackground().setColorFilter(cf);
        FrameLayout.LayoutParams btnLp = (FrameLayout.LayoutParams) mShowBtn.getLayoutParams();
        // Making the height equal the width keeps the button square whatever height addBtn gave
        // it.
        btnLp.height = btnLp.width;
        mShowBtn.setLayoutParams(btnLp);

        mBottomScaleView.addView(resText1, new PointF(50, 90), false, false);
        // Both subtitles sit at the same point with the same text. The first starts invisible; the
        // second is clipped to one line with an ellipsis, so the crossfade swaps them in place.
        mSubTextView1 = mBottomScaleView.addTextView(null,new PointF(52, 157), resText2, 32, false, false, -1);
        mSubTextView2 = mBottomScaleView.addTextView(null, new PointF(52, 157), resText2, 32, false, false, -1);
        mSubTextView1.setVisibility(View.INVISIBLE);
        mSubTextView2.setSingleLine(true);
        mSubTextView2.setEllipsize(TextUtils.TruncateAt.END);
        mAnimContainer=mBottomScaleView;
         mSubTextView1.setText(resText2);
        mSubTextView1.setTextColor(color2);
                mSubTextView2.setText(resText2);
        mSubTextView2.setTextColor(color2);

        Button btn2 = mAbsoluteScaleView.addBtn(mActivity,R.drawable.acce_result_button2, 1001, new PointF(48, 1146), false, false);
        btn2.getBackground().setColorFilter(cf3);
        btn2.setPadding(0, 0, 0, 0);
        btn2.setTextSize(mAbsoluteScaleView.transFont(32));
        btn2.setText(R.string.acce_result_btn2);
         btn2.setTextColor(color);
        // Moving the button to mRootView keeps the layout params addBtn gave it but takes it out
        // of the scale view that the swipe listener is attached to.
        mAbsoluteScaleView.removeView(btn2);
        mRootView.addView(btn2);

        new ViewTreeObserverUtil(mSubTextView2).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View v) {
                LogUtil.W("animContainer:"+ mAnimContainer.getHeight());
                LogUtil.W("animContainer:"+mSubTextView1.getY());
                View whiteBacking = new View(mActivity);
                // Example: if the scale maps y by 1.5, topMargin is 45 and addHeight 285, so a
                // 400-pixel panel gets a 640-pixel backing starting 45 pixels down.
                int topMargin = (int) mAbsoluteScaleView.transValue(0,30)[1];
                int addHeight = (int) mAbsoluteScaleView.transValue(0,190)[1];
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mAnimContainer.getHeight()-topMargin+addHeight);
                lp.topMargin=topMargin;
                whiteBacking.setBackgroundColor(Color.WHITE);
                whiteBacking.setLayoutParams(lp);
                // Index 0 draws the backing behind every other child of the panel.
                mBottomScaleView.addView(whiteBacking, 0);

                new ViewTreeObserverUtil(mAnimContainer).startListen(new ViewTreeObserverUtil.CallBack() {
                    @Override
                    public void callback(View v) {
                        // dst is where design row 921 falls on screen. Example: dst 1380 with
                        // panel Y 1000 gives mAnimHeight 380 and bottomMargin -380, so the panel
                        // is pushed lower, and raising it moves it up by 380.
                        float dst = mAbsoluteScaleView.transPosition(0, 921)[1];
                        mAnimHeight = dst - mAnimContainer.getY();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mAnimContainer.getLayoutParams();
                        lp.bottomMargin = (int) -mAnimHeight;
                        mAnimContainer.setLayoutParams(lp);
                        // Runs once the new bottom margin has been applied. The fade-in, the
                        // endless button pulse and the swipe handling all start only after the
                        // panel is at its lowered place.
                        new ViewTreeObserverUtil(mAnimContainer).startListen(new ViewTreeObserverUtil.CallBack() {
                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public void callback(View v) {
                                AlphaAnimation alpha = new AlphaAnimation(0,1);
                                alpha.setDuration(100);
                                alpha.setFillAfter(true);
                                mAnimContainer.startAnimation(alpha);

                                AlphaAnimation alpha2 = new AlphaAnimation(0,1);
                                alpha2.setDuration(1000);
                                alpha2.setFillAfter(true);
                                // Infinite reverse repeats make the show button pulse between
                                // transparent and opaque, one second each way.
                                alpha2.setRepeatCount(Animation.INFINITE);
                                alpha2.setRepeatMode(Animation.REVERSE);
                                mShowBtn.startAnimation(alpha2);
                                mAbsoluteScaleView.setOnTouchListener(new OnSwipeTouchListener(mActivity){
                                    @Override
                                    public void onSwipeDown() {
                                        // Each swipe only acts in its own direction, so swiping
                                        // down while lowered or up while raised does nothing.
                                        if(isShow) textShowHide();
                                    }

                                    @Override
                                    public void onSwipeUp() {
                                        if(!isShow) textShowHide();
                                    }
                                });
                            }

                        });

                    }
                });
            }
        });
    }
}
