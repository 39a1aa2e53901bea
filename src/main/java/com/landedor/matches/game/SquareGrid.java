/*
 * Builds and runs the square-lattice board of the matchstick puzzle. The constructor sizes the
 * lattice from the puzzle's screen size and shape, lays a thin or solid guide line on each allowed
 * edge and places the starting matches. Touches and focus activations both end in onAreaTouched,
 * which turns a point into the nearest edge and hands it to put. positions holds the placed match
 * per cell and edge slot (0 horizontal, 1 vertical, as isThereAHugeSquare reads them), and
 * checkTargets counts the squares those matches close, then checks the distinct matches used and
 * the move count.
 */
package com.landedor.matches.game;

import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.Resources;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableLine;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.OnActivateListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class SquareGrid extends AbstractGrid {

    private static final String TAG = SquareGrid.class.getSimpleName();
    protected GameScreen gameScreen;
    private OnActivateListener<FocusableLine> onActivateListener;

    public SquareGrid(GameScreen gameScreen, Puzzle puzzle, Resources resources) {
        super(gameScreen, puzzle, resources);

        this.onActivateListener = new OnActivateListener<FocusableLine>() {

            @Override
            public void onActivate(FocusableLine activatedItem) {
                Line line = activatedItem.getLine();
                // For a horizontal edge the midpoint lies half a match along and 0 across, so
                // onAreaTouched gets xShift = matchLength/2 (not above the half, so no column
                // step) and yShift 0, and picks this same horizontal edge; a vertical edge mirrors
                // this.
                SquareGrid.this.onAreaTouched(null, line.getX1() + line.getWidth() / 2f, line.getY1() + line.getHeight() / 2f);

            }
        };
        this.gameScreen = gameScreen;
        pos = 2;

        // Boards other than BIG5 get 5 or 6 columns and 6 rows, and a shape at most 4 wide or high
        // is shifted one cell right or down. A 3-wide shape gets col 5 and colShift 1, so its
        // column 0 lands in grid column 1. BIG6 and BIG7 also pass here, keeping these shifts
        // while the switch below replaces size and origin; BIG5 skips this block, so its shifts
        // are not set here.
        if (puzzle.getScreenSize() != Puzzle.ScreenSize.BIG5) {
            colShift = 0;
            if (puzzle.getShapeWidth() == 4) {
                startX = -30;
                col = 6;
                colShift = 1;
            } else {
                startX = 25;
                col = 5;
                colShift = puzzle.getShapeWidth() > 4 ? 0 : 1;
            }
            rowShift = puzzle.getShapeHeight() > 4 ? 0 : 1;
            row = 6;
        }

        switch (puzzle.getScreenSize()) {
            case BIG5:
                startX = 25;
                startY = 200;
                col = 6;
                row = 7;
                break;
            case BIG6:
                startX = 25;
                startY = 200;
                col = 7;
                row = 8;
                break;
            case BIG7:
                startX = 25;
                startY = 200;
                col = 8;
                row = 9;
                break;
        }
        //set grid position 
        resources.getGridEntity().setPosition(startX, startY);

        positions = new Match[col][row][pos];
        // Column j*2 holds the horizontal edge of cell row j and j*2+1 the vertical one; slots for
        // edges the allow checks reject stay null.
        focusableArray = new IFocusable[col][row * 2];
        for (int i = 0; i < col; i++) {
            for (int j = 0; j < row; j++) {
                loadPuzzle(puzzle, i, j);
                //create lines for squares
                if (isHorizontalAllowed(i, j)) {
                    Line line = resources.newLine(matchLength * i, matchLength * j,
                            matchLength * (i + 1), matchLength * (j + 0),
                            isPartOfInitialFigure(
                                    i, j, Match.SqareGridPosition.HORIZONTAL
                            ) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA
                    );
                    focusableArray[i][j * 2 + 0] = new FocusableLine(line, onActivateListener);
                }
                if (isVerticalAllowed(i, j)) {
                    Line line = resources.newLine(matchLength * i, matchLength * j,
                            matchLength * (i + 0), matchLength * (j + 1),
                            isPartOfInitialFigure(
                                    i, j, Match.SqareGridPosition.VERTICAL
                            ) == null ? THIN_LINE_ALPHA : SOLID_LINE_ALPHA);
                    focusableArray[i][j * 2 + 1] = new FocusableLine(line, onActivateListener);
                }
            }
        }
        if (GameActivity.get().getVersion().needFocusControl()) {
            FocusControl.tie2DArray(focusableArray, gameScreen.getTopButtons()[0][0]);
        }
    }

    public static void drawVerticalLine(Line line, int col, int row, float matchLength) {
        line.setPosition(
                col * matchLength, row * matchLength,
                matchLength * (col + 0), matchLength * (row + 1));
    }

    public static void drawHorizontalLine(Line line, int col, int row, float matchLength) {
        line.setPosition(
                col * matchLength, row * matchLength,
                matchLength * (col + 1), matchLength * (row + 0));
    }

    /**
     * Cells outside the shape are skipped; k = 0 reads the horizontal flag and k = 1 the vertical
     * one, and a null or false flag means no starting match.
     */
    private void loadPuzzle(Puzzle puzzle, int i, int j) {
        if (i < puzzle.getShapeWidth() && j < puzzle.getShapeHeight()) {
            for (int k = 0; k < 2; k++) {
                Boolean curr = puzzle.getShape()[i][j][k];
                if (curr != null && curr) {
                    matchesInit++;
                    Match match = resources.newMatch(i + colShift, j + rowShift, k == 0 ? Match.SqareGridPosition.HORIZONTAL
                            : Match.SqareGridPosition.VERTICAL, puzzle);
                    attachMatch(match);
                }
            }
        }
    }

    @Override
    int getSidesNumber() {
        return 4;
    }

    /**
     * The last row has no vertical edge and the last column no horizontal edge, since either would
     * run past the outer lattice line.
     */
    boolean isVerticalAllowed(int col, int row) {
        return !isLastRow(row);
    }

    boolean isHorizontalAllowed(int col, int row) {
        return !isLastColumn(col);
    }

    @Override
    protected boolean isInsideGrid(int col, int row, Match.Position position) {
        switch ((Match.SqareGridPosition) position) {
            case VERTICAL:
                return isVerticalAllowed(col, row);
            case HORIZONTAL:
                return isHorizontalAllowed(col, row);
            default:
                break;
        }
        return true;
    }

    @Override
    protected void attachMatch(Match match) {
        final Sprite matchSprite = match.getMatchSprite();
        // Turning 90 degrees about the top-left corner makes a match hang down from that corner,
        // so both orientations are placed by the same cell corner at the end.
        matchSprite.setRotationCenter(0, 0);
        switch ((Match.SqareGridPosition) match.getPosition()) {
            case VERTICAL:
                if (isVerticalAllowed(match.getColumn(), match.getRow())) {
                    matchSprite.setRotation(90);
                } else {
                    // A match on a disallowed edge is not stored in positions.
                    return;
                }
                break;
            case HORIZONTAL:
                if (isHorizontalAllowed(match.getColumn(), match.getRow())) {
                    matchSprite.setRotation(0);
                } else {
                    return;
                }
                break;
        }
        positions[match.getColumn()][match.getRow()][match.getPosition().getIndex()] = match;
        match.setVisible(true);
        matchSprite.setPosition(match.getColumn() * matchLength, match.getRow() * matchLength);
    }

    @Override
    public boolean contains(float pX, float pY) {
        // The box reaches 30 pixels left of and above the lattice so touches on the outer top and
        // left edges count; x bounds add the scene's x offset, y bounds use startY alone.
        return pX > gameScreen.getScene().getX() + startX - 30 && pX < this.endX()
                && pY > startY - 30 && pY < this.endY();
    }

    private float endX() {
        return gameScreen.getScene().getX() + startX + col * matchLength;
    }

    private float endY() {
        return startY + row * matchLength;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A touch places or takes a match when it goes down (a focus activation passes no event);
        // its moves and release must not toggle the same match again.
        if (pSceneTouchEvent != null && !pSceneTouchEvent.isActionDown()) {
            return false;
        }
        // col and row give the containing cell. Past half a match, the nearer line is the next one
        // and the shift is measured from it, so each shift ends as the distance to the nearest
        // line of that direction.
        int col = (int) (pTouchAreaLocalX / matchLength);
        int xShift = (int) (pTouchAreaLocalX % matchLength);
        int row = (int) (pTouchAreaLocalY / matchLength);
        int yShift = (int) (pTouchAreaLocalY % matchLength);

        boolean xNextColumn = false;
        boolean yNextRow = false;

        if (xShift > matchLength / 2) {
            xNextColumn = true;
            xShift = matchLength - xShift;
        }
        if (yShift > matchLength / 2) {
            yNextRow = true;
            yShift = matchLength - yShift;
        }
        Match.SqareGridPosition position;
        // A point farther from vertical lines than from horizontal ones is nearer a horizontal
        // edge. With matchLength 60, (100, 118) gives col 1, xShift 40 then 20 with the
        // next-column flag, row 1, yShift 58 then 2 with the next-row flag; 20 > 2 picks
        // horizontal, row becomes 2 and col stays 1.
        if (xShift > yShift) {
            position = Match.SqareGridPosition.HORIZONTAL;
        } else {
            position = Match.SqareGridPosition.VERTICAL;
        }
        switch (position) {
            case VERTICAL:
                if (xNextColumn) {
                    col++;
                }
                break;
            case HORIZONTAL:
                if (yNextRow) {
                    row++;
                }
                break;
        }
        Log.d(TAG, "Init. col:" + col + " Init. row: " + row);
        Log.d(TAG, "Initial xShift: " + pTouchAreaLocalX % matchLength);
        Log.d(TAG, "Initial yShift: " + pTouchAreaLocalY % matchLength);
        Log.d(TAG, "Row: " + row + " Column: " + col + " Position: " + position);


        put(col, row, position);

        return false;
    }

    @Override
    public boolean checkTargets() {
        Set<Match> usedMatches = new HashSet<Match>();
        // Only SQUARE targets are checked, and their count must match exactly; other shapes pass.
        // The distinct matches in counted squares go to checkMatchesNumber, and a game mode value
        // of -1 accepts any number of moves.
        for (Map.Entry<Puzzle.Shape, Integer> entry : puzzle.getTargets().entrySet()) {
            boolean isTargetsCompleted = true;
            switch (entry.getKey()) {
                case SQUARE:
                    Result squares = calculateShapes(false);
                    Log.d(TAG, "squares: " + squares.shapes);
                    isTargetsCompleted = (squares.shapes == entry.getValue());
                    usedMatches.addAll(squares.usedMatches);
                    break;
                default:
                    break;
            }
            if (!isTargetsCompleted) {
                return false;
            }
        }
        return checkMatchesNumber(usedMatches.size()) && (moves == puzzle.getGameModeValue() || puzzle.getGameModeValue() == -1);
    }

    @Override
    public void put(int col, int row, int pos) {
        // pos is an ordinal of SqareGridPosition; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        put(col, row, Match.SqareGridPosition.values()[pos]);
    }

    @Override
    protected Result calculateShapes(boolean isEqualShapes) {
        int shapes = 0;
        Set<Match> usedMatches = new HashSet<Match>();
        // Each square is counted once, by its top-left corner and side length, sizes 1 to 5 or
        // only 1 when isEqualShapes is set. A fully drawn 2 by 2 block gives four unit squares
        // plus one of side 2, so 5.
        for (int i = 0; i < col - 1; i++) {
            for (int j = 0; j < row - 1; j++) {
                int edge = 5;
                if (isEqualShapes) {
                    edge = 1;
                }
                for (int k = 1; k <= edge; k++) {
                    Set<Match> matches = isThereAHugeSquare(i, j, k);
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
     * Returns the matches on the four sides of the square of side edge at (x, y), or an empty set
     * once any unit segment lacks a match; inner matches are not checked. For edge 2 at (0, 0) it
     * reads horizontals (0,0), (1,0), (0,2), (1,2) and verticals (0,0), (0,1), (2,0), (2,1).
     */
    private Set<Match> isThereAHugeSquare(int x, int y, int edge) {
        Set<Match> usedMatches = new HashSet<Match>();
        for (int i = 0; i < edge; i++) {
            Match up = getMatchSafe(x + i, y, 0), left = getMatchSafe(x, y + i, 1), bottom = getMatchSafe(x + i, y + edge, 0),
                    right = getMatchSafe(x + edge, y + i, 1);
            if (up == null || left == null || bottom == null || right == null) {
                usedMatches = Collections.emptySet();
                break;
            }
            usedMatches.add(up);
            usedMatches.add(left);
            usedMatches.add(bottom);
            usedMatches.add(right);
        }
        return usedMatches;
    }
}
