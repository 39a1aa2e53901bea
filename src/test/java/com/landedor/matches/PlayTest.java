package com.landedor.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landedor.matches.scene.BriefScene;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.LevelsScreen;
import com.landedor.matches.screen.SelectModeScreen;
import com.landedor.matches.screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private Player toLevels(GameScreen.Mode mode) {
		Player player = new Player();
		player.tap(270, 480);
		player.tap(326, 560);
		assertTrue(player.screen() instanceof SelectModeScreen);
		player.tap(271, mode == GameScreen.Mode.SHAPES ? 320 : 554);
		assertTrue(player.screen() instanceof LevelsScreen);
		return player;
	}

	private GameScreen game(Player player) {
		return (GameScreen) player.screen();
	}

	@Test
	public void shapesGame() {
		Player player = toLevels(GameScreen.Mode.SHAPES);
		player.tap(110, 164);
		GameScreen game = game(player);
		assertTrue(game.getRealScene().getChildScene() instanceof BriefScene);
		player.tap(270, 300);
		assertFalse(game.getRealScene().hasChildScene());
		player.tap(330, 322);
		assertEquals("1/1", game.getMovesText().getText());
		player.tap(269, 383);
		assertTrue(game.getRealScene().getChildScene() instanceof WinScene);
		player.tap(270, 300);
		assertEquals(1, Settings.load());
		assertTrue(game.getRealScene().getChildScene() instanceof BriefScene);
	}
}
