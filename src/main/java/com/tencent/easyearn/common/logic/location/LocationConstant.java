/*
 * Shared result codes, status codes and provider names; LocationManager implements this interface
 * so it can use them unqualified.
 */
package com.tencent.easyearn.common.logic.location;

/**
 * 地理位置代码
 */
public interface LocationConstant {

    /**
     * Generic failure and success results. Negative values mark failures: -2 for a missing
     * callback and -3 for a missing listener.
     */
    public final static int FAIL = -1;
    
    public final static int OK = 1;
    
    /**
     * 相应回调为空
     */
    public final static int CB_NULL = -2;
    
    /**
     * 位置监听器对象为空
     */
    public final static int LISTENER_NULL = -3;
    
    /**
     * gps 或网络定位引擎不可用
     */
    public final static int STATUS_DISABLED = 0;
    
    /**
     * gps 和 网络定位都可用
     */
    public final static int STATUS_ENABLED = 1;
    
    /**
     * 定位权限不被允许
     */
    public final static int STATUS_DENIED = 2;
    
    /**
     * 当前状态不明
     */
    public final static int STATUS_UNKNOWN = -1;
    
    /**
     * GPS信号良好
     */
    public final static int STATUS_GPS_AVAILABLE = 3;
    
    /**
     * GPS信号不佳
     */
    public final static int STATUS_GPS_UNAVAILABLE = 4;
    
    /**
     * Signal and GPS state codes in the 11–17 range; 16 is not defined.
     */
    public final static int GPS_SIG_AVAILABLE = 11;
    
    public final static int GPS_SIG_UNAVAILABLE = 12;
    
    public final static int GPS_CLOSED = 13;
    
    public final static int GPS_PERMIT_NOT_ALLOWED = 14;
    
    public final static int CELL_UNAVAILABLE = 15;
    
    public final static int GPS_OPEN = 17;
    
    /**
     * Provider names compared in LocationManager.onLocationStatusUpdate; status updates for these
     * names are ignored there.
     */
    public final static String GPS = "gps";

    @Deprecated
    public final static String RADIO = "radio";
    
    public final static String WIFI = "wifi";
    
    public final static String CELL = "cell";
    
}
