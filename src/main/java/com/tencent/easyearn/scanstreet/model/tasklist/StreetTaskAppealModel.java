/*
 * Thin model that builds a TaskListService from the given Context and forwards order appeal
 * requests to it.
 */
package com.tencent.easyearn.scanstreet.model.tasklist;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreet.service.TaskListService;

import ralsaRix.roadrsqOrderAppeal;

public class StreetTaskAppealModel {

    private TaskListService taskListService;

    public StreetTaskAppealModel(Context context) {
        this.taskListService = new TaskListService(context);
    }

    /**
     * Both IDs are passed on unchanged, and the result reaches the caller only through netHandler,
     * since this method returns nothing.
     */
    public void requestOrderAppeal(String orderId, String appealId,
            NetHandler<roadrsqOrderAppeal> netHandler) {
        taskListService.appealOrder(orderId, appealId, netHandler);
    }

}
