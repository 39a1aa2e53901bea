/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.util.modifier.ease;

public final class EaseQuartInOut implements IEaseFunction {
    private static final EaseQuartInOut INSTANCE = new EaseQuartInOut();

    private EaseQuartInOut() {
    }

    public static EaseQuartInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return t < 0.5f ? 8 * t * t * t * t : 1 - 8 * (t - 1) * (t - 1) * (t - 1) * (t - 1);
    }
}
