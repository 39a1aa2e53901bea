/*
 * Pools hidden entities of one kind under a shared parent. The subclass's newObject makes each
 * one, which is then hidden, attached once and remembered in a set. getInstance pops a pooled
 * object or creates a new one when the stack is empty, and warmUp hides every object ever created
 * and stacks them all again.
 */
package com.landedor.matches.util;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.anddev.andengine.entity.IEntity;

public abstract class AbstactSceneCache<T extends IEntity> {
	private final static String TAG = AbstactSceneCache.class.getSimpleName();

	private IEntity entity;
	private Set<T> items = new HashSet<T>();
	private Stack<T> stack = new Stack<T>();

	public AbstactSceneCache(IEntity entity) {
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
			items.add(item);
			entity.attachChild(item);
		} catch (Exception e) {
			Log.d(TAG, e.getLocalizedMessage());
			item = null;
		}
		return item;
	}
	
	public void warmUp() {
		stack.clear();
		for (T t : items) {
			t.setVisible(false);
			stack.push(t);
		}
	}

	public abstract T newObject();
}
