/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

/** A blank area of a size. */
public class EmptyBitmapTextureAtlasSource {
    private final int mWidth;
    private final int mHeight;

    public EmptyBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
