/*
 * Shows one guide point task on a Tencent map, with its info card, and lets the user accept and
 * act on it. The item arrives either as JSON in the intent when the extra "from" is "H5", or
 * through GPDataManager when opened by launch/launchForResult. initIntent then fetches either the
 * brief or the detailed task info in a Main-dispatcher coroutine, and the result updates
 * detailItem, the card, the drawn markers and the camera. Card callbacks change detailItem.state,
 * and accepting a task triggers a detail reload. The flag set on accept decides whether finishSelf
 * hands task_id back to the caller.
 */
package com.tencent.easyearn.guidepoint.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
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
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GPDataManager
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.map.GuidePointDrawer
import com.tencent.easyearn.guidepoint.network.GuidePointApiRepository
import com.tencent.easyearn.indoorlocation.network.data.TaskCommonInfoReq
import com.tencent.map.geolocation.TencentLocation
import com.tencent.routebase.map.OrientationManager
import com.tencent.routebase.utils.MapUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import kotlinx.android.synthetic.main.gp_activity_detail.*

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.slf4j.LoggerFactory

class GPDetailActivity : BaseActivity() {

    private val logger = LoggerFactory.getLogger(GPDetailActivity::class.java.simpleName)

    // 地图上的点位绘制
    private val drawer = GuidePointDrawer()

    private lateinit var tencentMap: TencentMap

    // 当前正在显示的点单保存
    private var detailItem: GuidePointDetailItem = GuidePointDetailItem()

    // 当前位置点
    private var location: TencentLocation? = null

    //   假如当前接取了任务,需要返回数据给上级
    private var isNeedCallBack: Boolean = false

    companion object {

        /**
         * 打开详情页 不需要回调
         * 把要展示的内容放在 GPDataManager 里，减少页面传参的压力
         */
        @JvmStatic
        fun launch(context: Context, item: GuidePointDetailItem) {
            val intent = Intent(context, GPDetailActivity::class.java)
            // The item goes through GPDataManager instead of intent extras. It must be stored
            // before startActivity, because initIntent reads it back in onCreate.
            GPDataManager.packageDetailItem(item)
            context.startActivity(intent)
        }

        /**
         * 打开详情页 需要回调
         * 把要展示的内容放在 GPDataManager 里,减少页面传参的压力
         */
        @JvmStatic
        fun launchForResult(context: Context, item: GuidePointDetailItem, requestCode: Int) {
            val intent = Intent(context, GPDetailActivity::class.java)
            GPDataManager.packageDetailItem(item)
            // context is cast to Activity, so a non-Activity context throws ClassCastException
            // here.
            ActivityCompat.startActivityForResult(
                    context as Activity,
                    intent,
                    requestCode,
                    null
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gp_activity_detail)
        // initIntent must run first, because initTitle, initMapView and initTaskInfoView all read
        // detailItem. Its coroutine starts only after onCreate returns, since Dispatchers.Main
        // posts the launch, so tencentMap and bottom_view are ready when the response is handled.
        initIntent()
        initTitle()
        initMapView()
        initTaskInfoView()
        // 方向管理器启动
        mOrientManager = OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL)
        // 权限申请
        checkPhonePermission()
    }

    private fun initIntent() {
        if (intent.getStringExtra("from") == "H5") {
            val json = intent.getStringExtra("data")
            // The H5 path rebuilds the item from the JSON string in the "data" extra and skips
            // GPDataManager.
            detailItem = GuidePointDetailItem.copyData(json)
        } else {
            detailItem = GPDataManager.getDetailItem()
        }

        // Detailed info is requested only when both lock and accept equal 1. For example, lock = 1
        // with accept = 0 still takes the brief path.
        if (detailItem.lock == 1 && detailItem.accept == 1) {
            getDetailInfo()
        } else {
            getBriefInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
        // Registered here and removed in onPause, so location updates, and the dialogs they can
        // trigger, arrive only while the activity is resumed.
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

    override fun onBackPressed() {
        // finishSelf runs before the default back handling so that the result, if one is needed, is
        // set before the activity closes.
        finishSelf()
        super.onBackPressed()
    }

    /**
     * 地图缩放与定位
     */
    fun onUserClick(view: View) {
        if (view.id == R.id.addBtn) {
            // The zoom buttons animate the camera by one zoom step in or out.
            tencentMap.animateCamera(CameraUpdateFactory.zoomIn())
        } else if (view.id == R.id.deleteBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomOut())
        } else if (view.id == R.id.locationBtn) {
            // 检查权限
            if (!PermissionObject.hasLocatePermissions()) {
                // The permission is only requested here. The camera still moves only if some
                // earlier location update has already set location, and nothing happens while it
                // is null.
                PermissionObject.applyLocatePermission(this)
            }
            // 地图移动到我的位置
            location?.run {
                val lb = LatLng(latitude, longitude)
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(lb))
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        helpBtn.visibility = View.GONE
        backBtn.setOnClickListener {
            finishSelf()
        }
        // The title shows the item's name as loaded by initIntent. It is not refreshed after a
        // network update.
        titleBtn.text = detailItem.name
    }

    /**
     * 初始化地图
     */
    private fun initMapView() {
        tencentMap = mapview.map
        tencentMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            setLogoSize(-3)
            setLogoPosition(0)
        }
        // The first camera position is the item's vectorPos at zoom 13, shown before any network
        // data arrives. The responses later recenter it with MapUtil.
        tencentMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                        detailItem.vectorPos,
                        13f
                )
        )
    }

    private fun initTaskInfoView() {
        bottom_view.setOnTaskOperateListener(object : GuidePointCardView.OnTaskOperateListener {
            override fun onTaskAccept(orderId: Long) {
                // Accepting marks the page for returning a result, stores the new orderId, and
                // reloads detailed info for the now accepted task.
                isNeedCallBack = true
                detailItem.state = 1
                detailItem.orderId = orderId
                getDetailInfo()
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

        // 任务指引
        bottom_view.initTask(detailItem)
        // 数据刷新
        bottom_view.refreshInfo(detailItem)
    }

    /**
     * 检查定位权限
     */
    private fun checkPhonePermission() {
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(this)
        }
    }

    /**
     * Receives failures thrown inside the launched coroutines, including network errors rethrown
     * by withContext and JSON errors. It logs them and shows a toast. The try blocks around launch
     * only cover starting the coroutine, because launch returns before the body runs.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        LogUtils.d("Caught $throwable with suppressed ${throwable.suppressed.contentToString()}")
        throwable.printStackTrace()
        ToastUtil.toastStr("请求数据失败")
    }

    /**
     * 获取简要信息,刷新地址并绘制位置
     */
    private fun getBriefInfo() {
        try {
            // 请求简要信息
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                // The request is keyed by the item's pid. The call itself runs on the IO
                // dispatcher, and the code after withContext resumes on Main so it can touch views
                // and the map.
                var req = TaskCommonInfoReq(detailItem.pid, TaskCommonInfoReq.CommonInfo.build())
                var rsp = withContext(Dispatchers.IO) {
                    GuidePointApiRepository.getInstance().guidePointApi.getTaskBrief(req)
                }
                logger.debug("brief req:" + JsonUtil.objectToJson(req))
                logger.debug("brief rsp:" + JsonUtil.objectToJson(rsp))

                if (rsp.code == 0) {
                    // On code 0, baseInfo is parsed as JSON and only its address is copied into
                    // the item. A missing "address" key makes getString throw, which goes to
                    // exceptionHandler.
                    val json = JSONObject(rsp.baseInfo)
                    val address = json.getString("address")
                    detailItem.address = address
                } else {
                    ToastUtil.toastStr("请求数据失败")
                }

                // The card refresh, redraw and camera move run for every completed response,
                // including a non-zero code. They then show the item unchanged apart from anything
                // already updated.
                bottom_view.refreshInfo(detailItem)

                // 绘制位置
                drawer.clear()
                // The clear before draw keeps repeated loads, such as the detail reload after
                // accepting, from stacking markers on the map.
                drawer.draw(tencentMap, detailItem)
                MapUtil.moveCameraWithPoint(tencentMap, detailItem.vectorPos, 1, 1, 2, 1)
            }
        } catch (e: Exception) {
            logger.debug(e.stackTraceToString())
        }
    }

    /**
     * 获取详细信息,保存并绘制位置
     */
    private fun getDetailInfo() {
        try {
            // 请求详细信息
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                var req = TaskCommonInfoReq(detailItem.pid, TaskCommonInfoReq.CommonInfo.build())
                var rsp = withContext(Dispatchers.IO) {
                    GuidePointApiRepository.getInstance().guidePointApi.getTaskDetail(req)
                }

                logger.debug("detail rsp:" + JsonUtil.objectToJson(rsp))
                if (rsp.code == 0) {
                    // 更新信息  接口原始值 -- 抽象对象数据
                    detailItem.updateDetailInfo(rsp)
                    GPDataManager.saveDetailItemToDB(detailItem)
                } else {
                    ToastUtil.toastStr("请求数据失败")
                }

                bottom_view.refreshInfo(detailItem)

                // 绘制位置
                drawer.clear()
                drawer.draw(tencentMap, detailItem)
                MapUtil.moveCameraWithPoint(tencentMap, detailItem.vectorPos, 1, 1, 2, 1)
            }
        } catch (e: Exception) {
            logger.debug(e.stackTraceToString())
        }


    }

    private fun finishSelf() {
        // The caller receives the task_id extra, filled from sourceId, only after a task was
        // accepted on this page. Otherwise the activity finishes with no result set.
        if (isNeedCallBack) {
            val intent = Intent()

            intent.putExtra(
                    "task_id", detailItem.sourceId
            )
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    // GPS关闭弹窗
    private fun showGPSTurnGuideDialog() {
        val dialog = NotificationDialog(this)
        dialog.setText(
                R.string.gps_disable, R.string.goto_setting,
                R.string.leave_task
        )
        // The dialog cannot be dismissed by back or by an outside touch. Confirm opens the system
        // location settings, and cancel only closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnBtnClickListener { v ->
            if (v.id == R.id.confirm) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                dialog.dismiss()
            } else if (v.id == R.id.cancel) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private var mOrientManager: OrientationManager? = null;

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChange(tencentlocation: TencentLocation) {
            // The map orientation is refreshed before the latest fix is stored, and the stored fix
            // is what the location button uses to center the map.
            mOrientManager!!.refreshOrientation(tencentMap, tencentlocation)
            location = tencentlocation
        }

        override fun onLocationStateChange(status: Int) {
            // 定位被关闭
            when (status) {
                // Status 13 opens the settings dialog and status 14 shows a toast. Any other
                // status is ignored.
                13 -> showGPSTurnGuideDialog()
                14 -> ToastUtil.toastStr(
                        this@GPDetailActivity.resources.getString(
                                R.string.GPS_not_allowed
                        )
                )
            }
        }

        override fun onLocationGetError(error: Int) {}
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
