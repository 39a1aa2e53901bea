/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapTextureAtlasTextureRegionFactory {
    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /** A region as large as the image in the asset, placed at x, y of the atlas. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (final IOException e) {
            // A missing asset throws here; AndEngine only logs it and goes on.
            throw new IllegalArgumentException("No asset " + pAssetPath, e);
        }
        pBitmapTextureAtlas.checkFits(pTexturePositionX, pTexturePositionY, bounds.outWidth, bounds.outHeight);
        return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, bounds.outWidth, bounds.outHeight);
    }
}
