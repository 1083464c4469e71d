/*
 * Builds a camera screen on a 720x1280 design canvas. Once rootView is laid out, it places a
 * title, four buttons and two phone images, hides them, and after phone2 is laid out registers a
 * slide-up fade-in animation for each. Button clicks reach mOnClick, which opens a sub fragment in
 * subRoot and pushes it onto the child back stack. backStack pops one entry and hides subRoot
 * again, and isBackStack only reports whether an entry exists.
 */
package com.samsung.s6exp.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class CarmeraFragment1 extends AnimationFragment
{
    CarmeraActivity activity;
    AbsoluteScaleView rootView;
    FrameLayout subRoot;

    /**
     * Set to this in createView so the anonymous callbacks can pass the fragment to addBtn.
     */
    CarmeraFragment1 carmeraFragment1;

    /**
     * Stores position under "page" in the arguments; nothing in this file reads it back.
     */
    public static CarmeraFragment1 create(int position)
    {
        CarmeraFragment1 fragment = new CarmeraFragment1();
        Bundle args = new Bundle();
        args.putInt("page", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        carmeraFragment1 = this;
        activity = (CarmeraActivity) getActivity();
        View v = inflater.inflate(R.layout.camera1, container, false);
        rootView = (AbsoluteScaleView) v.findViewById(R.id.root);
        subRoot = (FrameLayout) v.findViewById(R.id.subRoot);

        // All placement runs inside this callback on rootView rather than directly in createView.
        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack()
        {
            @Override
            public void callback(View view)
            {
                // The coordinates below are in this 720x1280 design space; for example, the
                // buttons sit at y 400, 480, 560 and 640, 80 units apart.
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);

                final View title = rootView.addView(R.drawable.carmerafragment1_01, new PointF(50, 141), false, false);
                // The numbers 10, 100, 200 and 300 passed here match the cases in mOnClick, which
                // switches on the clicked view's id.
                final View btn1 = rootView.addBtn(carmeraFragment1, R.drawable.carmerafragment1_02, 10, new PointF(50, 400), false, false);
                final View btn2 = rootView.addBtn(carmeraFragment1, R.drawable.carmerafragment1_03, 100, new PointF(50, 480), false, false);
                final View btn3 = rootView.addBtn(carmeraFragment1, R.drawable.carmerafragment1_04, 200, new PointF(50, 560), false, false);
                final View btn4 = rootView.addBtn(carmeraFragment1, R.drawable.carmerafragment1_05, 300, new PointF(50, 640), false, false);

                rootView.setBg(R.drawable.carmera1_bg, -1, AbsoluteScaleView.StrectMode.fit);
                final View phone1 = rootView.addView(R.drawable.carmera1_backphone, new PointF(416, 888), false, false);
                final View phone2 = rootView.addView(R.drawable.carmera1_frontphone, new PointF(52, 770), false, false);

                // Every added view starts invisible, so nothing shows before its registered
                // animation plays.
                title.setVisibility(View.INVISIBLE);
                btn1.setVisibility(View.INVISIBLE);
                btn2.setVisibility(View.INVISIBLE);
                btn3.setVisibility(View.INVISIBLE);
                btn4.setVisibility(View.INVISIBLE);
                phone1.setVisibility(View.INVISIBLE);
                phone2.setVisibility(View.INVISIBLE);

                // A second listener waits on phone2, the last view added, before any animation is
                // registered.
                new ViewTreeObserverUtil(phone2).startListen(new ViewTreeObserverUtil.CallBack()
                {
                    @Override
                    public void callback(View view)
                    {
                        // Every call passes isFirst as true, so these animations are only
                        // registered through addAnimInfo and none is started here.
                        setAnimInfo(title, 0, 200, 1000, true);
                        setAnimInfo(btn1, 0, 200, 1000, true);
                        setAnimInfo(btn2, 0, 200, 1000, true);
                        setAnimInfo(btn3, 0, 200, 1000, true);
                        setAnimInfo(btn4, 0, 200, 1000, true);
                        // The phones start later than the rest, phone2 at 500 ms and phone1 at 800
                        // ms, and rise 400 design units instead of 200.
                        setAnimInfo(phone1, 800, 400, 1000, true);
                        setAnimInfo(phone2, 500, 400, 1000, true);
                    }
                });
            }
        });
        return v;
    }

    /**
     * Puts the given fragment in subRoot, replacing any current one, and records the transaction
     * on the child back stack under addToBackStackName so backStack can undo it.
     */
    private void fragmentCommit(AnimationFragment fragment, String addToBackStackName)
    {
        subRoot.setClickable(true);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.subRoot, fragment);
        fragmentTransaction.addToBackStack(addToBackStackName);
        fragmentTransaction.commit();
        subRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the last fragment opened by mOnClick; backStack does not clear it.
     */
    public AnimationFragment currentSubFragment;


    /**
     * A view id with no matching case does nothing. Each match builds a new sub fragment with
     * position 0 and names its back stack entry "1" to "4".
     */
    public void mOnClick(View v)
    {
        switch (v.getId())
        {
            case 10: currentSubFragment = CarmeraFragment01.create(0); fragmentCommit(currentSubFragment, "1"); break;
            case 100: currentSubFragment = CarmeraFragment2.create(0); fragmentCommit(currentSubFragment, "2"); break;
            case 200: currentSubFragment = CarmeraFragment3.create(0); fragmentCommit(currentSubFragment, "3"); break;
            case 300: currentSubFragment = CarmeraFragment4.create(0); fragmentCommit(currentSubFragment, "4"); break;
        }
    }

    /**
     * Pops one child entry, sets subRoot unclickable and hides it, then returns true. It returns
     * false when there is no activity or no entry, and any exception also gives false.
     */
    public boolean backStack()
    {
        try
        {
            boolean isBackStack = false;

            if (getActivity() != null)
            {
                if (getChildFragmentManager().getBackStackEntryCount() > 0)
                {
                    subRoot.setClickable(false);
                    getChildFragmentManager().popBackStack();
                    subRoot.setVisibility(View.INVISIBLE);
                    isBackStack = true;
                }
            }
            return isBackStack;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * Runs the same check as backStack but without popping or changing subRoot.
     */
    public boolean isBackStack()
    {
        try
        {
            boolean isBackStack = false;
            if (getActivity() != null)
            {
                if (getChildFragmentManager().getBackStackEntryCount() > 0)
                {
                    isBackStack = true;
                }
            }
            return isBackStack;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * The view first moves down by the scaled translateY and slides back to its place while fading
     * from 0 to 1. For example, translateY 200 becomes y through transValue, and the translation
     * runs from y to 0 over duration ms after startOffset.
     */
    private void setAnimInfo(View view, long startOffset, float translateY, int duration, boolean isFirst)
    {
        // The value passed as translateY is used as a vertical distance in design units. Index 1
        // of the result is taken as its scaled y.
        float y = rootView.transValue(0, translateY)[1];

        TranslateAnimation animation1 = new TranslateAnimation(0, 0, y, 0);
        animation1.setInterpolator(new AccelerateInterpolator(0.1f));
        animation1.setDuration(duration);
        animation1.setStartOffset(startOffset);

        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setInterpolator(new AccelerateInterpolator(0.5f));
        animation2.setDuration(duration);
        animation2.setStartOffset(startOffset);

        // With false, each child keeps its own interpolator: 0.1 for the motion and 0.5 for the
        // fade. setFillAfter keeps the final placed, opaque state after the set ends.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(animation2);
        animationSet.setFillAfter(true);

        AnimationInfo animationInfo = new AnimationInfo();
        animationInfo.v = view;
        animationInfo.anim = animationSet;
        // When isFirst is true the animation is only registered, not started.
        if (!isFirst)
        {
            // With isFirst false, the animation is marked as an event and starts at once.
            animationInfo.animType = AnimType.event;
            view.startAnimation(animationSet);
        }
        addAnimInfo(animationInfo);
    }

    /**
     * Clears isStart only when the superclass reports that it reset, and passes that result on.
     */
    @Override
    public boolean resetAnimation()
    {
        if (super.resetAnimation())
        {
            isStart = false;
            return true;
        }
        return false;
    }
}
