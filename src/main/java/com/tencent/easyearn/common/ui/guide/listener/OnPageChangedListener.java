/*
 * Controller calls onPageChanged with the zero-based index of each page it shows.
 */
package com.tencent.easyearn.common.ui.guide.listener;

/** Told each time a guide page is shown, with its index. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
