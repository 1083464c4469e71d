/*
 * Shows the camera section's main page inside the camera1 layout. On its AbsoluteScaleView it
 * places a heading, two buttons with ids 100 and 200, a background and a phone image, all hidden
 * at first, and records slide-and-fade info for each through addAnimInfo. mOnClick maps a button
 * id to a new child fragment, and fragmentCommit swaps that fragment into subRoot on the child
 * back stack and shows subRoot. backStack pops one entry and hides subRoot again. isBackStack
 * reports whether there is an entry to pop.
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

public class CarmeraFragmentDisplayMain extends AnimationFragment {

    CarmeraFragmentDisplayMain carmeraFragmentDisplayMain;

    public static CarmeraFragmentDisplayMain create(int pageNumber) {
        CarmeraFragmentDisplayMain fragment = new CarmeraFragmentDisplayMain();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    AbsoluteScaleView rootView;
    FrameLayout subRoot;
    /**
     * Cast from getActivity in createView, so hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    CarmeraActivity activity;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        carmeraFragmentDisplayMain = this;
        activity = (CarmeraActivity) getActivity();
        View view = inflater.inflate(R.layout.camera1, container, false);
        rootView = (AbsoluteScaleView) view.findViewById(R.id.root);
        subRoot = (FrameLayout) view.findViewById(R.id.subRoot);
        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
                final View _PT16 = rootView.addView(R.drawable.camera_pt16_01, new PointF(50, 141), false, false);
                // The ids 100 and 200 given to addBtn here are the values that mOnClick switches
                // on.
                final View _PT16_2 = rootView.addBtn(carmeraFragmentDisplayMain,R.drawable.camera_pt16_02, 100, new PointF(50, 394), false, false);
                final View _PT16_3 = rootView.addBtn(carmeraFragmentDisplayMain,R.drawable.camera_pt16_03, 200, new PointF(50, 529), false, false);
                rootView.setBg(R.drawable.dp_bg, -1, AbsoluteScaleView.StrectMode.fit);
                final View _phone = rootView.addView(R.drawable.dp_phone, new PointF(0, 669), true, false);

                _PT16.setVisibility(View.INVISIBLE);
                _PT16_2.setVisibility(View.INVISIBLE);
                _PT16_3.setVisibility(View.INVISIBLE);
                _phone.setVisibility(View.INVISIBLE);

                new ViewTreeObserverUtil(_phone).startListen(new ViewTreeObserverUtil.CallBack() {
                    @Override
                    public void callback(View view) {
                        // All four calls pass isReset true, so nothing starts here. The three
                        // heading layers start together at 0 ms. The phone waits 800 ms, starts
                        // from a larger value of 400, and ends at 1800 ms.
                        setAnimInfo(_PT16, 0, 200, 1000, true);
                        setAnimInfo(_PT16_2, 0, 200, 1000, true);
                        setAnimInfo(_PT16_3, 0, 200, 1000, true);
                        setAnimInfo(_phone, 800, 400, 1000, true);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Replaces whatever subRoot holds with f and pushes the transaction under the name str, so
     * backStack can undo it. backStack reverses the clickable and visible settings made here.
     */
    private void fragmentCommit(AnimationFragment f, String str) {
        subRoot.setClickable(true);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.subRoot, f);
        transaction.addToBackStack(str);
        transaction.commit();
        subRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the child page opened most recently; popping the back stack does not clear it.
     */
    public AnimationFragment currentSubFragment;

    /**
     * Each click creates a fresh child page with index 0, and ids not listed do nothing. Clicking
     * while a page is open replaces it and pushes one more entry, so one pop per click is needed
     * to empty the stack.
     */
    public void mOnClick(View view) {
        switch (view.getId()) {
            case 100:
                currentSubFragment = CarmeraFragment30.create(0);
                fragmentCommit(currentSubFragment, "2");
                break;
            case 200:
                currentSubFragment = CarmeraFragment31.create(0);
                fragmentCommit(currentSubFragment, "3");
                break;
        }
    }

    /**
     * When an entry exists, it pops one, hides subRoot and returns true. It returns false when
     * there is no activity, when the stack is empty, or when any exception is thrown, which is
     * swallowed. popBackStack runs asynchronously, so the child fragment may still be attached
     * when this method returns.
     */
    public boolean backStack() {
        try {
            if (getActivity() != null && getChildFragmentManager().getBackStackEntryCount() > 0) {
                subRoot.setClickable(false);
                getChildFragmentManager().popBackStack();
                subRoot.setVisibility(View.INVISIBLE);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Makes the same check as backStack but changes nothing.
     */
    public boolean isBackStack() {
        try {
            if (getActivity() != null && getChildFragmentManager().getBackStackEntryCount() > 0){
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses element 1 of rootView.transValue(0, value) as the starting Y offset and slides to 0
     * while fading in. AnimationSet(false) keeps the 0.1 and 0.5 interpolators separate, and
     * fillAfter holds the end state.
     */
    private void setAnimInfo(View v, long startOffset, float value, int duration, boolean isReset) {

        float[] newvalue = rootView.transValue(0, value);
        TranslateAnimation translate = new TranslateAnimation(0, 0, newvalue[1], 0);
        translate.setInterpolator(new AccelerateInterpolator(0.1f));
        translate.setDuration(duration);
        translate.setStartOffset(startOffset);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setInterpolator(new AccelerateInterpolator(0.5f));
        alpha.setDuration(duration);
        alpha.setStartOffset(startOffset);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translate);
        set.addAnimation(alpha);

        set.setFillAfter(true);

        AnimationInfo info = new AnimationInfo();
        info.v = v;
        info.anim = set;
        if (!isReset) {
            info.animType = AnimType.event;
            v.startAnimation(set);
        }
        addAnimInfo(info);
    }

    @Override
    public boolean resetAnimation() {
        // isStart is cleared only when the base reset returns true.
        if (super.resetAnimation()) {
            isStart = false;
            return true;
        }
        return false;
    }

}
