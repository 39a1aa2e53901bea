/*
 * Shows a pause overlay with back, main-menu, levels and solution buttons over a background
 * sprite. Pressing the solution button hides the levels and solution controls and reveals
 * solutionSpace. In shape mode that space holds match lines drawn from a Puzzle; otherwise it
 * shows a NumberPuzzle's solution text. Each setPuzzle overload stores its puzzle, redraws the
 * solution and switches the overlay back to the button view, so a new puzzle always starts with
 * the solution hidden. The back and levels buttons call warmUp on lineCache before leaving.
 */
package com.landedor.matches.scene;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.game.GridIterator;
import com.landedor.matches.game.Match;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.game.SquareGrid;
import com.landedor.matches.game.TriangleGrid;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.util.AbstactSceneCache;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class PauseScene extends CameraScene {

	private NumberPuzzle numberPuzzle;
	private Puzzle puzzle;
	private Entity solutionSpace;
	private Sprite solutionButton;
	private Sprite levelsButton;
	private final Text solutionText;
	/**
	 * Length of one match, passed to the grid helpers that place each solution line.
	 */
	private float matchLength = 80f;
	private AbstactSceneCache<Line> lineCache;
	private final Text levelsText;
	private AlignedText numberSolutionText;

	public PauseScene(int layerCount, Camera pCamera) {
		super(pCamera);
		setBackgroundEnabled(false);
		Sprite bg = new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_levels"));
		attachChild(bg);

		Text backText = new AlignedText(268, 586, GameActivity.getFonts().get(
				"g72brown"), GameActivity.get().getResources()
				.getString(R.string.back), HorizontalAlign.CENTER, 100);
		backText.setAlpha(0.5f);
		backText.setRotation(2.7f);
		attachChild(backText);
		Sprite backToTitle = new Sprite(19, 38, GameActivity.get()
				.getTextures().get("backtomenu_arrow"));
		attachChild(backToTitle);

		Text textBackToTitle = new Text(78, 36, GameActivity.getFonts().get(
				"g40"), GameActivity.get().getString(R.string.mainMenu)) {
			// Responds to any touch action, not only release: it clears the child scene and then
			// shows the title screen.
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {

				GameActivity.getScene().clearChildScene();
				GameActivity.getScene().showTitleScene();
				return false;
			}
		};
		attachChild(textBackToTitle);
		registerTouchArea(textBackToTitle);

		Sprite back = new Sprite(138, 559, GameActivity.get().getTextures()
				.get("button_back")) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				// lineCache.warmUp is called before the overlay is removed, as it is before going
				// to the levels scene.
				lineCache.warmUp();
				GameActivity.getScene().clearChildScene();
				return false;
			}
		};
		attachChild(back);
		registerTouchArea(back);

		levelsText = new AlignedText(254, 210, GameActivity.getFonts().get(
				"g72brown"), GameActivity.get().getResources()
				.getString(R.string.levels), HorizontalAlign.CENTER, 100);
		levelsText.setAlpha(0.5f);
		levelsText.setRotation(-5.3f);
		attachChild(levelsText);
		
		
		levelsButton = new Sprite(126, 178, GameActivity.get().getTextures()
				.get("button_levels")) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				lineCache.warmUp();
				GameActivity.getScene().showLevelsScene(false);
				return false;
			}
		};
		attachChild(levelsButton);
		registerTouchArea(levelsButton);
		solutionText = new AlignedText(267, 406, GameActivity.getFonts().get(
				"g48brown"), GameActivity.get().getResources()
				.getString(R.string.solution), HorizontalAlign.CENTER, 100);
		solutionText.setRotation(0.5f);
		solutionText.setAlpha(0.5f);
		attachChild(solutionText);
		solutionButton = new Sprite(138, 394, GameActivity.get().getTextures()
				.get("button_solution")) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				// Inside this anonymous Sprite, this, setVisible and unregisterTouchArea(this)
				// refer to the solution button itself, which hides and disables itself.
				levelsButton.setVisible(false);
				levelsText.setVisible(false);
				unregisterTouchArea(levelsButton);
				unregisterTouchArea(this);
				setVisible(false);
				solutionText.setVisible(false);
				solutionSpace.setVisible(true);
				return false;
			}
		};
		attachChild(solutionButton);
		registerTouchArea(solutionButton);

		// Solution lines and the number text are children of this entity, offset by (100, 150), so
		// hiding it hides the whole solution.
		solutionSpace = new Entity(100, 150);
		lineCache = new AbstactSceneCache<Line>(solutionSpace) {
			public Line newObject() {
				Line line = new Line(0, 0, 0, 0, 6);
				line.setColor(0, 0, 0);
				line.setAlpha(0.1f);
				return line;
			}

		};
		solutionSpace.setVisible(false);
		attachChild(solutionSpace);
		
		numberSolutionText = new AlignedText(150, 100, GameActivity.getFonts().get(
				"g48brown"), "0123456789-+=", HorizontalAlign.CENTER, 100);
		numberSolutionText.setVisible(false);
		solutionSpace.attachChild(numberSolutionText);
	}

	/**
	 * Draws the new solution while it is still hidden. If the solution view was open, this
	 * restores the buttons and re-registers the two touch areas the solution button removed.
	 */
	public void setPuzzle(Puzzle puzzle) {
		this.puzzle = puzzle;
		drawSolution();
		if (solutionSpace.isVisible()) {
			solutionSpace.setVisible(false);
			levelsButton.setVisible(true);
			levelsText.setVisible(true);
			solutionButton.setVisible(true);
			solutionText.setVisible(true);
			registerTouchArea(levelsButton);
			registerTouchArea(solutionButton);

		}
	}
	
	/**
	 * Same reset as the Puzzle overload; in non-shape mode drawSolution reads this numberPuzzle.
	 */
	public void setPuzzle(NumberPuzzle numberPuzzle) {
		this.numberPuzzle = numberPuzzle;
		drawSolution();
		if (solutionSpace.isVisible()) {
			solutionSpace.setVisible(false);
			levelsButton.setVisible(true);
			levelsText.setVisible(true);
			solutionButton.setVisible(true);
			solutionText.setVisible(true);
			registerTouchArea(levelsButton);
			registerTouchArea(solutionButton);

		}
	}

	private void drawSolution() {
		if (GameActivity.getScene().getMode() == GameScene.Mode.SHAPES) {
			// A square cell has two match positions (horizontal, vertical) and a triangle cell has
			// three (left, center, right).
			final int positionCount = puzzle.getShapeMode() == Puzzle.ShapeMode.SQUARE ? 2 : 3;
			int colNumber = puzzle.getShapeWidth();
			int rowNumber = puzzle.getShapeHeight();
			new GridIterator<Boolean>().run(colNumber, rowNumber,
					positionCount, new GridIterator.ISimpleExecutor() {
						public void execute(int col, int row, int pos) {
							// Only the first solution is drawn; positions whose mark is null or
							// false get no line.
							Boolean mark = puzzle.getSolutions().get(0)[col][row][pos];
							if (mark != null && mark) {
								Line line = lineCache.getInstance();
								line.setVisible(true);
								switch (puzzle.getShapeMode()) {
								case SQUARE:
									// Any non-horizontal square position is drawn as a vertical
									// line.
									if (pos == Match.SqareGridPosition.HORIZONTAL
											.getIndex()) {
										SquareGrid.drawHorizontalLine(line,
												col, row, matchLength);
									} else {
										SquareGrid.drawVerticalLine(line, col,
												row, matchLength);
									}
									break;
								case TRIANGLE:
									// Triangle positions map directly: 0 left, 1 center, 2 right.
									switch (pos) {
									case 0:
										TriangleGrid.drawLeftLine(line, col,
												row, matchLength);
										break;
									case 1:
										TriangleGrid.drawCenterLine(line, col,
												row, matchLength);
										break;
									case 2:
										TriangleGrid.drawRightLine(line, col,
												row, matchLength);
										break;
									}
									break;
								}
							}
						}
					});
		} else {
			// Number puzzles show their solution as text instead of lines.
			numberSolutionText.setText(numberPuzzle.getSolution());
			numberSolutionText.setVisible(true);
		}
	}
}
