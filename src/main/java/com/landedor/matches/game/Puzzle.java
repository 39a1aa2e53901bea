/*
 * Holds the data for one puzzle level: the match grid, the accepted solutions, the goal and
 * display settings, all filled through setters by Puzzles.readFromJSON. The grid is a
 * three-dimensional Boolean array indexed by column, row and match slot, and a slot holds null
 * when no match lies there. Square grids have two slots per cell and triangle grids have three.
 * The enums tie each mode and shape to a string resource id that the description generators in
 * Puzzles use. getSafeMatch reads the grid using shapeMode and the stored width and height, so
 * those must match the array's real size.
 */
package com.landedor.matches.game;

import com.landedor.matches.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Puzzle {

    /**
     * The message id is a format pattern that generateDescriptionI18N fills with gameModeValue.
     */
    public enum GameMode {
        REMOVE(R.string.removeMsg),
        MOVE(R.string.moveMsg),
        ADD(R.string.addMsg);

        private int msgId;

        GameMode(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgId() {
            return msgId;
        }
    }

    /**
     * Sets both the grid kind (2 or 3 slots per cell in decodeShape) and the noun used for
     * shape-count goals.
     */
    public enum ShapeMode {
        SQUARE(R.string.squaresMsg),
        TRIANGLE(R.string.trianglesMsg);

        private int msgId;

        ShapeMode(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgId() {
            return msgId;
        }
    }

    /**
     * Keys of the targets map; each constant's message id is the pattern used for that target's
     * count in non-ru/en descriptions.
     */
    public enum Shape {
        SQUARE(R.string.squaresMsg),
        TRIANGLE(R.string.trianglesMsg),
        HEXAGON(R.string.hexagonsMsg),
        QUADRANGLE(R.string.rhombsMsg);

        private int msgId;

        Shape(int msgId) {
            this.msgId = msgId;
        }

        public int getMsgId() {
            return msgId;
        }
    }

    /**
     * Parsed by name from the level JSON, with MED_2 used when the key is absent.
     */
    enum Difficulty {
        LOW_1, LOW_2, LOW_3,
        MED_1, MED_2, MED_3,
        HIGH_1, HIGH_2, HIGH_3
    }

    /**
     * NORMAL and NORMAL_PLUS carry the same match length, 122; NORMAL is the loader's default.
     */
    public enum ScreenSize {
        BIG5(100), BIG7(71), BIG6(83), NORMAL(122), NORMAL_PLUS(122);

        private int matchLength;

        ScreenSize(int matchLength) {
            this.matchLength = matchLength;
        }

        public int getMatchLength() {
            return matchLength;
        }
    }

    private String name;
    private String text;
    private Difficulty difficulty;

    private ShapeMode shapeMode;
    private int shapeWidth;
    private int shapeHeight;

    private GameMode gameMode;
    /**
     * How many matches the player must move, add or remove; -1 when the level JSON omits it.
     */
    private int gameModeValue;

    /**
     * -1 means the level has no shape-count goal, so the description falls back to targets or
     * parts.
     */
    @Deprecated
    private Integer gameShapeValue = -1;
    /**
     * Never null by default; the loader only puts nonzero counts, so an empty map means no target
     * goal.
     */
    private Map<Shape, Integer> targets = new HashMap<Shape, Integer>();
    /**
     * Number of equal parts for a division goal, -1 when absent.
     */
    private int parts;
    private ScreenSize screenSize;
    /**
     * When true, the generated description adds the "equal" word before the shape noun.
     */
    private boolean isEqualShapes;
    @Deprecated
    private int hexagon = -1;

    /**
     * Indexed [column][row][slot]; a true entry is a match, null is an empty slot.
     */
    private Boolean shape[][][];
    /**
     * Each solution uses the same [column][row][slot] layout and size as the start grid.
     */
    private List<Boolean[][][]> solutions;

    /**
     * getters - setters
     */

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getShapeWidth() {
        return shapeWidth;
    }

    public void setShapeWidth(int shapeWidth) {
        this.shapeWidth = shapeWidth;
    }

    public int getShapeHeight() {
        return shapeHeight;
    }

    public void setShapeHeight(int shapeHeight) {
        this.shapeHeight = shapeHeight;
    }

    public ShapeMode getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(ShapeMode shapeMode) {
        this.shapeMode = shapeMode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getGameModeValue() {
        return gameModeValue;
    }

    public void setGameModeValue(int gameModeValue) {
        this.gameModeValue = gameModeValue;
    }

    public Boolean[][][] getShape() {
        return shape;
    }

    /**
     * Returns null both for positions outside the grid and for empty slots, so callers cannot tell
     * the two apart. Example: on a square grid 5 wide, getSafeMatch(5, 0, 0) and getSafeMatch(0,
     * 0, 2) both return null because x reaches the width and type reaches the slot count of 2.
     */
    public Boolean getSafeMatch(int x, int y, int type) {
        int count;
        if (shapeMode == ShapeMode.SQUARE) count = 2;
        else  count = 3;

        if (x >= shapeWidth || y >= shapeHeight || type >= count || x < 0 || y < 0) return null;
        else return shape[x][y][type];
    }

    public void setShape(Boolean[][][] shape) {
        this.shape = shape;
    }

    public List<Boolean[][][]> getSolutions() {
        // A missing list is replaced by the immutable empty list, so callers never get null but
        // cannot add to the result.
        if (solutions == null) {
            solutions = Collections.emptyList();
        }
        return solutions;
    }

    public void setSolutions(List<Boolean[][][]> solutions) {
        this.solutions = solutions;
    }

    public Integer getGameShapeValue() {
        return gameShapeValue;
    }

    public void setGameShapeValue(Integer gameShapeValue) {
        this.gameShapeValue = gameShapeValue;
    }

    public boolean isEqualShapes() {
        return isEqualShapes;
    }

    public void setEqualShapes(boolean equalShapes) {
        this.isEqualShapes = equalShapes;
    }

    public int getHexagon() {
        return hexagon;
    }

    public void setHexagon(int hexagon) {
        this.hexagon = hexagon;
    }

    public Map<Shape, Integer> getTargets() {
        return targets;
    }

    public void setTargets(Map<Shape, Integer> targets) {
        this.targets = targets;
    }

    public ScreenSize getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(ScreenSize screenSize) {
        this.screenSize = screenSize;
    }

    public int getParts() {
        return parts;
    }

    public void setParts(int parts) {
        this.parts = parts;
    }

}
