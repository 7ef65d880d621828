/*
 * Declares an empty interface that OrderDataFetcher implements; it adds no members.
 */
package com.tencent.easyearn.poi.controller.orderdata;

public interface OrderDataConstat {

}
