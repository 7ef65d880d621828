/*
 * Shows one indoor-location task on a Tencent map, with a bottom card for accepting, cancelling or
 * executing it, and returns the task id to the caller when the task was accepted. The task comes
 * from IndoorLocationDataMgr, not from the intent. onCreate draws it straight away, or first
 * fetches fresh detail from the server when the task is both locked and accepted. The map view
 * gets every lifecycle callback forwarded to it. Location updates are received only between
 * onResume and onPause, and they drive the orientation layer and the locate button. Every exit
 * path runs finishSelf, which sets the result before finishing.
 */
package com.tencent.easyearn.indoorlocation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.tencent.easyearn.common.logic.location.BaseOrientationManager
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.ui.NotificationDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.map.IndoorLocationDrawer
import com.tencent.easyearn.indoorlocation.network.IndoorLocationApiRepository
import com.tencent.easyearn.indoorlocation.network.data.IndoorLocationTaskDetailReq
import com.tencent.easyearn.indoorlocation.util.PermissionChecker
import com.tencent.map.geolocation.TencentLocation
import com.tencent.routebase.map.OrientationManager
import com.tencent.routebase.utils.MapUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import kotlinx.android.synthetic.main.il_location_detail_activity.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

//室内点任务详情界面
class IndoorLocationDetailActivity : BaseActivity() {

    private val logger = LoggerFactory.getLogger(IndoorLocationDetailActivity::class.java.simpleName)

    /**
     * Set only when the bottom card reports an accepted task; finishSelf reads it to decide
     * whether to return RESULT_OK.
     */
    private var isNeedCallBack = false

    /**
     * Assigned in initMapView, which onCreate calls before any drawing or camera move; any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var tencentMap: TencentMap

    /**
     * Cleared before every draw so markers from an earlier draw don't pile up, and cleared again
     * in onDestroy.
     */
    private val drawer = IndoorLocationDrawer()

    /**
     * Latest fix from locationListener; it stays null until the first update arrives, and until
     * then the locate button does not move the camera.
     */
    private var location: TencentLocation? = null

    // 方向图层管理器
    private var mOrientManager: OrientationManager? = null

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            // No extras are passed, because the task is read from IndoorLocationDataMgr.
            context.startActivity(Intent(context, IndoorLocationDetailActivity::class.java))
        }

        fun launchForResult(context: Context, item: IndoorLocationDetailItem, requestCode: Int) {
            val intent = Intent(context, IndoorLocationDetailActivity::class.java)
            // The context is cast to Activity, so any other Context type throws
            // ClassCastException; the result comes back through finishSelf.
            ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, null)
        }
    }

    /**
     * Receives failures thrown inside getDetailInfo's coroutine; the drawing steps after the
     * failing call then don't run for that request.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.d("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
        exception.printStackTrace()
        ToastUtil.toastStr("请求数据失败")
    }

    /**
     * First read in initTitle during onCreate; the card callbacks and updateInfo change this same
     * instance, so finishSelf and saveSubwayEntity see those changes.
     */
    private val detailItem: IndoorLocationDetailItem by lazy {
        IndoorLocationDataMgr.getDetailItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.il_location_detail_activity)
        initTitle()
        initMapView()
        initTaskInfoView()

        // For example, lock 1 and accept 1 waits for the server reply before drawing, while lock 1
        // and accept 0 draws the locally held item immediately.
        if(detailItem.lock == 1 && detailItem.accept == 1){
            getDetailInfo()
        }else{
            drawer.clear()
            drawer.draw(tencentMap, detailItem)
            MapUtil.moveCameraWithPoint(tencentMap, detailItem.pos, 1, 1, 2, 1)
        }

        // Created before onResume registers locationListener, which dereferences it with !!, so it
        // must stay ahead of that registration.
        mOrientManager = OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL)
        checkPhonePermission()
    }

    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
        // Paired with the unregister in onPause, so updates only arrive while the screen is in the
        // foreground.
        EasyEarnLocationManager.getInstance().registerListener(locationListener)
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener)
    }

    override fun onStop() {
        super.onStop()
        mapview.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        mapview.onRestart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
        drawer.clear()
    }

    /**
     * super.onBackPressed also finishes the activity; finishSelf runs first so the accepted-task
     * result is set before the activity closes.
     */
    override fun onBackPressed() {
        finishSelf()
        super.onBackPressed()
    }

    fun onUserClick(view: View) {
        when (view.id) {
            R.id.addBtn -> {
                tencentMap.animateCamera(CameraUpdateFactory.zoomIn())
            }

            R.id.deleteBtn -> {
                tencentMap.animateCamera(CameraUpdateFactory.zoomOut())
            }

            R.id.locationBtn -> {
                // Requests permission if it is missing, but still moves the camera only when a fix
                // has already been received.
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(this)
                }
                location?.let {
                    tencentMap.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                it.latitude, it.longitude
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Type 1 shows the Wi-Fi text and type 2 the Bluetooth text; any other value makes the panel
     * visible with whatever content it last had.
     */
    fun showPermissionTip(type: Int) {
        permissionRequestView.visibility = View.VISIBLE
        when (type) {
            1 -> {
                ivType.setImageResource(R.drawable.il_ic_permission_wifi)
                tvTitle.text = "WiFi状态使用权限说明"
                tvDes.text = "用于获取更精准的位置信息"
            }

            2 -> {
                ivType.setImageResource(R.drawable.il_ic_permission_bluetooth)
                tvTitle.text = "开启蓝牙说明"
                tvDes.text = "用于获取更精准的位置信息"
            }
        }
    }

    fun hidePermissionTip() {
        permissionRequestView.visibility = View.GONE
    }

    private fun initTitle() {
        helpBtn.visibility = View.GONE
        backBtn.setOnClickListener {
            finishSelf()
        }
        titleBtn.text = detailItem.name
    }

    private fun initMapView() {
        tencentMap = mapview.map
        tencentMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            setLogoSize(-3)
            setLogoPosition(0)
        }
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(detailItem.pos, 13f))
    }

    private fun initTaskInfoView(){
        // Maps card events onto detailItem.state: accept gives 1 and also stores the new orderId,
        // cancel gives 2, and execute gives 3.
        bottom_view.setOnTaskOperateListener(object: IndoorLocationCardView.OnTaskOperateListener{
            override fun onTaskAccept(orderId: Long) {
                isNeedCallBack = true
                detailItem.state = 1
                detailItem.orderId = orderId
            }

            override fun onTaskCancel() {
                detailItem.state = 2
            }

            override fun onTaskExecute() {
                detailItem.state = 3
            }

            override fun onCardBack() {
                finishSelf()
            }

        })

        bottom_view.initTask(detailItem)
        bottom_view.refreshInfo(detailItem)
    }

    private fun checkPhonePermission() {
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(this)
        }
    }

    private fun getDetailInfo(){
        try{
            // Runs on the main thread. Exceptions thrown inside the coroutine go to
            // exceptionHandler rather than to the surrounding catch, which only sees errors raised
            // while launching.
            GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
                val detailReq: IndoorLocationTaskDetailReq = IndoorLocationTaskDetailReq(
                    order_id = detailItem.orderId,
                    source_id = detailItem.sourceId,
                    main_type = detailItem.type,
                    common = IndoorLocationTaskDetailReq.CommonInfo.build()
                )
                val rsp = IndoorLocationApiRepository.instance.getIndoorLocationApi().getIndoorLocationDetail(detailReq)
                logger.debug("detail_rsp:${JsonUtil.objectToJson(rsp)}")
                // Only code 0 updates and persists the item; any other code shows a toast and
                // keeps the existing data.
                if(rsp.code == 0){
                    detailItem.updateInfo(rsp)
                    IndoorLocationDataMgr.saveSubwayEntity(detailItem)
                }else{
                    ToastUtil.toastStr("请求数据失败")
                }

                // The map is redrawn in both branches, so a failed response still shows the item
                // as it was before the request.
                drawer.clear()
                drawer.draw(tencentMap, detailItem)
                MapUtil.moveCameraWithPoint(tencentMap, detailItem.pos, 1, 1, 2, 1)
            }
        }catch (e: Exception){
            logger.debug(e.stackTraceToString())
        }
    }

    private fun finishSelf(){
        // The "task_id" extra carries sourceId, and it is set only after an accept in this
        // session; otherwise the caller gets the default result.
        if(isNeedCallBack){
            val intent = Intent()
            intent.putExtra("task_id", detailItem.sourceId)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    private fun showGPSTurnGuideDialog() {
        val dialog = NotificationDialog(this)
        dialog.setText(
            R.string.gps_disable,
            R.string.goto_setting,
            R.string.leave_task
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Confirm opens the system location settings and cancel only closes the dialog. Neither
        // button finishes the activity, and the dialog cannot be dismissed by back or an outside
        // touch.
        dialog.setOnBtnClickListener { view ->
            when (view.id) {
                R.id.confirm -> {
                    startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    dialog.dismiss()
                }
                R.id.cancel -> {
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    // 腾讯地图定位sdk接入
    val locationListener = object : LocationListener {
        override fun onLocationChange(tencentLocation: TencentLocation) {
            // Relies on onCreate having created mOrientManager before onResume registered this
            // listener.
            mOrientManager!!.refreshOrientation(tencentMap, tencentLocation)
            location = tencentLocation
        }

        override fun onLocationStateChange(state: Int) {
            when (state) {
                // State 13 opens the GPS guide dialog and 14 shows the GPS_not_allowed toast; all
                // other states are ignored.
                13 -> showGPSTurnGuideDialog()
                14 -> {
                    ToastUtil.toastStr(resources.getString(R.string.GPS_not_allowed))
                }
            }
        }

        override fun onLocationGetError(error: Int) {
            return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result other than RESULT_OK for request 101 is reported to PermissionChecker as a
            // failed Bluetooth request; RESULT_OK is not passed on.
            101 -> {
                if (resultCode != RESULT_OK) {
                    PermissionChecker.processBluetoothResult(this, false)
                }
            }

        }
    }

}
