/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.util.modifier.ease;

public final class EaseQuadIn implements IEaseFunction {
    private static final EaseQuadIn INSTANCE = new EaseQuadIn();

    private EaseQuadIn() {
    }

    public static EaseQuadIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return t * t;
    }
}
