/*
 * Process-wide holder for the latest Wi-Fi scan. startScan asks WifiManager to scan. When the
 * system broadcasts results, a receiver from registerReceiver calls onScanResults, which replaces
 * latest and notifies every listener. Readers take latest directly or as Gson JSON.
 */
package com.tencent.routebase.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.tencent.easyearn.common.logic.ContextHolder
import ralsaRix.wifiInfo
import ralsaRix.wifiInfoWrap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 采集时的 Wi-Fi 指纹：发起扫描，收到扫描结果后记下最近一次结果（带时间戳），并通知监听者。
 */
object WifiFingerprint {

    /**
     * Copy-on-write, so a listener may unregister itself during notification while forEach walks a
     * snapshot.
     */
    private val listeners = CopyOnWriteArrayList<WifiScanListener>()

    @Volatile
    private var latest = wifiInfoWrap(0L, ArrayList())

    private fun context(): Context = ContextHolder.getAppContext()

    /**
     * 注册扫描结果的广播，返回的 receiver 交给 [unregisterReceiver] 注销。
     */
    fun registerReceiver(): BroadcastReceiver {
        // Each call builds and registers a new receiver, so calling twice without unregistering
        // runs onScanResults twice per broadcast.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    onScanResults()
                }
            }
        }
        context().registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        return receiver
    }

    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        if (receiver == null) {
            return
        }
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered.
            context().unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // 已经注销过
        }
    }

    fun registerListener(listener: WifiScanListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregisterListener(listener: WifiScanListener) {
        listeners.remove(listener)
    }

    /**
     * 发起一次 Wi-Fi 扫描，结果通过广播回来。
     */
    @Suppress("DEPRECATION")
    fun startScan() {
        // as? yields null when the service is unavailable, and then no scan is started.
        val wifiManager = context().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        try {
            wifiManager?.startScan()
        } catch (e: SecurityException) {
            // 没有定位权限时无法扫描，保留上一次的结果
        }
    }

    /**
     * 最近一次扫描结果；还没有结果时时间戳为 0。
     */
    fun getWifiInfoList(): wifiInfoWrap = latest

    /**
     * 最近一次扫描结果的 JSON。
     */
    fun getWifiInfo(): String = Gson().toJson(latest)

    private fun onScanResults() {
        val wifiManager = context().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // A SecurityException or a missing WifiManager becomes null, and the method returns
        // without touching latest or the listeners.
        val results = try {
            wifiManager?.scanResults
        } catch (e: SecurityException) {
            null
        } ?: return
        val list = ArrayList<wifiInfo>(results.size)
        // 每个扫描到的热点一项
        results.forEach { _ -> list.add(wifiInfo()) }
        val wrap = wifiInfoWrap(System.currentTimeMillis(), list)
        // latest is set before the listeners run, so a listener that calls getWifiInfoList sees
        // this same wrap.
        latest = wrap
        listeners.forEach { it.onWifiScanResult(wrap) }
    }
}
