/*
 * Runs one level of play. The constructor builds the screen's fixed parts once: the info, reset,
 * pause and tips buttons, the level and moves texts, and the brief and win overlays. Each
 * startLevel call then loads a puzzle by index and replaces the grid. The mode read from the
 * context chooses between a shape puzzle on a square or triangle grid and a number puzzle on a
 * numbers grid. It also decides whether later calls such as onClickInfo and showPauseScene read
 * puzzle or numberPuzzle. Reset replays currentLvl through startLevel, and onWin stores progress
 * before showing the win overlay.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.Resources;
import com.landedor.matches.Settings;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.game.AbstractGrid;
import com.landedor.matches.game.NumberPuzzle;
import com.landedor.matches.game.NumberPuzzles;
import com.landedor.matches.game.NumbersGrid;
import com.landedor.matches.game.Puzzle;
import com.landedor.matches.game.Puzzles;
import com.landedor.matches.game.SquareGrid;
import com.landedor.matches.game.TriangleGrid;
import com.landedor.matches.scene.BriefScene;
import com.landedor.matches.scene.WinScene;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableHiddenSprite;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.NullFocusable;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.useful.dao.IDao;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameScreen extends AbstractScreen<GameActivity> {
	public enum Mode {
		SHAPES, NUMBERS;
	}

	private AbstractGrid grid;

	/**
	 * Zero-based index of the loaded level, -1 until startLevel runs; every label adds one, so
	 * index 0 is shown as level 1.
	 */
	private int currentLvl = -1;

	private boolean isGameStarted = false;
	/**
	 * Set only in SHAPES mode; numberPuzzle plays the same role in NUMBERS mode, and the mode
	 * decides which one is read.
	 */
	protected Puzzle puzzle;
	private NumberPuzzle numberPuzzle;
	private IDao dao = new Dao(GameActivity.get());
	private Resources resources = new Resources();
	private final String levelLocalized;
	protected ChangeableText levelText;
	protected ChangeableText levelDebugText;
	private ChangeableText movesText;

	protected BriefScene briefScene;
	private WinScene winScene;
	protected LevelsScreen levelsScreen;
	private Sprite tipsButton;
	private IFocusable tipsFocusable;

	/**
	 * One single-item row per top button, or null when the version needs no focus control.
	 */
	private final IFocusable[][] topButtons;

	public IFocusable[][] getTopButtons() {
		return topButtons;
	}

	public IFocusable getTipsFocusable() {
		return tipsFocusable;
	}

	public GameScreen(AbstractScreen<GameActivity> parent) {
		super(parent);
		GameActivity.get().getVersion().setUpGameBackground(mRealScene, mScene);

		levelLocalized = GameActivity.get().getResources().getString(R.string.level);
		// The trailing spaces reserve room: ChangeableText sizes its character buffer from the
		// initial string, so later setText calls with longer level numbers still fit.
		levelText = new ChangeableText(30f, 24f, GameActivity.getFonts().get("g40"), levelLocalized + ": " + (currentLvl + 1) + "  ");

		if (GameActivity.isDev()) {
			levelDebugText = new ChangeableText(40, 68, GameActivity.getFonts().get("g40"), levelLocalized + ": " + (currentLvl + 1) + "  ");
			mScene.attachChild(levelDebugText);
		}

		// DRAWING FINAL GAMESCREEN

		Sprite buttonInfo = new Sprite(GameActivity.get().getVersion().getIntProperties().get("button_i_x"), GameActivity.get().getVersion()
				.getIntProperties().get("button_i_y"),
				GameActivity.get().getTextures().get("button_i" + GameActivity.get().getVersion().suffix())) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickInfo();
				// Returning false leaves the touch unconsumed, so it still reaches other
				// registered touch areas.
				return false;
			}
		};
		mScene.attachChild(buttonInfo);
		mRealScene.registerTouchArea(buttonInfo);

		Sprite buttonReset = new Sprite(GameActivity.get().getVersion().getIntProperties().get("button_r_x"), GameActivity.get().getVersion().getIntProperties()
				.get("button_r_y"),
				GameActivity.get().getTextures().get("button_r" + GameActivity.get().getVersion().suffix())) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickReset();
				return false;
			}
		};
		mScene.attachChild(buttonReset);
		mRealScene.registerTouchArea(buttonReset);

		Sprite buttonPause = new Sprite(GameActivity.get().getVersion().getIntProperties().get("button_ii_x"), GameActivity.get().getVersion().getIntProperties().get(
				"button_ii_y"),
				GameActivity.get().getTextures().get("button_ii" + GameActivity.get().getVersion().suffix())) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onClickPause();
				return false;
			}
		};
		mScene.attachChild(buttonPause);
		mRealScene.registerTouchArea(buttonPause);

		// The blank string only reserves buffer length for the move count written later through
		// getMovesText.
		movesText = new ChangeableText(409f, 110f, GameActivity.getFonts().get("g40"), "             ");
		mScene.attachChild(movesText);

		briefScene = new BriefScene(GameActivity.get().getCamera(), mScene, this);
		mScene.attachChild(levelText);

		winScene = new WinScene(GameActivity.get().getCamera(), mScene);

		mScene.attachChild(resources.getGridEntity());

		tipsButton = new Sprite(GameActivity.get().getVersion().getIntProperties().get("button_advices_x"), GameActivity.get().getVersion().getIntProperties().get(
				"button_advices_y"),
				GameActivity.get().getTextures().get("button_advices" + GameActivity.get().getVersion().suffix())) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the press opens the tutorial: the release of the same touch reaches here too.
				if (pSceneTouchEvent.isActionDown()) {
					onClickTipsButton();
				}
				return false;
			}
		};
		mScene.attachChild(tipsButton);
		// Starts hidden and unregistered; setMode below shows it and registers its touch area only
		// in SHAPES mode.
		tipsButton.setVisible(false);

		// Must run after tipsButton exists, because the SHAPES focus array wraps it.
		topButtons = GameActivity.get().getVersion().needFocusControl() ? setUpFocusControl(buttonInfo, buttonReset, buttonPause) : null;

		setMode(mContext.getMode());
		if (GameActivity.isDev()) {
			// In dev builds a level starts at once with currentLvl, which is still -1 at this
			// point.
			startLevel(currentLvl);
		}
	}

	@Override
	public void onBack() {
		// Back on the win overlay acts like a touch on it, back on any other child scene closes
		// that scene, and back with no child scene opens pause.
		if (mRealScene.hasChildScene() && mRealScene.getChildScene() == winScene) {
			winScene.onTouch();
		} else if (mRealScene.hasChildScene()) {
			mRealScene.back();
		} else {
			showPauseScene();
		}
	}

	/**
	 * Builds a single column in the order info, reset, pause, with tips as a fourth row only in
	 * SHAPES mode. Each entry highlights with the round yellow sprite and, when activated, calls
	 * the same handler as a touch on its button.
	 */
	private IFocusable[][] setUpFocusControl(Sprite buttonInfo, Sprite buttonReset, Sprite buttonPause) {
		return mContext.getMode() == Mode.SHAPES ? new IFocusable[][] {
				{ new FocusableHiddenSprite(buttonInfo, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
					@Override
					public void onActivate(IFocusable activatedItem) {
						onClickInfo();
					}
				}, mScene) },
				{ new FocusableHiddenSprite(buttonReset, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
					@Override
					public void onActivate(IFocusable activatedItem) {
						onClickReset();
					}
				}, mScene) },
				{ new FocusableHiddenSprite(buttonPause, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
					@Override
					public void onActivate(IFocusable activatedItem) {
						onClickPause();
					}
				}, mScene) },
				{ new FocusableHiddenSprite(tipsButton, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
					@Override
					public void onActivate(IFocusable activatedItem) {
						onClickTipsButton();
					}
				}, mScene) } }
				: new IFocusable[][] {
						{ new FocusableHiddenSprite(buttonInfo, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
							@Override
							public void onActivate(IFocusable activatedItem) {
								onClickInfo();
							}
						}, mScene) },
						{ new FocusableHiddenSprite(buttonReset, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
							@Override
							public void onActivate(IFocusable activatedItem) {
								onClickReset();
							}
						}, mScene) },
						{ new FocusableHiddenSprite(buttonPause, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
							@Override
							public void onActivate(IFocusable activatedItem) {
								onClickPause();
							}
						}, mScene) } };
	}

	private void onClickTipsButton() {
		GameActivity.get().showTutorialDialog();

	}

	private void onClickPause() {
		showPauseScene();
	}

	private void onClickReset() {
		startLevel(currentLvl);
	}

	/**
	 * Number levels read numberPuzzle.getText() here, while startLevel opens their brief with the
	 * puzzle type's text.
	 */
	private void onClickInfo() {
		if (mContext.getMode() == Mode.SHAPES) {
			showBriefScene(puzzle.getText());
		} else {
			showBriefScene(numberPuzzle.getText());
		}
	}

	private void showTipsButton() {
		mRealScene.registerTouchArea(tipsButton);
		tipsButton.setVisible(true);
	}

	private void hideTipsButton() {
		mRealScene.unregisterTouchArea(tipsButton);
		tipsButton.setVisible(false);

	}

	public ChangeableText getMovesText() {
		return movesText;
	}

	public AbstractGrid getGrid() {
		return grid;
	}

	private void showBriefScene(String briefText) {
		// A new BriefScene is built on each call, so the field always points at the latest one.
		// The flags passed to setChildScene keep the game drawn underneath and block its updates
		// and touches while the brief is open.
		briefScene = new BriefScene(GameActivity.get().getCamera(), mScene, this);
		briefScene.setBriefText(briefText);
		mRealScene.setChildScene(briefScene, false, true, true);
	}

	private void showBriefSceneFor5(String briefText) {
		// The same as showBriefScene apart from the extra 5 passed to the BriefScene constructor;
		// startLevel uses it only for the fifth level.
		briefScene = new BriefScene(GameActivity.get().getCamera(), mScene, 5, this);
		briefScene.setBriefText(briefText);
		mRealScene.setChildScene(briefScene, false, true, true);
	}

	private void showPauseScene() {
		// Pause replaces this screen through setScreen and receives whichever puzzle the current
		// mode loaded.
		if (mContext.getMode() == Mode.SHAPES) {
			PauseScreen pauseScreen = new PauseScreen(this);
			pauseScreen.setPuzzle(puzzle);
			setScreen(pauseScreen);
		} else {
			PauseScreen pauseScreen = new PauseScreen(this);
			pauseScreen.setPuzzle(numberPuzzle);
			setScreen(pauseScreen);
		}
	}

	public void showWinScene() {
		// The overlay gets the zero-based level index and is shown modally, like the brief.
		winScene.show(currentLvl);
		mRealScene.setChildScene(winScene, false, true, true);
	}

	public void startLevel(int level) {
		// HeyZap
		if (HeyzapAds.hasStarted()) {
			InterstitialAd.fetch("post-level");
		}

		isGameStarted = true;
		// Before the old grid is replaced, its touch area is removed and the shared resources are
		// hidden, which keeps stale sprites and touches out of the new level. This runs while
		// holding the old grid's monitor.
		if (grid != null) {
			synchronized (grid) {
				mRealScene.unregisterTouchArea(grid);
				resources.hideAll();
			}
		}
		this.currentLvl = level;
		levelText.setText(levelLocalized + ": " + (level + 1));
		movesText.setText("              ");
		if (mContext.getMode() == Mode.SHAPES) {
			GameActivity.get().getTracker().trackPageView("/level_" + (level + 1));
			// The puzzle is looked up by the zero-based index.
			puzzle = Puzzles.safeReadFromJSON(level);
			if (GameActivity.isDev()) {
				levelDebugText.setText(puzzle.getName());
			}

			// Index 4, shown to the player as level 5, gets the brief variant.
			if (level + 1 == 5) {
				showBriefSceneFor5(puzzle.getText());
			} else {
				showBriefScene(puzzle.getText());
			}
			switch (puzzle.getShapeMode()) {
			case SQUARE:
				// Each grid receives this screen, the puzzle and the shared resources that were
				// hidden above.
				grid = new SquareGrid(this, puzzle, resources);
				break;
			case TRIANGLE:
				grid = new TriangleGrid(this, puzzle, resources);
				break;
			}
		} else {
			// Number levels use their own zero-based list and their own tracking path.
			numberPuzzle = NumberPuzzles.safeReadFromJSON(level);
			GameActivity.get().getTracker().trackPageView("/number-level_" + (level + 1));
			showBriefScene(numberPuzzle.getType().getText());
			grid = new NumbersGrid(this, numberPuzzle, resources);
		}
		// Only the new grid is registered here; sortChildren reapplies z-index order to mScene's
		// children now that the new grid has added its content.
		mRealScene.registerTouchArea(grid);
		mScene.sortChildren();

		if (GameActivity.get().getVersion().needFocusControl()) {
			// This is redone for every level because each level builds a new grid, and that grid's
			// first cell is passed in alongside the top buttons.
			FocusControl.tie2DArray(topButtons, NullFocusable.getInstance(), grid.getFocusableArray()[0][0]);
		}
	}

	public void onWin() {

		// Settings holds the highest unlocked index. For example, with 3 saved, winning index 3
		// saves 4 and unlocks the next level, while winning index 1 again leaves 3 in place.
		int savedLvl = Settings.load();
		if (savedLvl <= currentLvl) {
			Settings.save(currentLvl + 1);
		}

		showWinScene();

		if (GameActivity.get().getVersion().isSavingAvailable()) {
			addWin();
		}
	}

	protected void addWin() {
		// A read-increment-write on the stored win counter, reached only when the version allows
		// saving.
		int prevWin = dao.getIntValue("WIN_NUMBER");
		dao.setIntValue("WIN_NUMBER", prevWin + 1);
	}

	public void encodeShape() {
		// Uses the loaded shape puzzle's mode, so a shapes level must be loaded first.
		Puzzles.encodeShape(grid.getPositions(), puzzle.getShapeMode());
	}

	public void setMode(Mode mode) {
		// Only SHAPES mode shows and registers the tips button; any other mode hides it and
		// removes its touch area.
		if (mode == Mode.SHAPES) {
			showTipsButton();
		} else {
			hideTipsButton();
		}

	}

}
