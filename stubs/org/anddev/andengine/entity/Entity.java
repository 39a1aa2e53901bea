/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 * A node of the scene tree: a point is scaled about the scale centre, rotated (degrees, clockwise
 * on screen) about the rotation centre, then moved by the position, and so on up the parents.
 */
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Entity implements IEntity {
    private final float mInitialX;
    private final float mInitialY;
    private float mX;
    private float mY;
    private float mRotation;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;
    private Object mUserData;
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mInitialX = pX;
        mInitialY = pY;
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public void setPosition(final IEntity pOtherEntity) {
        setPosition(pOtherEntity.getX(), pOtherEntity.getY());
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    @Override
    public void setScaleX(final float pScaleX) {
        mScaleX = pScaleX;
    }

    @Override
    public void setScaleY(final float pScaleY) {
        mScaleY = pScaleY;
    }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    @Override
    public float getRed() {
        return mRed;
    }

    @Override
    public float getGreen() {
        return mGreen;
    }

    @Override
    public float getBlue() {
        return mBlue;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    @Override
    public int getZIndex() {
        return mZIndex;
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    @Override
    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }

    @Override
    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChild(final int pIndex) {
        // An entity that has never had a child throws IndexOutOfBoundsException here, unlike
        // AndEngine, which returns null until a child is first attached.
        return mChildren.get(pIndex);
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        // An entity that already has a parent is attached again without complaint here, and it
        // stays in its old parent's list too. AndEngine instead throws IllegalStateException for
        // it.
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        final boolean removed = mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    /** Stable: children with the same z-index keep their order. */
    @Override
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(final IEntity pA, final IEntity pB) {
                return Integer.compare(pA.getZIndex(), pB.getZIndex());
            }
        });
    }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    /** Advances this entity's modifiers, dropping finished ones, then its children. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mIgnoreUpdate) {
            return;
        }
        for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Back to the state it was made in: first position, no rotation, scale 1, opaque white, shown, no modifiers. */
    @Override
    public void reset() {
        mX = mInitialX;
        mY = mInitialY;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        setColor(1, 1, 1);
        mAlpha = 1;
        mVisible = true;
        mIgnoreUpdate = false;
        mEntityModifiers.clear();
        for (final IEntity child : mChildren) {
            child.reset();
        }
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float scaledX = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
        final float scaledY = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle);
        final float sin = (float) Math.sin(angle);
        final float dX = scaledX - mRotationCenterX;
        final float dY = scaledY - mRotationCenterY;
        final float x = mX + mRotationCenterX + dX * cos - dY * sin;
        final float y = mY + mRotationCenterY + dX * sin + dY * cos;
        return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle);
        final float sin = (float) Math.sin(angle);
        final float dX = inParent[0] - mX - mRotationCenterX;
        final float dY = inParent[1] - mY - mRotationCenterY;
        final float rotatedX = mRotationCenterX + dX * cos + dY * sin;
        final float rotatedY = mRotationCenterY - dX * sin + dY * cos;
        return new float[] { mScaleCenterX + (rotatedX - mScaleCenterX) / mScaleX, mScaleCenterY + (rotatedY - mScaleCenterY) / mScaleY };
    }
}
