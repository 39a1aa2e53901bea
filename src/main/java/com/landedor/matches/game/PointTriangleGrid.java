/*
 * Builds a triangle-lattice matchstick board, checks the player's figure against the puzzle's
 * shape targets, and maps touches to lattice edges. Each edge is addressed by the node it starts
 * from (column, row) and one of three directions: LEFT runs to the next row going left, CENTER
 * runs to the next row going right, and RIGTH runs horizontally to the next node. Even rows are
 * offset by half a match length, so getColShift and the integer-division column formulas in the
 * shape checks must agree on that rule. The constructor draws nails and guide lines, checkTargets
 * scans every node with the isThere… helpers through getMatchSafe, and onAreaTouched turns a local
 * touch point into an edge for put.
 */
package com.landedor.matches.game;

import android.util.Log;

import com.landedor.matches.Resources;
import com.landedor.matches.screen.GameScreen;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Version for triangles which have one point on top and one side on bottom.
 * So columns are named 'half of column' and the even rows are shifted by the half the match length.
 */
public class PointTriangleGrid extends AbstractGrid implements Scene.ITouchArea {

	private static final String TAG = PointTriangleGrid.class.getSimpleName();
	/**
	 * The triangles are equilateral, so a row is matchLength·cos30 high and a sloped edge moves
	 * matchLength·sin30 (half a length) sideways.
	 */
	private static final float COS_30 = (float) Math.cos(Math.PI / 6);
	private static final float SIN_30 = (float) Math.sin(Math.PI / 6);

	/**
	 * Vertical distance between node rows; onAreaTouched and attachMatch use it instead of
	 * matchLength for the y axis.
	 */
	private float rowHeight;

	/**
	 * Grid bounds come from GridSizeFactory except for BIG5 screens, which keep the values already
	 * set by AbstractGrid. Puzzle shape cells (c, r) are offset by colShift/rowShift when their
	 * matches are created, while guide lines are drawn at unshifted lattice coordinates relative
	 * to the grid entity.
	 */
	public PointTriangleGrid(GameScreen gameScreen, Puzzle puzzle, Resources resources) {
		super(gameScreen, puzzle, resources);

		rowHeight = matchLength * COS_30;
		pos = 3;

		if (puzzle.getScreenSize() != Puzzle.ScreenSize.BIG5) {
			IGridSize gridSize = GridSizeFactory.getGridSize(puzzle.getShapeMode(), puzzle.getScreenSize());
			startX = gridSize.startX();
			startY = gridSize.startY();
			colShift = gridSize.colShift();
			rowShift = gridSize.rowShift();
			col = gridSize.colNumber();
			row = gridSize.rowNumber();
		}

		resources.getGridEntity().setPosition(startX, startY);

		// The third dimension holds the three edge directions that start at each node.
		positions = new Match[col][row][pos];
		for (int r = 0; r < this.row; r++) {
			for (int c = 0; c < this.col; c++) {
				// Example with matchLength 100: node (1, 0) sits at x = 50 + 100 = 150, y = 0,
				// while node (1, 1) sits at x = 100, y ≈ 86.6.
				float startShiftX = getColShift(r, matchLength);
				float pX = startShiftX + matchLength * c;
				float pY = matchLength * r * COS_30;

				// initialize match parts
				if (c < puzzle.getShapeWidth() && r < puzzle.getShapeHeight()) {
					for (int p = 0; p < 3; p++) {
						if (puzzle.getShape()[c][r][p] != null && puzzle.getShape()[c][r][p]) {
							matchesInit++;
							// The shape's third index 0, 1 and 2 selects LEFT, CENTER and RIGTH
							// respectively.
							Match.TrianglePosition position = p == 0 ? Match.TrianglePosition.LEFT : p == 1 ? Match.TrianglePosition.CENTER : Match.TrianglePosition.RIGTH;
							attachMatch(resources.newMatch(c + colShift, r + rowShift, position, puzzle));
						}
					}
				}

				// right line
				if (isRightAllowed(r, c)) {
					// Guide lines belonging to the initial figure are drawn solid, and all others
					// are drawn thin.
					resources.newLine(pX, pY, pX + matchLength, pY,
						(isPartOfInitialFigure(c, r, Match.TrianglePosition.RIGTH) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA));
				}
				// middle line
				if (isCenterAllowed(r, c)) {
					resources.newLine(pX, pY, pX + matchLength * SIN_30, (pY + rowHeight),
						(isPartOfInitialFigure(c, r, Match.TrianglePosition.CENTER) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA));
				}
				// left line
				if (isLeftAllowed(r, c)) {
					resources.newLine(pX, pY, pX - matchLength * SIN_30, (pY + rowHeight),
						(isPartOfInitialFigure(c, r, Match.TrianglePosition.LEFT) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA));
				}
			}
		}
	}

	/**
	 * Places a line on the CENTER edge of node (col, row), ending half a length to the right on
	 * the next row.
	 */
	public static void drawCenterLine(Line line, int col, int row, float lineLength) {
		line.setPosition(getColShift(row, lineLength) + col * lineLength, row * lineLength * COS_30, getColShift(row, lineLength) + col * lineLength
		        + SIN_30 * lineLength, (row + 1) * lineLength * COS_30);
	}

	/**
	 * Same start point as drawCenterLine, but the end lies half a length to the left on the next
	 * row.
	 */
	public static void drawLeftLine(Line line, int col, int row, float lineLength) {
		line.setPosition(getColShift(row, lineLength) + col * lineLength, row * lineLength * COS_30, getColShift(row, lineLength) + col * lineLength
		        - SIN_30 * lineLength, (row + 1) * lineLength * COS_30);
	}

	/**
	 * Horizontal edge from node (col, row) to node (col + 1, row) on the same row.
	 */
	public static void drawRightLine(Line line, int col, int row, float lineLength) {
		line.setPosition(getColShift(row, lineLength) + col * lineLength, row * lineLength * COS_30, getColShift(row, lineLength) + (col + 1) * lineLength,
		        row * lineLength * COS_30);
	}

	/**
	 * Row 0 and every other even row start half a length to the right, so odd rows start at x = 0.
	 */
	private static float getColShift(int row, float lineLength) {
		return isEven(row) ? SIN_30 * lineLength : 0;
	}

	@Override
	public boolean checkTargets() {
		Set<Match> usedMatches = new HashSet<Match>();

		for (Map.Entry<Puzzle.Shape, Integer> entry : puzzle.getTargets().entrySet()) {
			boolean isEntryCompleted = true;
			Result result;
			switch (entry.getKey()) {
			case TRIANGLE:
				result = calculateShapes(false);
				Log.d(TAG, "3-agnles: " + result.shapes);
				isEntryCompleted = result.shapes == (entry.getValue());
				usedMatches.addAll(result.usedMatches);
				break;
			case HEXAGON:
				result = calculateHexagons();
				Log.d(TAG, "6-agnles: " + result.shapes);
				isEntryCompleted = result.shapes == (entry.getValue());
				usedMatches.addAll(result.usedMatches);
				break;
			case QUADRANGLE:
				result = calculateQuadrangles();
				Log.d(TAG, "4-agnles: " + result.shapes);
				isEntryCompleted = result.shapes == (entry.getValue());
				usedMatches.addAll(result.usedMatches);
				break;
			default:
				break;
			}
			if (!isEntryCompleted) {
				return false;
			}
		}

		return checkMatchesNumber(usedMatches.size()) && (moves == puzzle.getGameModeValue() || puzzle.getGameModeValue() == -1);
	}

	@Override
	int getSidesNumber() {
		return 3;
	}

	@Override
	protected Result calculateShapes(boolean exactLength) {
		int shapes = 0;
		Set<Match> usedMatches = new HashSet<Match>();
		// columns - 1, rows - 1
		for (int c = 0, cIteration = col - 1; c < cIteration; c++) {
			for (int r = 0, rIteration = row - 1; r < rIteration; r++) {
				// in case of exact length only one iteration is usefull
				for (int s = 1, iteration = exactLength ? 1 : 3; s <= iteration; s++) {
					Set<Match> top = isThereAHugeTopTriangle(c, r, s);
					if (!top.isEmpty()) {
						shapes++;
						usedMatches.addAll(top);
					}
					Set<Match> bottom = isThereAHugeBottomTriangle(c, r, s);
					if (!bottom.isEmpty()) {
						shapes++;
						usedMatches.addAll(bottom);
					}
				}
			}
		}
		return new Result(shapes, usedMatches);
	}

	/**
	 * Counts unit hexagons, taking each node as the left end of the hexagon's top edge.
	 */
	public Result calculateHexagons() {
		int shapes = 0;
		Set<Match> usedMatches = new HashSet<Match>();
		// columns - 1, rows - 1
		for (int c = 0, cIteration = col - 1; c < cIteration; c++) {
			for (int r = 0, rIteration = row - 1; r < rIteration; r++) {
				Set<Match> hexagon = isThereAHexagon(c, r);
				if (!hexagon.isEmpty()) {
					usedMatches.addAll(hexagon);
					shapes++;
				}
			}
		}
		return new Result(shapes, usedMatches);
	}

	/**
	 * Tries three rhombus orientations with sides of 1 to 3 at every node in every column.
	 */
	public Result calculateQuadrangles() {
		int shapes = 0;
		Set<Match> usedMatches = new HashSet<Match>();
		// columns, rows - 2
		for (int c = 0, cIteration = col; c < cIteration; c++) {
			for (int r = 0, rIteration = row - 2; r < rIteration; r++) {
				for (int s = 1, iteration = 3; s <= iteration; s++) {

					Set<Match> matches = isThereATopQuadrangle(c, r, s);
					if (!matches.isEmpty()) {
						usedMatches.addAll(matches);
						shapes++;
					}
					matches = isThereABottomQuadrangle(c, r, s);
					if (!matches.isEmpty()) {
						usedMatches.addAll(matches);
						shapes++;
					}
					matches = isThereABottom2Quadrangle(c, r, s);
					if (!matches.isEmpty()) {
						usedMatches.addAll(matches);
						shapes++;
					}
				}

			}
		}
		return new Result(shapes, usedMatches);
	}

	/**
	 * Checks for an upward triangle with its apex at node (col, row) and a side of `side` matches.
	 * Integer division tracks the half-length row offset. Example on an even row: the left edge
	 * steps down to columns col, col, col − 1 (i = 0, 1, 2), and the right edge steps to col, col
	 * + 1, col + 1. Any missing match empties the result.
	 */
	private Set<Match> isThereAHugeTopTriangle(int col, int row, int side) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sUneven = !isEven(row) ? 1 : 0;
		for (int i = 0; i < side; i++) {
			Match left = getMatchSafe(col - (i + sUneven) / 2, row + i, Match.TrianglePosition.LEFT.getIndex());
			Match right = getMatchSafe((i + 1 - sUneven) / 2 + col, row + i, Match.TrianglePosition.CENTER.getIndex());
			// The base runs rightwards along row + side, starting from the node where the left
			// edge ends.
			Match bottom = getMatchSafe(col - (side + sUneven) / 2 + i, row + side, Match.TrianglePosition.RIGTH.getIndex());
			if (left != null && bottom != null && right != null) {
				usedMatches.add(left);
				usedMatches.add(right);
				usedMatches.add(bottom);
			} else {
				usedMatches = Collections.emptySet();
				break;
			}

		}
		return usedMatches;
	}

	/**
	 * Vertical diamond: two edges spread out from node (col, row) for `side` rows, then the other
	 * two (left2 using CENTER, right2 using LEFT) close back in to the bottom tip at row + 2·side.
	 */
	private Set<Match> isThereATopQuadrangle(int col, int row, int side) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sUneven = !isEven(row) ? 1 : 0;
		for (int i = 0; i < side; i++) {
			Match left = getMatchSafe(col - (i + sUneven) / 2, row + i, Match.TrianglePosition.LEFT.getIndex());
			Match right = getMatchSafe((i + 1 - sUneven) / 2 + col, row + i, Match.TrianglePosition.CENTER.getIndex());

			Match left2 = getMatchSafe(col - (side - i + sUneven) / 2, i + side + row, Match.TrianglePosition.CENTER.getIndex());
			Match right2 = getMatchSafe((side - i + (1 - sUneven)) / 2 + col, row + i + side, Match.TrianglePosition.LEFT.getIndex());

			if (left != null && left2 != null && right != null && right2 != null) {
				usedMatches.add(left);
				usedMatches.add(right);
				usedMatches.add(left2);
				usedMatches.add(right2);
			} else {
				usedMatches = Collections.emptySet();
				break;
			}

		}
		return usedMatches;
	}

	/**
	 * Parallelogram that leans right: a horizontal top and bottom of `side` matches joined by two
	 * parallel CENTER edges, one from (col, row) and one from (col + side, row).
	 */
	private Set<Match> isThereABottomQuadrangle(int col, int row, int side) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sUneven = !isEven(row) ? 1 : 0;

		for (int i = 0; i < side; i++) {
			Match left = getMatchSafe((i + 1 - sUneven) / 2 + col, row + i, Match.TrianglePosition.CENTER.getIndex());
			Match top = getMatchSafe(col + i, row, Match.TrianglePosition.RIGTH.getIndex());
			Match bottom = getMatchSafe((side + (1 - sUneven)) / 2 + col + i, row + side, Match.TrianglePosition.RIGTH.getIndex());
			Match right = getMatchSafe(col + side + (i + 1 - sUneven) / 2, row + i, Match.TrianglePosition.CENTER.getIndex());

			if (left != null && top != null && right != null && bottom != null) {
				usedMatches.add(left);
				usedMatches.add(right);
				usedMatches.add(top);
				usedMatches.add(bottom);
			} else {
				usedMatches = Collections.emptySet();
				break;
			}

		}
		return usedMatches;
	}

	/**
	 * Mirror image of isThereABottomQuadrangle: the sides are parallel LEFT edges, so the bottom
	 * starts to the left of col.
	 */
	private Set<Match> isThereABottom2Quadrangle(int col, int row, int side) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sUneven = !isEven(row) ? 1 : 0;

		for (int i = 0; i < side; i++) {
			Match top = getMatchSafe(col + i, row, Match.TrianglePosition.RIGTH.getIndex());
			Match left = getMatchSafe(col - (i + sUneven) / 2, row + i, Match.TrianglePosition.LEFT.getIndex());

			Match bottom = getMatchSafe(col - (side + sUneven) / 2 + i, row + side, Match.TrianglePosition.RIGTH.getIndex());
			Match right = getMatchSafe(col + side - (i + sUneven) / 2, row + i, Match.TrianglePosition.LEFT.getIndex());

			if (left != null && top != null && right != null && bottom != null) {
				usedMatches.add(left);
				usedMatches.add(right);
				usedMatches.add(top);
				usedMatches.add(bottom);
			} else {
				usedMatches = Collections.emptySet();
				break;
			}

		}
		return usedMatches;
	}

	/**
	 * Downward triangle whose top edge starts at node (col, row). Its CENTER edge from the left
	 * end and its LEFT edge from (col + side, row) meet at the bottom apex on row + side.
	 */
	private Set<Match> isThereAHugeBottomTriangle(int col, int row, int side) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sUneven = !isEven(row) ? 1 : 0;

		for (int i = 0; i < side; i++) {

			Match left = getMatchSafe((i + 1 - sUneven) / 2 + col, row + i, Match.TrianglePosition.CENTER.getIndex());
			Match right = getMatchSafe(col + side - (i + sUneven) / 2, row + i, Match.TrianglePosition.LEFT.getIndex());
			Match top = getMatchSafe(col + i, row, Match.TrianglePosition.RIGTH.getIndex());

			if (left != null && right != null && top != null) {
				usedMatches.add(left);
				usedMatches.add(right);
				usedMatches.add(top);
			} else {
				usedMatches = Collections.emptySet();
				break;
			}

		}
		return usedMatches;
	}

	/**
	 * Unit hexagon around the six triangles below the top edge from (col, row) to (col + 1, row).
	 * The sEven and sUneven terms pick the correct column on row + 1, whose offset differs from
	 * row.
	 */
	private Set<Match> isThereAHexagon(int col, int row) {
		Set<Match> usedMatches = new HashSet<Match>();
		int sEven = isEven(row) ? 1 : 0;
		int sUneven = !isEven(row) ? 1 : 0;
		Match m1 = getMatchSafe(col, row, Match.TrianglePosition.RIGTH.getIndex());
		Match m2 = getMatchSafe(col + 1, row, Match.TrianglePosition.CENTER.getIndex());
		Match m3 = getMatchSafe(col + 1 + sEven, row + 1, Match.TrianglePosition.LEFT.getIndex());
		Match m4 = getMatchSafe(col, row + 2, Match.TrianglePosition.RIGTH.getIndex());
		Match m5 = getMatchSafe(col - sUneven, row + 1, Match.TrianglePosition.CENTER.getIndex());
		Match m6 = getMatchSafe(col, row, Match.TrianglePosition.LEFT.getIndex());
		if (m1 == null || m2 == null || m3 == null || m4 == null || m5 == null || m6 == null) {
			usedMatches = Collections.emptySet();
		} else {
			usedMatches.add(m1);
			usedMatches.add(m2);
			usedMatches.add(m3);
			usedMatches.add(m4);
			usedMatches.add(m5);
			usedMatches.add(m6);
		}
		return usedMatches;
	}

	boolean isLeftAllowed(int r, int c) {
		// On odd rows, column 0 gets no LEFT line because that row is unshifted and the line would
		// end at x = −matchLength/2. Shifted even rows also skip the last column.
		return (isEven(r) || c != 0) && !isLastRow(r) && (!isEven(r) || !isLastColumn(c));
	}

	boolean isCenterAllowed(int r, int c) {
		return !isLastRow(r) && !isLastColumn(c);
	}

	boolean isRightAllowed(int r, int c) {
		// Shifted even rows also drop the horizontal line from the second-to-last column.
		return !isLastColumn(c) && (!isEven(r) || !isLastColumn(c + 1));
	}

	@Override
	protected void attachMatch(Match match) {
		// Centers a nail sprite from the cache on the match's starting node, using the same row
		// offset as the guide lines.
		float startShiftX = getColShift(match.getRow(), matchLength);
		final Sprite nailSprite = resources.getNailCache().getInstance();
		nailSprite.setVisible(true);
		nailSprite.setPosition(match.getColumn() * matchLength + startShiftX - nailSprite.getWidthScaled() / 2, match.getRow() * rowHeight
		        - nailSprite.getHeightScaled() / 2);
	}

	@Override
	protected boolean isInsideGrid(int c, int r, Match.Position pos) {
		// Always false, so no match can be placed from the stack on this grid.
		return false;
	}

	@Override
	public void put(int column, int row, int trianglePosition) {
	}

	@Override
	public boolean contains(float pX, float pY) {
		// Compares screen coordinates against a box that is col·matchLength wide (moved by the
		// scene's x) and row·matchLength tall, starting at startY.
		return pX > gameScreen.getScene().getX() + startX && pX < endX() && pY > startY && pY < endY();
	}

	private float endX() {
		return gameScreen.getScene().getX() + startX + col * matchLength;
	}

	private float endY() {
		return startY + row * matchLength;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Splits x into half-length strips and y into rows, then compares the distance to the
		// sloped edge crossing the cell with the distance to the nearer horizontal line. Example
		// with matchLength 100 at local (30, 20): columnHalf 0, row 0, xOnLeftEdge ≈ 38.45,
		// leftShift ≈ 8.45 < 20, so LEFT of node (0, 0).
		int columnHalf = (int) (pTouchAreaLocalX / (matchLength / 2));
		// The casts drop the fractional part, so both offsets are whole numbers of units.
		int xShift = (int) (pTouchAreaLocalX % (matchLength / 2));
		int row = (int) (pTouchAreaLocalY / rowHeight);
		int yShift = (int) (pTouchAreaLocalY % rowHeight);
		float l1 = yShift / COS_30;
		// x within the strip where a sloped edge passes at height yShift: at yShift 0 it is half a
		// length, and it moves toward 0 as yShift approaches rowHeight.
		float xOnLeftEdge = (matchLength - l1) / 2;
		float xOnRightEdge = matchLength / 2 - xOnLeftEdge;
		Match.TrianglePosition position;
		if (isEven(row)) {
			if (isEven(columnHalf)) {
				float leftShift = Math.abs(xOnLeftEdge - xShift);
				if (yShift < rowHeight / 2) {
					position = leftShift < yShift ? Match.TrianglePosition.LEFT : Match.TrianglePosition.RIGTH;
					// A nearer horizontal line here belongs to the node one full column (two
					// half-strips) to the left.
					columnHalf = leftShift < yShift ? columnHalf : columnHalf - 2;
				} else {
					position = leftShift < rowHeight - yShift ? Match.TrianglePosition.LEFT : Match.TrianglePosition.RIGTH;
					// Near the bottom of the cell, the horizontal line chosen is the one starting
					// on the next row.
					row = leftShift < rowHeight - yShift ? row : row + 1;
				}
			} else {
				float rightShift = Math.abs(xOnRightEdge - xShift);
				if (yShift < rowHeight / 2) {
					position = rightShift < yShift ? Match.TrianglePosition.CENTER : Match.TrianglePosition.RIGTH;
				} else {
					position = rightShift < rowHeight - yShift ? Match.TrianglePosition.CENTER : Match.TrianglePosition.RIGTH;
					row = rightShift < rowHeight - yShift ? row : row + 1;
				}
			}
		} else {
			if (isEven(columnHalf)) {
				float rightShift = Math.abs(xOnRightEdge - xShift);
				if (yShift < rowHeight / 2) {
					position = rightShift < yShift ? Match.TrianglePosition.CENTER : Match.TrianglePosition.RIGTH;
				} else {
					position = rightShift < rowHeight - yShift ? Match.TrianglePosition.CENTER : Match.TrianglePosition.RIGTH;
					row = rightShift < rowHeight - yShift ? row : row + 1;
					columnHalf = rightShift < rowHeight - yShift ? columnHalf : columnHalf - 2;
				}
			} else {
				float leftShift = Math.abs(xOnLeftEdge - xShift);
				if (yShift < rowHeight / 2) {
					position = leftShift < yShift ? Match.TrianglePosition.LEFT : Match.TrianglePosition.RIGTH;
					columnHalf = leftShift < yShift ? columnHalf + 2 : columnHalf;
				} else {
					position = leftShift < rowHeight - yShift ? Match.TrianglePosition.LEFT : Match.TrianglePosition.RIGTH;
					columnHalf = leftShift < rowHeight - yShift ? columnHalf + 2 : columnHalf;
					row = leftShift < rowHeight - yShift ? row : row + 1;
				}
			}

		}
		Log.d(TAG, "Initial xShift: " + pTouchAreaLocalX % matchLength);
		Log.d(TAG, "Initial yShift: " + pTouchAreaLocalY % matchLength);
		Log.d(TAG, "Row: " + row + " Column half: " + columnHalf + " Position: " + position);

		// Two half-strips make one column. Out-of-range cells are dropped, and the handler returns
		// false on every path.
		int column = columnHalf / 2;
		if (column >= col || row >= this.row) {
			return false;
		}
		if (column < 0 || row < 0) {
			return false;
		}
		put(column, row, position);
		return false;
	}

	/**
	 * Uses %, so negative odd numbers also give false.
	 */
	private static boolean isEven(int num) {
		return (num % 2 == 0);
	}
}
