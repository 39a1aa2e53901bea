/*
 * Shows a Line only while it has focus, using the line's visibility as the focus state. On
 * activation it hides the line and notifies whichever listeners were given.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;

public class FocusableHiddenLine extends AbstractFocusableItem {
	private Line line;
	private OnActivateListener<IFocusable> listener;
	private OnActivateListener<FocusableHiddenLine> currentListener;

	/**
	 * With a scene, the line starts hidden at 0.85 alpha and is attached to it; with a null scene,
	 * the line is left exactly as passed and is not attached.
	 */
	public FocusableHiddenLine(Line line, OnActivateListener<IFocusable> listener, IEntity scene) {
		this.line = line;
		this.listener = listener;
		if (scene != null) {
			line.setVisible(false);
			line.setAlpha(0.85f);
			scene.attachChild(line);
		}
	}

	/**
	 * Builds a line along the sprite's bottom edge, from its bottom-left to its bottom-right
	 * corner, with a line width of 20.
	 */
	public FocusableHiddenLine(Sprite sprite, OnActivateListener<IFocusable> listener, IEntity scene) {
		this(new Line(
		sprite.getX(), sprite.getY() + sprite.getHeight(),
		sprite.getX() + sprite.getWidth(), sprite.getY() + sprite.getHeight(),20), 
		listener, scene);
	}

	/**
	 * Passes no scene and no generic listener, so the caller handles the line's visibility and
	 * attachment, and only the typed listener fires.
	 */
	public FocusableHiddenLine(Line line, OnActivateListener<FocusableHiddenLine> onActivateListener) {
		this(line, null, null);
		this.currentListener = onActivateListener;
	}

	@Override
	public void setFocus() {
		line.setVisible(true);
	}

	@Override
	public void clearFocus() {
		line.setVisible(false);
	}

	@Override
	public boolean hasFocus() {
		return line.isVisible();
	}

	/**
	 * Focus is cleared before either listener runs, and both fire when both are set.
	 */
	@Override
	public void onActivate() {
		clearFocus();
		if (listener != null)
			listener.onActivate(this);
		if (currentListener != null)
			currentListener.onActivate(this);
	}
}
