package com.landedor.matches.useful.pool;

import com.landedor.matches.useful.AbstractLayoutCSGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * The texture is looked up by id from the activity each time a sprite is allocated, then cast to
 * TextureRegion.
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
		final Sprite sprite = new Sprite(-200, -200, (TextureRegion) mContext.getTextures().get(mSpriteId));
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
	protected void onHandleRecycleItem(final IEntity pBullet) {
		// Recycling hides the sprite but leaves it attached, so the scene keeps every sprite this
		// pool has ever allocated.
		pBullet.setIgnoreUpdate(true);
		pBullet.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final IEntity pBullet) {
		pBullet.setAlpha(1);
		pBullet.reset();
		// reset brings the scale back to 1, so the pool's scale is set again.
		pBullet.setScale(scale);
	}

}
