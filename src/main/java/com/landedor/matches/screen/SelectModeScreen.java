/*
 * Lets the player pick between the shapes and numbers modes; each choice stores the mode on the
 * activity and opens the levels list. A smaller remove-ads button that starts an in-app purchase
 * is added only when the player is not premium, the API level is above 8 and billing is ready.
 * Buttons react to touch, and when the version needs focus control the two mode buttons are also
 * wrapped as focusable items, with shapes selected first. Back returns to the title screen.
 */
package com.landedor.matches.screen;

import android.os.Build;
import android.util.Log;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.FocusableHiddenSprite;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.NullFocusable;
import com.landedor.matches.useful.control.OnActivateListener;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class SelectModeScreen extends AbstractScreen<GameActivity> {
	private static final String TAG = SelectModeScreen.class.getSimpleName();
	private Sprite shapesButton;
	private Sprite numbersButton;

	@Override
	public void onBack() {
		// Switches through the activity's current screen rather than calling this screen's own
		// setScreen.
		mContext.getCurrentScreen().setScreen(new TitleScreen());
	}

	public SelectModeScreen(final AbstractScreen<GameActivity> parent) {
		super(parent);
		
		GameActivity.get().getVersion().setUpModesBackground(mRealScene,
				mScene);

		buildShapesButton();
		buildNumbersButton();
		// SDK_INT above 8 means API level 9 or newer; all three checks must pass or no remove-ads
		// button is built.
		if (!GameActivity.get().isPremium() && Build.VERSION.SDK_INT > 8 && GameActivity.get().isBillingOK()) {
			buildRemoveAdsButton();
		}

		if (GameActivity.get().getVersion().needFocusControl()) {
			final IFocusable shapesFocusable = new FocusableHiddenSprite(shapesButton, getSprite("button_shapesYellow"),
					new OnActivateListener<IFocusable>() {
						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickShapes();
						}
					}, mScene);
			// Shapes is selected before the numbers item even exists, so it holds focus when the
			// screen opens.
			mContext.getFocusControl().setSelectedItem(shapesFocusable);
			final IFocusable numbersFocusable = new FocusableHiddenSprite(numbersButton, getSprite("button_numbersYellow"),
					new OnActivateListener<IFocusable>() {
						@Override
						public void onActivate(IFocusable activatedItem) {
							onClickNumbers();
						}
					}, mScene);
			// The 2 by 2 grid places each item next to the other in both rows and both columns;
			// NullFocusable.getInstance() is passed to tie2DArray as well.
			FocusControl.tie2DArray(new IFocusable[][] { { numbersFocusable, shapesFocusable },
					{ shapesFocusable, numbersFocusable } }, NullFocusable.getInstance());
		}
	}

	private void buildShapesButton() {
		shapesButton = new Sprite(74.0f, 265, GameActivity.get().getTextures().get("button_shapes")) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickShapes();
				return false;
			}
		};
		// Button and label share the -4.389 rotation so the label lines up with its sprite.
		shapesButton.setRotation(-4.389f);
		mScene.attachChild(shapesButton);
		mRealScene.registerTouchArea(shapesButton);

		final Text shapesText = new AlignedText(271.0f, 312.0f, GameActivity.getFonts().get("g72brown"),
				GameActivity.get().getResources().getString(R.string.shapes), HorizontalAlign.CENTER, 100);
		shapesText.setRotation(-4.389f);
		shapesText.setAlpha(0.5f);
		mScene.attachChild(shapesText);

	}

	private void buildRemoveAdsButton() {
		// Rotation is shared by the button and its label, while alpha applies only to the label;
		// the button reuses the numbers texture and is stretched only vertically to 0.5 * 1.3 =
		// 0.65, whereas the label is scaled to half on both axes.
		float rotation = -0.389f;
		final Sprite removeAdsButton = new Sprite(30.0f, 765,
				GameActivity.get().getTextures().get("button_numbers")) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickRemoveAds();
				return false;
			}
		};
		float alpha = 0.5f;
		float scale = 0.5f;
		removeAdsButton.setRotation(rotation);
		removeAdsButton.setScaleY(scale * 1.3f);
		mScene.attachChild(removeAdsButton);
		mRealScene.registerTouchArea(removeAdsButton);

		final Text text = new AlignedText(227.0f, 812.0f, GameActivity.getFonts().get("g72brown"),
				GameActivity.get().getResources().getString(R.string.removeAds), HorizontalAlign.CENTER, 100);
		text.setRotation(rotation);
		text.setAlpha(alpha);
		text.setScale(scale);
		mScene.attachChild(text);

	}

	// user clicked the remove ads button.
	private void onClickRemoveAds() {
		// The purchase starts with an empty payload, a fixed product id and request code 10001,
		// and its result goes to the activity's purchase-finished listener.
		String payload = "";
		Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");

		GameActivity.get().getHelper().launchPurchaseFlow(GameActivity.get(), "com.landedor.matches.billing.remove_ads", 10001,
				GameActivity.get().getPurchaseFinishedListener(), payload);

	}

	private void onClickShapes() {
		// The mode is stored on the activity before the levels list is built; the numbers button
		// does the same with NUMBERS.
		mContext.setMode(GameScreen.Mode.SHAPES);
		setScreen(new LevelsScreen(this, mContext.getLevelsInGame(), true));
	}

	private void buildNumbersButton() {

		numbersButton = new Sprite(74.0f, 499, GameActivity.get().getTextures().get("button_numbers")) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				onClickNumbers();
				return false;
			}
		};
		numbersButton.setRotation(1.84f);
		mScene.attachChild(numbersButton);
		mRealScene.registerTouchArea(numbersButton);

		final Text numbersText = new AlignedText(274.0f, 538.0f, GameActivity.getFonts().get("g72brown"),
				GameActivity.get().getResources().getString(R.string.numbers),
				HorizontalAlign.CENTER, 100);
		numbersText.setRotation(1.84f);
		numbersText.setAlpha(0.5f);
		mScene.attachChild(numbersText);

	}

	private void onClickNumbers() {
		mContext.setMode(GameScreen.Mode.NUMBERS);
		setScreen(new LevelsScreen(this, mContext.getLevelsInGame(), true));
	}

}
