/*
 * Sends feedback reports, such as user actions and network errors, to a remote endpoint, with
 * remote configuration deciding what gets sent. The first access to the object builds two Retrofit
 * clients and starts three asynchronous fetches: the user config, a filter list and a
 * store-locally list. Until those responses arrive, or if they fail, reporting is enabled by the
 * local defaults and no message is filtered or stored. A single message is dropped if it matches
 * the filter list, stored in ReportMsgRepo if it matches the store list, and otherwise posted at
 * once. Posting turns the list into JSON, sends it on the IO scheduler and returns the outcome to
 * FeedbackResult on the main thread.
 */
package com.tencent.easyearn.util.feedback

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.Gson
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.util.DeviceUtils

import telbelio.Common

import iShare.rspInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

/**
 * <p>Description:    反馈上报 <p>
 *
 */

object FeedBack {

    /**
     * These defaults fill defaultLocalConfigInfo, which is used whenever no server config has been
     * picked.
     */
    const val DEFAULT_ENABLE_FEEDBACK = 1
    const val DEFAULT_INTERVAL_TIME  = 300000
    const val DEFAULT_UPLOAD_LINE = 5
    /**
     * This openid also names the server's shared default config row, which getUserConfig asks for
     * alongside the user's own row.
     */
    private const val DEFAULT_CONFIG_OPENID = "default_openid"

    private val feedbackApi: FeedbackApi

    private val getConfigApi: GetConfigApi

    internal val defaultLocalConfigInfo = GetConfigApi.UserConfigInfo(DEFAULT_CONFIG_OPENID, DEFAULT_ENABLE_FEEDBACK, DEFAULT_INTERVAL_TIME, DEFAULT_UPLOAD_LINE)
    /**
     * This stays null until the getUserConfig response arrives. It is assigned only in onNext, so
     * a failed fetch leaves it null.
     */
    internal var _userConfigInfo: GetConfigApi.UserConfigInfo? = null
    /**
     * Reads fall back to the local defaults while no server config is set.
     */
    val userConfigInfo get() = _userConfigInfo ?: defaultLocalConfigInfo

    init {
        // Bodies are logged only when the app's debuggable flag is set; otherwise logging is NONE.
        // The config client below uses the same rule.
        feedbackApi = Retrofit.Builder()
                .baseUrl(ApiConfig.feedbackUrl())
                .client(OkHttpClient().newBuilder().addNetworkInterceptor(HttpLoggingInterceptor().setLevel(if ((ContextHolder.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FeedbackApi::class.java)

        getConfigApi = Retrofit.Builder()
                .baseUrl(ApiConfig.dualCheckUrl())
                .client(OkHttpClient().newBuilder().addNetworkInterceptor(HttpLoggingInterceptor().setLevel(if ((ContextHolder.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GetConfigApi::class.java)

        // These three fetches start once, when the object is first accessed. Reports made before
        // their responses arrive use the defaults and null lists.
        val userOpenId = AccountInfo.getUserOpenId()
        getUserConfig(userOpenId)
        getFilterConfig()
        getNeedInDbConfig()
    }

    /**
     * JvmOverloads gives Java callers overloads for the trailing default arguments.
     */
    @JvmOverloads
    fun report(comment: String,
               msgType: MsgType = MsgType.USER_ACTION,
               module: Module? = null,
               interfaceName: String? = null,
               picUrlList: String? = null) {
        if (!userConfigInfo.isEnableFeedback()) return

        // The interface name is checked against the filter list in the same way, so a match in
        // either string drops the report.
        if (isFilterMessage(comment)) return
        interfaceName?.run {
            if (isFilterMessage(this))
                return
        }
        // A match on the store list in either the comment or the interface name queues the message
        // in ReportMsgRepo instead of posting it.
        if (isNeedInDbMessage(comment) || interfaceName?.run { isNeedInDbMessage(this) } == true) {
            ReportMsgRepo.insert(getReportMsg(comment, msgType, module, interfaceName, picUrlList))
        } else {
            report(listOf(getReportMsg(comment, msgType, module, interfaceName, picUrlList)))
        }
    }

    /**
     * The lock covers only building the request and subscribing, because the call itself runs on
     * Schedulers.io().
     */
    @JvmOverloads
    @Synchronized
    fun report(reportMsgList: List<ReportMsg>, feedbackResult: FeedbackResult? = null) {
        if (!userConfigInfo.isEnableFeedback()) return

        // The timestamp and signature come from one holder, so both headers describe the same
        // signing.
        val sigHolder = Signature.get()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(reportMsgList))

                feedbackApi.feedback(sigHolder.timestamp.toString(), sigHolder.sig, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ReportResult>() {
                    // Any response body counts as success, with no check of its content. onError
                    // reports false, and both callbacks run on the main thread.
                    override fun onNext(result: ReportResult?) {
                        feedbackResult?.onResult(true)
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        feedbackResult?.onResult(false)
                    }
                })
    }

    /**
     * A null throwable returns null and sends nothing. The comment is the throwable's toString().
     */
    fun report(throwable: Throwable?, module: Module, interfaceName: String) =
            throwable?.run { report(toString(), MsgType.NETWORK, module, interfaceName) }

    fun report(rspInfo: Common.RspInfo?, module: Module, interfaceName: String) =
            rspInfo?.run { report("code: $code, msg: $msg", MsgType.NETWORK, module, interfaceName) }

    fun report(rspInfo: rspInfo?, module: Module, interfaceName: String) =
            rspInfo?.run { report("code: $code, msg: $msg", MsgType.NETWORK, module, interfaceName) }

    /**
     * A list that is already set is not fetched again.
     */
    private fun getFilterConfig() {
        if (filterMessages != null) return

        getConfigApi.getConfigList(ApiConfig.getFilterExceptionsTableInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetConfigApi.ConfigInfoList<GetConfigApi.Message>>() {
                    override fun onNext(configInfoList: GetConfigApi.ConfigInfoList<GetConfigApi.Message>?) {
                        // Only each entry's exception_name is kept. A null response or null data
                        // leaves the list null.
                        filterMessages = configInfoList?.run {
                            data
                        }?.map { it.exception_name }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {}
                })
    }

    private fun getNeedInDbConfig() {
        if (needInDbMessages != null) return

        getConfigApi.getConfigList(ApiConfig.getInDbExceptionsTableInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetConfigApi.ConfigInfoList<GetConfigApi.Message>>() {
                    override fun onNext(configInfoList: GetConfigApi.ConfigInfoList<GetConfigApi.Message>?) {
                        needInDbMessages = configInfoList?.run {
                            data
                        }?.map { it.exception_name }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {}
                })
    }

    private fun getUserConfig(openid: String) {
        if (_userConfigInfo != null) return
        // The query asks for rows whose openid is either the user's or the default one, so one
        // request covers both.
        getConfigApi.getUserConfig("openid=\"" + openid + "\" | openid=\"" + DEFAULT_CONFIG_OPENID + "\"", ApiConfig.getUserConfigTableInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetConfigApi.ConfigInfoObject<GetConfigApi.UserConfigInfo>>() {
                    override fun onNext(configInfoObject: GetConfigApi.ConfigInfoObject<GetConfigApi.UserConfigInfo>?) {
                        _userConfigInfo = configInfoObject?.run {
                            data
                        }?.run {
                            // A row for the user wins, then the default row, then the local
                            // defaults. For example, data holding only the default row selects
                            // that row.
                            find { openid == it.openid } ?: find { DEFAULT_CONFIG_OPENID == it.openid } ?: defaultLocalConfigInfo
                        }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {}
                })
    }

    private fun getReportMsg(comment: String,
                             msgType: MsgType = MsgType.USER_ACTION,
                             module: Module? = null,
                             interfaceName: String? = null,
                             picUrlList: String? = null): ReportMsg {

        return ReportMsg(getReportTime(),
                AccountInfo.getUserOpenId(),
                comment,
                getAppVersion(),
                getAppVersionCode(),
                getApiVersion(),
                getEnvironment(),
                getDeviceType(),
                getDeviceId(),
                msgType.des,
                module?.des,
                interfaceName,
                picUrlList)
    }

    /**
     * Each call uses a new formatter, which gives the local time as "yyyy-MM-dd HH:mm:ss".
     */
    private fun getReportTime() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

    private fun getAppVersion(): String? {
        return try {
            // If the package is not found, the version name is null.
            ContextHolder.getAppContext().packageManager.getPackageInfo(ContextHolder.getAppContext().packageName, PackageManager.GET_ACTIVITIES)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    }

    private fun getAppVersionCode(): String {
        var versionCode: String = ""
        // 获取软件版本号
        try {
            // From Android P on, longVersionCode is used; earlier releases use versionCode. If
            // package info is missing or lookup fails, the result stays "".
            versionCode = ContextHolder.getAppContext().packageManager.getPackageInfo(ContextHolder.getAppContext().packageName, PackageManager.GET_ACTIVITIES)?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode.toString()
                else this.versionCode.toString()
            } ?: versionCode
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return versionCode
    }

    private fun getApiVersion() = Build.VERSION.SDK_INT.toString()

    private fun getEnvironment() = if (ApiConfig.isUseDebugApi()) "test" else "online"

    private fun getDeviceType() = DeviceUtils.getPhoneModel()

    private fun getDeviceId() = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext())

    /**
     * Both lists are null until their fetch succeeds, and a null list matches nothing.
     */
    internal var filterMessages: List<String>? = null
    internal var needInDbMessages: List<String>? = null

    private fun isFilterMessage(msg: String): Boolean = containMsg(filterMessages, msg)

    private fun isNeedInDbMessage(msg: String): Boolean = containMsg(needInDbMessages, msg)

    /**
     * Matching is by substring, so the message only needs to contain an entry. For example, the
     * entry "Timeout" matches "java.net.SocketTimeoutException: connect timed out". The result is
     * false for a null list or when no entry matches.
     */
    private fun containMsg(list: List<String>?, msg: String): Boolean =
            list?.run {
                find { msg.contains(it) }?.let {
                    return true
                }
                return false
            } ?: false

    /**
     * The callback gets true when the post returns a body and false on any error.
     */
    interface FeedbackResult {
        fun onResult(isSuc: Boolean)
    }
}
