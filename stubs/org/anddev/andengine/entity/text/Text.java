/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** A text in a font; its size is that of its widest line by the number of lines. */
public class Text extends RectangularShape {
    private final Font mFont;
    private String mText;

    public Text(final float pX, final float pY, final Font pFont, final String pText) {
        this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
    }

    public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        updateText(pText);
    }

    protected void updateText(final String pText) {
        mText = pText;
        float width = 0;
        final String[] lines = pText.split("\n", -1);
        for (final String line : lines) {
            width = Math.max(width, mFont.getStringWidth(line));
        }
        setSize(width, lines.length * mFont.getLineHeight());
    }

    public String getText() {
        return mText;
    }
}
