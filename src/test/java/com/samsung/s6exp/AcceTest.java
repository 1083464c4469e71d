/*
 * Robolectric tests for the accessories section, driving AcceActivity with an optional "position"
 * extra and AcceResultActivity with a "resulttype" extra. Helpers find fragments by class,
 * inner-pager items by their "page" argument, and views by background resource or by text. They
 * also simulate drags and a full quiz run. The tests check which page is current, the tint on the
 * navigation dots, entry animations and the dialog buttons, and they recompute the quiz result
 * table. Each step waits through TestSupport.idle before asserting, so every assert reads the
 * state left after that wait.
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
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.samsung.s6exp.de.AcceActivity;
import com.samsung.s6exp.de.AcceResultActivity;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.fragment.AcceFragment1;
import com.samsung.s6exp.fragment.AcceFragment2;
import com.samsung.s6exp.fragment.AcceFragment2Item;
import com.samsung.s6exp.fragment.AcceFragment3;
import com.samsung.s6exp.fragment.AcceFragment3Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The accessories section: its pages, the catalogue, the quiz and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AcceTest {

	/**
	 * Adds the extra only when position is non-null, so open(null) tests the page the screen picks
	 * by itself; idles 1500 ms before handing back the controller.
	 */
	private static ActivityController<AcceActivity> open(Integer position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceActivity.class);
		if (position != null) intent.putExtra("position", position);
		ActivityController<AcceActivity> controller = TestSupport.launch(AcceActivity.class, intent);
		TestSupport.idle(1500);
		return controller;
	}

	/**
	 * The intent is used as given, so callers can build one with a chosen resulttype or pass the
	 * one the quiz started; idles 1000 ms before returning.
	 */
	private static ActivityController<AcceResultActivity> result(Intent intent) {
		ActivityController<AcceResultActivity> controller = TestSupport.launch(AcceResultActivity.class, intent);
		TestSupport.idle(1000);
		return controller;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T page(AcceActivity activity, Class<T> type) {
		// Returns the first fragment of that class among the activity's own fragments, or null if
		// there is none; child fragments of pages are not searched here.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
		return null;
	}

	/** The fragment of the inner pager that shows page p. */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T item(Fragment parent, Class<T> type, int p) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			// Only added fragments count, and the first one whose "page" argument equals p wins,
			// so a fragment left in the manager but no longer added is skipped.
			if (type.isInstance(f) && f.isAdded() && f.getArguments().getInt("page") == p) return (T) f;
		}
		return null;
	}

	private static int res(View view) {
		// The resource id Robolectric recorded when the background was created; callers that may
		// meet a view without a background check for null first, as withRes does.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Searches direct children only, in child order, so the index in the list matches the
	 * on-screen order (dots.get(0) is the first dot).
	 */
	private static List<View> withRes(ViewGroup group, int resId) {
		List<View> found = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getBackground() != null && res(child) == resId) found.add(child);
		}
		return found;
	}

	private static TextView withText(View root, String text) {
		// Depth-first and the first match wins; contentEquals compares by characters, so a
		// TextView whose text is not a String still matches.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * A dot is lit when its background filter equals a MULTIPLY filter of #e45092; the comparison
	 * goes through PorterDuffColorFilter equality, which compares colour and mode.
	 */
	private static boolean lit(View dot) {
		return new PorterDuffColorFilter(Color.parseColor("#e45092"), PorterDuff.Mode.MULTIPLY)
				.equals(dot.getBackground().getColorFilter());
	}

	/** A finger moved from (x0, y0) to (x1, y1) in 100 ms and lifted after holdMs more of the wall clock. */
	private static void drag(View view, float x0, float y0, float x1, float y1, long holdMs) {
		// The 100 ms move is fixed, so holdMs alone decides the speed at release: 0 gives a flick,
		// and 300 gives a slow drag over the same path.
		TestSupport.drag(view, x0, y0, x1, y1, 100, holdMs);
		TestSupport.idle(1500);
	}

	private static void swipeUp(View view, boolean up) {
		// With up set, the finger goes from 80% to 20% of the height at the horizontal centre, and
		// without it the other way; for a 1000 px view that is 800 to 200.
		float h = view.getHeight();
		drag(view, view.getWidth() / 2f, h * (up ? 0.8f : 0.2f), view.getWidth() / 2f, h * (up ? 0.2f : 0.8f), 0);
	}

	/** Answers each question with the given row (the checkbox, its label or the touch area) and goes on. */
	private static void answer(AcceFragment3 quiz, int... rows) {
		// Indexed by question, so question p's chosen box must show checkbox_on(p+1) and the two
		// others checkbox_off.
		int[] ticks = { R.drawable.checkbox_on1, R.drawable.checkbox_on2, R.drawable.checkbox_on3 };
		for (int p = 0; p < rows.length; p++) {
			View question = item(quiz, AcceFragment3Question.class, p).getView();
			// In each question, id 100 is the next button; it must stay GONE until an answer is
			// picked.
			View next = TestSupport.find(question, 100);
			assertEquals(View.GONE, next.getVisibility());
			// The id is 1000 plus 100 times the row, plus p % 3 to choose which of the row's three
			// views is tapped. Question 0 taps the checkbox, question 1 the label and question 2
			// the touch area; row 1 on question 2 gives id 1102.
			TestSupport.find(question, 1000 + 100 * rows[p] + p % 3).performClick();
			assertEquals(View.VISIBLE, next.getVisibility());
			for (int k = 0; k < 3; k++) {
				assertEquals(k == rows[p] ? ticks[p] : R.drawable.checkbox_off, res(TestSupport.find(question, 1000 + 100 * k)));
			}
			next.performClick();
			TestSupport.idle(1000);
			// After the third question the pager stays on its last index, 2, because the result
			// screen opens instead.
			assertEquals(Math.min(p + 1, 2), quiz.viewPager.getCurrentItem());
		}
	}

	/** Back on the result screen, then a button of its popup. */
	private static void popup(ActivityController<AcceResultActivity> result, int button) {
		// Back on the result screen brings up its popup; the chosen button must finish the screen.
		result.get().onBackPressed();
		TestSupport.find(result.get(), button).performClick();
		assertTrue(result.get().isFinishing());
	}

	@Test
	public void positionOpensItsPageAndVerticalPagingMovesDotAndAnimations() {
		AcceActivity acce = open(1).get();
		AcceFragment3 quiz = page(acce, AcceFragment3.class);
		// The dots are the scale view's direct children with the navi_off background; a tint, not
		// a change of picture, marks the current page.
		List<View> dots = withRes((ViewGroup) TestSupport.find(acce, R.id.scaleView), R.drawable.navi_off);
		assertEquals(1, acce.mViewPager.getCurrentItem());
		// Position 1 lights only the middle dot; comparing the lists checks all three dots at
		// once.
		assertEquals(Arrays.asList(false, true, false), Arrays.asList(lit(dots.get(0)), lit(dots.get(1)), lit(dots.get(2))));

		// On this vertical pager an upward swipe turns to the next page.
		swipeUp(acce.mViewPager, true);
		assertEquals(2, acce.mViewPager.getCurrentItem());
		assertTrue(lit(dots.get(2)) && !lit(dots.get(1)));
		// the quiz slides in when its page is reached ...
		assertNotNull(quiz.viewPager.getAnimation());

		// ... and is reset when the page is left
		swipeUp(acce.mViewPager, false);
		assertEquals(1, acce.mViewPager.getCurrentItem());
		assertTrue(lit(dots.get(1)) && !lit(dots.get(2)));
		assertNull(quiz.viewPager.getAnimation());
		assertEquals(View.INVISIBLE, quiz.viewPager.getVisibility());
	}

	@Test
	public void firstPageClosesOnFlickOrBackAndOtherPagesAskFirst() {
		// without the extra the first page opens; a slow drag down doesn't close it, a flick does
		AcceActivity first = open(null).get();
		assertEquals(0, first.mViewPager.getCurrentItem());
		// Both drags cover the same 300 px downward path; only the 300 ms hold makes the first one
		// too slow to close the screen.
		drag(first.mViewPager, 100, 100, 100, 400, 300);
		assertFalse(first.isFinishing());
		drag(first.mViewPager, 100, 100, 100, 400, 0);
		assertTrue(first.isFinishing());

		AcceActivity acce = open(2).get();
		AcceFragment3 quiz = page(acce, AcceFragment3.class);
		acce.onBackPressed();
		// On a later page, back opens a dialog with three buttons: home, menu and retry.
		assertEquals(acce.getString(R.string.home), ((TextView) TestSupport.find(acce, R.id.dialogLeftBtn2)).getText());
		assertEquals(acce.getString(R.string.menu), ((TextView) TestSupport.find(acce, R.id.dialogRightBtn2)).getText());
		assertEquals(acce.getString(R.string.retry), ((TextView) TestSupport.find(acce, R.id.dialogRightBtn22)).getText());
		// retry plays the page again
		TestSupport.find(acce, R.id.dialogRightBtn22).performClick();
		// Retry closes the dialog at once and clears the quiz animation; the animation comes back
		// after 500 ms.
		assertNull(TestSupport.find(acce, R.id.customDialog));
		assertNull(quiz.viewPager.getAnimation());
		TestSupport.idle(500);
		assertNotNull(quiz.viewPager.getAnimation());
		// menu turns to the first page, where back closes the screen
		TestSupport.find(TestSupport.find(acce, R.id.scaleView), 1001).performClick();
		TestSupport.find(acce, R.id.dialogRightBtn2).performClick();
		TestSupport.idle(1500);
		assertEquals(0, acce.mViewPager.getCurrentItem());
		acce.onBackPressed();
		assertTrue(acce.isFinishing());

		// home closes the screen from the catalogue
		AcceActivity catalogue = open(1).get();
		catalogue.onBackPressed();
		TestSupport.find(catalogue, R.id.dialogLeftBtn2).performClick();
		assertTrue(catalogue.isFinishing());
	}

	@Test
	public void firstPageRollsItsLanesAndTurnsToCatalogueOrQuiz() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceActivity.class).putExtra("position", 0);
		AcceActivity acce = TestSupport.launch(AcceActivity.class, intent).get();
		View page = page(acce, AcceFragment1.class).getView();
		// The second child of container1 is the lane whose pictures are sampled.
		View lane = ((ViewGroup) page.findViewById(R.id.container1)).getChildAt(1);
		List<Integer> shown = new ArrayList<>();
		// Samples every 100 ms, up to 12 s, recording the picture only when it differs from the
		// last one recorded, until three are collected; the lane must cycle 11, 12, 13 in that
		// order.
		for (int t = 0; t < 120 && shown.size() < 3; t++) {
			if (shown.isEmpty() || shown.get(shown.size() - 1) != res(lane)) shown.add(res(lane));
			TestSupport.idle(100);
		}
		assertEquals(Arrays.asList(R.drawable.acce1_view11, R.drawable.acce1_view12, R.drawable.acce1_view13), shown);

		// power: the covers rise, then the catalogue opens on power; the lanes start over
		TestSupport.find(page, 2002).performClick();
		TestSupport.idle(2500);
		assertEquals(1, acce.mViewPager.getCurrentItem());
		View catalogue = page(acce, AcceFragment2.class).getView();
		// Id 5000 in the catalogue is the category header, whose text names the open category.
		assertEquals(acce.getString(R.string.power), ((TextView) TestSupport.find(catalogue, 5000)).getText());
		assertNotNull(withText(catalogue, acce.getString(R.string.acce_product_name8)));
		// Leaving the first page resets the lane to its first picture.
		assertEquals(R.drawable.acce1_view11, res(lane));

		swipeUp(acce.mViewPager, false);
		assertEquals(0, acce.mViewPager.getCurrentItem());
		TestSupport.find(page, 1000).performClick();
		TestSupport.idle(1500);
		assertEquals(2, acce.mViewPager.getCurrentItem());
	}

	@Test
	public void catalogueSwitchesCategoryBrowsesModelsAndColours() {
		AcceActivity acce = open(1).get();
		AcceFragment2 catalogue = page(acce, AcceFragment2.class);
		View root = catalogue.getView();
		// 5000 is the header and 1500 and 1501 are the left and right arrows; an alpha of 0.4
		// marks an arrow that is dimmed.
		TextView header = (TextView) TestSupport.find(root, 5000);
		View left = TestSupport.find(root, 1500);
		View right = TestSupport.find(root, 1501);

		// the menu opens and closes on the header, and back closes it too
		header.performClick();
		TestSupport.idle(600);
		assertEquals(View.VISIBLE, catalogue.cateContainer.getVisibility());
		acce.onBackPressed();
		TestSupport.idle(600);
		assertEquals(View.GONE, catalogue.cateContainer.getVisibility());
		assertNull(TestSupport.find(acce, R.id.customDialog));

		header.performClick();
		TestSupport.idle(600);
		root.findViewById(R.id.cate3).performClick();
		TestSupport.idle(600);
		assertEquals(View.GONE, catalogue.cateContainer.getVisibility());
		assertEquals(acce.getString(R.string.audio), header.getText());
		AutoResizeTextView title = null;
		// Takes the last AutoResizeTextView among the root's direct children as the product title.
		for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			if (((ViewGroup) root).getChildAt(i) instanceof AutoResizeTextView) title = (AutoResizeTextView) ((ViewGroup) root).getChildAt(i);
		}
		assertEquals(acce.getString(R.string.acce_product_name11), title.getText());
		assertEquals(0.4f, left.getAlpha(), 0.01f);
		assertEquals(1f, right.getAlpha(), 0.01f);

		// the arrows browse to the last product, where the right one dims
		right.performClick();
		TestSupport.idle(1000);
		right.performClick();
		TestSupport.idle(1000);
		assertEquals(acce.getString(R.string.acce_product_name13), title.getText());
		assertEquals(1f, left.getAlpha(), 0.01f);
		assertEquals(0.4f, right.getAlpha(), 0.01f);
		assertEquals(R.drawable.audio3, res(((ViewGroup) item(catalogue, AcceFragment2Item.class, 2).getView()).getChildAt(0)));

		// the first case has a flat and an edge model; edge shows its own colours
		header.performClick();
		TestSupport.idle(600);
		root.findViewById(R.id.cate1).performClick();
		TestSupport.idle(1000);
		View image = ((ViewGroup) item(catalogue, AcceFragment2Item.class, 0).getView()).getChildAt(0);
		assertEquals(R.drawable.case1_flat_front_silver, res(image));
		// 4000 is the edge model button and 3000 the flat one; the selected one gets its own
		// picture and the other shows btn_galaxy_off.
		TestSupport.find(root, 4000).performClick();
		TestSupport.idle(1000);
		assertEquals(R.drawable.case1_edge_front_silver, res(image));
		assertEquals(R.drawable.btn_galaxy_off, res(TestSupport.find(root, 3000)));
		assertEquals(R.drawable.btn_galaxy_edge, res(TestSupport.find(root, 4000)));
		// Id 100003 is a colour choice; after it the image turns green and colour name 7 is
		// visible.
		TestSupport.find(root, 100003).performClick();
		TestSupport.idle(1000);
		assertEquals(R.drawable.case1_edge_front_green, res(image));
		assertEquals(View.VISIBLE, withText(root, acce.getString(R.string.catalog_ball_color_name7)).getVisibility());
		TestSupport.find(root, 3000).performClick();
		TestSupport.idle(1000);
		assertEquals(R.drawable.case1_flat_front_silver, res(image));
		assertEquals(R.drawable.btn_galaxy, res(TestSupport.find(root, 3000)));
	}

	@Test
	public void quizTakesAnAnswerPerQuestionAndOpensItsResult() {
		AcceActivity acce = open(2).get();
		AcceFragment3 quiz = page(acce, AcceFragment3.class);
		// Answers 1, 0, 2 give table row 1 × 3 + 0 = 3 and column 2, so table[3][2] = 1, the
		// resulttype expected below.
		answer(quiz, 1, 0, 2);
		Intent started = TestSupport.nextStarted();
		assertEquals(AcceResultActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("resulttype", -1));
	}

	@Test
	public void quizResultFollowsTheTableAndDefaultsToFashion() {
		AcceActivity acce = open(2).get();
		AcceFragment3 quiz = page(acce, AcceFragment3.class);
		AcceFragment3Question question = item(quiz, AcceFragment3Question.class, 2);
		// rows: Q1,Q2 = 00, 01, 02, 10, ...; columns: Q3 = 0, 1, 2
		int[][] table = { { 0, 0, 0 }, { 2, 1, 2 }, { 1, 2, 1 }, { 3, 3, 1 }, { 2, 2, 2 }, { 1, 1, 1 }, { 0, 3, 3 },
				{ 1, 1, 0 }, { 2, 2, 0 } };
		for (int row = 0; row < 9; row++) {
			for (int q3 = 0; q3 < 3; q3++) {
				quiz.qSelectedInfo = new int[] { row / 3, row % 3, q3 };
				assertEquals(Arrays.toString(quiz.qSelectedInfo), table[row][q3], question.questionResult());
			}
		}
		// An unanswered second question (-1) gives 0, which the test's name calls fashion.
		quiz.qSelectedInfo = new int[] { 1, -1, 0 };
		assertEquals(0, question.questionResult());
	}

	@Test
	public void resultShowsItsTypeTogglesTheTextSharesAndAsksOnBack() {
		AcceActivity acce = open(2).get();
		Intent intent = new Intent(acce, AcceResultActivity.class).putExtra("resulttype", 2);
		ActivityController<AcceResultActivity> controller = result(intent);
		AcceResultActivity screen = controller.get();
		ViewGroup scale = (ViewGroup) TestSupport.find(screen, R.id.scaleView);
		ViewGroup bottom = (ViewGroup) TestSupport.find(screen, R.id.bottomScale);
		// resulttype 2 shows pictures numbered one higher, acce_result3 here and share_result3 in
		// the overlay.
		assertEquals(R.drawable.acce_result3, res(scale.getChildAt(0)));
		assertEquals(1, withRes(bottom, R.drawable.acce_result_traveler_tv).size());
		TextView text = withText(bottom, screen.getString(R.string.acce_result_sub_title3));
		assertEquals(Color.parseColor("#77adac"), text.getCurrentTextColor());
		View show = TestSupport.find(bottom, 3000);
		assertEquals(new PorterDuffColorFilter(Color.parseColor("#1fb6b4"), PorterDuff.Mode.MULTIPLY),
				show.getBackground().getColorFilter());
		TextView share = (TextView) TestSupport.find(screen, 1001);
		// Share button 1001 is a direct child of the content view, not of the scale view.
		assertSame(screen.findViewById(android.R.id.content), share.getParent());
		assertEquals(Color.parseColor("#1fb6b4"), share.getCurrentTextColor());
		assertEquals(new PorterDuffColorFilter(Color.parseColor("#7ccecd"), PorterDuff.Mode.MULTIPLY),
				share.getBackground().getColorFilter());

		// the show button and swipes up and down open and close the full text
		float closed = bottom.getY();
		show.performClick();
		TestSupport.idle(1000);
		float opened = bottom.getY();
		assertTrue(opened < closed);
		show.performClick();
		TestSupport.idle(1000);
		assertEquals(closed, bottom.getY(), 1);
		swipeUp(scale, true);
		assertEquals(opened, bottom.getY(), 1);
		swipeUp(scale, false);
		assertEquals(closed, bottom.getY(), 1);

		// both share buttons open the overlay with the result's picture; back closes it
		for (int id : new int[] { 1001, 1000 }) {
			TestSupport.find(screen, id).performClick();
			TestSupport.idle(500);
			ViewGroup overlay = (ViewGroup) TestSupport.find(screen, R.id.shareDialogRoot);
			assertEquals(1, withRes(overlay, R.drawable.share_result3).size());
			screen.onBackPressed();
			assertNull(TestSupport.find(screen, R.id.shareDialogRoot));
		}

		// the back button asks; home closes every screen after the first
		TestSupport.find(screen, 2000).performClick();
		assertNotNull(TestSupport.find(screen, R.id.customDialog));
		TestSupport.find(screen, R.id.dialogLeftBtn2).performClick();
		assertTrue(screen.isFinishing());
		// Home finishes only the result screen; the accessories screen under it stays.
		assertFalse(acce.isFinishing());

		// the logo does the same
		AcceResultActivity again = result(intent).get();
		withRes((ViewGroup) TestSupport.find(again, R.id.scaleView), R.drawable.sub_logo).get(0).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void menuAndRetryFromTheResultStartTheQuizOver() {
		ActivityController<AcceActivity> controller = open(2);
		AcceActivity acce = controller.get();
		AcceFragment3 quiz = page(acce, AcceFragment3.class);

		// Two passes, menu then retry, each answering 1, 1, 1 anew, so the quiz must reset between
		// passes.
		for (int button : new int[] { R.id.dialogRightBtn2, R.id.dialogRightBtn22 }) {
			answer(quiz, 1, 1, 1);
			ActivityController<AcceResultActivity> result = result(TestSupport.nextStarted());
			// The quiz screen is paused and stopped while the result is shown, then restarted and
			// resumed, as it would be when covered by another screen.
			controller.pause().stop();
			popup(result, button);
			result.pause().stop().destroy();
			controller.restart().resume();
			TestSupport.idle(1500);

			// menu turns to the first page and the quiz button comes back; retry stays
			if (button == R.id.dialogRightBtn2) {
				assertEquals(0, acce.mViewPager.getCurrentItem());
				TestSupport.find(page(acce, AcceFragment1.class).getView(), 1000).performClick();
				TestSupport.idle(1500);
			}
			assertEquals(2, acce.mViewPager.getCurrentItem());
			assertNotNull(quiz.viewPager.getAnimation());
			assertEquals(0, quiz.viewPager.getCurrentItem());
			// The answers are reset to -1 for each question.
			assertEquals("[-1, -1, -1]", Arrays.toString(quiz.qSelectedInfo));
			// the first question takes no swipe before it is answered
			drag(quiz.viewPager, quiz.viewPager.getWidth() * 0.9f, 100, quiz.viewPager.getWidth() * 0.1f, 100, 0);
			assertEquals(0, quiz.viewPager.getCurrentItem());
		}
	}
}
