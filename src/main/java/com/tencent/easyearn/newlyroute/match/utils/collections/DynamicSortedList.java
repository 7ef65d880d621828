package com.tencent.easyearn.newlyroute.match.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A list that will maintain its order dynamically<br>
 * If the elements inside it have changed but the sequence remains the same, it will adjust the sequence automatically
 * to keep it ordered
 * You need to take care of your target elements, and notify when they change
 */
public class DynamicSortedList<E extends ChangableElement> extends ArrayList<E> implements
        ChangableElement.OnChangeListener<E> {
    public DynamicSortedList(int initialCapacity) {
        super(initialCapacity);
    }

    public DynamicSortedList() {
        super();
    }

    public DynamicSortedList(Collection<? extends E> c) {
        super(c);
        // Only this constructor binds listeners and sorts; the other two start empty.
        onInitItems();
    }

    private void onInitItems() {
        for (E element : this) {
            element.setOnChangeListener(this);
        }
        Collections.sort(this);
    }

    private void onAdd(E element) {
        element.setOnChangeListener(this);
    }

    private void onRemove(E element) {
        element.setOnChangeListener(null);
    }

    @Override
    public boolean add(E e) {
        // The listener is bound before insertion, so it stays bound even if super.add returns
        // false.
        onAdd(e);
        if (super.add(e)) {
            // The new last element moves toward the front to its sorted place.
            siftUp(size() - 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        onAdd(element);
        // An insert at any index is moved either way; siftDown only runs if siftUp left the
        // element where it was.
        siftUp(index);
        if (get(index) == element) {
            siftDown(index);
        }
    }

    @Override
    public E remove(int index) {
        // The element is unbound only when it is not null; a null stored in the list is just
        // removed.
        E result = super.remove(index);
        if (result != null) {
            onRemove(result);
        }
        return result;
    }
    @Override
    public boolean remove(Object o) {
        if (super.remove(o)) {
            // can't sure whether o is an element or not, it may equals to an element, but may not
            onRemove((E) o);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        // remove listeners
        for (E element : this) {
            onRemove(element);
        }
        super.clear();
    }

    @Override public boolean addAll(Collection<? extends E> c) {
        // simple implementation, make a change and sort
        for (E element : c) {
            onAdd(element);
        }
        // Bulk adds rebuild order with a full sort instead of sifting each element.
        if (super.addAll(c)) {
            Collections.sort(this);
            return true;
        } else {
            return false;
        }
    }

    @Override public boolean addAll(int index, Collection<? extends E> c) {
        // simple implementation, make a change and sort
        for (E element : c) {
            onAdd(element);
        }
        if (super.addAll(index, c)) {
            // The given index is ignored in effect, because the full sort reorders everything.
            Collections.sort(this);
            return true;
        } else {
            return false;
        }
    }

    @Override protected void removeRange(int fromIndex, int toIndex) {
        for (int index = fromIndex; index < toIndex; index++) {
            ChangableElement removedElement = get(index);
            onRemove((E) removedElement);
        }
        super.removeRange(fromIndex, toIndex);
    }

    @Override public boolean removeAll(Collection<?> c) {
        // not implemented
        throw new UnsupportedOperationException();
    }

    @Override public E set(int index, E element) {
        // set neither unbinds the replaced element nor resorts, and swap relies on that to move
        // elements without side effects.
        onAdd(element);
        return super.set(index, element);
    }

    @Override
    public void onChanged(ChangableElement element, boolean direction) {
        // sequence of the element may be changed
        for (int index = 0; index < size(); index++) {
            // Identity, not equals, finds the changed element; every match is moved.
            if (get(index) == element) {
                if (direction) {
                    // direction to up
                    siftUp(index);
                } else {
                    siftDown(index);
                }
            }
        }
    }

    private void siftUp(int position) {
        // move the element towards the front while it is greater than its predecessor's successor order
        for (int index = position - 1; index >= 0; index--) {
            ChangableElement prevElement = (ChangableElement) get(index);
            if (prevElement.compareTo(get(index + 1)) > 0) {
                // need to swap
                swap(index, index + 1);
            } else {
                // nothing to do
                return;
            }
        }
    }

    private void siftDown(int position) {
        // move the element towards the end while it is greater than its successor
        for (int index = position; index < size() - 1; index++) {
            ChangableElement nextElement = (ChangableElement) get(index);
            if (nextElement.compareTo(get(index + 1)) > 0) {
                // need to swap
                swap(index, index + 1);
            } else {
                // nothing to do
                return;
            }
        }
    }

    private void swap(int index1, int index2) {
        ChangableElement element = (ChangableElement) get(index1);
        ChangableElement newElement = (ChangableElement) get(index2);
        set(index1, (E) newElement);
        set(index2, (E) element);
    }
}
