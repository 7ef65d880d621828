package com.tencent.easyearn.newlyroute.match.utils.collections;

/**
 * The comparable elements
 */
public interface ChangableElement<E> extends Comparable<E> {
    /**
     * Bind listener here
     * @param l The listener
     */
    void setOnChangeListener(OnChangeListener l);

    /**
     * Notify for changings
     */
    void notifyChange(boolean direction);

    /**
     * direction true means the element should move toward the front; false, toward the end.
     */
    interface OnChangeListener<E> {
        void onChanged(E element, boolean direction);
    }
}
