/*
 * Makes a font that strokes glyph outlines instead of filling them and adds a black shadow, offset
 * two pixels right and down with blur radius two, by restyling the inherited paint.
 */
package com.landedor.matches.useful.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;

public class ShadowFont extends Font {

	public ShadowFont(ITexture pITexture, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor) {
		super(pITexture, pTypeface, pSize, pAntiAlias, pColor);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setShadowLayer(2, 2, 2, Color.BLACK);

	}
}
