/*
 * Checks saved progress, page turning, pools and touch handling by calling the game's classes
 * directly rather than through taps. Settings.save and load act on the activity's current mode, so
 * the mode is set before each call. turn builds bare pages under a PageController and reports
 * which page sits at x 0 after each swipe.
 */
package com.landedor.matches;

import static org.junit.Assert.assertEquals;

import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.useful.SwipeAndClickListener;
import com.landedor.matches.useful.control.PageController;
import com.landedor.matches.useful.control.PageSwipeAndClickListener;
import com.landedor.matches.useful.pool.LinePool;
import com.landedor.matches.useful.pool.SpritePool;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Progress per mode only moves forward; pages turn round in a ring of two or three.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsRulesTest {

	@Test
	public void progressIsKeptPerModeAndNeverLowered() {
		Player player = new Player();
		player.activity.setMode(GameScreen.Mode.NUMBERS);
		// Saved while in numbers mode, so the shapes value saved next does not overwrite it.
		Settings.save(9);
		player.activity.setMode(GameScreen.Mode.SHAPES);
		Settings.save(5);
		GameScreen game = player.showGameScreen();
		game.startLevel(2);
		// Winning level 2 with 5 saved keeps 5; winning level 5, the saved one, raises it to 6.
		game.onWin();
		assertEquals("an older level won again", 5, Settings.load());
		game.startLevel(5);
		game.onWin();
		assertEquals(6, Settings.load());
		player.activity.setMode(GameScreen.Mode.NUMBERS);
		assertEquals(9, Settings.load());
	}

	/** The index of the page at x 0 after each turn, starting on page one. */
	private static List<Integer> turn(int pageCount, boolean left, int turns) {
		Player player = new Player();
		player.leaveSplash();
		Entity screen = new Entity();
		List<IEntity> pages = new ArrayList<IEntity>();
		for (int i = 0; i < pageCount; i++) {
			pages.add(new Entity());
			screen.attachChild(pages.get(i));
		}
		// Filled and hollow dots come from pools of sprites at scale 1.
		PageController controller = new PageController(pages, 0, new SpritePool(player.activity, screen, "circle_filled", 1, 1),
				new SpritePool(player.activity, screen, "circle", 1, 1), 540, 744);
		List<Integer> shown = new ArrayList<Integer>();
		for (int turn = 0; turn < turns; turn++) {
			int page = left ? controller.doSwipeLeft() : controller.doSwipeRight();
			// Advances the entities by one second so the turn's movement has finished before the
			// position is checked.
			screen.onUpdate(1);
			assertEquals(0, pages.get(page).getX(), 0);
			shown.add(page);
		}
		return shown;
	}

	@Test
	public void pagesTurnRoundWithTwoAndWithThree() {
		// Swipes wrap around: with two pages left swipes give 1, 0, 1 and right ones 1, 0; with
		// three, left gives 1, 2, 0 and right 2, 1, 0.
		assertEquals(List.of(1, 0, 1), turn(2, true, 3));
		assertEquals(List.of(1, 0), turn(2, false, 2));
		assertEquals(List.of(1, 2, 0), turn(3, true, 3));
		assertEquals(List.of(2, 1, 0), turn(3, false, 3));
	}

	@Test
	public void poolsAndCachesHandOutItemsAsTheyWereMade() {
		Player player = new Player();
		Entity screen = new Entity();
		// A sprite pool's item carries the scale it was given, and a line pool's lines are black.
		assertEquals(0.5f, new SpritePool(player.activity, screen, "circle", 1, 0.5f).obtainPoolItem().getScaleX(), 0);
		assertEquals("lines are black", 0, new LinePool(player.activity, screen, 1).obtainPoolItem().getRed(), 0);
		Resources resources = new Resources();
		int children = resources.getGridEntity().getChildCount();
		// Preloading three nails attaches three more children to the grid entity.
		resources.getNailCache().preload(3);
		assertEquals(children + 3, resources.getGridEntity().getChildCount());
	}

	@Test
	public void aTapAfterACancelledSwipeIsAClick() {
		final List<String> heard = new ArrayList<String>();
		SwipeAndClickListener listener = new PageSwipeAndClickListener(null) {
			@Override
			public void onHorizontalSwipe(float mDX) {
				heard.add("swipe");
			}

			@Override
			public void onHorizontalSwipeFinished(float mDX) {
				heard.add("swipe finished");
			}

			@Override
			public void onClick() {
				heard.add("click");
			}
		};
		// Down then a move to x 200 reports a swipe; the cancel ends it without a finished swipe,
		// and the following down and up at one spot count as a click.
		int[] actions = { TouchEvent.ACTION_DOWN, TouchEvent.ACTION_MOVE, TouchEvent.ACTION_CANCEL, TouchEvent.ACTION_DOWN, TouchEvent.ACTION_UP };
		float[] xs = { 100, 200, 200, 300, 300 };
		for (int i = 0; i < actions.length; i++) {
			// Events go straight to the listener, with no scene.
			listener.onSceneTouchEvent(null, new TouchEvent(xs[i], 500, actions[i], null));
		}
		assertEquals(List.of("swipe", "click"), heard);
	}
}
