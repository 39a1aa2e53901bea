package com.landedor.matches.useful.control;

/**
 * The states a button shows.
 */
public class ButtonSprite {
	/**
	 * A button is either NORMAL or PRESSED; there is no other state.
	 */
	public enum State {
		NORMAL, PRESSED
	}
}
