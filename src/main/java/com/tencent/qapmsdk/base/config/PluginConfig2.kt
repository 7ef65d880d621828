/*
 * Defines a sealed family of per-plugin configuration holders, each giving constructor defaults
 * for a numeric id, a bit-valued mode, a threshold, a display name, a category and an entrance
 * class name, so every subclass can be built with no arguments. A caller hands one plugin's
 * JSONObject to parseConfig, which most subclasses first pass to parseBaseConfig from ConfigBase
 * and then mine for their own keys, overwriting mutable fields in place. The reads in this file
 * use org.json's opt methods, so a missing or mistyped key gives a fallback instead of an
 * exception: some fields fall back to their current value, others to a fixed false. The
 * WebView-family and JsError configs skip the base parse and keep only the raw JSON text, while
 * ResourceConfig2 also writes to the shared SDKConfig.RES_TYPE when its global flag is set.
 */
package com.tencent.qapmsdk.base.config

import org.json.JSONObject

/**
 * Being sealed, all subclasses must live in this file, so a when over PluginConfig2 can be
 * exhaustive. plugin and mode are fixed at construction, while threshold, pluginName, category and
 * entrance are var so parsing or callers can replace them. mode is a Long because several defaults
 * exceed the Int range, e.g. WebViewConfig's 17179869184 is 2^34; every default is a single bit or
 * 0, and JavaCrashConfig and NativeCrashConfig both use 1024.
 */
sealed class PluginConfig2(val plugin: Int, val mode: Long,
                           var threshold: Int, var pluginName: String,
                           var category: String, var entrance: String): ConfigBase() {

    /**
     * Per-instance counter starting at 0; no parseConfig in this file touches it, so re-parsing a
     * config keeps whatever count callers have built up.
     */
    var curReportNum: Int = 0

    /**
     * Can be called again with fresh JSON on the same instance; fields read with a current-value
     * fallback then keep their earlier value when a key is dropped, while fields read without a
     * fallback are reset.
     */
    abstract fun parseConfig(config: JSONObject)

    /**
     * Matches exactly four lowercase strings and returns default for anything else, so
     * "page_change" gives PAGE_CHANGE but "Page_Change" or unknown text returns default. It reads
     * no JSON itself; callers extract the string first, as LooperConfig does with at_once.
     */
    fun parseFlushMode(type: String, default: FlushMode): FlushMode {

        var mode = default
        // No else branch is needed because mode already holds the default, and at most one branch
        // can match.
        when (type) {
            "to_frontend_change" -> mode = FlushMode.FRONT_ENT_CHANGE
            "to_backend_change" -> mode = FlushMode.BACK_END_CHANGE
            "page_change" -> mode = FlushMode.PAGE_CHANGE
            "at_once" -> mode = FlushMode.AT_ONCE
        }

        return mode
    }

    // drop frame
    class DropFrameConfig(plugin: Int = 101,
                          mode : Long = 8L,
                          threshold: Int = 100,
                          pluginName: String = "DropFrame",
                          category: String = "",
                          entrance: String = "com.tencent.qapmsdk.dropframe.DropFrameMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Reads only what parseBaseConfig handles, so the constructor defaults, such as threshold
         * 100 and mode 8, remain unless that shared parse changes them.
         */
        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    // Looper
    class LooperConfig(plugin: Int = 102,
                       mode : Long = 4L,
                       threshold: Int = 200,
                       pluginName: String = "Looper",
                       category: String = "PERF_LAG",
                       entrance: String = "com.tencent.qapmsdk.looper.LooperMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Starts at the same value used as the open_over_q fallback, so an absent key leaves it
         * false both before and after parsing.
         */
        var openOverQ: Boolean = false
        /**
         * Like openOverQ, the initial true equals the fallback for open_native_stack, so the value
         * is stable when the key is absent.
         */
        var openNativeStack: Boolean = true
        /**
         * Replaced on every parse; any at_once text that parseFlushMode does not recognise leaves
         * AT_ONCE.
         */
        var atOncePolicy: FlushMode = FlushMode.AT_ONCE
        override fun parseConfig(config: JSONObject) {

            // Runs before the Looper-specific reads, so if the shared parse touches threshold, the
            // lag_threshold read below still has the last word.
            super.parseBaseConfig(config)

            openOverQ = config.optBoolean("open_over_q", false)
            openNativeStack = config.optBoolean("open_native_stack", true)
            // When lag_threshold is absent, the current threshold is kept.
            threshold = config.optInt("lag_threshold", threshold)
            // lagRatio is not declared in this file, so it is inherited from ConfigBase; a missing
            // or non-numeric lag_ration gives 0.3, and the Double is narrowed to Float.
            lagRatio = config.optDouble("lag_ration", 0.3).toFloat()
            // optString returns a non-null string even when at_once is absent, so parseFlushMode
            // always receives an argument and unmatched text falls back to AT_ONCE.
            val atOnceString = config.optString("at_once")
            atOncePolicy = parseFlushMode(atOnceString, FlushMode.AT_ONCE)
        }
    }


    // NativeLooper
    class NativeLooperConfig(plugin: Int = 103,
                             mode : Long = 1048576L,
                             threshold: Int = 100,
                             pluginName: String = "Native Looper",
                             category: String = "PERF_CUSTOM_ISSUE",
                             entrance: String = "com.tencent.qapmsdk.looper.NativeLooperMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    // WatchDogLooper
    class WatchDogLooperConfig(plugin: Int = 148,
                               mode : Long = 0L,
                               threshold: Int = 100,
                               pluginName: String = "WatchDog Looper",
                               category: String = "PERF_CUSTOM_ISSUE",
                               entrance: String = ""
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance){

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    /**
     * Shares WatchDogLooperConfig's shape exactly, mode 0, empty entrance and category
     * PERF_CUSTOM_ISSUE, differing only in plugin id 150 and name.
     */
    class DeadLockLooperConfig(plugin: Int = 150,
                               mode : Long = 0L,
                               threshold: Int = 100,
                               pluginName: String = "DeadLock Looper",
                               category: String = "PERF_CUSTOM_ISSUE",
                               entrance: String = ""
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {
        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }


    // db
    class SqliteLintConfig(plugin: Int = 105,
                           mode : Long = 2L,
                           threshold: Int = 100,
                           pluginName: String = "DB",
                           category: String = "",
                           entrance: String = "com.tencent.qapmsdk.db.SQLiteLintCore"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance){

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    // IO
    class IoCanaryConfig(plugin: Int = 106,
                         mode : Long = 1L,
                         threshold: Int = 100,
                         pluginName: String = "IO",
                         category: String = "",
                         entrance: String = "com.tencent.qapmsdk.io.IoCanaryCore"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    // Memory
    // Memory Leak
    class MemoryLeakConfig(plugin: Int = 107,
                           mode : Long = 64L,
                           threshold: Int = 100,
                           pluginName: String = "MemoryLeak",
                           category: String = "PERF_MEM_LEAK",
                           entrance: String = "com.tencent.qapmsdk.memory.MemoryLeakMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Defaults apply only until a parse supplies check_interval or max_check_count; after that
         * the last parsed values persist across later parses that omit the keys.
         */
        var checkInterval: Int = 5000
        var maxCheckCount: Int = 100
        var cropEnabled: Boolean = true

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)

            // A missing check_interval or max_check_count key leaves the current value in place.
            checkInterval = config.optInt("check_interval", checkInterval)
            maxCheckCount = config.optInt("max_check_count", maxCheckCount)
            // Unlike the two ints above, is_crop is read without a fallback, so a missing key sets
            // false and the initial true lasts only until the first parse.
            cropEnabled = config.optBoolean("is_crop")
        }
    }

    // Memory Ceiling
    class MemoryCeilingHprofConfig(plugin: Int = 108,
                                   mode : Long = 128L,
                                   threshold: Int = 85,
                                   pluginName: String = "MemoryCellingHprof",
                                   category: String = "PERF_MEM_CEILING",
                                   entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        var checkInterval: Int = 5000
        var cropEnabled : Boolean = true

        /**
         * The has check means threshold changes only when check_threshold is present, otherwise
         * keeping its current value, 85 by default; the fraction is multiplied by 100 and
         * truncated, so 0.857 becomes 85.7 and then 85, while 0.5 becomes 50.
         */
        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)

            // As in MemoryLeakConfig, an absent check_interval keeps the current interval.
            checkInterval = config.optInt("check_interval", checkInterval)
            // the fraction from the config is kept as a percentage
            if (config.has("check_threshold")) threshold = (config.optDouble("check_threshold").toFloat() * 100).toInt()
            // Read without a fallback, so a missing is_crop sets false here just as in
            // MemoryLeakConfig.
            cropEnabled = config.optBoolean("is_crop")
        }
    }

    /**
     * Uses the same entrance as MemoryCeilingHprofConfig but its own plugin id 109 and mode
     * 134217728, which is 2^27, and reads only the shared keys.
     */
    class MemoryCeilingValueConfig(plugin: Int = 109,
                                   mode : Long = 134217728L,
                                   threshold: Int = 85,
                                   pluginName: String = "MemoryCellingValue",
                                   category: String = "",
                                   entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor"
    ): PluginConfig2(plugin, mode, threshold, pluginName, category, entrance){

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    // Battery
    class BatteryConfig(
                        plugin: Int = 124,
                        mode : Long = 65536L,
                        threshold: Int = 100,
                        pluginName: String = "Battery",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.qqbattery.QQBatteryMonitor") : PluginConfig2(plugin, mode,
                                         threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }

    }

    // Device
    class DeviceConfig(
                       plugin: Int = 131,
                       mode : Long = 0L,
                       threshold: Int = 100,
                       pluginName: String = "Device",
                       category: String = "",
                       entrance: String = ""
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }

    }

    // Resource
    class ResourceConfig2(
            plugin: Int = 138,
            mode : Long = 512L,
            threshold: Int = 2500,
            pluginName: String = "Resource",
            category: String = "",
            entrance: String = "com.tencent.qapmsdk.resource.ResourceMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * The private setter leaves parseConfig as the only writer.
         */
        var globalEnabled = false
        private set

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
            // A missing is_global yields false, and false leaves SDKConfig.RES_TYPE untouched, so
            // turning the flag off in a later parse does not undo an earlier write to that shared
            // setting.
            globalEnabled = config.optBoolean("is_global")
            if(globalEnabled) {
                SDKConfig.RES_TYPE = ResourceOpenMode.OPEN_AUTO.value
            }
        }

        /**
         * OPEN_RESOURCE, OPEN_TAG and OUTSIDE_TAG are single bits 0x01, 0x02 and 0x08; OPEN_AUTO's
         * 0x07 contains the first two plus bit 0x04, which no constant here names, and excludes
         * OUTSIDE_TAG.
         */
        enum class ResourceOpenMode(val value: Int) {
            OPEN_RESOURCE(0x01),
            OPEN_TAG(0x02),
            OPEN_AUTO(0x07),
            OUTSIDE_TAG(0x08)
        }

    }

    class JavaCrashConfig(plugin: Int = 144,
                          mode : Long = 1024L,
                          threshold: Int = 100,
                          pluginName: String = "Java Crash",
                          category: String = "PERF_CRASH",
                          entrance: String = "com.tencent.qapmsdk.crash.CrashMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * The initial true holds only until parseConfig runs, because is_oom_dump is read without
         * a fallback and a missing key sets false.
         */
        var oomDumpEnabled: Boolean = true

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)

            oomDumpEnabled = config.optBoolean("is_oom_dump")
        }
    }

    /**
     * Same plugin family mode 1024 and category PERF_CRASH as JavaCrashConfig, but plugin id 146,
     * an empty entrance and no extra keys.
     */
    class NativeCrashConfig(plugin: Int = 146,
                            mode : Long = 1024L,
                            threshold: Int = 100,
                            pluginName: String = "Native Crash",
                            category: String = "PERF_CRASH",
                            entrance: String = ""
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance){
        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }

    }

    class AnrConfig(plugin: Int = 140,
                    mode : Long = 2048L,
                    threshold: Int = 100,
                    pluginName: String = "Anr",
                    category: String = "PERF_ANR",
                    entrance: String = "com.tencent.qapmsdk.crash.AnrMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    /**
     * mode 17179869184 is 2^34, beyond the Int range.
     */
    class WebViewConfig(plugin: Int = 141, mode : Long = 17179869184L,
                        threshold: Int = 2000,
                        pluginName: String = "WebView",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.webview.WebViewMonitor"
    )
        : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Holds "" until the first parse, then the whole object as serialized by
         * JSONObject.toString, replaced on each call.
         */
        var configJson: String = ""

        override fun parseConfig(config: JSONObject) {
            // parseBaseConfig is not called here, so threshold and the other base fields keep
            // their constructor values; WebViewNetworkConfig, WebViewBreadConfig,
            // WebViewSampleConfig and JsErrorConfig follow the same pattern.
            configJson = config.toString()
        }
    }

    /**
     * mode 4294967296 is 2^32, the first bit past the Int range.
     */
    class WebViewNetworkConfig(plugin: Int = 154, mode : Long = 4294967296L,
                        threshold: Int = 2000,
                        pluginName: String = "WebView_NetWork",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.webview.WebViewNetworkMonitor"
    )
        : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        var configJson: String = ""
        override fun parseConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    /**
     * Defaults to plugin id 0, which BreadCrumbConfig, WebViewSampleConfig and TestConfig also
     * use, so the id alone does not tell these configs apart.
     */
    class WebViewBreadConfig(plugin: Int = 0, mode : Long = 137438953472L,
                             threshold: Int = 2000,
                             pluginName: String = "WebView_Bread",
                             category: String = "",
                             entrance: String = ""
    )
        : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        var configJson: String = ""
        override fun parseConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    class WebViewSampleConfig(plugin: Int = 0, mode : Long = 68719476736L,
                             threshold: Int = 2000,
                             pluginName: String = "WebView_Sample",
                             category: String = "",
                             entrance: String = ""
    )
        : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        var configJson: String = ""
        override fun parseConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    // Http
    class HttpConfig(plugin: Int = 142,
                     mode : Long = 8192L,
                     threshold: Int = 100,
                     pluginName: String = "Http",
                     category: String = "PERF_NET_REQUEST",
                     entrance: String = "com.tencent.qapmsdk.socket.TrafficMonitor"
    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * All four flags are read with optBoolean and no fallback, so each missing key sets false;
         * uploadCellularNetwork's initial true survives only until the first parse.
         */
        var okHttpEnabled = false
        var httpClientEnabled = false
        var nativeHttpEnabled = false
        var uploadCellularNetwork = true

        override fun parseConfig(config: JSONObject) {

            super.parseBaseConfig(config)

            okHttpEnabled = config.optBoolean("is_okhttp_enable")
            httpClientEnabled = config.optBoolean("is_httpclient_enable")
            nativeHttpEnabled = config.optBoolean("is_nativehttp_enable")
            uploadCellularNetwork = config.optBoolean("is_upload_cellular_network")
        }
    }

    // JsError
    class JsErrorConfig(plugin: Int = 143,
                  mode : Long = 34359738368L,
                  threshold: Int = 100,
                  pluginName: String = "JsError",
                  category: String = "",
                  entrance: String = "com.tencent.qapmsdk.jserror.JsError"

    ) : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Keeps the full JSON text and nothing else, like the WebView configs, so base fields stay
         * at their defaults.
         */
        var configJson: String = ""
        override fun parseConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    class BreadCrumbConfig(plugin : Int = 0, mode : Long = 32768L ,
                           threshold : Int = 0,
                           pluginName: String = "BreadCrumb",
                           category: String = "",
                           entrance: String = "com.tencent.qapmsdk.athena.BreadCrumb"):PluginConfig2(plugin,mode,threshold,pluginName,category,entrance){

        /**
         * Initial true lasts only until parseConfig, where a missing is_collect_data sets false.
         */
        var collectData : Boolean = true
        /**
         * Unlike the WebView configs, this is nullable and stays null until the first parse.
         */
        var configJson : String? = null
        override fun parseConfig(config: JSONObject) {
            // Does both the shared base parse and the raw-text capture, so base fields and
            // configJson are updated from the same object.
            super.parseBaseConfig(config)
            configJson = config.toString()
            collectData = config.optBoolean("is_collect_data")
        }

    }


    class ErrorConfig(plugin: Int = 113,
                      mode : Long = 0L,
                      threshold: Int = 100,
                      pluginName: String = "Error",
                      category: String = "",
                      entrance: String = ""
) :PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {
        /**
         * Reads no keys, so every field keeps its constructor value whatever JSON is passed.
         */
        override fun parseConfig(config: JSONObject) {

        }
    }

    /**
     * 针对大bitmap的监控
     */
    class BigBitmapConfig(plugin: Int = 152,
                          mode : Long = 131072L,
                          threshold: Int = 150,
                          pluginName: String = "BigBitmap",
                          category: String = "",
                          entrance: String = "com.tencent.qapmsdk.bigbitmap.BitmapMonitor") :
            PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {
        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    /**
     * pluginName, category and entrance default to empty, so any name must be passed at
     * construction or assigned later through the var properties.
     */
    class GenericPluginConfig(plugin: Int = 114,
                              mode : Long = 33554432L,
                              threshold: Int = 2500,
                              pluginName: String = "",
                              category: String = "",
                              entrance: String = "")
                                              : PluginConfig2(plugin, mode, threshold,
                                                                pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    /**
     * 针对Launch 监控类的配置
     */
    class LaunchConfig(plugin: Int = 166,
                       mode: Long = 4194304L,
                       threshold: Int = 2500,
                       pluginName: String = "LaunchMonitor",
                       category: String = "PERF_LAUNCH",
                       entrance: String = "com.tencent.qapmsdk.launch.LaunchMonitor")
        :PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Each launch threshold is separate from the inherited threshold, even though both start
         * at 2500. For example, parsing only {"cold_launch_threshold":3000} sets cold to 3000 and
         * leaves warm and first at 2500; the private setters keep parseConfig as their only
         * writer.
         */
        var coldLaunchThreshold : Int = 2500
        private set
        var warmLaunchThreshold : Int = 2500
        private set
        var firstLaunchThreshold : Int = 2500
        private set

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
            // A missing launch threshold key keeps the current value for that launch kind.
            coldLaunchThreshold = config.optInt("cold_launch_threshold", coldLaunchThreshold)
            warmLaunchThreshold = config.optInt("warm_launch_threshold", warmLaunchThreshold)
            firstLaunchThreshold = config.optInt("first_launch_threshold", firstLaunchThreshold)
        }
    }

    /**
     * Mode 0 sets no bit, and name, category and entrance are empty, so only plugin id 177 sets it
     * apart from the defaults.
     */
    class BlankPluginConfig(plugin: Int = 177,
                             mode : Long = 0L,
                             threshold: Int = 2500,
                             pluginName: String = "",
                             category: String = "",
                             entrance: String = "")
    :PluginConfig2(plugin, mode, threshold, pluginName, category, entrance){

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    /**
     * Mode 8388608 is 2^23; apart from that bit and plugin id 188, it reads only the shared keys.
     */
    class PageMonitorConfig(plugin: Int = 188,
                            mode: Long = 8388608L,
                            threshold: Int = 2500,
                            pluginName: String = "PageMonitor",
                            category: String = "",
                            entrance: String = "")
    : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        override fun parseConfig(config: JSONObject) {
            super.parseBaseConfig(config)
        }
    }

    class TestConfig(plugin: Int = 0,
                             mode : Long = 0L,
                             threshold: Int = 0,
                             pluginName: String = "test",
                             category: String = "",
                             entrance: String = "")
        : PluginConfig2(plugin, mode, threshold, pluginName, category, entrance) {

        /**
         * Null until the first parse; the private setter leaves parseConfig as the only writer.
         */
        var config : JSONObject? = null
        private set

        override fun parseConfig(config: JSONObject) {
            // The this qualifier is required because the parameter shadows the property; the same
            // JSONObject reference is stored, so later edits by the caller to that object are
            // visible here.
            this.config = config
        }
    }
}
