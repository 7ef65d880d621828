/*
 * Builds the two filter groups for the building-record filter dialog. One is a "photographed type"
 * group holding a single unselected "building" button. The other is a "trajectory line" group
 * holding a single unselected "show trajectory line" toggle.
 */
package com.tencent.easyearn.district.ui.collectbuilding.filter;

import com.tencent.easyearn.common.ui.filter.BtnInfo;
import com.tencent.easyearn.common.ui.filter.FilterItemInfo;

import java.util.ArrayList;

public class BRecordFilterBean {


    /**
     * Both groups are package-private so that BRecordFilterView can read them directly when it
     * builds its views.
     */
    FilterItemInfo photoTypeItem;
    FilterItemInfo polylineItem;

    public BRecordFilterBean() {
        ArrayList<BtnInfo> photoTypeList = new ArrayList<>();
        photoTypeList.add(new BtnInfo("楼栋", false));

        photoTypeItem = new FilterItemInfo("已拍类型", photoTypeList);
        ArrayList<BtnInfo> isShowPolyInfoList = new ArrayList<>();

        isShowPolyInfoList.add(new BtnInfo("显示轨迹线", false));
        polylineItem = new FilterItemInfo("拍照轨迹线", isShowPolyInfoList);

    }

}
