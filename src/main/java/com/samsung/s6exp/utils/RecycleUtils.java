package com.samsung.s6exp.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets a closed screen's view tree go: detaches the backgrounds, images and listeners of every
 * view so they no longer hold the drawables. The bitmaps themselves are not recycled, because
 * the resource cache shares them with the screens that are still open.
 */
public class RecycleUtils {

	public static void recursiveRecycle(View root) {
		if (root == null) return;

		root.setBackground(null);
		if (root.hasOnClickListeners()) root.setOnClickListener(null);
		root.setOnTouchListener(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}

		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
