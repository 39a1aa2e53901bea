/*
 * Drives the regular variant through a Player and judges each feature by what it leaves behind:
 * log lines counted by tag and exact message, dialogs and started activities recorded by
 * Robolectric, and saved settings. play opens level 0 ready for input, and winAfter seeds the
 * stored win count so that a single win lands on the number a rule depends on.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.IabHelper;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.SelectModeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Ads, the remove-ads purchase, the rate dialog and analytics in the regular variant.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Player player;
	private GameScreen game;

	private static long logged(String tag, String message) {
		// Counts entries under the tag whose message matches exactly, so a repeated event shows as
		// a larger count.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	private void play() {
		player = new Player();
		game = player.showGameScreen();
		game.startLevel(0);
		// The tap closes the level's brief so play can start.
		player.tap(270, 300);
	}

	/** Wins the level after winCount earlier wins and touches the win overlay. */
	private void winAfter(int winCount) {
		// Seeding the stored count with n makes this win the (n+1)th, so 6 gives the seventh.
		new Dao(player.activity).setIntValue("WIN_NUMBER", winCount);
		game.onWin();
		// The first tap closes the win overlay and the second closes the next level's brief.
		player.tap(270, 300);
		player.tap(270, 300);
	}

	/** Touches one item of the dialog's list, as a row shows it. */
	private static void choose(Dialog dialog, int item) {
		ListView list = dialog.findViewById(R.id.list);
		// The row is taken straight from the adapter and its title clicked, without laying out the
		// list.
		list.getAdapter().getView(item, null, list).findViewById(R.id.lviTitle).performClick();
	}

	@Test
	public void bannerShowsAndFollowsTheActivity() {
		player = new Player();
		player.leaveSplash();
		assertTrue(player.activity.findViewById(R.id.game_ad).isEnabled());
		assertEquals(1, logged("AdView", "loadAd"));
		// Two pauses and one destroy reach the banner; resume and stop add nothing counted here.
		player.controller.pause().resume().pause().stop().destroy();
		assertEquals(2, logged("AdView", "pause"));
		assertEquals(1, logged("AdView", "destroy"));
	}

	@Test
	public void everySeventhWinShowsAnInterstitialAfterFetchingOne() {
		play();
		// The sixth win shows no interstitial; the seventh shows one.
		winAfter(5);
		assertEquals(0, logged("InterstitialAd", "display post-level"));
		winAfter(6);
		assertEquals(1, logged("InterstitialAd", "display post-level"));
	}

	@Test
	public void everyTwentiethWinAsksForARatingUntilNever() {
		play();
		winAfter(19);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// Item 1, later, only closes the dialog; item 0 opens the store page for this package;
		// item 2 saves the never-ask flag, so the eightieth win opens no new dialog.
		choose(first, 1);
		assertFalse("later", first.isShowing());
		winAfter(39);
		assertNotSame(first, ShadowDialog.getLatestDialog());
		choose(ShadowDialog.getLatestDialog(), 0);
		assertEquals("market://details?id=com.landedor.matches", shadowOf(player.activity).getNextStartedActivity().getDataString());
		winAfter(59);
		Dialog third = ShadowDialog.getLatestDialog();
		choose(third, 2);
		winAfter(79);
		assertSame("never again", third, ShadowDialog.getLatestDialog());
	}

	@Test
	public void removeAdsRunsThePurchaseFlowAndRemembersAPurchase() {
		player = new Player();
		player.tap(270, 480);
		player.tap(326, 560);
		assertTrue(player.texts().contains("Remove ads"));
		// The first tap on the remove-ads button leaves the game unpaid; once the product is
		// marked bought, the same tap makes it premium, saves that and hides the banner.
		player.tap(227, 854);
		assertFalse("the store stand-in answers unpaid", player.activity.isPremium());
		IabHelper.markBoughtForTest("com.landedor.matches.billing.remove_ads");
		player.tap(227, 854);
		assertTrue(player.activity.isPremium());
		assertTrue(Settings.loadIsNoAdsVersion());
		assertEquals(View.INVISIBLE, player.activity.findViewById(R.id.game_ad).getVisibility());
		// Going back to the title and into the modes again, the button is no longer shown.
		player.press(android.view.KeyEvent.KEYCODE_BACK);
		player.tap(326, 560);
		assertTrue(player.screen() instanceof SelectModeScreen);
		assertFalse(player.texts().contains("Remove ads"));
	}

	@Test
	public void levelsAreTrackedAsPageViews() {
		play();
		player.activity.setMode(GameScreen.Mode.NUMBERS);
		player.showGameScreen().startLevel(1);
		// Page names count levels from one: shapes level 0 is /level_1 and numbers level 1 is
		// /number-level_2.
		assertEquals(1, logged("GoogleAnalyticsTracker", "page /level_1"));
		assertEquals(1, logged("GoogleAnalyticsTracker", "page /number-level_2"));
	}
}
