package com.landedor.matches.screen;

import com.landedor.matches.GameActivity;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.FocusableHidden;
import com.landedor.matches.useful.control.OnActivateListener;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Leaves for the title screen on a touch, on a focus activation, or after 7 seconds, whichever
 * comes first.
 */
public class SplashScreen extends AbstractScreen<GameActivity> implements Scene.IOnSceneTouchListener {
	private final Timer timer;

	public SplashScreen() {
		mRealScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				GameActivity.get().getVersion().getCameraWidth(),
				GameActivity.get().getVersion().getCameraHeight(),
				GameActivity.get().getTextures().get("splash"))));
		mRealScene.setOnSceneTouchListener(this);
		GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {
			@Override
			public void onActivate(FocusableHidden activatedItem) {
				next();
			}
		}));
		timer = new Timer();
		// leave the splash automatically after a while
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer's own thread, so the screen change is handed to the engine's
				// update thread, and made there only if no touch has left the splash meanwhile.
				mContext.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (mContext.getCurrentScreen() == SplashScreen.this) {
							next();
						}
					}
				});
			}
		}, 7000);
	}

	private void next() {
		// Cancelling stops the pending timer so it cannot switch screens again after a touch. Once
		// next has run, any later touch still calls setScreen again.
		timer.cancel();
		setScreen(new TitleScreen());
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		next();
		return false;
	}
}
