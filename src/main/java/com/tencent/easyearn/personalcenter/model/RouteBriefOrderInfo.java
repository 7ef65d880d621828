/*
 * Copies an order's ids, task number, name, upload time, price and extra price once, in the
 * constructor, and exposes them read only.
 */
package com.tencent.easyearn.personalcenter.model;

import iShare.userGetOrderInfo_OrderBriefInfo;

/**
 * One route order of the income list, taken from the server's brief order info.
 */
public class RouteBriefOrderInfo {
    private long orderId;
    private long taskId;
    private String taskNo;
    private String name;
    private String uploadTime;
    private double price;
    private double extraPrice;

    /**
     * Reads every value from the given order at construction, so later changes to that order do
     * not reach this copy; a null order throws a NullPointerException on the first getter call.
     */
    public RouteBriefOrderInfo(userGetOrderInfo_OrderBriefInfo order) {
        this.orderId = order.getOrderid();
        this.taskId = order.getTaskid();
        this.taskNo = order.getTaskno();
        this.name = order.getName();
        this.uploadTime = order.getUpload_time();
        this.price = order.getPrice();
        this.extraPrice = order.getExtra_price();
    }

    public long getOrderId() {
        return orderId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskNo() {
        return taskNo;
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
