/*
 * Touch listener that hands horizontal drag deltas and the end of each horizontal swipe to its
 * PageController; every other gesture callback does nothing.
 */
package com.landedor.matches.useful.control;

import com.landedor.matches.useful.SwipeAndClickListener;

import org.anddev.andengine.input.touch.TouchEvent;

public class PageSwipeAndClickListener extends SwipeAndClickListener {

	private PageController pageController;

	/**
	 * Pair it with PageController.setPageSwipeController so page animations can switch it off
	 * while they run.
	 */
	public PageSwipeAndClickListener(PageController pageController) {
		super();
		this.pageController = pageController;
	}

	@Override
	public void onActionDown(TouchEvent pSceneTouchEvent) {
	}

	@Override
	public boolean onActionUp(TouchEvent pSceneTouchEvent) {
		// Returning true lets the base class go on to swipe detection and its callbacks; the touch
		// is still not consumed.
		return true;
	}

	@Override
	public boolean onActionMove(TouchEvent pSceneTouchEvent) {
		return true;
	}

	@Override
	public void onHorizontalSwipe(float pDeltaX) {
		pageController.onHorizontalSwipe(pDeltaX);
	}

	@Override
	public void onVerticalSwipe(float pDeltaY) {

	}

	@Override
	public void onClick() {
	}

	@Override
	public void onStartSwiping() {

	}

	@Override
	public void onVerticalSwipeFinished() {

	}

	@Override
	public void onHorizontalSwipeFinished(float pDeltaX) {
		// Only the end of a horizontal swipe settles the pages; vertical swipes and clicks are
		// ignored.
		pageController.onHorizontalSwipeFinished(pDeltaX);
	}

}
