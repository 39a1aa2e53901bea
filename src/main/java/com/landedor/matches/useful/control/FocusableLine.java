/*
 * Marks focus on an existing Line by recolouring it, and keeps a separate flag for the focus
 * state.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.primitive.Line;

public class FocusableLine extends AbstractFocusableItem {
	private Line line;
	private boolean hasFocus = false;
	private OnActivateListener<FocusableLine> onActivateListener;
	private float initRed;
	private float initBlue;
	private float initGreen;
	private float initAlpha;
	/**
	 * The line's colour and alpha at construction are captured so clearFocus can restore them; any
	 * colour set on the line later is overwritten on the next clearFocus.
	 */
	public FocusableLine(Line line, OnActivateListener<FocusableLine> onActivateListener) {
		this.line = line;
		this.onActivateListener = onActivateListener;
		initRed = line.getRed();
		initBlue = line.getBlue();
		initGreen = line.getGreen();
		initAlpha = line.getAlpha();
	}
	public Line getLine() {
		return line;
	}
	@Override
	public void setFocus() {
		// Focus always paints the line opaque red, whatever its original colour.
		line.setColor(1, 0, 0);
		line.setAlpha(1);
		hasFocus = true;
	}
	@Override
	public void clearFocus() {
		line.setColor(initRed, initGreen, initBlue);
		line.setAlpha(initAlpha);
		hasFocus = false;
	}

	@Override
	public boolean hasFocus() {
		return hasFocus;
	}
	@Override
	public void onActivate() {
		onActivateListener.onActivate(this);
	}
}
