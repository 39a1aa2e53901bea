package com.landedor.matches.game;

import android.util.Log;

import com.landedor.matches.Resources;
import com.landedor.matches.screen.GameScreen;

public class NumbersGrid extends SquareGrid {

	private enum DigitPosition {

		LEFT(0, 3), RIGHT(3, 3), RESULT(6, 3);

		private int col;
		private int row;

		private DigitPosition(int col, int row) {
			this.col = col;
			this.row = row;
		}
	}

	private enum Sign {
		PLUS, MINUS
	}

	private static final String TAG = NumbersGrid.class.getSimpleName();

	private static final int EQUALS_SIGN_COL = 4;

	private static final int EQUALS_SIGN_SHIFT_Y = 50;

	private static final int EQUALS_SIGN_SHIFT_X = 35;

	private static final int EQUALS_SIGN_ROW = 3;

	private static final int MINUS_SIGN_ROW = 4;

	private static final int MINUS_SIGN_COL = 1;

	private static final int EQUALS_SIGN_INTERVAL = 40;

	private Sign sign;

	private Match horizontalSignMatch;

	private Match verticalSignMatch;

	private boolean wasPlus;

	private final Digit[] DIGITS = new Digit[] { new Zero(), new One(),
			new Two(), new Three(), new Four(), new Five(), new Six(),
			new Seven(), new Eight(), new Nine() };

	boolean isMaskEnabled = false;

	private Boolean[][][] initialMask;

	/**
	 * Creates Square Matches grid described with string expression. Puzzle is
	 * more complex version of well-know brain teaser, where matches replace
	 * numbers, expression draw with them is wrong, and user has to move
	 * particular number of matches to make the expressed equation correct.
	 */
	public NumbersGrid(GameScreen gameScreen, NumberPuzzle numberPuzzle,
			Resources resources) {
		// The base grid is built from the generic square puzzle; the digits are then placed by
		// printExpression on top of it.
		super(gameScreen, NumberPuzzle.getSquareGridPuzzle(), resources);
		resources.hideMatches();

		// Positions are reallocated and the mask allocated here so that only matches placed by set
		// belong to the number grid.
		positions = new Match[col][row][pos];

		/**
		 * Used to calculate which elements are included to initial mask of the
		 * puzzle.
		 */
		initialMask = new Boolean[col][row][pos];
		// The game mode value holds the number of moves this puzzle requires, and checkWinState
		// compares against it.
		this.puzzle.setGameModeValue(numberPuzzle.getType().getMoves());

		prepareSignMatches(resources);
		printExpression(numberPuzzle.getPuzzle());
		// The mask is enabled only after the expression has been printed. During construction the
		// base class rule still answers isPartOfInitialFigure.
		isMaskEnabled = true;
	}

	/**
	 * Prepares matches to drawing minus and plus signs
	 */
	private void prepareSignMatches(Resources resources) {
		// The vertical match is rotated 90 degrees and centred half a match length above the minus
		// row so it crosses the horizontal match.
		verticalSignMatch = resources.newMatch(this.puzzle);
		verticalSignMatch.getMatchSprite().setRotation(90);
		verticalSignMatch.getMatchSprite().setPosition(matchLength * 2,
				matchLength * MINUS_SIGN_ROW - matchLength / 2);

		horizontalSignMatch = resources.newMatch(this.puzzle);
		horizontalSignMatch.getMatchSprite().setRotation(0);
		horizontalSignMatch.getMatchSprite().setPosition(
				matchLength * MINUS_SIGN_COL + EQUALS_SIGN_SHIFT_X, matchLength
						* MINUS_SIGN_ROW);

	}

	/**
	 * Prints the represented expression by string
	 * 
	 * @param expression
	 *            a simple equation in format: digit operant(+|-) digit = digit.
	 */
	private void printExpression(String expression) {
		int[] triplet = processTriplet(expression);
		DIGITS[triplet[0]].print(DigitPosition.LEFT);
		DIGITS[triplet[1]].print(DigitPosition.RIGHT);
		DIGITS[triplet[2]].print(DigitPosition.RESULT);

		switch (getSign(expression)) {
		case PLUS:
			printPlus();
			// This remembers the original sign so that put can tell a counted move from an undo.
			wasPlus = true;
			break;
		case MINUS:
			printMinus();
			wasPlus = false;
			break;
		}

		printEquals();
	}

	/**
	 * Returns integers corresponding digits in expression "a op b = c", where
	 * elements of return array are in order: a, b, c.
	 * 
	 * @param expression
	 *            a simple equation in format: digit operant(+|-) digit = digit.
	 * @return integers array with following elements: [a, b, c] for expression
	 *         "a op b = c"
	 */
	/* pkg. np. */int[] processTriplet(String expression) {
		// The expression is read by fixed character offsets: characters 0, 2 and 4 are the digits,
		// 1 is the sign and 3 is skipped. For "3+4=7" this gives [3, 4, 7]. Anything other than a
		// single digit at those offsets makes Integer.valueOf throw NumberFormatException.
		int triplet[] = new int[3];
		triplet[0] = Integer.valueOf(expression.substring(0, 1));
		triplet[1] = Integer.valueOf(expression.substring(2, 3));
		triplet[2] = Integer.valueOf(expression.substring(4, 5));
		return triplet;
	}

	/**
	 * Returns {@link Sign} definition of + or - operation of expression "a op b
	 * = c"
	 * 
	 * @param expression
	 *            string expression in form "a op b = c"
	 * @return {@link Sign} value of the operation of expression
	 */
	/* pkg. np. */Sign getSign(String expression) {
		// Only "+" yields PLUS; any other character at offset 1 is taken as MINUS.
		return expression.substring(1, 2).equals("+") ? Sign.PLUS : Sign.MINUS;
	}

	/**
	 * Prints minus sign by making sign matches visibly
	 */
	private void printMinus() {
		verticalSignMatch.setVisible(false);
		horizontalSignMatch.setVisible(true);
		sign = Sign.MINUS;
	}

	/**
	 * Prints plus sign by making sign matches visibly
	 */
	private void printPlus() {
		// A plus is the minus match with the vertical match shown on top.
		printMinus();
		verticalSignMatch.setVisible(true);
		sign = Sign.PLUS;
	}

	/**
	 * Prints = sign by adding 2 new matches to the grid
	 */
	private void printEquals() {
		// The equals matches are only positioned as sprites and never attached to the positions
		// grid, so read and put never see them.
		Match m1 = resources.newMatch(puzzle);
		m1.getMatchSprite().setRotation(0);
		m1.getMatchSprite().setVisible(true);
		m1.getMatchSprite().setPosition(
				matchLength * EQUALS_SIGN_COL + EQUALS_SIGN_SHIFT_X,
				matchLength * EQUALS_SIGN_ROW + EQUALS_SIGN_SHIFT_Y);

		Match m2 = resources.newMatch(puzzle);
		m2.getMatchSprite().setRotation(0);
		m2.getMatchSprite().setVisible(true);
		m2.getMatchSprite().setPosition(
				matchLength * EQUALS_SIGN_COL + EQUALS_SIGN_SHIFT_X,
				matchLength * EQUALS_SIGN_ROW + EQUALS_SIGN_SHIFT_Y
						+ EQUALS_SIGN_INTERVAL);
	}

	@Override
	protected Boolean isPartOfInitialFigure(int col, int row, Match.Position pos) {
		return isMaskEnabled ? initialMask[col][row][pos.getIndex()] : super
				.isPartOfInitialFigure(col, row, pos);
	}

	@Override
	protected boolean isInsideGrid(int col, int row, Match.Position pos) {
		// Sign places count as inside the grid even when the puzzle has no match there, so touches
		// on them reach put.
		return isASignPlaceHere(col, row, pos)
				|| (puzzle.getSafeMatch(col - this.colShift, row
						- this.rowShift, pos.getIndex()) != null);
	}

	@Override
	protected void checkWinState() {
		int left = read(DigitPosition.LEFT);
		int right = read(DigitPosition.RIGHT);
		int result = read(DigitPosition.RESULT);

		// read returns -1 for an unreadable digit, so this check rejects any invalid shape.
		if (left >= 0 && right >= 0 && result >= 0
				&& moves == puzzle.getGameModeValue() && matchStack.empty()) {
			int calculatedResult = 0;
			switch (sign) {
			case PLUS:
				calculatedResult = left + right;
				break;
			case MINUS:
				calculatedResult = left - right;
				break;
			}

			if (calculatedResult == result) {
				gameScreen.onWin();
			}
		}
	}

	/**
	 * If the putting position belongs to the + or - sign, the sign is toggled
	 * instead of placing a match.
	 * 
	 * @param col
	 *            column position of the match
	 * @param row
	 *            row position of the match
	 * @param pos
	 *            position of the match
	 */
	@Override
	public void put(int col, int row, Match.Position pos) {
		if (isASignPlaceHere(col, row, pos)) {
			Log.d(TAG, "Sign touched");
			switch (sign) {
			case PLUS:
				// Taking the vertical match off an original plus costs one move, and is allowed
				// only while the move budget is not used up. The removed match goes on the stack
				// so it can be placed elsewhere.
				if (wasPlus && matchesMoved < puzzle.getGameModeValue()) {
					// increments moves and other counters
					moves++;
					matchesMoved++;
					pushMatch(resources.newMatch(puzzle));
					printMinus();
				} else {
					// When the plus was built by the player from an original minus, taking its
					// vertical match back is an undo, so no move is counted.
					if (!wasPlus) {
						pushMatch(resources.newMatch(puzzle));
						printMinus();
					}
				}
				break;
			case MINUS:
				// A plus can only be built from a match already held on the stack. It counts as
				// undoing a move only when the sign was originally a plus.
				if (!matchStack.empty() && moves > 0) {
					if (wasPlus) {
						moves--;
						matchesMoved--;
					}
					popMatchStack();
					printPlus();
				}
				break;
			}
			checkWinState();
		} else {
			super.put(col, row, pos);
		}
	}

	/**
	 * Returns true only if an expression sign is located on this coordinates
	 * 
	 * @param col
	 *            column of grid coordinates
	 * @param row
	 *            row of grid coordinates
	 * @param pos
	 *            position of match on the field, each match contains 3 places
	 * @return true once sign is located
	 */
	private boolean isASignPlaceHere(int col, int row, Match.Position pos) {
		// These four places surround the sign area at columns 1 to 2 and rows 3 to 4; a touch on
		// any of them toggles the sign.
		return (col == MINUS_SIGN_COL && row == MINUS_SIGN_ROW && pos == Match.SqareGridPosition.HORIZONTAL)
				|| (col == 2 && row == 3 && pos == Match.SqareGridPosition.VERTICAL)
				|| (col == 2 && row == 4 && pos == Match.SqareGridPosition.VERTICAL)
				|| (col == 2 && row == 4 && pos == Match.SqareGridPosition.HORIZONTAL);
	}

	/**
	 * Calculates the digit at pos position on the grid
	 * 
	 * @param pos
	 *            left/result/right position of the digit to read from grid
	 * @return digit or -1 if no digit at position pos or arrangement of matches
	 *         are invalid at this position
	 */
	private int read(DigitPosition pos) {
		// The first digit whose exact shape matches is returned.
		for (Digit digit : DIGITS) {
			if (digit.read(pos)) {
				return digit.value();
			}
		}
		return -1;
	}

	/**
	 * Attaches a new match at the given grid position and marks it in the
	 * initial mask
	 */
	private void set(int col, int row, Match.Position pos) {
		attachMatch(resources.newMatch(col, row, pos, puzzle));
		// Every match printed here is recorded as part of the initial figure.
		initialMask[col][row][pos.getIndex()] = true;
	}

	/**
	 * Describes digit as set of matches and provides utils for checking a
	 * particular digit at position on the grid
	 */
	abstract class Digit {

		abstract int value();

		abstract int[][] usedMatches();

		void print(DigitPosition pos) {
			// Each entry is {column offset, row offset, position index}, relative to the digit's
			// DigitPosition. Digits span 2 columns and 3 rows, so LEFT at column 0 covers columns
			// 0 to 1.
			final int[][] usedMatches = usedMatches();
			for (int[] match : usedMatches) {
				set(pos.col + match[0], pos.row + match[1],
						Match.SqareGridPosition.values()[match[2]]);
			}
		}

		boolean read(DigitPosition pos) {
			boolean isRead = false;
			int usedMatches[][] = usedMatches();
			int matchesInPos = calculateMatchesInPos(pos);
			int digitMatches = usedMatches.length;

			// The count over all seven places must equal this digit's count, so an extra match
			// anywhere in the digit's area rejects it. Because of this, digits with equal counts
			// such as 0, 6 and 9 cannot both match, since their places differ.
			if (digitMatches == matchesInPos) {
				isRead = true;
				for (int[] match : usedMatches) {
					if (positions[pos.col + match[0]][pos.row + match[1]][match[2]] == null) {
						isRead = false;
						break;
					}
				}
			}

			return isRead;
		}

		/**
		 * Calculates amount of matches non null at pos position on the grid
		 * 
		 * @param pos
		 *            position to calculate
		 * @return number of matches
		 */
		private int calculateMatchesInPos(DigitPosition pos) {
			int matches = 0;
			// eight uses every match place of a digit
			int[][] usedMatches = new Eight().usedMatches();
			for (int[] match : usedMatches) {
				if (positions[pos.col + match[0]][pos.row + match[1]][match[2]] != null) {
					matches++;
				}
			}
			return matches;
		}

	}

	private class Zero extends Digit {
		@Override
		int value() {
			return 0;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 1, 1, 1 },
					{ 0, 2, 0 }, { 0, 0, 1 }, { 0, 1, 1 } };
		}

	}

	private class One extends Digit {
		@Override
		int value() {
			return 1;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 1, 0, 1 }, { 1, 1, 1 } };
		}

	}

	private class Two extends Digit {
		@Override
		int value() {
			return 2;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 0, 1, 0 },
					{ 0, 1, 1 }, { 0, 2, 0 } };
		}

	}

	private class Three extends Digit {
		@Override
		int value() {
			return 3;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 0, 1, 0 },
					{ 1, 1, 1 }, { 0, 2, 0 } };
		}

	}

	private class Four extends Digit {
		@Override
		int value() {
			return 4;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 1 }, { 1, 0, 1 }, { 0, 1, 0 },
					{ 1, 1, 1 } };
		}

	}

	private class Five extends Digit {
		@Override
		int value() {
			return 5;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 0, 0, 1 }, { 0, 1, 0 },
					{ 1, 1, 1 }, { 0, 2, 0 } };
		}

	}

	private class Six extends Digit {
		@Override
		int value() {
			return 6;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 0, 0, 1 }, { 0, 1, 0 },
					{ 0, 1, 1 }, { 1, 1, 1 }, { 0, 2, 0 } };
		}

	}

	private class Seven extends Digit {
		@Override
		int value() {
			return 7;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 1, 1, 1 } };
		}

	}

	private class Eight extends Digit {
		@Override
		int value() {
			return 8;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 0, 0, 1 },
					{ 0, 1, 0 }, { 0, 1, 1 }, { 1, 1, 1 }, { 0, 2, 0 } };
		}

	}

	private class Nine extends Digit {
		@Override
		int value() {
			return 9;
		}

		@Override
		int[][] usedMatches() {
			return new int[][] { { 0, 0, 0 }, { 1, 0, 1 }, { 0, 1, 0 },
					{ 1, 1, 1 }, { 0, 2, 0 }, { 0, 0, 1 } };
		}

	}
}
