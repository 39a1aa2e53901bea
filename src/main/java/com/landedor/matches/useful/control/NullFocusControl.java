/*
 * A focus control on which every command does nothing; getSelectedItem always returns the shared
 * NullFocusable, and setSelectedItem discards its argument.
 */
package com.landedor.matches.useful.control;

public class NullFocusControl implements IFocusControl {

	@Override
	public void setSelectedItem(IFocusable instance) {

	}

	@Override
	public void onDown() {

	}

	@Override
	public void onRight() {

	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onUp() {

	}

	@Override
	public void onActivate() {

	}

	@Override
	public IFocusable getSelectedItem() {
		return NullFocusable.getInstance();
	}

}
