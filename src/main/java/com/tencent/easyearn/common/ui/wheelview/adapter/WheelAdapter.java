/*
 * Indexed item source for a wheel, with an item count and a reverse lookup from item to index.
 */
package com.tencent.easyearn.common.ui.wheelview.adapter;

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();

    int indexOf(T object);
}
