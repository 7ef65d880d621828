/*
 * Callback a host implements to show or hide its bottom toolbar.
 */
package com.tencent.easyearn.ui;

public interface OnBottemBarListener {

    /**
     * 设置底部工具栏的可见性。
     * 参照{@link android.view.View#setVisibility(int)}
     */
    public void setBottemBarVisibility(int visibility);

}
