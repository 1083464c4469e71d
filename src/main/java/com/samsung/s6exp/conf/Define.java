/*
 * Holds app-wide constants: a log tag and switch, one non-final flag, animation factors, text line
 * spacing and a drag-detection threshold, all read statically.
 */
package com.samsung.s6exp.conf;

public class Define {
	public final static String TAG = "s6";
	public final static boolean IS_LOG = true;
	public static boolean IS_KAKAO_SHARE = false;

	public final static float ANIMATION_FADE_FACTOR = 0.5f;
	public final static float ANIMATION_MOVE_FACTOR = 0.1f;
	public final static float ANIMATION_MOVE_FACTOR_SLOW = 0.4f;
	public final static float ANIMATION_MOVE_FACTOR_INTRO = 1f;
	public final static float ANIMATION_ROTATE_FACTOR = 1f;
	public final static float ANIMATION_ARC_FACTOR = 0.3f;
	public final static float ANIMATION_SCALE_FACTOR = 0.3f;
	/**
	 * Passed by AbsoluteScaleView as the additive extra line spacing, with multiplier 1, for
	 * multi-line text.
	 */
	public final static float LINE_SPACE = 5.5f;
	
	
	public final static long VERTICAL_VIEWPAGER_DRAG_DOWN_DETECT = 200;
}
