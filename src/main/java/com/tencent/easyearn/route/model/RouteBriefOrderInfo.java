/*
 * Copies one brief order record from the order-info response into public fields: ids, sub-task
 * number, name, upload time, standard price and subsidy. Only name, upload time and the two prices
 * have getters; ids and task number are read through the public fields.
 */
package com.tencent.easyearn.route.model;

import iShare.userGetOrderInfo_OrderBriefInfo;

public class RouteBriefOrderInfo {

    public long orderId = 0; //订单id
    public long taskId = 0; //任务id
    public String taskNo = ""; //子任务号
    public String name = ""; //任务名
    public String uploadTime = ""; //上传时间
    public double price = 0.0;          // 标准价格
    public double extraPrice = 0.0;     // 补贴

    /**
     * The argument must be non-null; each field takes the record's value as is, replacing the
     * defaults.
     */
    public RouteBriefOrderInfo(userGetOrderInfo_OrderBriefInfo briefOrderInfo) {
        orderId = briefOrderInfo.getOrderid();
        taskId = briefOrderInfo.getTaskid();
        taskNo = briefOrderInfo.getTaskno();
        name = briefOrderInfo.getName();
        uploadTime = briefOrderInfo.getUpload_time();
        price = briefOrderInfo.getPrice();
        extraPrice = briefOrderInfo.getExtra_price();
    }

    public String getName() {
        return name;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public double getPrice() {
        return price;
    }

    public double getExtraPrice() {
        return extraPrice;
    }
}
