/*
 * Robolectric tests for the main screen: the splash over a looping video, the start control, a
 * three-page pager turned by finger strokes or by tilt, the page buttons that start the sections
 * with a "position" extra, the exit dialog and the language switch. Before each test, an
 * accelerometer and a magnetic sensor are registered with the shadow SensorManager so the activity
 * can find them when it is created. tilt then sends readings to whatever listeners have
 * registered. Most waits are TestSupport.idle calls chosen so that the splash and page animations
 * can finish.
 */
package com.samsung.s6exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.samsung.s6exp.de.AcceActivity;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.DesignActivity;
import com.samsung.s6exp.de.MainActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.de.S6Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The main screen: splash, start, pager, tilt, section buttons, exit dialog, language switch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set up in phoneHasSensors before each test and used by tilt.
	 */
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	private Sensor magnetic;

	@Before
	public void phoneHasSensors() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetic);
	}

	@Test
	public void splashShowsStartTitleAndPhoneOverTheVideo() throws Exception {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		ViewGroup splash = (ViewGroup) main.findViewById(R.id.splashContainerView);
		assertEquals(R.drawable.intro_bg, resOf(splash.getBackground()));
		// View id 1 in the splash is the start button.
		assertTrue(TestSupport.find(splash, 1) instanceof Button);
		assertEquals(R.drawable.intro_start, resOf(TestSupport.find(splash, 1).getBackground()));
		assertNotNull(TestSupport.withBackground(splash, R.drawable.main_title_text));
		ImageView phone = (ImageView) TestSupport.withBackground(splash, R.drawable.intro_phone_ani);
		assertTrue(phone.getBackground() instanceof AnimationDrawable);
		// The phone animation sits below the start button.
		assertTrue(phone.getTop() > TestSupport.find(splash, 1).getBottom());
		VideoView video = (VideoView) main.findViewById(R.id.surface);
		Uri movie = Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.main);
		assertEquals(movie.toString(), shadowOf(video).getVideoURIString());
		// Registers a 5000 ms media entry for that source so the shadow player can prepare it. The
		// test then calls the prepared listener the activity set on the video view.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, movie), new ShadowMediaPlayer.MediaInfo(5000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(main, movie);
		player.prepare();
		shadowOf(video).getOnPreparedListener().onPrepared(player); // the host has the video ready
		assertTrue(player.isLooping());
		assertEquals(View.GONE, main.findViewById(R.id.preView).getVisibility());
	}

	@Test
	public void startRunsOnceThenShowsTitleGuideAndPagerOnPage1() {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		View splash = main.findViewById(R.id.splashContainerView);
		View title = TestSupport.withBackground(splash, R.drawable.main_title_text);
		View window = main.getWindow().getDecorView();
		// An upward stroke on the splash, from y 440 to y 60.
		fling(window, 20, 440, 20, 60); // swipe up on the splash
		TestSupport.idle(300);
		TestSupport.find(main, 1).performClick(); // a tap while it runs does nothing more
		fling(window, 20, 440, 20, 60);
		// The 3500 ms wait lets the start sequence finish.
		TestSupport.idle(3500);

		assertEquals(View.GONE, splash.getVisibility());
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// The title has been moved from the splash into the activity's content frame.
		assertSame(content, title.getParent());
		assertEquals(View.VISIBLE, title.getVisibility());
		// The guide is the last child added to the content frame.
		View guide = content.getChildAt(content.getChildCount() - 1);
		assertTrue(guide.getBackground() instanceof AnimationDrawable);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.circle_navi_on, resOf(main.findViewById(R.id.indicater2).getBackground()));
		assertEquals(R.drawable.circle_navi_off, resOf(main.findViewById(R.id.indicater1).getBackground()));
	}

	@Test
	public void swipeAndTiltTurnPagesWithinBoundsOnlyAfterTheSplash() {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		View scroll = main.findViewById(R.id.scroll);
		TestSupport.find(main, 1).performClick();
		while (pager.getAdapter() == null) shadowOf(Looper.getMainLooper()).runOneTask();
		tilt(30); // the pager is open, the splash still fading
		TestSupport.idle(1500);
		assertEquals(1, pager.getCurrentItem());

		// The scroll view pans with the pager, so its x offset must grow when page 2 is reached.
		int pannedAtPage1 = scroll.getScrollX();
		fling(main.getWindow().getDecorView(), 280, 100, 40, 100); // swipe to the next page
		TestSupport.idle(1000);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.circle_navi_on, resOf(main.findViewById(R.id.indicater3).getBackground()));
		assertTrue(scroll.getScrollX() > pannedAtPage1);

		// Traced from page 2: roll -30 stays at 2 (upper bound), 30 goes to 1, 30 to 0, 30 stays
		// at 0 (lower bound), -30 goes to 1 and -30 to 2. A positive roll moves toward page 0.
		int[] expected = {2, 1, 0, 0, 1, 2};
		int[] roll = {-30, 30, 30, 30, -30, -30};
		for (int i = 0; i < roll.length; i++) {
			tilt(roll[i]);
			TestSupport.idle(2500);
			assertEquals("tilt " + i, expected[i], pager.getCurrentItem());
		}
		assertEquals(R.drawable.circle_navi_on, resOf(main.findViewById(R.id.indicater3).getBackground()));
	}

	@Test
	public void fingerSwipeAfterATiltTurnSettlesAtNormalSpeed() {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		TestSupport.find(main, 1).performClick();
		TestSupport.idle(2500);
		tilt(30); // slow turn to page 0
		TestSupport.idle(2500);
		assertEquals(0, pager.getCurrentItem());

		// A 260 px leftward drag lasting 1000 ms.
		TestSupport.drag(main.getWindow().getDecorView(), 300, 100, 40, 100, 1000); // a slow drag past 60 %
		long lifted = SystemClock.uptimeMillis();
		while (pager.getScrollX() != pager.getWidth() && SystemClock.uptimeMillis() - lifted < 3000) TestSupport.idle(20);
		assertEquals(1, pager.getCurrentItem());
		long settle = SystemClock.uptimeMillis() - lifted;
		assertTrue("settled in " + settle + " ms", settle < 800); // 600 at most, 3 times that after a tilt
	}

	@Test
	public void pageButtonsAndSwipeUpOpenTheSections() {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		TestSupport.find(main, 1).performClick();
		TestSupport.idle(2500);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
		List<View> buttons = new ArrayList<>();
		// Collects every Button in the pager in pre-order.
		collectButtons(pager, buttons);
		StringBuilder opened = new StringBuilder();
		for (View button : buttons) {
			button.performClick();
			Intent started = TestSupport.nextStarted();
			// Records each click as "id:.ShortClassName" followed by the position extra, such as
			// "1002:.CarmeraActivity1".
			opened.append(button.getId()).append(':').append(started.getComponent().getShortClassName())
					.append(started.getIntExtra("position", -1)).append(' ');
		}
		String all = opened.toString();
		// Each section's entries must appear as one run in the given order. The order of the three
		// sections relative to each other is not checked.
		for (String expected : new String[] {"1001:.CarmeraActivity0 1001:.CarmeraActivity0 1002:.CarmeraActivity1 1003:.CarmeraActivity2 1004:.CarmeraActivity3",
				"2000:.DesignActivity0 2001:.DesignActivity1 2002:.DesignActivity2", "3000:.AcceActivity0 3001:.AcceActivity1 3002:.AcceActivity2"}) {
			assertTrue(all, all.contains(expected));
		}
		// Eleven buttons in total, with id 1001 counted twice.
		assertEquals(11, buttons.size());

		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			fling(page, 20, 440, 20, 60);
			Intent started = TestSupport.nextStarted();
			// Each page's section is told apart by which button id the page contains. An upward
			// stroke on the page must start that section at position 0.
			Class<?> section = TestSupport.find(page, 1001) != null ? CarmeraActivity.class
					: TestSupport.find(page, 2000) != null ? DesignActivity.class : AcceActivity.class;
			assertEquals(section.getName(), started.getComponent().getClassName());
			assertEquals(0, started.getIntExtra("position", -1));
		}
	}

	@Test
	public void backAsksToQuitAndConfirmFinishesEveryScreen() {
		MainActivity first = TestSupport.launch(MainActivity.class, new Intent()).get();
		// A second main screen is launched on top of the first.
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		main.onBackPressed();
		View dialog = main.findViewById(R.id.customDialog);
		assertEquals(main.getString(R.string.app_finish), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		assertEquals(R.drawable.dialog_finish_icon, resOf(dialog.findViewById(R.id.dialogImage).getBackground()));
		// The right button closes the dialog without leaving.
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertNull(main.findViewById(R.id.customDialog));
		// The first back opens the dialog and the second closes it, so no dialog remains and the
		// screen keeps running.
		main.onBackPressed();
		main.onBackPressed();
		assertNull(main.findViewById(R.id.customDialog));
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// The left button confirms. Both main screens finish, not only the one that asked.
		main.findViewById(R.id.dialogLeftBtn).performClick();
		assertTrue(main.isFinishing());
		assertTrue(first.isFinishing());
	}

	@Test
	public void languageSwitchStoresLocaleAndRestartsTheMainScreen() {
		S6Application app = S6Application.getInstance();
		// With nothing stored yet, English is the preselected language.
		assertEquals(S6Application.Language.en, app.preSelectedLanguage());
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
		Locale before = Locale.getDefault();
		try {
			// Switching to French stores "fr" under "lang" in the "setting" preferences, sets it
			// as the resources' and the default locale, finishes the main screen and starts a new
			// one with FLAG_ACTIVITY_NEW_TASK.
			app.updateConfig(S6Application.Language.fr);
			assertEquals("fr", app.getSharedPreferences("setting", Activity.MODE_PRIVATE).getString("lang", null));
			assertEquals(S6Application.Language.fr, app.preSelectedLanguage());
			assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
			assertEquals("fr", Locale.getDefault().getLanguage());
			assertTrue(main.isFinishing());
			Intent restart = TestSupport.nextStarted();
			assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
			assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		} finally {
			// Restores the JVM default locale so that other tests are not run in French.
			Locale.setDefault(before);
		}
	}

	// -- helpers

	/** Sends the phone's readings for a roll of this many degrees (face up, facing north). */
	private void tilt(double degrees) {
		// The magnetic reading is fixed. Gravity is split between x and z by the roll; for
		// example, 30° gives x ≈ -4.905 and z ≈ 8.496 m/s².
		double r = Math.toRadians(degrees);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
				.setValues(new float[] {0, 20, -40}).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {(float) (-9.81 * Math.sin(r)), 0, (float) (9.81 * Math.cos(r))}).build());
	}

	/** A quick finger stroke on the view, in its own coordinates. */
	static void fling(View view, float x1, float y1, float x2, float y2) {
		// A 100 ms stroke. It is package-private and static so that other tests in this package
		// can use it.
		TestSupport.drag(view, x1, y1, x2, y2, 100);
	}

	private static int resOf(Drawable drawable) {
		// A null drawable gives 0, so the assertion fails on its value instead of throwing.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	private static void collectButtons(View root, List<View> out) {
		// Visits in pre-order, adding each Button before descending into groups.
		if (root instanceof Button) out.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collectButtons(((ViewGroup) root).getChildAt(i), out);
		}
	}
}
