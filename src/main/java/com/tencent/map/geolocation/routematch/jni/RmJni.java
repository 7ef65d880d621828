package com.tencent.map.geolocation.routematch.jni;

import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

/**
 * Des: 本工程，route match下的jni类<br>
 * package: com.tencent.map.geolocation.routematch.jni<br>
 */
public class RmJni {

  /**
   * 接口初始化
   */
  public static native long[] init(LocationConfig config);

  /**
   * 注册定位结果监听器
   */
  public static native void addMatchResultListener();

  /**
   * 移除监听器
   */
  public static native void removeMatchResultListener();

  /**
   * 销毁
   */
  public static native void destroy();

  //打开DEBUG
    public static native void setDebuggable(boolean debug, int logType);

//日志开关

    public static native void setLogSwitch(boolean debug, int logType);

//获取NPDHandler
    public native static long getNPDHandler();

/**
 * 获取版本
 */
  public static native String getVersion();

  /**
   * 获取当前NPDHandler
   */
  public static native long getNpdHandler();

  /**
   * 导航类型
   */
  public static native void setNaviType(int type);

  /**
   * 更新app状态
   */
  public static native void updateAppStatus(int isForeground);

  /**
   * @return 获取缓存的定位数据流
   */
  public static native String getCachedLocationStream();

  /**
   * 设置规控路线模式
   */
  public static native void setRouteMode(int mode);
}
