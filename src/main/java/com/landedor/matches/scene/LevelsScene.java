/*
 * Shows a paged grid of level buttons, 20 per page in 4 columns by 5 rows, and starts the chosen
 * level or returns to the title or game screen. The constructor builds fixed sprites and entity
 * caches. showLevels lays every level out on one wide levelsSpace entity, one 540-unit-wide page
 * after another. setCurrentPage and the swipe handlers slide that entity by multiples of 540 to
 * show a page. Touches go first to a GestureDetector, which routes taps to onSingleTap and
 * horizontal flings to onLeft/onRight. currentPage, prevPage and isSwiping are shared between
 * these paths.
 */
package com.landedor.matches.scene;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.util.AbstactSceneCache;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelsScene extends CameraScene {
	/**
	 * The constructor first computes numberOfPages from this default, then setLevelsInGame
	 * overwrites both with its argument.
	 */
	public int levelsInGame = 130;

	private static final int LEVELS_ON_PAGE = 20;
	private static final float PAGE_MOVEMENT_DURATION = 0.3f;
	private static final int LVL_W = 106;
	private static final int LVL_H = 105;
	private static final int LVL_INIT_X = 73;
	private static final int LVL_INIT_Y = 122;
	private static final int CIRCLE_WIDTH = 16;
	private static final int CIRCLE_INTERVAL = 23;
	/**
	 * Matches only level buttons, so showLevels can drop their touch areas without removing the
	 * back and main-menu areas.
	 */
	private static final Scene.ITouchArea.ITouchAreaMatcher LEVEL_MATCHER = new Scene.ITouchArea.ITouchAreaMatcher() {
		public boolean matches(ITouchArea object) {
			return object instanceof LevelButton;
		}
	};
	/**
	 * currentPage is the page index that levelsSpace is scrolled to; prevPage stays null until a
	 * level is started from a tap, and showLevels restores it.
	 */
	private Integer currentPage;
	private Integer prevPage;
	/**
	 * Set while a page-slide animation runs, so a second fling cannot start another slide from a
	 * half-moved position.
	 */
	private boolean isSwiping;
	private int numberOfPages;
	private AbstactSceneCache<LevelButton> lvlCache;
	private AbstactSceneCache<AlignedText> textCache;
	private AbstactSceneCache<Sprite> lockCache;
	private IEntity levelsSpace;
	private AbstactSceneCache<Sprite> activeCircleCache;
	private AbstactSceneCache<Sprite> inactiveCircleCache;
	private GestureDetector mDetector;
	/**
	 * Level number labels keyed by level index, so each label is created only once however often
	 * showLevels runs.
	 */
	private Map<Integer, AlignedText> texts;
	/**
	 * Invoked when the back button is released; showLevels replaces it according to where the
	 * scene was opened from.
	 */
	private ITouchState backButtonTouchState;

	/**
	 * Back from a game just removes this child scene; returning false leaves the touch unconsumed.
	 */
	private class GameTouchState implements ITouchState {

		@Override
		public boolean onTouch() {
			close();
			return false;
		}

	}

	public class StartTouchState implements ITouchState {

		@Override
		public boolean onTouch() {
			close();
			GameActivity.getScene().showTitleScene();
			return false;
		}

	}

	public LevelsScene(int layerCount, Camera camera, int levelsInGame) {
		super(camera);

		numberOfPages = this.levelsInGame / LEVELS_ON_PAGE
				+ (this.levelsInGame % LEVELS_ON_PAGE == 0 ? 0 : 1);
		backButtonTouchState = new GameTouchState();
		texts = new HashMap<Integer, AlignedText>();
		setBackgroundEnabled(false);

		setLevelsInGame(levelsInGame);
		mDetector = new GestureDetector(new MyGestureDetector());

		LevelButton bg = new LevelButton(0, 0,
				GameActivity.get().getTextures().get("bg_levels"));
		attachChild(bg);

		bg = new LevelButton(540, 0, GameActivity.get().getTextures()
				.get("bg_levels"));
		attachChild(bg);

		activeCircleCache = new AbstactSceneCache<Sprite>(this) {
			public Sprite newObject() {
				return new Sprite(0, 0, GameActivity.get().getTextures()
						.get("circle_filled"));
			}

		};

		inactiveCircleCache = new AbstactSceneCache<Sprite>(this) {
			public Sprite newObject() {
				return new Sprite(0, 0, GameActivity.get().getTextures()
						.get("circle"));
			}

		};

		// levelsSpace and both circle caches must exist before setLastPage, because setCurrentPage
		// moves levelsSpace and redraws the paginator.
		levelsSpace = new Entity(LVL_INIT_X, LVL_INIT_Y);
		setLastPage();

		lvlCache = new AbstactSceneCache<LevelButton>(levelsSpace) {
			public LevelButton newObject() {
				return new LevelButton(0, 0, GameActivity.get().getTextures()
						.get("lvl"));
			}

		};

		lockCache = new AbstactSceneCache<Sprite>(levelsSpace) {
			public Sprite newObject() {
				return new Sprite(0, 0, GameActivity.get().getTextures()
						.get("lvl_lock"));
			}

		};

		textCache = new AbstactSceneCache<AlignedText>(levelsSpace) {
			public AlignedText newObject() {
				return new AlignedText(0, 0, GameActivity.getFonts()
						.get("g32"), "  ", HorizontalAlign.CENTER, 2);
			}

		};

		attachChild(levelsSpace);

		Text backText = new AlignedText(261, 688, GameActivity.getFonts().get(
				"g72brown"), GameActivity.get().getResources()
				.getString(R.string.back), HorizontalAlign.CENTER, 100);
		backText.setRotation(2.7f);
		backText.setAlpha(0.5f);

		attachChild(backText);

		Sprite back = new Sprite(131, 661, GameActivity.get().getTextures()
				.get("button_back")) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {

				// Acts only on ACTION_UP, so pressing and dragging off the button does nothing
				// until release.
				if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					return backButtonTouchState.onTouch();
				}
				return false;
			}
		};
		attachChild(back);
		registerTouchArea(back);
		Sprite backToTitle = new Sprite(19, 38, GameActivity.get()
				.getTextures().get("backtomenu_arrow")) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {

				if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					close();
					GameActivity.getScene().showTitleScene();
				}
				return false;
			}
		};
		attachChild(backToTitle);
		registerTouchArea(backToTitle);

		Text textBackToTitle = new Text(78, 36, GameActivity.getFonts().get(
				"g40"), GameActivity.get().getString(R.string.mainMenu)) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {

				if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					close();
					GameActivity.getScene().showTitleScene();
				}
				return false;
			}
		};
		attachChild(textBackToTitle);
		registerTouchArea(textBackToTitle);

		Sprite levelsTitle = new Sprite(98, 830, GameActivity.get().getTextures()
				.get("levels_text"));
		attachChild(levelsTitle);

	}

	public void setLastPage() {
		// The page that holds the saved level, clamped to the last page: with 130 levels (7
		// pages), a saved 45 gives page 2 and a saved 140 gives 7, clamped to 6.
		int pageNumber = Settings.load() / LEVELS_ON_PAGE;
		if (pageNumber >= numberOfPages)
			pageNumber = numberOfPages - 1;
		setCurrentPage(pageNumber);
	}

	private void setCurrentPage(Integer pageNumber) {
		currentPage = pageNumber;
		// Resets to the origin before shifting, so the offset never accumulates: page 2 puts
		// levelsSpace at x = 73 - 1080 = -1007.
		levelsSpace.setPosition(LVL_INIT_X, LVL_INIT_Y);
		levelsSpace.setPosition(levelsSpace.getX() - 540 * currentPage,
				levelsSpace.getY());
		updatePaginator();
	}

	public void setLevelsInGame(int levelsInGame) {
		this.levelsInGame = levelsInGame;
		numberOfPages = levelsInGame / LEVELS_ON_PAGE
				+ (levelsInGame % LEVELS_ON_PAGE == 0 ? 0 : 1);
	}

	private void updatePaginator() {
		activeCircleCache.warmUp();
		inactiveCircleCache.warmUp();
		for (int i = 0; i < numberOfPages; ++i) {
			// Centres the dot row on x 270 using integer math: 7 pages gives 270 - (112 + 42) / 2
			// = 193, so dots sit at 193, 216, … 331.
			float x = 270 - (numberOfPages * CIRCLE_WIDTH + (numberOfPages - 1)
					* (CIRCLE_INTERVAL - CIRCLE_WIDTH))
					/ 2;
			float y = 634;
			Sprite circle;
			if (i == currentPage) {
				circle = activeCircleCache.getInstance();
			} else {
				circle = inactiveCircleCache.getInstance();
			}

			circle.setPosition(x + i * CIRCLE_INTERVAL, y);
			circle.setVisible(true);
		}
	}

	public void setBackButtonTouchState(ITouchState backButtonTouchState) {
		this.backButtonTouchState = backButtonTouchState;
	}

	public void showLevels(boolean isStart) {
		setBackButtonTouchState(isStart ? new StartTouchState()
				: new GameTouchState());
		lvlCache.warmUp();
		lockCache.warmUp();
		textCache.warmUp();
		// Removes the old level touch areas before re-registering, so a button is not registered
		// twice when the scene is shown again.
		unregisterTouchAreas(LEVEL_MATCHER);
		int currentLvl = Settings.load();
		for (int lvl = 0; lvl < levelsInGame; ++lvl) {
			int page = lvl / LEVELS_ON_PAGE;
			// Level 27 is on page 1 at column 3, row 1: x = 3*106 + 540 = 858, y = 105.
			float x = (lvl % 4) * LVL_W + 540 * page;
			float y = (lvl % LEVELS_ON_PAGE / 4) * LVL_H;
			LevelButton levelButtonIcon = lvlCache.getInstance();
			levelButtonIcon.setVisible(true);
			levelButtonIcon.setPosition(x, y);
			levelButtonIcon.setLevelNumber(lvl);
			// Levels up to and including the saved value are touchable and labelled; every later
			// level gets a lock sprite instead.
			if (lvl <= currentLvl) {
				registerTouchArea(levelButtonIcon);

				if (!texts.containsKey(lvl)) {
					// Label offset inside the button: x + 73 - 36 places the text box over the
					// button centre, 16 units below its top.
					AlignedText text = new AlignedText(x + 73 - 36, y + 16,
							GameActivity.getFonts().get("g32"), (lvl + 1) + "",
							HorizontalAlign.CENTER, 3);
					levelsSpace.attachChild(text);
					texts.put(lvl, text);
				}
			} else {
				Sprite lock = lockCache.getInstance();
				lock.setVisible(true);
				lock.setPosition(x, y);
			}
		}
		// Brings the player back to the page of the last started level instead of the page chosen
		// by setLastPage.
		if (prevPage != null) {
			setCurrentPage(prevPage);
		}
	}

	private void close() {
		GameActivity.getScene().clearChildScene();
	}

	public void onSingleTap(MotionEvent e) {
		// Converts screen pixels to the 540×960 scene space before mapping the tap onto the grid.
		float x = e.getX() / GameActivity.get().getCurrentDisplayWidth() * 540;
		float y = e.getY() / GameActivity.get().getCurrentDisplayHeight() * 960;
		float col = (x - LVL_INIT_X) / LVL_W;
		float row = (y - LVL_INIT_Y) / LVL_H;
		// Example: a scene tap at (300, 400) gives col 2.14 and row 2.65, so on page 1 the level
		// is 2*4 + 2 + 20 = 30. It opens only if the saved value is at least 30 and 30 <
		// levelsInGame.
		if (col >= 0 && col < 4 && row >= 0 && row < 5) {
			int nextLvl = (int) row * 4 + (int) col
					+ currentPage * LEVELS_ON_PAGE;
			if ((Settings.load() >= nextLvl) && nextLvl < levelsInGame) {
				close();
				GameActivity.getScene().startLevel(nextLvl);
				// Remembered after starting the level, so the next showLevels scrolls back to this
				// page.
				prevPage = currentPage;
			}
		}
	}

	public void onDoubleTap() {

	}

	public void onUp() {

	}

	public void onDown() {

	}

	public void onLeft() {
		// A leftward fling moves to the next page. The paginator updates at once, before the 0.3 s
		// slide of -540 units finishes.
		if ((currentPage + 1 < numberOfPages) && !isSwiping) {
			currentPage++;
			updatePaginator();
			isSwiping = true;
			levelsSpace.registerEntityModifier(new MoveModifier(
					PAGE_MOVEMENT_DURATION, levelsSpace.getX(),
					levelsSpace.getX() - 540, levelsSpace.getY(),
					levelsSpace.getY(), new IEntityModifier.IEntityModifierListener() {
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							// Clearing the flag here is the only thing that allows the next swipe.
							isSwiping = false;

						}

						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}
					}));
		}
	}

	public void onRight() {
		// A rightward fling moves back one page; the checks and animation mirror onLeft with +540.
		if ((currentPage > 0) && !isSwiping) {
			currentPage--;
			updatePaginator();
			isSwiping = true;
			levelsSpace.registerEntityModifier(new MoveModifier(
					PAGE_MOVEMENT_DURATION, levelsSpace.getX(),
					levelsSpace.getX() + 540, levelsSpace.getY(),
					levelsSpace.getY(), new IEntityModifier.IEntityModifierListener() {
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							isSwiping = false;

						}

						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}
					}));
		}
	}

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 120;

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			onSingleTap(e);
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LevelsScene.this.onDoubleTap();
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// The direction is chosen by the larger velocity component, and the travel must exceed
			// 120 raw screen pixels. Only horizontal flings return true.
			if (Math.abs(velocityX) > Math.abs(velocityY)) {
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
					onLeft();
					return true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
					onRight();
					return true;
				}
			} else {
				if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) {
					LevelsScene.this.onUp();
					return false;
				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
					LevelsScene.this.onDown();
					return false;
				}
			}
			return false;
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		// The detector sees every event first; super still dispatches to the registered touch
		// areas, and returning true consumes the event in all cases.
		mDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
		super.onSceneTouchEvent(pSceneTouchEvent);
		return true;
	}
}
