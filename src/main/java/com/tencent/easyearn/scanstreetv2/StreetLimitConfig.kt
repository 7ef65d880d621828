/*
 * Process-wide holder for the street collection distance limits. It starts from built-in defaults
 * and can be refreshed from the server. On first access, the `init` block builds a Retrofit client
 * for `StreetConfigApi`. `getStreetConfigData` fetches in the background and merges valid values
 * into the shared `configInfo`, and `getConfigInfo` returns that same instance. Reads made before
 * the fetch finishes, or after it fails, therefore see the defaults. `initTPush` registers a push
 * listener for street log messages.
 */
package com.tencent.easyearn.scanstreetv2

import com.tencent.easyearn.common.logic.data.ConfigResponseObject
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.log.LogID
import com.tencent.easyearn.messenger.TMessenger
import com.tencent.easyearn.tpush.OnMessageReceivedListener
import com.tencent.easyearn.tpush.TPushMessage

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.Retrofit

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

object StreetLimitConfig {
    const val TAG = "StreetLimitConfig"
    const val DEFAULT_DIS_START_END = 30 //起点终点距离
    const val DEFAULT_DIS_LINE = 50 //点到线的最大距离
    const val DEFAULT_POINT_TO_POINT = 20    //点到点的最大距离
    const val DEFAULT_CONFIG_ID = "get_street_config"
    private val configApi: StreetConfigApi
    private val logger: Logger = LoggerFactory.getLogger(StreetLimitConfig::class.java)
    /**
     * This instance is updated in place and never replaced. A reference taken earlier from
     * `getConfigInfo` therefore also sees values merged in later.
     */
    private var configInfo: StreetConfigInfo = StreetConfigInfo()

    /**
     * Runs once, on first use of the object. The base URL is read from `ApiConfig.dualCheckUrl()`
     * at that moment. The interceptor logs full request and response bodies.
     */
    init {
        val retrofit: Retrofit = Retrofit
                .Builder()
                .baseUrl(ApiConfig.dualCheckUrl())
                .client(OkHttpClient().newBuilder()
                        .addNetworkInterceptor(HttpLoggingInterceptor()
                                .setLevel(HttpLoggingInterceptor.Level.BODY))
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()

        configApi = retrofit.create(StreetConfigApi::class.java)
    }

    @JvmStatic
    fun getStreetConfigData() {

        // The `try` only catches errors thrown while the call is built and subscribed. Network and
        // parse failures arrive in `onError` instead.
        try {
            configApi.getStreetConfig(ApiConfig.getStreetCollectTableInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<ConfigResponseObject<StreetConfigInfo>>() {
                        override fun onNext(config: ConfigResponseObject<StreetConfigInfo>) {
                            if (config.data != null) {
                                // Only positive values overwrite the current setting. For example,
                                // a response with `dis_to_line` 0 leaves it at 50, while
                                // `dis_start_end` 45 replaces 30.
                                if (config.data!!.dis_start_end > 0) {
                                    configInfo.dis_start_end = config.data!!.dis_start_end
                                }
                                if (config.data!!.dis_to_line > 0) {
                                    configInfo.dis_to_line = config.data!!.dis_to_line
                                }
                                if (config.data!!.point_to_point > 0) {
                                    configInfo.point_to_point = config.data!!.point_to_point
                                }
                            }

                            // Logs the merged result, not the raw response.
                            logger.debug("get " + TAG + " limit data: " + JsonUtil.objectToJson(configInfo))
                        }

                        override fun onError(e: Throwable?) {
                            // A failed fetch is only logged, and `configInfo` keeps whatever
                            // values it had.
                            LogUtils.e(TAG, e?.message)

                        }

                        override fun onCompleted() {
                        }
                    })
        } catch (e: Exception) {
            logger.error(e.message)
        }


    }

    //获取当前配置信息
    @JvmStatic
    fun getConfigInfo(): StreetConfigInfo {
        return configInfo
    }

    @JvmStatic
    fun initTPush() {
        // The listener is registered under `LogID.STREET_LOG.id`, and every message it receives is
        // logged as JSON before its `cmd` is checked.
        TMessenger.addOnMessageReceivedListener(LogID.STREET_LOG.id, object : OnMessageReceivedListener {
            override fun onMessageReceived(tPushMessage: TPushMessage) {
                LogUtils.d(TAG, "receive msg from push and upload local logs: " + JsonUtil.objectToJson(tPushMessage))
                if (tPushMessage.cmd == LogID.STREET_LOG.id) {
                }
            }
        })
    }
}
