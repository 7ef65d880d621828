/*
 * Names one filter group and carries the BtnInfo list that FilterItemView shows as buttons, using
 * at most the first nine.
 */
package com.tencent.easyearn.common.ui.filter;

import java.util.ArrayList;

public class FilterItemInfo {

    /**
     * 过滤器名字
     */
    String filterName;
    /**
     * 对应的按钮信息
     */
    ArrayList<BtnInfo> infos = new ArrayList<BtnInfo>();

    /**
     * Stores the caller's list reference in place of the empty default list.
     */
    public FilterItemInfo(String filterName, ArrayList<BtnInfo> infos) {
        this.filterName = filterName;
        this.infos = infos;
    }

    public String getFilterName() {
        return filterName;
    }

    public ArrayList<BtnInfo> getInfos() {
        return infos;
    }
}
