/*
 * Callback contract through which LocationManager hands fixes, error codes and state changes to
 * each registered module.
 */
package com.tencent.easyearn.common.logic.location;

import com.tencent.map.geolocation.TencentLocation;

/**
 * 模块使用位置监听请实现该接口
 */
public interface LocationListener {

    void onLocationChange(TencentLocation location);

    void onLocationGetError(int code);

    void onLocationStateChange(int state);
}
