/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/** A line from (x1, y1), its position, to (x2, y2); its width and height are the signed spans. */
public class Line extends Entity {
    private float mX2;
    private float mY2;

    /**
     * The line width is dropped; AndEngine keeps it for drawing.
     */
    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
        super(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        super.setPosition(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX2 += pX - getX();
        mY2 += pY - getY();
        super.setPosition(pX, pY);
    }

    public float getX1() {
        return getX();
    }

    public float getY1() {
        return getY();
    }

    public float getWidth() {
        return mX2 - getX();
    }

    public float getHeight() {
        return mY2 - getY();
    }
}
