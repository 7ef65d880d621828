package com.tencent.easyearn.service.gpsmanager;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Callback for location results and GPS or cell state changes.
 */
public interface MyLocationChangeListener {

  /**
   * Negative values are failure codes, and OK is 1.
   */
  int FAIL = -1;
  int CB_NULL = -2;
  int LISTENER_NULL = -3;

  int OK = 1;

  // 信号变更
  int GPS_SIG_AVAILABLE = 11;
  /**
   * Codes 11 to 17 are delivered through myOnStateChange. Value 16 is not used.
   */
  int GPS_SIG_UNAVAILABLE = 12;
  // GPS定位变更
  int GPS_CLOSED = 13;
  int GPS_PERMIT_NOT_ALLOWED = 14;
  int CELL_UNAVAILABLE = 15;
  int GPS_OPEN = 17;

  /**
   * 返回定位结果
   *
   * @param code 定位是否成功
   * @param loc 成功则带定位信息
   */
  void myOnLocationChange(int code, TencentLocation loc);

  /**
   * 状态发生变更
   *
   * @param state 当前的状态
   */
  void myOnStateChange(int state);

}
