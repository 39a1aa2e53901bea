/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

/** A typeface at a size and colour on a texture; texts are measured with its paint. */
public class Font {
    protected final Paint mPaint = new Paint();

    /**
     * The texture is ignored here; AndEngine draws glyphs into it.
     */
    public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    public int getLineHeight() {
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public int getStringWidth(final String pText) {
        return (int) Math.ceil(mPaint.measureText(pText));
    }
}
