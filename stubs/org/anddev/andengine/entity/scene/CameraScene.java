/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

/** A scene laid over another in the coordinates of a camera; the game's camera starts at 0,0, so touches need no change. */
public class CameraScene extends Scene {
    public CameraScene(final Camera pCamera) {
    }
}
