/*
 * A fragment for one page of a camera feature walkthrough, built on AnimationFragment. createView
 * inflates an AbsoluteScaleView and waits for its layout. It then places the images and two
 * buttons, hides them, and waits again for pt18Image's layout before it queues and starts the
 * intro fade-ins. A click with id 2001 runs a timed sequence: some animations start at once and
 * the rest run in two Runnables posted through postDelay. Those Runnables are kept in
 * mAnimationRunable so that resetAnimation can cancel the ones still pending. A click with id 2000
 * opens a dialog whose three listeners finish the activity, go back through the parent fragment,
 * or reset and replay the page.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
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

public class CarmeraFragment30 extends AnimationFragment {
	private final int m_phoneMotionDuration = 1000;
	private final int mScaleDuration = 400;
	View mStarView;
	Button mbtnEnd, experienceButton;
	AbsoluteScaleView rootView;
	View pt17Image, pt18Image, boxImage, phoneImage, box2Image, compareImage,
			amoledImage;
	View v6, v8, v9;
	int screenWidth;
	private ImageView mBlurredImage, mNormalImage;
	CarmeraActivity activity;
	CarmeraFragment30 carmeraFragment30;
	private SoundPool sound_pool;
	private int sound_beep;
	private long mLastClickTime = 0;
	boolean isFront = false;
	Handler mAnimationHandler;
	ArrayList<Runnable> mAnimationRunable;

	/**
	 * Stores the page number in the arguments bundle under the key "page", so it survives the
	 * fragment being recreated.
	 */
	public static CarmeraFragment30 create(int pageNumber) {
		CarmeraFragment30 fragment = new CarmeraFragment30();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The handler and list are created before anything is posted, because postDelay and
		// removeHandlerCallbacks both use them.
		mAnimationHandler = new Handler();
		mAnimationRunable = new ArrayList<Runnable>();
		activity = ((CarmeraActivity) getActivity());
		carmeraFragment30 = this;
		rootView = (AbsoluteScaleView) inflater.inflate(
				R.layout.carmerafrgment30, container, false);
		ViewTreeObserverUtil util = new ViewTreeObserverUtil(rootView);
		// Views are added only after rootView reports its layout through this callback, so the
		// size that setBgSize and transFont rely on is known by then.
		util.startListen(new ViewTreeObserverUtil.CallBack() {
			@Override
			public void callback(View v) {
				rootView.setBgSize(720, 1280,
						AbsoluteScaleView.StrectMode.rate, -1);
				/**
				 * add user Defined layout
				 */
				pt17Image = rootView.addView(R.drawable.camera_pt17_01,
						new PointF(50, 145), false, false);
				mBlurredImage = (ImageView) rootView
						.findViewById(R.id.blurred_image);
				mNormalImage = (ImageView) rootView
						.findViewById(R.id.normal_image);
				screenWidth = ImageUtils.getScreenWidth(getActivity());
				mNormalImage.setAlpha(1.0f);
				mBlurredImage.setAlpha(1f);
				// The id 2001 given here is the value that mOnClick switches on to start the main
				// sequence.
				experienceButton = rootView.addBtn(carmeraFragment30,
						R.drawable.carmera_experience, 2001, new PointF(195,
								1070), true, false);
				experienceButton.setText(R.string.carmera12_experience);
				experienceButton.setTextSize(rootView.transFont(32));
				experienceButton.setTextColor(Color.WHITE);
				experienceButton.setPadding(0, 0, 0, 0);
				phoneImage = rootView.addView(R.drawable.bv_phone, new PointF(
						0, 470), true, false);
				phoneImage.setScaleX(0.86f);
				phoneImage.setScaleY(0.86f);
				pt18Image = rootView.addView(R.drawable.camera_pt18_02,
						new PointF(0, 352), true, false);
				mStarView = rootView.addView(R.drawable.camera_pt18_01,
						new PointF(0, 1228), false, false);
				boxImage = rootView.addView(R.drawable.bv_box, new PointF(195,
						508), false, false);
				box2Image = rootView.addView(R.drawable.bv_box2, new PointF(
						195, 508), false, false);
				compareImage = rootView.addView(R.drawable.bv_compare2,
						new PointF(195, 670), false, false);
				amoledImage = rootView.addView(R.drawable.bv_amoled,
						new PointF(216, 890), false, false);

				// mbtnEnd uses the same position as experienceButton, (195, 1070). That works
				// because experienceButton is set to GONE when clicked, long before mbtnEnd fades
				// in.
				mbtnEnd = rootView.addBtn(carmeraFragment30,
						R.drawable.bv_endbtn, 2000,
						new PointF(195, 1070), true, false);
				mbtnEnd.setText(R.string.carmera12_end);
				mbtnEnd.setTextSize(rootView.transFont(32));
				mbtnEnd.setTextColor(Color.parseColor("#7f6830"));
				mbtnEnd.setPadding(0, 0, 0, 0);

				/**
				 * hide views until their animations show them
				 */
				mStarView.setVisibility(View.INVISIBLE);
				pt17Image.setVisibility(View.INVISIBLE);
				phoneImage.setVisibility(View.INVISIBLE);
				experienceButton.setVisibility(View.INVISIBLE);
				boxImage.setVisibility(View.INVISIBLE);
				box2Image.setVisibility(View.INVISIBLE);
				compareImage.setVisibility(View.INVISIBLE);
				amoledImage.setVisibility(View.INVISIBLE);
				pt18Image.setVisibility(View.INVISIBLE);
				mNormalImage.setVisibility(View.INVISIBLE);
				mbtnEnd.setVisibility(View.INVISIBLE);
				// The pool allows up to 5 streams on the music stream, and it is released in
				// onDestroyView. sound_beep holds the id that load returns for the shutter sample.
				sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
				sound_beep = sound_pool.load(rootView.getContext(),
						R.raw.shutter, 1);
				ViewTreeObserverUtil util2 = new ViewTreeObserverUtil(
						pt18Image);
				// This second wait is on pt18Image, one of the views added above, so the intro is
				// queued only once the added views have been laid out.
				util2.startListen(new ViewTreeObserverUtil.CallBack() {
					@Override
					public void callback(View v) {
						mBlurredImage.setAlpha(1f);
						// Passing true for first only registers each animation with addAnimInfo,
						// and startAnimation then runs what was queued. pt17Image rises 200 units
						// while it fades in over 1000 ms, and the experience button fades in over
						// the same second.
						setAnimInfo(pt17Image, 0, 200, 1000, true);
						setAnimFadeIn(experienceButton, 0, 1000, true);
						startAnimation();
					}
				});
			}

		});
		return rootView;
	}

	private void setAnimX(View v, long delayTime, float startX, int duration,
			boolean first) {
		float[] fromX = rootView.transValue(0, startX);
		// The start X offset is taken from the second element of rootView.transValue(0, startX), so
		// startX is converted the same way as a vertical value. The view slides in from that offset
		// and ends at its laid-out position.
		TranslateAnimation ta = new TranslateAnimation(fromX[1], 0, 0, 0);
		ta.setDuration(duration);
		ta.setStartOffset(delayTime);
		ta.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = ta;
		// The same pattern is used by every helper below: with first false the animation is tagged
		// AnimType.event and starts on the view at once. With first true it is only handed to
		// addAnimInfo, and it still has no animType set here.
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(ta);
		}
		addAnimInfo(info);
	}

	private void setAnimFadeOut(View v, long delayTime, int duration,
			boolean first) {
		// Clearing first makes this fade replace whatever animation the view is running or holding
		// through fill-after, such as the intro fade-in on the same view.
		v.clearAnimation();
		// With fill-after set, the view stays fully transparent when the fade ends, even though
		// its visibility is unchanged.
		AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
		a2.setDuration(duration);
		a2.setStartOffset(delayTime);
		a2.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = a2;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(a2);
		}
		addAnimInfo(info);

	}

	private void setAnimFadeIn(View v, long delayTime, int duration,
			boolean first) {
		v.clearAnimation();
		AlphaAnimation a3 = new AlphaAnimation(0.0f, 1.0f);
		a3.setDuration(duration);
		a3.setStartOffset(delayTime);
		a3.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = a3;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(a3);
		}
		addAnimInfo(info);
	}

	/**
	 * The set holds the fade-in a0 and the fade-out a2, each lasting duration. a2 starts 1000 ms
	 * after delayTime, so with delayTime 0 and duration 1000 the view fades in over 0–1000 ms and
	 * out over 1000–2000 ms.
	 */
	private void setAnimationLoopGuide(View v, long delayTime, float startY,
			int duration, boolean loop, boolean first) {
		float[] fromY = rootView.transValue(0, startY);
		TranslateAnimation tr = new TranslateAnimation(0, 0, fromY[1], 0);
		tr.setDuration(duration);
		tr.setStartOffset(delayTime);
		final AlphaAnimation a0 = new AlphaAnimation(0, 1.0f);
		a0.setDuration(duration);
		a0.setStartOffset(delayTime);
		a0.setInterpolator(new AccelerateInterpolator(0.5f));
		final AlphaAnimation a2 = new AlphaAnimation(1.0f, 0);
		a2.setDuration(duration);
		a2.setStartOffset(1000 + delayTime);
		a2.setInterpolator(new AccelerateInterpolator(0.5f));
		// With loop set, only the fade-out repeats, and it restarts from full opacity each time.
		if (loop) {
			a2.setRepeatCount(Animation.INFINITE);
			a2.setRepeatMode(Animation.RESTART);
		}
		a2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// After the first pass, this drops a2's offset to 0 so that later repeats follow
				// each other without waiting the initial 1000 + delayTime again.
				a2.setStartOffset(0);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
            }
		});

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(a0);
		animationSet.addAnimation(a2);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	/**
	 * The view slides from startY (converted by transValue) back to its laid-out position while
	 * fading in. For example, startY 200 makes it rise 200 design units over the duration.
	 */
	private void setAnimInfo(View v, long delayTime, float startY, int duration, boolean first) {
		// Index 1 of the transValue result is the converted vertical offset, and the translation
		// runs from that offset to 0, which is the laid-out position.
		float[] fromY = rootView.transValue(0, startY);
		TranslateAnimation tr = new TranslateAnimation(0, 0, fromY[1], 0);
		tr.setDuration(duration);
		tr.setStartOffset(delayTime);
		// The slide and the fade share delayTime and duration but keep separate interpolators.
		// That works because the set is built with shareInterpolator false.
		tr.setInterpolator(new AccelerateInterpolator(0.1f));
		final AlphaAnimation a0 = new AlphaAnimation(0, 1.0f);
		a0.setDuration(duration);
		a0.setStartOffset(delayTime);
		a0.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(tr);
		animationSet.addAnimation(a0);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}
 
	/**
	 * Each Runnable is recorded before it is posted so that removeHandlerCallbacks can reach it
	 * later. Removing a Runnable that has already run has no effect on the handler.
	 */
	private void postDelay(Runnable r, long delay) {
		mAnimationRunable.add(r);
		mAnimationHandler.postDelayed(r, delay);
	}

	private void removeHandlerCallbacks() {
		if (mAnimationRunable != null && mAnimationRunable.size() > 0) {
			for (Runnable r : mAnimationRunable) {
				mAnimationHandler.removeCallbacks(r);
			}
		}
	}

	/**
	 * The view fades in starting at delayIn and fades out starting at delayOut, each over
	 * duration. For example, delayIn 0, delayOut 1500 and duration 500 show it fully from 500 ms
	 * to 1500 ms, and it has faded out by 2000 ms.
	 */
	private void setAnimFadeInOut(final View v, long delayIn, long delayOut,
			int duration, boolean first,boolean isEnd) {
		final AlphaAnimation a0 = new AlphaAnimation(0, 1.0f);
		a0.setDuration(duration);
		a0.setStartOffset(delayIn);
		a0.setInterpolator(new AccelerateInterpolator(0.5f));
		final AlphaAnimation a2 = new AlphaAnimation(1.0f, 0);
		a2.setDuration(duration);
		a2.setStartOffset(delayOut);
		a2.setInterpolator(new AccelerateInterpolator(0.5f));
		if (isEnd) {
			a0.setAnimationListener(new Animation.AnimationListener() {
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
		animationSet.addAnimation(a0);
		animationSet.addAnimation(a2);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	/**
	 * The view slides in from the converted startX offset to its laid-out X. The zero-duration
	 * ScaleAnimation holds it at 0.86 of its size about its centre from delayTime onward.
	 */
	private void setAnimInfoHori(View v, long delayTime, float startX,
			int duration, boolean first) {
		float[] fromX = rootView.transValue(0, startX);
		TranslateAnimation tr = new TranslateAnimation(fromX[1], 0, 0, 0);
		tr.setDuration(duration);
		tr.setStartOffset(delayTime);
		tr.setInterpolator(new AccelerateInterpolator(0.1f));
		final ScaleAnimation scale = new ScaleAnimation(0.86f, 0.86f, 0.86f,
				0.86f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(0);
		scale.setStartOffset(delayTime);
		scale.setInterpolator(new AccelerateInterpolator(1.0f));
		tr.setAnimationListener(new Animation.AnimationListener() {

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

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(tr);
		animationSet.addAnimation(scale);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	/**
	 * The view grows from 0.86 to full size about its centre while moving by the converted endY.
	 * For example, endY -186 in mOnClick lifts phoneImage upward over 800 ms as it grows.
	 */
	private void setAnimInfoScaleUp(View v, long delayTime, float endY,
			int duration, boolean first) {
		float[] toY = rootView.transValue(0, endY);
		TranslateAnimation tr = new TranslateAnimation(0, 0, 0, toY[1]);
		tr.setDuration(duration);
		tr.setStartOffset(delayTime);
		tr.setInterpolator(new AccelerateInterpolator(0.4f));
		final ScaleAnimation scale = new ScaleAnimation(0.86f, 1.0f, 0.86f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(duration);
		scale.setStartOffset(delayTime);
		scale.setInterpolator(new AccelerateInterpolator(1.0f));
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(tr);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	private void setAnimInfoScale(View v, long delayTime, int duration,
			boolean first) {
		// The pivot is (0, 0) relative to the view, so the view grows out of its top-left corner.
		// Its alpha reaches 1 after a fixed 100 ms, whatever duration is passed.
		final ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		scale.setDuration(duration);
		scale.setStartOffset(delayTime);
		scale.setInterpolator(new AccelerateInterpolator(1.0f));
		final AlphaAnimation a0 = new AlphaAnimation(0, 1.0f);
		a0.setDuration(100);
		a0.setStartOffset(delayTime);
		a0.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(a0);
		animationSet.setFillAfter(true);

		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	/**
	 * Unlike setAnimInfo, this moves the view away from its laid-out position to the converted
	 * endY, and fill-after keeps it there. The view fades in while it moves.
	 */
	private void setAnimInfo2(View v, long delayTime, float endY, int duration, boolean first) {
		float[] toY = rootView.transValue(0, endY);
		TranslateAnimation tr = new TranslateAnimation(0, 0, 0, toY[1]);
		tr.setDuration(duration);
		tr.setStartOffset(delayTime);
		tr.setInterpolator(new AccelerateInterpolator(0.4f));
		final AlphaAnimation a0 = new AlphaAnimation(0, 1.0f);
		a0.setDuration(duration);
		a0.setStartOffset(delayTime);
		a0.setInterpolator(new AccelerateInterpolator(0.5f));
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(tr);
		animationSet.addAnimation(a0);
		animationSet.setFillAfter(true);
		AnimationInfo info = new AnimationInfo();
		info.v = v;
		info.anim = animationSet;
		if (!first) {
			info.animType = AnimType.event;
			v.startAnimation(animationSet);
		}
		addAnimInfo(info);
	}

	public void mOnClick(View v) {
		switch (v.getId()) {
		// Timeline from the click: phoneImage slides in from 800 to 1600 ms. At 1900 ms it scales
		// up and rises until 2700 ms. The second Runnable runs at 2800 ms: the box fades in until
		// 3600 ms, box2 and compare start at 3600, amoled at 4400, and mbtnEnd fades in from 4900
		// to 5900 ms.
		case 2001:
			isStart = true;
			setAnimFadeOut(pt17Image, 0, 400, false);
			setAnimFadeIn(mStarView, 0, 1000, false);
			setAnimFadeOut(mBlurredImage, 0, 1000, false);
			// The button's intro fade-in used fill-after, so it is cleared before the button is
			// set to GONE, which stops the button from being drawn or clicked again.
			experienceButton.clearAnimation();
			experienceButton.setVisibility(View.GONE);
			setAnimInfoHori(phoneImage, 800, 800, 800, false);
			postDelay(new Runnable() {
				@Override
				public void run() {
					// Any exception from the delayed animation calls is caught and discarded here,
					// so a Runnable that fires at a bad moment does not end the app.
					try {
						setAnimInfoScaleUp(phoneImage, 0, -186, 800, false);
						setAnimInfo2(pt18Image, 0, -162, 800, false);
						setAnimFadeIn(mNormalImage, 0, 400, false);
					} catch (Exception e) {

					}
				}
			}, 1900);
			postDelay(new Runnable() {
				@Override
				public void run() {
					try {
						setAnimFadeIn(boxImage, 0, 800, false);
						setAnimFadeIn(box2Image, 800, 400, false);
						setAnimFadeIn(compareImage, 800, 800, false);
						setAnimFadeIn(amoledImage, 1600, 800, false);
						setAnimFadeIn(mbtnEnd, 2100, 1000, false);
					} catch (Exception e) {

					}
				}
			}, 2800);
			break;
		// The end button only becomes visible at the end of the 2001 sequence, and it opens the
		// choice dialog.
		case 2000:
            LogUtil.W("click");
            popup();
			break;
		}
	}

	@Override
	public void popup() {
		// A failure to show the dialog, including a failed cast or a null activity, is only
		// logged, and the page stays as it is.
		try {
			activity.showCustomDialog(rootView,
					R.string.carmera_display_pop_main_text,
					R.string.carmera_display_pop_sub_text1, -1,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							activity.hideCustomDialog();
							activity.finish();
							activity.overridePendingTransition(
									R.anim.slide_out_down, R.anim.slide_in_down);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							activity.hideCustomDialog();
							// The cast assumes this fragment is nested inside a
							// CarmeraFragmentDisplayMain. If it is not, the ClassCastException is
							// thrown inside this click handler, outside popup's try block.
							CarmeraFragmentDisplayMain frag = (CarmeraFragmentDisplayMain) getParentFragment();
							frag.backStack();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							activity.hideCustomDialog();
							// The replay needs the reset first, because the reset cancels the
							// pending Runnables and restores the blurred image and the experience
							// button. Then startAnimation runs what is queued.
							resetAnimation();
							carmeraFragment30.startAnimation();
						}
					});
		} catch (Exception e) {
			LogUtil.E("popup fail : " + e);
		}
	}
	
	@Override
	public boolean resetAnimation(){
		// Local cleanup only happens when the base class accepts the reset; otherwise nothing is
		// touched and false is returned.
		if (super.resetAnimation()) {
			removeHandlerCallbacks();
			mBlurredImage.setAlpha(1f);
			// The button is set to INVISIBLE rather than VISIBLE, because the replayed intro
			// fade-in brings it back. It had been GONE since the 2001 click.
			experienceButton.setVisibility(View.INVISIBLE);
			isStart = false;
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// The sound pool is made with each view, so it goes with the view.
		if (sound_pool != null) {
			// After release, the loaded shutter sample and its id are no longer usable. A new view
			// builds a new pool in createView.
			sound_pool.release();
		}
		super.onDestroyView();
	}
}
