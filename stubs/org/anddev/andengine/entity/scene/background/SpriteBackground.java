/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/** A sprite drawn behind everything else of a scene. */
public class SpriteBackground {
    /**
     * The sprite is ignored here; AndEngine draws it behind the scene.
     */
    public SpriteBackground(final Sprite pSprite) {
    }
}
