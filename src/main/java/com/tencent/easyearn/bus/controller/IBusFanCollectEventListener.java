/*
 * Callbacks from the fan station collection screen: going back, adding a station and deleting one.
 */
package com.tencent.easyearn.bus.controller;

public interface IBusFanCollectEventListener {
    // 返回页面
    void onBackClick();

    // 新增扇站
    void onAdd(String name, boolean isDirectly);

    // 删除扇站
    void onDelete(String name);
}
