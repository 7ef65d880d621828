package com.tencent.easyearn.district.ui.map.filter;

/**
 * Receives the filter bean when the block filter dialog is confirmed.
 */
public interface OnBlockFilterListener {
    void onFilter(BlockFilterBean filter);
}
