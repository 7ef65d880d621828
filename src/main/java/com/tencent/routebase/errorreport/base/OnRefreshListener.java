/*
 * Single callback that receives a key and an integer field type on refresh.
 */
package com.tencent.routebase.errorreport.base;

public interface OnRefreshListener {

    void onRefresh(String key, int fieldType);
}
