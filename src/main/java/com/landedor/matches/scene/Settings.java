/*
 * Keeps the last level reached, one integer per game mode, in the private "matches" preferences.
 * Both methods pick the key from the active scene's current mode, so that mode must be set before
 * either is called. load returns 0 when nothing was saved.
 */
package com.landedor.matches.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.landedor.matches.GameActivity;

public final class Settings {
	
	private static final String CURRENT_LEVEL = "CURRENT_LEVEL";
	private static final String CURRENT_LEVEL_NUMBERS = "CURRENT_LEVEL_NUMBERS";
	
	public static void save(int level) {
		SharedPreferences settings = GameActivity.get().getSharedPreferences("matches", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// In dev builds one save moves both modes to the same level.
		if(GameActivity.isDev()) {
			editor.putInt(CURRENT_LEVEL_NUMBERS, level);
			editor.putInt(CURRENT_LEVEL, level);
		} else {
			editor.putInt(GameActivity.getScene().getMode() == GameScene.Mode.SHAPES ? CURRENT_LEVEL : CURRENT_LEVEL_NUMBERS, level);
		}
		editor.commit();
	}
	
	public static int load() {
		SharedPreferences settings = GameActivity.get().getSharedPreferences("matches", Context.MODE_PRIVATE);
		return GameActivity.getScene().getMode() == GameScene.Mode.SHAPES ? settings.getInt(CURRENT_LEVEL, 0) : settings.getInt(CURRENT_LEVEL_NUMBERS, 0);
	}
}
