/*
 * Shows level selection as pages of 20 buttons arranged 4 across and 5 down, swiped through a
 * PageController whose page dots come from two sprite pools. Levels up to the saved progress get a
 * numbered, clickable button, later existing levels get only a lock sprite, and slots past the
 * level count get neither. Picking a level replaces this screen with a new GameScreen and starts
 * that level. Under focus control, each page's buttons form a grid linked up to the back-to-title
 * button, and moving past the first or last column runs a page swipe.
 */
package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.Settings;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.AbstractStateButtonSprite;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableAction;
import com.landedor.matches.useful.control.FocusableHiddenSprite;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.useful.control.OnClickListener;
import com.landedor.matches.useful.control.PageController;
import com.landedor.matches.useful.control.PageSwipeAndClickListener;
import com.landedor.matches.useful.control.ScaledButtonSprite;
import com.landedor.matches.useful.control.ScaledButtonText;
import com.landedor.matches.style.AlignedText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class LevelsScreen extends AbstractScreen<GameActivity> implements Scene.IOnSceneTouchListener {

	/**
	 * The constructor overwrites this with its levels argument.
	 */
	public int levelsInGame = 130;
	private static final int LVL_INIT_X = 73;
	private static final int LVL_INIT_Y = 122;
	private static final int LVL_W = 117;
	private static final int LVL_H = 131;

	private final static float LEVEL_BUTTON_NORMAL_SCALE = 1.2f;
	private final static float LEVEL_BUTTON_PRESSED_SCALE = 1.1f;
	private final static float LEVEL_FONT_SCALE = 1.3f;
	private OnClickListener onClickBackListener;

	private ScaledButtonSprite backToTitleButton;

	private static final int LEVELS_ON_PAGE = 20;

	/**
	 * Maps each page index to the focusable in column 0, row 0 of that page; setFocus reads it.
	 */
	private Map<Integer, IFocusable> focusableMap = new HashMap<>();

	private int currentLevel;

	private final PageController pageController;
	private PageSwipeAndClickListener pageSwipeController;
	private IFocusable upItem;

	public LevelsScreen(AbstractScreen<GameActivity> parent, int levels, boolean isFromTitle) {
		super(parent);
		mRealScene.setOnSceneTouchListenerBindingEnabled(true);
		mRealScene.setTouchAreaBindingEnabled(true);
		mRealScene.setOnSceneTouchListener(this);
		mContext.getVersion().setUpLevelsBackground(mRealScene, mScene);
		attachBackToTitleButton();
		levelsInGame = levels;
		// Highest unlocked zero-based level; any level at or below it can be started.
		currentLevel = Settings.load();

		if (GameActivity.get().getVersion().needFocusControl()) {
			upItem = new FocusableHiddenSprite(backToTitleButton, getSprite("button_roundYellow"), new OnActivateListener<IFocusable>() {
				@Override
				public void onActivate(IFocusable activatedItem) {
					onClickBackListener.onClick(null, 0, 0);
				}
			}, mScene);
		}
		addSpritePool("circle_filled", 10, 1, 1);
		addSpritePool("circle", 10, 1, 1);

		List<IEntity> pageList = new ArrayList<>();
		// Ceiling division: 130 levels give 6 full pages plus one partial page, which makes 7,
		// while 120 levels give exactly 6.
		int pages = levelsInGame / LEVELS_ON_PAGE + ((levelsInGame % LEVELS_ON_PAGE) == 0 ? 0 : 1);
		for (int i = 0; i < pages; i++) {
			IEntity page = buildPage(i);
			pageList.add(page);
			mScene.attachChild(page);
		}
		// Opens on the page holding the saved level, so currentLevel 45 opens page 2; without
		// saving, it always opens page 0.
		int startPage = GameActivity.get().getVersion().isSavingAvailable() ? currentLevel / LEVELS_ON_PAGE : 0;
		pageController = new PageController(pageList, startPage, getSpritePools().get("circle_filled"), getSpritePools().get("circle"), GameActivity.get().getActiveWidth(),
				GameActivity.get().getVersion().getCameraWidth(), mContext.getVersion().getIntProperties().get("PROP_PAGINATOR_Y"));
		pageSwipeController = new PageSwipeAndClickListener(pageController);
		pageController.setPageSwipeController(pageSwipeController);

		if (GameActivity.get().getVersion().needFocusControl()) {
			// Runs after every page has been built, because setFocus reads focusableMap.
			setFocus(startPage);
		}
	}

	@Override
	public void onBack() {
		mContext.getCurrentScreen().setScreen(new SelectModeScreen(this));
	}

	private void setFocus(int currentPage) {
		// Selects the first item of the given page and then passes that selection to
		// upItem.setAll.
		IFocusable firstItem = focusableMap.get(currentPage);
		GameActivity.get().getFocusControl().setSelectedItem(firstItem);
		upItem.setAll(GameActivity.get().getFocusControl().getSelectedItem());
	}

	private IEntity buildPage(int pageNumber) {

		// Indexed as [column][row], matching i and j below.
		IFocusable[][] array2D = new IFocusable[4][5];

		IEntity pageEntity = new Entity(0, 0);

		for (int lvl = 0; lvl < LEVELS_ON_PAGE; lvl++) {

			// Worked example: slot 13 gives column 1 and row 3, so x is 117 and y is 393, and the
			// button is placed at 190, 515.
			final int i = lvl % 4;
			final int j = (lvl % LEVELS_ON_PAGE) / 4;
			final int x = i * LVL_W;
			final int y = j * LVL_H;

			// Global zero-based level: slot 13 on page 2 is level 53.
			final int level = (pageNumber * LEVELS_ON_PAGE) + lvl;

			ScaledButtonSprite levelButtonIcon = new ScaledButtonSprite(0, 0, mContext.getTextures().get("lvl"), LEVEL_BUTTON_NORMAL_SCALE,
					LEVEL_BUTTON_PRESSED_SCALE);
			levelButtonIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(AbstractStateButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Besides the lock check, the click is ignored while the swipe controller
					// reports that it is not interactive.
					if (level < levelsInGame && level <= currentLevel && pageSwipeController.isInteractive()) {
						startLevel(level);
					}
				}
			});
			levelButtonIcon.setVisible(true);
			levelButtonIcon.setPosition(x + LVL_INIT_X, y + LVL_INIT_Y);

			if (level < levelsInGame && level <= currentLevel) {
				// The fixed offsets place the centred number over the icon.
				AlignedText text = new AlignedText(levelButtonIcon.getX() + 37f,
						levelButtonIcon.getY() + 16f, GameActivity.getFonts().get("g32brown"), (level + 1) + "", HorizontalAlign.CENTER, 3);

				text.setScale(LEVEL_FONT_SCALE);
				text.setAlpha(.8f);
				pageEntity.attachChild(levelButtonIcon);
				pageEntity.attachChild(text);

				// Only unlocked buttons are attached and registered for touch; locked slots show
				// just the lock sprite.
				mRealScene.registerTouchArea(levelButtonIcon);
			} else if (level < levelsInGame) {
				Sprite lock = new Sprite(0, 0, mContext.getTextures().get("lvl_lock"));
				lock.setPosition(levelButtonIcon);
				pageEntity.attachChild(lock);
			}
			if (GameActivity.get().getVersion().needFocusControl()) {

				IFocusable item = new FocusableHiddenSprite(levelButtonIcon, getSprite("lvlRed"), new OnActivateListener<IFocusable>() {
					@Override
					public void onActivate(IFocusable activatedItem) {
						// locked or nonexistent levels cannot be started
						if (level < levelsInGame && level <= currentLevel) {
							startLevel(level);
						}
					}
				}, pageEntity);
				array2D[i][j] = item;

				if (i == 0) {
					// Moving left from the first column runs a right swipe and moves focus to the
					// first item of the page it returns.
					item.setLeft(new FocusableAction(new OnActivateListener<FocusableAction>() {
						@Override
						public void onActivate(FocusableAction activatedItem) {
							setFocus(pageController.doSwipeRight());
						}
					}));
				} else if (i == 3) {
					// Moving right from the last column swipes the other way.
					item.setRight(new FocusableAction(new OnActivateListener<FocusableAction>() {
						@Override
						public void onActivate(FocusableAction activatedItem) {
							setFocus(pageController.doSwipeLeft());
						}
					}));
				}
			}

			// The page's array is tied to upItem here, and column 0, row 0 is stored for setFocus.
			FocusControl.tie2DArray(array2D, upItem);
			focusableMap.put(pageNumber, array2D[0][0]);
		}
		return pageEntity;
	}

	private void startLevel(int level) {
		// The new screen is set before startLevel runs on it.
		GameScreen gameScreen = new GameScreen(this);
		setScreen(gameScreen);
		gameScreen.startLevel(level);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the swipe listener, and true is returned in all cases.
		pageSwipeController.onSceneTouchEvent(pScene, pSceneTouchEvent);
		return true;
	}

	protected void attachBackToTitleButton() {
		onClickBackListener = new OnClickListener() {
			@Override
			public void onClick(AbstractStateButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The back button goes straight to a new title scene, while the hardware back in
				// onBack opens the mode selection screen instead.
				mContext.getEngine().setScene(new TitleScreen().getRealScene());
			}
		};
		backToTitleButton = new ScaledButtonSprite(19f, 38f, mContext.getTextures().get("backtomenu_arrow"), 1, .9f);
		backToTitleButton.setOnClickListener(onClickBackListener);
		mScene.attachChild(backToTitleButton);
		mRealScene.registerTouchArea(backToTitleButton);
		// The label shares the arrow's listener, so touching either one returns to the title.
		ScaledButtonText textBackToTitle = new ScaledButtonText(78f, 36f, GameActivity.getFonts().get("g40"), mContext.getString(R.string.mainMenu), onClickBackListener, 1, .9f);
		mScene.attachChild(textBackToTitle);
		mRealScene.registerTouchArea(textBackToTitle);
	}

}
