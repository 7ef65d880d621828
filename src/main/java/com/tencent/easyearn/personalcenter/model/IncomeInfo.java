/*
 * Income list row built from either of two server record types, so both income sources can share
 * one list model.
 */
package com.tencent.easyearn.personalcenter.model;

import telbelio.OrderIncome;

import iShare.regionOrderBriefInfo;

public class IncomeInfo {
    public long orderId = 0;
    public String taskId = "";
    public String taskNo = "";
    public String regionId = "";
    public String name = "";
    public String prePayTime = "";
    public double price = 0;
    public boolean isExclusive = false;

    public IncomeInfo(OrderIncome.UserOrderIncomeInfo info) {
        orderId = info.getOrderid();
        taskId = info.getPkgId();
        name = info.getName();
        prePayTime = info.getPrepayTime();
        price = info.getPrice();
        // Only a flag of exactly 1 marks the order exclusive; regionId and taskNo stay empty on
        // this path.
        isExclusive = info.getExclusive() == 1;
    }

    public IncomeInfo(regionOrderBriefInfo info) {
        orderId = info.getOrderid();
        // The region ID fills both taskId and regionId here.
        taskId = info.getRegion_id();
        name = info.getName();
        prePayTime = info.getUpload_time();
        price = info.getPrice();
        isExclusive = info.getOwnership() == 1;
        regionId = info.getRegion_id();
    }
}
