package com.landedor.matches.useful.pool;

import com.landedor.matches.useful.AbstractLayoutCSGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * The texture is looked up by id from the activity each time a sprite is allocated.
 */
public class SpritePool extends GenericPool<IEntity> {

	protected IEntity mScene;
	private AbstractLayoutCSGameActivity mContext;
	protected String mSpriteId;
	private int zIndex = 1;
	private float scale;

	public SpritePool(final AbstractLayoutCSGameActivity pContext, final IEntity pScene, String spriteId, int zIndex, float scale) {
		if (pContext == null)
			throw new IllegalArgumentException("The context must not be NULL");
		this.zIndex = zIndex;
		this.mContext = pContext;
		this.mScene = pScene;
		this.mSpriteId = spriteId;
		this.scale = scale;
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		final Sprite sprite = new Sprite(-200, -200, mContext.getTextures().get(mSpriteId));
		sprite.setZIndex(zIndex);
		// Scaling from the top-left corner keeps the sprite's position at its corner rather than
		// its centre when the scale changes.
		sprite.setScaleCenter(0, 0);
		sprite.setScale(scale);
		if (mScene != null)
			mScene.attachChild(sprite);
		return sprite;
	}

	@Override
	protected void onHandleRecycleItem(final IEntity pSprite) {
		// Recycling hides the sprite but leaves it attached, so the scene keeps every sprite this
		// pool has ever allocated.
		pSprite.setIgnoreUpdate(true);
		pSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final IEntity pSprite) {
		pSprite.setAlpha(1);
		pSprite.reset();
		// reset brings the scale back to 1, so the pool's scale is set again.
		pSprite.setScale(scale);
	}

}
