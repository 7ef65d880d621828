/*
 * Declares no members; PoiDetailAdapter implements it but gets nothing from it.
 */
package com.tencent.easyearn.poi.ui.order;

public interface OrderConstant {
}
