/*
 * Font whose glyphs are painted as strokes rather than fills, with a black shadow of radius 2
 * offset 2 pixels right and down.
 */
package com.landedor.matches.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;

public class ShadowFont extends Font {
    public ShadowFont(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        super(pTexture, pTypeface, pSize, pAntiAlias, pColor);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setShadowLayer(2, 2, 2, Color.BLACK);
    }
}
