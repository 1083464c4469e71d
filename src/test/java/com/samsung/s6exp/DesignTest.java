/*
 * Robolectric tests for the design section activity and the story activity it starts. open and
 * story launch each activity with a "position" or "idx" extra. page finds a pager fragment by its
 * class among the support manager's fragments, not by its pager position. The drag helpers stroke
 * the decor view with timed touch moves. Assertions read view animations, dot colour filters,
 * pixels of the phone's animation frames, scroll offsets and rotation.
 */
package com.samsung.s6exp;

import static com.samsung.s6exp.TestSupport.find;
import static com.samsung.s6exp.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.customview.ArcTranslateAnimation;
import com.samsung.s6exp.de.DesignActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.de.StoryActivity;
import com.samsung.s6exp.fragment.DesignFragment1;
import com.samsung.s6exp.fragment.DesignFragment2;
import com.samsung.s6exp.fragment.DesignFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The design section: its pages, colour picker, spinning phone, story cards and stories. */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {

	private static DesignActivity open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignActivity.class);
		return TestSupport.launch(DesignActivity.class, intent.putExtra("position", position)).get();
	}

	private static StoryActivity story(int idx) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class);
		return TestSupport.launch(StoryActivity.class, intent.putExtra("idx", idx)).get();
	}

	/**
	 * Returns the view of the first added fragment of that class. It throws an AssertionError
	 * naming the class when none exists yet.
	 */
	private static ViewGroup page(DesignActivity a, Class<? extends Fragment> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return (ViewGroup) f.getView();
		}
		throw new AssertionError(type);
	}

	/** A finger on the window from (x0, y0) to (x1, y1) in steps * 10 ms, then lifted. */
	private static void drag(Activity a, float x0, float y0, float x1, float y1, int steps) {
		// The stroke lasts steps × 10 ms. For example, steps 6 gives 60 ms.
		TestSupport.drag(a.getWindow().getDecorView(), x0, y0, x1, y1, steps * 10);
	}

	private static void swipeUp(DesignActivity a) {
		// Moves 300 px up in 60 ms, then the 1500 ms idle lets the page turn settle.
		drag(a, 160, 400, 160, 100, 6);
		idle(1500);
	}

	private static void assertLitDot(DesignActivity a, int lit) {
		// The dots are the last three children of the second child of the pager's parent.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) a.mViewPager.getParent()).getChildAt(1);
		int[] colours = { 0xff00ebe8, 0xff525fca, 0xff3e9bb8 };
		for (int i = 0; i < 3; i++) {
			View dot = overlay.getChildAt(overlay.getChildCount() - 3 + i);
			// The lit dot is tinted with its page's colour and the others with white, all with
			// MULTIPLY. For example, with lit 1, dot 1 expects 0xff525fca and dots 0 and 2 expect
			// white.
			int colour = i == lit ? colours[i] : Color.WHITE;
			assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY), dot.getBackground().getColorFilter());
		}
	}

	private static int pixel(Drawable d, int x, int y) {
		// Only works on bitmap frames. Any other drawable fails with a ClassCastException.
		return ((BitmapDrawable) d).getBitmap().getPixel(x, y);
	}

	/** The phone's 22 frames: the model (edge frames are rounded) and colour of the first. */
	private static String phone(View phoneView) {
		AnimationDrawable frames = (AnimationDrawable) phoneView.getBackground();
		assertEquals(22, frames.getNumberOfFrames());
		Drawable first = frames.getFrame(0);
		// A fully transparent top-left pixel marks a rounded corner. The second pixel has its
		// alpha masked off, so it prints as six hex digits, such as "flat #f4f4f4".
		String model = Color.alpha(pixel(first, 0, 0)) == 0 ? "edge" : "flat";
		return String.format("%s #%06x", model, pixel(first, 160, 20) & 0xffffff);
	}

	private static int shownFrame(View phoneView) {
		AnimationDrawable frames = (AnimationDrawable) phoneView.getBackground();
		// Matches by identity against the frame currently drawn. Returns -1 if none matches.
		for (int i = 0; i < frames.getNumberOfFrames(); i++) if (frames.getFrame(i) == frames.getCurrent()) return i;
		return -1;
	}

	@Test
	public void pagesLightTheirDotStartTheirAnimationAndBackOffersThePopup() {
		DesignActivity a = open(1);
		idle(1200);
		assertEquals(1, a.mViewPager.getCurrentItem());
		assertLitDot(a, 1);
		// The ball on page 1 and the card on page 2 show which page is running its animations.
		View ball = find(page(a, DesignFragment2.class), 100);
		View card = find(page(a, DesignFragment3.class), R.id.container1);
		assertNotNull(ball.getAnimation());
		assertNull(card.getAnimation());

		// Turning to page 2 starts the card and clears the ball's animation.
		swipeUp(a);
		assertEquals(2, a.mViewPager.getCurrentItem());
		assertLitDot(a, 2);
		assertNotNull(card.getAnimation());
		assertNull(ball.getAnimation());

		// back on page 2: retry replays the page
		a.onBackPressed();
		assertEquals(a.getString(R.string.design_pop_sub2), ((TextView) a.findViewById(R.id.content)).getText().toString());
		// Letting the card's animation end first means that a not-ended animation after retry can
		// only come from the replay.
		idle(1000);
		assertTrue(card.getAnimation().hasEnded());
		a.findViewById(R.id.dialogRightBtn22).performClick();
		idle(200);
		assertNull(a.findViewById(R.id.customDialog));
		assertFalse(card.getAnimation().hasEnded());

		// menu goes to page 0, which starts and resets the others
		a.onBackPressed();
		// Right button 2 in this popup turns the pager to page 0.
		a.findViewById(R.id.dialogRightBtn2).performClick();
		idle(1500);
		assertEquals(0, a.mViewPager.getCurrentItem());
		assertLitDot(a, 0);
		assertNotNull(page(a, DesignFragment1.class).getChildAt(0).getAnimation());
		assertNull(card.getAnimation());

		// a quick drag down on page 0 closes the screen
		drag(a, 160, 150, 160, 400, 4);
		idle(100);
		assertTrue(a.isFinishing());

		// home in the popup of page 2 closes the screen too
		DesignActivity b = open(2);
		idle(1200);
		// View 1001 opens the popup on page 2. Its left button 2 finishes the activity.
		find(b, 1001).performClick();
		b.findViewById(R.id.dialogLeftBtn2).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void introRisesInOverItsBackgroundAndExperienceTurnsToPage1() {
		DesignActivity a = open(0);
		idle(3500);
		ViewGroup intro = page(a, DesignFragment1.class);
		// Samples the intro page's background bitmap.
		assertEquals(0xffe1e8ee, pixel(intro.getBackground(), 10, 10));
		for (int i = 0; i < 4; i++) {
			Animation rise = intro.getChildAt(i).getAnimation();
			// Each of the first four children has finished its rise. fillAfter keeps each one at
			// its end position.
			assertTrue(rise.hasEnded() && rise.getFillAfter());
		}
		// View 2001 turns to page 1, where ball 103 starts animating.
		find(intro, 2001).performClick();
		idle(1200);
		assertEquals(1, a.mViewPager.getCurrentItem());
		assertNotNull(find(page(a, DesignFragment2.class), 103).getAnimation());
	}

	@Test
	public void coloursAndModelsRebuildThePhoneAndADragSpinsIt() throws Exception {
		DesignActivity a = open(1);
		idle(5000);
		// the turn's end is reported from a timer thread, after real time
		Thread.sleep(2100);
		idle(100);
		// The children are read by fixed index: 1 is the colour name, 8 the pointer, 9 the phone,
		// 10 the clone shown while switching model, and 11 the arrow.
		AbsoluteScaleView root = (AbsoluteScaleView) page(a, DesignFragment2.class);
		TextView label = (TextView) root.getChildAt(1);
		View pointer = root.getChildAt(8);
		View phone = root.getChildAt(9);
		View clone = root.getChildAt(10);
		for (int id = 100; id <= 103; id++) {
			AnimationSet flight = (AnimationSet) find(root, id).getAnimation();
			// Each ball's set starts with an arc move, and all of them have ended after the waits
			// above.
			assertTrue(flight.getAnimations().get(0) instanceof ArcTranslateAnimation);
			assertTrue(flight.hasEnded());
		}
		assertNotNull(root.getChildAt(11).getAnimation());
		assertEquals("flat #f4f4f4", phone(phone));

		// Saved so the test can check that a colour change keeps the phone turned where it was.
		int frame = shownFrame(phone);
		find(root, 101).performClick();
		idle(600);
		assertEquals("Black Sapphire", label.getText().toString());
		// The pointer's x must match the x that transPosition gives for the design point (298,
		// 964), to within 1 px.
		assertEquals(root.transPosition(298, 964)[0], pointer.getX(), 1);
		assertEquals("flat #1c1c1c", phone(phone));
		assertEquals(frame, shownFrame(phone));

		// edge slides in; its fourth colour is green, which turns blue again on flat
		find(root, 10001).performClick();
		idle(100);
		assertEquals(View.VISIBLE, clone.getVisibility());
		assertNotNull(phone.getAnimation());
		idle(400);
		assertEquals(View.INVISIBLE, clone.getVisibility());
		assertEquals("edge #1c1c1c", phone(phone));
		find(root, 103).performClick();
		idle(600);
		assertEquals("Green Emerald", label.getText().toString());
		assertEquals("edge #2e7d4f", phone(phone));
		// View 10000 goes back to flat. The green colour becomes "Blue Topaz" and the phone
		// restarts at frame 0.
		find(root, 10000).performClick();
		idle(500);
		assertEquals("Blue Topaz", label.getText().toString());
		assertEquals("flat #2f5d9e", phone(phone));
		assertEquals(0, shownFrame(phone));

		// a finger moving left turns one frame back per 50 px, round past the first frame
		drag(a, 300, 250, 180, 250, 2);
		idle(100);
		// From frame 0, a 120 px move left steps two frames back round the 22 frames: 0 → 21 → 20.
		assertEquals(20, shownFrame(phone));
		drag(a, 20, 250, 200, 250, 3);
		idle(100);
		// A 180 px move right steps three frames forward: 20 + 3 = 23, which wraps to frame 1. The
		// pager stays on page 1 throughout.
		assertEquals(1, shownFrame(phone));
		assertEquals(1, a.mViewPager.getCurrentItem());
	}

	@Test
	public void storyCardsDropInScrollHandOverAndFlipOpenTheirStory() {
		DesignActivity a = open(2);
		idle(3000);
		ViewGroup list = page(a, DesignFragment3.class);
		View card4 = find(list, R.id.container4);
		// After 3000 ms the fourth card's drop-in has ended.
		assertTrue(card4.getAnimation().hasEnded());

		// the list scrolls up; back at its top a drag down turns to page 1
		drag(a, 160, 400, 160, 200, 5);
		idle(500);
		assertTrue(list.getScrollY() > 0);
		assertEquals(2, a.mViewPager.getCurrentItem());
		// The first downward drag only scrolls the list back to 0. The second, made with the list
		// already at its top, turns to page 1.
		drag(a, 160, 100, 160, 400, 5);
		idle(500);
		assertEquals(0, list.getScrollY());
		assertEquals(2, a.mViewPager.getCurrentItem());
		drag(a, 160, 100, 160, 400, 5);
		idle(1500);
		assertEquals(1, a.mViewPager.getCurrentItem());

		swipeUp(a);
		assertEquals(2, a.mViewPager.getCurrentItem());
		// Clicking view 4000 scrolls the list at once. 600 ms later card 4 has flipped 180° and
		// StoryActivity has started with idx 3.
		find(list, 4000).performClick();
		assertTrue(list.getScrollY() > 0);
		idle(600);
		assertEquals(180f, card4.getRotationY(), 0.1f);
		Intent started = TestSupport.nextStarted();
		assertEquals(StoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("idx", -1));
	}

	@Test
	public void storyZoomsInShowsItsDetailAndCloses() {
		DesignActivity first = open(2);
		StoryActivity s = story(2);
		idle(50);
		// At 50 ms the close view is still GONE. It becomes visible once the zoom has reached
		// scale 1 and alpha 1.
		View close = find(s, 10000);
		assertEquals(View.GONE, close.getVisibility());
		idle(1500);
		View scale = s.findViewById(R.id.scaleView);
		ViewGroup scroll = (ViewGroup) s.findViewById(R.id.scrollView);
		assertEquals(1f, scale.getScaleX(), 0.001f);
		assertEquals(1f, scale.getAlpha(), 0.001f);
		assertTrue(((ViewGroup) scale).getChildAt(1).getAnimation().hasEnded());
		assertEquals(View.VISIBLE, close.getVisibility());
		// the content is centred: the scroll view is its width and shows all of it
		View content = ((ViewGroup) scale).getChildAt(0);
		assertEquals(content.getWidth(), scroll.getWidth(), 2);
		assertEquals(0, content.getLeft(), 1);
		assertEquals(s.findViewById(R.id.root).getWidth() - scroll.getRight(), scroll.getLeft(), 1);
		close.performClick();
		assertTrue(s.isFinishing());

		StoryActivity s2 = story(0);
		// Back in a story opens the popup. Both right button 22 and left button 2 finish the story
		// while the design activity behind it stays open.
		s2.onBackPressed();
		s2.findViewById(R.id.dialogRightBtn22).performClick();
		assertTrue(s2.isFinishing());

		StoryActivity s3 = story(1);
		s3.onBackPressed();
		s3.findViewById(R.id.dialogLeftBtn2).performClick();
		assertTrue(s3.isFinishing());
		assertFalse(first.isFinishing());
	}

	@Test
	public void leavingPage1StopsItsPendingTurnAndArrows() throws Exception {
		DesignActivity a = open(1);
		idle(100);
		ViewGroup colours = page(a, DesignFragment2.class);
		View ball = find(colours, 103);
		View phone = colours.getChildAt(9);
		View arrow = colours.getChildAt(11);
		// left once the page has started, before its turn; then again once its turn has started
		for (int turning = 0; turning < 2; turning++) {
			for (int t = 0; t < 200 && (ball.getAnimation() == null
					|| turning == 1 && !((AnimationDrawable) phone.getBackground()).isRunning()); t++) idle(20);
			assertEquals(turning == 1, ((AnimationDrawable) phone.getBackground()).isRunning());
			swipeUp(a);
			idle(2500);
			// the turn's end is reported from a timer thread, after real time
			Thread.sleep(2100);
			idle(100);
			// After leaving, the arrow must have no animation even once the timer has reported the
			// turn's end.
			assertNull(arrow.getAnimation());
			// Turns back to page 1 with animation, ready for the next round.
			a.mViewPager.setCurrentItem(1, true);
		}
	}
}
