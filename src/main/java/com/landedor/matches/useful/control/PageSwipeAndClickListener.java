package com.landedor.matches.useful.control;

import com.landedor.matches.useful.SwipeAndClickListener;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Passes horizontal drags and their release on to the PageController. Vertical swipes and clicks
 * do nothing.
 */
public class PageSwipeAndClickListener extends SwipeAndClickListener {

	private PageController pageController;

	public PageSwipeAndClickListener(PageController pageController) {
		super();
		this.pageController = pageController;
	}

	@Override
	public void onActionDown(TouchEvent pSceneTouchEvent) {
	}

	@Override
	public boolean onActionUp(TouchEvent pSceneTouchEvent) {
		// Returning true for up and move events claims the touch even though nothing else is done
		// with it.
		return true;
	}

	@Override
	public boolean onActionMove(TouchEvent pSceneTouchEvent) {
		return true;
	}

	@Override
	public void onHorizontalSwipe(float mDX) {
		pageController.onHorizontalSwipe(mDX);
	}

	@Override
	public void onVerticalSwipe(float mDY) {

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
	public void onHorizontalSwipeFinished(float mDX) {
		pageController.onHorizontalSwipeFinished(mDX);
	}

}
