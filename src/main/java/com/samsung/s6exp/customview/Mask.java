/*
 * Clips a FrameLayout's children to a rounded rectangle. makeMask builds an opaque round-rect
 * bitmap and an offscreen buffer the size of the view, both sized from the laid-out view.
 * dispatchDraw then draws the children into the buffer, keeps only what lies under the mask, and
 * draws the result. Until makeMask runs, children draw normally.
 */
package com.samsung.s6exp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Mask extends FrameLayout {
    public Mask(Context context) {
        super(context);
        init();
    }

    public Mask(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Mask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    /**
     * The view must already have a nonzero size, as createBitmap rejects zero width or height. The
     * rect starts at _startX and is centred vertically: view height 1000 and height 400 give
     * startY 300.
     */
    public void makeMask(int _startX,int width, int height) {
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        int startX = _startX;
        int startY = (int) ((getHeight() - height) / 2.0f);

        final Canvas canvas2 = new Canvas(mMask);
        RectF rect = new RectF(startX, startY, startX + width, startY + height);
        // The paint's default colour is opaque black; only its alpha matters to DST_IN.
        canvas2.drawRoundRect(rect, 30, 30, p);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCanvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mCanvasBitmap);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        invalidate();
    }

    Paint mPaint;
    Bitmap mMask;
    Canvas mCanvas;
    Bitmap mCanvasBitmap;
    PorterDuffXfermode mXfermode;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(mCanvas != null){
            // Children are drawn into the offscreen bitmap, cleared first so that no earlier frame
            // stays. DST_IN then keeps only the pixels under the opaque rounded rect of the mask.
            mCanvasBitmap.eraseColor(Color.TRANSPARENT);
            super.dispatchDraw(mCanvas);
            mPaint.setXfermode(mXfermode);
            mCanvas.drawBitmap(mMask, 0, 0, mPaint);
            // Clearing the xfermode makes the buffer land on the real canvas with normal blending.
            mPaint.setXfermode(null);
            canvas.drawBitmap(mCanvasBitmap, 0, 0, mPaint);
            // Requesting another frame from inside drawing keeps the masked view redrawing
            // continuously.
            invalidate();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
