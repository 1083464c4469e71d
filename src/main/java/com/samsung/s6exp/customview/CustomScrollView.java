/*
 * A ScrollView nested in a VerticalViewPager that decides, move by move, whether the parent pager
 * may take the vertical drag. The parent may take it when the content is at its top and the finger
 * moves down, or at its bottom and the finger moves up; otherwise the parent is kept from
 * intercepting. onInterceptTouchEvent feeds each event to onTouchEvent until the content scrolls,
 * and from then until the next ACTION_DOWN it takes the gesture from the children.
 * scrollToDeepChild brings a nested descendant on screen by summing its offsets up to this view.
 */
package com.samsung.s6exp.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.samsung.s6exp.utils.LogUtil;

public class CustomScrollView extends ScrollView {

    /**
     * Y of the last DOWN or MOVE; comparing it with the current Y gives the drag direction.
     */
    float touchY = 0;
    /**
     * Set by onScrollChanged and cleared on ACTION_DOWN, so it covers one gesture at a time.
     */
    private boolean mIntercept = false;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // reset when touch down
            mIntercept = false;
        }
        // Before any scroll, the event runs through onTouchEvent for the parent handling and
        // scroll tracking, but returning false leaves it with the children.
        if (!mIntercept) {
            onTouchEvent(ev);
            return false;
        }
        return true;
    }

    /**
     * The view's child should already be added, since the swipe-up test reads mWrapperView; null
     * turns the parent handling off.
     */
    public void setParentDetect(VerticalViewPager parent) {
        mParent = parent;
        if(mParent!=null){
            mWrapperView = getChildAt(0);
        }
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any scroll change, including a programmatic one, makes interception start.
        mIntercept = true;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    VerticalViewPager mParent;
    View mWrapperView;
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if(mParent != null){
            final int action = event.getAction();
            LogUtil.W("scroll touch:" + getScrollY());
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 부모 pager 가 touch event 를 가로채지 않게 함
                    mParent.requestDisallowInterceptTouchEvent(true);
                    touchY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // 부모 pager 가 다시 touch event 를 가로챌 수 있게 함
                    mParent.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float scrollY = getScrollY();
                    // The top case needs scrollY 0 and a downward move. The bottom case checks
                    // that the wrapper's bottom equals height plus scrollY plus wrapper top: with
                    // top 0, bottom 2000 and height 800, that holds at scrollY 1200.
                    if (touchY < event.getY() && scrollY == 0) { // swipe down
                        LogUtil.I("allow view p ager touch1");
                        // 맨 위에서는 부모한테 touch event 넘기기
                        mParent.requestDisallowInterceptTouchEvent(false);

                    } else if (touchY > event.getY()
                            && (mWrapperView.getBottom() - (getHeight()
                            + getScrollY() + mWrapperView.getTop()) == 0)) {
                        // swipe up
                        // 맨 아래에서는 부모한테 touch event 넘기기
                        mParent.requestDisallowInterceptTouchEvent(false);

                        LogUtil.I("allow view p ager touch2");
                    } else {
                        // scroll view 부모한테 touch event 주지 말기
                        mParent.requestDisallowInterceptTouchEvent(true);
                        LogUtil.D("scroll touch");
                    }
                    // Direction is measured from the previous move, not from the DOWN point.
                    touchY = event.getY();
                    break;
            }
        }
        // The superclass always gets the event, so scrolling goes on whatever the parent is
        // allowed.
        return super.onTouchEvent(event);
    }

    public void scrollToDeepChild(View child, boolean isSmooth) {
        final Point childOffset = new Point();
        getDeepChildOffset(child.getParent(), child, childOffset);

        final Rect childRect = new Rect(childOffset.x,
                childOffset.y,
                childOffset.x + child.getWidth(),
                childOffset.y + child.getHeight());
        int deltay = this.computeScrollDeltaToGetChildRectOnScreen(childRect);
        if (isSmooth)
            this.smoothScrollBy(0, deltay);
        else
            this.scrollBy(0, deltay);
    }

    /**
     * The child must be a descendant of this view. The recursion adds each level's left and top
     * until it reaches this view: a child at top 30 inside a layout at top 500 gives y 530.
     */
    private void getDeepChildOffset(final ViewParent parent, final View child,
                                    final Point accumulatedOffset) {
        final ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup == this) {
            return;
        }
        getDeepChildOffset(parentGroup.getParent(), parentGroup,
                accumulatedOffset);
    }

    public interface ScrollChangeListener {
        void onChange();
    }

}
