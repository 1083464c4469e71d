/*
 * Places children on a FrameLayout using coordinates from a fixed design size, converted to the
 * view's real pixels. setBg or setBgSize runs first, after layout because both read getWidth and
 * getHeight, and sets the per-axis rates mXRate/mYRate and the offsets mStartX/mStartY that center
 * the scaled design. The add methods and transPosition then map a design point as x * rate +
 * start. Each add method sizes its child from an image's bounds or a given box and applies
 * optional centering gravity. When given an owner object and an id, it forwards clicks by
 * reflection to that object's mOnClick.
 */
package com.samsung.s6exp.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.customview.TextButton.FontType;
import com.samsung.s6exp.de.MainActivity;

import java.lang.reflect.Method;

public class AbsoluteScaleView extends FrameLayout {
	/**
	 * Pixel offset of the scaled design area inside the view; nonzero on an axis with slack after
	 * rateCalc makes the rates equal.
	 */
	private float mStartX;
	private float mStartY;
	/**
	 * Pixels per design unit on each axis after rateCalc; public so callers can scale their own
	 * values.
	 */
	public float mXRate;
	public float mYRate;

	private Context mContext;
	private Bitmap mDrawBitmap;
	private Paint mPaint;
	/**
	 * When true, addBtn creates a plain Button instead of an SAutoBgButton.
	 */
	public boolean normalBtn = false;
	private StrectMode mStrectMode = StrectMode.rate;
	/**
	 * Raw view/design rates saved before rateCalc adjusts them; setBg's isBgFit branch uses them
	 * to stretch the image over the whole view.
	 */
	private float orgXRate;
	private float orgYRate;
	/**
	 * Bottom padding in design units for views from addTextViewFitExc; -1 means no padding is set.
	 */
	public int paddingBottom = -1;

	public AbsoluteScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public AbsoluteScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public AbsoluteScaleView(Context context) {
		super(context);
		mContext = context;
	}
 
	public void setBg(int resId) {
		// Defaults to no fill colour and aspect-keeping rate mode; -1 is the no-fill sentinel and
		// is also the int value of opaque white.
		setBg(resId, -1, StrectMode.rate);
	}

	public void setBg(int resId, int emptyColor, StrectMode strectMode) {
		setBg(resId, emptyColor, strectMode, false);
	}

	@SuppressLint("NewApi")
	public void setBg(int resId, int emptyColor, StrectMode strectMode, boolean isBgFit) {
		mStrectMode = strectMode;
		mPaint = new Paint();
		
		Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
		float viewW = getWidth();
		float viewH = getHeight();
		float orgW = bm.getWidth();
		float orgH = bm.getHeight();

		mXRate = viewW / orgW;
		mYRate = viewH / orgH;
		rateCalc();
		
		// Centers the scaled image. Example: view 1080x1920 and image 1080x1620 give rates 1.0 and
		// about 1.185; rate mode keeps 1.0, so startX = 540 - 540 = 0 and startY = 960 - 810 =
		// 150.
		mStartX = viewW / 2 - mXRate * orgW / 2;
		mStartY = viewH / 2 - mYRate * orgH / 2;
		
		Bitmap canvasBm = Bitmap.createBitmap((int) viewW, (int) viewH, Config.ARGB_8888);

		if(!isBgFit) {
			Canvas c = new Canvas(canvasBm);
			c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			mDrawBitmap = Bitmap.createScaledBitmap(bm, (int)(mXRate * orgW), (int)(mYRate * orgH), true);
			c.drawBitmap(mDrawBitmap, mStartX, mStartY, mPaint);
			
			// Paints the uncovered bands in emptyColor; in the example above only the top band
			// 0..150 and the bottom band 1770..1920 are filled.
			if(emptyColor != -1) {
				if(mStartX != 0) {
					// left
					mPaint.setColor(emptyColor);
					c.drawRect(0, 0, mStartX, getHeight(), mPaint);
					// right
					c.drawRect(mStartX + mDrawBitmap.getWidth(), 0, getWidth(), getHeight(), mPaint);
				}
				
				if(mStartY != 0) {
					mPaint.setColor(emptyColor);
					// top
					c.drawRect(0, 0, getWidth(), mStartY, mPaint);
					// bottom
					c.drawRect(0, mStartY + mDrawBitmap.getHeight(), getWidth(), getHeight(), mPaint);
				}
			}
		} else {
			// Fit branch: stretches the image to the full view with the unadjusted rates at 0,0,
			// while mXRate/mYRate and the offsets keep their mode-adjusted values for placing
			// children.
			Canvas c = new Canvas(canvasBm);
			c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			mDrawBitmap = Bitmap.createScaledBitmap(bm, (int)(orgXRate * orgW), (int)(orgYRate * orgH), true);
			c.drawBitmap(mDrawBitmap, 0, 0, mPaint);
		}
		
		Drawable d = new BitmapDrawable(getResources(), canvasBm);

		// setBackground exists only from API 16 (Jelly Bean), so older devices use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(d);
		} else {
			setBackground(d);
		}
	}
	
	/**
	 * rate mode uses the smaller rate on both axes so the whole design fits. width and heihgt copy
	 * one axis's rate to the other, and fit leaves the rates independent, which stretches.
	 * Example: 1.0 and 1.185 in rate mode both become 1.0.
	 */
	private void rateCalc() {
		orgXRate = mXRate;
		orgYRate = mYRate;
		
		if (mStrectMode == StrectMode.rate) {
			if (mXRate < mYRate) {
				mYRate = mXRate;
			} else {
				mXRate = mYRate;
			}
		} else if (mStrectMode == StrectMode.width) {
			mYRate = mXRate;
		} else if (mStrectMode == StrectMode.heihgt) {
			mXRate = mYRate;
		} else if (mStrectMode == StrectMode.fit) {
			
		}

	}

	public void setBgSize(int width, int height, StrectMode strectMode) {
		setBgSize(width, height, strectMode, -1);
	}
	/**
	 * Same rate and offset setup as setBg, but from a bare design size with no image. A color of
	 * -1 leaves the background unchanged. Example: 720x1280 on a 1080x1920 view gives 1.5 on both
	 * axes and zero offsets.
	 */
	public void setBgSize(int width, int height, StrectMode strectMode, int color) {
		mStrectMode = strectMode;
		float viewW = getWidth();
		float viewH = getHeight();
		float orgW = width;
		float orgH = height;

		mXRate = viewW / orgW;
		mYRate = viewH / orgH;
		
		rateCalc();
		
		mStartX = viewW / 2 - mXRate * orgW / 2;
		mStartY = viewH / 2 - mYRate * orgH / 2;
		
		if(color != -1) setBackgroundColor(color);

	}
	
	/**
	 * Adds a child that stretches over the whole view with the drawable as its background,
	 * ignoring rates and offsets.
	 */
	public View addBgFit(int drawRes) {
		View v = new View(mContext);
		v.setBackgroundResource(drawRes);
		
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		addView(v, lp);
		
		return v;
	}
	public View addBgFitColor(int color) {
		View v = new View(mContext);
		v.setBackgroundColor(color);
		
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		addView(v, lp);
		
		return v;
	}

	public Button addBtn(Object object, int resId, int id, PointF absPoint, boolean centerX, boolean centerY) {
		return addBtn(object, resId, id, absPoint, centerX, centerY, null);
	}

	public Button addBtn(Object object, int resId, int id, PointF absPoint, boolean centerX, boolean centerY, Mode mode) {
		// -1000 is the sentinel for no explicit gravity.
		return addBtn(object, resId, id, absPoint, centerX, centerY, mode, -1000);
	}	
	/**
	 * absPoint is changed in place to pixels, so reusing the same PointF for a second call scales
	 * it twice. The size comes from the image header: inJustDecodeBounds fills outWidth and
	 * outHeight without decoding pixels.
	 */
	public Button addBtn(Object object, int resId, int id, PointF absPoint, boolean centerX, boolean centerY, Mode mode, int gravity) {
		absPoint.x = absPoint.x * mXRate + mStartX;
		absPoint.y = absPoint.y * mYRate + mStartY;
		Button btn;
		if(normalBtn) {
			btn = new Button(mContext);
		}else {
			btn = new SAutoBgButton(mContext);
		}
		
		btn.setId(id);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, opt);
		float w = opt.outWidth;
		float h = opt.outHeight;

		btn.setBackgroundResource(resId);
		if(mode != null) ((SAutoBgButton)btn).setMode(mode);
		
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(mXRate*w), (int)(mYRate*h));
		
		lp.leftMargin = (int) absPoint.x;
		lp.topMargin = (int) absPoint.y;
		
		// With no explicit gravity, centering clears the margin on the centered axis so that
		// gravity alone places the child. For CENTER both horizontal margins are zeroed and
		// topMargin is kept.
		if(gravity == -1000){
			if (centerX && centerY) {
				lp.leftMargin = 0;
				lp.rightMargin = 0;
				lp.gravity = Gravity.CENTER;
			}else if (centerX) {
				lp.leftMargin = 0;
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			} else if (centerY) {
				lp.topMargin = 0;
				lp.gravity = Gravity.CENTER_VERTICAL;
			}
		}else {
			// With an explicit gravity, the scaled x moves into rightMargin, which FrameLayout
			// honours when the gravity anchors the child to the right.
			lp.rightMargin = lp.leftMargin;
			lp.leftMargin = 0;
			
			lp.gravity = gravity;
		}

		addView(btn, lp);
		
		// The tag holds a Rect built from margins and size. Where centering or gravity zeroed a
		// margin, its left or top is 0 rather than the drawn position.
		Rect r = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
		btn.setTag(r);

		// Only methods declared on the object's own class are searched, not inherited ones. Any
		// exception from invoke is printed and ignored.
		if(object != null) {
			final Button button = btn;
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// forward the click to the owner's mOnClick method, found by reflection
					@SuppressWarnings("rawtypes")
					Class c = object.getClass();
					Method[] m = c.getDeclaredMethods();
					for(Method cM : m) {
						if(cM.getName().equals("mOnClick")) {
							try {
								cM.invoke(object, button);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}

		return btn;
	}
	
	/**
	 * Same scaling as addBtn, but adds a plain image-backed view to the given container. Positions
	 * still use this view's rates and offsets, and CENTER zeroes both the left and top margins.
	 */
	public View addView(FrameLayout container, int resId, PointF absPoint, boolean centerX, boolean centerY) {
		absPoint.x = absPoint.x * mXRate + mStartX;
		absPoint.y = absPoint.y * mYRate + mStartY;

		View view =  new View(mContext);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, opt);
		float w = opt.outWidth;
		float h = opt.outHeight;

		view.setBackgroundResource(resId);

		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(mXRate*w), (int)(mYRate*h));
		
		lp.leftMargin = (int) absPoint.x;
		lp.topMargin = (int) absPoint.y;
		
		if (centerX && centerY) {
			lp.leftMargin = 0;
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER;
		}else if (centerX) {
			lp.leftMargin = 0;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (centerY) {
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER_VERTICAL;
		}
		
		container.addView(view, lp);
		
		Rect r = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
		view.setTag(r);

		return view;
	}	
	
	public View addView(int resId, PointF absPoint, boolean centerX, boolean centerY) {
		return addView(resId, absPoint, centerX, centerY, -1);
	}

	/**
	 * Without clickId, owner or existing view, this creates a new view that does not handle
	 * clicks.
	 */
	public View addView(int resId, PointF absPoint, boolean centerX, boolean centerY, int lockScale) {
		return addView(resId, absPoint, centerX, centerY, lockScale, -1, null, null);
	}

	/**
	 * lockScale 1 scales both sides by mXRate, other non -1 values by mYRate, and -1 scales each
	 * axis by its own rate. Example: image 200x100 with rates 1.5 and 2.0 gives 300x150, 400x200
	 * and 300x200. A passed createdView keeps its own background and is only laid out; resId -1
	 * gives WRAP_CONTENT.
	 */
	public View addView(int resId, PointF absPoint, boolean centerX, boolean centerY, int lockScale, final int clickId, final Object object, View createdView) {
		absPoint.x = absPoint.x * mXRate + mStartX;
		absPoint.y = absPoint.y * mYRate + mStartY;

		final View view;
		if(createdView == null) view =  new View(mContext);
		else view = createdView;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		
		float w = 0;
		float h = 0;
		BitmapFactory.decodeResource(getResources(), resId, opt);
		w = opt.outWidth;
		h = opt.outHeight;	

		
		if(createdView == null) view.setBackgroundResource(resId);

		final FrameLayout.LayoutParams lp;
		
		if(resId != -1) {
			if(lockScale != -1) {
				if(lockScale == 1) lp = new FrameLayout.LayoutParams((int)(mXRate*w), (int)(mXRate*h));
				else lp = new FrameLayout.LayoutParams((int)(mYRate*w), (int)(mYRate*h));
			}else {
				lp = new FrameLayout.LayoutParams((int)(mXRate*w), (int)(mYRate*h));				
			}
		}else lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		lp.leftMargin = (int) absPoint.x;
		lp.topMargin = (int) absPoint.y;
		
		if (centerX && centerY) {
			lp.leftMargin = 0;
			lp.rightMargin = 0;
			lp.gravity = Gravity.CENTER;
		}else if (centerX) {
			lp.leftMargin = 0;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (centerY) {
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER_VERTICAL;
		}
		
		// A clickId other than -1 needs a non-null object, because the listener calls
		// object.getClass().
		if(clickId != -1) {
			view.setId(clickId);

			final View clickView = view;
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					@SuppressWarnings("rawtypes")
					Class c = object.getClass();
					Method[] m = c.getDeclaredMethods();
					for(Method cM : m) {
						if(cM.getName().equals("mOnClick")) {
							try {
								cM.invoke(object, clickView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		
		addView(view, lp);	
		Rect r = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
		view.setTag(r);
		
		return view;
	}
	
	public AutoResizeTextView addTextViewFitCenter(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId) {
		return addTextViewFitCenter(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, false, 0);
	}
	public AutoResizeTextView addTextViewFitCenter(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height) {
		return addTextViewFitCenter(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, isUnderLine, height, false);
	}
	/**
	 * Centers the text inside the box; the Fit variants below align it left instead.
	 */
	public AutoResizeTextView addTextViewFitCenter(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height, boolean isRight) {
		return addTextViewFitExc(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, isUnderLine, height, isRight, Gravity.CENTER);
	}
	
	public AutoResizeTextView addTextViewFit(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId) {
		return addTextViewFit(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, false, 0);
	}
	public AutoResizeTextView addTextViewFit(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height) {
		return addTextViewFit(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, isUnderLine, height, false);
	}
	public AutoResizeTextView addTextViewFit(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height, boolean isRight){
		return addTextViewFitExc(fitWidth, fitHeight, singleLine, object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, isUnderLine, height, isRight, Gravity.LEFT);

	}
	
	/**
	 * The box is fitWidth x fitHeight design units, scaled per axis. A fitWidth of 0 spans the
	 * view with equal side margins: a 1080-wide view and x of 60 px give 960 px.
	 */
	private AutoResizeTextView addTextViewFitExc(int fitWidth, int fitHeight, boolean singleLine, Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height, boolean isRight, int gravity) {
		absPoint.x = absPoint.x * mXRate + mStartX;
		absPoint.y = absPoint.y * mYRate + mStartY;
		
		AutoResizeTextView view =  new AutoResizeTextView(mContext);
		
		// Multi-line text gets Define.LINE_SPACE extra pixels between lines.
		if(!singleLine) view.setLineSpacing(Define.LINE_SPACE, 1);
		
		int fwidth = (int) (fitWidth*mXRate); 
		int fheight = (int) (fitHeight*mYRate);
		
		if(fwidth == 0) fwidth = (int) (getWidth() - absPoint.x*2);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fwidth, fheight);
		if(paddingBottom != -1) view.setPadding(0, 0, 0, (int) (paddingBottom * mYRate));
		
		// For right alignment, the scaled x becomes a right margin and both layout and text
		// gravity are RIGHT.
		if(!isRight) {
			lp.leftMargin = (int) absPoint.x;
			lp.topMargin = (int) absPoint.y;
			view.setGravity(gravity);
		}else {
			lp.rightMargin = (int) absPoint.x;
			lp.topMargin = (int) absPoint.y;
			
			lp.gravity = Gravity.RIGHT;
			view.setGravity(Gravity.RIGHT);
		}
		if (centerX && centerY) {
			lp.leftMargin = 0;
			lp.rightMargin = 0;
			lp.gravity = Gravity.CENTER;
		}else if (centerX) {
			lp.leftMargin = 0;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (centerY) {
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER_VERTICAL;
		}
		
		if(isUnderLine) view.setUnderLine(true);
		view.setFont(FontType.medium);
		if(singleLine) view.setMaxLines(1);
		else view.setMaxLines(100);
		
		// The starting text size is the scaled box height, taken as sp and converted through the
		// display metrics.
		view.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lp.height, getResources().getDisplayMetrics()));
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setEnableSizeCache(false);
		view.setEnableSizeCache(false);
		view.setLayoutParams(lp);
		String text = getContext().getResources().getString(stringRes);
		
		view.setText(text);
		
		// Same reflective mOnClick forwarding as addBtn, here with the text view as the argument.
		if(isClickId != -1) {
			view.setId(isClickId);
			
			view.setPressColor(Color.parseColor("#d2d2d2"));
			
			final AutoResizeTextView finalView = view;
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					@SuppressWarnings("rawtypes")
					Class c = object.getClass();
					Method[] m = c.getDeclaredMethods();
					for(Method cM : m) {
						if(cM.getName().equals("mOnClick")) {
							try {
								cM.invoke(object, finalView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		addView(view, lp);
		
		return view;
	}
	
	public TextView addTextView(Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId) {
		return addTextView(object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, false, 0);
	}
	
	public TextView addTextView(Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height) {
		return addTextView(object, absPoint, stringRes, fontSize, centerX, centerY, isClickId, isUnderLine, height, false);
	}
		
	@SuppressLint("RtlHardcoded")
	public TextView addTextView(Object object, PointF absPoint, int stringRes, float fontSize, boolean centerX, boolean centerY, int isClickId, boolean isUnderLine, float height, boolean isRight){
		absPoint.x = absPoint.x * mXRate + mStartX;
		absPoint.y = absPoint.y * mYRate + mStartY;
		TextButton view =  new TextButton(mContext);
		view.setFont(FontType.medium);


        float newFontSize = fontSize/ MainActivity.DISPLAY_METRICS.density;
        float rate = (mXRate>mYRate) ? mYRate : mXRate;

        view.setTextSize((newFontSize * rate)/MainActivity.SYSTEM_FONT_SCALE);
        view.setText(stringRes);

		
		// A height of 0 means WRAP_CONTENT; otherwise the height is scaled by mYRate.
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (height == 0) ? LayoutParams.WRAP_CONTENT : (int) (height * mYRate));
		

		if(!isRight) {
			lp.leftMargin = (int) absPoint.x;
			lp.topMargin = (int) absPoint.y;
			
			// Measured with the view's paint after setTextSize, so the bounds reflect the scaled
			// size.
			String str = mContext.getResources().getString(stringRes);
			Rect bounds = new Rect();
			Paint textPaint = view.getPaint();
			textPaint.getTextBounds(str, 0, str.length(), bounds);
			int textWidth = bounds.width();
			
			if(!isUnderLine) {
				// Text that starts in the left fifth and would overrun symmetric margins is given
				// width view - 2x so it wraps. Example: view 1080, x 100, text 1000: 100 < 216 and
				// 1080 < 1200, so the width becomes 880.
				if((getWidth() / 5f > absPoint.x) && getWidth() < textWidth+absPoint.x*2)  lp.width = (int) (getWidth()-absPoint.x*2);
			}  
		}else {
			lp.rightMargin = (int) absPoint.x;
			lp.topMargin = (int) absPoint.y;
			lp.gravity = Gravity.RIGHT;
			view.setGravity(Gravity.RIGHT);
		}
		
		if (centerX && centerY) {
			lp.leftMargin = 0;
			lp.rightMargin = 0;
			lp.gravity = Gravity.CENTER;
		}else if (centerX) {
			lp.leftMargin = 0;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (centerY) {
			lp.topMargin = 0;
			lp.gravity = Gravity.CENTER_VERTICAL;
		}
		
		if(isUnderLine) view.setUnderLine(true);

		
		if(isClickId != -1) {
			view.setId(isClickId);
			
			view.setPressColor(Color.parseColor("#d2d2d2"));
			
			final TextButton finalView = view;
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					@SuppressWarnings("rawtypes")
					Class c = object.getClass();
					Method[] m = c.getDeclaredMethods();
					for(Method cM : m) {
						if(cM.getName().equals("mOnClick")) {
							try {
								cM.invoke(object, finalView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		addView(view, lp);
		
		return view;
	}

	
	/**
	 * Divides by density and scales only by mYRate, with no font-scale division.
	 */
	public float transFont(float font) {
		return font/MainActivity.DISPLAY_METRICS.density*mYRate;
	}

	/**
	 * Scales a size or distance with no offset, truncated toward zero but returned as floats.
	 */
	public float[] transValue(float x, float y) {
		return new float[]{(int)(mXRate * x), (int)(mYRate * y)};
	}
	
	public float[] transPosition(float x, float y) {
		return new float[]{(int)(mXRate * x + mStartX), (int)(mYRate * y + mStartY)};
	}
	
	/**
	 * Changes and returns the same PointF; unlike the float-array overload, it does not truncate.
	 */
	public PointF transPosition(PointF point) {
		point.x = point.x * mXRate + mStartX;
		point.y = point.y * mYRate + mStartY;
		return point;
	}
	
	/**
	 * The view's layout params must be FrameLayout.LayoutParams, or the cast throws. The margins
	 * are the point times the rate, without mStartX or mStartY.
	 */
	public void resizeView(View v, PointF point) {
		FrameLayout.LayoutParams lp = (LayoutParams) v.getLayoutParams();
		lp.topMargin = (int) (point.y * mYRate);
		lp.leftMargin = (int) (point.x * mXRate);
		
		v.setLayoutParams(lp);
	}
	
	/**
	 * Positive sizes are scaled; 0 and negative values such as MATCH_PARENT (-1) and WRAP_CONTENT
	 * (-2) pass through unchanged.
	 */
	public void resizeView(View v, PointF point, int width, int height) {
		FrameLayout.LayoutParams lp = (LayoutParams) v.getLayoutParams();
		lp.topMargin = (int) (point.y * mYRate);
		lp.leftMargin = (int) (point.x * mXRate);
		
		if(width > 0) lp.width = (int) (width * mXRate);
		else lp.width = width;
		
		if(height > 0) lp.height = (int) (height * mYRate);
		else lp.height = height; 		
		
		v.setLayoutParams(lp);
	}
	
	/**
	 * Modes read by rateCalc to decide how the two axis rates relate.
	 */
	public enum StrectMode {
		rate, heihgt, width, fit
	}
}
