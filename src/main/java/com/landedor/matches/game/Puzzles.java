/*
 * Loads puzzle levels from a JSON asset into Puzzle objects and converts match grids between row
 * strings and Boolean arrays. safeReadFromJSON opens the asset and calls readFromJSON, which
 * parses the file once into static caches, picks a level and copies its fields onto a new Puzzle.
 * It then looks up or generates the level's description and decodes the start grid and each
 * solution with decodeShape. decodeShape needs the puzzle's shape mode already set; when width or
 * height is -1 it goes through decodeShapeWithoutSize, which stores a size derived from the
 * strings first. encodeShape does the reverse, emitting rows in the same even/odd pairing.
 */
package com.landedor.matches.game;

import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Puzzles {

    /**
     * Per grid row, collects the two text lines that encodeShape emits for it.
     */
    static class StringBundle {
        StringBuilder horLine = new StringBuilder();
        StringBuilder verLine = new StringBuilder();
    }

    /**
     * Shared by every call; once set, the file is not parsed again and the stream passed to later
     * calls goes unread.
     */
    protected static JSONArray puzzles;
    protected static String jsonString;

    private static final String TAG = Puzzles.class.getSimpleName();


    /**
     * Required keys name, shapeMode, gameMode, shape and solutions throw JSONException when
     * missing. An unknown enum name makes valueOf throw IllegalArgumentException, and an
     * out-of-range level makes puzzles.get throw JSONException.
     */
    private static Puzzle readFromJSON(final int lvl, final InputStream is) throws JSONException, IOException {
        jsonString = jsonString == null ? FileUtils.read(is) : jsonString;
        puzzles = puzzles == null ? new JSONArray(jsonString) : puzzles;

        // A level of -1 selects the last entry: with 40 levels in the file it reads index 39.
        final int level = lvl == -1 ? puzzles.length() - 1 : lvl;
        final String[] descriptions = GameActivity.get().getResources().getStringArray(R.array.descriptions);

        JSONObject puzzleJSON = (JSONObject) puzzles.get(level);

        Puzzle puzzle = new Puzzle();
        puzzle.setName(puzzleJSON.getString("name"));
        puzzle.setDifficulty(Puzzle.Difficulty.valueOf(puzzleJSON.optString("difficulty", "MED_2")));

        // -1 marks an unknown size, which makes decodeShape derive it from the strings.
        puzzle.setShapeWidth(puzzleJSON.optInt("shapeWidth", -1));
        puzzle.setShapeHeight(puzzleJSON.optInt("shapeHeight", -1));

        JSONObject targets = puzzleJSON.optJSONObject("targets");
        // Missing or zero counts are dropped by injectTargets, so the map ends up holding only the
        // nonzero targets.
        if (targets != null) {
            injectTargets(puzzle, targets.optInt("QUADRANGLE", 0), Puzzle.Shape.QUADRANGLE);
            injectTargets(puzzle, targets.optInt("SQUARE", 0), Puzzle.Shape.SQUARE);
            injectTargets(puzzle, targets.optInt("TRIANGLE", 0), Puzzle.Shape.TRIANGLE);
            injectTargets(puzzle, targets.optInt("HEXAGON", 0), Puzzle.Shape.HEXAGON);
        }

        puzzle.setParts(puzzleJSON.optInt("parts", -1));

        puzzle.setShapeMode(Puzzle.ShapeMode.valueOf(puzzleJSON.getString("shapeMode")));
        puzzle.setGameMode(Puzzle.GameMode.valueOf(puzzleJSON.getString("gameMode")));
        puzzle.setGameModeValue(puzzleJSON.optInt("gameModeValue", -1));
        // -1 here steers the description toward targets or parts instead of a shape count.
        puzzle.setGameShapeValue(puzzleJSON.optInt("gameShapeValue", -1));
        puzzle.setScreenSize(Puzzle.ScreenSize.valueOf(puzzleJSON.optString("screenSize", "NORMAL")));
        puzzle.setHexagon(puzzleJSON.optInt("hexagon", -1));
        puzzle.setEqualShapes(puzzleJSON.optBoolean("isEqualShapes", false));

        JSONArray shape = puzzleJSON.getJSONArray("shape");

        //levels without a stored description get a generated one
        if (level >= descriptions.length) {
            // The ru and en branch builds the sentence from plural-form string arrays; other
            // locales fill MessageFormat patterns. Both read only the modes, values, targets and
            // parts, so they can run before the grid size is known.
            if (Locale.getDefault().toString().startsWith("ru") || Locale.getDefault().toString().startsWith("en")) {
                puzzle.setText(generateDescription(puzzle));
            } else {
                puzzle.setText(generateDescriptionI18N(puzzle));
            }
        } else {
            puzzle.setText(descriptions[level]);
        }

        // The start grid is decoded before the solutions. When the size was absent, this call
        // stores the derived width and height on the puzzle, so every solution below gets arrays
        // of that same size.
        puzzle.setShape(decodeShape(shape, puzzle));

        List<Boolean[][][]> solutions = new ArrayList<Boolean[][][]>();
        JSONArray solutionsJSON = puzzleJSON.getJSONArray("solutions");

        int iterations = solutionsJSON.length();

        for (int i = 0; i < iterations; i++) {
            solutions.add(decodeShape(solutionsJSON.getJSONArray(i), puzzle));
        }
        puzzle.setSolutions(solutions);

        return puzzle;
    }


    /**
     * A zero count is not stored, so an absent target and a zero target look the same; any other
     * count, negative included, is put into the map.
     */
    private static void injectTargets(Puzzle puzzle, int shapes, Puzzle.Shape shapeType) {
        if (shapes != 0) {
            puzzle.getTargets().put(shapeType, shapes);
        }
    }

    /**
     * The row count is taken from shape[0].length, so the grid needs at least one column. Each
     * cell adds to its row's bundle: one char per line for squares, two for triangles. Row i
     * becomes entries 2i and 2i+1 of the result, so a square grid 3 columns by 2 rows yields 4
     * strings of 3 chars.
     */
    public static <P> JSONArray encodeShape(final P shape[][][], final Puzzle.ShapeMode shapeMode) {

        final int rowNumber = shape[0].length;

        JSONArray result = new GridIterator<JSONArray>().run2D(shape.length, rowNumber, new GridIterator.I2DExecutorWithResult<JSONArray>() {

            Map<Integer, StringBundle> resultMap = new HashMap<Integer, StringBundle>();

            @Override
            public void execute(int col, int row) {
                switch (shapeMode) {
                    case SQUARE:
                        processSquareShape(col, row);
                        break;
                    case TRIANGLE:
                        processTriangleShape(col, row);
                        break;
                }
            }

            private void processSquareShape(int col, int row) {
                // A row's bundle is created on the first cell visited in that row.
                if (!resultMap.containsKey(row)) {
                    resultMap.put(row, new StringBundle());
                }

                StringBundle currentStrings = resultMap.get(row);

                P hasHorLine = shape[col][row][Match.SqareGridPosition.HORIZONTAL.getIndex()];
                P hasVerLine = shape[col][row][Match.SqareGridPosition.VERTICAL.getIndex()];
                currentStrings.horLine.append(hasHorLine != null ? '\u2584' : ' ');
                currentStrings.verLine.append(hasVerLine != null ? '\u258c' : ' ');
            }

            private void processTriangleShape(int col, int row) {
                if (!resultMap.containsKey(row)) {
                    resultMap.put(row, new StringBundle());
                }

                StringBundle currentStrings = resultMap.get(row);

                P hasLeftLine = shape[col][row][Match.TrianglePosition.LEFT.getIndex()];
                P hasCenterLine = shape[col][row][Match.TrianglePosition.CENTER.getIndex()];
                P hasRightLine = shape[col][row][Match.TrianglePosition.RIGTH.getIndex()];

                currentStrings.horLine.append(hasRightLine != null ? "--" : "..");
                // Both lines give "/l", only the centre line ".l", only the left line "/." and
                // neither ".."; decodeShape reads '/' as slot 0 and any other char except '.' or
                // '*' as slot 1.
                currentStrings.verLine.append((hasLeftLine != null && hasCenterLine != null) ? "/l" : (hasLeftLine == null && hasCenterLine != null) ? ".l" : hasLeftLine != null ? "/." : "..");
            }


            @Override
            public JSONArray buildResult() {

                JSONArray array = new JSONArray();

                for (int i = 0; i < rowNumber; i++) {

                    try {
                        // Indexes are given explicitly so each row's two strings land at 2i and
                        // 2i+1 whatever order rows were built in.
                        array.put(i * 2, resultMap.get(i).horLine.toString());
                        array.put(i * 2 + 1, resultMap.get(i).verLine.toString());
                    } catch (JSONException e) {
                        // A failing put is only logged, so that row's strings are left out of the
                        // array.
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }

                Log.i(TAG, array.toString());
                return array;
            }
        });

        return result;
    }


    /**
     * The size comes from the strings, each dimension padded by 3. Example: 10 triangle strings
     * with an 8-char first string give w = 8/2 + 3 = 7 and h = 10/2 + 3 = 8. The size is stored on
     * the puzzle before decoding.
     */
    public static Boolean[][][] decodeShapeWithoutSize(JSONArray shapeStrings, Puzzle puzzle) throws JSONException {
        Puzzle.ShapeMode shapeMode = puzzle.getShapeMode();

        // An empty array makes getString(0) throw JSONException.
        int firstStringLength = shapeStrings.getString(0).length();

        int w = -1;
        // Square rows use one char per cell and triangle rows use two, hence the halving for
        // triangles.
        switch (shapeMode) {
            case SQUARE:
                w = firstStringLength;
                break;
            case TRIANGLE:
                w = firstStringLength / 2;
                break;
        }

        int h = shapeStrings.length() / 2;

        h = h + 3;
        w = w + 3;

        puzzle.setShapeWidth(w);
        puzzle.setShapeHeight(h);

        // With width and height now stored, decodeShape takes its sized branch and does not come
        // back here.
        return decodeShape(shapeStrings, puzzle);
    }


    /**
     * String i fills grid row i/2, even strings giving one kind of line and odd strings the other.
     * For squares any non-space char sets slot i%2, so char 5 of string 3 sets shape[5][1][1].
     * Untouched slots stay null. Strings must fit within the width (twice it for triangles), and
     * there must be at most twice as many strings as rows, or the indexing throws.
     */
    public static Boolean[][][] decodeShape(JSONArray shapeStrings, Puzzle puzzle) throws JSONException {
        int w = puzzle.getShapeWidth();
        int h = puzzle.getShapeHeight();
        Puzzle.ShapeMode shapeMode = puzzle.getShapeMode();

        Boolean shape[][][] = null;


        if (w != -1 && h != -1) {

            int length = shapeStrings.length();
            switch (shapeMode) {
                case SQUARE:
                    shape = new Boolean[w][h][2];

                    for (int i = 0; i < length; i++) {
                        String stRow = shapeStrings.getString(i);

                        char[] chars = stRow.toCharArray();

                        for (int c = 0; c < chars.length; c++) {

                            if (chars[c] != ' ')
                                shape[c][i / 2][i % 2 == 0 ? 0 : 1] = true;
                        }
                    }
                    break;
                case TRIANGLE:
                    shape = new Boolean[w][h][3];

                    for (int i = 0; i < length; i++) {
                        String stRow = shapeStrings.getString(i);

                        char[] chars = stRow.toCharArray();
                        for (int c = 0; c < chars.length; c++) {
                            char curChar = chars[c];
                            // even rows hold the horizontal lines, two chars per cell; odd rows hold '/' and 'l' pairs
                            if (curChar != '.' && curChar != '*' && (i % 2 != 0 || c % 2 == 0))
                                shape[c / 2][i / 2][i % 2 == 0 ? 2 : (curChar == '/' ? 0 : 1)] = true;
                        }
                    }
                    break;
            }
        } else {
            shape = decodeShapeWithoutSize(shapeStrings, puzzle);
        }

        return shape;
    }


    /**
     * Any failure, from opening the asset to parsing, is logged and turns into a null return, so
     * callers must check for null. The stream is opened on every call and closed by
     * try-with-resources, even when the caches already hold the data.
     */
    public static Puzzle safeReadFromJSON(final int level) {
        Puzzle puzzle;
        try (InputStream is = GameActivity.get().getAssets().open("puzzles/puzzles.json")) {
            puzzle = readFromJSON(level, is);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            puzzle = null;
        }
        return puzzle;
    }


    /*
     *    -------  generation description for other locales -----------   .
     */
    private static String generateDescriptionI18N(Puzzle puzzle) {

        StringBuilder description;
        // The sentence starts with the mode pattern filled with gameModeValue, then adds exactly
        // one goal: a shape count, the target list or the equal-parts phrase.
        String modeFormat = getString(puzzle.getGameMode().getMsgId());
        String matches = MessageFormat.format(modeFormat, puzzle.getGameModeValue());
        description = new StringBuilder(matches + " ");

        Integer shapesNumber = puzzle.getGameShapeValue();

        if (shapesNumber != -1) {

            String shapeFormat = getString(puzzle.getShapeMode().getMsgId());
            String shapes = MessageFormat.format(shapeFormat, shapesNumber);
            description.append(shapes).append(puzzle.isEqualShapes() ? " " + getString(R.string.equal) : "");

        } else if (!puzzle.getTargets().isEmpty()) {
            int targetsNumber = puzzle.getTargets().size();
            int currentTargetNumber = 0;
            for (Map.Entry<Puzzle.Shape, Integer> entry : puzzle.getTargets().entrySet()) {
                currentTargetNumber++;

                String targetFormat = getString(entry.getKey().getMsgId());
                String targets = MessageFormat.format(targetFormat, entry.getValue());
                // Every target but the last is followed by ", ": with 3 targets, steps 1 and 2 add
                // ", " and step 3 adds nothing. Targets appear in the map's iteration order.
                description.append(targets).append(currentTargetNumber < targetsNumber - 1 ? ", " : (currentTargetNumber == targetsNumber - 1 ? ", " : ""));
            }
        } else {
            String partsFormat = getString(R.string.equalParts);
            String parts = MessageFormat.format(partsFormat, puzzle.getParts());
            description.append(parts);
        }

        description.append(".");

        return description.toString();
    }


    /*
     * ------  generation description for ru and en  --------------------------------------------------------------------------------------
     */
    private static String generateDescription(Puzzle puzzle) {

        StringBuilder description = new StringBuilder();

        switch (puzzle.getGameMode()) {
            case MOVE:
                description.append(getString(R.string.move));
                break;
            case ADD:
                description.append(getString(R.string.add));
                break;
            case REMOVE:
                description.append(getString(R.string.remove));
                break;
        }

        int matchesNumber = puzzle.getGameModeValue();
        // The noun form follows getPluralForm: 2 matches picks index 1 and 5 matches picks index 2
        // of the array.
        description.append(" ").append(matchesNumber).append(" ").append(getStringArray(R.array.matchstickPluralForms)[getPluralForm(matchesNumber)]).append(" ").append(getString(R.string.toGet)).append(" ");

        Integer shapesNumber = puzzle.getGameShapeValue();

        if (shapesNumber != -1) {

            description.append(shapesNumber).append(" ");
            // The equal adjective uses the same plural index as the count and comes before the
            // shape noun.
            description.append(puzzle.isEqualShapes() ? getStringArray(R.array.equalPluralForms)[getPluralForm(shapesNumber)] + " " : "");

            switch (puzzle.getShapeMode()) {
                case SQUARE:
                    description.append(getStringArray(R.array.squarePluralForms)[getPluralForm(shapesNumber)]);
                    break;
                case TRIANGLE:
                    description.append(getStringArray(R.array.trianglePluralForms)[getPluralForm(shapesNumber)]);
                    break;
            }

        } else if (!puzzle.getTargets().isEmpty()) {
            int targetsNumber = puzzle.getTargets().size();
            int currentTargetNumber = 0;
            for (Map.Entry<Puzzle.Shape, Integer> entry : puzzle.getTargets().entrySet()) {
                currentTargetNumber++;
                description.append(String.valueOf(entry.getValue())).append(" ");
                switch (entry.getKey()) {
                    case SQUARE:
                        description.append(getStringArray(R.array.squarePluralForms)[getPluralForm(entry.getValue())]);
                        break;
                    case TRIANGLE:
                        description.append(getStringArray(R.array.trianglePluralForms)[getPluralForm(entry.getValue())]);
                        break;
                    case QUADRANGLE:
                        description.append(getStringArray(R.array.rhombusPluralForms)[getPluralForm(entry.getValue())]);
                        break;
                    case HEXAGON:
                        description.append(getStringArray(R.array.hexagonPluralForms)[getPluralForm(entry.getValue())]);
                        break;
                }
                // For 3 targets the steps add ", ", then " and ", then nothing, giving "a, b and
                // c".
                description.append(currentTargetNumber < targetsNumber - 1 ? ", " : (currentTargetNumber == targetsNumber - 1 ? " " + getString(R.string.and) + " " : ""));
            }
        } else {
            int partsNumber = puzzle.getParts();
            // Both the adjective and the noun take the plural form of the part count.
            description.append(getString(R.string.figureDividedInto)).append(" ").append(partsNumber).append(" ").append(getStringArray(R.array.equalPluralForms)[getPluralForm(partsNumber)]).append(" ").append(getStringArray(R.array.partPluralForms)[getPluralForm(partsNumber)]);
        }

        description.append(".");
        return description.toString();
    }


    /**
     * Reads resources through GameActivity.get(), so descriptions can only be built while that
     * instance is reachable.
     */
    private static String getString(int id) {
        return GameActivity.get().getResources().getString(id);
    }

    private static String[] getStringArray(int id) {
        return GameActivity.get().getResources().getStringArray(id);
    }


    /**
     * Index into a plural-forms string array for the given number:
     * 3 for exactly one, 0 for numbers ending in 1 (except 11), 1 for endings 2-4 outside the teens, 2 otherwise.
     */
    private static int getPluralForm(int n) {
        // Worked values: 1 gives 3; 21 gives 0; 11 gives 2; 3 and 24 give 1; 12, 5 and 0 give 2.
        return (n == 1 ? 3 : ((n % 10 == 1 && n % 100 != 11) ? 0 : ((n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 10 || n % 100 >= 20)) ? 1 : 2)));
    }

}
