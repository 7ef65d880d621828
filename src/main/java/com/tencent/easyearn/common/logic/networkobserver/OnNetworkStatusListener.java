/*
 * Callback that reports a network type change as the previous and current TYPE_ values.
 */
package com.tencent.easyearn.common.logic.networkobserver;

public interface OnNetworkStatusListener {
    int TYPE_NONE = -1;
    int TYPE_MOBILE = 0;
    int TYPE_WIFI = 1;

    void onChange(int prev, int curr);
}
