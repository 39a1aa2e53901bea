/*
 * Stands for "no item" in the focus graph: it never takes focus, ignores any links set on it,
 * reports no neighbours, and returns null from every neighbour getter.
 */
package com.landedor.matches.useful.control;

public class NullFocusable implements IFocusable {
	private static NullFocusable instance;

	/**
	 * The instance is created on the first call and the same one is returned afterwards, so both
	 * identity and instanceof checks recognise it.
	 */
	public static NullFocusable getInstance() {
		if (instance == null) {
			instance = new NullFocusable();
		}
		return instance;
	}

	@Override
	public void setFocus() {

	}

	@Override
	public void clearFocus() {

	}

	@Override
	public boolean hasFocus() {
		return false;
	}

	@Override
	public void onActivate() {

	}

	/**
	 * The getters return null, but hasRight and the other has methods return false, so
	 * FocusControl never moves from here onto null.
	 */
	@Override
	public IFocusable getRight() {
		return null;
	}

	@Override
	public IFocusable getLeft() {
		return null;
	}

	@Override
	public IFocusable getDown() {
		return null;
	}

	@Override
	public IFocusable getUp() {

		return null;
	}

	/**
	 * Setters ignore their argument, so linking a grid onto this placeholder changes nothing.
	 */
	@Override
	public void setRight(IFocusable focusable) {
	}

	@Override
	public void setLeft(IFocusable focusable) {
	}

	@Override
	public void setDown(IFocusable focusable) {
	}

	@Override
	public void setUp(IFocusable focusable) {
	}

	@Override
	public void setAll(IFocusable focusable) {
	}

	@Override
	public boolean hasDown() {
		return false;
	}

	@Override
	public boolean hasRight() {
		return false;
	}

	@Override
	public boolean hasLeft() {
		return false;
	}

	@Override
	public boolean hasUp() {
		return false;
	}

}
