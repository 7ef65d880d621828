/*
 * Holds an order id and package id and formats both into a single descriptive string.
 */
package com.tencent.easyearn.confirm.model;

public class PkgBasicItem {
    private long orderId;
    private String pkgId;

    @Override
    public String toString() {
        return "PkgBasicItem{" +
                "orderId=" + orderId +
                ", pkgId='" + pkgId + '\'' +
                '}';
    }
}
