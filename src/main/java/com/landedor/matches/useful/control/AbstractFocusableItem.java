/*
 * Stores the four directional neighbours that focus navigation follows and answers whether each
 * direction leads anywhere; subclasses supply only the focus and activation behaviour.
 */
package com.landedor.matches.useful.control;

public abstract class AbstractFocusableItem implements IFocusable {
	private IFocusable up;
	private IFocusable down;
	private IFocusable left;
	private IFocusable right;

	@Override
	public IFocusable getUp() {
		return up;
	}
	@Override
	public void setUp(IFocusable up) {
		this.up = up;
	}
	@Override
	public IFocusable getDown() {
		return down;
	}
	
	/**
	 * Points all four directions at one item, so a move in any direction lands on the same target;
	 * FocusableHidden relies on this.
	 */
	@Override
	public void setAll(IFocusable focusable) {
		down = focusable;
		up = focusable;
		left = focusable;
		right = focusable;
	}
	
	@Override
	public void setDown(IFocusable down) {
		this.down = down;
	}
	@Override
	public IFocusable getLeft() {
		return left;
	}
	@Override
	public void setLeft(IFocusable left) {
		this.left = left;
	}
	@Override
	public IFocusable getRight() {
		return right;
	}
	@Override
	public void setRight(IFocusable right) {
		this.right = right;
	}
	/**
	 * A neighbour counts as present only when it is non-null and not the NullFocusable
	 * placeholder, so FocusControl and tie2DArray treat both cases as "no move".
	 */
	@Override
	public boolean hasDown() {
		return getDown() != null && !(getDown() instanceof NullFocusable);
	}
	@Override
	public boolean hasRight() {
		return getRight() != null && !(getRight() instanceof NullFocusable);
	}
	@Override
	public boolean hasLeft() {
		return getLeft() != null && !(getLeft() instanceof NullFocusable);
	}
	@Override
	public boolean hasUp() {
		return getUp() != null && !(getUp() instanceof NullFocusable);
	}

}
