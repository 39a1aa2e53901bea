/*
 * Contract for an item that can take focus, be activated and link to neighbours in four
 * directions; the has methods report whether a direction leads to a real item.
 */
package com.landedor.matches.useful.control;

public interface IFocusable {
	void setFocus();
	void clearFocus();
	boolean hasFocus();
	void onActivate();
	IFocusable getRight();
	IFocusable getLeft();
	IFocusable getDown();
	IFocusable getUp();
	void setRight(IFocusable focusable);
	void setLeft(IFocusable focusable);
	void setDown(IFocusable focusable);
	void setUp(IFocusable focusable);
	void setAll(IFocusable focusable);
	boolean hasDown();
	boolean hasRight();
	boolean hasLeft();
	boolean hasUp();
}
