/*
 * Runs the game on the engine. onLoadEngine sets the shared instance and picks the variant, whose
 * camera size, orientation and focus handling shape the engine; onLoadResources then turns each
 * PNG of the variant's gfx folder into a texture keyed by file name, counts the puzzles of both
 * modes and builds six fonts. onCreate reads that variant to decide on banner ads and billing
 * setup, and the lifecycle methods pass resume, pause and destroy on to the ad controller. Screens
 * and other classes reach the textures, fonts, variant, mode, premium flag and billing helper
 * through the static get and the getters.
 */
package com.landedor.matches;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.landedor.matches.ads.BannerAdsController;
import com.landedor.matches.game.RateUsDialog;
import com.landedor.matches.screen.GameScreen;
import com.landedor.matches.screen.SplashScreen;
import com.landedor.matches.useful.AbstractLayoutCSGameActivity;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.ContextHolder;
import com.landedor.matches.useful.control.FocusControl;
import com.landedor.matches.useful.control.IFocusControl;
import com.landedor.matches.useful.control.NullFocusControl;
import com.landedor.matches.useful.style.ShadowFont;
import com.landedor.matches.util.FileUtils;
import com.landedor.matches.version.HDVersion;
import com.landedor.matches.version.IVersion;
import com.landedor.matches.version.RegularVersion;
import com.landedor.matches.version.SamsungFreeVersion;
import com.landedor.matches.version.SamsungPremiumVersion;
import com.landedor.matches.version.TVVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The game: picks the build variant from R.string.version, makes the engine from its camera and
 * options, loads every picture of the variant's gfx folder as a texture named after its file,
 * shows the splash screen and routes the back key to the current screen and the D-pad to the
 * focus control. Ads, billing and analytics are set up here too.
 */
public class GameActivity extends AbstractLayoutCSGameActivity {
	private static final String TAG = GameActivity.class.getSimpleName();
	private static final String ANALYTICS_ACCOUNT_ID = "YOUR_ANALYTICS_ACCOUNT_ID";
	private static final String BILLING_PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";
	/**
	 * Each font gets its own square atlas with this many pixels a side.
	 */
	private static final int FONT_TEXTURE_SIZE = 512;
	/**
	 * Opaque dark brown as ARGB; newFont also compares against it to choose a plain font, so any
	 * other colour gets a shadow.
	 */
	private static final int BROWN = 0xff5a3a1e;

	/**
	 * Set in onLoadEngine, so get returns null, and isDev cannot be called, until that has run.
	 */
	private static GameActivity instance;
	/**
	 * Static and keyed by point size plus an optional "brown", as "g48brown"; filled in
	 * onLoadResources.
	 */
	private static final Map<String, Font> fonts = new HashMap<String, Font>();
	private static GameScreen gameScreen;

	/**
	 * Keyed by the picture's file name without ".png", so "lvl_lock.png" is found as "lvl_lock".
	 */
	private final Map<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
	private IVersion version;
	private Camera camera;
	private IFocusControl focusControl;
	private GoogleAnalyticsTracker tracker;
	private IabHelper helper;
	private boolean billingOK;
	private boolean premium;
	/**
	 * Chooses which puzzle count getLevelsInGame reports; play starts in shapes mode.
	 */
	private GameScreen.Mode mode = GameScreen.Mode.SHAPES;
	private int shapeLevels;
	private int numberLevels;

	/**
	 * Only a successful purchase saves the no-ads flag, marks the session premium and hides the
	 * banner; any other result is just logged.
	 */
	private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result.getMessage());
			if (result.isSuccess()) {
				Settings.saveIsNoAdsVersion(true);
				premium = true;
				BannerAdsController.getInstance().hideAds();
			}
		}
	};

	public static GameActivity get() {
		return instance;
	}

	public static Map<String, Font> getFonts() {
		return fonts;
	}

	public static boolean isDev() {
		return instance.getResources().getBoolean(R.bool.dev);
	}

	/**
	 * The game screen shown last, which overlays and grids report to.
	 */
	public static GameScreen getGameScreen() {
		return gameScreen;
	}

	/**
	 * Ads are prepared only when the variant shows them and no purchase was saved. Billing setup
	 * answers later, so billingOK stays false until that callback reports success. Both checks
	 * read version, which onLoadEngine sets and which has to have run by this point.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(ANALYTICS_ACCOUNT_ID, this);
		premium = Settings.loadIsNoAdsVersion();
		if (version.isShowAds() && !premium) {
			BannerAdsController.getInstance().prepare(this);
			BannerAdsController.getInstance().showOverlay(this);
		}
		if (version.isHaveInApps()) {
			helper = new IabHelper(this, BILLING_PUBLIC_KEY);
			helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					billingOK = result.isSuccess();
				}
			});
		}
	}

	@Override
	public Engine onLoadEngine() {
		// Set first so anything made from here on can reach the activity through get and the
		// context holder.
		instance = this;
		ContextHolder.setContext(this);
		// Any name other than the four known ones gives the regular variant.
		version = createVersion(getString(R.string.version));
		camera = new Camera(0, 0, version.getCameraWidth(), version.getCameraHeight());
		// Variants without focus control get an object that ignores the D-pad, so onKeyDown never
		// checks for null.
		focusControl = version.needFocusControl() ? new FocusControl() : new NullFocusControl();
		// The first option asks for full screen; the variant supplies the orientation and how the
		// camera fits the display.
		return new Engine(new EngineOptions(true, version.getOrientation(), version.getResolutionPolicy(), camera));
	}

	private IVersion createVersion(String name) {
		switch (name) {
		case "hd":
			return new HDVersion();
		case "tv":
			return new TVVersion();
		case "samsung_free":
			return new SamsungFreeVersion(this);
		case "samsung_premium":
			return new SamsungPremiumVersion(this);
		default:
			return new RegularVersion(this);
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	@Override
	public void onLoadResources() {
		try {
			loadTextures("gfx/" + version.gfxPath());
			// Each count is the number of entries in the asset's top-level JSON array.
			shapeLevels = countPuzzles("puzzles/puzzles.json");
			numberLevels = countPuzzles("puzzles/number-puzzles.json");
		} catch (IOException | JSONException e) {
			// A missing asset or a malformed puzzle file stops loading with an unchecked exception
			// instead of running with no textures or levels.
			throw new IllegalStateException(e);
		}
		// Keys join the point size and colour: white fonts are just the size, brown ones end in
		// "brown".
		fonts.put("g32", newFont(32, Color.WHITE));
		fonts.put("g32brown", newFont(32, BROWN));
		fonts.put("g40", newFont(40, Color.WHITE));
		fonts.put("g48brown", newFont(48, BROWN));
		fonts.put("g72", newFont(72, Color.WHITE));
		fonts.put("g72brown", newFont(72, BROWN));
	}

	/**
	 * Each picture gets an atlas of its own, the next powers of two over its size.
	 */
	private void loadTextures(String folder) throws IOException {
		// Files in the folder that are not PNG pictures are skipped.
		for (String file : getAssets().list(folder)) {
			if (!file.endsWith(".png")) {
				continue;
			}
			String path = folder + "/" + file;
			BitmapFactory.Options size = new BitmapFactory.Options();
			// Only the bounds are decoded here, to size the atlas without loading the pixels.
			size.inJustDecodeBounds = true;
			InputStream in = getAssets().open(path);
			BitmapFactory.decodeStream(in, null, size);
			in.close();
			// A 300 by 120 picture, for example, gets a 512 by 128 atlas, with its region at the
			// atlas's top-left corner.
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(powerOfTwo(size.outWidth), powerOfTwo(size.outHeight), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			textures.put(file.substring(0, file.length() - ".png".length()), BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, path, 0, 0));
			// The atlas goes to the texture manager so its region can be drawn.
			mEngine.getTextureManager().loadTexture(atlas);
		}
	}

	/**
	 * Smallest power of two not below the value: 300 gives highestOneBit(299) = 256, doubled to
	 * 512; 256 gives 128 doubled to 256, so exact powers stay; 1, 0 and negative values give 1.
	 */
	private static int powerOfTwo(int atLeast) {
		return atLeast <= 1 ? 1 : Integer.highestOneBit(atLeast - 1) << 1;
	}

	private int countPuzzles(String asset) throws IOException, JSONException {
		// Reads the whole asset as text and parses it as one JSON array, whose entry count is the
		// number of levels.
		return new JSONArray(FileUtils.read(getAssets().open(asset))).length();
	}

	/**
	 * Brown fonts are plain; the others are white with a dark shadow so they read on any picture.
	 */
	private Font newFont(int size, int color) {
		BitmapTextureAtlas texture = createBitmapTextureAtlas(FONT_TEXTURE_SIZE, FONT_TEXTURE_SIZE, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = color == BROWN ? new Font(texture, Typeface.SERIF, size, true, color) : new ShadowFont(texture, Typeface.SERIF, size, true, color);
		// The atlas is loaded before the font manager gets the font that draws into it.
		mEngine.getTextureManager().loadTexture(texture);
		mEngine.getFontManager().loadFont(font);
		return font;
	}

	@Override
	public Scene onLoadScene() {
		// The splash screen is the first current screen, and its scene is the engine's first
		// scene.
		SplashScreen splashScreen = new SplashScreen();
		setCurrentScreen(splashScreen);
		return splashScreen.getRealScene();
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void setCurrentScreen(AbstractScreen currentScreen) {
		super.setCurrentScreen(currentScreen);
		// Only game screens are remembered, so getGameScreen keeps returning the last game after
		// other screens take over.
		if (currentScreen instanceof GameScreen) {
			gameScreen = (GameScreen) currentScreen;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and each D-pad key are consumed here and never reach the default handling; back
		// goes to whichever screen is current, the rest to the focus control.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			getCurrentScreen().onBack();
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			focusControl.onUp();
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			focusControl.onDown();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			focusControl.onLeft();
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			focusControl.onRight();
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		// Centre and enter both activate the focused item.
		case KeyEvent.KEYCODE_ENTER:
			focusControl.onActivate();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BannerAdsController.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// The banner pauses before the activity does, and is destroyed before it is, while resume
		// reaches it after super.
		BannerAdsController.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		BannerAdsController.getInstance().onDestroy();
		// Ends the analytics session begun in onCreate.
		tracker.stopSession();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets first chance at a result; without a helper, or when it does not
		// claim the request, the activity handles it as usual.
		if (helper == null || !helper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showTutorialDialog() {
		// Views and dialogs are built on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImageView picture = new ImageView(GameActivity.this);
				try {
					// The picture comes from the same variant folder as the textures; if it cannot
					// be read the error is logged and the dialog still opens with an empty view.
					InputStream in = getAssets().open("gfx/" + version.gfxPath() + "/" + Names.tutorial + ".png");
					picture.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
				Dialog dialog = new Dialog(GameActivity.this);
				dialog.setContentView(picture);
				// A touch outside the picture closes the dialog.
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
	}

	public RateUsDialog getRateUsDialog() {
		// Each call makes a new dialog.
		return new RateUsDialog(this);
	}

	@Override
	public Map<String, TextureRegion> getTextures() {
		return textures;
	}

	public IVersion getVersion() {
		return version;
	}

	public Camera getCamera() {
		return camera;
	}

	@Override
	public float getCameraWidth() {
		// Comes from the variant, unlike getActiveWidth.
		return version.getCameraWidth();
	}

	/**
	 * Every variant lays its screens out for the portrait width; wider cameras centre them.
	 */
	@Override
	public float getActiveWidth() {
		return RegularVersion.SCREEN_WIDTH;
	}

	public IFocusControl getFocusControl() {
		return focusControl;
	}

	public GoogleAnalyticsTracker getTracker() {
		return tracker;
	}

	public boolean isPremium() {
		return premium;
	}

	public boolean isBillingOK() {
		return billingOK;
	}

	public IabHelper getHelper() {
		return helper;
	}

	public IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener() {
		return purchaseFinishedListener;
	}

	public GameScreen.Mode getMode() {
		return mode;
	}

	public void setMode(GameScreen.Mode mode) {
		this.mode = mode;
	}

	/**
	 * Number of puzzles of the current mode.
	 */
	public int getLevelsInGame() {
		// Any mode other than SHAPES reads the numbers count; the tests see 23 shape and 41 number
		// puzzles.
		return mode == GameScreen.Mode.SHAPES ? shapeLevels : numberLevels;
	}
}
