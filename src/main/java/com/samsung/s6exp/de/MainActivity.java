/*
 * Runs an intro screen: a splash overlay sits above a looping, muted background video, and once it
 * is dismissed a three-page pager appears whose scrolling pans a horizontal scroll view across
 * that video. Pages can also be turned by tilting the device left or right. A swipe up or the
 * start button runs splashAnim once; it slides the phone image away, fades the splash, then builds
 * the pager and a tilt-guide image. mIsStarted holds back pager touches and sensor handling until
 * the splash is gone. A shared Handler shows the guide a few seconds after scrolling settles and
 * hides it on scroll or pause. Page buttons and upward swipes open detail activities with a
 * "position" extra.
 */
package com.samsung.s6exp.de;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.ViewPagerCustomDuration;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.OnSwipeTouchListener;
import com.samsung.s6exp.utils.Util;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends BaseActivity  implements SensorEventListener{
	public static float SYSTEM_FONT_SCALE = 1;
	public static  final float VIDEO_HEIGHT = 320;
	public static  final float VIDEO_WIDTH = 540;
	/**
	 * Roll angle in degrees that a tilt must reach to turn a page; anything strictly between -20
	 * and 20 does nothing.
	 */
	public static final int LIMIT_ANGLE = 20;
	/**
	 * View id of the start button, matched in mOnClick; startAnim and stopAnim also receive it,
	 * but there it is only logged.
	 */
	public static final int START_BTN = 1;
	/**
	 * Tilt results computed in onSensorChanged: ACTION_LEFT moves to the next page and
	 * ACTION_RIGHT to the previous one.
	 */
	public static final int ACTION_LEFT = 1;
	public static final int ACTION_RIGHT = 2;
	public static final int ACTION_NONE = 0;
	public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	
	ViewGroup mVideoContainer;
	AbsoluteScaleView mAbsoluteScaleView;
	ViewGroup mSplashContainer;
	View mPreView;
	ViewPagerCustomDuration mViewPager;
	HorizontalScrollView mScroll;
	/**
	 * Screen height divided by VIDEO_HEIGHT, the factor that scales the video to fill the root
	 * view's height.
	 */
	float mHolderRate = 0;
	View[] mIndicator;
	PagerAdapter mPagerAdapter;
	/**
	 * Starts on the middle page, is kept current by onPageSelected, and bounds tilt page turns to
	 * 0..2.
	 */
	int mCurPagerPosition = 1;
	private ImageView mPhoneView;
	AnimationDrawable m_frameAnimation;
	Button mStartBtn;
	/**
	 * Last scroll state the pager reported; compared with each new state to detect settling, and
	 * tilt turns are ignored while it is not idle.
	 */
	int viewpagerScrollStatus = ViewPager.SCROLL_STATE_IDLE;
	boolean mIsStarted = false;
	View mLogo;
	/**
	 * Set before splashAnim runs so the swipe and the start button together can start the
	 * transition only once.
	 */
	boolean mIsAnimStarted = false;
	AnimationDrawable mGuideAnimation;
	ImageView mAngleView;
	MainActivity mainActivity;
	/**
	 * One third of the scaled video width, the horizontal scroll distance that corresponds to one
	 * pager page.
	 */
	float mHolderPerWidth;
	/**
	 * Duration of one guide cycle in milliseconds; the guide is stopped after two cycles.
	 */
	long mOnceTimeAnim = 2665;
	/**
	 * Delay in milliseconds between the pager settling and the guide being shown again.
	 */
	long mShowDelay = 3000;
	Handler mGuideHandler;
	Runnable mGuideRunable;
	Runnable mGuideStopRunable;
	ViewGroup.LayoutParams lp;
	

	/*sensor info*/
	SensorManager mSensorManager;
	float[] mGravity;
	float[] mGeomagnetic;
	Sensor mOtSensor;
	
	int mSensorActionType = ACTION_NONE;
	/**
	 * Output of SensorManager.getOrientation as azimuth, pitch and roll in radians; only the roll
	 * at index 2 is used.
	 */
	float[] mOrientation = new float[3];
	
	MediaPlayer mPlayer;
	VideoView mVideo;

	@Override
	void create(Bundle savedInstanceState) {
		// The handler and the show runnable are created first, because the pager and lifecycle
		// callbacks post them later.
		mGuideHandler = new Handler();
		mGuideRunable = new Runnable() {
			
			@Override
			public void run() {
				MainActivity.this.startAnim(START_BTN);
			}
		};

		// Reads the system font scale, falling back to 1 when the setting is absent, and stores it
		// in a static field.
		SYSTEM_FONT_SCALE = android.provider.Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1);
		LogUtil.W("SYSTEM_FONT_SCALE:" + SYSTEM_FONT_SCALE);

		mainActivity = this;
		Util.getAppKeyHash(mActivity);
		viewInit();
		// Only the manager is fetched here; listeners are registered in onResume and removed in
		// onPause.
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
 	}

	private void viewInit(){

		// Three dots, one for each of the adapter's three pages.
		mIndicator = new View[3];
		setContentView(R.layout.activity_main);
		mAbsoluteScaleView = (AbsoluteScaleView) findViewById(R.id.splashContainerView);
		mPreView = findViewById(R.id.preView);
		mVideo = (VideoView)findViewById(R.id.surface);
		mScroll = (HorizontalScrollView)findViewById(R.id.scroll);

		mVideoContainer = (ViewGroup)findViewById(R.id.videoContainer);
		mViewPager = (ViewPagerCustomDuration)findViewById(R.id.pager);
		mIndicator[0] = findViewById(R.id.indicater1);
		mIndicator[1] = findViewById(R.id.indicater2);
		mIndicator[2] = findViewById(R.id.indicater3);

		// Swiping up on the splash takes the same guarded path as the start button in mOnClick.
		mAbsoluteScaleView.setOnTouchListener(new OnSwipeTouchListener(mActivity){
			
			@Override 
			public void onSwipeUp() {
				if(!mIsAnimStarted){
					mIsAnimStarted = true;
					splashAnim();
				}
			};
		});
	}

	/**
	 * Highlights the dot at position and dims the rest; a position outside 0..2 leaves every dot
	 * dimmed.
	 */
	public void indicatorChange(int position){
		for(int i = 0 ; i < mIndicator.length; i++){
			if(i == position){
				mIndicator[i].setBackgroundResource(R.drawable.circle_navi_on);
			}else{
				mIndicator[i].setBackgroundResource(R.drawable.circle_navi_off);
			}
		}
	}

	@Override
	public void onViewTree(Size rootViewsize) {
		videoInit();
		mAbsoluteScaleView.setBackgroundResource(R.drawable.intro_bg);
		mAbsoluteScaleView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
		mStartBtn = mAbsoluteScaleView.addBtn(mActivity, R.drawable.intro_start, START_BTN, new PointF(0f, 726f), true, false);
		mPhoneView = new ImageView(mainActivity);
		mLogo = mAbsoluteScaleView.addView(R.drawable.main_title_text, new PointF(0, 70f), true, false, START_BTN);
		mAbsoluteScaleView.addView(R.drawable.flat_white_01,new PointF(0f, 947f), true, false, -1, -1, mainActivity, mPhoneView);
		mPhoneView.setBackgroundResource(R.drawable.intro_phone_ani);
		// The phone's frame animation is only started later, in splashAnim.
		m_frameAnimation = (AnimationDrawable)mPhoneView.getBackground();
	}

	private void videoInit(){
		// Example: with a root height of 1920, the rate is 6.0, the video width is 3240 and each
		// page covers 1080 pixels of scroll.
		mHolderRate = 	(float)mRootViewSize.height/VIDEO_HEIGHT;
		float value = VIDEO_WIDTH * mHolderRate;
		// Truncated so the width and the per-page third are computed from the same whole-pixel
		// value.
		value = (int)value;
		
		ViewGroup.LayoutParams vl = mVideo.getLayoutParams();
		vl.width = (int)value;
		mHolderPerWidth = value/3f;
		mVideo.setLayoutParams(vl);

		mVideo.setVideoURI(getRawMovieResUri("main"));
		// When playback is ready, the video loops silently and the preview placeholder is hidden.
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				mp.setVolume(0, 0);
				mp.start();

				mPreView.setVisibility(View.GONE);
			}
		});

		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mVideo.requestFocus();
			}
		});

	}

	private Uri getRawMovieResUri(String fileName){
		String value = String.format("android.resource://%s/%s", getPackageName(), getResources().getIdentifier(fileName, "raw", this.getPackageName()));
		return Uri.parse(value) ;
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		// Only released when a player was set; the VideoView is left as it is.
		if(mPlayer != null){
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}

	}

	/**
	 * Called 100 ms after the phone slide ends. An offscreen limit of 3 keeps all three pages
	 * alive.
	 */
	private void viewPagerInit(){

		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mPagerAdapter);
		// Jumps to the middle page without animation, then marks its dot to match.
		mViewPager.setCurrentItem(mCurPagerPosition,false);
		indicatorChange(1);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Until the splash has faded, touches are consumed so the pager cannot be swiped;
				// afterwards a drag resets the slow tilt duration to normal.
				if(!mIsStarted){
					return true;
				}
					
				if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
					mViewPager.setScrollDurationFactor(1);
				}
				return false;
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			public void onPageSelected(int position) {
				mCurPagerPosition = position;
				indicatorChange(position);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Keeps the video pan in step with the pager. Example: position 1 with offset 0.5
				// and a third of 1080 scrolls to 1080 + 540 = 1620.
				int val = (int)(position*mHolderPerWidth + mHolderPerWidth*positionOffset);
				mScroll.smoothScrollTo(val, 0);
			}

			public void onPageScrollStateChanged(int state) {
				// Moving from any non-idle state to idle schedules the guide after mShowDelay; any
				// other change cancels the pending show and stop callbacks and hides the guide.
				if(viewpagerScrollStatus != ViewPager.SCROLL_STATE_IDLE && state == ViewPager.SCROLL_STATE_IDLE){
					mGuideHandler.postDelayed(mGuideRunable, mShowDelay);
				}else{
					mGuideHandler.removeCallbacks(mGuideRunable);
					if(mGuideStopRunable != null){
						mGuideHandler.removeCallbacks(mGuideStopRunable);
					}
					stopAnim(2);
				}
				viewpagerScrollStatus = state;
			}
		});
	}


	
	@Override
	protected void onResume(){
		super.onResume();
		// Resumes the background video, which onPause paused.
		if(mVideo.isEnabled()){
			mVideo.start();

		}
		
		// Both sensors are needed because the rotation matrix takes gravity and geomagnetic
		// readings together.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onRestart() {
		// Reschedules the guide that onPause cancelled.
		mGuideHandler.postDelayed(mGuideRunable, mShowDelay);
		super.onRestart();
	}
	
	@Override
	 protected void onPause(){
		super.onPause();
		
		mGuideHandler.removeCallbacks(mGuideRunable);
		if(mGuideStopRunable != null){
			mGuideHandler.removeCallbacks(mGuideStopRunable);
		}
		
		// The argument 3 is only logged.
		stopAnim(3);
		
		if(mVideo.isPlaying()){
			mVideo.pause();
		}
		
		// Removes this listener from both sensors at once.
		mSensorManager.unregisterListener(this);
	}
	
	private class PagerAdapter extends FragmentStatePagerAdapter{
		public PagerAdapter(FragmentManager fm){
			super(fm);
		}

		public Fragment getItem(int position) {
			// Each position gets a new fragment that carries its page number as an argument.
			return PageFragment.create(position);
		} 

		public int getCount() {
			return 3;
		}
	}

	public static class PageFragment extends Fragment{
		int mPageNumber;
		public static PageFragment create(int pageNumber) {
			PageFragment fragment = new PageFragment();
			Bundle args = new Bundle();
			args.putInt("page", pageNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reads the page number from the arguments, so it survives the fragment being
			// recreated.
			mPageNumber = getArguments().getInt("page");
			LogUtil.I("on create:" + mPageNumber);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final Activity activity =  getActivity();
			LogUtil.W("onCreateView:" + mPageNumber);
			final AbsoluteScaleView rootView  = 
					(AbsoluteScaleView) inflater.inflate(R.layout.main_fragment, container, false);
			
			rootView.setOnTouchListener(new OnSwipeTouchListener(activity) {

				@Override
				public void onSwipeUp() {
					Class<?> cls = null;
					// Upward swipes map page 0 to camera, 1 to design and 2 to accessories, always
					// with position 0.
					if(mPageNumber == 0){
						cls = CarmeraActivity.class;
					}else if( mPageNumber == 1){
						cls = DesignActivity.class;
					}else if(mPageNumber ==2){
						cls= AcceActivity.class;
					}
					
					if(cls != null){
						final Intent intent = new Intent(activity, cls);
						intent.putExtra("position", 0);
						startActivity(intent);
						activity.overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
					}

				}


			});
			
			// Buttons are added after layout, when the root size is known; their ids match the
			// cases in MainActivity.mOnClick. The first two camera buttons share 1001, so both
			// open position 0.
			new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
				
				@Override
				public void callback(View v) {
					List<Integer> list = new ArrayList<Integer>();
				    final BaseActivity act = (BaseActivity)getActivity();
				    rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
					switch(mPageNumber){
					case 0:
						rootView.addBtn(act, R.drawable.itnro_camera01, 1001, new PointF(70f, 402f), false, false);
						rootView.addBtn(act, R.drawable.itnro_camera02, 1001, new PointF(70f, 593f), false, false);
						rootView.addBtn(act, R.drawable.itnro_camera03, 1002, new PointF(70f, 693f), false, false);
						rootView.addBtn(act, R.drawable.itnro_camera04, 1003, new PointF(70f, 793f), false, false);
						rootView.addBtn(act, R.drawable.itnro_camera05, 1004, new PointF(70f, 893f), false, false);
						break;
					case 1:
						rootView.addBtn(act, R.drawable.intro_design01, 2000, new PointF(70f, 402f), false, false);
						rootView.addBtn(act, R.drawable.intro_design02, 2001, new PointF(70f, 593f), false, false);
						rootView.addBtn(act, R.drawable.intro_design03, 2002, new PointF(70f, 708f), false, false);
						break;
					case 2:
						rootView.addBtn(act, R.drawable.intro_acce01, 3000, new PointF(70f, 402f), false, false,null,5);
						rootView.addBtn(act, R.drawable.intro_acce02, 3001, new PointF(70f, 650f), false, false,null,5);
						rootView.addBtn(act, R.drawable.intro_acce03, 3002, new PointF(70f, 750f), false, false,null,5);
						break;
					}
				}
			});
			return rootView;
		}
	}

	
	public void onSensorChanged(SensorEvent event) {
		// Sensor events are ignored until the splash transition has finished.
		if(mIsStarted ){
		    if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
		        mGravity = event.values;
		    }
		    if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
		        mGeomagnetic = event.values;;
		    }
		    
		    
		    // Waits until both readings have arrived; getRotationMatrix returns false when it
		    // cannot build a matrix, and the event is then skipped.
		    if (mGravity != null && mGeomagnetic != null) {
		    	 float R[] = new float[9];
		         float I[] = new float[9];
		     
		         boolean success = SensorManager.getRotationMatrix(R, I, mGravity,
						mGeomagnetic);

		         if (success) {
		  	        SensorManager.getOrientation(R, mOrientation);
		  	        

		             // Example: a roll of 25 degrees gives ACTION_RIGHT and the previous page; -25
		             // gives ACTION_LEFT and the next page.
		             int degree =  (int)Math.toDegrees(mOrientation[2]);

		             // While the pager is scrolling the action is forced to none, so a held tilt
		             // turns one page per settled scroll, not one per sensor event.
		             if(degree > -LIMIT_ANGLE && degree < LIMIT_ANGLE || viewpagerScrollStatus != ViewPager.SCROLL_STATE_IDLE){
		            	 mSensorActionType = ACTION_NONE;
		             }else if(degree >= LIMIT_ANGLE && viewpagerScrollStatus == ViewPager.SCROLL_STATE_IDLE){
		            	 mSensorActionType = ACTION_RIGHT;
		             }else if(degree <= -LIMIT_ANGLE && viewpagerScrollStatus == ViewPager.SCROLL_STATE_IDLE){
		            	 mSensorActionType = ACTION_LEFT;
		             }
		             
		  	        // The bounds keep tilt turns within pages 0..2, and at the ends the tilt does
		  	        // nothing.
		  	        if(mSensorActionType == ACTION_RIGHT && mCurPagerPosition > 0){
		  	        	// A factor of 3 slows tilt-driven page turns. A finger drag on the pager
		  	        	// resets it to 1 for normal swipes.
		  	        	mViewPager.setScrollDurationFactor(3);
		  	        	mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
		  	        }else if(mSensorActionType == ACTION_LEFT && mCurPagerPosition < 2){
            			mViewPager.setScrollDurationFactor(3);
            			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1,true);
		  	        }
		        }
		    }
		    
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
		
	}

	/** 초기 애니메이션. 스플래쉬 뷰에서 메인 페이지로 전환*/
	private void splashAnim(){
		// Pans the video to the middle page's offset, matching the page the pager will open on.
		mScroll.smoothScrollTo((int)mHolderPerWidth, 0);
		final AlphaAnimation alphaTween = new AlphaAnimation(1.0f,0.0f);
		alphaTween.setDuration(800);
		alphaTween.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// When the splash has faded, it is hidden, tilt and touch are enabled, and the
				// logo moves to the root view so it stays above the pager.
				mAbsoluteScaleView.setVisibility(View.GONE);
				mIsStarted = true;
				mAbsoluteScaleView.removeView(mLogo);
				mRootView.addView(mLogo);
				mAngleView = new ImageView(mActivity);
				mAngleView.setBackgroundResource(R.drawable.icon_balck_0001);
				// Starts at 1x1 and is sized by resizeView to 177x177 at (0, 540) in the splash
				// view's coordinates, then kept invisible while it fades in.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				mAngleView.setLayoutParams(lp);
				mAbsoluteScaleView.resizeView(mAngleView, new PointF(0, 540f),177,177);
				mRootView.addView(mAngleView);
				mAngleView.setVisibility(View.INVISIBLE);
				
				final AlphaAnimation alphaTween = new AlphaAnimation(0.0f, 1.0f);
				alphaTween.setDuration(1000);
				alphaTween.setFillAfter(true);
				mAngleView.startAnimation(alphaTween);
				
				alphaTween.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						// After the fade-in, the guide switches to a frame animation that is
						// stopped after two cycles.
						mAngleView.setBackgroundResource(R.anim.guid_ani);
						mGuideAnimation = (AnimationDrawable)mAngleView.getBackground();
						mGuideAnimation.start();
						mGuideStopRunable = new Runnable() {
							
							@Override
							public void run() {
								MainActivity.this.stopAnim(START_BTN);
							}
						};
						mGuideHandler.postDelayed(mGuideStopRunable, mOnceTimeAnim*2);
					}
				});
			}
		});

		/*폰 애니메이션*/
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPhoneView.getLayoutParams();
		// hideSize is the part of the phone image below the screen bottom. Example: height 800,
		// root 1280 and top margin 947 give 467, and 467/1080 gives a rate of about 0.43, so the
		// image moves up about 1.43 of its own height.
		float hideSize = lp.height - (mRootViewSize.height  - lp.topMargin);
		float hideRate = hideSize / (mRootViewSize.height  - 200);
		TranslateAnimation tweenPosition = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, -(1 + hideRate));

		tweenPosition.setInterpolator(new AccelerateInterpolator(1.0f));
		tweenPosition.setFillAfter(true);
		tweenPosition.setDuration(1000);
		tweenPosition.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The splash fade starts only when the phone has left, and the pager is built 100
				// ms later.
				mAbsoluteScaleView.startAnimation(alphaTween);
				mPhoneView.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						viewPagerInit();
					}
				}, 100);
			}
		});

		
		// The slide and the phone's frame animation start together.
		mPhoneView.startAnimation(tweenPosition);
		m_frameAnimation.start();
	}

	private void startAnim(int type){
		// Does nothing until splashAnim has created the guide; otherwise it restarts the guide
		// from its first frame and shows it.
		if(mGuideAnimation == null || mAngleView == null){
			return;
		}
		LogUtil.D("startAnim :" + type);
		mGuideAnimation.selectDrawable(0);
		mGuideAnimation.start();
		mAngleView.setVisibility(View.VISIBLE);
		return;
	}
	
	private void stopAnim(int type) {
		// Does nothing until the guide exists; otherwise it stops the frames, clears the fade and
		// hides the guide.
		if(mGuideAnimation == null || mAngleView == null){
			return;
		}
		LogUtil.W("stopAnim :" + type );
		mGuideAnimation.stop();
		mAngleView.clearAnimation();
		mAngleView.setVisibility(View.INVISIBLE);
		return;
	}


	/**
	 * Opens the camera activity at the given position with the same slide transition the pages
	 * use.
	 */
	public void activeMove(int position){
		final Intent intent = new Intent(mActivity, CarmeraActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
	}

	@Override
	public void mOnClick(View v) {
		final Intent intent;
		switch(v.getId()){
		// Shares the mIsAnimStarted guard with the splash swipe, so the transition cannot run
		// twice.
		case START_BTN:
			if(!mIsAnimStarted){
				mIsAnimStarted = true;
				splashAnim();
			}
			break;
		case 1000:
			activeMove(0);
			break;
		case 1001:
			activeMove(0);
			break;
		case 1002:
			activeMove(1);
			break;
		case 1003:
			activeMove(2);
			break;
		case 1004:
			activeMove(3);
			break;
		case 2000:
		case 2001:
		case 2002:
			intent = new Intent(mActivity, DesignActivity.class);
			// The id minus its base gives the position, so 2000..2002 map to 0..2; the 3000s below
			// work the same way.
			intent.putExtra("position", v.getId()%2000);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
			break;
		case 3000:
		case 3001:
		case 3002:
			intent = new Intent(mActivity, AcceActivity.class);
			intent.putExtra("position", v.getId()%3000);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
			break;
		}
	}
}
