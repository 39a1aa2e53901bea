/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs modifiers one after another; time left over by one goes to the next. */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifierListener mListener;
    private final IEntityModifier[] mModifiers;
    private int mCurrent;
    private boolean mStarted;

    public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
        mListener = pListener;
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            mListener.onModifierStarted(this, pItem);
        }
        float left = pSecondsElapsed;
        while (mCurrent < mModifiers.length) {
            left -= mModifiers[mCurrent].onUpdate(left, pItem);
            if (!mModifiers[mCurrent].isFinished()) {
                break;
            }
            mCurrent++;
        }
        if (isFinished()) {
            mListener.onModifierFinished(this, pItem);
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return mCurrent == mModifiers.length;
    }
}
