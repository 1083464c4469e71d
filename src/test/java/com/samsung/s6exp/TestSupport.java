package com.samsung.s6exp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** What the tests share: starting screens, letting time pass and finding views. */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Creates, starts, resumes and lays out the activity, then runs its layout callbacks. Frames
	 * come one per 20 ms of the clock, as on a device, not back to back whenever one is asked for
	 * (an endless animation would never let the looper go idle).
	 */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// the first frame lays the window out, the second the views that its callbacks add
		idle(2 * FRAME_MS);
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

	/**
	 * A finger on the view from (x0, y0) to (x1, y1) in 10 moves taking ms, lifted 10 ms after
	 * the last move.
	 */
	public static void drag(View view, float x0, float y0, float x1, float y1, long ms) {
		drag(view, x0, y0, x1, y1, ms, 0);
	}

	/**
	 * The same, with the finger held still for holdMs of the wall clock before it lifts, for the
	 * rules that read System.currentTimeMillis.
	 */
	public static void drag(View view, float x0, float y0, float x1, float y1, long ms, long holdMs) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * ms / 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		try {
			Thread.sleep(holdMs);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + 10, MotionEvent.ACTION_UP, x1, y1, 0));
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

	/** The first view under root, depth first, whose background was loaded from this drawable. */
	public static View withBackground(View root, int drawable) {
		if (root.getBackground() != null && shadowOf(root.getBackground()).getCreatedFromResId() == drawable) return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withBackground(group.getChildAt(i), drawable);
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
