/*
 * Runs one puzzle level at a time in either shape or number mode, on a screen of background,
 * foreground, level and move labels, and info, reset, pause and tips buttons. startLevel removes
 * the old grid's touch area and hides the shared resources, then loads the puzzle for the current
 * mode and shows its brief text as a child scene. It then builds the matching grid and registers
 * it for touch. onWin moves saved progress forward, shows the win scene and counts wins toward a
 * rate-us dialog. The mode drives startLevel, the info button and the pause scene; while it is
 * still null, each of them takes the number branch.
 */
package com.landedor.matches.scene;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.Resources;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.dao.IDao;
import com.landedor.matches.game.AbstractGrid;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.NumberPuzzles;
import com.landedor.matches.game.NumbersGrid;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.game.Puzzles;
import com.landedor.matches.game.SquareGrid;
import com.landedor.matches.game.TriangleGrid;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameScene extends Scene {
	
	/**
	 * Chooses the puzzle source, grid class, level count and tracking path used by the scene.
	 */
	public enum Mode {SHAPES, NUMBERS}

    protected LevelsScene levelsScene;
	protected Puzzle puzzle;

    /**
     * Level counts per mode, returned by getLevelsInGame and used to size the LevelsScene.
     */
    private static final int SHAPE_LEVELS = 150;
    private static final int NUMBER_LEVELS = 400;
    /**
     * addWin shows the rate dialog on each multiple of this total win count: 30, 60, 90 and so on.
     */
    private static final int HOW_MANY_WINS_FOR_RATE_US_DIALOG = 30;

    /**
     * Replaced on every startLevel and stays null until the first level loads.
     */
    private AbstractGrid grid;
	/**
	 * Read only in NUMBERS mode; puzzle serves SHAPES mode.
	 */
	private NumberPuzzle numberPuzzle;

    /**
     * Starts at -1 so the label built in the constructor reads "Level: 0" before any level is
     * loaded.
     */
    private int currentLvl = -1;
    /**
     * Set by the first startLevel and never cleared in this class.
     */
    private boolean isGameStarted = false;
	private TitleScene titleScene;
    /**
     * Stores the total win count and the flag that turns off the rate dialog.
     */
    private IDao dao = new Dao(GameActivity.get());
	private Resources resources = new Resources();
	protected ChangeableText levelText;
	protected ChangeableText levelDebugText;
    private ChangeableText movesText;
	protected BriefScene briefScene;
 	private final String levelLocalized;
	private WinScene winScene;
    private Sprite tipsButton;
    private Mode mode;

    public GameScene(final int pLayerCount) {
		super(pLayerCount);

        // In dev builds Settings.save writes the same level under both modes' keys, so the second
        // call overwrites the first and both modes are saved at SHAPE_LEVELS; mode ends as SHAPES.
        if (GameActivity.isDev()) {
            mode = Mode.NUMBERS;
            Settings.save(NUMBER_LEVELS/2);

            mode = Mode.SHAPES;
            Settings.save(SHAPE_LEVELS);
        }

		SpriteBackground bg = new SpriteBackground(new Sprite(0, 0, GameActivity.get().getTextures().get("bg")));
		setBackground(bg);

        Sprite fg = new Sprite(0, 0, GameActivity.get().getTextures().get("fg"));
        // zIndex 2 keeps the foreground above children left at the default zIndex once
        // sortChildren runs in startLevel.
        fg.setZIndex(2);
        attachChild(fg);

		titleScene = new TitleScene(1, GameActivity.get().getCamera());

		levelLocalized = GameActivity.get().getResources().getString(R.string.level);

		// ChangeableText's capacity is fixed by the length of its first text, so the trailing
		// spaces leave room for longer level numbers.
		levelText = new ChangeableText(30, 24, GameActivity.getFonts().get("g40"), levelLocalized + ": " + (currentLvl + 1) + "  ");

        if (GameActivity.isDev()) {
            levelDebugText = new ChangeableText(40, 68, GameActivity.getFonts().get("g40"), levelLocalized + ": " + (currentLvl + 1)  + "  ");
            attachChild(levelDebugText);
        }

		Sprite buttonInfo = new Sprite(252, 0, GameActivity.get().getTextures().get("button_i")) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Shows the brief text of whichever puzzle the current mode uses; returning false
                // leaves the touch unhandled.
                if (mode == Mode.SHAPES) {
                    showBriefScene(puzzle.getText());
                } else {
                    showBriefScene(numberPuzzle.getText());
                }
                return false;
			}
		};
		attachChild(buttonInfo);
		registerTouchArea(buttonInfo);

		Sprite buttonReset = new Sprite(343, 0, GameActivity.get().getTextures().get("button_r")) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Reloads the current level from its source, which discards the moves made so far.
                startLevel(currentLvl);
                return false;
			}
		};
		attachChild(buttonReset);
		registerTouchArea(buttonReset);

        Sprite buttonPause = new Sprite(435, 0, GameActivity.get().getTextures().get("button_ii")) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                showPauseScene();
                return false;
            }
        };
        attachChild(buttonPause);
        registerTouchArea(buttonPause);

        // The run of spaces reserves room for the move text the grid writes later through
        // getMovesText.
        movesText = new ChangeableText(409, 110, GameActivity.getFonts().get("g40"), "             " );
        attachChild(movesText);

		briefScene = new BriefScene(1, GameActivity.get().getCamera());

		attachChild(levelText);

        winScene = new WinScene(1, GameActivity.get().getCamera());

		attachChild(resources.getGridEntity());

        tipsButton = new Sprite(453, 774, GameActivity.get().getTextures().get("button_advices")) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Acting only on the down event opens the dialog once per tap instead of again on
                // move or up events.
                if (pSceneTouchEvent.isActionDown()) {
                    GameActivity.get().showTutorialDialog();
                }
                return false;
            }
        };
        attachChild(tipsButton);
        // Hidden here and not yet registered for touch, so it stays inert until setMode(SHAPES)
        // shows it.
        tipsButton.setVisible(false);

        // Dev builds skip the title and open level -1 at once (currentLvl is still -1 here), which
        // Puzzles reads as the last puzzle of the file.
        if (GameActivity.isDev()) {
            startLevel(currentLvl);
        } else {
            showTitleScene();
        }
	}

    private void showTipsButton() {
        registerTouchArea(tipsButton);
        tipsButton.setVisible(true);
    }

    private void hideTipsButton() {
        unregisterTouchArea(tipsButton);
        tipsButton.setVisible(false);
    }

    public ChangeableText getMovesText() {
        return movesText;
    }

    public AbstractGrid getGrid() {
        return grid;
    }

    private void showBriefScene(String briefText) {
		// A new BriefScene is built on every call, and the field keeps the most recent one.
		briefScene = new BriefScene(1, GameActivity.get().getCamera()) ;
		briefScene.setBriefText(briefText);
		setChildScene(briefScene, false, true, true);
	}
	private void showBriefSceneFor5(String briefText) {
		// Used only for the fifth level (index 4), through the constructor that takes the extra
		// argument.
		briefScene = new BriefScene(1, GameActivity.get().getCamera(), 5);
		briefScene.setBriefText(briefText);
		setChildScene(briefScene, false, true, true);
	}

    private void showPauseScene() {
        if (mode == Mode.SHAPES) {
            // Each pause builds a new PauseScene and gives it the puzzle of the current mode.
            PauseScene pauseScene = new PauseScene(1, GameActivity.get().getCamera());
            pauseScene.setPuzzle(puzzle);
            setChildScene(pauseScene, false, true, true);
        } else {
            PauseScene pauseScene = new PauseScene(1, GameActivity.get().getCamera());
            pauseScene.setPuzzle(numberPuzzle);
            setChildScene(pauseScene, false, true, true);
        }
    }

    public int getLevelsInGame() {
        // SHAPES gives 150; NUMBERS or a null mode gives 400.
        return mode == Mode.SHAPES ? SHAPE_LEVELS : NUMBER_LEVELS;
    }
	public void showLevelsScene(boolean isStartScreen) {
		// Rebuilt on each call so its level count matches the mode at that moment.
		levelsScene = new LevelsScene(1, GameActivity.get().getCamera(), getLevelsInGame());
        levelsScene.showLevels(isStartScreen);
		setChildScene(levelsScene, false, true, true);
	}

	public void showTitleScene() {
		setChildScene(titleScene, false, true, true);
	}

	public void showWinScene() {
		// The win scene is reused and gets the zero-based level that was just won.
		winScene.show(currentLvl);
		setChildScene(winScene, false, true, true);
	}
	/**
	 * level is zero-based and the label shows level + 1, so startLevel(4) shows "Level: 5" and, in
	 * SHAPES mode, opens the longer brief.
	 */
	public void startLevel(int level) {
        isGameStarted = true;

        if (grid != null) {
            // Locks the old grid while its touch area is removed and the shared sprites are
            // hidden, so other code that locks the same grid cannot run during the teardown.
            synchronized (grid) {
                unregisterTouchArea(grid);
                resources.hideAll();
            }
        }

		currentLvl = level;

		levelText.setText(levelLocalized + ": " + (level + 1));
        movesText.setText("              ");

        if (mode == Mode.SHAPES) {
            GameActivity.get().getTracker().trackPageView("/level_" + (level + 1));

            // Loaded by its zero-based index.
            puzzle = Puzzles.safeReadFromJSON(level);

            if (GameActivity.isDev()) {
                levelDebugText.setText(puzzle.getName());
            }

            if (level + 1 == 5) {
                showBriefSceneFor5(puzzle.getText());
            } else {
                showBriefScene(puzzle.getText());
            }

            // The puzzle's shape mode picks the grid class; both classes draw from the same
            // resources.
            switch (puzzle.getShapeMode()) {
                case SQUARE:
                    grid = new SquareGrid(puzzle, resources);
                    break;
                case TRIANGLE:
                    grid = new TriangleGrid(puzzle, resources);
                    break;
            }
        } else {
            numberPuzzle = NumberPuzzles.safeReadFromJSON(level);

            GameActivity.get().getTracker().trackPageView("/number-level_" + (level + 1));

            // Number levels take their brief text from the puzzle's type, not from the puzzle
            // itself.
            showBriefScene(numberPuzzle.getType().getText());

            grid = new NumbersGrid(numberPuzzle, resources);
        }
        // The new grid gets touches only after it is fully built.
        registerTouchArea(grid);

		// Re-sorts by zIndex so the foreground stays above what the new grid showed.
		sortChildren();
    }

    public void onResume() {
        // The title shows when no mode is set or the current mode has no puzzle loaded; otherwise
        // the pause scene opens so the level does not resume by itself.
        if (mode == null || (puzzle == null && mode == Mode.SHAPES) || (numberPuzzle == null && mode == Mode.NUMBERS)) {
            showTitleScene();
        } else {
            showPauseScene();
        }
    }

    public void onWin() {
		// The saved value is the highest unlocked level. It only moves forward, so replaying an
		// earlier level keeps later progress.
		int savedLvl = Settings.load();

        // With 7 saved, a win at level 7 saves 8, while a win at level 3 leaves 7 in place.
        if (savedLvl <= currentLvl) {
            Settings.save(currentLvl + 1);
        }

		showWinScene();
        addWin();
    }

	protected void addWin() {
		// Counts every win. When prevWin is 29, the count becomes 30 and the dialog opens unless
		// IS_NEVER_ASK_RATE is set.
		int prevWin = dao.getIntValue("WIN_NUMBER");
        dao.setIntValue("WIN_NUMBER", prevWin + 1);

        if (!dao.getBoolValue("IS_NEVER_ASK_RATE") && (prevWin + 1) % HOW_MANY_WINS_FOR_RATE_US_DIALOG == 0) {
            GameActivity.get().getRateUsDialog().show();
        }
	}

    public void encodeShape() {
        // Passes the live grid positions and the shape mode to Puzzles; it reads puzzle, so it
        // needs a loaded SHAPES level.
        Puzzles.encodeShape(grid.getPositions(), puzzle.getShapeMode());
    }

    public boolean isGameStarted() {
        return isGameStarted;
    }

    public void setMode(Mode mode) {
        // The tips button's visibility and touch registration follow the mode, and the mode must
        // be set before startLevel for the intended branch to run.
        if (mode == Mode.SHAPES) {
            showTipsButton();
        } else {
            hideTipsButton();
        }
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
