/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Keeps the render view at a width to height ratio. */
public class RatioResolutionPolicy implements IResolutionPolicy {
    /**
     * The ratios are ignored here; AndEngine sizes its view by them.
     */
    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
