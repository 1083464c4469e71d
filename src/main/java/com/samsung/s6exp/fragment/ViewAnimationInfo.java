/*
 * Describes a single property animation of a view. Start values are applied directly, and end
 * values are fed to a ViewPropertyAnimator, which is returned for the caller to start or chain.
 */
package com.samsung.s6exp.fragment;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

public class ViewAnimationInfo {
    /**
     * Sentinel meaning "not set". Any field still equal to it is skipped by both methods, using an
     * exact float comparison.
     */
    public static final float defVal = -100000.0f;
    public View view;
    public ViewAnimationInfo(View view){
        this.view = view;
    }
    public float toAlpha = defVal;
    public float fromAlpha = defVal;

    public float toX = defVal;
    public float fromX = defVal;
    public float toY = defVal;
    public float fromY = defVal;
    public float toScaleX = defVal;
    public float fromScaleX = defVal;
    public float toScaleY = defVal;
    public float fromScaleY = defVal;

    public long delay = 0;
    public long duration = 0;

    public TimeInterpolator interpolator;
    public AnimationFragment.AnimType animType = AnimationFragment.AnimType.start;

    /**
     * Only the from values that were set are applied, so any other property keeps its current
     * value.
     */
    public void reposition(){
        if(fromAlpha != defVal){
            view.setAlpha(fromAlpha);
        }
        if(fromX != defVal){
            view.setX(fromX);
        }
        if(fromY != defVal){
            view.setY(fromY);
        }
        if(fromScaleX != defVal){
            view.setScaleX(fromScaleX);
        }
        if(fromScaleY != defVal){
            view.setScaleY(fromScaleY);
        }
    }

    public ViewPropertyAnimator startAnimation(){
        reposition();
        ViewPropertyAnimator animator = view.animate();
        if(toAlpha != defVal){
            // The to values go to the By methods, so each one is added to the value left by
            // reposition. For example, fromX 100 with toX 50 ends at x 150.
            animator.alphaBy(toAlpha);
        }
        if(toX != defVal){
            animator.xBy(toX);
        }
        if(toY != defVal){
            animator.yBy(toY);
        }
        if(toScaleX != defVal){
            animator.scaleXBy(toScaleX);
        }
        if(toScaleY != defVal){
            animator.scaleYBy(toScaleY);
        }
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // With no interpolator set, a default AccelerateInterpolator is used.
        animator.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        return animator;
    }
}
