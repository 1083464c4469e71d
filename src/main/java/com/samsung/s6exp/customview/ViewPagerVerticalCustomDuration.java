package com.samsung.s6exp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical pager of the camera, design and accessories screens, inflated from design_main.
 */
public class ViewPagerVerticalCustomDuration extends VerticalViewPager {

	public ViewPagerVerticalCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
