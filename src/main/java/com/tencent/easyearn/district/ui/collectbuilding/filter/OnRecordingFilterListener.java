/*
 * Callback that receives the filter bean when the filter dialog is confirmed.
 */
package com.tencent.easyearn.district.ui.collectbuilding.filter;

public interface OnRecordingFilterListener {
    void onFilterConfirmed(BRecordFilterBean recordFilterBean);
}
