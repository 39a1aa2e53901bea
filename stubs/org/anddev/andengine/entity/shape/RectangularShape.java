/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/** A box of a width and height that turns and scales about its centre and can be touched. */
public abstract class RectangularShape extends Entity implements Scene.ITouchArea {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        setSize(pWidth, pHeight);
    }

    protected void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        setRotationCenter(pWidth / 2, pHeight / 2);
        setScaleCenter(pWidth / 2, pHeight / 2);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWidthScaled() {
        return mWidth * getScaleX();
    }

    public float getHeightScaled() {
        return mHeight * getScaleY();
    }

    /** Hit test in scene coordinates, through this shape's and its parents' transforms. */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
