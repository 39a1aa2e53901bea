/*
 * Pool of animated sprites sharing one tiled texture. New sprites are parked off screen at z-index
 * 100 and attached to the scene when one is given; recycled ones are hidden and stop updating, and
 * obtained ones are reset at full alpha.
 */
package com.landedor.matches.useful.pool;

import com.landedor.matches.useful.AbstractLayoutCSGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class AnimatedSpritePool extends GenericPool<AnimatedSprite> {

	protected IEntity mScene;
	protected TiledTextureRegion mTiledTextureRegion;
	private AbstractLayoutCSGameActivity mContext;

	public AnimatedSpritePool(final AbstractLayoutCSGameActivity pContext, final IEntity pScene, TiledTextureRegion tiledTextureRegion) {
		// A null context is rejected at once; a null scene only skips attaching.
		if (pContext == null)
			throw new IllegalArgumentException("The context must not be NULL");
		this.mContext = pContext;
		this.mScene = pScene;
		this.mTiledTextureRegion = tiledTextureRegion;
	}

	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		final AnimatedSprite animatedSprite = new AnimatedSprite(0.0f, 0.0f, mTiledTextureRegion);
		animatedSprite.setZIndex(100);
		animatedSprite.setPosition(-1000, 1000);
		if (mScene != null)
			mScene.attachChild(animatedSprite);
		return animatedSprite;
	}

	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pAnimatedSprite) {
		// Skipping updates stops a pooled sprite's animation and modifiers while it waits.
		pAnimatedSprite.setIgnoreUpdate(true);
		pAnimatedSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final AnimatedSprite pAnimatedSprite) {
		pAnimatedSprite.setAlpha(1);
		// reset clears the hidden and ignore-update state set on recycle.
		pAnimatedSprite.reset();
	}
}
