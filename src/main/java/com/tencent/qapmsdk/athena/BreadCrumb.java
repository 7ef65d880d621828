/*
 * Breadcrumb monitor plugin that records foreground and background transitions and exposes the
 * public API for custom events, buckets, channels and element tags. start enables it only when the
 * plugin flag includes the launch switch, initialises recording through AthenaProxy and registers
 * for lifecycle callbacks. From then on, onForeground and onBackground become system events via
 * generateEvent. While the plugin is disabled, public calls are ignored or return null or "", with
 * two exceptions. The channel setters store their values in BreadCrumbConfig instead, and the
 * element-tag methods never check the flag.
 */
package com.tencent.qapmsdk.athena;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.core.EventConMeta;
import com.tencent.qapmsdk.athena.trackrecord.recorder.TrackRecorder;
import com.tencent.qapmsdk.athena.trackrecord.ui.element.ElementTag;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.breadcrumbreflect.BreadCrumbEvent;
import com.tencent.qapmsdk.base.config.GlobalConfig;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.lifecycle.ILifecycleListener;
import com.tencent.qapmsdk.common.lifecycle.LifecycleMonitor;
import com.tencent.qapmsdk.common.logger.Logger;

import java.util.Map;

public class BreadCrumb extends QAPMMonitorPlugin implements ILifecycleListener {

    private BreadCrumb() {}

    private static volatile BreadCrumb instance;
    /**
     * Shared time of the last foreground or start, which onBackground uses to measure how long the
     * app stayed visible.
     */
    private static long startTime;
    private final AthenaProxy athenaProxy;

    /**
     * Set by start and cleared by stop; gates the event, bucket, flag, channel and info methods.
     */
    private boolean enabled = false;

    public static BreadCrumb getInstance() {
        if (instance == null) {
            synchronized (BreadCrumb.class) {
                if (instance == null) {
                    instance = new BreadCrumb();
                }
            }
        }
        return instance;
    }

    {
        athenaProxy = new AthenaProxy();
    }

    @Override
    public void onForeground(Activity activity) {
        // Resets the visible-time clock before emitting the foreground event, which carries no
        // value.
        startTime = System.currentTimeMillis();
        AthenaInfo athenaInfo = new AthenaInfo(null, 0, 0, null, null, null, false, false);
        generateEvent(BreadCrumbEvent.EVENT_FOREGROUND, athenaInfo);
    }

    @Override
    public void onBackground(Activity activity) {
        // 要做防溢出处理
        long aliveTime = System.currentTimeMillis() - startTime;
        // The difference is in milliseconds but the event value is an int, so anything from
        // Integer.MAX_VALUE ms (about 24.8 days) upward is clamped before the cast.
        if (aliveTime >= Integer.MAX_VALUE) {
            aliveTime = Integer.MAX_VALUE;
        }
        AthenaInfo launchInfo =
                new AthenaInfo(null, ((int) aliveTime), 0, null, null, null, false, false);
        generateEvent(BreadCrumbEvent.EVENT_BACKGROUND, launchInfo);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void start() {
        // The launch-switch bit must be set in the plugin flag; if the AND gives zero, the plugin
        // stays disabled.
        if ((SDKConfig.LAUNCH_SWITCH & GlobalConfig.breadCrumbPlugin.pluginFlag) <= 0) {
            return;
        }
        // Once enabled, repeated start calls do nothing.
        if (athenaProxy == null || enabled) {
            return;
        }

        athenaProxy.initAthena();
        enabled = true;
        // Starting the clock here covers a background transition that arrives before any
        // foreground callback.
        startTime = System.currentTimeMillis();
        // Registering last means lifecycle events only arrive after recording has been
        // initialised.
        LifecycleMonitor.instance.register(this);
    }

    @Override
    public void stop() {
        // The lifecycle registration is kept, so later transitions still reach generateEvent,
        // which does not check enabled.
        enabled = false;
    }

    public boolean isEnable() {
        return enabled;
    }

    @Override
    public void setListener(IBaseListener listener) {
    }

    @Override
    public void clearUp() {
    }

    /**
     * 设置标志位
     *
     * @param flag 标志位
     */
    public void setFlag(long flag) {
        if (athenaProxy == null || !enabled) {
            return;
        }
        athenaProxy.setFlag(flag);
    }

    /**
     * 产生用户事件，记入事件表
     *
     * @param name      事件名称 由用户自定义
     * @param subName   子名称
     * @param groupName 事件组
     * @param what      事件发生的次数
     * @param templateStrings     用户自定义的字符串 K-V形式
     * @param templateNumberic     用户自定义的数字 K-V形式
     */
    @Deprecated
    public String generateUserEvent(String name, String subName, String groupName, int what, Map<String, String> templateStrings, Map<String, Long> templateNumberic) {
        if (athenaProxy == null || !enabled) {
            return null;
        }
        // Delegates all arguments unchanged; a null name makes the result null even when enabled.
        return athenaProxy.generateCustomEvent(name, subName, groupName, what, templateStrings, templateNumberic);
    }

    /**
     * 产生用户事件，记入事件表
     * @param name      事件名称 由用户自定义，事件类型为 CUSTOM_ 加上该名称
     * @param templateStrings     用户自定义的字符串 K-V形式
     * @param templateNumberic     用户自定义的数字 K-V形式
     *
     * @return 事件 ID，未启用时返回 null
     */

    public String customEvent(String name, Map<String, String> templateStrings, Map<String, Long> templateNumberic) {
        if (athenaProxy == null || !enabled) {
            return null;
        }
        // The empty sub name and group are skipped by the proxy, and the count is fixed at 1.
        return athenaProxy.generateCustomEvent(name, "", "", 1,templateStrings, templateNumberic);
    }

    /**
     * 添加统计对象
     *
     * @param buckName 统计对象 ID
     */
    public void addBucket(String buckName) {
        if (athenaProxy == null || !enabled) {
            return;
        }
        athenaProxy.addBucket(buckName);
    }

    /**
     * 删除统计对象
     *
     * @param buckName 统计对象 ID
     */
    public void removeBucket(String buckName) {
        if (athenaProxy == null || !enabled) {
            return;
        }
        athenaProxy.removeBucket(buckName);
    }

    /**
     * 删除所有统计对象
     */

    public void removeAllBuckets() {
        if (athenaProxy == null || !enabled) {
            return;
        }
        athenaProxy.removeAllBuckets();
    }
    /**
     * 上报安装包渠道号，未启用时先保存，启动时再上报
     *
     * @param channel
     *            渠道号 String
     */
    public void setChannelInstall(String channel) {
        // While disabled, the channel is stored in BreadCrumbConfig, where
        // AthenaReporterMachine.start reads it later; once enabled, it goes straight to the
        // controller.
        if (athenaProxy == null || !enabled) {
            BreadCrumbConfig.INSTALL_CHANNEL = channel;
        } else {
            athenaProxy.setChannelInstall(channel);
        }
    }

    public void setChannelOpen(String channel) {
        if (athenaProxy == null || !enabled) {
            BreadCrumbConfig.OPEN_CHANNEL = channel;
        } else {
            athenaProxy.setChannelOpen(channel);
        }
    }

    /**
     * 返回应用的 Info 信息，未启用时返回空串
     *
     * @param key 信息键
     * @return String
     */
    public String getInfoFromApp(String key) {
        if (athenaProxy == null || !enabled) {
            return "";
        }
        // Reads app metadata from EventConMeta, which is consulted only while enabled.
        return EventConMeta.getInstance().getAppValue(key);
    }


    public void setElementTag(Object element, String eventName) {
        // Works whether or not the plugin is enabled.
        ElementTag.setTag(element, eventName);
    }


    public void setExposureElement(Object element, String eventName) {
        ElementTag.setTag(element, eventName);
        // Besides setting the event name, marks the element with a property flagging it for
        // exposure tracking.
        ElementTag.setProperty(element, "element_need_exposure", Boolean.TRUE);
    }

    private String generateEvent(BreadCrumbEvent event, AthenaInfo athenaInfo) {
        if (athenaInfo != null) {
            // Info that disallows upload returns an empty id before any mapping is done.
            if (!athenaInfo.getCanUpload()) {
                return "";
            }
        }
        String genericEventTye = "";

        // Maps each known event to its recorded type string; an unmapped event logs a warning and
        // leaves the type empty.
        switch (event) {
            case EVENT_LAUNCH_PERF:
                genericEventTye = "PERF_LAUNCH";
                break;

            case EVENT_PAGE_PERF:
                genericEventTye = "PERF_PAGE_SLOW";
                break;

            case EVENT_ANR:
                genericEventTye = "PERF_ANR";
                break;

            case EVENT_LAG:
                genericEventTye = "PERF_LAG";
                break;

            case EVENT_LAG_SLA:
                genericEventTye = "SDK_LAG_SLA";
                break;

            case EVENT_FOREGROUND:
                genericEventTye = "_SYS.FOREGROUND";
                break;

            case EVENT_BACKGROUND:
                genericEventTye = "_SYS.BACKGROUND";
                break;

            case EVENT_CRASH:
                genericEventTye = "PERF_CRASH";
                break;

            case EVENT_HTTP_ERROR:
                genericEventTye = "PERF_NET_ERROR";
                break;

            case EVENT_SLOW_REQUEST:
                genericEventTye = "PERF_NET_SLOW";
                break;
            case EVENT_CEILING:
                genericEventTye = "PERF_MEM_CEILING";
                break;
            case APP_LAUNCH:
                genericEventTye = "APP_LAUNCH";
                break;
            default:
                Logger.INSTANCE.w("QAPM_athena_BreadCrumb", "what are you looking for");
                break;
        }
        // An empty type returns "" without recording anything.
        if (TextUtils.isEmpty(genericEventTye)) {
            return "";
        }
        return athenaProxy.buildEvent(genericEventTye, athenaInfo);
    }

    private void onBackground() {
        if (athenaProxy == null || !enabled) {
            return;
        }
        // Flushes the track recorder only while the plugin is enabled.
        TrackRecorder.getInstance().flush();
    }

    private void flushMemory() {
        athenaProxy.flushMemory();
    }
}
