/*
 * Stores int and boolean values by key in private shared preferences and writes each one as soon
 * as it is set.
 */
package com.landedor.matches.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.landedor.matches.useful.dao.IDao;

/**
 * Keeps the values in the same "matches" preferences as the saved levels.
 */
public class Dao implements IDao {
	private final SharedPreferences preferences;

	public Dao(Context context) {
		preferences = context.getSharedPreferences("matches", Context.MODE_PRIVATE);
	}

	@Override
	public int getIntValue(String key) {
		return preferences.getInt(key, 0);
	}

	@Override
	public void setIntValue(String key, int value) {
		// commit writes to storage before returning, so a value set here is read back by any Dao
		// made afterwards.
		preferences.edit().putInt(key, value).commit();
	}

	@Override
	public boolean getBoolValue(String key) {
		return preferences.getBoolean(key, false);
	}

	@Override
	public void setBoolValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
