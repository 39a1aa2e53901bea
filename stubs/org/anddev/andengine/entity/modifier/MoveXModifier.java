/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves an entity's x from one value to another, eased. */
public class MoveXModifier extends DurationEntityModifier {
    private final float mFromX;
    private final float mToX;
    private final IEaseFunction mEaseFunction;

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
        this(pDuration, pFromX, pToX, null, pEaseFunction);
    }

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pListener);
        mFromX = pFromX;
        mToX = pToX;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pDuration) {
        final float share = pSecondsElapsed >= pDuration ? 1 : mEaseFunction.getPercentage(pSecondsElapsed, pDuration);
        pItem.setPosition(mFromX + (mToX - mFromX) * share, pItem.getY());
    }
}
