package com.landedor.matches;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Plays the game as a person would: starts GameActivity, touches its render view at camera
 * coordinates, presses keys, and lets the engine's frames run on the main looper.
 */
public final class Player {
	public final GameActivity activity;

	public Player() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(100);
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
		for (int step = 1; step <= 10; step++) {
			idle(16);
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y);
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		idle(1000);
	}

	public void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.game_rendersurfaceview);
		float viewX = (x + activity.getCamera().getMinX()) * view.getWidth() / activity.getCamera().getWidth();
		float viewY = y * view.getHeight() / activity.getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches a point of the screens' playable area, which is centred in wide cameras. */
	public void tapActive(float x, float y) {
		tap(x + (activity.getCameraWidth() - activity.getActiveWidth()) / 2, y);
	}

	public void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(50);
	}

	public Object screen() {
		return activity.getCurrentScreen();
	}
}
