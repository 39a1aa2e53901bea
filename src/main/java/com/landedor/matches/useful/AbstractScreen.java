/*
 * Base for screens. Each owns a Scene that the engine shows and one child entity where content
 * goes, offset so that the active width sits centered in the camera width. The activity comes from
 * ContextHolder in a field initializer, so ContextHolder.setContext must run before any screen is
 * built, or construction throws. Screens chain through prevScreen: back() shows it through
 * setScreen, which both records the screen on the activity and hands its scene to the engine.
 * Sprite pools are kept by texture name for subclasses to fill and read.
 */
package com.landedor.matches.useful;

import com.landedor.matches.useful.control.ScaledButtonSprite;
import com.landedor.matches.useful.pool.SpritePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

@SuppressWarnings("unchecked")
public abstract class AbstractScreen<T extends AbstractLayoutCSGameActivity> {
    protected Map<String, SpritePool> spritePools = new HashMap<>();
    protected Map<String, GenericPool<AnimatedSprite>> animatedSpritePools = new HashMap<>();
    public AbstractScreen prevScreen;
    protected Scene mRealScene;
    protected IEntity mScene;
    /**
     * The cast is unchecked, hence the class-level suppression; field initializers run before the
     * constructor body, so mContext is ready there.
     */
    protected final T mContext = (T) ContextHolder.getContext();

    protected AbstractScreen() {
        this(null);
    }

    public AbstractScreen(final AbstractScreen prevScreen) {
        this.prevScreen = prevScreen;
        mRealScene = new Scene();
        mScene = new Entity();
        // For example, camera width 1280 and active width 960 give x = 640 - 480 = 160.
        mScene.setPosition(mContext.getCameraWidth() / 2 - mContext.getActiveWidth() / 2, 0);
        mRealScene.attachChild(mScene);
        mScene.setUserData(prevScreen);
    }

    public Sprite getSprite(String textureRegion) {
        return new Sprite(0, 0, mContext.getTextures().get(textureRegion));
    }

    public IEntity getScene() {
        return mScene;
    }

    /**
     * Without a previous screen nothing happens.
     */
    public void back() {
        if (prevScreen != null) {
            setScreen(prevScreen);
        }
    }

    public void onBack() {

    }

    /**
     * Treats the current x as the wanted center: x 300 and width 100 give x 250. Calling it twice
     * shifts the shape again.
     */
    public static void centerX(RectangularShape rectangularShape) {
        rectangularShape.setPosition(rectangularShape.getX() - rectangularShape.getWidth() / 2, rectangularShape.getY());
    }

    /**
     * pY is the wanted center: pY 400 and height 60 give y 370.
     */
    public static void centerY(final RectangularShape pShape, final float pY) {
        pShape.setPosition(pShape.getX(), pY - pShape.getHeight() / 2);
    }

    /**
     * Keeps each x and stacks y from pStart: start 100 and offset 80 give 100, 180, 260.
     */
    public void setItemsPositionsYAndAttachThem(final IEntity[] pTexts, final float pStart, final float pOffset) {
        for (int i = 0; i < pTexts.length; i++) {
            pTexts[i].setPosition(pTexts[i].getX(), i * pOffset + pStart);
            mScene.attachChild(pTexts[i]);
        }
    }

    /**
     * Replaces any pool already stored under this texture name, then allocates count items up
     * front.
     */
    protected void addSpritePool(String pTextureName, int count, IEntity pSceneLayer, int z, float pScale) {
        spritePools.put(pTextureName, new SpritePool(mContext, pSceneLayer, pTextureName, z, pScale));
        spritePools.get(pTextureName).batchAllocatePoolItems(count);
    }

    /**
     * All items are obtained before any is recycled, so the pool must hand out pEntities distinct
     * items rather than reusing one over and over.
     */
    private void preLoadPool(GenericPool<IEntity> pPool, int pEntities) {
        List<IEntity> entities = new ArrayList<>();
        for (int remaining = pEntities; remaining-- > 0; ) {
            entities.add(pPool.obtainPoolItem());
        }
        for (IEntity entity : entities) {
            pPool.recyclePoolItem(entity);
        }
    }

    private void preLoadAnimatedPool(GenericPool<AnimatedSprite> pPool, int pEntities) {
        List<AnimatedSprite> entities = new ArrayList<>();
        for (int remaining = pEntities; remaining-- > 0; ) {
            entities.add(pPool.obtainPoolItem());
        }
        for (AnimatedSprite entity : entities) {
            pPool.recyclePoolItem(entity);
        }
    }

    protected void addSpritePool(String pTextureName, int count, int z, float pScale) {
        addSpritePool(pTextureName, count, mScene, z, pScale);
    }

    /**
     * A null layer gives a pool with no parent entity.
     */
    protected void addSpritePoolWithNoParent(String pTextureName, int count, int z, float pScale) {
        addSpritePool(pTextureName, count, null, z, pScale);
    }

    public Map<String, SpritePool> getSpritePools() {
        return spritePools;
    }

    private void setScene(Scene pScene) {
        mContext.getEngine().setScene(pScene);
    }

    /**
     * Does not touch pScreen.prevScreen; the caller sets that when it builds the screen.
     */
    public void setScreen(AbstractScreen pScreen) {
        mContext.setCurrentScreen(pScreen);
        mContext.getEngine().setScene(pScreen.getRealScene());
    }

    public static <T> void setContext(T context) {
    }

    public Map<String, GenericPool<AnimatedSprite>> getAnimatedSpritePools() {
        return animatedSpritePools;
    }

    public T getContext() {
        return mContext;
    }

    protected void setBackground(String pTextureName) {
        mRealScene.setBackground(new SpriteBackground(new Sprite(0, 0, mContext.getTextures().get(pTextureName))));
    }

    /**
     * Goes through the centered variant at a fixed y of 100, so pX becomes the button's center.
     */
    protected ScaledButtonSprite addScaledButtonSprite(float pX, String pTextureName, float pNormalScale, float pPressedScale) {
        return addScaledCenteredXButtonSprite(pX, 100, pTextureName, pNormalScale, pPressedScale);
    }

    protected ScaledButtonSprite addScaledCenteredXButtonSprite(float pX, float pY, String pTextureName) {
        return addScaledCenteredXButtonSprite(pX, pY, pTextureName, 1, 0.9f);
    }

    protected ScaledButtonSprite addScaledButtonSprite(float pX, float pY, String pTextureName) {
        return addScaledButtonSprite(pX,pY,pTextureName,1,0.9f);
    }

    /**
     * Registers the touch area but does not attach the button; the caller must attach it for it to
     * be drawn.
     */
    protected ScaledButtonSprite addScaledCenteredXButtonSprite(float pX, float pY, String pTextureName, float pNormalScale, float pPressedScale) {
        ScaledButtonSprite scaledBtn = new ScaledButtonSprite(pX, pY, mContext.getTextures().get(pTextureName), pNormalScale, pPressedScale);
        centerX(scaledBtn);
        mRealScene.registerTouchArea(scaledBtn);
        return scaledBtn;
    }

    protected ScaledButtonSprite addScaledButtonSprite(float pX, float pY, String pTextureName, float pNormalScale, float pPressedScale) {
        ScaledButtonSprite scaledBtn = new ScaledButtonSprite(pX, pY, mContext.getTextures().get(pTextureName), pNormalScale, pPressedScale);
        mRealScene.registerTouchArea(scaledBtn);
        return scaledBtn;
    }

    public Scene getRealScene() {
        return mRealScene;
    }
}
