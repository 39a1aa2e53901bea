/*
 * An invisible item whose four neighbours are all one FocusableAction. Any FocusControl move away
 * from it therefore fires this item's listener, and so does direct activation. It always reports
 * having focus and ignores focus changes.
 */
package com.landedor.matches.useful.control;

public class FocusableHidden extends AbstractFocusableItem {
	private OnActivateListener<FocusableHidden> onActivateListener;
	public FocusableHidden(final OnActivateListener<FocusableHidden> onActivateListener) {
		this.onActivateListener = onActivateListener;
		setAll(new FocusableAction(new OnActivateListener<FocusableAction>() {
			@Override
			public void onActivate(FocusableAction activatedItem) {
				onActivateListener.onActivate(FocusableHidden.this);
			}
		}));
	}
	@Override
	public void setFocus() {
	}
	@Override
	public void clearFocus() {
	}
	@Override
	public boolean hasFocus() {
		return true;
	}
	@Override
	public void onActivate() {
		onActivateListener.onActivate(this);
	}
}
