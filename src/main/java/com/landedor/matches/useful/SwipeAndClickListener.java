/*
 * Scene touch listener that sorts each touch into a horizontal swipe, a vertical swipe or a click.
 * A press records the start point and time and clears both swipe flags. Moves compare the distance
 * from the start with SWIPE_BOUNDARY, lock the touch to the dominant axis, then report each step's
 * delta. The release reports the end of the swipe, or a click if no axis locked and the touch was
 * short. Subclasses gate moves and releases by returning true from onActionMove and onActionUp.
 */
package com.landedor.matches.useful;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class SwipeAndClickListener implements Scene.IOnSceneTouchListener {
    private static final int MAJOR_MOVE = 100;
    public static final int SWIPE_BOUNDARY = 25;
    /**
     * Compared with a System.nanoTime difference, so it is in nanoseconds, about 1.01 s.
     */
    private static final long TIME_BOUND = 1010001000L;
    private float prevX;
    private float prevY;
    private float mDX;
    private float mDY;
    private float initX;
    private float initY;
    private boolean isSwipeHorizontal;
    private boolean isSwipeVertical;
    private long startTime;
    private boolean isInteractive = true;

    public boolean isInteractive() {
        return isInteractive;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    public abstract void onVerticalSwipe(float pDeltaY);

    public abstract void onVerticalSwipeFinished();

    public abstract void onHorizontalSwipe(float pDeltaX);

    public abstract void onHorizontalSwipeFinished(float pDeltaX);

    public abstract void onActionDown(TouchEvent pSceneTouchEvent);

    public abstract boolean onActionMove(TouchEvent pSceneTouchEvent);

    public abstract boolean onActionUp(TouchEvent pSceneTouchEvent);

    public abstract void onClick();

    public abstract void onStartSwiping();

    public boolean isOutOfBounds(TouchEvent pSceneTouchEvent) {
        return false;
    }

    @SuppressWarnings("UnusedParameters")
    public boolean canIStartSwiping(TouchEvent pSceneTouchEvent) {
        return true;
    }

    public float getPrevX() {
        return prevX;
    }

    public float getPrevY() {
        return prevY;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // When off, even a release is ignored; the next press resets the flags.
        if (!isInteractive) return false;
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                prevX = pSceneTouchEvent.getX();
                prevY = pSceneTouchEvent.getY();
                initX = prevX;
                initY = prevY;
                startTime = System.nanoTime();
                // A new touch starts undecided, whatever an earlier one left in the swipe flags.
                isSwipeHorizontal = false;
                isSwipeVertical = false;
                onActionDown(pSceneTouchEvent);
                break;
            case TouchEvent.ACTION_UP:
                prevX = pSceneTouchEvent.getX();
                prevY = pSceneTouchEvent.getY();
                long timeDiff = System.nanoTime() - startTime;
                // A false result skips the finish and click callbacks, and the flags stay set
                // until the next press clears them.
                if (onActionUp(pSceneTouchEvent)) {
                    if (isSwipeHorizontal) {
                        // Reports the whole horizontal distance: start x 100 and release x 40 give
                        // -60.
                        onHorizontalSwipeFinished(prevX - initX);
                        isSwipeHorizontal = false;
                    } else if (isSwipeVertical) {
                        onVerticalSwipeFinished();
                        isSwipeVertical = false;
                    } else if (timeDiff < TIME_BOUND) {
                        onClick();
                    }
                }
                break;
            case TouchEvent.ACTION_MOVE:
                float dXInit = pSceneTouchEvent.getX() - initX;
                float dYInit = pSceneTouchEvent.getY() - initY;
                // mDX and mDY are steps since the previous event, while dXInit and dYInit are
                // distances from the press.
                mDX = pSceneTouchEvent.getX() - prevX;
                mDY = pSceneTouchEvent.getY() - prevY;
                // prevX and prevY already hold this point when onActionMove runs, so getPrevX
                // there returns the current x.
                prevX = pSceneTouchEvent.getX();
                prevY = pSceneTouchEvent.getY();
                if (onActionMove(pSceneTouchEvent)) {
                    if (!isSwipeHorizontal && !isSwipeVertical) {
                        // Returning early leaves the touch undecided, so the next move tries
                        // again.
                        if (isOutOfBounds(pSceneTouchEvent)) return false;
                        if (!canIStartSwiping(pSceneTouchEvent)) return false;
                        // Called on every undecided move that passes both checks, including moves
                        // still under the boundary.
                        onStartSwiping();
                        // A tie goes to the vertical branch: dX 30 and dY 30 lock a vertical
                        // swipe.
                        if (Math.abs(dXInit) > Math.abs(dYInit)) {
                            if (Math.abs(dXInit) > SWIPE_BOUNDARY) {
                                isSwipeHorizontal = true;
                                // The first callback gets only this step's delta, not the distance
                                // already covered.
                                onHorizontalSwipe(mDX);
                            }
                        } else {
                            if (Math.abs(dYInit) > SWIPE_BOUNDARY) {
                                isSwipeVertical = true;
                                onVerticalSwipe(mDY);
                            }
                        }
                    } else {
                        if (isSwipeHorizontal)
                            onHorizontalSwipe(mDX);
                        if (isSwipeVertical)
                            onVerticalSwipe(mDY);
                    }
                }
                break;
        }
        // The event is never reported as handled.
        return false;
    }


}
