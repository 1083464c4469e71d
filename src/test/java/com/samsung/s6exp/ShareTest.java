/*
 * Checks the share overlay that the section screens and the quiz result screen open, and what each
 * of its targets sends. Each test launches a screen through TestSupport, opens the overlay with
 * openShare and clicks a target found by its view id. The tests show the ids as 456 for Facebook,
 * 457 for Twitter and 458 for KakaoTalk. The resulting intent is then read from the queue of
 * started activities with nextStarted. Define.IS_KAKAO_SHARE is static state that decides whether
 * the KakaoTalk target appears, so tests set it before launching and notKorean clears it after
 * each test.
 */
package com.samsung.s6exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.de.AcceActivity;
import com.samsung.s6exp.de.AcceResultActivity;
import com.samsung.s6exp.de.CarmeraActivity;
import com.samsung.s6exp.de.DesignActivity;
import com.samsung.s6exp.de.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The share overlay of the section screens and the quiz result, and the three networks. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Define.IS_KAKAO_SHARE is static, so a true value left by one test would otherwise carry over
	 * into the tests run after it.
	 */
	@After
	public void notKorean() {
		Define.IS_KAKAO_SHARE = false;
	}

	@Test
	public void shareButtonsOpenTheOverlayAndBackdropOrBackCloseIt() {
		// With the flag false, each of the three section screens, opened at position 0, must show
		// the Facebook and Twitter targets and no KakaoTalk one.
		for (Class<? extends Activity> section : new Class[] {CarmeraActivity.class, DesignActivity.class, AcceActivity.class}) {
			Activity screen = TestSupport.launch(section, new Intent().putExtra("position", 0)).get();
			View overlay = openShare(screen, shareButton(screen));
			assertNotNull(TestSupport.find(overlay, 456));
			assertNotNull(TestSupport.find(overlay, 457));
			assertNull(TestSupport.find(overlay, 458));
			// A click on the overlay's root, outside its buttons, closes it: findViewById then
			// gives null because the overlay is no longer among the window's views.
			overlay.performClick();
			assertNull(screen.findViewById(R.id.shareDialogRoot));
			// Reopened so the back key can be checked: it must close the overlay but leave the
			// screen running, as isFinishing stays false.
			openShare(screen, shareButton(screen));
			screen.onBackPressed();
			assertNull(section.getSimpleName(), screen.findViewById(R.id.shareDialogRoot));
			assertFalse(screen.isFinishing());
		}

		Define.IS_KAKAO_SHARE = true; // the Korean build adds KakaoTalk
		Activity result = TestSupport.launch(AcceResultActivity.class, new Intent().putExtra("resulttype", 2)).get();
		// The result screen has two ways in, the top bar's button and the view with id 1001, and
		// each must open the three-target overlay and close on a backdrop click.
		for (View button : new View[] {shareButton(result), TestSupport.find(result, 1001)}) {
			View overlay = openShare(result, button);
			assertNotNull(TestSupport.find(overlay, 456));
			assertNotNull(TestSupport.find(overlay, 457));
			assertNotNull(TestSupport.find(overlay, 458));
			overlay.performClick();
			assertNull(result.findViewById(R.id.shareDialogRoot));
		}
		openShare(result, shareButton(result));
		result.onBackPressed();
		assertNull(result.findViewById(R.id.shareDialogRoot));
		assertFalse(result.isFinishing());
	}

	@Test
	public void facebookGetsTheLinkOrTheResultImageElseItsPageOpens() {
		Activity design = TestSupport.launch(DesignActivity.class, new Intent().putExtra("position", 0)).get();
		// No Facebook app is registered yet, so the click shows the share_nofacebook toast and
		// starts an ACTION_VIEW for the Facebook page, which assertOpened takes off the queue.
		TestSupport.find(openShare(design, shareButton(design)), 456).performClick();
		assertEquals(design.getString(R.string.share_nofacebook), ShadowToast.getTextOfLatestToast());
		assertOpened(design.getString(R.string.share_facebooklink));
		assertNull(design.findViewById(R.id.shareDialogRoot));

		// Once the Facebook package has an activity for ACTION_SEND of text/plain, the same click
		// sends share_link as plain text to that package instead.
		install("com.facebook.katana", "com.facebook.composer.ShareActivity");
		TestSupport.find(openShare(design, shareButton(design)), 456).performClick();
		Intent sent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
		assertEquals(design.getString(R.string.share_link), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", sent.getType());

		Activity result = TestSupport.launch(AcceResultActivity.class, new Intent().putExtra("resulttype", 1)).get();
		TestSupport.find(openShare(result, shareButton(result)), 456).performClick();
		sent = TestSupport.nextStarted();
		assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
		assertEquals("image/*", sent.getType());
		assertSharedImage(sent);
	}

	@Test
	public void twitterGetsTheLinkAndImageElseItsPageOpens() {
		Activity camera = TestSupport.launch(CarmeraActivity.class, new Intent().putExtra("position", 0)).get();
		// Twitter's fallback mirrors Facebook's: a share_notwi toast and the share_twilink page.
		TestSupport.find(openShare(camera, shareButton(camera)), 457).performClick();
		assertEquals(camera.getString(R.string.share_notwi), ShadowToast.getTextOfLatestToast());
		assertOpened(camera.getString(R.string.share_twilink));

		// With Twitter present, the send is aimed at the composer activity class itself, and it
		// carries both the link text and the image even from the camera screen.
		install("com.twitter.android", "com.twitter.composer.ComposerActivity");
		TestSupport.find(openShare(camera, shareButton(camera)), 457).performClick();
		Intent sent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.twitter.composer.ComposerActivity", sent.getComponent().getClassName());
		assertEquals(camera.getString(R.string.share_link), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", sent.getType());
		assertSharedImage(sent);
		assertNull(camera.findViewById(R.id.shareDialogRoot));
	}

	@Test
	public void kakaoTalkGetsTheAppLinkTextAndImageOfTheShare() {
		Define.IS_KAKAO_SHARE = true;
		Activity acce = TestSupport.launch(AcceActivity.class, new Intent().putExtra("position", 0)).get();
		TestSupport.find(openShare(acce, shareButton(acce)), 458).performClick();
		// The section screen at position 0 sends share_kakaoimagelink0 at 485 by 400, while result
		// type 3 below expects share_kakaoimagelink4 at 720 by 950.
		assertKakao(acce, R.string.share_kakaoimagelink0, "485", "400");
		assertNull(acce.findViewById(R.id.shareDialogRoot));

		Activity result = TestSupport.launch(AcceResultActivity.class, new Intent().putExtra("resulttype", 3)).get();
		TestSupport.find(openShare(result, shareButton(result)), 458).performClick();
		assertKakao(result, R.string.share_kakaoimagelink4, "720", "950");
	}

	// -- helpers

	private static View openShare(Activity screen, View button) {
		// The overlay may come through posted work or an animation, so 100 ms of looper clock pass
		// in 20 ms frames before the lookup; a missing overlay fails the test here.
		button.performClick();
		TestSupport.idle(100);
		View overlay = screen.findViewById(R.id.shareDialogRoot);
		assertNotNull(overlay);
		return overlay;
	}

	/** The top bar's share button (id 1000, which pages may use too). */
	private static View shareButton(Activity screen) {
		// Located by its share_btn background rather than by id, since a depth-first find for 1000
		// could stop at a page's view first; the id is only checked afterwards.
		View found = TestSupport.withBackground(screen.getWindow().getDecorView(), R.drawable.share_btn);
		assertEquals(1000, found.getId());
		return found;
	}


	/** Puts an app on the phone with an activity that takes shared text. */
	private static void install(String app, String activity) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName share = new ComponentName(app, activity);
		pm.addActivityIfNotPresent(share);
		// The filter, with the default category that implicit activity starts need, makes the
		// activity resolve for ACTION_SEND of text/plain.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// text/plain is well formed, so the checked exception is only rethrown as a test failure.
		try {
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		pm.addIntentFilterForActivity(share, filter);
	}

	private static void assertOpened(String page) {
		// Takes the next started intent, so it must run right after the click whose page it
		// checks, before any other intent is read.
		Intent browser = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(page, browser.getDataString());
	}

	private static void assertSharedImage(Intent sent) {
		Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream must name a share.jpg in a SamsungGuide folder, and the file must already
		// hold bytes, so the image has been written before the send.
		assertTrue(image.getPath(), image.getPath().endsWith("/SamsungGuide/share.jpg"));
		assertTrue(new File(image.getPath()).length() > 0);
	}

	private static void assertKakao(Activity screen, int imageLink, String width, String height) {
		Intent sent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		Uri message = sent.getData();
		// The KakaoTalk intent's data is a link whose query carries the app's market page, the
		// share_curator_text1 text, the image URL and the image size as strings.
		assertEquals("market://details?id=" + screen.getPackageName(), message.getQueryParameter("applink"));
		assertEquals(screen.getString(R.string.share_curator_text1), message.getQueryParameter("text"));
		assertEquals(screen.getString(imageLink), message.getQueryParameter("imageurl"));
		assertEquals(width, message.getQueryParameter("width"));
		assertEquals(height, message.getQueryParameter("height"));
	}
}
