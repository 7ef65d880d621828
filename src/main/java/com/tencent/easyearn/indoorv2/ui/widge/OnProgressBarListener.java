/*
 * Callback contract that reports progress as a current count against a total.
 */
package com.tencent.easyearn.indoorv2.ui.widge;

public interface OnProgressBarListener {
    void onProgressChange(int sum, int cur);
}
