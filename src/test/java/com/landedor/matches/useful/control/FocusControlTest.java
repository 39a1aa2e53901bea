/*
 * Uses a minimal item that only records its focus to check the links tie2DArray makes, and how
 * FocusControl moves the selection along them.
 */
package com.landedor.matches.useful.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * How tie2DArray links a grid of items (first index the column, second the row) and how the
 * focus moves at its edges.
 */
public class FocusControlTest {
	/**
	 * focused is the whole state: setFocus and clearFocus set it and hasFocus reads it, so a test
	 * sees which item the control focused.
	 */
	private static class Item extends AbstractFocusableItem {
		boolean focused;

		@Override
		public void setFocus() {
			focused = true;
		}

		@Override
		public void clearFocus() {
			focused = false;
		}

		@Override
		public boolean hasFocus() {
			return focused;
		}

		@Override
		public void onActivate() {
		}
	}

	@Test
	public void tiesColumnsSidewaysAndRowsUpAndDown() {
		// up and down are items outside the grid, linked to its top and bottom rows.
		Item a = new Item(), b = new Item(), c = new Item(), up = new Item(), down = new Item();
		Item keptLeft = new Item();
		c.setLeft(keptLeft);
		// column 0 holds a over b; column 1 holds a hole over c
		FocusControl.tie2DArray(new IFocusable[][] { { a, b }, { null, c } }, up, down);
		assertSame(up, a.getUp());
		assertSame(b, a.getDown());
		assertFalse("a hole reads as nothing", a.hasRight());
		assertFalse(a.hasLeft());
		assertSame(a, b.getUp());
		assertSame(c, b.getRight());
		assertSame(down, b.getDown());
		assertSame("a link made before is kept", keptLeft, c.getLeft());
		// The hole above c is not filled with up, because up is tied only to an item in the top
		// row.
		assertFalse(c.hasUp());
		assertSame(down, c.getDown());
	}

	@Test
	public void focusStaysAtAnEdgeAndAnActionRunsWhenReached() {
		Item a = new Item(), b = new Item();
		// Two columns of one item each and no up or down items, so a and b are tied only sideways.
		FocusControl.tie2DArray(new IFocusable[][] { { a }, { b } });
		final Item nextPage = new Item();
		final FocusControl control = new FocusControl();
		// A FocusableAction to the right of b runs its listener when focus moves onto it, and this
		// listener moves the selection to nextPage.
		b.setRight(new FocusableAction(new OnActivateListener<FocusableAction>() {
			@Override
			public void onActivate(FocusableAction activatedItem) {
				control.setSelectedItem(nextPage);
			}
		}));
		control.setSelectedItem(a);
		// With nothing to the left or above, these moves leave a selected and focused.
		control.onLeft();
		control.onUp();
		assertSame(a, control.getSelectedItem());
		assertTrue(a.hasFocus());
		control.onRight();
		assertSame(b, control.getSelectedItem());
		assertTrue(!a.hasFocus() && b.hasFocus());
		// Moving right onto the action clears b's focus, and the listener's new selection focuses
		// nextPage.
		control.onRight();
		assertSame(nextPage, control.getSelectedItem());
		assertTrue(nextPage.hasFocus() && !b.hasFocus());
	}
}
