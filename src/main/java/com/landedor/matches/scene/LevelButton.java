/*
 * A sprite that carries a level number, zero until it is set, so touch handling can tell which
 * level the button stands for.
 */
package com.landedor.matches.scene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelButton extends Sprite {
    private int levelNumber = 0;

    public LevelButton(final float pX, final float pY, final TextureRegion pTextureRegion) {

        super(pX, pY, pTextureRegion);
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }
}
