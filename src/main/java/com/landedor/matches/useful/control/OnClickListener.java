/*
 * Callback for a completed button click, given the button and the touch position local to it; the
 * button is null when the click comes from AbstractStateButtonText.
 */
package com.landedor.matches.useful.control;

public interface OnClickListener {
	void onClick(AbstractStateButtonSprite button, float x, float y);
}
