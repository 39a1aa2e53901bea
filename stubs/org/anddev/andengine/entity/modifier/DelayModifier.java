/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Waits, changing nothing. */
public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pDuration) {
    }
}
