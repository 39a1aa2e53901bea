/*
 * Checks the shape codec on small figures, then plays every shipped level of both modes to its
 * solution through the grid's own put and checks for the win overlay. For each level it compares
 * the start figure with the solution slot by slot. It lifts first the matches the solution lacks,
 * then lays the missing ones, so lifted matches are in hand before any laying. Number levels also
 * change the sign through its slot, before or after the digits depending on the direction of the
 * change.
 */
package com.landedor.matches.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landedor.matches.Player;
import com.landedor.matches.Resources;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.GameScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every shipped puzzle is won, by the game's own win check, by moving from its figure to its
 * first solution with as many matches as it allows.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {

	/**
	 * The mode is set on the activity before the screen is built and the level started.
	 */
	private GameScreen startLevel(Player player, GameScreen.Mode mode, int level) {
		player.activity.setMode(mode);
		GameScreen gameScreen = player.showGameScreen();
		gameScreen.startLevel(level);
		return gameScreen;
	}

	private static boolean won(GameScreen gameScreen) {
		return gameScreen.getRealScene().getChildScene() instanceof WinScene;
	}

	@Test
	public void shapesDecodeFromTheirStringsAndEncodeBack() throws JSONException {
		Puzzle square = new Puzzle();
		square.setShapeMode(Puzzle.ShapeMode.SQUARE);
		square.setShapeWidth(3);
		square.setShapeHeight(2);
		// Horizontal slots come from the even strings and vertical slots from the odd strings.
		// Empty slots decode to null, not false.
		JSONArray squareStrings = new JSONArray(Arrays.asList("\u2584\u2584 ", "\u258c \u258c", "\u2584\u2584 ", "   "));
		Boolean[][][] rectangle = Puzzles.decodeShape(squareStrings, square);
		assertTrue(rectangle[1][1][0]);
		assertTrue(rectangle[2][0][1]);
		assertNull(rectangle[1][0][1]);
		// Encoding the decoded array gives back the same strings.
		assertEquals(squareStrings.toString(), Puzzles.encodeShape(rectangle, Puzzle.ShapeMode.SQUARE).toString());

		Puzzle triangle = new Puzzle();
		triangle.setShapeMode(Puzzle.ShapeMode.TRIANGLE);
		triangle.setShapeWidth(2);
		triangle.setShapeHeight(1);
		// Two characters per column: width 2 takes four characters per string, and height 1 takes
		// two strings.
		JSONArray triangleStrings = new JSONArray(Arrays.asList("--..", "/l.l"));
		Boolean[][][] slots = Puzzles.decodeShape(triangleStrings, triangle);
		assertTrue(slots[0][0][Match.TrianglePosition.RIGTH.getIndex()]);
		assertTrue(slots[0][0][Match.TrianglePosition.LEFT.getIndex()]);
		assertNull(slots[1][0][Match.TrianglePosition.LEFT.getIndex()]);
		assertTrue(slots[1][0][Match.TrianglePosition.CENTER.getIndex()]);
		assertEquals(triangleStrings.toString(), Puzzles.encodeShape(slots, Puzzle.ShapeMode.TRIANGLE).toString());

		// With both sizes at -1, decodeShape sets them from the strings, each three more than the
		// 3 by 2 figure: 3 + 3 = 6 and 2 + 3 = 5.
		Puzzle unsized = new Puzzle();
		unsized.setShapeMode(Puzzle.ShapeMode.SQUARE);
		unsized.setShapeWidth(-1);
		unsized.setShapeHeight(-1);
		Puzzles.decodeShape(squareStrings, unsized);
		assertEquals(3 + 3, unsized.getShapeWidth());
		assertEquals(2 + 3, unsized.getShapeHeight());
	}

	@Test
	public void everyShapePuzzleIsWonByItsFirstSolution() {
		Player player = new Player();
		int levels = player.activity.getLevelsInGame();
		// Requiring at least 21 levels means an empty or short level list fails here, instead of
		// the loop passing with nothing checked.
		assertTrue(levels >= 21);
		// One activity serves every level, and each level gets a fresh game screen.
		for (int level = 0; level < levels; level++) {
			GameScreen gameScreen = startLevel(player, GameScreen.Mode.SHAPES, level);
			AbstractGrid grid = gameScreen.getGrid();
			Puzzle puzzle = grid.puzzle;
			Boolean[][][] shape = puzzle.getShape();
			Boolean[][][] solution = puzzle.getSolutions().get(0);
			List<int[]> added = new ArrayList<int[]>();
			for (int c = 0; c < puzzle.getShapeWidth(); c++) {
				for (int r = 0; r < puzzle.getShapeHeight(); r++) {
					// grid.pos bounds the slot index within a cell.
					for (int p = 0; p < grid.pos; p++) {
						// A match that is in the figure but not in the solution is lifted at once,
						// at coordinates shifted onto the grid.
						if (shape[c][r][p] != null && solution[c][r][p] == null) {
							grid.put(c + grid.colShift, r + grid.rowShift, p);
						} else if (shape[c][r][p] == null && solution[c][r][p] != null) {
							// Slots that the solution fills and the figure leaves empty are kept
							// until every lift is done, so the lifted matches are in hand when
							// they are laid.
							added.add(new int[] { c + grid.colShift, r + grid.rowShift, p });
						}
					}
				}
			}
			for (int[] slot : added) {
				grid.put(slot[0], slot[1], slot[2]);
			}
			assertTrue("shape puzzle " + level + " " + puzzle.getName(), won(gameScreen));
		}
	}

	@Test
	public void everyNumberPuzzleIsWonByMovingToItsSolution() {
		Player player = new Player();
		// The mode is set before counting, so the count is of number levels.
		player.activity.setMode(GameScreen.Mode.NUMBERS);
		int levels = player.activity.getLevelsInGame();
		assertTrue(levels >= 41);
		for (int level = 0; level < levels; level++) {
			GameScreen gameScreen = startLevel(player, GameScreen.Mode.NUMBERS, level);
			NumbersGrid grid = (NumbersGrid) gameScreen.getGrid();
			// Read again from the level data for its solution string.
			NumberPuzzle puzzle = NumberPuzzles.safeReadFromJSON(level);
			NumberPuzzle solved = new NumberPuzzle();
			solved.setPuzzle(puzzle.getSolution());
			solved.setType(puzzle.getType());
			Match[][][] from = grid.getPositions();
			// A second grid built from the solution gives the target positions to compare with.
			Match[][][] to = new NumbersGrid(gameScreen, solved, new Resources()).getPositions();
			// The sign is the second character of both strings.
			boolean plusToMinus = puzzle.getPuzzle().charAt(1) == '+' && puzzle.getSolution().charAt(1) == '-';
			boolean minusToPlus = puzzle.getPuzzle().charAt(1) == '-' && puzzle.getSolution().charAt(1) == '+';
			if (plusToMinus) {
				// Plus to minus: the sign is touched before the digits, which lifts the upright
				// into hand for the lays below.
				grid.put(1, 4, Match.SqareGridPosition.HORIZONTAL);
			}
			List<int[]> added = new ArrayList<int[]>();
			for (int c = 0; c < from.length; c++) {
				for (int r = 0; r < from[c].length; r++) {
					// Two slots per cell, one horizontal and one vertical.
					for (int p = 0; p < 2; p++) {
						if (from[c][r][p] != null && to[c][r][p] == null) {
							grid.put(c, r, p);
						} else if (from[c][r][p] == null && to[c][r][p] != null) {
							added.add(new int[] { c, r, p });
						}
					}
				}
			}
			if (minusToPlus) {
				// Minus to plus: touched after the lifts, so a match is in hand to become the
				// upright, and before the lays, so that match is not used up.
				grid.put(1, 4, Match.SqareGridPosition.HORIZONTAL);
			}
			for (int[] slot : added) {
				grid.put(slot[0], slot[1], slot[2]);
			}
			assertTrue("number puzzle " + level + " " + puzzle.getPuzzle() + " to " + puzzle.getSolution(), won(gameScreen));
		}
	}
}
