/*
 * Builds small puzzles from text figures and plays them directly on a SquareGrid, TriangleGrid or
 * PointTriangleGrid over a game screen. puzzle turns a figure into a Puzzle, play builds the grid
 * for it, and put and at convert puzzle coordinates into grid coordinates. The checks cover the
 * win overlay, the move counter and the toasts. Calling start again between cases gives a new
 * Player and screen, so a win overlay left by one case cannot make the next one pass.
 */
package com.landedor.matches.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landedor.matches.Player;
import com.landedor.matches.Resources;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.screen.GameScreen;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The win rules and the move limits of the square and triangle grids. Squares are written with
 * any mark for a match; triangle slots are 0 left, 1 centre, 2 right. Puts use the puzzle's own
 * coordinates, shifted as the grid shifts the figure.
 */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {
	/**
	 * String 2r holds the horizontal slots of row r and string 2r+1 its vertical ones, so six
	 * strings give a height of 3. This figure is a whole 2x2 block of small squares.
	 */
	private static final String[] SQUARE_2X2 = { "-- ", "|||", "-- ", "|||", "-- ", "   " };
	/**
	 * One square on top at column 0 over two squares below, so two matches close the 2x2 block.
	 */
	private static final String[] L_OF_THREE = { "-  ", "|| ", "-- ", "|||", "-- ", "   " };
	/**
	 * Triangle figures take two characters per column, so ten characters give a width of 5 and
	 * eight strings a height of 4.
	 */
	private static final String[] HEXAGON = { "..--......", "../l/l....", "..----....", "...l/l/...", "..--......", "..........", "..........", ".........." };
	private static final String[] BIG_TRIANGLE = { "..........", "../l......", "..--......", "../l/l....", "----......", "..........", "..........", ".........." };

	private Player player;
	private GameScreen gameScreen;
	/**
	 * Set by play, and read by put and at.
	 */
	private AbstractGrid grid;

	@Before
	public void start() {
		// Each case begins on a fresh activity and a game screen that has no level.
		player = new Player();
		gameScreen = player.showGameScreen();
	}

	/**
	 * Square figures take one character per column and triangle figures two. Height is half the
	 * number of strings, so SQUARE_2X2 gives 3 by 3 and HEXAGON 5 by 4.
	 */
	private Puzzle puzzle(Puzzle.ShapeMode shapeMode, Puzzle.GameMode gameMode, int value, String... shape) throws JSONException {
		Puzzle puzzle = new Puzzle();
		puzzle.setName("rule");
		puzzle.setShapeMode(shapeMode);
		puzzle.setGameMode(gameMode);
		puzzle.setGameModeValue(value);
		puzzle.setScreenSize(Puzzle.ScreenSize.NORMAL);
		puzzle.setShapeWidth(shapeMode == Puzzle.ShapeMode.SQUARE ? shape[0].length() : shape[0].length() / 2);
		puzzle.setShapeHeight(shape.length / 2);
		// The sizes are set before decodeShape, which takes the puzzle along with the strings.
		puzzle.setShape(Puzzles.decodeShape(new JSONArray(Arrays.asList(shape)), puzzle));
		return puzzle;
	}

	private void play(Puzzle puzzle) {
		// The grid is built straight on the game screen with its own Resources, outside the levels
		// flow.
		grid = puzzle.getShapeMode() == Puzzle.ShapeMode.SQUARE ? new SquareGrid(gameScreen, puzzle, new Resources()) : new TriangleGrid(gameScreen, puzzle, new Resources());
	}

	private void put(int col, int row, int pos) {
		// The grid lays the figure out with an offset of colShift columns and rowShift rows, so
		// puzzle coordinates are shifted here. Within the mode's limits, put lifts the match from
		// a filled slot and lays one in an empty slot.
		grid.put(col + grid.colShift, row + grid.rowShift, pos);
	}

	private Match at(int col, int row, int pos) {
		return grid.getPositions()[col + grid.colShift][row + grid.rowShift][pos];
	}

	/**
	 * A win shows a WinScene as the child scene of the screen's real scene.
	 */
	private boolean won() {
		return gameScreen.getRealScene().getChildScene() instanceof WinScene;
	}

	@Test
	public void squaresOfEverySizeCountAndEveryMatchMustBeInOne() throws JSONException {
		Puzzle threeSquares = puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.REMOVE, 1, SQUARE_2X2);
		// The number of squares that must remain.
		threeSquares.setGameShapeValue(3);
		play(threeSquares);
		// Removing the top of the upper left square breaks that square and the big one.
		put(0, 0, 0);
		assertFalse("three small squares, but the left match of the first is left over", won());
		// Laying the match back restores the figure and returns the move. Lifting the upper middle
		// upright then leaves two small squares and the big one.
		put(0, 0, 0);
		put(1, 0, 1);
		assertTrue("two small squares and the big one", won());

		Puzzle fourEqual = puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.ADD, 2, L_OF_THREE);
		fourEqual.setGameShapeValue(4);
		fourEqual.setEqualShapes(true);
		// A new screen, so the win overlay of the previous case is gone.
		start();
		play(fourEqual);
		// These add the top and right sides of the upper right square, which closes the 2x2 block.
		put(1, 0, 0);
		put(2, 0, 1);
		assertTrue("the big square does not count among equal squares", won());

		Puzzle fourOfAnySize = puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.ADD, 2, L_OF_THREE);
		fourOfAnySize.setGameShapeValue(4);
		start();
		play(fourOfAnySize);
		put(1, 0, 0);
		put(2, 0, 1);
		assertFalse("four small squares and the big one make five", won());
	}

	@Test
	public void exactSolutionMustMatchTheWholeFigure() throws JSONException {
		// The spare top match at column 1 must become the right side of the square. The solution
		// is compared with the whole figure, so laying the match at the bottom instead does not
		// win, although the count of matches is the same.
		Puzzle closeTheSquare = puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.MOVE, 1, "-- ", "|  ", "-  ", "   ");
		closeTheSquare.setSolutions(Collections.singletonList(Puzzles.decodeShape(new JSONArray(Arrays.asList("-  ", "|| ", "-  ", "   ")), closeTheSquare)));
		play(closeTheSquare);
		put(1, 0, 0);
		put(1, 1, 0);
		assertFalse("the match went elsewhere", won());
		// Lifting the misplaced match again gives the move back for the right placement.
		put(1, 1, 0);
		put(1, 0, 1);
		assertTrue(won());
	}

	@Test
	public void hexagonRuleCountsTrianglesAndHexagons() throws JSONException {
		Puzzle keepTheHexagon = puzzle(Puzzle.ShapeMode.TRIANGLE, Puzzle.GameMode.MOVE, 2, HEXAGON);
		// The figure must end with five triangles and one closed hexagon.
		keepTheHexagon.setGameShapeValue(5);
		keepTheHexagon.setHexagon(1);
		play(keepTheHexagon);
		put(1, 0, 0);
		put(1, 0, 1);
		put(0, 0, 1);
		put(0, 0, 2);
		assertFalse("five triangles, but the hexagon is open", won());

		start();
		play(keepTheHexagon);
		put(1, 0, 1);
		put(1, 1, 2);
		put(0, 0, 1);
		put(0, 0, 2);
		assertTrue(won());
	}

	@Test
	public void targetsMustAllBeMet() throws JSONException {
		Puzzle twoRhombs = puzzle(Puzzle.ShapeMode.TRIANGLE, Puzzle.GameMode.REMOVE, 2, BIG_TRIANGLE);
		// The only target is two quadrangles, reached by removing exactly two matches.
		twoRhombs.getTargets().put(Puzzle.Shape.QUADRANGLE, 2);
		play(twoRhombs);
		put(1, 1, 1);
		put(1, 1, 2);
		assertFalse("no rhomb is left", won());

		start();
		play(twoRhombs);
		put(1, 0, 0);
		put(1, 0, 1);
		assertTrue(won());
	}

	/** Slots of a rhomb of side 2 from (1, 1), an odd row, its bottom side last: {column, row, slot}. */
	private static final int[][] RHOMB_LEANING_RIGHT = { { 1, 1, 2 }, { 2, 1, 2 }, { 1, 1, 1 }, { 1, 2, 1 }, { 3, 1, 1 }, { 3, 2, 1 }, { 2, 3, 2 }, { 3, 3, 2 } };
	/**
	 * The mirror image of the rhomb above: the sides use slot 0 where that one uses slot 1, and
	 * the bottom side is again last.
	 */
	private static final int[][] RHOMB_LEANING_LEFT = { { 1, 1, 2 }, { 2, 1, 2 }, { 1, 1, 0 }, { 0, 2, 0 }, { 3, 1, 0 }, { 2, 2, 0 }, { 0, 3, 2 }, { 1, 3, 2 } };

	@Test
	public void pointTriangleGridCountsARhombOnlyWhenItsBottomIsWhole() throws JSONException {
		for (int[][] rhomb : new int[][][] { RHOMB_LEANING_RIGHT, RHOMB_LEANING_LEFT }) {
			// A new grid per rhomb. Its slots are filled by writing matches straight into the
			// positions array, which bypasses put and its move limits.
			PointTriangleGrid pointGrid = new PointTriangleGrid(gameScreen, puzzle(Puzzle.ShapeMode.TRIANGLE, Puzzle.GameMode.MOVE, 1, "....", "...."), new Resources());
			for (int[] slot : rhomb) {
				pointGrid.getPositions()[slot[0]][slot[1]][slot[2]] = Match.buildMatch(null);
			}
			assertEquals(1, pointGrid.calculateQuadrangles().shapes);
			pointGrid.getPositions()[rhomb[7][0]][rhomb[7][1]][rhomb[7][2]] = null;
			assertEquals("the last bottom match is missing", 0, pointGrid.calculateQuadrangles().shapes);
		}
	}

	@Test
	public void movesAreLimitedByTheGameMode() throws JSONException {
		// MOVE 1: lifting one match spends the single move, so a second lift is refused with a
		// toast and that match stays.
		play(puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.MOVE, 1, SQUARE_2X2));
		put(0, 0, 0);
		put(1, 0, 0);
		assertEquals("No more moves", ShadowToast.getTextOfLatestToast());
		assertNotNull(at(1, 0, 0));
		// Laying the lifted match back in its own slot returns the move, and only then can another
		// match be lifted.
		put(0, 0, 0);
		assertEquals("putting a match back gives the move back", "0/1", gameScreen.getMovesText().getText());
		put(1, 0, 0);
		assertNull(at(1, 0, 0));

		// play replaces the grid on the same screen. ADD refuses to lift a match of the figure,
		// but an added match can be lifted again.
		play(puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.ADD, 1, SQUARE_2X2));
		put(0, 0, 0);
		assertEquals("You can only add matches", ShadowToast.getTextOfLatestToast());
		put(2, 0, 0);
		assertNotNull(at(2, 0, 0));
		put(2, 0, 0);
		assertNull("a match that was added can be taken back", at(2, 0, 0));

		// REMOVE: a lifted match cannot be laid in another empty slot, only back in its own.
		play(puzzle(Puzzle.ShapeMode.SQUARE, Puzzle.GameMode.REMOVE, 1, SQUARE_2X2));
		put(0, 0, 0);
		put(2, 0, 0);
		assertNull("a removed match only goes back where it was", at(2, 0, 0));
		put(0, 0, 0);
		assertNotNull(at(0, 0, 0));
	}
}
