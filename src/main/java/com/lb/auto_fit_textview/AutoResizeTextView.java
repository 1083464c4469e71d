package com.lb.auto_fit_textview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;

import com.samsung.s6exp.customview.TextButton;

/**
 * A TextButton that shrinks its text until it fits its box: the size given to setTextSize is the
 * largest allowed, and the text takes the largest size at which its lines, at the line spacing
 * set, fit the box's width and height and number no more than its maximum lines. With the size
 * cache on, a fitted size is kept per text length and reused.
 */
public class AutoResizeTextView extends TextButton {

	private static final int NO_LINE_LIMIT = -1;

	private final SparseIntArray mSizeCache = new SparseIntArray();
	private final TextPaint mTestPaint = new TextPaint();
	private float mMaxTextSize;
	private float mMinTextSize;
	private float mSpacingMult = 1.0f;
	private float mSpacingAdd = 0.0f;
	private int mMaxLines = NO_LINE_LIMIT;
	private boolean mEnableSizeCache = true;
	private boolean mInitialized;

	public AutoResizeTextView(Context context) {
		super(context);
		mMaxTextSize = getTextSize();
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4,
				getResources().getDisplayMetrics());
		mInitialized = true;
	}

	@Override
	public void setTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public void setTextSize(int unit, float size) {
		mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		reAdjust();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		mSpacingMult = mult;
		mSpacingAdd = add;
		reAdjust();
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		mMaxLines = maxLines;
		reAdjust();
	}

	public void setEnableSizeCache(boolean enable) {
		mEnableSizeCache = enable;
		reAdjust();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		adjustTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) reAdjust();
	}

	private void reAdjust() {
		if (!mInitialized) return;
		mSizeCache.clear();
		adjustTextSize();
	}

	private void adjustTextSize() {
		if (!mInitialized) return;
		int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0) return;
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedSize(width, height));
	}

	private int fittedSize(int width, int height) {
		String text = getText().toString();
		int key = text.length();
		if (mEnableSizeCache) {
			int cached = mSizeCache.get(key);
			if (cached != 0) return cached;
		}
		// The largest size in [min, max] that fits, by binary search; the minimum when none does.
		int lo = (int) mMinTextSize;
		int hi = (int) mMaxTextSize;
		int best = lo;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			if (fits(text, mid, width, height)) {
				best = mid;
				lo = mid + 1;
			} else {
				hi = mid - 1;
			}
		}
		if (mEnableSizeCache) mSizeCache.put(key, best);
		return best;
	}

	private boolean fits(String text, float size, int width, int height) {
		mTestPaint.set(getPaint());
		mTestPaint.setTextSize(size);
		if (mMaxLines == 1) {
			return mTestPaint.getFontSpacing() <= height && mTestPaint.measureText(text) <= width;
		}
		StaticLayout layout = new StaticLayout(text, mTestPaint, width, Layout.Alignment.ALIGN_NORMAL,
				mSpacingMult, mSpacingAdd, true);
		if (mMaxLines != NO_LINE_LIMIT && layout.getLineCount() > mMaxLines) return false;
		if (layout.getHeight() > height) return false;
		for (int i = 0; i < layout.getLineCount(); i++) {
			if (layout.getLineWidth(i) > width) return false;
		}
		return true;
	}
}
