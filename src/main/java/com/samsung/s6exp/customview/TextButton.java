/*
 * A TextView with asset fonts, a pressed-state text colour and an optional bottom underline bar.
 * Every constructor sets white colours and the medium type, then init turns off font padding and
 * registers a view-tree callback. onDraw draws the underline only after that callback has fired
 * and setUnderLine(true) has been called. setTextColor and setPressColor both rebuild a two-entry
 * ColorStateList, pressed before enabled.
 */
package com.samsung.s6exp.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.samsung.s6exp.de.MainActivity;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class TextButton extends TextView {

    public enum FontType {
        bold, medium, regular
    }

    private Context mContext;
    private Paint mPaint;
    private int mOrgColor, mPressColor;
    /**
     * mSizeInit becomes true only in the view-tree callback and gates the underline drawing.
     */
    private boolean mUnderline,  mSizeInit;
    private FontType fontType;

    public TextButton(Context context) {
        super(context);
        mPressColor=0xffffffff;
        mOrgColor = 0xffffffff;
        mUnderline = false;
        mSizeInit = false;
        fontType = FontType.medium;
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPressColor=0xffffffff;
        mOrgColor = 0xffffffff;
        mUnderline = false;
        mSizeInit = false;
        fontType = FontType.medium;
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPressColor=0xffffffff;
        mOrgColor = 0xffffffff;
        mUnderline = false;
        mSizeInit = false;
        fontType = FontType.medium;
        init(context);
    }

    private void init(Context context){
        mContext = context;
        this.setIncludeFontPadding(false);

        new ViewTreeObserverUtil(this).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                mSizeInit = true;
            }
        });
    }

    @SuppressLint("RtlHardcoded")
    public void setUnderLine(boolean underline){
        // Clears all padding and creates the white paint that onDraw needs for the underline.
        setPadding(0, 0, 0, 0);
        mUnderline = underline;

        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        invalidate();
    }

    /**
     * The parameter shadows the fontType field, which stays unchanged. Each call loads a new
     * Typeface from assets, and null leaves the typeface as it is.
     */
    public void setFont(FontType fontType){
        Typeface typeFace = null;
        if(fontType == FontType.bold){
            typeFace = Typeface.createFromAsset(mContext.getAssets(), "font_bold.ttf");
        }else if(fontType == FontType.medium){
            typeFace = Typeface.createFromAsset(mContext.getAssets(), "font_medium.ttf");
        }else if(fontType == FontType.regular){
            typeFace = Typeface.createFromAsset(mContext.getAssets(), "font_regular.ttf");
        }

        if(typeFace != null) setTypeface(typeFace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar is density pixels tall at the bottom edge: at density 3 it covers the last 3
        // pixels of the height.
        if(mSizeInit && mUnderline)
            canvas.drawRect(0, getHeight() - 1 * MainActivity.DISPLAY_METRICS.density,
                    getWidth(), getHeight(), mPaint);
    }

    /**
     * Returns false for every event, so it never consumes a touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public class CustomTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                default:
                    break;
            }
            return false;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    public void setPressColor(int color){
        mPressColor = color;
        // The current text colour becomes the normal colour, so set the text colour before calling
        // this.
        mOrgColor = getCurrentTextColor();
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_pressed }, // pressed
            new int[] { android.R.attr.state_enabled }, // enabled

        };

        int[] colors = new int[] {
                mPressColor,
                mOrgColor
        };

        // Passing a ColorStateList selects TextView's overload, not the override below, so there
        // is no recursion.
        setTextColor(new ColorStateList(states, colors));
    }

    @Override
    public void setTextColor(int color) {
        // 0xffffffff is -1 as an int, which is the constructor default. Until a press color other
        // than white and other than the current text color is set, the press color follows this
        // text color.
        mPressColor = (mPressColor != -1 && mPressColor != mOrgColor ? mPressColor : color);
        // With a red press colour and a white text colour, setTextColor(black) keeps red for
        // pressed. With the press colour still -1, it makes pressed black too.
        mOrgColor = color;
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed }, // pressed
                new int[] { android.R.attr.state_enabled }, // enabled

        };

        int[] colors = new int[] {
                mPressColor,
                mOrgColor
        };

        setTextColor(new ColorStateList(states, colors));
    }

}
