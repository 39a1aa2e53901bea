/*
 * Navigation commands for moving focus in four directions, activating the selected item, and
 * setting or reading the selection.
 */
package com.landedor.matches.useful.control;

public interface IFocusControl {
	
	void onDown();
	void onUp();
	void onLeft();
	void onRight();
	void onActivate();
	void setSelectedItem(IFocusable instance);
	IFocusable getSelectedItem();
}
