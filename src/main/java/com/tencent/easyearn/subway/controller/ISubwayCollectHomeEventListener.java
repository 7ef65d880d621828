/*
 * Callbacks that the collection home view raises for user actions.
 */
package com.tencent.easyearn.subway.controller;

public interface ISubwayCollectHomeEventListener {

    void onBackClick();

    void onReportErrorClick(); // 上报错误

    void onAddEntrance(String stationName);

    void onCollectCompleteClick();

}
