/*
 * Holds one number puzzle read from JSON: its puzzle and solution strings and its type. The type
 * gives the task text and move count. getSquareGridPuzzle separately builds a fixed square-grid
 * Puzzle that allows one move.
 */
package com.landedor.matches.game;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;

import org.json.JSONArray;
import org.json.JSONException;

public class NumberPuzzle {
  /**
   * The labels are read from string resources when this enum class first loads, so
   * GameActivity.get() must already return a running activity by then.
   */
  public enum NumberPuzzleType {
    MOVE1(GameActivity.get().getString(R.string.move1Match), 1),
    MOVE2(GameActivity.get().getString(R.string.move2Match), 2);

    private String text;
    private int moves;

    private NumberPuzzleType(final String text, final int moves) {
      this.text = text;
      this.moves = moves;
    }

    public String getText() {
      return text;
    }

    public int getMoves() {
      return moves;
    }
  }

  private String puzzle;
  private String solution;
  private NumberPuzzleType type;

  /**
   * Sets up a BIG7 square-grid MOVE puzzle with a one-move limit, then fills its shape from row
   * strings decoded by Puzzles.decodeShapeWithoutSize.
   */
  public static Puzzle getSquareGridPuzzle() {
    final Puzzle puzzle = new Puzzle();
    puzzle.setShapeMode(Puzzle.ShapeMode.SQUARE);
    puzzle.setScreenSize(Puzzle.ScreenSize.BIG7);
    puzzle.setGameMode(Puzzle.GameMode.MOVE);
    puzzle.setGameModeValue(1);
    try {
      final JSONArray jsonArray = new JSONArray("[\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"▄  ▄  ▄ \"," +
              "\"▌▌ ▌▌ ▌▌\"," +
              "\"▄  ▄  ▄ \"," +
              "\"▌▌ ▌▌ ▌▌\"," +
              "\"▄  ▄  ▄ \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"," +
              "\"        \"]");
      puzzle.setShape(Puzzles.decodeShapeWithoutSize(jsonArray, puzzle));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return puzzle;
  }

  public String getPuzzle() {
    return puzzle;
  }

  public void setPuzzle(final String puzzle) {
    this.puzzle = puzzle;
  }

  public String getSolution() {
    return solution;
  }

  public void setSolution(final String solution) {
    this.solution = solution;
  }

  public NumberPuzzleType getType() {
    return type;
  }

  public void setType(final NumberPuzzleType type) {
    this.type = type;
  }

  /**
   * Delegates to the type, so setType must be called first.
   */
  public String getText() {
    return type.getText();
  }
}
