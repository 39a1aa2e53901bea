package com.landedor.matches;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landedor.matches.screen.TitleScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as its host and prints the screens it shows until the splash
 * screen has ended on its own. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws InterruptedException {
		// setup runs the activity through create, start and resume, as the system would.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		System.out.println("Started " + activity.getString(R.string.app_name) + ", variant " + activity.getString(R.string.version));
		Object shown = null;
		// At most 100 rounds of 100 ms. The real sleep lets other threads move on, while idleFor
		// runs the main looper tasks due in the same span.
		for (int wait = 0; wait < 100 && !(shown instanceof TitleScreen); wait++) {
			if (activity.getCurrentScreen() != shown) {
				shown = activity.getCurrentScreen();
				System.out.println("Screen: " + shown.getClass().getSimpleName());
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		if (!(shown instanceof TitleScreen)) {
			throw new AssertionError("The title screen did not come after the splash screen");
		}
	}
}
