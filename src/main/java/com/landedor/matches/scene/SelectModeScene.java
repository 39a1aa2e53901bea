/*
 * Builds the mode picker: a background, plus one tappable sprite each for shapes and numbers, each
 * with a faded, tilted label. A press on either button stores the matching GameScene mode on the
 * active scene and then asks it to show the levels scene, so later readers of the mode, such as
 * Settings, see the chosen one.
 */
package com.landedor.matches.scene;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class SelectModeScene extends CameraScene {

	public SelectModeScene(int pLayerCount, Camera pCamera) {
		super(pCamera);
		
		// Attached first, so it is drawn beneath the buttons and labels added after it.
		LevelButton bg = new LevelButton(0, 0, GameActivity.get().getTextures().get("bg_gamemode"));
		attachChild(bg);
		
		buildShapesButton();	
		buildNumbersButton();	
	}

	private void buildShapesButton() {
		Sprite shapesButton = new Sprite(74, 265, GameActivity.get().getTextures().get(
		"button_shapes")) { 
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {					
					// Only the press opens the levels: the moves and the release of the same touch
					// reach here too.
					if (!pSceneTouchEvent.isActionDown()) {
						return false;
					}
					// The mode goes first because Settings picks its key from it, so a level load
					// made while showing levels uses this mode.
					GameActivity.getScene().setMode(GameScene.Mode.SHAPES);
					GameActivity.getScene().showLevelsScene(true);
					return false;
				}
		};

		attachChild(shapesButton);		
		// Without this registration the scene never routes touches to the sprite, so onAreaTouched
		// would not run.
		registerTouchArea(shapesButton);		
		
		Text shapesText = new AlignedText(271f, 312f,  GameActivity.getFonts().get("g72brown"), GameActivity.get().getResources().getString(R.string.shapes) ,HorizontalAlign.CENTER,100);
		// Negative degrees tilt the label anticlockwise, and alpha 0.5 lets the button art show
		// through.
		shapesText.setRotation(-4.389f);
		shapesText.setAlpha(0.5f);
		attachChild(shapesText);		
	}
	
	private void buildNumbersButton() {
		Sprite numbersButton = new Sprite(74, 499, GameActivity.get().getTextures().get(
		"button_numbers")){ 
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {		
					// Same press-only filter as the shapes button, so one tap switches the mode
					// once.
					if (!pSceneTouchEvent.isActionDown()) {
						return false;
					}
					GameActivity.getScene().setMode(GameScene.Mode.NUMBERS);
					GameActivity.getScene().showLevelsScene(true);
					return false;
				}
		};
		
		attachChild(numbersButton);	
		registerTouchArea(numbersButton);			

		Text numbersText = new AlignedText(274f, 538f,  GameActivity.getFonts().get("g72brown"), GameActivity.get().getResources().getString(R.string.numbers) ,HorizontalAlign.CENTER,100);
		numbersText.setRotation(1.840f);
		numbersText.setAlpha(0.5f);
		attachChild(numbersText);		
	}	
}
