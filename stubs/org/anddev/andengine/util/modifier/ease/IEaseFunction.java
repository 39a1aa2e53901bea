/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.util.modifier.ease;

/** Maps the share of time passed (0 to 1) to the share of the change done. */
public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
