/*
 * Puts three tappable image buttons on an AndEngine scene, each opening a link from the app's
 * string resources through an ACTION_VIEW intent. Each method builds a sprite at the given
 * position, reacts only to the press phase of a touch, then attaches and registers it on the
 * scene. Only the VK button depends on the device locale.
 */
package com.landedor.cspeargame;

import android.content.Intent;
import android.net.Uri;

import com.landedor.matches.R;

import java.util.Locale;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CSpearSocial {
	
	public static void injectVkButton(final BaseGameActivity activity, Scene scene, float x, float y, TextureRegion textureRegion)
	{
		// The VK button is only shown for Russian locales
		String loc = Locale.getDefault().toString();
		// The default locale's text looks like "ru_RU" or "en_US", so "ru_RU" adds the button,
		// while "en_US" leaves the scene unchanged.
		if(loc.startsWith("ru"))
		{
			Sprite shareButton = new Sprite(x, y, textureRegion) {
		 		
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		 			// Every touch phase (down, move, up) comes here; only the press opens the link.
		 			if (!pSceneTouchEvent.isActionDown()) {
		 				return false;
		 			}
		 			// The link is read from resources and parsed again on each press, so changing
		 			// the string resource changes the target.
		 			Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse( activity.getResources().getString(R.string.vk)));
		 			activity.startActivity(myIntent);
		 			// Returning false leaves the touch unconsumed, so it can also reach other
		 			// touch areas.
		 			return false;
		 		}
		 	};
		 	scene.attachChild(shareButton);
		 	// Attaching only draws the sprite; without registering it as a touch area,
		 	// onAreaTouched is never called.
		 	scene.registerTouchArea(shareButton);
		}
	}
	
	/**
	 * Unlike the VK button, this one is added for every locale.
	 */
	public static void injectGPlusButton(final BaseGameActivity activity, Scene scene, float x, float y, TextureRegion textureRegion)
	{
		Sprite shareButton = new Sprite(x, y, textureRegion) {
	 		
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	 			if (!pSceneTouchEvent.isActionDown()) {
	 				return false;
	 			}
	 			Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse( activity.getResources().getString(R.string.gplus)));
	 			activity.startActivity(myIntent);
	 			return false;
	 		}
	 	};
	 	scene.attachChild(shareButton);
	 	scene.registerTouchArea(shareButton);
	}
	
	public static void injectFBButton(final BaseGameActivity activity, Scene scene, float x, float y, TextureRegion textureRegion)
	{
		Sprite shareButton = new Sprite(x, y, textureRegion) {
	 		
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	 			if (!pSceneTouchEvent.isActionDown()) {
	 				return false;
	 			}
	 			Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse( activity.getResources().getString(R.string.facebook)));
	 			activity.startActivity(myIntent);
	 			// As in the VK button, the touch is left unconsumed.
	 			return false;
	 		}
	 	};
	 	scene.attachChild(shareButton);
	 	// Both calls are needed here too: one draws the button, the other lets it receive touches.
	 	scene.registerTouchArea(shareButton);
	}

}
