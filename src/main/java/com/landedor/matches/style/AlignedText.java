package com.landedor.matches.style;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Changeable text placed by its alignment point: x is the text's left edge, centre or right edge
 * for LEFT, CENTER or RIGHT, and that point stays where it is when the text changes.
 */
public class AlignedText extends ChangeableText {
	private final float alignX;
	private final HorizontalAlign align;

	public AlignedText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
		// The point passed in is kept, so every later text is placed from it rather than from the
		// moved left edge.
		this.alignX = pX;
		this.align = pHorizontalAlign;
		alignToPoint();
	}

	@Override
	public void setText(String pText) {
		super.setText(pText);
		// The super constructor sets the first text before the fields are set.
		if (align != null) {
			alignToPoint();
		}
	}

	private void alignToPoint() {
		float left = alignX;
		if (align == HorizontalAlign.CENTER) {
			// Example: centred at x 270, a text 100 wide starts at 220.
			left = alignX - getWidth() / 2;
		} else if (align == HorizontalAlign.RIGHT) {
			left = alignX - getWidth();
		}
		// Only x moves; y stays as it was.
		setPosition(left, getY());
	}
}
