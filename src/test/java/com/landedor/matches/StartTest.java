/*
 * Checks both ways the splash screen ends: a touch at the camera centre goes straight to the
 * title, and its timer, left alone, hands the change to the engine, which applies it only once the
 * main looper runs.
 */
package com.landedor.matches;

import static org.junit.Assert.assertTrue;

import com.landedor.matches.screen.SplashScreen;
import com.landedor.matches.screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenTitleOnATouch() {
		Player player = new Player();
		assertTrue(player.screen() instanceof SplashScreen);
		player.tap(270, 480);
		assertTrue(player.screen() instanceof TitleScreen);
	}

	@Test
	public void splashEndsOnItsOwnOnTheEngineThread() throws InterruptedException {
		Player player = new Player();
		// The sleep is real time, not looper time, and goes past the 7 seconds the splash waits.
		Thread.sleep(7500);
		assertTrue("the timer hands the change to the engine", player.screen() instanceof SplashScreen);
		player.idle(50);
		assertTrue(player.screen() instanceof TitleScreen);
	}
}
