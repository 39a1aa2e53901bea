/*
 * Callback that receives the activated item, typed by that item's class.
 */
package com.landedor.matches.useful.control;

public interface OnActivateListener<T> {
	void onActivate(T activatedItem);
}
