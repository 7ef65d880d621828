/*
 * Carries shared state across the indoor detail screens: order id, title name, fetched detail and
 * chosen POI.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

public class IndoorTaskDetailData implements UIData {
    public long mOrderId;
    public String mPoiName;
    /**
     * 当前选中的poi
     */
    public shineiOrderDetailPoi mCurrentPoi;
    public shineiOrderDetail mShineiOrderDetail;
}
