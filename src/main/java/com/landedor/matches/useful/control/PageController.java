/*
 * Shows a ring of full-screen pages that the user drags sideways, plus a row of circles marking
 * the shown page. The queue keeps the pages rotated so index 1 is the shown page, index 0 its left
 * neighbour and index 2 its right one, and the circle list is rotated in step. Drags move the
 * visible pages directly. A finished drag or doSwipeLeft/doSwipeRight animates them to rest, and
 * only when that animation ends are queue and circles rotated and every page re-placed.
 * currentPage changes at once.
 */
package com.landedor.matches.useful.control;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuartInOut;
import org.anddev.andengine.util.pool.GenericPool;

public class PageController {

	private static final float PAGE_MOVEMENT_DURATION = 0.5f;
	/**
	 * With two pages, index 0 is the neighbour on both sides.
	 */
	private LinkedList<IEntity> queue = new LinkedList<IEntity>();

	private GenericPool<IEntity> activeCirclesPool;
	private GenericPool<IEntity> inactiveCirclesPool;

	private int currentPage;
	private float cameraWidth;
	private float screenWidth;
	private float paginatorY;
	private float circleWidth;

	private PageSwipeAndClickListener pageSwipeController;

	public float getPaginatorY() {
		return paginatorY;
	}

	/**
	 * At least two pages are needed, since index 1 is read. cameraWidth places the circles,
	 * screenWidth the pages.
	 */
	public PageController(List<IEntity> pages, int currentPage, GenericPool<IEntity> activeCirclesPool, GenericPool<IEntity> inactiveCirclesPool,
			float cameraWidth, float screenWidth, int paginatorY) {
		this.activeCirclesPool = activeCirclesPool;
		this.inactiveCirclesPool = inactiveCirclesPool;
		this.cameraWidth = cameraWidth;
		this.screenWidth = screenWidth;
		this.circleWidth = ((Sprite) activeCirclesPool.obtainPoolItem()).getWidth();
		this.paginatorY = paginatorY;

		// Puts the last page first so page 0 sits at index 1: pages p0..p3 give [p3, p0, p1, p2],
		// and two pages give [p1, p0].
		if (pages.size() == 2) {
			queue.add(pages.get(1));
			queue.add(pages.get(0));
		} else {
			queue.add(pages.get(pages.size() - 1));
			queue.add(pages.get(0));
			queue.add(pages.get(1));
			for (int i = 2; i < pages.size() - 1; i++) {
				queue.add(pages.get(i));
			}
		}

		// A start index equal to the page count is clamped to the last page before the queue is
		// rotated.
		setCurrentPage(currentPage);
		scrollToCurrentPage(this.currentPage);

		setPagePositions();
		createPaginator();
	}

	public PageController(List<IEntity> pages, int currentPage, GenericPool<IEntity> activeCirclesPool, GenericPool<IEntity> inactiveCirclesPool,
			float width, int paginatorY) {
		this(pages, currentPage, activeCirclesPool, inactiveCirclesPool, width, width, paginatorY);
	}

	/**
	 * Each left turn brings the next page to index 1: [p3, p0, p1, p2] turned twice is [p1, p2,
	 * p3, p0].
	 */
	private void scrollToCurrentPage(int currentPageNum) {
		for (int i = 0; i < currentPageNum; i++) {
			queue.addLast(queue.removeFirst());
		}
	}

	private float circleInterval = 25;

	private LinkedList<Sprite> circles = new LinkedList<Sprite>();

	private void createPaginator() {
		int numberOfCircles = queue.size();

		for (int i = 0; i < numberOfCircles; i++) {
			Sprite circle;
			if (i == currentPage)
				circle = (Sprite) activeCirclesPool.obtainPoolItem();
			else
				circle = (Sprite) inactiveCirclesPool.obtainPoolItem();

			// Adding at the front builds the list backwards; the reverse below restores page
			// order, with the active circle at currentPage.
			circles.addFirst(circle);
		}
		Collections.reverse(circles);
		setPaginatorPositions();
	}

	private void setPaginatorPositions() {
		for (int j = 0; j < circles.size(); j++) {
			// The row spans (n-1)*circleInterval + circleWidth and is centred on the camera: a
			// camera width of 480, a circle width of 15 and three circles give a span of 65, from
			// 207.5 to 272.5.
			float rowStartX = cameraWidth / 2 - (circleWidth * circles.size() + (circleInterval - circleWidth) * (circles.size() - 1)) / 2;
			Sprite sprite = circles.get(j);
			sprite.setPosition(j * circleInterval + rowStartX, paginatorY);
			sprite.setVisible(true);
		}
	}

	/**
	 * Extra gap added to every page offset.
	 */
	private float rightShift = 0;

	private void setPagePositions() {

		// Only the shown page and its two neighbours are placed on or beside the screen. Every other
		// page is parked two widths to the right, off screen.
		queue.get(0).setPosition(-screenWidth - rightShift, 0);
		queue.get(1).setPosition(0, 0);

		if (queue.size() > 2)
			queue.get(2).setPosition(screenWidth + rightShift, 0);

		if (queue.size() > 3) {
			for (int i = 3; i < queue.size(); i++) {
				queue.get(i).setPosition((screenWidth + rightShift) * 2, 0);
			}
		}
	}

	private void move(IEntity pageEntity, float deltaX) {
		pageEntity.setPosition(pageEntity.getX() + deltaX, pageEntity.getY());
	}

	/**
	 * places gives each page's target in page widths; runnable runs once, after the last animation
	 * finishes.
	 */
	public void movePages(final IEntity[] pages, final int[] places, final Runnable runnable) {
		final int[] counter = { 0 };

		int index = 0;

		for (IEntity page : pages) {
			movePage(page, places[index], new Runnable() {
				@Override
				public void run() {
					counter[0]++;
					if (counter[0] == pages.length)
						runnable.run();
				}
			});
			index++;
		}
	}

	private void movePage(IEntity pageEntity, int place, final Runnable runnable) {
		// Slides the page from its current x to place page widths in half a second, with input on
		// the listener switched off for the run.
		pageEntity.registerEntityModifier(new MoveXModifier(PAGE_MOVEMENT_DURATION, pageEntity.getX(), (screenWidth + rightShift) * place,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						if (pageSwipeController != null)
							pageSwipeController.setInteractive(false);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

						if (pageSwipeController != null)
							pageSwipeController.setInteractive(true);

						if (runnable != null)
							runnable.run();
					}
				}, EaseQuartInOut.getInstance()));
	}

	public void onHorizontalSwipeFinished(float deltaX) {

		IEntity currentPageEntity = queue.get(1);
		IEntity leftPageEntity = queue.get(0);

		final IEntity rightPageEntity;

		if (queue.size() == 2)
			rightPageEntity = queue.get(0);
		else
			rightPageEntity = queue.get(2);

		// A page dragged right of 0 brings in the left neighbour; otherwise, x of 0 included, the
		// right one comes in.
		if (currentPageEntity.getX() > 0) {
			swipeRight(currentPageEntity, leftPageEntity);
		} else
			swipeLeft(currentPageEntity, rightPageEntity);

	}

	/**
	 * Returns currentPage already updated, before the animation ends.
	 */
	public int doSwipeRight() {
		IEntity currentPageEntity = queue.get(1);
		IEntity leftPageEntity = queue.get(0);
		swipeRight(currentPageEntity, leftPageEntity);
		return currentPage;
	}

	public int doSwipeLeft() {
		IEntity currentPageEntity = queue.get(1);
		swipeLeft(currentPageEntity, queue.size() == 2 ? queue.get(0) : queue.get(2));
		return currentPage;
	}

	/**
	 * The shown page goes to place -1 and the right one to 0; afterwards the queue turns left and
	 * the circles right, so the active circle steps one slot right.
	 */
	private void swipeLeft(IEntity currentPageEntity, final IEntity rightPageEntity) {
		movePages(new IEntity[] { currentPageEntity, rightPageEntity }, new int[] { -1, 0 }, new Runnable() {
			@Override
			public void run() {
				queue.addLast(queue.removeFirst());
				setPagePositions();
				circles.addFirst(circles.removeLast());
				setPaginatorPositions();
			}
		});

		// With four pages, 3 wraps to 0.
		currentPage++;
		currentPage = currentPage % queue.size();
	}

	private void swipeRight(IEntity currentPageEntity, IEntity leftPageEntity) {
		movePages(new IEntity[] { leftPageEntity, currentPageEntity }, new int[] { 0, 1 }, new Runnable() {
			@Override
			public void run() {
				queue.addFirst(queue.removeLast());
				setPagePositions();
				circles.addLast(circles.removeFirst());
				setPaginatorPositions();
			}
		});

		currentPage--;
		// Adding the size keeps the result non-negative: with four pages, 0 becomes (-1+4)%4 = 3.
		currentPage = (currentPage + queue.size()) % queue.size();
	}

	public void onHorizontalSwipe(float deltaX) {
		// With two pages the other page must lie on the side the shown page moves away from, so it
		// jumps two widths across as the shown page crosses 0.
		if (queue.size() == 2) {

			final IEntity leftPageEntity = queue.get(0);
			IEntity currentPageEntity = queue.get(1);

			if (leftPageEntity.getX() < 0) { // side page is on the left; wrap it to the right once the current page moves left
				if (currentPageEntity.getX() + deltaX < 0)
					leftPageEntity.setPosition(leftPageEntity.getX() + (screenWidth + rightShift) * 2, leftPageEntity.getY());
			} else if (currentPageEntity.getX() + deltaX > 0)
				leftPageEntity.setPosition(leftPageEntity.getX() + (screenWidth + rightShift) * -2, leftPageEntity.getY());

			move(leftPageEntity, deltaX);
			move(currentPageEntity, deltaX);
		} else {
			// Only the three pages that can be on screen follow the drag.
			move(queue.get(0), deltaX);
			move(queue.get(1), deltaX);
			move(queue.get(2), deltaX);
		}
	}

	public void setCurrentPage(int currentPage) {
		if (currentPage == queue.size())
			this.currentPage = currentPage - 1;
		else
			this.currentPage = currentPage;
	}

	/**
	 * The controller switches this listener off and on around each page animation.
	 */
	public void setPageSwipeController(final PageSwipeAndClickListener pageSwipeController) {
		this.pageSwipeController = pageSwipeController;
	}

}
