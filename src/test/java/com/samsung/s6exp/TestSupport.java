package com.samsung.s6exp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** What the tests share: starting screens, letting time pass and finding views. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Creates, starts, resumes and lays out the activity, then runs its layout callbacks. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle(0);
		return controller;
	}

	private static final long FRAME_MS = 20;

	/**
	 * Lets ms of the main looper's clock pass, running what falls due, animations included, and
	 * draws the windows every frame as the host does: pagers and scroll views move on only in
	 * their draw.
	 */
	public static void idle(long ms) {
		long left = ms;
		do {
			long step = Math.min(FRAME_MS, left);
			ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
			drawWindows();
			left -= step;
		} while (left > 0);
	}

	private static void drawWindows() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				// view animations take their time from the window's drawing time, which the host
				// sets to the frame's time before it draws
				Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
				if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/** The next activity that the app asked to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The first view with this id under root, searched depth first (ids set in code included). */
	public static View find(View root, int id) {
		if (root.getId() == id) return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The view with this id in the activity's window. */
	public static View find(Activity activity, int id) {
		return find(activity.getWindow().getDecorView(), id);
	}
}
