/*
 * An ArrayList kept in ascending compareTo order that registers itself as each element's change
 * listener. Single additions move the new element into place by adjacent swaps, bulk additions
 * re-sort the whole list, and removals detach the listener. When an element's sort key changes,
 * onChanged slides that element up or down to its place, which assumes the rest of the list is
 * still sorted.
 */
package com.tencent.easyearn.confirm.match.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DynamicSortedList<E extends ChangableElement> extends ArrayList<E> implements ChangableElement.OnChangeListener<E> {

    public DynamicSortedList() {
    }

    public DynamicSortedList(int capacity) {
        super(capacity);
    }

    public DynamicSortedList(Collection<? extends E> collection) {
        super(collection);

        onInitItems();
    }

    private void onAdd(E _e) {
        _e.setOnChangeListener(this);
    }

    /**
     * Used only by the copying constructor: the copied elements may be in any order, so they are
     * sorted once after being registered.
     */
    private void onInitItems() {
        for (E e : this) {
            e.setOnChangeListener(this);
        }

        Collections.sort(this);
    }

    private void onRemove(E _e) {
        _e.setOnChangeListener(null);
    }

    /**
     * Moves the element at _position toward the end while it compares greater than its right
     * neighbour. For example, [1,5,3,4] from position 1 swaps 5 past 3 and then 4, giving
     * [1,3,4,5].
     */
    private void siftDown(int _position) {
        for (; _position < size() - 1 && get(_position).compareTo(get(_position + 1)) > 0; ++_position) {
            swap(_position, _position + 1);
        }
    }

    private void siftUp(int _position) {
        for (; _position >= 1 && get(_position - 1).compareTo(get(_position)) > 0; --_position) {
            swap(_position - 1, _position);
        }
    }

    /**
     * Goes through the overridden set, so both elements are registered again on every swap.
     */
    private void swap(int _position1, int _position2) {
        E e1 = get(_position1);
        E e2 = get(_position2);
        set(_position1, e2);
        set(_position2, e1);
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        element.setOnChangeListener(this);
        // The slot was chosen by the caller, so the element may be too large or too small for it.
        // It is first moved left, and only if it stayed put is it moved right.
        siftUp(index);
        if (get(index) == element) {
            siftDown(index);
        }
    }

    @Override
    public boolean add(E _e) {
        _e.setOnChangeListener(this);
        if (super.add(_e)) {
            siftUp(size() - 1);
            return true;
        }

        return false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        for (E e : collection) {
            e.setOnChangeListener(this);
        }

        if (super.addAll(index, collection)) {
            Collections.sort(this);
            return true;
        }

        return false;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        for (E e : collection) {
            e.setOnChangeListener(this);
        }

        if (super.addAll(collection)) {
            Collections.sort(this);
            return true;
        }

        return false;

    }

    @Override
    public void clear() {
        for (E e : this) {
            e.setOnChangeListener(null);
        }
        super.clear();
    }

    /**
     * Finds the element by identity, not equals, and sifts it in the given direction; _up true
     * moves it toward the front.
     */
    public void onChanged(ChangableElement element, boolean _up) {
        for (int i = 0; i < size(); ++i) {
            if (get(i) == element) {
                if (_up) {
                    siftUp(i);
                } else {
                    siftDown(i);
                }
            }
        }
    }

    @Override
    public E remove(int index) {
        ChangableElement e = super.remove(index);
        if (e != null) {
            onRemove((E) e);
        }
        return (E) e;
    }

    @Override
    public boolean remove(Object _object) {
        if (super.remove(_object)) {
            onRemove((E) _object);
            return true;
        }

        return false;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        for (int i = fromIndex; i < toIndex; ++i) {
            get(i).setOnChangeListener(null);
        }

        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public E set(int index, E element) {
        onAdd(element);
        return super.set(index, element);
    }
}
