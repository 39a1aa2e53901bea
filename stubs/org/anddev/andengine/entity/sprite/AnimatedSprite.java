/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A sprite on a tiled region; frames are not drawn, so it is a plain sprite here. */
public class AnimatedSprite extends Sprite {
    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
        // Sized as the whole region here; AndEngine's is one tile's size.
        super(pX, pY, pTiledTextureRegion);
    }
}
