/*
 * Holds one change listener for a comparable element and forwards notifyChange to it, passing
 * itself and the direction; with no listener set, notifications are dropped.
 */
package com.tencent.easyearn.newlyroute.match.utils.collections;

public abstract class AbsElement<E> implements ChangableElement<E> {
    private OnChangeListener onChangeListener;

    @Override
    public void setOnChangeListener(OnChangeListener l) {
        onChangeListener = l;
    }

    @Override
    public void notifyChange(boolean direction) {
        if (onChangeListener != null) {
            onChangeListener.onChanged(this, direction);
        }
    }
}
