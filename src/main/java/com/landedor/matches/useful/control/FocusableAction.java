/*
 * Acts as a trigger rather than a visible item: receiving focus immediately fires its listener,
 * and it never reports having focus.
 */
package com.landedor.matches.useful.control;

public class FocusableAction extends AbstractFocusableItem {
	private OnActivateListener<FocusableAction> onActivateListener;

	public FocusableAction(OnActivateListener<FocusableAction> onActivateListener) {
		this.onActivateListener = onActivateListener;
	}
	@Override
	public void setFocus() {
		onActivateListener.onActivate(this);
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
}
