/*
 * Walks a user through a chain of checks before an indoor location task can start. The chain runs
 * from a security notice and a consent dialog, through location permission and location services,
 * Wi‑Fi, Bluetooth and a SIM card, to developer mode. Each step either calls the next step
 * directly or registers the shared broadcast receiver and continues when the matching broadcast
 * arrives. Every outcome goes to the single stored listener, so showInformationSecurityTips must
 * run first to set it. Preference flags, all defaulting to false, decide which dialogs are skipped
 * on later runs.
 */
package com.tencent.easyearn.indoorlocation.util

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox

import androidx.core.app.ActivityCompat

import com.tencent.easyearn.common.ui.CommonIconDialog
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.ui.showCountDownDialog as showCountDownDialogWithTimer
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.ui.DeveloperGuideActivity
import com.tencent.easyearn.indoorlocation.ui.IndoorLocationDetailActivity
import com.tencent.easyearn.ui.MainEntry
import com.tencent.easyearn.util.DensityUtil

import java.util.Timer
import java.util.TimerTask

import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A singleton, so the listener, receiver and Bluetooth flag are shared by every caller, and a new
 * run replaces the listener of an earlier one.
 */
object PermissionChecker {
    /**
     * 展示信息安全提示的key
     */
    private const val KEY_INDOOR_LOCATION_SECURITY_SHOW = "key_indoor_location_security_show"

    /**
     * 是否是第一次领取室内定位任务的key
     */
    private const val KEY_INDOOR_LOCATION_FIRST_SHOW = "key_indoor_location_first_show"

    /**
     * 不再展示cross提示弹窗的key
     */
    private const val KEY_INDOOR_LOCATION_CROSS_SHOW = "key_indoor_location_cross_show"

    /**
     * 展示个人信息安全提示的key
     */
    private const val KEY_INDOOR_LOCATION_PERSONAL_SHOW = "key_indoor_location_personal_show"

    /**
     * Tag used by every debug log call in this object.
     */
    private const val TAG = "PermissionChecker"

    /**
     * Same string as LocationManager.PROVIDERS_CHANGED_ACTION, broadcast when a location provider
     * is switched on or off.
     */
    private const val ACTION_GPS = "android.location.PROVIDERS_CHANGED"

    /**
     * Same string as WifiManager.WIFI_STATE_CHANGED_ACTION; its EXTRA_WIFI_STATE extra is read by
     * the receiver.
     */
    private const val ACTION_WIFI = "android.net.wifi.WIFI_STATE_CHANGED"

    /**
     * Request code passed with the Bluetooth enable request, so the requesting activity can
     * recognise the result.
     */
    const val REQ_BLUETOOTH_CODE = 101
    /**
     * wifi权限提示类型
     */
    const val PERMISSION_WIFI = 1

    /**
     * 蓝牙权限提示类型
     */
    const val PERMISSION_BLUETOOTH = 2

    /**
     * One receiver instance serves the location, Wi‑Fi and Bluetooth steps; each step registers it
     * with its own filter.
     */
    private val gpsReceiver = GpsReceiver()

    /**
     * Reading this before showInformationSecurityTips assigns it throws IllegalStateException,
     * including from the public processBluetoothResult.
     */
    private var mListener by Delegates.notNull<PermissionListener>()

    /**
     * 检查手机是否可用
     */
    fun isPhoneAvailable(): Boolean {
        // Excludes API levels 26 to 28, so API 28 gives false while 25 or 29 gives true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    }

    /**
     * 显示【不支持的安卓版本】提示框
     */
    fun showPhoneSupportDialog(context: Context) {
        val dialog = CommonIconDialog(
            context,
            "无法领取任务",
            "您的手机不符合要求，请更换手机"
        )
        dialog.tvTitle.setTypeface(null,Typeface.BOLD)
        dialog.setIcon(R.drawable.ic_main_over_time)
            .setBtnString("查看可用机型", "我知道了")
            .setBtnClickListener({
                dialog.dismiss()
                val intent = Intent().apply {
                    setClass(context,WebHelpCenterActivity::class.java)
                    putExtra(WebHelpCenterActivity.URL,
                        IndoorLocationConstant.PHONE_AVAILABLE_URL
                    )
                    putExtra(WebHelpCenterActivity.NEED_PREFIX, true)
                }
                context.startActivity(intent)
            }, {
                dialog.dismiss()
            })
            .show()
    }
    /**
     * 信息安全提示
     */
    fun showInformationSecurityTips(context: Context,listener: PermissionListener) {
        // Any exception in building or showing the dialogs is only logged, and onStart has then
        // already been called.
        try{
            mListener = listener
            mListener.onStart()
            // The notice keeps appearing until the user ticks its checkbox, which stores the cross
            // flag as true.
            if (!isShowCross(context)) {
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window = dialog.window!!
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // Inflated without a parent, so its size comes from the explicit 320 by 454 dp
                // LayoutParams converted to pixels.
                val view = LayoutInflater.from(context).inflate(R.layout.il_layout_indoor_location_cross, null)
                dialog.setContentView(view,
                    ViewGroup.LayoutParams(
                        DensityUtil.dip2px(320F),
                        DensityUtil.dip2px(454F)
                    )
                )
                view.findViewById<Button>(R.id.i_know_button).setOnClickListener {
                    dialog.dismiss()
                    showCountDownDialog(context)
                }
                // Each toggle writes the preference at once, so unticking before pressing the
                // button stores false again.
                view.findViewById<CheckBox>(R.id.no_tips_checkbox).setOnCheckedChangeListener { buttonView, isChecked ->
                    setShowCross(context, isChecked)
                }
                dialog.show()
            } else {
                showCountDownDialog(context)
            }
        }catch (e:Exception){
            LogUtils.e(e.stackTraceToString())
        }
    }

    /**
     * 展示带倒计时的安全提示弹窗
     */
    private fun showCountDownDialog(context: Context) {
        // Runs on the main dispatcher because it shows a dialog and waits for its Boolean answer
        // inside the coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            // This flag is stored as true once the user has agreed, so later runs skip the consent
            // dialog.
            if(isFirstShowPersonalInformation(context)){
                agreeToPersonalTips(context)
                return@launch
            }
            val title = context.getString(R.string.il_security_tips_title)
            val msg = context.getString(R.string.il_security_tips_desc)
            val pass =
                context.showCountDownDialogWithTimer(title, msg, "不同意", "同意", 5)
            if (pass) {
                agreeToPersonalTips(context)
            } else {
                // Failure code 6 means the user declined the security consent.
                mListener.onFail(6)
            }
        }
    }

    /**
     * 处理同意安全提示后的流程
     */
    private fun agreeToPersonalTips(context: Context) {
        // Without location permission the chain pauses here and resumes only when a
        // provider-change broadcast reaches the receiver.
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(context)
            // 监听gps是否打开回调
            val filter = IntentFilter()
            filter.addAction(ACTION_GPS)
            context.registerReceiver(gpsReceiver, filter)
        } else {
            // 有定位权限，走其他权限处理
            openWifi(context)
        }
        // Written in both branches, so the consent dialog is not shown on later runs.
        setFirstShowPersonalInformation(context, true)
    }
    /**
     * 开启wifi：wifi已开启则继续开启蓝牙，
     * 否则延时500ms打开wifi并监听wifi状态
     */
    private fun openWifi(context: Context) {
        LogUtils.d(TAG, "openWifi")
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager.isWifiEnabled) {
            // wifi已开启，继续开启蓝牙
           openBlueTooth(context)
        } else {
            // The tip is shown only when the context is the detail activity; the receiver hides it
            // again.
            if (context is IndoorLocationDetailActivity){
                context.showPermissionTip(PERMISSION_WIFI)
            }
            // Creates a new Timer on each call; the task runs 500 ms later on that timer's
            // background thread.
            Timer().schedule(WifiEnableTask(wifiManager, context), 500)
        }
    }

    private class WifiEnableTask(
        private val wifiManager: WifiManager,
        private val context: Context
    ) :
        TimerTask() {
        override fun run() {
            wifiManager.setWifiEnabled(true)
            // 注册监听wifi打开/关闭的广播
            val wifiFilter = IntentFilter()
            wifiFilter.addAction(ACTION_WIFI)
            // Registered after the enable request; the receiver continues to Bluetooth once the
            // ENABLED state arrives.
            context.registerReceiver(gpsReceiver, wifiFilter)
        }

    }
    /**
     * 处理蓝牙打开结果：成功->执行后续流程[checkSIMCard]，
     * 失败则回调失败
     */
    fun processBluetoothResult(context: Context, enable: Boolean) {
        // On success the chain continues only for an Activity context, on its UI thread; failure
        // code 5 means Bluetooth was not enabled.
        if (enable) {
            if (context is Activity) {
                context.runOnUiThread { checkSIMCard(context) }
            }
        } else {
            mListener.onFail(5)
        }
        // The Bluetooth tip is hidden on both success and failure.
        if (context is IndoorLocationDetailActivity){
            context.runOnUiThread(context::hidePermissionTip)
        }
    }
    /**
     * 开启蓝牙
     */
    private fun openBlueTooth(context: Context) {
        LogUtils.d(TAG, "openBlueTooth")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter.isEnabled) {
            checkSIMCard(context)
        } else {
            if (context is IndoorLocationDetailActivity){
                context.showPermissionTip(PERMISSION_BLUETOOTH)
            }
            // 标记正在请求打开蓝牙
            isOpenBluetooth = true
            val blueToothRequestIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The context must be an Activity here, otherwise the cast throws ClassCastException.
            ActivityCompat.startActivityForResult(context as Activity, blueToothRequestIntent, REQ_BLUETOOTH_CODE, null)
            // 注册监听蓝牙打开/关闭的广播
            val bluetoothFilter = IntentFilter()
            bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // The state broadcast offers a second path besides the activity result; both end in
            // processBluetoothResult.
            context.registerReceiver(gpsReceiver, bluetoothFilter)
        }
    }
    /**
     * 检测sim卡
     */
    private fun checkSIMCard(context: Context) {
        LogUtils.d(TAG, "checkSIMCard")
        val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val state: Int = tm.simState
        // Only ABSENT and UNKNOWN fail, with code 2; any other state, such as READY or
        // PIN_REQUIRED, continues.
        if (state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN) {
            // 没有SIM卡提示弹窗
            showNoSimCardDialog(context)
            mListener.onFail(2)
        } else {
            // 流程走到这里就代表开WiFi，打GPS，开蓝牙，插入SIM卡四个权限行为已经走完了
            showDeveloperGuidePage(context)
        }
    }

    /**
     * The left button has an empty label and a no-op listener, so only the right button acts, and
     * it just dismisses.
     */
    private fun showNoSimCardDialog(context: Context) {
        val dialog = CommonIconDialog(
            context,
            "没有sim卡",
            "请安装sim卡，否则任务将无法采集"
        )
        dialog.tvTitle.setTypeface(null,Typeface.BOLD)
        dialog.setIcon(R.drawable.ic_main_over_time)
            .setBtnString("", "我知道了")
            .setBtnClickListener({}, {
                dialog.dismiss()
            })
            .show()
    }

    /**
     * The developer mode check runs only while the first-collect flag is false, its default; when
     * it is true the listener is not called here.
     */
    private fun showDeveloperGuidePage(context: Context) {
        // 不是第一次领取任务时检测开发者模式
        if (!isFirstCollectTask(context)){
            checkDeveloperMode(context)
        }
    }

    private fun checkDeveloperMode(context: Context) {
        LogUtils.d(TAG, "checkDeveloperMode")
        // Reads the adb_enabled setting with a default of 0; any positive value counts as enabled
        // and is the only path to onSuccess.
        if(Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0) {
            // 开发者模式已开启
            mListener.onSuccess()
        } else {
            showNoDeveloperModeDialog(context)
        }
    }

    /**
     * Neither button calls the listener, so the run ends without success or failure after this
     * dialog.
     */
    private fun showNoDeveloperModeDialog(context: Context) {
        val dialog = CommonIconDialog(
            context,
            "开发者模式未开启",
            "请开启开发者模式，否则任务数据可能无效"
        )
        dialog.tvTitle.setTypeface(null,Typeface.BOLD)
        dialog.setIcon(R.drawable.ic_main_over_time)
            .setBtnString("如何开启", "我知道了")
            .setBtnClickListener({
                // 跳转开发者模式指引页面
                DeveloperGuideActivity.launch(context)
                dialog.dismiss()
            }, {
                dialog.dismiss()
            })
            .show()
    }
    /**
     * Getter and setter for the security notice flag; like the other flags it defaults to false.
     */
    private fun isShowSecurity(context: Context):Boolean{
        return PreferenceData.getBoolean(context,KEY_INDOOR_LOCATION_SECURITY_SHOW,false)
    }

    private fun setShowSecurityValue(context: Context,showValue:Boolean){
        PreferenceData.putBoolean(context,KEY_INDOOR_LOCATION_SECURITY_SHOW,showValue)
    }

    /**
     * Public pair for the first-collect flag that showDeveloperGuidePage reads.
     */
    fun isFirstCollectTask(context: Context):Boolean {
        return PreferenceData.getBoolean(context,KEY_INDOOR_LOCATION_FIRST_SHOW,false)
    }

    fun setFirstCollectTask(context: Context,showValue: Boolean) {
        PreferenceData.putBoolean(context,KEY_INDOOR_LOCATION_FIRST_SHOW,showValue)
    }

    private fun isShowCross(context: Context):Boolean{
        return PreferenceData.getBoolean(context,KEY_INDOOR_LOCATION_CROSS_SHOW,false)
    }

    private fun setShowCross(context: Context,showValue:Boolean){
        PreferenceData.putBoolean(context,KEY_INDOOR_LOCATION_CROSS_SHOW,showValue)
    }
    private fun isFirstShowPersonalInformation(context: Context):Boolean{
        return PreferenceData.getBoolean(context, KEY_INDOOR_LOCATION_PERSONAL_SHOW,false)
    }
    private fun setFirstShowPersonalInformation(context: Context, showValue: Boolean){
        PreferenceData.putBoolean(context, KEY_INDOOR_LOCATION_PERSONAL_SHOW,showValue)
    }
    /**
     * Tells the three steps apart by the intent action, since one receiver is registered for all
     * of them.
     */
    private class GpsReceiver :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.d(TAG, "intent.action:${intent.action}")
            if (intent.action == ACTION_GPS) {
                // Unregistered before checking, so later provider changes cannot restart the
                // chain; failure code 3 means neither GPS nor network location is on.
                context.unregisterReceiver(this)
                val locationManager =
                    context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkProvider =
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (gpsProvider || networkProvider) {
                    // 定位已开启，继续开启wifi
                  openWifi(context)
                } else {
                    mListener.onFail(3)
                }
            } else if (intent.action == ACTION_WIFI){
                // A missing extra is treated as DISABLED; intermediate states such as ENABLING
                // match neither branch and leave the receiver registered.
                when (intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED
                )) {
                    WifiManager.WIFI_STATE_ENABLED -> {
                        context.unregisterReceiver(this)
                        openBlueTooth(context)
                    }
                    WifiManager.WIFI_STATE_DISABLED -> {
                        // Kept registered: this broadcast is sticky, so the DISABLED state from
                        // before the enable request can arrive first, ahead of ENABLED.
                        mListener.onFail(4)
                    }
                }
                // Runs after every Wi‑Fi broadcast, including intermediate states, so the tip can
                // disappear before Wi‑Fi is on.
                if (context is IndoorLocationDetailActivity){
                    context.hidePermissionTip()
                }
            } else if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED){
                // The default of 0 matches neither branch, so TURNING_ON and TURNING_OFF
                // broadcasts are ignored and the receiver stays registered.
                when(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0)){
                    BluetoothAdapter.STATE_ON -> {
                        context.unregisterReceiver(this)
                        // The chain continues only for these two context types; in any other
                        // context the receiver is unregistered and nothing else happens.
                        if (context is IndoorLocationDetailActivity || context is MainEntry) {
                            if (isOpenBluetooth) {
                                processBluetoothResult(context, true)
                                isOpenBluetooth = false
                            }
                        }
                    }
                    // Bluetooth turning off clears the request flag without calling the listener.
                    BluetoothAdapter.STATE_OFF -> {
                        context.unregisterReceiver(this)
                        isOpenBluetooth = false
                    }
                }
            }
        }

    }

    /**
     * True only between the Bluetooth enable request and the first STATE_ON or STATE_OFF broadcast
     * handled for it.
     */
    private var isOpenBluetooth = false
    /**
     * onStart fires when the chain begins and onSuccess only after the developer mode check;
     * onFail gets 2, 3, 4, 5 or 6 from the steps above.
     */
    interface PermissionListener {
        fun onSuccess()
        fun onFail(failType: Int)
        fun onStart()
    }
}
