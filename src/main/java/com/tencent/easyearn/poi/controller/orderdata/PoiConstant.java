/*
 * Declares an empty class; it holds no constants or members.
 */
package com.tencent.easyearn.poi.controller.orderdata;

public class PoiConstant {

}
