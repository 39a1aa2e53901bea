/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.font;

/** Keeps the fonts the game loads; nothing is drawn, so nothing more is done with them. */
public class FontManager {
    private final java.util.List<Font> mFonts = new java.util.ArrayList<Font>();

    public void loadFont(final Font pFont) {
        mFonts.add(pFont);
    }
}
