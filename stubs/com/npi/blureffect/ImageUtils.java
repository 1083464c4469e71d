// Stand-in for the blur effect library's ImageUtils (no registry serves it): the one member the
// camera demos call.
package com.npi.blureffect;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ImageUtils {

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
