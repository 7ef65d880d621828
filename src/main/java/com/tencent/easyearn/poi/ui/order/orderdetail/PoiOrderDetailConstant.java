/*
 * Marker interface that PoiOrderDetailActivity implements; it declares no members.
 */
package com.tencent.easyearn.poi.ui.order.orderdetail;

public interface PoiOrderDetailConstant {
}
