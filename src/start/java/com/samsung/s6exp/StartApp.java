package com.samsung.s6exp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: Robolectric plays the Android host. It starts the manifest's launcher
 * activity, lets it lay out and prints the activity shown and each view on screen, with the
 * picture that its background was made from.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ResolveInfo launcher = pm.queryIntentActivities(main, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		System.out.println("Activity shown: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), 0);
	}

	private static void print(View view, int depth) {
		if (view.getVisibility() != View.VISIBLE) return;
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		String id = view.getId() == View.NO_ID ? "" : " id=" + name(view);
		String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
		System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + " at " + at[0] + "," + at[1]
				+ " size " + view.getWidth() + "x" + view.getHeight() + text + picture(view));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
		}
	}

	/** The resource that the view's background was made from, if any. */
	private static String picture(View view) {
		int res = view.getBackground() == null ? 0 : Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
		return res > 0 ? " picture=" + view.getResources().getResourceEntryName(res) : "";
	}

	private static String name(View view) {
		int id = view.getId();
		// ids that the code gives (1, 1000, ...) are plain numbers; layout ids have names
		return (id >>> 24) == 0x7f || (id >>> 24) == 0x01 ? view.getResources().getResourceEntryName(id) : String.valueOf(id);
	}
}
