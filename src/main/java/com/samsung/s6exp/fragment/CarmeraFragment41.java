/*
 * Builds one camera page on an AbsoluteScaleView: a heading image, a background and seven picture
 * layers, all hidden at first. A second ViewTreeObserverUtil callback, set on the last layer,
 * gives each view an animation description that goes to addAnimInfo of AnimationFragment. Nothing
 * is started here. The heading slides from an offset while it fades in, and the other layers fade
 * in one after another. resetAnimation clears isStart only when the base reset succeeds.
 */
package com.samsung.s6exp.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class CarmeraFragment41 extends AnimationFragment {

    CarmeraFragment41 carmeraFragment41;

    /**
     * Stores pageNumber in the argument bundle under the key "page", so it is kept with the
     * fragment's arguments.
     */
    public static CarmeraFragment41 create(int pageNumber) {
        CarmeraFragment41 fragment = new CarmeraFragment41();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }
    AbsoluteScaleView rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        carmeraFragment41 = this;

        getActivity();
        rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container, false);

        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                // _pt15 is added while the size mode is rate, and the other layers are added after
                // setBg and the second setBgSize switch to fit. Moving an addView across these
                // calls puts that view under the other mode.
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
                final View _pt15 = rootView.addView(R.drawable.camera_pt15_01, new PointF(50, 145), false, false);
                rootView.setBg(R.drawable.carmera41_bg, -1, AbsoluteScaleView.StrectMode.fit);
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.fit);
                final View _pt15_phone = rootView.addView(R.drawable.carmera41_phone1, new PointF(0, 840), false, false);
                final View _pt15_hand = rootView.addView(R.drawable.carmera41_hand, new PointF(0, 1037), false, false);
                final View _pt15_camera1 = rootView.addView(R.drawable.carmera41_phone2, new PointF(40, 715), false, false);
                final View _pt15_camera2 = rootView.addView(R.drawable.carmera41_phone3, new PointF(40, 569), false, false);
                final View _pt15_power = rootView.addView(R.drawable.carmera41_phone1_icon, new PointF(355, 1000), false, false);
                final View _pt15_hdr = rootView.addView(R.drawable.carmera41_phone2_icon, new PointF(458, 800), false, false);
                final View _pt15_camera = rootView.addView(R.drawable.carmera41_phone3_icon, new PointF(530, 615), false, false);

                // Every layer starts INVISIBLE, and no code in this class changes their visibility
                // afterward.
                _pt15.setVisibility(View.INVISIBLE);
                _pt15_phone.setVisibility(View.INVISIBLE);
                _pt15_hand.setVisibility(View.INVISIBLE);
                _pt15_camera1.setVisibility(View.INVISIBLE);
                _pt15_camera2.setVisibility(View.INVISIBLE);
                _pt15_power.setVisibility(View.INVISIBLE);
                _pt15_hdr.setVisibility(View.INVISIBLE);
                _pt15_camera.setVisibility(View.INVISIBLE);

                new ViewTreeObserverUtil(_pt15_camera).startListen(new ViewTreeObserverUtil.CallBack() {
                    @Override
                    public void callback(View view) {
                        // Every call here passes isReset true, so no animation starts now; each
                        // one is only recorded through addAnimInfo.
                        setAnimInfo(_pt15, 0, 200, 1000, true);
                        // startDelay grows before each call, so the fades begin at 800, 1500,
                        // 2200, 2700, 3200, 3600 and 4000 ms, and the last ends at 4500 ms.
                        // Changing one increment shifts every later layer.
                        int startDelay = 0;
                        setAnimFadeIn(_pt15_phone, startDelay += 800, 800, true);
                        setAnimFadeIn(_pt15_hand, startDelay += 700, 800, true);
                        setAnimFadeIn(_pt15_camera1, startDelay += 700, 600, true);
                        setAnimFadeIn(_pt15_camera2, startDelay += 500, 600, true);
                        setAnimFadeIn(_pt15_power, startDelay += 500, 500, true);
                        setAnimFadeIn(_pt15_hdr, startDelay += 400, 500, true);
                        setAnimFadeIn(_pt15_camera, startDelay += 400, 500, true);
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Fades v from transparent to opaque over duration ms after a wait of startOffset ms, and
     * fillAfter keeps it opaque. Only when isReset is false is the animation tagged as an event
     * and started at once; in both cases it is recorded through addAnimInfo.
     */
    private void setAnimFadeIn(View v, long startOffset, int duration, boolean isReset) {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(duration);
        alpha.setStartOffset(startOffset);
        alpha.setFillAfter(true);
        alpha.setInterpolator(new AccelerateInterpolator(0.5f));
        AnimationInfo info = new AnimationInfo();
        info.v = v;
        info.anim = alpha;
        if (!isReset) {
            info.animType = AnimType.event;
            v.startAnimation(alpha);
        }
        addAnimInfo(info);
    }

    /**
     * Pairs a vertical slide with a fade that share the same offset and duration. Element 1 of
     * rootView.transValue(0, value) is the starting Y offset, and the view moves from there to
     * offset 0.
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

        // false lets each child keep its own interpolator, so the slide uses factor 0.1 and the
        // fade uses 0.5.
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
        // Returns true and clears isStart only when the base reset returns true; otherwise isStart
        // is left as it was.
        if (super.resetAnimation()) {
            isStart = false;
            return true;
        }
        return false;
    }

}
