/*
 * Drives the title screen by taps at fixed camera points. It reads the results from Robolectric's
 * record of started activities and from the captured log. Each test reaches the title through
 * toTitle, and opened takes the single VIEW intent that a tap should have started.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.landedor.matches.screen.SelectModeScreen;
import com.landedor.matches.screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The title screen of the regular variant: play, the social links, the house ads and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	/**
	 * The tap at the camera centre leaves the splash, and the assertion stops the test at once if
	 * it did not.
	 */
	private Player toTitle() {
		Player player = new Player();
		player.tap(270, 480);
		assertTrue(player.screen() instanceof TitleScreen);
		return player;
	}

	private static String opened(Player player) {
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Started intents are queued, so a second one here would mean the tap fired its handler
		// twice.
		assertNull("one tap opens the link once", shadowOf(player.activity).getNextStartedActivity());
		return intent.getDataString();
	}

	@Test
	public void playOpensModeSelectAndBackQuits() {
		Player player = toTitle();
		player.tap(326, 560);
		assertTrue(player.screen() instanceof SelectModeScreen);
		// Two backs are needed: the first leaves mode selection for the title, and the second
		// finishes the activity.
		player.press(KeyEvent.KEYCODE_BACK);
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.activity.isFinishing());
	}

	@Test
	public void socialButtonsOpenTheirPages() {
		Player player = toTitle();
		player.tap(64, 64);
		assertEquals(player.activity.getString(R.string.facebook), opened(player));
		player.tap(164, 64);
		assertEquals(player.activity.getString(R.string.gplus), opened(player));
		player.tap(264, 64);
		// The default locale is not Russian, so the third button starts nothing.
		assertNull("VK is for Russian only", shadowOf(player.activity).getNextStartedActivity());
	}

	/**
	 * The ru qualifier loads Russian resources, and with them the VK button opens its page.
	 */
	@Test
	@Config(qualifiers = "ru")
	public void vkButtonInRussian() {
		Player player = toTitle();
		player.tap(264, 64);
		assertEquals(player.activity.getString(R.string.vk), opened(player));
	}

	@Test
	public void houseAdsSlideInTurnAndOpenTheStore() {
		Player player = toTitle();
		// A second of looper time lets the ads slide in before they are tapped.
		player.idle(1000);
		player.tap(64, 812);
		assertEquals("market://details?id=com.example.connect", opened(player));
		// Another point of the same ad opens the same store page.
		player.tap(230, 808);
		assertEquals("market://details?id=com.example.connect", opened(player));
		// The tap is also reported to the analytics tracker under the ad's promotion name, read
		// here from the captured log.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString().contains("promotion_CONNECT_IT"));
		// After 11.5 more seconds the ads have turned, so the first point now opens the other
		// app's page.
		player.idle(11500);
		player.tap(64, 812);
		assertEquals("market://details?id=com.example.blackies", opened(player));
	}
}
