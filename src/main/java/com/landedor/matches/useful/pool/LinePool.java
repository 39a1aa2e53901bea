package com.landedor.matches.useful.pool;

import com.landedor.matches.useful.AbstractLayoutCSGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Lines are allocated black at low alpha, but onHandleObtainItem sets the alpha to 1, so every line
 * taken from the pool is drawn opaque.
 */
public class LinePool extends GenericPool<IEntity> {

	private static final float MATCH_LENGTH = 122;
	protected static final int P_LINE_WIDTH = 6;
	protected static float ALPHA = 0.1f;

	protected IEntity mScene;
	private AbstractLayoutCSGameActivity mContext;

	private int zIndex = 1;

	public LinePool(final AbstractLayoutCSGameActivity pContext, final IEntity pScene, int zIndex) {
		if (pContext == null)
			throw new IllegalArgumentException("The context must not be NULL");
		this.zIndex = zIndex;
		this.mContext = pContext;
		this.mScene = pScene;
	}

	@Override
	protected IEntity onAllocatePoolItem() {
		IEntity line = new Line(0, 0, 0, 0, P_LINE_WIDTH);
		line.setColor(0, 0, 0);
		line.setAlpha(ALPHA);
		line.setVisible(true);
		line.setZIndex(zIndex);

		// With a null scene the line is created without being attached, and the caller must attach
		// it.
		if (mScene != null)
			mScene.attachChild(line);
		return line;
	}

	@Override
	protected void onHandleRecycleItem(final IEntity pLine) {
		// Recycled lines stay attached to the scene, hidden and skipped by updates, until they are
		// obtained again.
		pLine.setIgnoreUpdate(true);
		pLine.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final IEntity pLine) {
		pLine.setAlpha(1);
		pLine.reset();
		// reset brings the colour back to white, so the lines' black is set again.
		pLine.setColor(0, 0, 0);
	}
}
