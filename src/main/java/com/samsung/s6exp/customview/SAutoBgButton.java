package com.samsung.s6exp.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * The image button that AbsoluteScaleView.addBtn makes: its background is the image given, and
 * while it is pressed the background is tinted darker, in the PorterDuff mode of setMode
 * (MULTIPLY unless set).
 */
public class SAutoBgButton extends Button {

	private static final int PRESS_COLOR = Color.rgb(0xb0, 0xb0, 0xb0);

	private Mode mMode = Mode.MULTIPLY;

	public SAutoBgButton(Context context) {
		super(context);
	}

	public void setMode(Mode mode) {
		mMode = mode;
		refreshDrawableState();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable bg = getBackground();
		if (bg == null) return;
		if (isPressed()) {
			bg.mutate().setColorFilter(PRESS_COLOR, mMode);
		} else {
			bg.clearColorFilter();
		}
		invalidate();
	}
}
