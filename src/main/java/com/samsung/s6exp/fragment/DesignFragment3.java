/*
 * Builds a scrolling page of four tappable design cards whose positions and sizes are given in
 * design units on a background 720 units wide. Once the root scale view is laid out, its
 * background is set and each card container is sized and placed from fixed design coordinates.
 * Each container then fills itself with a photo button and a caption when it is laid out. Once the
 * fourth card is built, slide-in animations for all four are queued with the base class. Tapping a
 * card flips and fades it, then opens StoryActivity with the card index; onResume restores that
 * card when the user comes back.
 */
package com.samsung.s6exp.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.CustomScrollView;
import com.samsung.s6exp.de.DesignActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.de.StoryActivity;
import com.samsung.s6exp.utils.Util;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class DesignFragment3 extends AnimationFragment {

    CustomScrollView root;
    View contentViewRoot;

    AbsoluteScaleView rootScaleView;

    DesignActivity mActivity;

    /**
     * Four entries, one per card. In each, positionInfos[0] is the container's top-left and
     * positionInfos[1] is the caption's position, both in design units.
     */
    SubDesignInfo[] mSubDesignInfos;

    float touchY = 0;

    /**
     * Base delay in milliseconds; the four cards' slide-ins start 0, 100, 200 and 300 ms after it.
     */
    long startDelayDef = 300;

    class SubDesignInfo {
        public SubDesignInfo(AbsoluteScaleView container, PointF[] positionInfos, int photoResId, int textResId, int textResId2) {
            this.container = container;
            this.positionInfos = positionInfos;
            this.photoResId = photoResId;
            this.textResId = textResId;
            this.textResId2 = textResId2;
        }

        public PointF[] positionInfos;
        public AbsoluteScaleView container;

        public int photoResId;
        public int textResId;
        public int textResId2;
    }

    public static DesignFragment3 create(int pageNumber) {
        DesignFragment3 fragment = new DesignFragment3();
        Bundle args = new Bundle();
        // The page number is stored in the arguments under "page".
        args.putInt("page", pageNumber);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Holds this fragment so the anonymous layout callbacks, where "this" is the callback, can
     * pass the fragment to addBtn.
     */
    DesignFragment3 designFragment3;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (DesignActivity) getActivity();
        designFragment3 = this;
        // Final copy so the layout callback can reach mViewPager.
        final DesignActivity activity = (DesignActivity) getActivity();
        root = (CustomScrollView) inflater.inflate(R.layout.design3, container, false);
        root.fullScroll(View.FOCUS_UP);
        rootScaleView = (AbsoluteScaleView) root.findViewById(R.id.scaleView);

        mSubDesignInfos = new SubDesignInfo[4];
        mSubDesignInfos[0] = new SubDesignInfo((AbsoluteScaleView) root.findViewById(R.id.container1),
                new PointF[]{new PointF(76, 249), new PointF(41, 199), new PointF(40, 256)}, R.drawable.design3_photo1, R.drawable.design_story_list01, 0);
        mSubDesignInfos[1] = new SubDesignInfo((AbsoluteScaleView) root.findViewById(R.id.container2),
                new PointF[]{new PointF(76, 768), new PointF(41, 198), new PointF(40, 256)}, R.drawable.design3_photo2, R.drawable.design_story_list02, 0);
        mSubDesignInfos[2] = new SubDesignInfo((AbsoluteScaleView) root.findViewById(R.id.container3),
                new PointF[]{new PointF(76, 1287), new PointF(41, 39), new PointF(40, 95)}, R.drawable.design3_photo3, R.drawable.design_story_list03, 0);
        mSubDesignInfos[3] = new SubDesignInfo((AbsoluteScaleView) root.findViewById(R.id.container4),
                new PointF[]{new PointF(76, 1806), new PointF(41, 221), new PointF(40, 296)}, R.drawable.design3_photo4, R.drawable.design_story_list04, 0);

        new ViewTreeObserverUtil(rootScaleView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                contentViewRoot = root.getChildAt(0);

                // The background is set before subContainerResize runs, because that method
                // converts design coordinates through this view with transPosition and transValue.
                rootScaleView.setBgSize(720, 0, AbsoluteScaleView.StrectMode.width, Color.parseColor("#d1e0de"));

                rootScaleView.addView(R.drawable.blank, new PointF(0, 2300), true, false);
                rootScaleView.addView(R.drawable.design3_bg_effect, new PointF(0, 0), false, false);

                subContainerResize();
                rootScaleView.addView(R.drawable.design_story_list00, new PointF(148, 140), true, false);
                root.setParentDetect(activity.mViewPager);
            }
        });

        return root;
    }

    private void subContainerResize() {
        for (int i = 0; i < mSubDesignInfos.length; i++) {
            final SubDesignInfo info = mSubDesignInfos[i];
            // Each container becomes 568 x 500 design units, converted to pixels, at its design
            // position. For example, card 0 is placed at design (76, 249).
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) info.container.getLayoutParams();
            PointF rePoint = rootScaleView.transPosition(info.positionInfos[0]);
            float[] reSize = rootScaleView.transValue(568, 500);
            lp.topMargin = (int) rePoint.y;
            lp.leftMargin = (int) rePoint.x;
            lp.width = (int) reSize[0];
            lp.height = (int) reSize[1];
            info.container.setLayoutParams(lp);

            final int idx = i;
            // add inner
            new ViewTreeObserverUtil(info.container).startListen(new ViewTreeObserverUtil.CallBack() {
                @Override
                public void callback(View view) {
                    info.container.setBgSize(568, 500, AbsoluteScaleView.StrectMode.fit);
                    // The values passed here, 1000 to 4000 for idx 0 to 3, are the same ids that
                    // mOnClick switches on.
                    info.container.addBtn(designFragment3, info.photoResId, (idx + 1) * 1000, new PointF(0, 0), false, false);
                    View textImage = info.container.addView(info.textResId, info.positionInfos[1], false, false);
                    // The second card's caption is right-aligned: its left offset is moved into
                    // the right margin and gravity is set to RIGHT.
                    if (idx == 1) { // order 2
                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) textImage.getLayoutParams();
                        lp2.rightMargin = lp2.leftMargin;
                        lp2.leftMargin = 0;
                        lp2.gravity = Gravity.RIGHT;
                        textImage.setLayoutParams(lp2);
                    }

                    // The camera distance and the centred pivot prepare the container for the
                    // Y-axis flip in rotate.
                    info.container.setCameraDistance(Util.DptoPixel(0, 3000));
                    info.container.setPivotX(info.container.getWidth() / 2.0f);

                    info.container.setVisibility(View.INVISIBLE);
                    // Only the last container starts a second listener, so the four animations are
                    // queued once, not four times.
                    if (idx == 3) {
                        new ViewTreeObserverUtil(info.container).startListen(new ViewTreeObserverUtil.CallBack() {
                            @Override
                            public void callback(View view) {
                                // Cards lower on the page start higher above their resting place
                                // and move first. For example, card 3 starts 1467 design units up
                                // with no extra delay, and card 0 does not move and starts last.
                                setAnimation(mSubDesignInfos[3].container, startDelayDef + 0, 1467);
                                setAnimation(mSubDesignInfos[2].container, startDelayDef + 100, 978);
                                setAnimation(mSubDesignInfos[1].container, startDelayDef + 200, 489);
                                setAnimation(mSubDesignInfos[0].container, startDelayDef + 300, 0);
                            }
                        });
                    }
                }
            });
        }
    }

    private void setAnimation(View v, long delay, float targetY) {
        // The offset is converted from design units to pixels. The view starts shifted up by that
        // amount and slides down to 0 over 500 ms, and fillAfter keeps it at the end position.
        float transY = rootScaleView.transValue(0, targetY)[1];
        TranslateAnimation anim = new TranslateAnimation(0, 0, -transY, 0);
        anim.setDuration(500);
        anim.setStartOffset(delay);
        anim.setInterpolator(new AccelerateInterpolator(0.4f));
        anim.setFillAfter(true);
        AnimationInfo info = new AnimationInfo();
        info.v = v;
        info.anim = anim;
        // The animation is not started here; it is handed to the base class as an AnimationInfo.
        addAnimInfo(info);
    }

    public void mOnClick(View view) {
        root.scrollBy(0, 0);
        // Ids 1000 to 4000 map to cards 0 to 3; any other id is ignored.
        switch (view.getId()) {
            case 1000:
                rotate(0);
                break;
            case 2000:
                rotate(1);
                break;
            case 3000:
                rotate(2);
                break;
            case 4000:
                rotate(3);
                break;
        }
    }

    View mClickView;
    boolean isClicked = false;

    @Override
    public void onResume() {
        // rotate leaves the tapped card turned 180 degrees at alpha 0. Without this reset, the
        // card would stay invisible after returning from StoryActivity.
        if (isClicked) {
            isClicked = false;
            ViewCompat.setAlpha(mClickView, 1);
            ViewCompat.setRotationY(mClickView, 0);
        }
        super.onResume();
    }

    private void rotate(final int idx) {
        final View v = mSubDesignInfos[idx].container;
        // These two fields let onResume find and restore the card.
        mClickView = v;
        isClicked = true;
        root.scrollToDeepChild(v, false);
        // rotationYBy adds 180 to the current angle, and onResume resets it to 0 so the next tap
        // starts from a flat card.
        v.animate().rotationYBy(180)
                .setDuration(500)
                .alpha(0)
                .setInterpolator(new AccelerateInterpolator(1)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intent intent = new Intent(mActivity, StoryActivity.class);
                intent.putExtra("idx", idx);
                mActivity.startActivity(intent);
                // Passing 0, 0 turns off the activity transition animation, so the flip is the
                // only visible change.
                mActivity.overridePendingTransition(0, 0);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public boolean resetAnimation() {
        // The page scrolls back to the top only when the base class reports a reset.
        if (super.resetAnimation()) {
            root.fullScroll(View.FOCUS_UP);
            return true;
        }
        return false;
    }
}
