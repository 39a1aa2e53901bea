/*
 * Plays MOVE1 number puzzles directly on a NumbersGrid over a game screen. It checks how digits
 * and the sign are read, the sign rules, the moves text and the win overlay. play builds the grid
 * from an equation, put lifts or lays a match at a grid slot, and touchSign always acts on column
 * 1, row 4, horizontal.
 */
package com.landedor.matches.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.landedor.matches.Player;
import com.landedor.matches.Resources;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading the equation and the rules of the sign. The sign is touched at its minus match.
 */
@RunWith(RobolectricTestRunner.class)
public class NumbersGridTest {
	private GameScreen gameScreen;
	private NumbersGrid grid;

	@Before
	public void start() {
		gameScreen = new Player().showGameScreen();
	}

	private void play(String equation) {
		NumberPuzzle puzzle = new NumberPuzzle();
		puzzle.setPuzzle(equation);
		puzzle.setType(NumberPuzzle.NumberPuzzleType.MOVE1);
		grid = new NumbersGrid(gameScreen, puzzle, new Resources());
	}

	private void touchSign() {
		grid.put(1, 4, Match.SqareGridPosition.HORIZONTAL);
	}

	private String moves() {
		return gameScreen.getMovesText().getText();
	}

	private boolean won() {
		return gameScreen.getRealScene().getChildScene() instanceof WinScene;
	}

	@Test
	public void readsDigitsAndSignAtTheirPlaces() {
		play("7-5=2");
		// processTriplet returns the two operands and the result in order, leaving the sign out.
		assertArrayEquals(new int[] { 7, 5, 2 }, grid.processTriplet("7-5=2"));
		// A '*' reads as the same sign as '-', and differently from '+'.
		assertEquals(grid.getSign("7-5=2"), grid.getSign("7*5=2"));
		assertNotEquals(grid.getSign("7-5=2"), grid.getSign("7+5=2"));
	}

	@Test
	public void aPlusIsBuiltOnlyFromAMatchInHand() {
		// 2-9=7 becomes 2+5=7 with the 9's upper right match.
		play("2-9=7");
		// With no match in hand, touching the minus does not make a plus, so the puzzle is not yet
		// won.
		touchSign();
		assertFalse(won());
		// Lifting the 9's match spends the one move, and touching the sign then lays it as the
		// plus's upright.
		grid.put(4, 3, Match.SqareGridPosition.VERTICAL);
		assertEquals("1/1", moves());
		touchSign();
		assertTrue(won());
	}

	@Test
	public void takingThePlusUprightCostsAMoveAndPuttingItBackGivesItBack() {
		// 0+8=0 becomes 8-8=0 with the plus sign's upright.
		play("0+8=0");
		// Touching a plus lifts its upright and spends the move, and touching it again puts the
		// upright back and returns the move.
		touchSign();
		assertEquals("1/1", moves());
		touchSign();
		assertEquals("0/1", moves());
		// Lifting another match spends the move, so touching the sign afterwards changes nothing.
		grid.put(6, 3, Match.SqareGridPosition.HORIZONTAL);
		touchSign();
		assertEquals("no moves are left for the sign", "1/1", moves());
		// Laying that match back frees the move. The upright is lifted again and laid at column 0,
		// row 4, which completes the solution.
		grid.put(6, 3, Match.SqareGridPosition.HORIZONTAL);
		touchSign();
		grid.put(0, 4, Match.SqareGridPosition.HORIZONTAL);
		assertTrue(won());
	}
}
