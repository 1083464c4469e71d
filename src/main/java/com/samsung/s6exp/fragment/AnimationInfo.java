/*
 * Descriptor pairing a view with a tween Animation, started by the page pass unless typed event.
 */
package com.samsung.s6exp.fragment;

import android.view.View;
import android.view.animation.Animation;

public class AnimationInfo {
    public View v;

    public Animation anim;

    public AnimationFragment.AnimType animType = AnimationFragment.AnimType.start;

}
