/*
 * Holds the appeal screen's state, which is the order ID taken from the launching intent.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.taskappeal;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

public class ScanStreetAppealData implements UIData {

    /**
     * 任务ID，用于申诉时提交到后台
     */
    public String mOrderId;
}
