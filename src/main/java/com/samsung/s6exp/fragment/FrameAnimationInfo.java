/*
 * Holds a frame-by-frame AnimationDrawable for a view, with its start delay and animation type
 * (start by default).
 */
package com.samsung.s6exp.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class FrameAnimationInfo {
    public View v;
    public AnimationDrawable drawable;
    public AnimationFragment.AnimType animType = AnimationFragment.AnimType.start;
    public long delay;
}
