/*
 * Sets up the shared shell for the app's full-screen activities: on create it grabs the content
 * frame, caches the display metrics once in a static field, lets the subclass build its UI, and
 * reports the root size to the subclass once layout has happened. Each instance joins the
 * application's activity list on create and leaves it on destroy, which lets the exit dialog
 * finish them all. It also draws two overlays inside the view tree instead of as windows: a
 * scaling message dialog with two or three buttons and a share panel. The isShowDialog flag makes
 * them mutually exclusive, and back presses open or close them.
 */
package com.samsung.s6exp.de;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.utils.LogUtil;
import com.samsung.s6exp.utils.RecycleUtils;
import com.samsung.s6exp.utils.Util;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

/**
 * Subclasses must implement create to set their layout, onViewTree to place views once sizes are
 * known, and mOnClick for their own buttons.
 */
abstract class BaseActivity extends FragmentActivity {

	/**
	 * The window's content frame; both the share overlay and the exit dialog are inflated into it,
	 * and it is recycled on destroy.
	 */
	public FrameLayout mRootView;
	public BaseActivity mActivity;
	/**
	 * Null until the first layout pass has completed.
	 */
	Size mRootViewSize;

	/**
	 * Same values as the platform's MATCH_PARENT (-1) and WRAP_CONTENT (-2) layout constants.
	 */
	public static final int MATCH = -1;
	public static final int WRAP = -2;

	/**
	 * Set by either overlay when shown and cleared when hidden; while true, further show calls do
	 * nothing.
	 */
	protected boolean isShowDialog = false;

	/**
	 * Static so only the first activity created queries the display; later activities reuse the
	 * same values.
	 */
	public static DisplayMetrics DISPLAY_METRICS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = (FrameLayout) this.findViewById(android.R.id.content);
		mActivity = this;
		if (DISPLAY_METRICS == null) {
			DISPLAY_METRICS = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(DISPLAY_METRICS);
		}
		LogUtil.W("###### density ######### " + DISPLAY_METRICS.density);
		// Runs before the tree listener is attached, so the subclass layout is already in place
		// when the root is measured.
		create(savedInstanceState);
		ViewTreeObserverUtil treeObserverUtil = new ViewTreeObserverUtil(
				mRootView);
		treeObserverUtil.startListen(new ViewTreeObserverUtil.CallBack() {
			@Override
			public void callback(View view) {
				// Stored before the callback so subclasses can read mRootViewSize as well as the
				// argument.
				mRootViewSize = new Size(view.getWidth(), view.getHeight());
				onViewTree(mRootViewSize);
			}
		});

		// Paired with the removal in onDestroy; the exit dialog's confirm button finishes every
		// activity in this list.
		S6Application.getInstance().mActivities.add(this);
	}

	abstract void create(Bundle savedInstanceState);

	public abstract void onViewTree(Size rootViewSize);

	public abstract void mOnClick(View v);

	@Override
	public void onBackPressed() {
		// With nothing shown, back opens the exit dialog: the left button finishes all registered
		// activities and the right one closes the dialog. With an overlay showing, back only
		// closes it.
		if (false == isShowDialog)
			showCustomDialog(mRootView, -1, R.string.app_finish,
					R.drawable.dialog_finish_icon,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (Activity act : S6Application.getInstance().mActivities) {
								act.finish();
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hideCustomDialog();
						}
					});
		else
			hideCustomDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		S6Application.getInstance().mActivities.remove(this);
		RecycleUtils.recursiveRecycle(mRootView);
	}

	public static class Size {
		int width;
		int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private int dialogType = -1;

	/**
	 * Passing -1 for the image selects the retry variant described in the full overload.
	 */
	public void showCustomDialog(ViewGroup customDialog, int tagRes,
			int messageRes, View.OnClickListener leftClick,
			View.OnClickListener rightClick) {
		showCustomDialog(customDialog, tagRes, messageRes, -1, leftClick,
				rightClick);
	}

	public void showCustomDialog(ViewGroup customDialog, int tagRes,
			int messageRes, int imageRes, View.OnClickListener leftClick,
			View.OnClickListener rightClick) {
		showCustomDialog(customDialog, tagRes, messageRes, imageRes, leftClick,
				rightClick, null);
	}

	public void showCustomDialog(ViewGroup customDialog, int tagRes,
			int messageRes, int imageRes, View.OnClickListener leftClick,
			View.OnClickListener rightClick, View.OnClickListener centerRight) {
		// A second call while an overlay is up is ignored, so only one dialog exists at a time.
		if (false == isShowDialog) {
			isShowDialog = true;
			dialogType = 1;

			mDialogParent = customDialog;
			// With attachToRoot true, inflate returns the parent rather than the new view, so the
			// lookups below search the whole parent; mDialogParent is kept for hideCustomDialog.
			View root = getLayoutInflater().inflate(R.layout.dialog,
					mDialogParent, true);

			TextView title = (TextView) root.findViewById(R.id.title);
			TextView content = (TextView) root.findViewById(R.id.content);
			View image = root.findViewById(R.id.dialogImage);

			ViewGroup container = (ViewGroup) root
					.findViewById(R.id.dialogContainer);

			// Grows the dialog box from zero to full size around its own center over 300 ms,
			// overshooting slightly before it settles.
			ScaleAnimation scaleAni = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAni.setDuration(300);
			Interpolator overshootInterpolator = new OvershootInterpolator();
			scaleAni.setInterpolator(overshootInterpolator);

			Button leftBtn, centerBtn = null, rightBtn;
			// A null third listener keeps the two-button bar. Otherwise the three-button bar is
			// used: rightClick goes to the middle button and centerRight to the rightmost one.
			if (centerRight == null) {
				leftBtn = (Button) root.findViewById(R.id.dialogLeftBtn);
				leftBtn.setOnClickListener(leftClick);
				rightBtn = (Button) root.findViewById(R.id.dialogRightBtn);
				rightBtn.setOnClickListener(rightClick);
			} else {
				root.findViewById(R.id.dialogBottom).setVisibility(View.GONE);
				root.findViewById(R.id.dialogBottom2)
						.setVisibility(View.VISIBLE);
				leftBtn = (Button) root.findViewById(R.id.dialogLeftBtn2);
				leftBtn.setOnClickListener(leftClick);
				centerBtn = (Button) root.findViewById(R.id.dialogRightBtn2);
				centerBtn.setOnClickListener(rightClick);
				rightBtn = (Button) root.findViewById(R.id.dialogRightBtn22);
				rightBtn.setOnClickListener(centerRight);
			}

			// -1 for either text resource hides that TextView instead of leaving it blank.
			if (tagRes != -1) {
				title.setVisibility(View.VISIBLE);
				title.setText(tagRes);
			} else {
				title.setVisibility(View.GONE);
			}

			if (messageRes != -1) {
				content.setVisibility(View.VISIBLE);
				content.setText(messageRes);
			} else {
				content.setVisibility(View.GONE);
			}

			if (imageRes != -1) {
				image.setBackgroundResource(R.drawable.dialog_finish_icon);
			} else {
				// A -1 image selects the retry layout, which relabels the buttons and uses the
				// retry icon instead.
				leftBtn.setText(R.string.home);
				String rightText = getString(R.string.retry);
				// Long retry labels get 80% of the current pixel size, so 40px becomes 32px;
				// shorter labels keep their size.
				if (rightText.length() > 10) {
					rightBtn.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							rightBtn.getTextSize() * 0.8f);
				}
				rightBtn.setText(R.string.retry);
				if (centerBtn != null)
					centerBtn.setText(R.string.menu);
				image.setBackgroundResource(R.drawable.dialog_retry_icon);
			}

			container.startAnimation(scaleAni);
		}
	}

	public void showShare(String className) {
		if (false == isShowDialog) {
			isShowDialog = true;
			dialogType = 2;
			// Attached straight to the content frame, which is where hideShare later looks for and
			// removes it.
			final View root = getLayoutInflater().inflate(R.layout.share,
					mRootView, true);
			final AbsoluteScaleView scaleView = (AbsoluteScaleView) root
					.findViewById(R.id.shareDialogRoot);
			scaleView.setClickable(true);
			scaleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideShare();
				}
			});
			// Buttons are added only after the panel has been laid out, because their positions
			// depend on its size.
			ViewTreeObserverUtil treeObserverUtil = new ViewTreeObserverUtil(
					scaleView);
			treeObserverUtil.startListen(new ViewTreeObserverUtil.CallBack() {
				@Override
				public void callback(View v) {
					// Uses a 720x1280 reference canvas in rate mode with a fixed backdrop color;
					// the button coordinates below are in that canvas.
					scaleView.setBgSize(720, 1280,
							AbsoluteScaleView.StrectMode.rate,
							Color.parseColor("#88000000"));
					Button btnFace, btnTwt, btnKaKao;
					btnFace = btnTwt = btnKaKao = null;
					// Three buttons sit 200 units apart at x 56, 256 and 456. With only two they
					// shift to 162 and 362, which keeps the pair centered.
					if (Define.IS_KAKAO_SHARE) {
						btnFace = scaleView.addBtn(null,
								R.drawable.share_facebook,
								456, new PointF(56, 541),
								false, false);
						btnTwt = scaleView.addBtn(null,
								R.drawable.share_twitter,
								457, new PointF(256, 541),
								false, false);
						btnKaKao = scaleView.addBtn(null,
								R.drawable.share_kakao, 458,
								new PointF(456, 541), false, false);
					} else {
						btnFace = scaleView.addBtn(null,
								R.drawable.share_facebook,
								456, new PointF(162, 541),
								false, false);
						btnTwt = scaleView.addBtn(null,
								R.drawable.share_twitter,
								457, new PointF(362, 541),
								false, false);
					}

					// The ids 456, 457 and 458 given to addBtn are the cases mShareClick handles.
					btnFace.setOnClickListener(mShareClick);
					btnTwt.setOnClickListener(mShareClick);
					if (btnKaKao != null)
						btnKaKao.setOnClickListener(mShareClick);
				}
			});

		}
	}

	/**
	 * Returns true only if a share panel was found and removed, so callers can tell which overlay
	 * was showing.
	 */
	public boolean hideShare() {
		View view = findViewById(R.id.shareDialogRoot);
		if (view != null) {
			isShowDialog = false;
			mRootView.removeView(view);
			return true;
		}
		return false;
	}

	public void hideCustomDialog() {
		// Tries the share panel first. Only if none exists does it clear the flag and remove the
		// customDialog view from the parent used when it was shown.
		if (!hideShare()) {
			isShowDialog = false;
			if (mDialogParent != null) {
				ViewGroup dialog = (ViewGroup) mDialogParent
						.findViewById(R.id.customDialog);
				mDialogParent.removeView(dialog);
			}
		}
	}

	private ViewGroup mDialogParent;

	// ids 456/457/458 are the share buttons added in showShare
	private View.OnClickListener mShareClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each share action closes the panel afterwards; any other id does nothing.
			switch (v.getId()) {
			case 456:
				Util.facebook(mActivity, -1);
				hideShare();
				break;
			case 457:
				Util.twitter(mActivity, -1);
				hideShare();
				break;
			case 458:
				Util.kakaoLink(mActivity, -1);
				hideShare();
				break;
			}
		}
	};

}
