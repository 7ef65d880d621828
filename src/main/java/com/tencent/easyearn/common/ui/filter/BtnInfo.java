/*
 * Holds one filter button's title, selection flag, id and integer from–to range; FilterItemView
 * toggles the selection flag directly when the button is clicked.
 */
package com.tencent.easyearn.common.ui.filter;

public class BtnInfo {
    /**
     * 按钮描述
     */
    String title;
    /**
     * 是否设置选中
     */
    boolean selceted;
    int id;

    /**
     * 按钮的取值范围
     */
    int from;
    int to;

    public BtnInfo(String title, boolean selceted) {
        this.title = title;
        this.selceted = selceted;
    }

    /**
     * The only setter for the range; bounds that are never set stay 0.
     */
    public void setFromToValue(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelceted() {
        return selceted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
