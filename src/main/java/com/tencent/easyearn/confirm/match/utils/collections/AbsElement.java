/*
 * Base element that stores the change listener handed to it; subclasses provide compareTo.
 */
package com.tencent.easyearn.confirm.match.utils.collections;

public abstract class AbsElement<E> implements ChangableElement<E> {
    private OnChangeListener listener;

    @Override
    public void setOnChangeListener(OnChangeListener _listener) {
        this.listener = _listener;
    }
}
