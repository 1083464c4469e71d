/*
 * Hosts a three-page vertical pager of animated fragments and a column of navigation dots placed
 * in an AbsoluteScaleView. A page change stores mPosition and recolours the dots. When the pager
 * settles, the current page's animation starts and every other page's is reset. On page 0, a short
 * drag that goes idle without settling closes the activity. Back presses and the back button go
 * through handleBack, and onRestart acts on a static result flag from AcceResultActivity.
 * Fragments are fetched with instantiateItem, which returns the fragment the adapter already holds
 * for a position.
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
import com.samsung.s6exp.fragment.AcceData;
import com.samsung.s6exp.fragment.AcceFragment1;
import com.samsung.s6exp.fragment.AcceFragment2;
import com.samsung.s6exp.fragment.AcceFragment3;
import com.samsung.s6exp.fragment.AnimationFragment;
import com.samsung.s6exp.fragment.ReadyFragment;
import com.samsung.s6exp.utils.LogUtil;

public class AcceActivity extends BaseActivity {

    AbsoluteScaleView mAbsoluteScaleView;

    public ViewPagerVerticalCustomDuration mViewPager;
    public int mPosition = 0;
    PagerAdapter mAdapter;
    private View[] mNaviViews;
    /**
     * Holds the last highlight filter created by naviChange.
     */
    private ColorFilter mColorFilter;
    /**
     * Multiplying by opaque white leaves colours unchanged, so this clears the highlight on
     * inactive dots.
     */
    private ColorFilter mClearColorFilter = new PorterDuffColorFilter(0XFFFFFFFF, PorterDuff.Mode.MULTIPLY);

    @Override
    void create(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The position extra selects the starting page, and its absence means page 0.
            mPosition = bundle.containsKey("position")?bundle.getInt("position"):0;
        }

        initUI();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {
        setContentView(R.layout.design_main);

        mAbsoluteScaleView = (AbsoluteScaleView) findViewById(R.id.scaleView);
        mViewPager = (ViewPagerVerticalCustomDuration) findViewById(R.id.viewPager);
        // The limit counts pages on each side, so all three pages stay alive and instantiateItem
        // finds existing fragments.
        mViewPager.setOffscreenPageLimit(3);

        mAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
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
                LogUtil.W("221", "scroll state change : " + state);
                // preDragEvent holds the previous state. Settling then idle means a swipe
                // finished, so the page animates. Dragging then idle means the pager never moved,
                // and within the time limit that counts as a flick; for example, a drag starting
                // at 1000 ms and going idle at 1150 ms is 150 ms.
                if (mPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) { // 메인위 ready 탭에서
                    if(preDragEvent == ViewPager.SCROLL_STATE_SETTLING){ // 드래그 후 스크롤이 멈춤
                        fragmentAnimation(mPosition);
                        fragmentAnimReset(mPosition);
                    } else if(preDragEvent == ViewPager.SCROLL_STATE_DRAGGING && (System.currentTimeMillis() - preDragEventTime) < Define.VERTICAL_VIEWPAGER_DRAG_DOWN_DETECT){ // 아래로 200ms 이내에 드래그 되었다고 판단(flick)이 있으면 액티비티 종료
                        finish();
                        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) { // 메인아닌 서브탭들에서
                    fragmentAnimation(mPosition);
                    fragmentAnimReset(mPosition);
                }

                // The time is taken only on entry into dragging, so repeated dragging reports keep
                // the start time.
                if(preDragEvent != ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_DRAGGING){ // 드래그 시작되는 시간을 캡처하기 위함
                    preDragEventTime = System.currentTimeMillis();
                }
                // Stored last so the checks above see the previous state; the initial 0 equals
                // SCROLL_STATE_IDLE.
                preDragEvent = state;
            }
        });

        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 공유/백 버튼 onClick 이벤트 핸들러
     */
    @Override
    public void mOnClick(View view) {
        // 1000 and 1001 are the ids given to the share and back buttons in onViewTree.
        switch (view.getId()) {
            case 1000:
                showShare(AcceActivity.class.getSimpleName());
                break;
            case 1001:
                handleBack();
                break;
            default:
                break;
        }
    }

    private void handleBack(){
        if(isShowDialog){
            hideCustomDialog();
        } else {
            // On page 1, an open category panel is collapsed by cateAnim instead of leaving.
            if (mPosition == 1) {
                AcceFragment2 frag = (AcceFragment2) mAdapter.instantiateItem(mViewPager, 1);

                if(frag.cateContainer.getVisibility() == View.VISIBLE){
                    frag.cateAnim();
                    return;
                }
            }

            if (mPosition == 0) { // 0번페이지에서는 액티비티 종료
                finish();
                overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
            } else if (mPosition == 0) {
                finish();
                overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
            } else {
                // The dialog shows the main message plus a page-specific one. The listeners, in
                // the order passed, close the activity, go back to page 0, or replay the current
                // page's animation.
                int msg = R.string.acce_pop_main;
                int msg2 = 0;
                switch (mPosition) {
                    case 1: msg2 = R.string.acce_pop_sub1; break;
                    case 2: msg2 = R.string.acce_pop_sub2; break;
                }

                showCustomDialog(mRootView,
                        msg, msg2,
                        -1,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideCustomDialog();
                                finish();
                                overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideCustomDialog();
                                mViewPager.setCurrentItem(0, true);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideCustomDialog();
                                AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, mPosition);
                                fragment.resetAnimation();
                                fragment.startAnimation();
                            }
                        });
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        LogUtil.W("on resume");
        // Flag 1 resets page 2 and returns to page 0, flag 2 replays page 2, and -1 means nothing
        // to do. It is reset below so each return is handled once.
        if(AcceResultActivity.AcceResultFinishType != -1){
            AcceFragment3 fragment = (AcceFragment3) mAdapter.instantiateItem(mViewPager, 2);
            if(AcceResultActivity.AcceResultFinishType == 1){
                fragment.resetAnimation();
                mViewPager.setCurrentItem(0, true);
            }else if(AcceResultActivity.AcceResultFinishType == 2){
                fragment.resetAnimation();
                fragment.startAnimation();
            }
        }

        AcceResultActivity.AcceResultFinishType = -1;
    }

    private long preDragEventTime = 0;
    private int preDragEvent = 0;

    private class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past 2 would give a ReadyFragment, but getCount limits the pager to 0 to
            // 2.
            return position == 0 ? AcceFragment1.create(position) :
                    position == 1 ? AcceFragment2.create(position) :
                            position == 2 ? AcceFragment3.create(position) :
                                    ReadyFragment.create(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void fragmentAnimation(int position){
        // Every page fragment must be an AnimationFragment for this cast.
        AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, position);
        fragment.startAnimation();
    }

    private void fragmentAnimReset(int position){
        // Resets every page except position; position 1 with three pages resets 0 and 2.
        for(int i = position-1; i >= 0; i--){
            AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, i);
            fragment.resetAnimation();
        }

        for(int i = position+1; i < mAdapter.getCount(); i++){
            AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, i);
            fragment.resetAnimation();
        }
    }

    public void changeCategory(AcceData.Categorty cate){
        AcceFragment2 fragment = (AcceFragment2) mAdapter.instantiateItem(mViewPager, 1);
        fragment.reset(cate);
    }

    @Override
    public void onViewTree(Size mRootViewSize) {
        // Positions below are in a 720 by 1280 design space that the view scales to fit.
        mAbsoluteScaleView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
        mAbsoluteScaleView.addView(R.drawable.top_shadow, new PointF(216, 0), false, false);
        mAbsoluteScaleView.addView(R.drawable.navi_shadow, new PointF(562, 257), false, false);

        // top
        mAbsoluteScaleView.addView(R.drawable.sub_logo, new PointF(50, 40), false, false, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
            }
        });
        mAbsoluteScaleView.addBtn(mActivity,R.drawable.share_btn, 1000, new PointF(530, 30), false, false);
        mAbsoluteScaleView.addView(R.drawable.top_btn_gap, new PointF(624, 30), false, false);
        mAbsoluteScaleView.addBtn(mActivity,R.drawable.back_btn, 1001, new PointF(626, 30), false, false);

        // navi
        float h = 1280, gap = 101;
        // Dots are placed 101 apart around the vertical centre. With three pages, mHalf is 1 and
        // the centre is 629.5, giving 528.5, 629.5 and 730.5. With four, the loops give 488.5,
        // 589.5, 690.5 and 791.5.
        mNaviViews = new View[mAdapter.getCount()];
        float[] mPositionY = new float[mAdapter.getCount()];
        int val = 0,mHalf = 0;
        float mCenterY = 0;

        // 짝수일때
        if (mAdapter.getCount() % 2 == 0) {
            mHalf = mAdapter.getCount() / 2;
            mCenterY = (h/2.0f) + (gap/2.0f);
            for(int i = mHalf-1; i >= 0 ;i--){
                val = mHalf-i;
                mPositionY[i] = mCenterY - (gap * val);
            }
            mCenterY = (h/2.0f) - (gap/2.0f);
            for (int i = mHalf; i < mAdapter.getCount(); i++) {
                val = i - (mHalf - 1);
                mPositionY[i] = mCenterY + (gap * val);
            }
        } else {
            mHalf = mAdapter.getCount()/2;
            mCenterY = (h/2.0f)-10.5f;
            mPositionY[mHalf] = mCenterY;
            for(int i = mHalf-1; i >= 0 ;i--){
                val = mHalf-i;
                mPositionY[i] = mCenterY - (gap * val);
            }

            for(int i = mHalf+1; i < mAdapter.getCount() ;i++){
                val = i-mHalf;
                mPositionY[i] = mCenterY + (gap * val);
            }
        }

        for(int i=0; i<mPositionY.length; i++)
            mNaviViews[i] = mAbsoluteScaleView.addView(R.drawable.navi_off, new PointF(670, mPositionY[i]), false, false, 2);

        // Earlier naviChange calls do nothing while mNaviViews is null, so the starting dot is
        // highlighted here.
        naviChange(mPosition);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentAnimation(mPosition);
            }
        }, 800);
    }

    private void naviChange(int position){
        if(mNaviViews != null){
            for(int i=0; i<mNaviViews.length; i++){
                if(i == position){
                    mColorFilter = new PorterDuffColorFilter(Color.parseColor("#e45092"), PorterDuff.Mode.MULTIPLY);
                    // mutate keeps the filter off other drawables that share this background's
                    // state.
                    mNaviViews[i].getBackground().mutate().setColorFilter(mColorFilter);
                }else{
                    mNaviViews[i].getBackground().mutate().setColorFilter(mClearColorFilter);
                }
            }
        }
    }
}
