/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 * It draws nothing; it keeps the entity tree, its transforms and its modifiers working.
 */
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setPosition(IEntity pOtherEntity);

    float getRotation();

    void setRotation(float pRotation);

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScaleX(float pScaleX);

    void setScaleY(float pScaleY);

    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

    float getRed();

    float getGreen();

    float getBlue();

    float getAlpha();

    void setColor(float pRed, float pGreen, float pBlue);

    void setAlpha(float pAlpha);

    boolean isVisible();

    void setVisible(boolean pVisible);

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    int getZIndex();

    void setZIndex(int pZIndex);

    void setUserData(Object pUserData);

    void setParent(IEntity pParent);

    int getChildCount();

    IEntity getChild(int pIndex);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void sortChildren();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    void onUpdate(float pSecondsElapsed);

    void reset();

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
