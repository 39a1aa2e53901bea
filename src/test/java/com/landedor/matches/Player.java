package com.landedor.matches;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.SplashScreen;
import com.landedor.matches.useful.AbstractScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person would: starts GameActivity, touches its render view at camera
 * coordinates, presses keys, and lets the engine's frames run on the main looper.
 */
public final class Player {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	public Player() {
		// setup() takes the activity through create, start and resume; the idle then lets the
		// engine's first frames run so that a screen is current before any test reads it.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle(100);
	}

	/**
	 * Leaves the splash screen with a touch, which also stops its timer: left running, it would
	 * show a title screen 7 seconds later, in whatever game is current then.
	 */
	public void leaveSplash() {
		if (screen() instanceof SplashScreen) {
			// Any touch leaves the splash, so the centre of the camera is used.
			tap(activity.getCameraWidth() / 2, activity.getCamera().getHeight() / 2);
		}
	}

	/** Shows a game screen, with no level yet, as the levels screen does before it starts one. */
	public GameScreen showGameScreen() {
		// Without this, the splash timer would still swap in a title screen over the game screen.
		leaveSplash();
		GameScreen gameScreen = new GameScreen(screen());
		gameScreen.setScreen(gameScreen);
		return gameScreen;
	}

	public void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A press and, a few frames later, a release at the same point. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	/** A press, a drag in steps, and a release; then the page animations run out. */
	public void swipe(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		// Ten moves 16 ms apart, about one frame each, so the screen sees a drag rather than a
		// jump. From 400 to 100, step 3 lands at 400 - 300 * 3 / 10 = 310.
		for (int step = 1; step <= 10; step++) {
			idle(16);
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y);
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		// Long enough for the page to finish sliding after the release.
		idle(1000);
	}

	public void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.game_rendersurfaceview);
		// Camera x is first taken relative to the camera's left edge, then scaled to view pixels.
		// With minX 0, camera width 540 and a view 1080 wide, x 270 becomes 540.
		float viewX = (x - activity.getCamera().getMinX()) * view.getWidth() / activity.getCamera().getWidth();
		// Y is only scaled from camera height to view height.
		float viewY = y * view.getHeight() / activity.getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the last argument is an empty meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be touched after this.
		event.recycle();
	}

	/** Touches a point of the screens' playable area, which is centred in wide cameras. */
	public void tapActive(float x, float y) {
		// The playable area is centred, so half the spare width is added. A camera 640 wide with
		// an active width of 540 shifts x by 50.
		tap(x + (activity.getCameraWidth() - activity.getActiveWidth()) / 2, y);
	}

	public void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Keys are dispatched at once, but their effects run on the engine's frames, hence the
		// idle.
		idle(50);
	}

	public AbstractScreen screen() {
		return activity.getCurrentScreen();
	}

	/** Entities of a type under root that are shown, that is visible along with all their parents. */
	public static <T extends IEntity> List<T> shown(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A hidden entity hides its whole subtree, so nothing below it is searched.
		if (root.isVisible()) {
			if (type.isInstance(root)) {
				found.add(type.cast(root));
			}
			for (int i = 0; i < root.getChildCount(); i++) {
				found.addAll(shown(root.getChild(i), type));
			}
		}
		return found;
	}

	/** The texts shown on the current screen, or on the overlay it shows. */
	public List<String> texts() {
		// When the real scene has a child scene, only the overlay's texts are read, not those of
		// the screen beneath.
		IEntity root = screen().getRealScene().hasChildScene() ? screen().getRealScene().getChildScene() : screen().getScene();
		List<String> texts = new ArrayList<String>();
		for (Text text : shown(root, Text.class)) {
			// Line breaks become spaces, so a wrapped text compares as one line.
			texts.add(text.getText().replace('\n', ' ').trim());
		}
		return texts;
	}

	/** Shown sprites of the current screen that show the named texture. */
	public List<Sprite> shownSprites(String texture) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Sprite sprite : shown(screen().getScene(), Sprite.class)) {
			// Compared by identity with the region registered under that name.
			if (sprite.getTextureRegion() == activity.getTextures().get(texture)) {
				found.add(sprite);
			}
		}
		return found;
	}
}
