/*
 * Robolectric tests that drive the camera section activity. Each test opens it on a pager
 * position, taps views by their numeric ids, waits a set number of milliseconds through
 * TestSupport.idle, then checks view animations, backgrounds, balloon text, shutter playback and
 * the popup dialog. The helpers get each page fragment from the pager's adapter, and for pages 0
 * and 3 they get the sub-fragment shown over the menu. Every call to open replaces the act field,
 * so each helper that reads act works on the most recent launch.
 */
package com.samsung.s6exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.fragment.AnimationFragment;
import com.samsung.s6exp.fragment.CarmeraFragment01;
import com.samsung.s6exp.fragment.CarmeraFragment1;
import com.samsung.s6exp.fragment.CarmeraFragment2;
import com.samsung.s6exp.fragment.CarmeraFragment3;
import com.samsung.s6exp.fragment.CarmeraFragment30;
import com.samsung.s6exp.fragment.CarmeraFragment31;
import com.samsung.s6exp.fragment.CarmeraFragment4;
import com.samsung.s6exp.fragment.CarmeraFragmentDisplayMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The camera section: its pager, the menus, the six demos with their popups, and their replays. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	/**
	 * The activity under test. It is reassigned by every open call, so a test that opens several
	 * times only reaches the last one through the helpers.
	 */
	private CarmeraActivity act;

	/** Opens the camera section as the main page does, on the given page. */
	private void open(int position) {
		// The "position" extra picks the first page the pager shows. The 2000 ms idle that follows
		// lets the page's opening run before any test looks at it.
		act = TestSupport.launch(CarmeraActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CarmeraActivity.class).putExtra("position", position)).get();
		TestSupport.idle(2000);
	}

	/**
	 * Asks the pager's adapter for the fragment at this position. The cast assumes every page is
	 * an AnimationFragment.
	 */
	private AnimationFragment page(int position) {
		return (AnimationFragment) act.mViewPager.getAdapter().instantiateItem(act.mViewPager, position);
	}

	/** The demo shown over the menu of page 0 or 3. */
	private AnimationFragment demo(int position) {
		// Page 0's menu is a CarmeraFragment1, and any other position is cast to
		// CarmeraFragmentDisplayMain. Both classes expose currentSubFragment, which holds the demo
		// opened from the menu.
		AnimationFragment menu = page(position);
		return position == 0 ? ((CarmeraFragment1) menu).currentSubFragment
				: ((CarmeraFragmentDisplayMain) menu).currentSubFragment;
	}

	private static View find(AnimationFragment fragment, int id) {
		return TestSupport.find(fragment.getView(), id);
	}

	/**
	 * Clicks the view with this id inside the fragment, then idles. A thenMs of 0 still calls
	 * idle(0), which lets a second tap follow straight after.
	 */
	private static void click(AnimationFragment fragment, int id, long thenMs) {
		find(fragment, id).performClick();
		TestSupport.idle(thenMs);
	}

	/**
	 * True while the view holds a view Animation started with startAnimation. Property changes
	 * such as translationY do not count here.
	 */
	private static boolean animated(View view) {
		return view.getAnimation() != null;
	}

	/**
	 * Lists the root and all its descendants, depth first, parent before children. For a root that
	 * is not a ViewGroup the loop never runs, so the list holds only the root.
	 */
	private static List<View> views(View root) {
		List<View> all = new ArrayList<>();
		all.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			all.addAll(views(((ViewGroup) root).getChildAt(i)));
		return all;
	}

	/** The first view whose background was loaded from this drawable. */
	private static View showing(AnimationFragment fragment, int drawable) {
		return TestSupport.withBackground(fragment.getView(), drawable);
	}

	/**
	 * Returns the text of the first AutoResizeTextView in that order, or null when the fragment
	 * has none.
	 */
	private static String balloon(AnimationFragment fragment) {
		for (View v : views(fragment.getView()))
			if (v instanceof AutoResizeTextView) return ((TextView) v).getText().toString();
		return null;
	}

	private static boolean shutterPlayed(AnimationFragment fragment) {
		// Reads the fragment's private sound_pool field by reflection. If that field is absent or
		// has another name, the test fails here instead of in the assertion.
		SoundPool pool = ReflectionHelpers.getField(fragment, "sound_pool");
		return shadowOf(pool).wasResourcePlayed(R.raw.shutter);
	}

	/**
	 * Searches the whole activity, so it also finds the popup's views wherever they are attached.
	 */
	private String text(int id) {
		return ((TextView) TestSupport.find(act, id)).getText().toString();
	}

	/** Checks the open popup's title and message, then taps one of its buttons. */
	private void popup(int title, int message, int button) {
		// Compares the strings resolved from the resource ids with the shown text.
		assertEquals(act.getString(title), text(R.id.title));
		assertEquals(act.getString(message), text(R.id.content));
		TestSupport.find(act, button).performClick();
		TestSupport.idle(100);
		// After the tap and 100 ms, the dialog must be gone from the activity's view tree.
		assertNull(TestSupport.find(act, R.id.customDialog));
	}

	/** Lets time pass until done holds: the charging demo counts on timer threads. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1200 rounds. Each round sleeps 50 ms of real time and idles 50 ms, so the
		// test waits up to about 60 s (1200 × 50 ms) before the final assertion fails.
		for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			TestSupport.idle(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A finger moved along the middle of the screen within 110 ms. */
	private void drag(float fromY, float toY) {
		View decor = act.getWindow().getDecorView();
		float x = decor.getWidth() / 2f;
		// fromY and toY are fractions of the decor height. For example, drag(0.8f, 0.2f) on an 800
		// px tall window goes from y 640 to y 160, which is an upward stroke.
		fromY *= decor.getHeight();
		toY *= decor.getHeight();
		TestSupport.drag(decor, x, fromY, x, toY, 100);
		TestSupport.idle(1500);
	}

	private View dot(int index) {
		ViewGroup bar = (ViewGroup) act.findViewById(R.id.scaleView);
		// The indicator dots are the last four children of scaleView. For example, with 10
		// children, dot(0) is child 6 and dot(1) is child 7.
		return bar.getChildAt(bar.getChildCount() - 4 + index);
	}

	private static PorterDuffColorFilter tint(String color) {
		// Builds the filter the activity is expected to set on a dot. The lit dot and the unlit
		// dots differ only in colour.
		return new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
	}

	@Test
	public void positionOpensItsPageAndPagingLightsTheDotStartsThePageAndResetsNeighbours() {
		open(1);
		assertEquals(1, act.mViewPager.getCurrentItem());
		assertEquals(tint("#02bddc"), dot(1).getBackground().getColorFilter());
		assertEquals(tint("#ffffff"), dot(0).getBackground().getColorFilter());
		// Tapping view 2000 starts page 1 and sets its isStart. Later the page change must clear
		// it.
		click(page(1), 2000, 500);
		assertTrue(page(1).isStart);
		// The first child of page 2's root. It must stay still until page 2 is shown.
		View heading = ((ViewGroup) page(2).getView()).getChildAt(0);
		assertFalse(animated(heading));

		// An upward stroke turns to page 2. The assertions that follow check that the two dots
		// swap tints, that page 2's heading starts animating and that page 1 is reset.
		drag(0.8f, 0.2f);
		assertEquals(2, act.mPosition);
		assertEquals(tint("#02bddc"), dot(2).getBackground().getColorFilter());
		assertEquals(tint("#ffffff"), dot(1).getBackground().getColorFilter());
		assertTrue(animated(heading));
		assertFalse(page(1).isStart);
		// page 2 has nothing to start, so back leaves
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void quickDragOnTheFirstPageLogoBackKeyAndBackButtonClose() {
		open(0);
		// On page 0 a downward stroke does not page back. It finishes the activity and leaves the
		// pager at 0.
		drag(0.2f, 0.8f);
		assertEquals(0, act.mViewPager.getCurrentItem());
		assertTrue(act.isFinishing());

		open(2);
		((ViewGroup) act.findViewById(R.id.scaleView)).getChildAt(2).performClick();
		assertTrue(act.isFinishing());

		open(1);
		act.onBackPressed();
		assertTrue(act.isFinishing());

		open(3);
		// The view with id 1001 inside scaleView closes the section from page 3.
		TestSupport.find(act.findViewById(R.id.scaleView), 1001).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void menuOpensEachDemoOverItAndBackPopsItOrAsksOnceStarted() {
		open(0);
		CarmeraFragment1 menu = (CarmeraFragment1) page(0);
		View subRoot = menu.getView().findViewById(R.id.subRoot);
		// The menu ids and the demo classes are paired by index. For example, id 100 must open a
		// CarmeraFragment2.
		int[] ids = { 10, 100, 200, 300 };
		Class<?>[] demos = { CarmeraFragment01.class, CarmeraFragment2.class, CarmeraFragment3.class, CarmeraFragment4.class };
		for (int i = 0; i < ids.length; i++) {
			click(menu, ids[i], 1200);
			AnimationFragment shown = demo(0);
			assertTrue(demos[i].isInstance(shown));
			// The demo's root view is attached directly under the menu's subRoot container.
			assertSame(subRoot, shown.getView().getParent());
			assertEquals(View.VISIBLE, subRoot.getVisibility());
			// Back pops the child back stack to zero and leaves subRoot INVISIBLE, not GONE.
			act.onBackPressed();
			TestSupport.idle(100);
			assertEquals(0, menu.getChildFragmentManager().getBackStackEntryCount());
			assertEquals(View.INVISIBLE, subRoot.getVisibility());
			// the low-light demo's shutter sound goes with its view (0: the player's released state)
			if (shown instanceof CarmeraFragment2)
				assertEquals(0, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(shown, "sound_pool"), "mState"));
		}
		// Opens the demo with id 300 and starts it with view 2000, so that back now asks instead
		// of leaving.
		click(menu, 300, 1200);
		click(demo(0), 2000, 500);
		act.onBackPressed();
		// The dialog is found inside the demo's own view.
		assertNotNull(TestSupport.find(demo(0).getView(), R.id.customDialog));
		// A second back only closes the dialog. The demo stays on the back stack (1 entry) and the
		// activity keeps running.
		act.onBackPressed();
		assertNull(TestSupport.find(act, R.id.customDialog));
		assertEquals(1, menu.getChildFragmentManager().getBackStackEntryCount());
		assertFalse(act.isFinishing());
	}

	@Test
	public void quickLaunchDemoTakesADoubleTapThenTheShutterItsPopupReplaysAndGoesHome() {
		open(0);
		click(page(0), 10, 1200);
		AnimationFragment demo = demo(0);
		// Before starting, the start guide 2001 is animating.
		assertTrue(animated(find(demo, 2001)));
		click(demo, 2001, 1500);
		assertTrue(demo.isStart);
		assertTrue(animated(find(demo, 2000)));
		// The hand view is found by its drawable so that the same view can be checked after later
		// taps.
		View hand = showing(demo, R.drawable.carmera15_hand);
		// two taps 500 ms apart are no double tap
		click(demo, 2000, 500);
		click(demo, 2000, 0);
		assertFalse(animated(hand));
		// This tap comes 0 ms after the previous one, so together they form the double tap. The
		// hand animates and guide 2002 appears.
		click(demo, 2000, 1600);
		assertTrue(animated(hand));
		assertTrue(animated(find(demo, 2002)));
		// The result phone image is not shown until the shutter is tapped.
		assertNull(showing(demo, R.drawable.carmera15_phone3));
		// 2600 ms after the shutter tap, the sound has played and the popup is open.
		click(demo, 2002, 2600);
		assertTrue(shutterPlayed(demo));
		assertNotNull(showing(demo, R.drawable.carmera15_phone3));
		// the replay starts with the single-tap guide hidden as at first, not gone
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text1, R.id.dialogRightBtn22);
		assertFalse(demo.isStart);
		assertEquals(View.INVISIBLE, find(demo, 2002).getVisibility());
		assertNull(showing(demo, R.drawable.carmera15_phone3));

		// The 1200 ms wait lets the replay's opening finish before guide 2001 is tapped again.
		TestSupport.idle(1200);
		click(demo, 2001, 1500);
		click(demo, 2000, 0);
		click(demo, 2000, 1600);
		assertTrue(animated(find(demo, 2002)));
		click(demo, 2002, 2600);
		// The left button of this popup goes home and finishes the activity.
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text1, R.id.dialogLeftBtn2);
		assertTrue(act.isFinishing());
	}

	@Test
	public void lowLightDemoShootsRearThenFrontAndReplaysFromItsFirstBalloon() {
		open(0);
		click(page(0), 100, 1200);
		AnimationFragment demo = demo(0);
		click(demo, 2001, 1500);
		assertEquals(act.getString(R.string.carmera_cameraballoon_text1), balloon(demo));
		// 4000 ms after the shutter tap, the sound has played and guide 3000 is animating.
		click(demo, 2000, 4000);
		assertTrue(shutterPlayed(demo));
		assertTrue(animated(find(demo, 3000)));
		click(demo, 3000, 2500);
		assertEquals(act.getString(R.string.carmera_cameraballoon_text2), balloon(demo));
		assertNotNull(showing(demo, R.drawable.carmera12_phone_rear3));
		// back while the demo runs asks; retry replays it from its first balloon
		act.onBackPressed();
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text2, R.id.dialogRightBtn22);
		assertEquals(act.getString(R.string.carmera_cameraballoon_text1), balloon(demo));
		// The retry puts the first rear phone image back.
		assertNotNull(showing(demo, R.drawable.carmera12_phone_rear));

		TestSupport.idle(1200);
		click(demo, 2001, 1500);
		click(demo, 2000, 4000);
		click(demo, 3000, 2500);
		// Guide 2002 switches to the front camera. The balloon goes back to its first text.
		click(demo, 2002, 500);
		assertEquals(act.getString(R.string.carmera_cameraballoon_text1), balloon(demo));
		assertNotNull(showing(demo, R.drawable.carmera12_phone_front));
		click(demo, 2000, 3500);
		assertNotNull(showing(demo, R.drawable.carmera12_front_phone1));
		assertTrue(animated(find(demo, 3001)));
		// View 3001 opens the closing popup straight away, so no idle is needed.
		click(demo, 3001, 0);
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text2, R.id.dialogRightBtn2);
		// Right button 2 of the popup returns to the menu, leaving its child back stack empty.
		assertEquals(0, page(0).getChildFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void hdrDemoSwitchesHdrOnShootsBothCamerasAndRetryStartsWithHdrOff() {
		open(0);
		click(page(0), 200, 1200);
		AnimationFragment demo = demo(0);
		click(demo, 2001, 1500);
		// The phone view is found by its starting drawable. The later assertSame calls show that
		// this same view changes its background, not that a new view replaces it.
		View phone = showing(demo, R.drawable.carmera13_phone_rear_off);
		assertTrue(animated(phone));
		assertEquals(act.getString(R.string.carmera_cameraballoon_text0), balloon(demo));
		// Tapping 1001 changes the phone to the rear image without "off".
		click(demo, 1001, 1500);
		assertSame(phone, showing(demo, R.drawable.carmera13_phone_rear));
		click(demo, 2000, 4000);
		assertTrue(shutterPlayed(demo));
		click(demo, 3000, 2500);
		click(demo, 2002, 500);
		assertSame(phone, showing(demo, R.drawable.carmera13_phone_front));
		click(demo, 2000, 3500);
		assertTrue(animated(find(demo, 3001)));
		click(demo, 3001, 0);
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text3, R.id.dialogRightBtn22);
		// The retry clears isStart. The next lines check that the camera guides are back in their
		// first state.
		assertFalse(demo.isStart);
		// both camera guides are hidden as at first, not gone
		assertEquals(View.INVISIBLE, find(demo, 2000).getVisibility());
		assertEquals(View.INVISIBLE, find(demo, 2002).getVisibility());

		TestSupport.idle(1200);
		click(demo, 2001, 1500);
		// On the replay the phone shows the rear_off image again and animates.
		assertSame(phone, showing(demo, R.drawable.carmera13_phone_rear_off));
		assertTrue(animated(phone));
		click(demo, 1001, 100);
		assertSame(phone, showing(demo, R.drawable.carmera13_phone_rear));
	}

	@Test
	public void trackingDemoShootsAndRetryReplaysIt() {
		open(0);
		click(page(0), 300, 1200);
		AnimationFragment demo = demo(0);
		// Here view 2000 starts the demo, and guide 2001 then animates.
		click(demo, 2000, 1500);
		assertTrue(animated(find(demo, 2001)));
		// 3700 ms after tapping 2001, the shutter has played and the result image is animating.
		click(demo, 2001, 3700);
		assertTrue(shutterPlayed(demo));
		assertTrue(animated(showing(demo, R.drawable.carmera14_phone_result)));
		assertTrue(animated(find(demo, 3001)));
		click(demo, 3001, 0);
		popup(R.string.carmera_pop_main_text, R.string.carmera_pop_sub_text4, R.id.dialogRightBtn22);
		assertFalse(demo.isStart);
		// The retry stops the result image's animation. After 1200 ms the first image animates
		// again.
		assertFalse(animated(showing(demo, R.drawable.carmera14_phone_result)));
		TestSupport.idle(1200);
		assertTrue(animated(showing(demo, R.drawable.carmerafragment4_01)));
	}

	@Test
	public void chargingDemoCountsToTenMinutesPlaysTheWatchThenWirelessAndItsPopupRetries() throws Exception {
		open(1);
		// Page 1 is the charging demo itself, not a menu, so no sub-fragment is involved.
		AnimationFragment charging = page(1);
		assertTrue(animated(find(charging, 2000)));
		click(charging, 2000, 3900);
		TextView clock = null;
		for (View v : views(charging.getView()))
			if (clock == null && v instanceof TextView && !(v instanceof Button)) clock = (TextView) v;
		// The lambdas below need an effectively final reference, so the found view is copied here.
		final TextView time = clock;
		View guide = find(charging, 3000);
		await(() -> animated(guide));
		// Once guide 3000 animates, the count has ended and the clock shows ten minutes.
		assertEquals("10'00\"", time.getText().toString());

		click(charging, 3000, 1100);
		AnimationDrawable watch = null;
		for (View v : views(charging.getView()))
			if (v.getBackground() instanceof AnimationDrawable) watch = (AnimationDrawable) v.getBackground();
		assertTrue(watch.isRunning());
		// The 13300 ms wait lets the watch part play until guide 3001 appears.
		TestSupport.idle(13300);
		assertTrue(animated(find(charging, 3001)));

		// Guide 3001 starts the wireless part. Its end is marked by view 5000 animating.
		click(charging, 3001, 6000);
		View end = find(charging, 5000);
		await(() -> animated(end));
		end.performClick();
		// This popup uses the dialogBottom button row, not dialogBottom2.
		assertEquals(View.VISIBLE, TestSupport.find(act, R.id.dialogBottom).getVisibility());
		assertEquals(View.GONE, TestSupport.find(act, R.id.dialogBottom2).getVisibility());
		popup(R.string.carmera_pop_main_text2, R.string.carmera_pop_sub_text21, R.id.dialogRightBtn);
		assertFalse(charging.isStart);
		assertFalse(watch.isRunning());
		// The retry stops the watch and resets the clock to zero. 300 ms later the start guide
		// animates again.
		assertEquals("00'00\"", time.getText().toString());
		TestSupport.idle(300);
		assertTrue(animated(find(charging, 2000)));
	}

	@Test
	public void displayColoursDemoEndsInItsPopupWhoseMenuGoesBack() {
		open(3);
		// Menu id 100 on page 3 opens CarmeraFragment30.
		click(page(3), 100, 1200);
		AnimationFragment demo = demo(3);
		assertTrue(demo instanceof CarmeraFragment30);
		// 6000 ms after the start tap, the display image and guide 2000 are both animating.
		click(demo, 2001, 6000);
		assertTrue(demo.isStart);
		assertTrue(animated(showing(demo, R.drawable.bv_amoled)));
		assertTrue(animated(find(demo, 2000)));
		click(demo, 2000, 0);
		popup(R.string.carmera_display_pop_main_text, R.string.carmera_display_pop_sub_text1, R.id.dialogRightBtn2);
		// Right button 2 pops the demo and hides the menu's subRoot again.
		assertEquals(0, page(3).getChildFragmentManager().getBackStackEntryCount());
		assertEquals(View.INVISIBLE, page(3).getView().findViewById(R.id.subRoot).getVisibility());
	}

	@Test
	public void dayNightDemoSpreadsThePhonesSwitchesTabsAndRetrySlidesThemAgain() {
		open(3);
		click(page(3), 200, 1200);
		AnimationFragment demo = demo(3);
		assertTrue(demo instanceof CarmeraFragment31);
		View day = find(demo, 2001);
		View night = find(demo, 2002);
		View phone = showing(demo, R.drawable.carmera31_phone2);
		View phone2 = showing(demo, R.drawable.carmera31_phone21);
		// The start tap spreads the two phones: the first moves up (negative translationY) and the
		// second moves down.
		click(demo, 2000, 3000);
		assertTrue(phone.getTranslationY() < 0);
		assertTrue(phone2.getTranslationY() > 0);

		// The night tab 2002 swaps both tab backgrounds, checked through the resource each was
		// created from, and raises the night phone.
		click(demo, 2002, 3000);
		assertEquals(R.drawable.carmera31_tab_dayoff, shadowOf(day.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.carmera31_tab_nighton, shadowOf(night.getBackground()).getCreatedFromResId());
		assertTrue(showing(demo, R.drawable.carmera31_phone3).getTranslationY() < 0);
		click(demo, 2001, 3000);
		assertEquals(R.drawable.carmera31_tab_dayon, shadowOf(day.getBackground()).getCreatedFromResId());
		assertTrue(phone.getTranslationY() < 0);

		// View 2005 opens the popup straight away.
		click(demo, 2005, 0);
		popup(R.string.carmera_display_pop_main_text, R.string.carmera_display_pop_sub_text2, R.id.dialogRightBtn22);
		// The retry sets the phone back to its start position.
		assertEquals(0f, phone.getTranslationY(), 0f);
		TestSupport.idle(1200);
		// After the restart tap the phone is still unmoved at 1700 ms but has risen by 3000 ms, so
		// the slide begins between those two times.
		click(demo, 2000, 1700);
		assertEquals(0f, phone.getTranslationY(), 0f);
		TestSupport.idle(1300);
		assertTrue(phone.getTranslationY() < 0);
	}
}
