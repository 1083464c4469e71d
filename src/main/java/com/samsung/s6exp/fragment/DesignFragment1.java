/*
 * Builds the first design page on an AbsoluteScaleView: a heading image, a background, two phone
 * images and an experience button. Each view starts hidden and gets slide-and-fade info through
 * addAnimInfo, and nothing is started here. mOnClick handles 2001, the id given to the button, by
 * moving the hosting DesignActivity's mViewPager to item 1.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.DesignActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class DesignFragment1 extends AnimationFragment {

    DesignFragment1 designFragment1;

    public static DesignFragment1 create(int pageNumber) {
        DesignFragment1 fragment = new DesignFragment1();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cast in createView, so a host activity other than DesignActivity throws ClassCastException
     * there.
     */
    DesignActivity activity;
    AbsoluteScaleView rootView;
    Button experienceButton;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (DesignActivity) getActivity();
        designFragment1 = this;
        rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container, false);

        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
                final View _gate_tv = rootView.addView(R.drawable.design_gate_tv, new PointF(50, 145), false, false);
                rootView.setBg(R.drawable.design1_bg, -1, AbsoluteScaleView.StrectMode.fit);
                // The heading is placed under rate; everything after setBg uses fit, so keep this
                // order.
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
                final View _phone1 = rootView.addView(R.drawable.design1_phone1, new PointF(312, 546), false, false);
                final View _phone2 = rootView.addView(R.drawable.design1_phone2, new PointF(26, 724), false, false);
                // The id 2001 passed here is the value that mOnClick checks.
                experienceButton = rootView.addBtn(designFragment1, R.drawable.design1_experience, 2001, new PointF(50, 421), false, false);

                experienceButton.setText(R.string.carmera12_experience);
                experienceButton.setTextSize(rootView.transFont(32));
                experienceButton.setTextColor(Color.parseColor("#666666"));
                // Zero padding removes the default button insets around the label on the drawable.
                experienceButton.setPadding(0, 0, 0, 0);

                _gate_tv.setVisibility(View.INVISIBLE);
                _phone1.setVisibility(View.INVISIBLE);
                _phone2.setVisibility(View.INVISIBLE);
                experienceButton.setVisibility(View.INVISIBLE);

                new ViewTreeObserverUtil(_phone2).startListen(new ViewTreeObserverUtil.CallBack() {
                    @Override
                    public void callback(View view) {
                        // isReset is true in every call, so these animations are only recorded.
                        // The heading and the button start at 0 ms, phone1 at 600 ms and phone2 at
                        // 1200 ms, and at 1000 ms each the sequence ends at 2200 ms.
                        setAnimInfo(_gate_tv, 0, 200, 1000, true);
                        setAnimInfo(experienceButton, 0, 200, 1000, true);
                        setAnimInfo(_phone1, 600, 200, 1000, true);
                        setAnimInfo(_phone2, 1200, 200, 1000, true);
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Slides v from element 1 of rootView.transValue(0, value) to offset 0 while it fades in, with
     * one offset and one duration for both. AnimationSet(false) lets each keep its own
     * interpolator, and fillAfter holds the end state. With isReset false it also tags the
     * animation as an event and starts it.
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

    /**
     * Only id 2001 is handled; it calls setCurrentItem(1, true) on activity.mViewPager. activity
     * is set only in createView, so a click before that would find the field null.
     */
    public void mOnClick(View view) {
        switch (view.getId()) {
            case 2001:
                activity.mViewPager.setCurrentItem(1, true);
                break;
        }
    }
}
