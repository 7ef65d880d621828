/*
 * Holds the order id and name used to fetch the detail, the fetched detail, and the POI chosen on
 * a row tap.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import com.tencent.easyearn.indoorbase.ui.base.UIData;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

public class IndoorTaskDetailData implements UIData {

    public long mOrderId;
    public String mPoiName;


    public shineiOrderDetail mShineiOrderDetail;

    public shineiOrderDetailPoi mCurrentPoi;

}
