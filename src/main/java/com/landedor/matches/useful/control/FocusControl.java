/*
 * Moves focus across a graph of IFocusable items linked by their up, down, left and right
 * neighbours, clearing focus on the old item before setting it on the new one. tie2DArray builds
 * those links for a grid of items. setSelectedItem must be called before any navigation or
 * activation, because those methods use the selection without a null check.
 */
package com.landedor.matches.useful.control;

public class FocusControl implements IFocusControl {

	private IFocusable selectedItem;

	@Override
	public void onDown() {
		if (selectedItem.hasDown()) {
			selectedItem.clearFocus();
			selectedItem = selectedItem.getDown();
			selectedItem.setFocus();
		}

	}

	@Override
	public void onUp() {
		if (selectedItem.hasUp()) {
			selectedItem.clearFocus();
			selectedItem = selectedItem.getUp();
			selectedItem.setFocus();
		}
	}

	@Override
	public void onLeft() {
		if (selectedItem.hasLeft()) {
			selectedItem.clearFocus();
			selectedItem = selectedItem.getLeft();
			selectedItem.setFocus();
		}
	}

	@Override
	public void onRight() {
		if (selectedItem.hasRight()) {
			selectedItem.clearFocus();
			selectedItem = selectedItem.getRight();
			selectedItem.setFocus();
		}
	}

	@Override
	public void onActivate() {
		selectedItem.onActivate();
	}

	public static void tie2DArray(IFocusable[][] array, IFocusable upItem) {
		tie2DArray(array, upItem, NullFocusable.getInstance());
	}

	public static void tie2DArray(IFocusable[][] array) {
		tie2DArray(array, NullFocusable.getInstance());
	}

	/**
	 * The first index is the horizontal axis (left/right) and the second is the vertical axis
	 * (up/down), and every row is assumed to be as long as array[0]. Left and right links that
	 * already point to a real item are kept, while up and down are always overwritten, with upItem
	 * above entries whose j is 0 and downItem below entries whose j is last. Null cells get no
	 * links and become NullFocusable as neighbours. For a 2x3 grid, array[0][1] gets left
	 * NullFocusable, up array[0][0], right array[1][1] and down array[0][2].
	 */
	public static void tie2DArray(IFocusable[][] array, IFocusable upItem, IFocusable downItem) {
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[0].length; j++) {
				IFocusable current = array[i][j];
				if (current != null) {
					if (!current.hasLeft()) {
						if (i == 0)
							current.setLeft(NullFocusable.getInstance());
						else
							current.setLeft(notNull(array[i - 1][j]));
					}
					if (j == 0)
						current.setUp(upItem);
					else
						current.setUp(notNull(array[i][j - 1]));
					if (!current.hasRight()) {
						if (i == array.length - 1)
							current.setRight(NullFocusable.getInstance());
						else
							current.setRight(notNull(array[i + 1][j]));
					}
					if (j == array[0].length - 1)
						current.setDown(downItem);
					else
						current.setDown(notNull(array[i][j + 1]));
				}
			}
		}
	}

	private static IFocusable notNull(IFocusable focusable) {
		return focusable == null? NullFocusable.getInstance(): focusable;
	}

	/**
	 * The previous item loses focus before the new one gains it; passing null throws only after
	 * the old focus has been cleared.
	 */
	@Override
	public void setSelectedItem(IFocusable selectedItem) {
		if (this.selectedItem != null) {
			this.selectedItem.clearFocus();
		}
		this.selectedItem = selectedItem;
		selectedItem.setFocus();
	}


	@Override
	public IFocusable getSelectedItem() {
		return selectedItem;
	}
}
