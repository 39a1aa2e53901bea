/*
 * Models a triangular lattice of match slots: every cell (column, row) can hold a horizontal
 * RIGTH, a down-right CENTER and a down-left LEFT match, and even rows sit half a match to the
 * right of odd rows. The constructor sizes the lattice, attaches the puzzle's initial matches,
 * draws a guide line for each allowed slot and links those lines for focus navigation. Touches and
 * focus activations both end in onAreaTouched, which maps a point to the nearest slot and calls
 * put. checkTargets counts triangles, quadrangles and hexagons with the isThereA scanners, which
 * all read the shared positions array through getMatchSafe.
 */
package com.landedor.matches.game;

import static com.landedor.matches.game.Match.TrianglePosition.CENTER;
import static com.landedor.matches.game.Match.TrianglePosition.LEFT;
import static com.landedor.matches.game.Match.TrianglePosition.RIGTH;

import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.Resources;
import com.landedor.matches.game.Match.Position;
import com.landedor.matches.game.Match.TrianglePosition;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableLine;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.NullFocusable;
import com.landedor.matches.useful.control.OnActivateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Acts as its own touch area: contains bounds the hit box and onAreaTouched resolves which slot a
 * point means.
 */
public class TriangleGrid extends AbstractGrid  implements Scene.ITouchArea {
    private static final String TAG = TriangleGrid.class.getSimpleName();

    // degrees * PI / 180 (Read: in Radians)
    private static final float COS_30 = (float) Math.cos(Math.PI / 6f);
    /**
     * With matchLength 100, a slanted match drops 86.6 (COS_30) and reaches 50 sideways (SIN_30),
     * which is also the half-match offset of even rows. rowHeight below is computed when the field
     * initializers run, right after the AbstractGrid constructor, so it keeps the matchLength of
     * that moment.
     */
    private static final float SIN_30 = (float) Math.sin(Math.PI / 6f);

    // the delta in height (Y) between two rows of triangles
    private float rowHeight = matchLength * COS_30;

    // The maximum value for the length of the quadrangle and hexagon edge
    private static final int MAX_EDGE_VALUE = 7;

    // Keep track of all focusable left lines
    private final List<IFocusable> leftFocusables = new ArrayList<IFocusable>();

    // Keep track of the previous center line (in xpos direction)
    private FocusableLine centerFocusablePrev;

    // Handle "click" on right line of a match
    private OnActivateListener<FocusableLine> onActivateListenerRight = new OnActivateListener<FocusableLine>() {
        // A right line starts exactly at a cell corner; e.g. on an odd row cell m starts at m * L
        // with yShift 0, so onAreaTouched gets rightShift 0, the test 0 < 0 fails and RIGTH of
        // cell m is chosen.
        @Override
        public void onActivate(FocusableLine focusableLine) {
            Line line = focusableLine.getLine();

            // Place a match on this line
            onAreaTouched(null, line.getX1(),
                    line.getY1());
        }
    };

    // Handle "click" on left line of a match
    private OnActivateListener<FocusableLine> onActivateListenerLeft = new OnActivateListener<FocusableLine>() {
        // The 10-unit nudge puts the point beside the slant: with L 100, an even-row cell 1 left
        // line starts at x 150; a touch at 140 and 10 deep gives columnHalf 2, xOnLeftEdge about
        // 44.2, leftShift about 4.2, below yShift 10, so LEFT of cell 1 results.
        @Override
        public void onActivate(FocusableLine focusableLine) {
            Line line = focusableLine.getLine();

            // Place a match on this line, touching just left of and below its start
            onAreaTouched(null, line.getX1() - 10f, line.getY1() + 10f);
        }
    };

    // Handle "click" on middle line of a match
    private OnActivateListener<FocusableLine> onActivateListenerCenter = new OnActivateListener<FocusableLine>() {
        // Nudged onto the down-right slant; e.g. L 100, odd row cell 1 starts at 100, a touch at
        // 110 and 10 deep gives columnHalf 2, xShift 10, xOnRightEdge about 5.8, rightShift about
        // 4.2 < 10, so CENTER of cell 1 results.
        @Override
        public void onActivate(FocusableLine focusableLine) {
            Line line = focusableLine.getLine();

            // Place a match on this line, touching just right of and below its start
            onAreaTouched(null, line.getX1() + 10f,
                    line.getY1() + 10f);
        }
    };

    /**
     * Order matters: sizes are settled first, then positions and focusableArray are allocated with
     * them, then one row-major pass attaches initial matches and builds guide lines, and focus
     * linking runs last because it needs the whole array filled.
     */
    public TriangleGrid(GameScreen gameScreen, final Puzzle puzzle, Resources resources) {
        super(gameScreen, puzzle, resources);
        // Three slots per cell, the third dimension of positions.
        pos = 3;

        // BIG5 takes nothing from the factory; the switch below supplies its start, columns and
        // rows, and its shifts are not set here.
        if (puzzle.getScreenSize() != Puzzle.ScreenSize.BIG5) {
            IGridSize gridSize = GridSizeFactory.getGridSize(puzzle.getShapeMode(), puzzle.getScreenSize());
            startX = gridSize.startX();
            startY = gridSize.startY();
            colShift = gridSize.colShift();
            rowShift = gridSize.rowShift();
            col = gridSize.colNumber();
            row = gridSize.rowNumber();
        }
        // Puzzles whose name starts with M_ place their shape data from cell (0, 0) with no
        // offset.
        if (puzzle.getName().startsWith("M_")) {
            colShift = 0;
            rowShift = 0;
        }
        // The BIG sizes override start and column count and use one row more than columns; any
        // other size keeps the factory values.
        switch (puzzle.getScreenSize()) {

            case BIG5:
                startX = 25f;
                startY = 200f;
                col = 6;
                row = 6 + 1;
                break;


            case BIG6:
                startX = 25f;
                startY = 200f;
                col = 7;
                row = 7 + 1;
                break;


            case BIG7:
                startX = 25;
                startY = 200;
                col = 8;
                row = 8 + 1;
                break;
        }

        resources.getGridEntity().setPosition(startX, startY);

        // positions holds one Match per slot; focusableArray gives each row two slots, r*2 for the
        // right line and r*2+1 for the center line, while left lines go to leftFocusables instead.
        positions = new Match[col][row][pos];
        focusableArray = new IFocusable[col][row*2];

        for (int r = 0; r < row; r++) {
            for (int c = 0; c < col; c++) {
                // pX, pY is the cell's start point: e.g. L 100, row 2 (even) column 1 gives 150,
                // 173.2; row 1 column 1 gives 100, 86.6.
                float startShiftX = getColShift(r, matchLength);
                float pX = startShiftX + matchLength * c;
                float pY = (matchLength * r) * COS_30;

                // Only show initial figure where shape data is available
                if (c < puzzle.getShapeWidth() && r < puzzle.getShapeHeight()) {
                    for (int p = 0; p < pos; p++) {
                        // Shape data is read from index 0 while the match goes to the offset cell;
                        // attachMatch drops it if that cell or slot is not allowed. A null entry
                        // counts as no match, like false.
                        Boolean b = puzzle.getShape()[c][r][p];
                        if (b != null && b) {
                            matchesInit++;
                            // p maps to the slot as 0 LEFT, 1 CENTER, 2 RIGTH.
                            attachMatch(resources.newMatch(c + colShift, r + rowShift,
                                    p == 0 ? Match.TrianglePosition.LEFT
                                            : p == 1 ? Match.TrianglePosition.CENTER
                                            : Match.TrianglePosition.RIGTH, puzzle));
                        }
                    }
                }

                // Draw right line
                if (isRightAllowed(r, c)) {
                    // A null from isPartOfInitialFigure draws the guide thin; a non-null result
                    // draws it solid.
                    Line line = resources.newLine(pX, pY, pX + matchLength, pY,
                            isPartOfInitialFigure(c, r, Match.TrianglePosition.RIGTH) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA);
                    focusableArray[c][r*2+0] = new FocusableLine(line, onActivateListenerRight);
                }

                // Draw center line of the match
                FocusableLine center = null;
                if (isCenterAllowed(r, c)) {
                    // Runs half a match right and one rowHeight down, ending at the start point of
                    // a cell in the next row.
                    Line line = resources.newLine(pX, pY, pX + matchLength * SIN_30, pY + rowHeight,
                            isPartOfInitialFigure(c, r,Match.TrianglePosition.CENTER) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA);
                    center = new FocusableLine(line, onActivateListenerCenter);
                    focusableArray[c][r*2+1] = center;
                }

                // Draw left line of the match
                if (isLeftAllowed(r, c)) {
                    // Mirror of the center line: half a match left and one rowHeight down.
                    Line line = resources.newLine(pX, pY, pX - matchLength * SIN_30, pY + rowHeight,
                            isPartOfInitialFigure(c, r,Match.TrianglePosition.LEFT) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA);
                    IFocusable l = new FocusableLine(line, onActivateListenerLeft);

                    // The left line lies left of its own cell's center line, so focus moves
                    // sideways between them.
                    if (center != null){
                        center.setLeft(l);
                        l.setRight(center);
                    }

                    // centerFocusablePrev is the previous cell's center line, which lies left of
                    // this left line; a null there (any cell where isCenterAllowed failed) means
                    // no link is made across that gap.
                    if (centerFocusablePrev != null) {
                        centerFocusablePrev.setRight(l);
                        l.setLeft(centerFocusablePrev);
                    }

                    leftFocusables.add(l);
                }

                // Stored even when null, so the next cell links only to an immediately preceding
                // center line.
                centerFocusablePrev = center;
            }
        }

        // Grid gets focus control only when the version needs it
        if (GameActivity.get().getVersion().needFocusControl()) {
            // Link neighbouring focusables
            FocusControl.tie2DArray(focusableArray, gameScreen.getTopButtons()[0][0]);


            // Fix up/down references for left lines (take them from the line to their right)
            for (IFocusable focusable : leftFocusables) {
                // Get the corresponding right line
                IFocusable right = focusable.getRight();

                // Set correct up/down references
                focusable.setDown(right != null ? right.getDown() : NullFocusable.getInstance());
                // Left lines are not in focusableArray, so tie2DArray never saw them; they borrow
                // the vertical neighbours of their right-hand center line, or NullFocusable when
                // there is none.
                focusable.setUp(right != null ? right.getUp() : NullFocusable.getInstance());
            }
        }
    }

    /**
     * Draw the center line of a Match.
     *
     * @param line to draw in
     * @param c is column
     * @param r is row
     * @param matchLength length of a match
     */
    public static void drawCenterLine(Line line, int c, int r, float matchLength) {
        // Same geometry as the constructor's center guide: e.g. L 100, c 1, r 0 yields (150, 0) to
        // (200, 86.6).
        line.setPosition(getColShift(r, matchLength) + c * matchLength,
                r * matchLength * COS_30,
                getColShift(r, matchLength) + c * matchLength + SIN_30 * matchLength ,
                (r + 1) * matchLength * COS_30);
    }

    public static void drawLeftLine(Line line, int c, int r, float matchLength) {
        // For the same cell this yields (150, 0) to (100, 86.6), the start of cell 1 on odd row 1.
        line.setPosition(getColShift(r, matchLength) + c * matchLength,
                r * matchLength * COS_30,
                getColShift(r, matchLength) + c * matchLength - SIN_30 * matchLength ,
                (r + 1) * matchLength * COS_30);
    }

    public static void drawRightLine(Line line, int c, int r, float matchLength) {
        // Horizontal from the cell start to the next cell start on the same row, e.g. (150, 0) to
        // (250, 0).
        line.setPosition(getColShift(r, matchLength) + c * matchLength,
                r * matchLength * COS_30,
                getColShift(r, matchLength) + (c + 1) * matchLength,
                r * matchLength * COS_30);
    }

    private static float getColShift(int r, float matchLength) {
        // Even rows shift by half a match (50 for L 100) and odd rows start at 0, which is why the
        // slot checks below differ by row parity.
        return isEven(r) ? SIN_30 * matchLength : 0f;
    }

    /**
     * Checks if all targets are achieved.
     */
    @Override
    public boolean checkTargets() {
        // Matches used by all target shapes are gathered into one set, so a match shared by two
        // shapes counts once (by Match equality) when checkMatchesNumber judges the total.
        Set<Match> usedMatches = new HashSet<Match>();
        for (Map.Entry<Puzzle.Shape, Integer> target : puzzle.getTargets().entrySet()) {
            boolean isTargetsCompleted = true;
            // Each shape's count must equal its target exactly; the first mismatch returns false
            // before later targets are counted.
            switch (target.getKey()) {
                case TRIANGLE:
                    // false asks calculateShapes for triangles of edge 1 to 4, not only unit ones.
                    Result triangles = calculateShapes(false);
                    Log.d(TAG, "3-agnles: " + triangles.shapes);
                    isTargetsCompleted = triangles.shapes == target.getValue();
                    usedMatches.addAll(triangles.usedMatches);
                    break;
                case QUADRANGLE:
                    Result quadrangles = calculateQuadrangles();
                    Log.d(TAG, "4-agnles: " + quadrangles.shapes);
                    isTargetsCompleted = quadrangles.shapes == target.getValue();
                    usedMatches.addAll(quadrangles.usedMatches);
                    break;
                case HEXAGON:
                    Result hexagons = calculateHexagons();
                    Log.d(TAG, "6-agnles: " + hexagons.shapes);
                    isTargetsCompleted = hexagons.shapes == target.getValue();
                    usedMatches.addAll(hexagons.usedMatches);
                    break;
            }
            if (!isTargetsCompleted) {
                return false;
            }

        }
        // A game mode value of -1 lifts the move requirement; otherwise the moves made must equal
        // it exactly.
        return checkMatchesNumber(usedMatches.size()) && 
                                       (moves == puzzle.getGameModeValue() ||
                                               puzzle.getGameModeValue()==-1);
    }

    /**
     * Calculate the number sides that a shape can have
     */
    @Override
    int getSidesNumber() {
        return 3;
    }

    /**
     * Calculate all triangles
     * @param isEqualShapes count only triangles with edge length 1
     * @return number of shapes and the matches they use
     */
    @Override
    protected Result calculateShapes(boolean isEqualShapes) {
        // Anchors run over x up to col - 2 and y up to row - 2; for each anchor and edge one
        // apex-up and one apex-down triangle are tried.
        int shapes = 0;
        Set<Match> usedMatches = new HashSet<Match>();
        for (int x = 0, xMax = col - 1; x < xMax; x++) {
            for (int y = 0, yMax = row -1; y < yMax; y++) {
                // Edge 1 only when isEqualShapes, else 1 through 4.
                for (int e = 1, edge = isEqualShapes ? 1 : 4; e <= edge; e++) {
                    Set<Match> matches = isThereAHugeTopTriangle(x, y, e);
                    if (!matches.isEmpty()) {
                        shapes++;
                        usedMatches.addAll(matches);
                    }

                    matches = isThereAHugeBottomTriangle(x, y, e);
                    if (!matches.isEmpty()) {
                        shapes++;
                        usedMatches.addAll(matches);
                    }
                }
            }
        }
        return new Result(shapes, usedMatches);
    }

    /**
     * Calculate all hexagons
     * @return number of shapes and the matches they use
     */
    public Result calculateHexagons() {
        // Tries every anchor with x up to col - 2 and y up to row - 2 and every edge from 1 to
        // MAX_EDGE_VALUE; isThereAHexagon returns empty when any side match is missing.
        int shapes = 0;
        Set<Match> usedMatches = new HashSet<Match>();
        for (int x = 0, xMax = col - 1; x < xMax; x++) {
            for (int y = 0, yMax = row - 1; y < yMax; y++) {
                for (int edge = 1; edge <= MAX_EDGE_VALUE; edge++) {
                    Set<Match> thereAHugeHexagon = isThereAHexagon(x, y, edge);
                    if (!thereAHugeHexagon.isEmpty()) {
                        usedMatches.addAll(thereAHugeHexagon);
                        shapes++;
                    }
                }
            }
        }
        return new Result(shapes, usedMatches);
    }


    /**
     * Calculate all quadrangles.
     * @return  number of quadrangles and the matches they use.
     */
    public Result calculateQuadrangles() {
        int shapes = 0;
        Set<Match> usedMatches = new HashSet<Match>();
        // Unlike the triangle and hexagon scans, x runs over all columns; three orientations are
        // tried per anchor: the upright rhombus and two parallelograms leaning right and left.
        for (int x = 0, xMax = col; x < xMax; x++) {
                for (int y = 0, yMax = row - 1; y < yMax; y++) {
                for (int edge = 1; edge <= MAX_EDGE_VALUE; edge++) {
                    Set<Match> matches = isThereATopQuadrangle(x, y, edge);
                    if (!matches.isEmpty()) {
                        usedMatches.addAll(matches);
                        shapes++;
                    }
                    matches = isThereABottomQuadrangle(x, y, edge);
                    if (!matches.isEmpty()) {
                        usedMatches.addAll(matches);
                        shapes++;
                    }
                    matches = isThereABottom2Quadrangle(x, y, edge); 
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
     * Apex-up triangle with its apex at the start of cell (x, y): step i walks both slanted sides
     * one row down, and the base is edge RIGTH matches on row y + edge. Integer halving keeps
     * columns aligned as row parity alternates: for even y and edge 2, left uses (x, y) and (x,
     * y+1), right uses (x, y) and (x+1, y+1), the base uses x-1 and x on row y+2.
     */
    private Set<Match> isThereAHugeTopTriangle(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();
        /*
         *         / \
         *        / / \*
         *       /* --- \*
         */
        int sUneven = (isEven(y) ? 0 : 1);
        // Any missing match empties the result, so only complete triangles count; a complete one
        // returns all 3 * edge matches.
        for (int i = 0; i < edge; i++) {
            Match left = getMatchSafe(x - (i + sUneven) / 2, y + i, Match.TrianglePosition.LEFT.getIndex());
            Match right = getMatchSafe((i + 1 - sUneven) / 2 + x, y + i, Match.TrianglePosition.CENTER.getIndex());
            Match bottom = getMatchSafe(x - (edge + sUneven) /2 + i, y + edge, Match.TrianglePosition.RIGTH.getIndex());
            if (left == null || bottom == null || right == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(left);
            usedMatches.add(right);
            usedMatches.add(bottom);
        }
        return usedMatches;
    }

    /**
     * Upright rhombus: the upper sides are those of the apex-up triangle, and left2 and right2 run
     * from its lower corners back inward, left2 down-right and right2 down-left, meeting at row y
     * + 2 * edge; 4 * edge matches form it.
     */
    private Set<Match> isThereATopQuadrangle(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();

        /*
         *     / \
         *    / / \*
         *   /*   *\
         * */
        int sUneven = (isEven(y) ? 0 : 1);
        for (int i = 0; i < edge; i++) {
            Match left = getMatchSafe(x - (i + sUneven) / 2, y + i, Match.TrianglePosition.LEFT.getIndex());
            Match right = getMatchSafe((i + 1 - sUneven) / 2 + x, y + i, Match.TrianglePosition.CENTER.getIndex());
            Match left2 = getMatchSafe(x - (edge - i + sUneven) /2, i + edge + y, Match.TrianglePosition.CENTER.getIndex());
            Match right2 = getMatchSafe((edge - i + (1 - sUneven)) / 2 + x, y + i + edge, Match.TrianglePosition.LEFT.getIndex());
            if (left == null || left2 == null || right == null || right2 == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(left);
            usedMatches.add(right);
            usedMatches.add(left2);
            usedMatches.add(right2);
        }
        return usedMatches;
    }

    /**
     * Parallelogram leaning right: the top is edge RIGTH matches from (x, y), both sides are
     * CENTER slants starting at columns x and x + edge, and the bottom is edge RIGTH matches on
     * row y + edge, shifted right by the sides' drift (x + 1 for even y and edge 2).
     */
    private Set<Match> isThereABottomQuadrangle(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();
        /*
         *  \         /
         *   \*     *\
         *    * --- \*
         *     \   /
         *      \ /
         *
         * bottom is etalon
         * */
        int sUneven = (isEven(y) ? 0 : 1);
        for (int i = 0; i < edge; i++) {
            // left is always CENTER - right is always CENTER - top is always RIGTH. Bottom alternates
            Match left = getMatchSafe((i + 1 - sUneven) / 2 + x, y + i, Match.TrianglePosition.CENTER.getIndex());
            Match top   = getMatchSafe(         x + i, y, Match.TrianglePosition.RIGTH.getIndex());
            Match right = getMatchSafe(x + edge + (i + 1 - sUneven) /2, y + i, Match.TrianglePosition.CENTER.getIndex());
            Match bottom = getMatchSafe((edge + 1 - sUneven) /2 + x + i, y + edge, Match.TrianglePosition.RIGTH.getIndex());
            if (left == null || top == null || right == null || bottom == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(left);
            usedMatches.add(right);
            usedMatches.add(top);
            usedMatches.add(bottom);
        }
        return usedMatches;
    }

    /**
     * Mirror of the above, leaning left: the sides are LEFT slants from columns x and x + edge,
     * and the bottom on row y + edge starts at x - (edge + sUneven) / 2. It returns as soon as a
     * side is missing and logs each anchor tried.
     */
    private Set<Match> isThereABottom2Quadrangle(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();
        /*
         *  \         /
         *   \*     *\
         *  / * --- \*
         * /   \   /
         *      \ /
         * */
        int sUneven = (isEven(y) ? 0 : 1);
        for (int i = 0; i < edge; i++) {
            Match top   = getMatchSafe(x + i, y, Match.TrianglePosition.RIGTH.getIndex());
            Match left = getMatchSafe(x - (i + sUneven) / 2, y + i, Match.TrianglePosition.LEFT.getIndex());
            Match right = getMatchSafe(x + edge - (i + sUneven) /2, y + i, Match.TrianglePosition.LEFT.getIndex());
            Match bottom = getMatchSafe(x - (edge + sUneven) /2 + i, y + edge, Match.TrianglePosition.RIGTH.getIndex());
            if (left == null || top == null || right == null || bottom == null) {
                usedMatches = Collections.emptySet();
                Log.d(TAG, "There is no quadrangles with x: " + x + " y:" + y + " edge:" + edge);
                return usedMatches;
            }
            usedMatches.add(left);
            usedMatches.add(right);
            usedMatches.add(top);
            usedMatches.add(bottom);
        }
        Log.d(TAG, "There is yes quadrangles with x: " + x + " y:" + y + " edge:" + edge);
        return usedMatches;
    }

    /**
     * Apex-down triangle: the top is edge RIGTH matches on row y from column x, the left side is
     * CENTER slants down from (x, y), the right side LEFT slants down from (x + edge, y); they
     * meet at row y + edge, giving 3 * edge matches.
     */
    private Set<Match> isThereAHugeBottomTriangle(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();
        int sUneven = (isEven(y) ? 0 : 1);
        for (int i = 0; i < edge; i++) {
            Match left = getMatchSafe((i + 1 - sUneven) / 2 + x, y + i, Match.TrianglePosition.CENTER.getIndex());
            Match right = getMatchSafe(x + edge - (i + sUneven) /2, y + i, Match.TrianglePosition.LEFT.getIndex());
            Match top   = getMatchSafe(x + i, y, Match.TrianglePosition.RIGTH.getIndex());
            if (left == null || right == null || top == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(left);
            usedMatches.add(right);
            usedMatches.add(top);
        }
        return usedMatches;
    }

    /**
     * Six sides of edge matches each around anchor (x, y): the top on row y and the bottom on row
     * y + 2 * edge use the same columns because the two rows share parity, and the four slants
     * meet in pairs at row y + edge, the upper ones starting at columns x and x + edge.
     */
    private Set<Match> isThereAHexagon(int x, int y, int edge) {
        /*
         *    *--- * ---*
         *   / /         \*
         *  * /           * \
         *   *             * /
         *    /           / *
         *   *---   * ---*
         */
        Set<Match> usedMatches = new HashSet<Match>();
        // sUneven is 1 on odd rows; it decides on which steps the integer halving moves a slant to
        // the next column.
        int sUneven = (isEven(y) ? 0 : 1);
        for (int i = 0; i < edge; i++) {
            Match m1_top = getMatchSafe(x + i, y, RIGTH.getIndex());
            Match m2_top_right = getMatchSafe(x + edge + (i + 1 - sUneven) /2, y + i, CENTER.getIndex());
            Match m3_bottom_right = getMatchSafe(x + edge + (edge - i + (1 - sUneven)) /2, y + i + edge, LEFT.getIndex());
            Match m4_bottom = getMatchSafe(x + i, edge * 2 + y, RIGTH.getIndex());
            Match m5_bottom_left = getMatchSafe(x - (edge - i + sUneven) / 2, i + edge + y, CENTER.getIndex());
            Match m6_top_left = getMatchSafe(x - (i + sUneven) / 2, y + i, LEFT.getIndex());
            if (m1_top == null || m2_top_right == null || m3_bottom_right == null || m4_bottom == null ||
                    m5_bottom_left == null || m6_top_left == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(m1_top);
            usedMatches.add(m2_top_right);
            usedMatches.add(m3_bottom_right);
            usedMatches.add(m4_bottom);
            usedMatches.add(m5_bottom_left);
            usedMatches.add(m6_top_left);

        }
        return usedMatches;
    }

    /**
     * Check if left line is allowed. Don't allow
     * on odd rows where column == 0 and on the last column of even rows.
     * Also not allowed left lines on last row.
     * @return true if a left line may be placed
     */
    boolean isLeftAllowed(int r, int c) {
        // Odd rows start at x 0, so a left slant from column 0 would end half a match left of the
        // grid; on even rows the last column is refused as well, and no row below the last exists
        // to end on.
        return (isEven(r) || c != 0) && !isLastRow(r) && (!isEven(r) || !isLastColumn(c));
    }

    /**
     * Check if the center line is allowed. Don't allow
     * on last column or last row
     * @return true if a center line may be placed
     */
    boolean isCenterAllowed(int r, int c) {
        return !isLastRow(r) && !isLastColumn(c);
    }

    /**
     * Check if the right line is allowed. Don't allow the
     * last column, nor the column before the last one on even rows
     * @return true if a right line may be placed
     */
    boolean isRightAllowed(int r, int c) {
        // Even rows are shifted half a match right, so they hold one horizontal fewer: the last
        // column is excluded on all rows, and even rows also exclude c when c + 1 is the last
        // column.
        return !isLastColumn(c) && (!isEven(r) || !isLastColumn(c + 1));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.landedor.matches.game.AbstractGrid#isInsideGrid(int, int,
     * com.landedor.matches.game.Match.Position)
     */
    @Override
    protected boolean isInsideGrid(int c, int r, Position position) {
        // Uses the same per-slot checks as the constructor and attachMatch; position must be a
        // TrianglePosition, else the cast throws ClassCastException.
        switch ((TrianglePosition) position) {
        case LEFT: {
            if (!isLeftAllowed(r, c)) {
                return false;
            }
        }
            break;
        case CENTER: {
            if (!isCenterAllowed(r, c)) {
                return false;
            }
        }
            break;
        case RIGTH: {
            if (!isRightAllowed(r, c)) {
                return false;
            }
        }
            break;
        }

        return true;
    }

    /**
     * Sets a match at column, row and position
     *
     * @param c
     * @param r
     * @param pos
     */
    @Override
    public void put(int c, int r, int pos) {
        // values()[pos] picks the constant by declaration order; a pos outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        put(c, r, TrianglePosition.values()[pos]);
    }

    protected void attachMatch(Match match) {
        // Rotating about the sprite's origin keeps its start on the cell start point, so the angle
        // alone selects the slot: 0 for the horizontal, 60 for the down-right and 120 for the
        // down-left guide.
        match.getMatchSprite().setRotationCenter(0, 0);

        // Check if column and row are valid values
        if (match.getColumn() < col && match.getRow() < row) {
            // Calculate position and rotation depending on trianglePosition
            switch ((TrianglePosition) match.getPosition()) {
                case LEFT: {
                    if (!isLeftAllowed(match.getRow(), match.getColumn())) {
                        Log.d(TAG, "Not allowed");
                        return;
                    }
                    match.getMatchSprite().setRotation(120f);
                }
                break;
                case CENTER: {
                    if (!isCenterAllowed(match.getRow(), match.getColumn())) {
                        Log.d(TAG, "Not allowed");
                        return;
                    }
                    match.getMatchSprite().setRotation(60f);
                }
                break;
                case RIGTH: {
                    if (!isRightAllowed(match.getRow(), match.getColumn())) {
                        Log.d(TAG, "Not allowed");
                        return;
                    }
                    match.getMatchSprite().setRotation(0f);
                }
                break;
            }

            // Stored only after the position is allowed.
            positions[match.getColumn()][match.getRow()][match.getPosition().getIndex()] = match;
            match.setVisible(true);
            // Place the sprite on the triangle grid
            float startShiftX = getColShift(match.getRow(), matchLength);
            // Same start point as the cell's guide lines: column * L plus the even-row shift
            // across, row * rowHeight down.
            match.getMatchSprite().setPosition(match.getColumn() * matchLength + startShiftX, match.getRow() * rowHeight);

        } else {
            // A rejected match is neither stored in positions nor made visible.
            Log.d(TAG, "Out of grid!");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.anddev.andengine.entity.scene.Scene$ITouchArea#contains(float,
     * float)
     */
    @Override
    public boolean contains(float pX, float pY) {
        // The hit box reaches 30 units left of and above the grid origin, so touches slightly
        // outside the first column and row still arrive; the x bounds add the scene's x offset
        // while the y bounds do not.
        return pX > gameScreen.getScene().getX() + startX - 30f && pX < endX() && pY > startY - 30f && pY < endY();
    }

    private float endX() {
        return gameScreen.getScene().getX() + startX + col * matchLength;
    }

    private float endY() {
        return startY + row * matchLength;
    }

    /**
     * Splits the point into half-match columns and rowHeight rows; within one such half-cell only
     * one slant and the horizontals at the row's top and bottom can be nearest. l1 is the length
     * along a slant down to depth yShift, so xOnLeftEdge is where a down-left slant from the
     * half's right end crosses this depth, and xOnRightEdge where a down-right slant from its left
     * end does.
     */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        // A touch places or takes a match when it goes down (a focus activation passes no event);
        // its moves and release must not toggle the same match again.
        if (pSceneTouchEvent != null && !pSceneTouchEvent.isActionDown()) {
            return false;
        }
        // xShift and yShift are cast to int, so fractions are dropped before the comparisons.
        int columnHalf = (int) (pTouchAreaLocalX / (matchLength / 2));
        int xShift  = (int) (pTouchAreaLocalX % (matchLength / 2));
        int r = (int) (pTouchAreaLocalY / rowHeight);
        int yShift = (int) (pTouchAreaLocalY % rowHeight);
        float l1 = yShift / COS_30;
        float xOnLeftEdge = (matchLength - l1) / 2;
        float xOnRightEdge = matchLength / 2 - xOnLeftEdge;
        
        TrianglePosition position;
        if (isEven(r)) {
            //even rows
            if (isEven(columnHalf)) {
                //even column halves
                float leftShift = Math.abs(xOnLeftEdge - xShift);
                // e.g. L 100, touch (130, 20): columnHalf 2, xShift 30, yShift 20, l1 23.1,
                // xOnLeftEdge 38.5, leftShift 8.5 < 20, so LEFT of cell 1, whose slant crosses
                // this depth at x 138.5.
                if (yShift < rowHeight/2f) {
                    // go up
                    if (leftShift < yShift) {
                        position = LEFT;
                    } else {
                        position = RIGTH;
                    }
                    if (!(leftShift < yShift)) {
                        // On even rows horizontals start at odd halves, so the one above an even
                        // half belongs to the previous cell.
                        columnHalf -= 2;
                    }
                } else {
                    // go down
                    if (leftShift < rowHeight-yShift) {
                        position = LEFT;
                    } else {
                        position = RIGTH;
                    }
                    if (!(leftShift < rowHeight-yShift)) {
                        // Below lies an odd row whose cells start at whole matches, so the same
                        // column half still names the right cell.
                        r++;
                    }
                }
            } else {
                // odd column halves
                float rightShift = Math.abs(xOnRightEdge - xShift);
                // An odd half on an even row holds the center slant of its own cell, starting at
                // the half's left end.
                if (yShift < rowHeight/2f) {
                    // go up
                    if (rightShift < yShift) {
                        position = CENTER;
                    } else {
                        position = RIGTH;
                    }
                } else {
                    // go down
                    if (rightShift < rowHeight-yShift) {
                        position = CENTER;
                    } else {
                        position = RIGTH;
                    }
                    if (!(rightShift < rowHeight-yShift)) {
                        // The odd row below has cell m spanning both halves of m, so only the row
                        // changes.
                        r++;
                    }
                }
            }
        } else {
            //odd rows
            if (isEven(columnHalf)) {
                // even column halves
                float rightShift = Math.abs(xOnRightEdge - xShift);
                if (yShift < rowHeight/2f) {
                    // go up
                    if (rightShift < yShift) {
                        position = CENTER;
                    } else {
                        position = RIGTH;
                    }
                } else {
                    // go down
                    if (rightShift < rowHeight-yShift) {
                        position = CENTER;
                    } else {
                        position = RIGTH;
                    }
                    
                    if (!(rightShift < rowHeight-yShift)) {
                        // Below an odd row, the even row's cell m - 1 spans this even half, so the
                        // column drops by one cell.
                        r++;
                        columnHalf -= 2;
                    }
                }
            } else {
                // odd column halves
                float leftShift = Math.abs(xOnLeftEdge - xShift);
                if (yShift < rowHeight/2f) {
                    // go up
                    if (leftShift < yShift) {
                        position = LEFT;
                    } else {
                        position = RIGTH;
                    }
                    
                    if (leftShift < yShift) {
                        // The down-left slant crossing an odd half belongs to the next cell, whose
                        // start is the half's right end.
                        columnHalf += 2;
                    }
                } else {
                    // go down
                    if (leftShift < rowHeight-yShift) {
                        position = LEFT;
                    } else {
                        position = RIGTH;
                    }
                    
                    if (leftShift < rowHeight-yShift) {
                        // Same next-cell slant as in the upper half.
                        columnHalf += 2;
                    }
                    if (!(leftShift < rowHeight-yShift)) {
                        // The even row below has cell m spanning this odd half, so only the row
                        // changes.
                        r++;
                    }
                }
            }

        }

        Log.d(TAG, "Initial xShift: " + pTouchAreaLocalX % matchLength);
        Log.d(TAG, "Initial yShift: " + pTouchAreaLocalY % matchLength);
        Log.d(TAG, new StringBuilder().append("Row: ").append(r).append(" Column half: ").append(columnHalf)
                .append(" Position: ").append(position).toString());
        // columnHalf / 2 gives the cell; the bounds checks drop points whose adjustment left the
        // grid, e.g. columnHalf 0 minus 2 gives c = -1.
        int c = columnHalf / 2;
        if (c < col && r < row) {
            if (c >= 0 && r >= 0) {
                put(c, r, position);
            }
        }
        // Returns false on every path, including after a put.
        return false;
    }

    private static boolean isEven(int r) {
        // For negative r, r % 2 is 0 or -1 in Java, so -2 counts as even and -1 as odd.
        return r % 2 == 0;
    }

}
