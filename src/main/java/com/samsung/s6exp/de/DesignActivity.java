/*
 * Shows a three-page vertical pager of design fragments beside a column of navigation dots,
 * opening on the page given by the launching intent's "position" extra. Selecting a page updates
 * mPosition and recolors the dots. When scrolling comes to rest, the current fragment's animation
 * starts and every other page is reset. Back closes directly from page 0; on other pages a dialog
 * offers to leave, return to page 0 or replay the current animation. onViewTree lays out the
 * header images, buttons and dots on a 720x1280 canvas and starts the first animation after 800
 * ms.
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
import com.samsung.s6exp.fragment.AnimationFragment;
import com.samsung.s6exp.fragment.DesignFragment1;
import com.samsung.s6exp.fragment.DesignFragment2;
import com.samsung.s6exp.fragment.DesignFragment3;

public class DesignActivity extends BaseActivity {
  AbsoluteScaleView  mAbsoluteScaleView;
  public ViewPagerVerticalCustomDuration mViewPager;
  PagerAdapter       mAdapter;
  /**
   * Index of the current page. It is read from the intent, kept current by onPageSelected and read
   * by back handling and the animation callbacks.
   */
  public int         mPosition = 0;
  /**
   * One dot per page, created in onViewTree; until then it is null and naviChange does nothing.
   */
  private View[]     mNaviViews;
  private ColorFilter mColorFilter;
  /**
   * Multiplying by white leaves the drawable's colors unchanged, so unselected dots show their
   * original look.
   */
  private ColorFilter mClearColorFilter =
      new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
  /**
   * preDragEvent holds the previous scroll state and preDragEventTime the moment the latest drag
   * began; together they detect a short drag on page 0.
   */
  private long preDragEventTime = 0;
  private int preDragEvent = 0;
  
  @Override
  void create(Bundle _savedInstanceState) {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A missing key falls back to page 0.
      mPosition =  bundle.containsKey("position")?bundle.getInt("position"):0;
    }
    
    initUI();
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initUI() {
    setContentView(R.layout.design_main);
    
    mAbsoluteScaleView = (AbsoluteScaleView) findViewById(R.id.scaleView);
    mViewPager = (ViewPagerVerticalCustomDuration) findViewById(R.id.viewPager);
    mAdapter = new PagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);
    // With only three pages, a limit of 3 keeps every page alive, so the animation helpers'
    // instantiateItem calls can reach each fragment.
    mViewPager.setOffscreenPageLimit(3);
    
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mPosition = position;
        naviChange(mPosition);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {}

      @Override
      public void onPageScrollStateChanged(int state) {
        // On page 0, going idle straight after settling means the pager came back to rest, so the
        // page animates again. Going idle straight from dragging means the drag never moved the
        // pager. If that drag was shorter than the threshold, for example idle 100 ms after it
        // began with a larger threshold, the screen closes.
        if (mPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
          //on the first page, a quick drag that doesn't move the pager closes the screen.
          if (preDragEvent == ViewPager.SCROLL_STATE_SETTLING) {
            fragmentAnimation(mPosition);
            fragmentAnimReset(mPosition);
          } else if (preDragEvent == ViewPager.SCROLL_STATE_DRAGGING && System.currentTimeMillis() - preDragEventTime < Define.VERTICAL_VIEWPAGER_DRAG_DOWN_DETECT) {
            finish();
            overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
          }
        } else {
          if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragmentAnimation(mPosition);
            fragmentAnimReset(mPosition);
          }
        }
        
        // The time is taken only on entry into dragging, so repeated dragging states do not
        // restart the timer.
        if (preDragEvent != ViewPager.SCROLL_STATE_DRAGGING 
            && state == ViewPager.SCROLL_STATE_DRAGGING) {
          preDragEventTime  = System.currentTimeMillis();
        }
        // This must run after the checks above, because they compare against the previous state.
        preDragEvent = state;
      }
    });
    
    mViewPager.setCurrentItem(mPosition);
  }
  
  @Override
  public void onBackPressed() {
    handleBack();
  }

  @Override
  public void mOnClick(View v) {
    switch(v.getId()) {
    case 1000: //share
      showShare(DesignActivity.class.getSimpleName());
      break;
    case 1001: //back
      handleBack();
      break;
    }
  }
  
  private void handleBack() {
    // If a dialog is open, back only closes it.
    if(isShowDialog) {
      hideCustomDialog();
    } else {
      if(mPosition == 0) {
        finish();
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
      } else {
        int top = R.string.design_pop_main;
        int bot = 0;
        // bot stays 0 for any other position.
        switch(mPosition) {
        case 1: bot = R.string.design_pop_sub1; break;
        case 2: bot =R.string.design_pop_sub2; break;
        }
        
        // The positive choice leaves the screen, the negative returns to page 0, and the neutral
        // replays the current page.
        View.OnClickListener positiveListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hideCustomDialog();
            finish();
            overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
          }
        };
        
        View.OnClickListener negativeListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hideCustomDialog();
            mViewPager.setCurrentItem(0, true);
          }
        };

        View.OnClickListener neutralListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            hideCustomDialog();
            // The reset comes before the start so the replay begins from the first frame.
            AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, mPosition);
            fragment.resetAnimation();
            fragment.startAnimation();
          }
        };
        
        showCustomDialog(mRootView, top, bot, -1, positiveListener, negativeListener, neutralListener);
      }
    }
  }
  
  private void fragmentAnimation(int position) {
    AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, position);
    fragment.startAnimation();
  }
  
  private void fragmentAnimReset(int position) {
    // Resets every page except position; for example, position 1 with three pages resets pages 0
    // and 2.
    for(int i=position-1; i>=0; i--) {
      AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, i);
      fragment.resetAnimation();
    }
    for(int i=position+1; i<mAdapter.getCount(); i++) {
      AnimationFragment fragment = (AnimationFragment) mAdapter.instantiateItem(mViewPager, i);
      fragment.resetAnimation();
    }
  }
  
  private class PagerAdapter extends FragmentStatePagerAdapter {
    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Any position past 2 falls back to DesignFragment1.
      return position == 0 ? DesignFragment1.create(position)
          : position == 1 ? DesignFragment2.create(position)
          : position == 2 ? DesignFragment3.create(position) : DesignFragment1.create(position);
    }

    @Override
    public int getCount() {
      return 3;
    }
  }
  
  @Override
  public void onViewTree(Size rootSize) {
    // All coordinates below are in this 720x1280 space.
    mAbsoluteScaleView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
    mAbsoluteScaleView.addView(R.drawable.top_shadow, new PointF(216, 0), false, false);
    mAbsoluteScaleView.addView(R.drawable.navi_shadow, new PointF(562, 257), false, false);
    
    // Tapping the logo closes the screen with the same slide-down transition as back.
    mAbsoluteScaleView.addView(R.drawable.sub_logo, new PointF(50, 40), false, false, 1)
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
          overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
        }
      });
    
    // The ids 1000 and 1001 are the cases that mOnClick switches on.
    mAbsoluteScaleView.addBtn(mActivity, R.drawable.share_btn, 1000, new PointF(530, 30), false, false);
    mAbsoluteScaleView.addView(R.drawable.top_btn_gap, new PointF(624, 30), false, false);  
    mAbsoluteScaleView.addBtn(mActivity, R.drawable.back_btn, 1001, new PointF(626, 30), false, false);
    
    final float gap = 101f;
    final float totalHeight = 1280;
    mNaviViews = new View[mAdapter.getCount()];
    float[] yPosition = new float[mAdapter.getCount()];
    
    // Dots are spaced 101 apart around the vertical middle. For an odd count of 3, val is 1 and
    // center is 629.5, giving 528.5, 629.5 and 730.5. For an even count of 4, the values are
    // 488.5, 589.5, 690.5 and 791.5.
    if(mAdapter.getCount()%2 == 0) {
      int val = mAdapter.getCount()/2;
      float topCenter = totalHeight/2 + gap/2;
      
      for(int i=val-1;i>=0;i--) {
        float y = topCenter -((val-i)*gap);
        yPosition[i] = y;
      }
      
      float downCenter = totalHeight/2 - gap/2;
      for(int i=val;i<mAdapter.getCount();i++) {
        float y = downCenter + ((i-(val-1))*gap);
        yPosition[i] = y;
      }
    } else {
      int val = mAdapter.getCount()/2;
      float center = totalHeight/2 - 10.5f;
      yPosition[val] = center;
      
      for(int i=val-1;i>=0;i--) {
        float y = center - ((val-i)*gap);
        yPosition[i] = y;
      }
      
      for(int i=val+1;i<mAdapter.getCount();i++) {
        float y = center + ((i-val)*gap);
        yPosition[i] = y;
      }
    }
    
    for(int i=0;i<yPosition.length;i++) {
      mNaviViews[i] = 
          mAbsoluteScaleView.addView(R.drawable.navi_off, new PointF(670, yPosition[i]), false, false, 2);
    }
    // The dots exist only from here on, so the initial page is highlighted now.
    naviChange(mPosition);
    
    //start animation
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // mPosition is read when the runnable runs, so a page change during the delay animates the
        // newly selected page.
        fragmentAnimation(mPosition);
      }
    }, 800);
  }
  
  private void naviChange(int position) {
    if(mNaviViews != null) {
      for(int i=0; i<mNaviViews.length; i++) {
        if(i == position) {
          // mutate() gives this dot its own drawable state, so the tint does not spread to other
          // drawables loaded from the same resource.
          mColorFilter =  new PorterDuffColorFilter(getNaviColor(position), PorterDuff.Mode.MULTIPLY);
          mNaviViews[i].getBackground().mutate().setColorFilter(mColorFilter);
        } else {
          mNaviViews[i].getBackground().mutate().setColorFilter(mClearColorFilter);
        }
      }
    }
  }
  
  private int getNaviColor(int position) {
    // Positions without a listed color get black.
    int naviColor = Color.BLACK;
    switch(position) {
      case 0: naviColor = Color.parseColor("#00ebe8"); break;
      case 1: naviColor = Color.parseColor("#525fca"); break;
      case 2: naviColor = Color.parseColor("#3e9bb8"); break;
    }
    
    return naviColor;
  }
}
