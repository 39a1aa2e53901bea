/*
 * Loads number puzzles by index from a JSON asset, each an object with puzzle, solution and type
 * fields. The file text and the parsed array are cached in static fields after the first read, so
 * later loads only index into them.
 */
package com.landedor.matches.game;

import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberPuzzles {
  private static final String TAG = NumberPuzzles.class.getSimpleName();

  protected static JSONArray puzzles;
  protected static String jsonString = null;

  private static NumberPuzzle readFromJSON(final int level, final InputStream is) throws JSONException, IOException {
    // Once the text is cached, the given stream is not read at all.
    jsonString = jsonString == null ? FileUtils.read(is) : jsonString;
    puzzles = puzzles == null ? new JSONArray(jsonString) : puzzles;
    final JSONObject puzzleJSON = (JSONObject) puzzles.get(level);
    final NumberPuzzle numberPuzzle = new NumberPuzzle();
    numberPuzzle.setPuzzle(puzzleJSON.getString("puzzle"));
    numberPuzzle.setSolution(puzzleJSON.getString("solution"));
    // The type string must name an enum constant exactly, or valueOf throws
    // IllegalArgumentException.
    numberPuzzle.setType(NumberPuzzle.NumberPuzzleType.valueOf(puzzleJSON.getString("type")));
    return numberPuzzle;
  }

  /**
   * Returns null on any failure, including a bad level. The opened asset stream is closed here,
   * whether or not it was read.
   */
  public static NumberPuzzle safeReadFromJSON(final int level) {
    NumberPuzzle puzzle = null;
    try (InputStream is = GameActivity.get().getAssets().open("puzzles/number-puzzles.json")) {
      puzzle = readFromJSON(level, is);
    } catch (final Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return puzzle;
  }
}
