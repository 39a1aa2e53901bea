/*
 * Holds the shared state and rules of a matchstick grid. Its state is a three-level array of
 * placed matches indexed by column, row and slot, a stack of spare matches, and move counters.
 * Each tap goes through put. That either takes the match at a slot off the grid onto the stack, or
 * pops a spare into an empty slot, and then calls checkWinState. The win test depends on the
 * puzzle: subclass target checks, shape (and hexagon) counts from subclass methods, or matching
 * the layout against stored solutions at any offset.
 */
package com.landedor.matches.game;

import android.util.Log;
import android.widget.Toast;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.Resources;
import com.landedor.matches.game.Match.Position;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.useful.control.IFocusable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public abstract class AbstractGrid implements IGrid, Scene.ITouchArea {
  private static final String TAG = AbstractGrid.class.getSimpleName();
  /**
   * Number of sprites made for the spare-match display; updateMatchStackView shows one per match
   * on the stack.
   */
  private static final int MATCHES_IN_STACK = 100;

  /**
   * One recorded tap, kept only to print the move sequence after a win when GameActivity.isDev()
   * is true.
   */
  class Move {
    int col;
    int row;
    Position position;

    Move(int col, int row, Position position) {
      this.col = col;
      this.row = row;
      this.position = position;
    }
  }

  /**
   * Shape count plus the matches that form them, as returned by calculateShapes; the constructor
   * copies the given set, so later changes to the caller's set don't reach this result.
   */
  class Result {
    public int shapes = 0;
    public Set<Match> usedMatches = new HashSet<Match>();

    Result(int shapes, Set<Match> usedMatches) {
      this.shapes = shapes;
      this.usedMatches.addAll(usedMatches);
    }
  }

  protected final GameScreen gameScreen;
  /**
   * Grid origin in the scene; the coordinate conversions add or subtract it, and the stack display
   * subtracts it.
   */
  protected float startX = 20;
  protected float startY = 200;
  protected static final float SOLID_LINE_ALPHA = 0.2f;
  protected static final float THIN_LINE_ALPHA = 0.1f;
  /**
   * Count of matches in the starting layout, compared with the used-match count in
   * checkMatchesNumber.
   */
  protected int matchesInit = 0;
  /**
   * Placed matches as [column][row][slot index]; a null entry is an empty slot.
   */
  protected Match[][][] positions;
  /**
   * Spare matches, pushed when taken off the grid and popped when placed; its size decides how
   * many stack sprites are shown.
   */
  protected Stack<Match> matchStack = new Stack<Match>();
  protected List<Sprite> matchStacks = new ArrayList<Sprite>();
  protected Resources resources;
  /**
   * Every put call in order, including ones refused afterwards.
   */
  private List<Move> moveList = new ArrayList<Move>();
  protected Puzzle puzzle;

  /**
   * Starting-layout matches taken off the grid, net of those put back; put refuses more once this
   * reaches a mode limit other than -1.
   */
  protected int matchesMoved = 0;

  /**
   * Step counter shown as moves/limit. It rises when a starting-layout match is taken off and
   * falls when a match is placed on a starting-layout slot. The shape win tests need it to equal
   * the limit unless the limit is -1.
   */
  protected int moves;

  protected AbstractGrid(final GameScreen gameScreen,
                         final Puzzle puzzle,
                         final Resources resources) {
    this.gameScreen = gameScreen;
    this.resources = resources;
    this.puzzle = puzzle;
    this.matchLength = puzzle.getScreenSize().getMatchLength();

    // The list is freshly created here, so this builds the full set of hidden stack sprites once
    // per grid.
    if (matchStacks.isEmpty()) {
      for (int i = 0; i < MATCHES_IN_STACK; i++) {
        Sprite m = resources.newMatchForStack();
        m.setVisible(false);
        matchStacks.add(m);
      }
    }
    // In ADD mode the stack starts with the matches the player may add, and moves starts at that
    // count.
    if (puzzle.getGameMode() == Puzzle.GameMode.ADD) {
      moves = puzzle.getGameModeValue();
      for (int i = 0; i < puzzle.getGameModeValue(); i++) {
        pushMatch(resources.newMatch(puzzle));
      }
    }
  }

  /**
   * Grid width, height and slots per cell; getMatchSafe and isWin use them as exclusive upper
   * bounds.
   */
  protected int col;
  protected int row;
  /**
   * Offset between grid and puzzle coordinates, subtracted in isPartOfInitialFigure.
   */
  protected int colShift;
  protected int rowShift;
  protected int pos;
  protected int matchLength;

  protected IFocusable[][] focusableArray;

  public IFocusable[][] getFocusableArray() {
    return focusableArray;
  }

  /**
   * Slides a shape-sized window over the grid and succeeds at the first offset where the solution
   * fits; for a 6-column grid and a 3-wide shape the column shift runs 0 through 3.
   */
  private boolean isWin(final Boolean[][][] solution) {
    for (int shapeXShift = 0; shapeXShift <= col - puzzle.getShapeWidth(); ++shapeXShift) {
      for (int shapeYShift = 0; shapeYShift <= row - puzzle.getShapeHeight(); ++shapeYShift) {
        if (checkSolutionWithShifts(solution, shapeXShift, shapeYShift)) return true;
      }
    }
    return false;
  }

  /**
   * Compares presence only: a slot fails when exactly one of grid and solution is null, and the
   * Boolean's value is never read. Slots outside the shifted window are not checked, so extra
   * matches there don't block a win.
   */
  private boolean checkSolutionWithShifts(final Boolean[][][] solution,
                                          final int shapeXShift,
                                          final int shapeYShift) {
    final int colNumber = puzzle.getShapeWidth();
    final int rowNumber = puzzle.getShapeHeight();
    for (int i = 0; i < colNumber; i++) {
      for (int j = 0; j < rowNumber; j++) {
        for (int k = 0; k < pos; k++) {
          if (positions[i + shapeXShift][j + shapeYShift][k] == null || solution[i][j][k] == null) {
            if (!(positions[i + shapeXShift][j + shapeYShift][k] == null && solution[i][j][k] == null)) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Returns null instead of throwing for any index below zero or at or past the grid bounds, so
   * lookups near the edges need no checks of their own.
   */
  protected <T> T getMatchSafe(final int col, final int row, final int pos, final T[][][] array) {
    if (col >= this.col
            || row >= this.row
            || pos >= this.pos
            || col < 0 || row < 0 || pos < 0) {
      return null;
    } else {
      return array[col][row][pos];
    }
  }

  protected Match getMatchSafe(final int col, final int row, final int pos) {
    return getMatchSafe(col, row, pos, positions);
  }

  @Override
  public void put(final int col, final int row, Position position) {
    final Match existing = getMatchSafe(col, row, position.getIndex(), positions);
    // Recorded before the mode checks below, so refused taps also appear in the logged move list.
    moveList.add(new Move(col, row, position));
    if (existing == null) {
      Match match = getMatch(col, row, position);
      if (match != null) {
        attachMatch(match);
      }
    } else {
      // Taking a starting-layout match off counts as a move. ADD mode refuses it outright, and
      // other modes refuse it once matchesMoved has reached a limit other than -1. Example: limit
      // 2 and matchesMoved 2 show a toast and change nothing.
      if (isPartOfInitialFigure(col, row, position) != null) {
        if (puzzle.getGameMode() == Puzzle.GameMode.ADD) {
          Toast t = Toast.makeText(GameActivity.get(), GameActivity.get().getText(R.string.youCanOnlyAdd), 200);
          t.show();
          return;
        } else if (puzzle.getGameModeValue() != -1 && matchesMoved == puzzle.getGameModeValue()) {
          Toast t = Toast.makeText(GameActivity.get(), GameActivity.get().getText(R.string.noMoreMoves), 200);
          t.show();
          return;
        }
        moves++;
        matchesMoved++;
      }
      Log.d(TAG, "PUT MATCH col: " + col + " row: " + row + " position: " + position.toString());
      // The slot is cleared before pushing, so the match is held only by the stack.
      removeFromGrid(existing);
      pushMatch(existing);
    }
    // Runs after every accepted change, whether a match went onto or off the grid.
    checkWinState();
  }

  /**
   * Each stack change redraws the stack sprites and the moves text, so both follow the stack size.
   */
  protected void pushMatch(final Match match) {
    matchStack.push(match);
    updateMatchStackView();
    updateStepsView();
  }

  private void updateMatchStackView() {
    for (Sprite m : matchStacks) {
      m.setVisible(false);
    }
    // Shows the first stack-size sprites 30 apart, minus the grid origin; with startX 20 the third
    // sprite (i = 2) sits at x = 60 + 58 - 20 = 98.
    for (int i = 0; i < matchStack.size(); i++) {
      final Sprite m = matchStacks.get(i);
      m.setVisible(true);
      m.setPosition(i * 30 + 58 - startX, GameActivity.get().getVersion().getMatchStackY() - startY);
    }
  }

  private void updateStepsView() {
    // A limit of -1 means unlimited, and then no moves text is written.
    if (puzzle.getGameModeValue() != -1) {
      if (gameScreen != null) {
        gameScreen.getMovesText().setText(moves + "/" + puzzle.getGameModeValue());
      }
    }
  }

  /**
   * Chooses one win test. Targets win if the puzzle has any. Otherwise a set shape value selects a
   * shape count, plus a hexagon count when that is set too. Failing both, the layout must fit a
   * stored solution, stopping at the first that does. The shape tests also need moves equal to the
   * limit (or no limit) and a used-match count that suits the mode.
   */
  protected void checkWinState() {
    boolean win = false;

    if (!puzzle.getTargets().isEmpty()) {
      win = checkTargets();
    } else if (puzzle.getGameShapeValue() != -1 && puzzle.getHexagon() == -1) {
      Result result = calculateShapes(puzzle.isEqualShapes());
      int shapes = result.shapes;
      Log.d(TAG, "Matches used: " + result.usedMatches.size());
      Log.d(TAG, "Shapes: " + shapes);
      Log.d(TAG, "Steps: " + moves);
      if (shapes == puzzle.getGameShapeValue()
              && (moves == puzzle.getGameModeValue() || puzzle.getGameModeValue() == -1)
              && checkMatchesNumber(result.usedMatches.size())) {
        win = true;
      }
    } else if (puzzle.getGameShapeValue() != -1 && puzzle.getHexagon() != -1) {
      Result result = calculateShapes(puzzle.isEqualShapes());
      int shapes = result.shapes;
      // The grid must be a TriangleGrid whenever the puzzle sets a hexagon count, or this cast
      // throws ClassCastException.
      int hexagons = ((TriangleGrid) this).calculateHexagons().shapes;
      Log.d(TAG, "Matches used: " + result.usedMatches.size());
      Log.d(TAG, "Shapes: " + shapes);
      Log.d(TAG, "Hexagons: " + hexagons);
      Log.d(TAG, "Steps: " + moves);
      if (shapes == puzzle.getGameShapeValue()
              && (moves == puzzle.getGameModeValue() || puzzle.getGameModeValue() == -1)
              && checkMatchesNumber(result.usedMatches.size())
              && hexagons == puzzle.getHexagon()) {
        win = true;
      }
    } else {
      for (Boolean[][][] solution : puzzle.getSolutions()) {
        win = isWin(solution);
        if (win) {
          break;
        }
      }
    }

    if (win) {
      if (GameActivity.isDev()) {
        // Builds a {col,row,index} list of all recorded taps for the log.
        String movesLog = "{";
        for (Move move : moveList) {
          movesLog += "{" + move.col + "," + move.row + "," + move.position.getIndex() + "},";
        }
        movesLog += "}";
        Log.d(TAG, "Moves: " + movesLog);
      }
      GameActivity.getGameScreen().onWin();
    }
  }

  protected abstract Result calculateShapes(boolean equalShapes);

  /**
   * Only the slot is cleared; the match keeps its old column, row and position until init is
   * called on it again.
   */
  private void removeFromGrid(final Match match) {
    positions[match.getColumn()][match.getRow()][match.getPosition().getIndex()] = null;
    match.setVisible(false);
  }

  /**
   * Pops a spare into the slot, or returns null when the slot is outside the grid or nothing may
   * go there. MOVE and ADD fill any inside slot while the stack is non-empty. REMOVE fills only
   * starting-layout slots, so removed matches can only be put back. Placing on a starting-layout
   * slot undoes one counted move.
   */
  private Match getMatch(final int col, final int row, final Position position) {
    Match match = null;
    if (col < this.col && row < this.row && isInsideGrid(col, row, position)) {
      Log.d(TAG, "GET MATCH col: " + col + " row: " + row + " position: " + position.toString());
      switch (puzzle.getGameMode()) {
        case MOVE:
        case ADD:
          if (!matchStack.empty()) {
            if (isPartOfInitialFigure(col, row, position) != null) {
              moves--;
              matchesMoved--;
            }
            match = popMatchStack();
            match.init(col, row, position);
          }
          break;
        case REMOVE:
          if (!matchStack.empty()) {
            if (isPartOfInitialFigure(col, row, position) != null) {
              moves--;
              matchesMoved--;

              match = popMatchStack();
              match.init(col, row, position);
            }
          }
          break;
      }
    } else {
      Log.d(TAG, "Out of grid!");
    }
    return match;
  }

  /**
   * Maps the grid slot to puzzle coordinates by subtracting the shifts; callers treat a non-null
   * result as part of the starting layout.
   */
  protected Boolean isPartOfInitialFigure(final int col, final int row, final Position position) {
    return puzzle.getSafeMatch(col - colShift, row - rowShift, position.getIndex());
  }

  /**
   * Callers must check the stack is non-empty first, as getMatch does, since Stack.pop throws
   * EmptyStackException on an empty stack.
   */
  protected Match popMatchStack() {
    final Match match = matchStack.pop();
    updateMatchStackView();
    updateStepsView();
    return match;
  }

  /**
   * Converting coordinates from scene to grid`s local coordinate system.
   */
  @Override
  public float[] convertSceneToLocalCoordinates(float pX, float pY) {
    // Subtracts both the grid origin and the scene's own offset; convertLocalToSceneCoordinates
    // adds the same two terms back, so the pair are inverses.
    return new float[]{pX - startX - gameScreen.getScene().getX(), pY - startY - gameScreen.getScene().getY()};
  }

  /**
   * Converting coordinates from local coordinate system to scene.
   */
  @Override
  public float[] convertLocalToSceneCoordinates(float pX, float pY) {
    return new float[]{pX + startX + gameScreen.getScene().getX(), pY + startY + gameScreen.getScene().getY()};
  }

  protected boolean isLastRow(final int row) {
    return row + 1 == this.row;
  }

  protected boolean isLastColumn(final int column) {
    return column + 1 == this.col;
  }

  abstract void attachMatch(final Match match);

  abstract int getSidesNumber();

  protected abstract boolean isInsideGrid(final int col, final int row, final Position position);

  public abstract void put(final int col, final int row, final int matchPosition);

  public abstract boolean checkTargets();

  /**
   * REMOVE needs starting count minus used to equal the mode value, ADD needs used minus starting
   * count to equal it, and other modes need the count unchanged; REMOVE with 12 starting, 10 used
   * and value 2 passes.
   */
  public boolean checkMatchesNumber(final int number) {
    boolean matches = true;
    switch (puzzle.getGameMode()) {
      case REMOVE:
        if (matchesInit - number != puzzle.getGameModeValue()) {
          matches = false;
        }
        break;
      case ADD:
        if (number - matchesInit != puzzle.getGameModeValue()) {
          matches = false;
        }
        break;
      default:
        if (number != matchesInit) {
          matches = false;
        }
    }
    return matches;
  }

  public Match[][][] getPositions() {
    return positions;
  }
}
