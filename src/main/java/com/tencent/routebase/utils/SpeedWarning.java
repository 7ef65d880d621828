/*
 * Plays a spoken overspeed warning while enabled. enable registers a location listener, each
 * location update passes its speed to checkSpeed, and a warning is played through the TTS player
 * when the speed exceeds the limit, at most once per CHECK_DURATION. The limit starts at 60 and
 * can be changed with setSpeedLimit, put back with resetSpeedLimit, or chosen from a road link
 * level. One shared instance is reached through getInstance.
 */
package com.tencent.routebase.utils;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.speech.tts.TNTtsPlayer;

/**
 * 超速提醒<br>
 * 默认限速 60km/h<br>
 * <p>
 * 1、打开超速提醒功能<br>
 * {@link SpeedWarning#getInstance()}.{@link SpeedWarning#enable()}<br>
 * 2、修改限速阈值<br>
 * {@link SpeedWarning#getInstance()}.{@link SpeedWarning#setSpeedLimit(float)}<br>
 * 3、关闭超速提醒功能<br>
 * {@link SpeedWarning#getInstance()}.{@link SpeedWarning#disable()} <br>
 */

public class SpeedWarning {

    private static final String TAG = "SpeedWarning";

    String TOO_FAST = "您已超速，请缓慢行驶";

    /**
     * 单位：km/h
     */
    private float speedLimit = 60;

    /**
     * 单位: ms
     */
    static final long CHECK_DURATION = 10000;

    private long lastPlayTTSTime = 0l;

    /**
     * Static, so the flag is shared at class level; enable(boolean) compares against it so the
     * listener is never registered twice.
     */
    static boolean enable = false;

    public static SpeedWarning getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static SpeedWarning INSTANCE = new SpeedWarning();
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation location) {
            checkSpeed(location.getSpeed());
        }

        @Override
        public void onLocationGetError(int errorCode) {

        }

        @Override
        public void onLocationStateChange(int state) {

        }
    };

    /**
     * 超过限速且距上次播报超过 CHECK_DURATION 时播报提醒
     */
    private void checkSpeed(float speed) {
        // Example: with limit 60, speed 70 and the last warning 12000 ms ago, it plays and records
        // the current time; if the last warning was 5000 ms ago, it stays silent. The gap must be
        // strictly over 10000 ms, and the starting lastPlayTTSTime of 0 lets the first overspeed
        // play at once.
        if (speed > speedLimit && System.currentTimeMillis() - lastPlayTTSTime > CHECK_DURATION) {
            lastPlayTTSTime = System.currentTimeMillis();
            tts(TOO_FAST);
        }
    }

    /**
     * 设置限定速度
     *
     * @param speedLimit 单位：km/h
     */
    public SpeedWarning setSpeedLimit(float speedLimit) {
        this.speedLimit = speedLimit;
        return this;
    }

    /**
     * 默认限速 60km/h
     */
    public SpeedWarning resetSpeedLimit() {
        speedLimit = 60;
        return this;
    }

    /**
     * 打开超速提醒
     */
    public SpeedWarning enable() {
        enable(true);
        return this;
    }

    /**
     * 关闭超速提醒
     */
    public SpeedWarning disable() {
        enable(false);
        return this;
    }

    private void enable(boolean enable) {
        // Repeated enable or disable calls return here, which keeps register and unregister
        // paired.
        if (enable == this.enable) {
            return;
        }
        this.enable = enable;

        if (enable) {
            EasyEarnLocationManager.getInstance().registerListener(locationListener);
        } else {
            EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
        }
    }

    private void tts(String s) {
        LogUtils.d(TAG, "tts() called with: string = [" + s + "]");
        TNTtsPlayer.getInstance().play(s, true);
    }

    /**
     * 根据linkLevel动态更新限速值 高速公路（01 02 或 高速）限速 80，其余 60
     */
    public void updateSpeedLimitWithLinkLevel(String linkLevel) {
        // Road levels 01, 02 and 高速 give 80; null or any other value gives 60.
        if (null != linkLevel && ("02".equals(linkLevel) ||
                "01".equals(linkLevel) ||
                "高速".equals(linkLevel))) {
            this.setSpeedLimit(80);
        } else {
            this.setSpeedLimit(60);
        }
    }

}
