/*
 * Shows a brief text panel as a child scene over the game screen and closes it on a press or on
 * activation of a hidden focusable item. Text is wrapped to a character limit from resources and
 * shifted vertically by its line count. When built with a hint level, closing opens a second,
 * taller brief with the level 5 hint; closing that one, or a brief without a hint level, moves
 * focus to the grid's first focusable.
 */
package com.landedor.matches.scene;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.FocusableHidden;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.util.TextUtils;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.StringUtils;

public class BriefScene extends CameraScene implements Scene.IOnSceneTouchListener {
    protected ChangeableText briefText;
    private int charLimit;
    /**
     * Only null or not matters: non-null makes close open the level 5 hint; the value itself is
     * never read.
     */
    private Integer hintLevel = null;
    private GameScreen gameScreen;
    private final IEntity parentEntity;
    private final Sprite background;

    public BriefScene(final Camera pCamera, IEntity parentEntity, GameScreen gameScreen) {
        super(pCamera);
        this.gameScreen = gameScreen;
        setPosition(parentEntity);
        this.parentEntity = parentEntity;
        setBackgroundEnabled(false);
        background = new Sprite(GameActivity.get()
                .getActiveWidth() / 2f, 102, GameActivity.get().getTextures().get("brif_bg"));
        AbstractScreen.centerX(background);
        attachChild(background);

        briefText = new AlignedText(GameActivity.get()
                .getActiveWidth() / 2f, 102 + 20, GameActivity.getFonts().get("g32"), "Test text", HorizontalAlign.CENTER, 200);
        attachChild(briefText);

        setTouchAreaBindingEnabled(true);
        setOnSceneTouchListener(this);
        charLimit = GameActivity.get().getResources().getInteger(R.integer.briefCharLimit);
        // Lets key or remote input close the brief: focus moves to a hidden item whose activation
        // calls close.
        GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {

            @Override
            public void onActivate(FocusableHidden activatedItem) {
                close();
            }
        }));
    }

    public BriefScene(final Camera pCamera, IEntity parentEntity, Integer hintLevel, GameScreen gameScreen) {
        this(pCamera, parentEntity, gameScreen);
        this.hintLevel = hintLevel;
    }

    /**
     * Variant with a background 42 pixels lower and vertically scaled by backgroundScaleY, used for
     * longer hint text.
     */
    public BriefScene(float backgroundScaleY, IEntity parentEntity, GameScreen gameScreen) {
        // hintLevel stays null here, so closing this variant never chains another hint.
        this(GameActivity.get().getCamera(), parentEntity, gameScreen);
        background.setPosition(background.getX(), background.getY() + 42);
        background.setScaleY(backgroundScaleY);
    }

    public void setBriefText(String text) {
        text = TextUtils.splitTextIntoLines(text, charLimit);
        briefText.setText(text);
        // Counts newline characters; a one-line text gives 0 and a two-line text 1, both raised to
        // 2 so the divisor is not negative or zero, giving 142; three newlines give about 122.
        float newlines = StringUtils.countOccurrences(text, '\n');
        if (newlines <= 1) newlines = 2;
        briefText.setPosition(briefText.getX(), 102 + 40 / (newlines - 1.f));
        GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {

            @Override
            public void onActivate(FocusableHidden activatedItem) {
                close();
            }
        }));
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only the press closes it, so the release of that touch cannot close the brief that
        // follows (the level 5 hint, or the next level's task after a win).
        if (pSceneTouchEvent.isActionDown()) {
            close();
        }
        return false;
    }

    private void close() {
        // The scene changes run on the engine's update thread rather than on the touch or focus
        // caller's thread.
        GameActivity.get().runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                GameActivity.getGameScreen().getRealScene().clearChildScene();
                if (hintLevel != null) {
                    BriefScene bs = new BriefScene(1.6f, parentEntity, gameScreen);
                    bs.setBriefText(GameActivity.get().getString(R.string.level5Hint));
                    // Modal for update and touch but not draw, so the board still shows beneath
                    // while only the hint takes touches.
                    GameActivity.getGameScreen().getRealScene().setChildScene(bs, false, true, true);
                    // Replaces the close item that bs.setBriefText selected: activating it clears
                    // the hint and focuses the grid at once, while a press on the hint goes
                    // through its own close and the branch for a null hintLevel.
                    GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {

                        @Override
                        public void onActivate(FocusableHidden activatedItem) {
                            GameActivity.getGameScreen().getRealScene().clearChildScene();
                            GameActivity.get().getFocusControl()
                                    .setSelectedItem(gameScreen.getGrid().getFocusableArray()[0][0]);
                        }
                    }));
                } else
                    GameActivity.get().getFocusControl()
                            .setSelectedItem(gameScreen.getGrid().getFocusableArray()[0][0]);
            }
        });

    }
}
