/*
 * Shows one of several story screens, chosen by the int extra "idx", built from images placed at
 * fixed design coordinates on an AbsoluteScaleView. onViewTree adds a background, a close button
 * and a detail image, and queues a slide-up fade for the detail image. After layout it moves the
 * background's side space onto the scroll view and grows the scaled view from half size and
 * transparent to full. Only then does it play the queued animations, whose end reveals the close
 * button.
 */
package com.samsung.s6exp.de;

import android.animation.Animator;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

import java.util.ArrayList;

public class StoryActivity extends BaseActivity {
	/**
	 * Stays -1 until create reads the extra; values 0 to 3 pick a story.
	 */
	int mStoryIdx = -1;
	/**
	 * Filled in step with mAnimationViews by upAnimation, so index i of each list pairs an
	 * animation with its view for startAnim.
	 */
	ArrayList<Animation> mAnimationList;
	ArrayList<View> mAnimationViews;
	AbsoluteScaleView mCurRootView;
	FrameLayout mRoot;
	ScrollView mScrollView;
	
	@Override
	void create(Bundle savedInstanceState) {
		setContentView(R.layout.story);
		mStoryIdx = getIntent().getExtras().getInt("idx");
		mAnimationList = new ArrayList<Animation>();
		mAnimationViews = new ArrayList<View>();
		initUI();
	}

	private void initUI() {
		mRoot = (FrameLayout) findViewById(R.id.root);
		mCurRootView = (AbsoluteScaleView) findViewById(R.id.scaleView);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	@Override
	public void onBackPressed() {
		// A back press while the dialog is open only closes it.
		if(isShowDialog){
			hideCustomDialog();
		}else{
			showCustomDialog(mRootView, R.string.design_pop_main, R.string.design_pop_sub2, -1,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hideCustomDialog();
							// Finishes each tracked activity except the one at index 0, leaving
							// that first activity in place.
							for (int i = 0; i < S6Application.getInstance().mActivities.size(); i++) 
								if (i > 0) 
									S6Application.getInstance().mActivities.get(i).finish();
							overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
							
						}
					}, new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							hideCustomDialog();
							StoryActivity.this.finish();
						}
					}, new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							hideCustomDialog();
							StoryActivity.this.finish();
						}
					});
		}
	}

	@Override
	public void mOnClick(View v) {
		switch (v.getId()) {
		// 10000 is the id given to the close button in onViewTree; passing 0, 0 right after finish
		// turns off the exit transition.
		case 10000:
			finish();
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}
	
	View bgView = null;
	Button closeBtn = null;
	@Override
	public void onViewTree(Size rootViewSize) {
		mCurRootView.setBgSize(720, 0, AbsoluteScaleView.StrectMode.width);
		// Top and bottom padding are 110 and 30 design units scaled by mYRate; with a rate of 1.5
		// they become 165 and 45 pixels.
		mRoot.setPadding(0, (int) (110 * mCurRootView.mYRate), 0,
				(int) (30 * mCurRootView.mYRate));
		View detailView = null;
		// Each story adds its background at the origin, a close button with id 10000 at (602, 124)
		// and a detail image at x 50 with its own y; story 2 uses a different close image.
		switch (mStoryIdx) {
		case 0:
			bgView = mCurRootView.addView(R.drawable.story1_content,
					new PointF(0, 0), true, false, -1);

			closeBtn = mCurRootView.addBtn(mActivity,
					R.drawable.story_close, 10000, new PointF(602, 124),
					false, false);

			detailView = mCurRootView.addView(
					R.drawable.design_story_detail01,
					new PointF(50, 257), false, false);
			break;
		case 1:
			bgView = mCurRootView.addView(R.drawable.story2_content,
					new PointF(0, 0), true, false, -1);

			closeBtn = mCurRootView.addBtn(mActivity,
					R.drawable.story_close, 10000, new PointF(602, 124),
					false, false);

			detailView = mCurRootView.addView(
					R.drawable.design_story_detail02, new PointF(50, 226),
					false, false);
			
			break;
		case 2:
			bgView = mCurRootView.addView(R.drawable.story3_content,
					new PointF(0, 0), true, false, -1);

			closeBtn = mCurRootView.addBtn(mActivity,
					R.drawable.story_close2, 10000, new PointF(602, 124),
					false, false);

			detailView = mCurRootView.addView(
					R.drawable.design_story_detail03, new PointF(50, 103),
					false, false);
			break;
		case 3:
			bgView = mCurRootView.addView(R.drawable.story4_content,
					new PointF(0, 0), true, false, -1);

			closeBtn = mCurRootView.addBtn(mActivity,
					R.drawable.story_close, 10000, new PointF(602, 124),
					false, false);

			detailView = mCurRootView.addView(
					R.drawable.design_story_detail04, new PointF(50, 272),
					false, false);
			break;
		default:
			break;
		}
		// The button is hidden, then moved from the scaled view into mRootView; the detail
		// animation's end listener makes it visible again.
		closeBtn.setVisibility(View.GONE);
		upAnimation(detailView);
		mCurRootView.removeView(closeBtn);
		mRootView.addView(closeBtn);

		// Runs once detailView is laid out, so bgView's left edge and layout width are known.
		new ViewTreeObserverUtil(detailView).startListen(new ViewTreeObserverUtil.CallBack() {
			@Override
			public void callback(View v) {
				
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgView
						.getLayoutParams();
				// This is the space right of bgView. With a root width of 1080, a left edge of 40
				// and a width of 1000, it is 40. That space is then put on both sides of the
				// scroll view.
				float margin = mRootView.getWidth()
						- ((float) bgView.getLeft() + ((float) layoutParams.width));
				// The background's left margin is dropped and the measured space is applied to the
				// scroll view instead.
				layoutParams.leftMargin = 0;
				bgView.setLayoutParams(layoutParams);

				layoutParams = (FrameLayout.LayoutParams) mScrollView
						.getLayoutParams();
				layoutParams.leftMargin = (int) margin;
				layoutParams.rightMargin = (int) margin;
				mScrollView.setLayoutParams(layoutParams);
				
				// Start state for the 300 ms pop-in below, which animates alpha and both scales
				// back to 1.
				mCurRootView.setAlpha(0);
				mCurRootView.setScaleX(0.5f);
				mCurRootView.setScaleY(0.5f);
				
				// Waits again for the scroll view to be laid out with its new margins before
				// showing it.
				new ViewTreeObserverUtil(mScrollView).startListen(new ViewTreeObserverUtil.CallBack() {
					
					@Override
					public void callback(View v) {
						// The scrollbar is off during the pop-in and turned back on when it ends,
						// right before the queued detail animations start.
						mScrollView.setVerticalScrollBarEnabled(false);
						mScrollView.setVisibility(View.VISIBLE);
						mCurRootView.animate().alpha(1).scaleX(1).scaleY(1)
								.setDuration(300).setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animation) {
									}

									@Override
									public void onAnimationRepeat(Animator animation) {
									}

									@Override
									public void onAnimationEnd(Animator animation) {
										mScrollView.setVerticalScrollBarEnabled(true);
										mScrollView.invalidate();
										startAnim();
									}

									@Override
									public void onAnimationCancel(Animator animation) {
									}
								});
					}
				});
			}
		});
	}
	

	/**
	 * Builds the animations but does not start them: each target is hidden and given a 500 ms set
	 * that moves it up from 100 design units below and fades it in; startAnim plays them later.
	 */
	private void upAnimation(View... targets) {

		for (View target : targets) {
			target.setVisibility(View.INVISIBLE);
			float targetY = mCurRootView.transValue(0, 100)[1];
			TranslateAnimation up = new TranslateAnimation(0, 0, targetY, 0);
			up.setInterpolator(new AccelerateInterpolator(0.1f));

			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setInterpolator(new AccelerateInterpolator(0.5f));

			// Passing false lets the translate and alpha parts keep their own interpolators.
			AnimationSet set = new AnimationSet(false);
			set.setDuration(500);
			set.addAnimation(up);
			set.addAnimation(alpha);
			set.setFillAfter(true);
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					closeBtn.setVisibility(View.VISIBLE);
				}
			});
			mAnimationViews.add(target);
			mAnimationList.add(set);
		}

	}

	/**
	 * Starts each queued set on the view at the same index.
	 */
	private void startAnim() {
		for (int i = 0; i < mAnimationList.size(); i++) {
			mAnimationViews.get(i).startAnimation(mAnimationList.get(i));
		}
	}

}
