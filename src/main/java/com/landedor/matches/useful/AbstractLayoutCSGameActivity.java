/*
 * Base activity that keeps the screen last marked current and makes subclasses supply named
 * textures plus the camera and active widths that AbstractScreen uses to center its content.
 */
package com.landedor.matches.useful;

import java.util.Map;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class AbstractLayoutCSGameActivity extends LayoutGameActivity {
    protected BitmapTextureAtlas createBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(pWidth, pHeight, pTextureOptions);
        // An empty source as large as the atlas, placed at 0,0, covers the whole atlas with a
        // blank image.
        bitmapTextureAtlas.addTextureAtlasSource(new EmptyBitmapTextureAtlasSource(pWidth, pHeight), 0, 0);
        return bitmapTextureAtlas;
    }

    private AbstractScreen currentScreen;

    public AbstractScreen getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(AbstractScreen currentScreen) {
        this.currentScreen = currentScreen;
    }

    public abstract Map<String, TextureRegion> getTextures();

    public abstract float getCameraWidth();

    /**
     * Width of the playable area; AbstractScreen shifts its content right by half the difference
     * from the camera width.
     */
    public abstract float getActiveWidth();

}
