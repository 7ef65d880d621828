/*
 * Passes an order id and appeal text to a TaskListService created from the given context, and the
 * outcome comes back through the NetHandler callback.
 */
package com.tencent.easyearn.scanstreetv2.model.tasklist;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetv2.service.TaskListService;

import ralsaRix.roadrsqOrderAppeal;

/**
 * 申诉模型
 */

public class StreetTaskAppealModel
{
    private TaskListService mServiceWrapper;

    public StreetTaskAppealModel(Context context)
    {
        mServiceWrapper = new TaskListService(context);
    }

    public void appeal(String orderId, String content, NetHandler<roadrsqOrderAppeal> netHandler)
    {
        mServiceWrapper.appeal(orderId, content, netHandler);
    }
}
