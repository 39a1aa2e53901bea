/*
 * Stores the player's level progress, and an ads flag, in the private SharedPreferences file
 * "matches", keeping a separate key for each game mode. Every method first checks whether the
 * version allows saving. When it does not, writes are skipped and reads return values from the
 * activity and its version instead of storage.
 */
package com.landedor.matches;

import android.content.Context;
import android.content.SharedPreferences;

import com.landedor.matches.screen.GameScreen;

public final class Settings {
	/**
	 * The shapes level is stored under the key "CURRENT_LEVEL", not under the constant's name.
	 */
	private static final String CURRENT_LEVEL_SHAPES = "CURRENT_LEVEL";
	private static final String CURRENT_LEVEL_NUMBERS = "CURRENT_LEVEL_NUMBERS";
	private static final String IS_NO_ADS_VERSION = "IS_NO_ADS_VERSION";

	public static void save(final int currentLvl) {
		GameActivity activity = GameActivity.get();
		if (!activity.getVersion().isSavingAvailable()) {
			return;
		}
		SharedPreferences settings = activity.getSharedPreferences("matches", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// In dev builds both mode keys receive the same level, so switching mode keeps the
		// progress.
		if (GameActivity.isDev()) {
			editor.putInt(CURRENT_LEVEL_NUMBERS, currentLvl);
			editor.putInt(CURRENT_LEVEL_SHAPES, currentLvl);
		} else {
			editor.putInt(activity.getMode() == GameScreen.Mode.SHAPES ? CURRENT_LEVEL_SHAPES : CURRENT_LEVEL_NUMBERS, currentLvl);
		}
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

	public static void saveIsNoAdsVersion(boolean isNoAdsVersion) {
		GameActivity activity = GameActivity.get();
		if (!activity.getVersion().isSavingAvailable()) {
			return;
		}
		SharedPreferences settings = activity.getSharedPreferences("matches", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_NO_ADS_VERSION, isNoAdsVersion);

		editor.commit();

	}

	public static boolean loadIsNoAdsVersion() {
		GameActivity activity = GameActivity.get();
		if (!activity.getVersion().isSavingAvailable()) {
			// With no storage, the result comes straight from the version's isShowAds flag.
			return activity.getVersion().isShowAds();
		}
		SharedPreferences settings = activity.getSharedPreferences("matches", Context.MODE_PRIVATE);
		// Returns false when nothing has been saved yet.
		return settings.getBoolean(IS_NO_ADS_VERSION, false);
	}

	public static int load() {
		GameActivity activity = GameActivity.get();
		int result;
		if (!activity.getVersion().isSavingAvailable()) {
			// With no storage, the level count from the activity is returned in place of saved
			// progress.
			result = activity.getLevelsInGame();
		} else {
			SharedPreferences settings = activity.getSharedPreferences("matches", Context.MODE_PRIVATE);
			// Returns 0, the first level, for a mode that has never been saved.
			result = activity.getMode() == GameScreen.Mode.SHAPES ? settings.getInt(CURRENT_LEVEL_SHAPES, 0) : settings.getInt(CURRENT_LEVEL_NUMBERS, 0);
		}
		return result;
	}
}
