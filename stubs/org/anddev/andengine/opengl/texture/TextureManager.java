/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

/** Keeps the textures the game loads; nothing is drawn, so nothing is uploaded. */
public class TextureManager {
    private final List<ITexture> mTextures = new ArrayList<ITexture>();

    public void loadTexture(final ITexture pTexture) {
        mTextures.add(pTexture);
    }
}
