/*
 * Callback that reports progress as a current value against a maximum.
 */
package com.tencent.easyearn.poiv2.ui.widget;

public interface OnProgressBarListener {
    public void onProgressChange(int current,int max);
}
