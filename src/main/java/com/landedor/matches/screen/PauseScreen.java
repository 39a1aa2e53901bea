/*
 * Shows the pause menu, with buttons to go to the title screen, the levels list, back to the game,
 * or to reveal the solution, each usable by touch and, when the version needs it, by focus. Each
 * setPuzzle overload stores a level and at once draws its solution into the hidden solutionSpace.
 * The solution button then only changes what is visible and touchable. drawSolution picks the
 * shape puzzle or the number puzzle by the activity's mode, so the overload called must match that
 * mode.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.game.GridIterator;
import com.landedor.matches.game.Match;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.game.SquareGrid;
import com.landedor.matches.game.TriangleGrid;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableHiddenSprite;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.util.AbstactSceneCache;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * The pause screen, brings in menu or back
 * 
 */
public class PauseScreen extends AbstractScreen<GameActivity> {
	/** number puzzle solution */
	private NumberPuzzle numberPuzzle;
	/** puzzle solution */
	private Puzzle puzzle;
	/** length of match */
	private float matchLength = 80.0f;
	/** levels text */
	private final Text levelsText;
	/** button levels */
	private Sprite buttonLevels;
	/** solution text */
	private final Text solutionText;
	/** button solution */
	private Sprite buttonSolution;
	/** solution space */
	private Entity solutionSpace;
	/** line cache */
	private AbstactSceneCache<Line> lineCache;
	/** number solution */
	private AlignedText numberSolutionText;
	/**
	 * Focus wrappers for the main-menu arrow and the back button; they stay null unless the
	 * version needs focus control, and are reused by the two-item grid shown with the solution.
	 */
	private IFocusable backToTitleFocusable;
	private IFocusable backFocusable;
	/**
	 * Current focus grid: one row of four items on the plain menu, replaced by a row of two once
	 * the solution is shown.
	 */
	private IFocusable[][] buttons;

	public PauseScreen(final AbstractScreen<GameActivity> parent) {
		super(parent);
		GameActivity.get().getVersion().setUpPauseBackground(mRealScene, mScene);

		final Text backText = new AlignedText(268.0f, 586.0f,
				GameActivity.getFonts().get("g72brown"),
				GameActivity.get().getResources().getString(R.string.back), HorizontalAlign.CENTER,
				100);
		backText.setAlpha(0.5f);
		backText.setRotation(2.7f);
		mScene.attachChild(backText);

		final Sprite backToTitle = new Sprite(19, 38, GameActivity
				.get().getTextures().get("backtomenu_arrow"));
		mScene.attachChild(backToTitle);

		final Text textBackToTitle = new Text(78.0f, 36.0f,
				GameActivity.getFonts().get("g40"),
				GameActivity.get().getString(R.string.mainMenu)) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickBackToTitle();
				// Returning false reports the touch as not handled, as every touch handler here
				// does.
				return false;
			}
		};
		mScene.attachChild(textBackToTitle);
		// Visuals are attached to mScene while touch areas are registered on mRealScene, the same
		// split used for every button here.
		mRealScene.registerTouchArea(textBackToTitle);

		final Sprite buttonBack = new Sprite(138.0f, 559.0f,
				GameActivity.get().getTextures().get("button_back")) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickButtonBack();
				return false;
			}
		};
		buttonBack.setRotation(2.7f);
		mScene.attachChild(buttonBack);
		mRealScene.registerTouchArea(buttonBack);

		levelsText = new AlignedText(254.0f, 210.0f,
				GameActivity.getFonts().get("g72brown"),
				GameActivity.get().getResources().getString(R.string.levels),
				HorizontalAlign.CENTER, 100);
		levelsText.setAlpha(0.5f);
		levelsText.setRotation(-5.3f);
		mScene.attachChild(levelsText);

		buttonLevels = new Sprite(126.0f, 178.0f,
				GameActivity.get().getTextures().get("button_levels")) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickButtonLevels();
				return false;
			}
		};
		buttonLevels.setRotation(-5.3f);
		mScene.attachChild(buttonLevels);
		mRealScene.registerTouchArea(buttonLevels);

		solutionText = new AlignedText(267.0f, 406.0f,
				GameActivity.getFonts().get("g48brown"),
				GameActivity.get().getResources()
						.getString(R.string.solution), HorizontalAlign.CENTER,
				100);
		solutionText.setRotation(0.5f);
		solutionText.setAlpha(0.5f);

		mScene.attachChild(solutionText);

		buttonSolution = new Sprite(138.0f, 394.0f,
				GameActivity.get().getTextures().get("button_solution")) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Passes itself so the handler can hide and unregister this very sprite; the focus
				// path passes the same sprite through the field.
				onClickButtonSolution(this);
				return false;
			}
		};
		buttonSolution.setRotation(0.5f);

		mScene.attachChild(buttonSolution);
		mRealScene.registerTouchArea(buttonSolution);

		// ///////////// solution space //////////////////////////////////////////
		solutionSpace = new Entity(100.0f, 150.0f);
		// The cache is given solutionSpace as its owner; each new line starts as a zero-length
		// black stroke 6 units wide at 10% opacity.
		lineCache = new AbstactSceneCache<Line>(solutionSpace) {

			@Override
			public Line newObject() {
				final Line line = new Line(0, 0, 0, 0, 6.0f);
				line.setColor(0f, 0f, 0f);
				line.setAlpha(0.1f);
				return line;
			}
		};
		// Kept hidden until the solution button is pressed, so the solution drawn by setPuzzle
		// stays out of sight.
		solutionSpace.setVisible(false);
		mScene.attachChild(solutionSpace);

		numberSolutionText = new AlignedText(150.0f, 100.0f,
				GameActivity.getFonts().get("g48brown"),
				"0123456789-+=", HorizontalAlign.CENTER, 100);
		numberSolutionText.setVisible(false);
		// As a child of solutionSpace it can only be seen while the solution space is visible,
		// even after drawSolution sets it visible.
		solutionSpace.attachChild(numberSolutionText);
		if (GameActivity.get().getVersion().needFocusControl()) {
			backToTitleFocusable = new FocusableHiddenSprite(backToTitle, getSprite("button_roundYellow"),
					new OnActivateListener<IFocusable>() {
						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickBackToTitle();
						}
					}, mScene);
			backFocusable = new FocusableHiddenSprite(buttonBack, getSprite("button_backYellow"),
					new OnActivateListener<IFocusable>() {
						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickButtonBack();
						}
					}, mScene);
			// One row of four items in screen order: title, levels, solution, back; tie2DArray
			// links them and the levels item starts selected.
			buttons = new IFocusable[][] { {
					backToTitleFocusable,
					new FocusableHiddenSprite(buttonLevels, getSprite("button_levelsYellow"),
							new OnActivateListener<IFocusable>() {
								@Override
								public void onActivate(IFocusable activatedItem) {
									onClickButtonLevels();
								}
							}, mScene),
					new FocusableHiddenSprite(buttonSolution, getSprite("button_solutionYellow"),
							new OnActivateListener<IFocusable>() {
								@Override
								public void onActivate(IFocusable activatedItem) {
									onClickButtonSolution(buttonSolution);
								}
							}, mScene),
					backFocusable } };
			FocusControl.tie2DArray(buttons);
			GameActivity.get().getFocusControl().setSelectedItem(buttons[0][1]);
		}
	}

	@Override
	public void onBack() {

		// Back while the solution is showing returns to the game; from the plain menu it opens the
		// levels list.
		if (solutionSpace.isVisible()) {
			onClickButtonBack();
		} else {
			onClickButtonLevels();
		}
	}
	// /////// CONTROL /////////////
	private void onClickBackToTitle() {
		setScreen(new TitleScreen());
	}

	private void onClickButtonLevels() {
		lineCache.warmUp();

		setScreen(new LevelsScreen(this, mContext.getLevelsInGame(), false));
	}

	private void onClickButtonBack() {
		lineCache.warmUp();
		back();
		// Hands the focus back to the game's grid, as closing its brief does.
		GameActivity.get().getFocusControl().setSelectedItem(GameActivity.getGameScreen().getGrid().getFocusableArray()[0][0]);
	}

	/**
	 * Hides the levels and solution controls and unregisters their touch areas so the invisible
	 * sprites stop reacting, then shows the prepared solution; the title and back controls stay
	 * active.
	 */
	private void onClickButtonSolution(final Sprite button) {
		buttonLevels.setVisible(false);
		levelsText.setVisible(false);
		mRealScene.unregisterTouchArea(buttonLevels);
		mRealScene.unregisterTouchArea(button);
		button.setVisible(false);
		solutionText.setVisible(false);

		solutionSpace.setVisible(true);
		registerAlternativeFocusControlScheme();
	}

	private void registerAlternativeFocusControlScheme() {
		buttons = new IFocusable[][] { {
				backToTitleFocusable,
				backFocusable, } };
		FocusControl.tie2DArray(buttons);
		// Index 1 of this two-item row is the back item, so focus lands on returning to the game.
		GameActivity.get().getFocusControl().setSelectedItem(buttons[0][1]);
	}

	/**
	 * If the solution was left showing, the menu controls are made visible and touchable again and
	 * the solution hidden, so a new level starts at the plain menu.
	 */
	public void setPuzzle(final Puzzle puzzle) {
		this.puzzle = puzzle;
		drawSolution();
		if (solutionSpace.isVisible()) {
			solutionSpace.setVisible(false);
			buttonLevels.setVisible(true);
			levelsText.setVisible(true);
			buttonSolution.setVisible(true);
			solutionText.setVisible(true);

			mRealScene.registerTouchArea(buttonLevels);
			mRealScene.registerTouchArea(buttonSolution);
		}
	}

	/**
	 * Same steps as the shape overload, for a number puzzle whose solution text replaces the
	 * previous one.
	 */
	public void setPuzzle(final NumberPuzzle numberPuzzle) {
		this.numberPuzzle = numberPuzzle;
		drawSolution();
		if (solutionSpace.isVisible()) {
			solutionSpace.setVisible(false);
			buttonLevels.setVisible(true);
			levelsText.setVisible(true);
			buttonSolution.setVisible(true);
			solutionText.setVisible(true);

			mRealScene.registerTouchArea(buttonLevels);
			mRealScene.registerTouchArea(buttonSolution);
		}
	}

	private void drawSolution() {
		// The mode, not the setter called last, picks the branch: SHAPES reads puzzle and any
		// other mode reads numberPuzzle.
		if (mContext.getMode() == GameScreen.Mode.SHAPES) {
			// Square cells have two match positions, horizontal and vertical, and triangle cells
			// three, left, center and right; for a 3 by 2 square shape the iterator is given 3, 2
			// and 2.
			final int positionCount = (puzzle.getShapeMode() == Puzzle.ShapeMode.SQUARE ? 2 : 3);
			new GridIterator<Line>().run(puzzle.getShapeWidth(), puzzle.getShapeHeight(),
					positionCount, new GridIterator.ISimpleExecutor() {
						@Override
						public void execute(final int col, final int row,
								final int pos) {
							// Only the first stored solution is drawn; the cell is a Boolean that
							// may be null, and both null and false mean no match there.
							final Boolean mark = puzzle.getSolutions().get(0)[col][row][pos];
							if (mark != null && mark) {
								// Each marked slot takes a line from the cache, makes it visible,
								// and lets the grid helper place it for that column, row and
								// position using matchLength.
								final Line line = lineCache.getInstance();
								line.setVisible(true);
								switch (puzzle.getShapeMode()) {
									case SQUARE:
										// Any square position other than the horizontal index is
										// drawn as a vertical line.
										if (pos == Match.SqareGridPosition.HORIZONTAL.getIndex()) {
											SquareGrid.drawHorizontalLine(line, col, row,
													matchLength);
										} else {
											SquareGrid.drawVerticalLine(line, col, row,
													matchLength);
										}
										break;
									case TRIANGLE:
										switch (pos) {
											// Triangle positions map 0 to left, 1 to center and 2
											// to right.
											case 0:
												TriangleGrid.drawLeftLine(line, col, row,
														matchLength);
												break;
											case 1:
												TriangleGrid.drawCenterLine(line, col, row,
														matchLength);
												break;
											case 2:
												TriangleGrid.drawRightLine(line, col, row,
														matchLength);
												break;
										}
										break;
								}
							}
						}
					});
		} else {
			// Number puzzles show their solution as one text string rather than as match lines.
			numberSolutionText.setText(numberPuzzle.getSolution());
			numberSolutionText.setVisible(true);
		}

	}
}
