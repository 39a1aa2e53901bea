/*
 * Declares a single callback, onTouch, that returns a boolean result.
 */
package com.landedor.matches.scene;

public interface ITouchState {

    boolean onTouch();

}
