/*
 * Holds the positioning settings used at initialization: an int flag word, a positioning type, a
 * vision type, a platform code, and optional mount-angle and sensor-option objects. The nested
 * classes and the top-level constants supply the int values these fields take. Each nested class
 * gives every constant its own bit, so several can be combined with bitwise OR into one int. An
 * instance can be filled through the full constructor or through the setters one by one.
 */
package com.tencent.map.geolocation.routematch.bean.init;

/**
 *
 * 定位配置参数，用于初始化
 */

public class LocationPreference {
    /**
     * Starts at 0, so no bit is set until a mask is stored.
     */
    private int funcs = 0;  // 功能开关
    /**
     * The default 0 equals LOCTYPEGNSS, not LOCTYPEUNKNOWN (-1), so an untouched instance reports
     * GNSS-only positioning.
     */
    private int locType = 0; // 定位类型
    private int visType = VISTYPENONE; // 视觉类型
    private int platform = PLATFORM_PHONE; // 平台
    /**
     * Stays null unless given to the full constructor or to setMountAngle; the same holds for
     * sensorOption.
     */
    private LocMountAngle mountAngle; // 安装角度
    private LocSensorOption sensorOption; // 传感器配置

    /**
     * Keeps the field initializers: funcs 0, locType 0, visType VISTYPENONE, platform
     * PLATFORM_PHONE, and both objects null.
     */
    public LocationPreference(){}

    public LocationPreference(int funcs, int locType, int visType, int platform,
                              LocMountAngle mountAngle, LocSensorOption sensorOption) {
        this.funcs = funcs;
        this.locType = locType;
        this.visType = visType;
        this.platform = platform;
        this.mountAngle = mountAngle;
        this.sensorOption = sensorOption;
    }

    /**
     * Each signal constant except SignalType_Empty is a distinct bit, so they combine by OR; for
     * example Acce3D | Gyro | Gnss = 1 | 2 | 8 = 11, and SignalType_Empty (0) means no signal bit.
     */
    public static class SignalType {
        public static final int SignalType_Empty = 0;
        public static final int SignalType_Acce3D = (1 << 0);
        public static final int SignalType_Gyro = (1 << 1);
        public static final int SignalType_Pulse = (1 << 2);
        public static final int SignalType_Gnss = (1 << 3);
        public static final int SignalType_DrFusion = (1 << 4);
        public static final int SignalType_Gsv = (1 << 5);
        public static final int SignalType_Vision = (1 << 6);
    }

    /**
     * Uses bits 0 through 12, each once, so the highest value is 4096 and every OR of them fits in
     * an int.
     */
    public static class LocationFunctionsFlag {
        public static final int LocFuncViaductRecognize = (1 << 0);
        public static final int LocFuncParallelRecognize = (1 << 1);
        public static final int LocFuncAbsolutePosCorrection = (1 << 3);
        /**
         * Listed after bit 3 but holds bit 2 (value 4), while LocFuncAbsolutePosCorrection above
         * is bit 3 (value 8).
         */
        public static final int LocFuncMainSideRoadDecision = (1 << 2);
        public static final int LocFuncDivergingPathsRecognize = (1 << 4);
        public static final int LocFuncTurningSmooth = (1 << 5);
        public static final int LocFuncDelayTurningLowSpeed = (1 << 6);
        public static final int LocFuncTurningMainSideRoad = (1 << 7); // 切换主辅路转向平滑
        public static final int LocFuncUTurnMatch = (1 << 8);
        public static final int LocFuncForkQuickCorrection = (1 << 9);
        public static final int LocFuncConfusingTurning = (1 << 10); // 支持困惑转向标志
        public static final int LocFuncTunnelCorrection = (1 << 11);
        public static final int LocFuncLeaveRoundabout = (1 << 12);
    }

    /**
     * Positioning types run from -1 to 3, and only -1 differs from the 0 that locType starts with.
     */
    public final static int LOCTYPEUNKNOWN = -1; // 未知
    public final static int LOCTYPEGNSS = 0; // 仅GPS定位
    public final static int LOCTYPEDRBACK = 1;// GPS+后装DR
    public final static int LOCTYPEDRFRONT = 2; // GPS+前装DR
    public final static int LOCTYPEVDR = 3; // 纯DR模式

    public final static int VISTYPENONE = 0; // 无视觉
    public final static int VISTYPETENCENT =1; // 腾讯视觉
    public final static int VISTYPEHORIZON = 2; // 地平线

    public final static int PLATFORM_PHONE = 0; // 手机平台
    public final static int PLATFORM_AUTO = 1; // 车载平台

    public int getFuncs() {


        return funcs;
    }

    public void setFuncs(int funcs) {
        this.funcs = funcs;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setVisType(int visType) {
        this.visType = visType;
    }

    public LocMountAngle getMountAngle() {
        return mountAngle;
    }

    public void setMountAngle(LocMountAngle mountAngle) {
        this.mountAngle = mountAngle;
    }

    public LocSensorOption getSensorOption() {
        return sensorOption;
    }

    public void setSensorOption(LocSensorOption sensorOption) {
        this.sensorOption = sensorOption;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
