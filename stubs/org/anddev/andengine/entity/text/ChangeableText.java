/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** A text that can change; it holds at most as many characters (newlines aside) as its first text, or the maximum given. */
public class ChangeableText extends Text {
    private final int mCharactersMaximum;

    public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
        this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pText.replace("\n", "").length());
    }

    public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
        super(pX, pY, pFont, pText, pHorizontalAlign);
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public void setText(final String pText) {
        final StringBuilder kept = new StringBuilder();
        int characters = 0;
        for (final char c : pText.toCharArray()) {
            if (c != '\n' && characters++ == mCharactersMaximum) {
                break;
            }
            kept.append(c);
        }
        updateText(kept.toString());
    }
}
