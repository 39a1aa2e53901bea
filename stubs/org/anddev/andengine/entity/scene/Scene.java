/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of what the engine shows. A touch goes first to the child scene, if any (and stops there
 * when that one is modal for touches); then to the touch areas under it, in the order they were
 * registered, until one handles it; then to the scene touch listener. With binding on, the area or
 * listener that handled a press gets the rest of that touch.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingEnabled;
    private boolean mOnSceneTouchListenerBindingEnabled;
    private ITouchArea mBoundTouchArea;
    private boolean mOnSceneTouchListenerBound;
    private SpriteBackground mBackground;
    private boolean mBackgroundEnabled = true;
    private Scene mChildScene;
    private Scene mParentScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public void setBackground(final SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
        mOnSceneTouchListener = pListener;
    }

    public void setTouchAreaBindingEnabled(final boolean pEnabled) {
        mTouchAreaBindingEnabled = pEnabled;
    }

    public void setOnSceneTouchListenerBindingEnabled(final boolean pEnabled) {
        mOnSceneTouchListenerBindingEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    /** Shows pChildScene over this one; modal update and modal touch keep this scene from being updated or touched meanwhile. */
    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        pChildScene.mParentScene = this;
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** Closes this scene's child, and this scene itself if it is some scene's child. */
    public void back() {
        clearChildScene();
        if (mParentScene != null) {
            mParentScene.clearChildScene();
            mParentScene = null;
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        final Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            super.onUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch)) {
            return true;
        }
        final boolean down = pSceneTouchEvent.isActionDown();
        final boolean ends = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
        if (!down && mOnSceneTouchListenerBound) {
            mOnSceneTouchListenerBound = !ends;
            return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        if (!down && mBoundTouchArea != null) {
            final ITouchArea boundTouchArea = mBoundTouchArea;
            if (ends) {
                mBoundTouchArea = null;
            }
            return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
        }
        for (final ITouchArea touchArea : new ArrayList<ITouchArea>(mTouchAreas)) {
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
                if (down && mTouchAreaBindingEnabled) {
                    mBoundTouchArea = touchArea;
                }
                return true;
            }
        }
        if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            mOnSceneTouchListenerBound = down && mOnSceneTouchListenerBindingEnabled;
            return true;
        }
        return false;
    }

    private static boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }

    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);

        float[] convertLocalToSceneCoordinates(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
