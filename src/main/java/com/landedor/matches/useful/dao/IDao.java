package com.landedor.matches.useful.dao;

/**
 * Values kept by key between runs; a key never set reads as 0 or false.
 */
public interface IDao {
	int getIntValue(String key);

	/**
	 * The value is there for the next read, in this run or a later one.
	 */
	void setIntValue(String key, int value);

	boolean getBoolValue(String key);

	void setBoolValue(String key, boolean value);
}
