/*
 * Shows one image of a parent AcceFragment2 inside a scaled container. The first image comes from
 * the parent's getResName for this page, and is added once the first layout pass has run. Later,
 * setImage cross-fades to another image, while setImageDirect swaps it without animation.
 */
package com.samsung.s6exp.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class AcceFragment2Item extends Fragment {
	private int pageNumber = 0;
	private View imgView;
	private AlphaAnimation fadeOut;
	private AlphaAnimation fadeIn;
	private int firstRes = 0;
	private AcceFragment2 parent;
	private AbsoluteScaleView rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding "page", as create supplies.
		pageNumber = getArguments().getInt("page");

	}

	public static AcceFragment2Item create(int pageNumber) {
		AcceFragment2Item fragment = new AcceFragment2Item();
		Bundle args = new Bundle();
		args.putInt("page", pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public void setImageDirect(int res) {
		if (imgView != null) {
			LogUtil.W("setImageDirect:" + res);
			imgView.setBackgroundResource(res);
		}
	}

	/**
	 * Fades out over 250 ms, swaps the background in the fade-out's end callback, then fades in
	 * over 250 ms, so a change takes about 500 ms. Each call builds new animations and starts
	 * again from the fade-out.
	 */
	public void setImage(final int res) {
		try {
			LogUtil.I("setImage:" + res);
			fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(250);
			fadeIn.setInterpolator(new AccelerateInterpolator(0.5f));
			fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(250);
			fadeOut.setInterpolator(new AccelerateInterpolator(0.5f));
			fadeOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imgView.setBackgroundResource(res);
					imgView.startAnimation(fadeIn);

				}
			});
			// If imgView does not exist yet, the exception is caught below and only logged, so the
			// change is skipped.
			imgView.startAnimation(fadeOut);
		} catch (Exception e) {
			LogUtil.E("setImage error:" + res);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = (AcceFragment2) this.getParentFragment();
		// The parent fragment must be an AcceFragment2, because it is cast here. Its resource id
		// for this page is read before the view exists.
		firstRes = parent.getResName(pageNumber, false, true, null, false);
		rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container,
				false);
		ViewTreeObserverUtil utl = new ViewTreeObserverUtil(rootView);
		utl.startListen(new ViewTreeObserverUtil.CallBack() {

			@Override
			public void callback(View container) {
				rootView.setBgSize(720, 650, AbsoluteScaleView.StrectMode.rate);
				imgView = rootView.addView(firstRes, new PointF(0, 0), true, true);
			}
		});
		return rootView;
	}
}
