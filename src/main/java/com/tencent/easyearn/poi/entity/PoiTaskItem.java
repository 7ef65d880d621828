/*
 * Wraps a poiOrder as a TaskItem, copying the order id, converted to a string, into the task id
 * and the order type into the task type.
 */
package com.tencent.easyearn.poi.entity;

import ralsaRix.poiOrder;

public class PoiTaskItem extends TaskItem {
    private poiOrder order;

    public PoiTaskItem(poiOrder aOrder) {
        this.order = aOrder;
        this.mId = "" + aOrder.getOrderid();
        this.mTaskType = aOrder.getOrderType();
    }

    public poiOrder getOrder() {
        return order;
    }
}
