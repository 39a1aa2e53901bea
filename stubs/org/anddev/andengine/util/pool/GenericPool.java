/*
 * Stand-in for AndEngine GLES1 (not served by any registry): only the members this game calls.
 */
package org.anddev.andengine.util.pool;

import java.util.ArrayDeque;
import java.util.Deque;

/** Hands out recycled items first and makes new ones only when none are left. */
public abstract class GenericPool<T> {
    private final Deque<T> mAvailableItems = new ArrayDeque<T>();

    protected abstract T onAllocatePoolItem();

    protected void onHandleObtainItem(final T pItem) {
    }

    protected void onHandleRecycleItem(final T pItem) {
    }

    public void batchAllocatePoolItems(final int pCount) {
        for (int i = 0; i < pCount; i++) {
            mAvailableItems.push(onAllocatePoolItem());
        }
    }

    /**
     * Not synchronized here; AndEngine's pool methods are.
     */
    public T obtainPoolItem() {
        final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.pop();
        onHandleObtainItem(item);
        return item;
    }

    public void recyclePoolItem(final T pItem) {
        onHandleRecycleItem(pItem);
        mAvailableItems.push(pItem);
    }
}
