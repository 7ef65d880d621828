/*
 * Comparable element that accepts a change listener; OnChangeListener declares no methods.
 */
package com.tencent.easyearn.confirm.match.utils.collections;

public interface ChangableElement<E> extends Comparable<E> {
    interface OnChangeListener<E> {
    }

    void setOnChangeListener(OnChangeListener _listener);
}
