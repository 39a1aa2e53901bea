/*
 * Plays the regular variant by tapping screen coordinates through a Player, from the title through
 * the mode and levels screens into both kinds of puzzle, and checks the screen shown, its texts,
 * toasts, dialogs and saved progress. The helpers build on one another: toModes reaches the mode
 * screen, toLevels also sets the mode and saved level, and play opens a level and closes its
 * brief. The coordinates follow the regular variant's layout, so moving a button there means
 * changing its taps here.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.landedor.matches.dao.Dao;
import com.landedor.matches.scene.BriefScene;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.LevelsScreen;
import com.landedor.matches.screen.PauseScreen;
import com.landedor.matches.screen.SelectModeScreen;
import com.landedor.matches.screen.TitleScreen;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of a player in the regular variant, played with touches on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	// Buttons are touched at the middle of their words, which lie inside their pictures.
	private static final float SHAPES_Y = 354;
	private static final float NUMBERS_Y = 580;

	private Player player;

	/**
	 * Two taps from the title reach the mode screen.
	 */
	private void toModes() {
		player = new Player();
		player.tap(270, 480);
		player.tap(326, 560);
		assertTrue(player.screen() instanceof SelectModeScreen);
	}

	private void toLevels(GameScreen.Mode mode, int savedLevel) {
		toModes();
		// The mode is set before saving because progress is kept per mode.
		player.activity.setMode(mode);
		Settings.save(savedLevel);
		player.tap(271, mode == GameScreen.Mode.SHAPES ? SHAPES_Y : NUMBERS_Y);
		assertTrue(player.screen() instanceof LevelsScreen);
	}

	/** Taps a level button of the page shown, 0 to 19. */
	private void tapLevel(int onPage) {
		// Buttons sit four to a row, 117 apart from x 110 and 131 apart from y 164: level 5 is
		// column 1, row 1, at 227, 295.
		player.tap(110 + onPage % 4 * 117, 164 + onPage / 4 * 131);
	}

	/** Opens a level of the first page from the levels screen and closes its brief. */
	private GameScreen play(GameScreen.Mode mode, int level) {
		toLevels(mode, level);
		tapLevel(level);
		GameScreen game = (GameScreen) player.screen();
		// A new level opens on its brief, which the next tap closes.
		assertTrue(player.texts().toString(), player.texts().contains(brief(mode, level)));
		player.tap(270, 300);
		assertFalse(game.getRealScene().hasChildScene());
		assertTrue(player.texts().contains("Level: " + (level + 1)));
		return game;
	}

	private String brief(GameScreen.Mode mode, int level) {
		// Each numbers level shares one brief; shapes levels take theirs from the descriptions
		// array by index.
		return mode == GameScreen.Mode.NUMBERS ? "Move 1 match to make the equation right."
				: player.activity.getResources().getStringArray(R.array.descriptions)[level];
	}

	/** The index of the page at the shown place, among the pages in the order they were made. */
	private int pageShown() {
		List<IEntity> pages = new ArrayList<IEntity>();
		IEntity scene = player.screen().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Pages are the scene's children whose class is exactly Entity, in the order they were
			// attached.
			if (scene.getChild(i).getClass() == Entity.class) {
				pages.add(scene.getChild(i));
			}
		}
		for (IEntity page : pages) {
			if (page.getX() == 0) {
				return pages.indexOf(page);
			}
		}
		return -1;
	}

	private float filledDotX() {
		for (Sprite dot : player.shownSprites("circle_filled")) {
			// Dots at negative x are skipped.
			if (dot.getX() >= 0) {
				return dot.getX();
			}
		}
		return -1;
	}

	@Test
	public void modeSelectOpensTheLevelsOfThatMode() {
		toModes();
		player.tap(271, NUMBERS_Y);
		assertTrue(player.screen() instanceof LevelsScreen);
		// The numbers mode has 41 puzzles and the shapes mode 23.
		assertEquals(41, player.activity.getLevelsInGame());
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.screen() instanceof SelectModeScreen);
		player.tap(271, SHAPES_Y);
		assertTrue(player.screen() instanceof LevelsScreen);
		assertEquals(23, player.activity.getLevelsInGame());
		player.press(KeyEvent.KEYCODE_BACK);
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.screen() instanceof TitleScreen);
	}

	@Test
	public void levelsOpenUpToTheSavedOneAndTurnPages() {
		toLevels(GameScreen.Mode.NUMBERS, 2);
		// A saved level of 2 opens levels 0 to 2, leaving the other 38 locked.
		assertEquals(41 - 3, player.shownSprites("lvl_lock").size());
		tapLevel(3);
		assertTrue("a locked level does not start", player.screen() instanceof LevelsScreen);
		assertEquals(0, pageShown());
		float dot = filledDotX();
		// A right-to-left swipe shows the second page and moves the filled dot 25 to the right;
		// the reverse swipe brings the first page back.
		player.swipe(450, 150, 720);
		assertEquals(1, pageShown());
		assertEquals(dot + 25, filledDotX(), 0.1);
		player.swipe(150, 450, 720);
		assertEquals(0, pageShown());
		tapLevel(2);
		assertTrue(player.screen() instanceof GameScreen);
		// The tap closes the brief; back opens pause, whose button at 254, 252 leads to the
		// levels, and the top-left button there leads to the title.
		player.tap(270, 300);
		assertTrue(player.texts().contains("Level: 3"));
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.screen() instanceof PauseScreen);
		player.tap(254, 252);
		assertTrue(player.screen() instanceof LevelsScreen);
		player.tap(44, 63);
		assertTrue(player.screen() instanceof TitleScreen);
	}

	@Test
	public void shapesGamePlacesAndTakesMatchesUntilTheFigureIsSolved() {
		GameScreen game = play(GameScreen.Mode.SHAPES, 0);
		// Placing one match uses the only move, so a second is refused with a toast; the tap at
		// 269, 383 then solves the figure.
		player.tap(330, 322);
		assertEquals("1/1", game.getMovesText().getText());
		player.tap(208, 322);
		assertEquals("No more moves", ShadowToast.getTextOfLatestToast());
		player.tap(269, 383);
		assertTrue(game.getRealScene().getChildScene() instanceof WinScene);
		// The win raises progress to 1 and the win count to 1, and the next tap shows level two's
		// brief.
		assertEquals(1, Settings.load());
		assertEquals(1, new Dao(player.activity).getIntValue("WIN_NUMBER"));
		player.tap(270, 300);
		assertTrue(player.texts().contains(brief(GameScreen.Mode.SHAPES, 1)));
		player.tap(270, 300);
		player.tap(208, 322);
		// Level two only allows matches to be added.
		assertEquals("You can only add matches", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelFiveShowsASecondHint() {
		toLevels(GameScreen.Mode.SHAPES, 4);
		tapLevel(4);
		GameScreen game = (GameScreen) player.screen();
		// Level five's brief is followed by a second child scene with the hint before play starts.
		BriefScene task = (BriefScene) game.getRealScene().getChildScene();
		player.tap(270, 300);
		assertNotSame(task, game.getRealScene().getChildScene());
		assertTrue(player.texts().contains(player.activity.getString(R.string.level5Hint)));
		player.tap(270, 300);
		assertFalse(game.getRealScene().hasChildScene());
	}

	@Test
	public void numbersGameIsSolvedWhenTheEquationHolds() {
		// "2-9=7": the upper right match of the 9 becomes the plus sign's upright, so 2+5=7.
		GameScreen game = play(GameScreen.Mode.NUMBERS, 1);
		// Taking the match uses the only move; putting it down as the plus sign's upright solves
		// the equation.
		player.tap(309, 448);
		assertEquals("1/1", game.getMovesText().getText());
		assertFalse(game.getRealScene().hasChildScene());
		player.tap(131, 484);
		assertTrue(game.getRealScene().getChildScene() instanceof WinScene);
	}

	@Test
	public void gameButtonsShowTheTaskResetPauseAndTips() {
		GameScreen game = play(GameScreen.Mode.SHAPES, 0);
		// Top buttons: 292 reopens the brief, 383 followed by a tap resets the level, and 475
		// pauses; the button at 493, 814 opens the tutorial.
		player.tap(292, 40);
		assertTrue(game.getRealScene().getChildScene() instanceof BriefScene);
		player.tap(270, 300);
		player.tap(330, 322);
		player.tap(383, 40);
		player.tap(270, 300);
		assertEquals("", game.getMovesText().getText().trim());
		// After the reset the moves text is blank and the moved match is back in the grid.
		assertNotNull("the moved match is back", game.getGrid().getPositions()[2][1][0]);
		player.tap(493, 814);
		assertEquals("one tap opens one tutorial", 1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		player.tap(475, 40);
		assertTrue(player.screen() instanceof PauseScreen);
	}

	@Test
	public void pauseShowsTheSolutionAndLeads() {
		GameScreen game = play(GameScreen.Mode.SHAPES, 0);
		player.tap(475, 40);
		// The pause screen draws no lines until the solution button shows the answer's four; back
		// returns to the same game.
		assertEquals(0, Player.shown(player.screen().getScene(), Line.class).size());
		player.tap(267, 434);
		assertEquals(4, Player.shown(player.screen().getScene(), Line.class).size());
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.screen() == game);
		player.tap(475, 40);
		// The button at 268, 628 resumes the game; back from pause goes to the levels, and the
		// pause button at 120, 60 goes to the title.
		player.tap(268, 628);
		assertTrue(player.screen() == game);
		player.tap(475, 40);
		player.press(KeyEvent.KEYCODE_BACK);
		assertTrue(player.screen() instanceof LevelsScreen);
		tapLevel(0);
		player.tap(270, 300);
		player.tap(475, 40);
		player.tap(120, 60);
		assertTrue(player.screen() instanceof TitleScreen);
	}

	@Test
	public void winningTheLastLevelLeadsToTheTitle() {
		player = new Player();
		GameScreen game = player.showGameScreen();
		// The last level's index is one below the count.
		game.startLevel(player.activity.getLevelsInGame() - 1);
		player.tap(270, 300);
		game.onWin();
		boolean closingWords = false;
		for (Sprite sprite : Player.shown(game.getRealScene().getChildScene(), Sprite.class)) {
			// The closing words are found by their texture, congrats_text.
			closingWords |= sprite.getTextureRegion() == player.activity.getTextures().get("congrats_text");
		}
		assertTrue("the last level's win shows its closing words", closingWords);
		// After this win the tap leads to the title, not to a next level.
		player.tap(270, 300);
		assertTrue(player.screen() instanceof TitleScreen);
	}
}
