/*
 * Adds link buttons that open a web page held in a string resource. Each button is attached to the
 * given panel, so x and y are relative to it, and is registered as a touch area on the scene; a
 * press starts an ACTION_VIEW intent with the page. The VK button is added only when the default
 * locale starts with "ru", so elsewhere its slot stays empty.
 */
package com.landedor.matches.useful;

import android.content.Intent;
import android.net.Uri;

import com.landedor.matches.R;

import java.util.Locale;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CSpearSocial {
    public static void injectVkButton(final BaseGameActivity activity, final Scene scene, final IEntity panel, final float x, final float y, TextureRegion vkButton) {
        // Locale toString gives forms such as ru_RU or en_US, so any Russian variant passes.
        if (Locale.getDefault().toString().startsWith("ru")) {
            final Sprite shareButton = new Sprite(x, y, vkButton) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Only the press opens the link: the moves and the release of the same touch
                    // reach here too.
                    if (!pSceneTouchEvent.isActionDown()) {
                        return false;
                    }
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.vk)));
                    activity.startActivity(myIntent);
                    // False reports the touch as not handled, even after the page opens.
                    return false;
                }
            };
            panel.attachChild(shareButton);
            scene.registerTouchArea(shareButton);
        }
    }

    public static void injectGPlusButton(final BaseGameActivity activity, final Scene scene, final IEntity panel, final float x, final float y, TextureRegion gplusButton) {
        final Sprite shareButton = new Sprite(x, y, gplusButton) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Same press-only filter as the VK button: otherwise the moves and the release of
                // one touch would open the page again.
                if (!pSceneTouchEvent.isActionDown()) {
                    return false;
                }
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.gplus)));
                activity.startActivity(myIntent);
                return false;
            }
        };
        panel.attachChild(shareButton);
        scene.registerTouchArea(shareButton);
    }

    public static void injectFBButton(final BaseGameActivity activity, final Scene scene, final IEntity panel, final float x, final float y, TextureRegion fbButton) {
        final Sprite shareButton = new Sprite(x, y, fbButton) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Same press-only filter as the other buttons.
                if (!pSceneTouchEvent.isActionDown()) {
                    return false;
                }
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.facebook)));
                activity.startActivity(myIntent);
                return false;
            }
        };
        // Drawn as a child of the panel but hit-tested through the scene's touch area list, so
        // both calls are needed.
        panel.attachChild(shareButton);
        scene.registerTouchArea(shareButton);
    }
}
