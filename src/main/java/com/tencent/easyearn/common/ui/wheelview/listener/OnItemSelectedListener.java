package com.tencent.easyearn.common.ui.wheelview.listener;

/**
 * Receives the index of the item the wheel settles on.
 */
public interface OnItemSelectedListener {
    /**
     * Listener when item selected
     *
     * @param index item index
     */
    void onItemSelected(int index);
}
