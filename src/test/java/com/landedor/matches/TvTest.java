/*
 * Walks the TV variant from the splash into a won level, then through overlays, level pages and
 * pause, with key presses alone. Each press sends a down and an up and runs 50 ms of frames, so
 * the screen has changed by the next assertion. Results are read from the current screen, its
 * shown texts and sprites, and the grid's slots.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.scene.BriefScene;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.LevelsScreen;
import com.landedor.matches.screen.PauseScreen;
import com.landedor.matches.screen.SelectModeScreen;
import com.landedor.matches.screen.TitleScreen;
import com.landedor.matches.version.TVVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The TV variant, played with the D-pad and OK alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvTest {
	/**
	 * The D-pad centre key acts as OK throughout.
	 */
	private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER;

	@Test
	public void fromTheSplashIntoALevelAndAMatchPlacedWithKeys() {
		Player player = new Player();
		assertTrue(player.activity.getVersion() instanceof TVVersion);
		player.press(OK);
		assertTrue(player.screen() instanceof TitleScreen);
		assertTrue(player.texts().contains("Press OK to continue"));
		player.press(OK);
		assertTrue(player.screen() instanceof SelectModeScreen);
		player.press(OK);
		assertTrue(player.screen() instanceof LevelsScreen);
		assertEquals("saving is off, so every level is open", 0, player.shownSprites("lvl_lock").size());
		player.press(OK);
		GameScreen game = (GameScreen) player.screen();
		// A started level opens with an overlay in a child scene, which the next OK dismisses.
		assertTrue(game.getRealScene().hasChildScene());
		player.press(OK);
		assertFalse(game.getRealScene().hasChildScene());
		// Level 1: the match right of the square (grid column 2, row 1) goes to its open side.
		player.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		player.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		player.press(KeyEvent.KEYCODE_DPAD_DOWN);
		player.press(KeyEvent.KEYCODE_DPAD_DOWN);
		player.press(OK);
		// OK lifted the focused match, so slot 0 of column 2, row 1 is empty. One more down then
		// reaches slot 1, where OK lays the match.
		assertNull(game.getGrid().getPositions()[2][1][0]);
		player.press(KeyEvent.KEYCODE_DPAD_DOWN);
		player.press(OK);
		assertNotNull(game.getGrid().getPositions()[2][1][1]);
		// That single move solves level 1, so the win overlay is up.
		assertTrue(game.getRealScene().getChildScene() instanceof WinScene);
	}

	@Test
	public void overlaysPagesAndPauseWithKeys() {
		Player player = new Player();
		player.press(OK);
		player.press(OK);
		player.press(OK);
		player.press(KeyEvent.KEYCODE_DPAD_LEFT);
		// This OK starts the focused level, and the next one dismisses its opening overlay.
		player.press(OK);
		player.press(OK);
		assertTrue("left of the first column is the last page", player.texts().contains("Level: 21"));
		GameScreen game = (GameScreen) player.screen();
		// onWin is called directly to bring up the win overlay without solving the level.
		game.onWin();
		player.press(OK);
		assertTrue(game.getRealScene().getChildScene() instanceof BriefScene);
		// Back closes the brief, so texts reads the game scene again.
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue("OK on the win overlay started the next level", player.texts().contains("Level: 22"));
		player.press(KeyEvent.KEYCODE_DPAD_UP);
		player.press(KeyEvent.KEYCODE_DPAD_UP);
		// Two ups move from the grid to the top buttons, where exactly one yellow round button is
		// shown.
		assertEquals("from the grid up to the top buttons", 1, player.shownSprites("button_roundYellow").size());
		player.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		player.press(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Two rights reach the pause button, and OK activates it.
		player.press(OK);
		assertTrue(player.screen() instanceof PauseScreen);
		assertEquals(1, player.shownSprites("button_levelsYellow").size());
		player.press(KeyEvent.KEYCODE_DPAD_DOWN);
		player.press(OK);
		assertEquals(1, player.shownSprites("button_backYellow").size());
		player.press(OK);
		// OK on the back button returns to the same game screen object, not a new one.
		assertTrue(player.screen() == game);
		player.press(OK);
		assertNotNull("back in the game, the keys work on its grid", game.getGrid().getPositions()[0][0][2]);
	}
}
