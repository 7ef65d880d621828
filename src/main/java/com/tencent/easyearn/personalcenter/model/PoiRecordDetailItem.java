/*
 * Holds the fields of one user order that the POI record list shows, copied from the order once in
 * the constructor.
 */
package com.tencent.easyearn.personalcenter.model;

import ralsaRix.userOrder;

public class PoiRecordDetailItem {
    private String oid;
    private String title;
    private double price;
    private double discount;
    private String time;
    private String type;

    public PoiRecordDetailItem(userOrder order) {
        oid = order.getOid();
        title = order.getTitle();
        price = order.getPrice();
        // Discount is always 0 here, so the adapter's price plus discount always equals the order
        // price.
        discount = 0;
        time = order.getTime();
        type = order.getType();
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscount() {
        return discount;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
