/*
 * Holds the state PackTaskDetailActivity shares among loading, group sorting, its click listener
 * and the upload callbacks; initUIData creates it.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.packtask;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import ralsaRix.packetrspLockOrderDetail;

public class PackTaskDetailData implements UIData {
    public String taskId;
    public packetrspLockOrderDetail mTaskDetail;
    public boolean mHasEdited = false;
    public boolean isUploading;
    public boolean progressDialogShowing = false;
    public StreetTaskItem uploadTaskItem;
}
