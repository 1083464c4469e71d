/*
 * Exercises the custom pagers, AutoResizeTextView and ArcTranslateAnimation in plain activities
 * under Robolectric. show puts a three-page pager into a new activity and records its page-change
 * callbacks in events. The pager tests compare that list as a string after swiping with drag or
 * turning with setCurrentItem. Time passes only through TestSupport.idle, so each expected list
 * depends on how much clock each step lets run. The text and arc tests build their objects
 * directly and read text sizes or the animation matrix at chosen times.
 */
package com.samsung.s6exp.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.samsung.s6exp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules that the pagers, fit texts and the balls' arc rest on. */
@RunWith(RobolectricTestRunner.class)
public class PagerAndTextTest {

	/**
	 * Filled by the listener that show adds. JUnit makes a new instance for each test, so the list
	 * starts empty, and tests clear it between steps.
	 */
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	private <T extends ViewPager> T show(T pager) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager.setId(View.generateViewId());
		// The pages are three plain views. isViewFromObject compares by identity because
		// instantiateItem returns the page view itself.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				events.add("selected " + position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The state index follows ViewPager's constants: 0 is idle, 1 dragging and 2
				// settling.
				events.add(new String[] { "idle", "dragging", "settling" }[state]);
			}
		});
		activity.setContentView(pager);
		// idle(0) still runs one pass: a zero step runs what is already due and draws the windows
		// once.
		TestSupport.idle(0);
		return pager;
	}

	/** A finger from (x0, y0) to (x1, y1) in steps, released there. */
	private void drag(View view, float x0, float y0, float x1, float y1) {
		// A 100 ms swipe in ten moves, then 2 s of clock so that any settle finishes before the
		// checks.
		TestSupport.drag(view, x0, y0, x1, y1, 100);
		TestSupport.idle(2000);
	}

	@Test
	public void verticalPagerPagesUpAndReportsViewPagerStates() {
		ViewPagerVerticalCustomDuration pager = show(new ViewPagerVerticalCustomDuration(
				Robolectric.buildActivity(Activity.class).get(), null));
		int h = pager.getHeight();
		int w = pager.getWidth();

		// a swipe up turns to the next page
		drag(pager, w / 2f, h * 0.8f, w / 2f, h * 0.2f);
		assertEquals(1, pager.getCurrentItem());
		// A full turn reports dragging, settling, the new page and then idle, in that order.
		assertEquals("[dragging, settling, selected 1, idle]", events.toString());
		// the page left behind now lies one page above the screen
		assertEquals(-h, pager.getChildAt(0).getTranslationY(), 1f);

		// a horizontal swipe doesn't page
		events.clear();
		drag(pager, w * 0.9f, h / 2f, w * 0.1f, h / 2f);
		assertEquals(1, pager.getCurrentItem());
		// No callback at all, not even dragging, so the vertical pager never takes up the
		// horizontal drag.
		assertEquals("[]", events.toString());

		// a swipe down past the first page doesn't move it: dragging then idle, no settling
		pager.setCurrentItem(0, false);
		events.clear();
		drag(pager, w / 2f, h * 0.2f, w / 2f, h * 0.8f);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("[dragging, idle]", events.toString());
	}

	@Test
	public void pagingDisabledStopsDragsButNotSetCurrentItem() {
		ViewPagerCustomDuration pager = show(new ViewPagerCustomDuration(
				Robolectric.buildActivity(Activity.class).get(), null));
		int w = pager.getWidth();
		pager.setPagingEnabled(false);
		// While paging is disabled, the drag from 90% to 10% of the width leaves the pager on page
		// 0.
		drag(pager, w * 0.9f, 100, w * 0.1f, 100);
		assertEquals(0, pager.getCurrentItem());

		// A smooth turn asked for in code still works with paging off.
		pager.setCurrentItem(2, true);
		TestSupport.idle(2000);
		assertEquals(2, pager.getCurrentItem());

		pager.setPagingEnabled(true);
		// Once re-enabled, a left-to-right drag turns back one page, from 2 to 1.
		drag(pager, w * 0.1f, 100, w * 0.9f, 100);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void scrollDurationFactorSlowsTheTurn() {
		ViewPagerCustomDuration pager = show(new ViewPagerCustomDuration(
				Robolectric.buildActivity(Activity.class).get(), null));
		pager.setCurrentItem(1, true);
		TestSupport.idle(300);
		// At the default factor, a one-page smooth turn is done within 300 ms.
		assertEquals("[settling, selected 1, idle]", events.toString());

		events.clear();
		pager.setScrollDurationFactor(3);
		pager.setCurrentItem(2, true);
		TestSupport.idle(300);
		// With factor 3 the same one-page turn is still settling at 300 ms, with no idle yet, and
		// it has ended by 800 ms in total.
		assertEquals("[settling, selected 2]", events.toString());
		TestSupport.idle(500);
		assertEquals("[settling, selected 2, idle]", events.toString());
	}

	@Test
	public void fitTextShrinksWhenItsLinesOverflowTheBoxAndRefitsNewText() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		AutoResizeTextView text = new AutoResizeTextView(activity);
		text.setMaxLines(100);
		// setTextSize takes sp and getTextSize gives px, so the checks against 200 hold only where
		// one sp is one pixel.
		text.setTextSize(200);
		text.setEnableSizeCache(false);
		// The box is fixed at 300 by 90 px, so the three lines below at size 200 overflow its
		// height.
		root.addView(text, new FrameLayout.LayoutParams(300, 90));
		text.setText("one line");
		TestSupport.idle(0);
		// the size given is the largest allowed, kept while the text fits
		assertEquals(200, text.getTextSize(), 0.5);

		text.setText("three\nshort\nlines");
		TestSupport.idle(0);
		assertTrue(text.getTextSize() < 200);

		text.setText("one line");
		TestSupport.idle(0);
		// Going back to one line restores 200, because the fit starts from the size given, not
		// from the last shrunk one.
		assertEquals(200, text.getTextSize(), 0.5);
	}

	@Test
	public void arcStartsAtTheOffsetEndsInPlaceAndBows() {
		ArcTranslateAnimation arc = new ArcTranslateAnimation(-300, 0, -80, 0);
		arc.initialize(50, 50, 720, 1280);
		// Values 2 and 5 of the matrix read below are its x and y translation.
		float[] at = new float[9];
		Transformation t = new Transformation();

		arc.setStartTime(0);
		arc.setDuration(1000);
		// At time 0 of a 1000 ms run, the translation is the full start offset (-300, -80).
		arc.getTransformation(0, t);
		t.getMatrix().getValues(at);
		assertEquals(-300, at[2], 0.01);
		assertEquals(-80, at[5], 0.01);

		// Reset to identity so that each reading shows only the transform for that time.
		t.clear();
		// Half way the y translation must be above -30, more than 10 px below the straight line's
		// -40; that gap is the bow.
		arc.getTransformation(500, t);
		t.getMatrix().getValues(at);
		// a straight line would be at (-150, -40) half way
		assertTrue(at[5] > -40 + 10);

		t.clear();
		arc.getTransformation(1000, t);
		t.getMatrix().getValues(at);
		// At the end the view is back in place at (0, 0).
		assertEquals(0, at[2], 0.01);
		assertEquals(0, at[5], 0.01);
	}
}
