/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;

/** A texture of a power-of-two size that regions are cut from. */
public class BitmapTextureAtlas implements ITexture {
    private final int mWidth;
    private final int mHeight;

    public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        if (Integer.bitCount(pWidth) != 1 || Integer.bitCount(pHeight) != 1) {
            throw new IllegalArgumentException("Width and height must be powers of two: " + pWidth + "x" + pHeight);
        }
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * The source is only checked for fit and then dropped, unlike AndEngine, whose atlas keeps
     * each added source to draw its pixels into the texture when loaded.
     */
    public void addTextureAtlasSource(final EmptyBitmapTextureAtlasSource pSource, final int pTexturePositionX, final int pTexturePositionY) {
        checkFits(pTexturePositionX, pTexturePositionY, pSource.getWidth(), pSource.getHeight());
    }

    void checkFits(final int pX, final int pY, final int pWidth, final int pHeight) {
        if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight) {
            throw new IllegalArgumentException("A " + pWidth + "x" + pHeight + " source does not fit at " + pX + "," + pY + " in " + mWidth + "x" + mHeight);
        }
    }
}
