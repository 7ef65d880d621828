/*
 * Holds the order id that the appeal screen submits.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.taskappeal;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

public class ScanStreetAppealData implements UIData {
    /** 关联的任务属性 */
    public String mOrderId;
}
