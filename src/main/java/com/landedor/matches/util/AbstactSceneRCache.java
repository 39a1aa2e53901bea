/*
 * Pools entities under a parent without remembering them. getInstance pops or creates one, and
 * callers hand each back through backToCache, which hides it and resets its scale to 1 before
 * stacking it. preload(n) builds n attached objects up front, and an n of zero or less creates
 * none.
 */
package com.landedor.matches.util;

import android.util.Log;

import java.util.Stack;

import org.anddev.andengine.entity.IEntity;

public abstract class AbstactSceneRCache<T extends IEntity> {
	private final static String TAG = AbstactSceneRCache.class.getSimpleName();

	private IEntity entity;
	private Stack<T> stack = new Stack<T>();

	public AbstactSceneRCache(IEntity entity) {
		this.entity = entity;
	}

	public T getInstance() {
		if (stack.empty()) {
			stack.push(newInstance());
		}
		return stack.pop();
	}

	private T newInstance() {
		T item = null;
		try {
			item = newObject();
			item.setVisible(false);
			entity.attachChild(item);
		} catch (Exception e) {
			Log.d(TAG, e.getLocalizedMessage());
			item = null;
		}
		return item;
	}

	public void backToCache(final T usedObject) {
		usedObject.setVisible(false);
		usedObject.setScale(1f);
		stack.push(usedObject);
	}

	public void preload(int number) {
		int counter = 0;
		while (counter < number ) {
			backToCache(newInstance());
			counter++;
		}
	}

	public abstract T newObject();
}
