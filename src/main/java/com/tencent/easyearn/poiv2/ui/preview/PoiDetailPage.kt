/*
 * Shows one POI task on a map with a task card at the bottom, and fills in the task item from one
 * of two server queries. onCreate reads the item from the intent and sends either the detail or
 * the brief request. It then sets up the map and the card and asks for location permission. Each
 * successful response updates the shared item, moves the camera to it, refreshes the card and
 * draws the task on the map. Card callbacks change the item's state, and finishSelf reports the
 * task id to the caller only after an accept.
 */
package com.tencent.easyearn.poiv2.ui.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.qq.jce.wup.UniPacket
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.location.BaseOrientationManager
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.ui.NotificationDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork
import com.tencent.easyearn.poiv2.ui.render.PoiTaskDrawer
import com.tencent.map.geolocation.TencentLocation
import com.tencent.routebase.map.OrientationManager
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.UiSettings
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import iShare.getPoiBriefRsp
import iShare.getPoiDetailRsp

import kotlinx.android.synthetic.main.poi_detail_page.*

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PoiDetailPage : BaseActivity() {
    companion object {
        const val TAG = "PoiDetailPage"
    }
    /**
     * Read once, on first use, from the task_info extra; a missing extra gives an empty
     * PoiDetailItem, so later code never sees null. Both network callbacks and the card listener
     * change this one object.
     */
    private val mDetailItem : PoiDetailItem by lazy {
        intent.getParcelableExtra<PoiDetailItem>("task_info") ?: PoiDetailItem()
    }
    /**
     * Resolved lazily because mapview exists only after setContentView, and initMapView is its
     * first caller after the layout is set.
     */
    private val mTencentMap : TencentMap by lazy { mapview.map }
    private var mLocation : TencentLocation? = null
    private val mOrientManager : OrientationManager by lazy {
        OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL)
    }
    /**
     * Holds what it has drawn so that clear can remove it; onDestroy and the detail response both
     * call clear.
     */
    private val mMapShowOp: PoiTaskDrawer = PoiTaskDrawer()
    /**
     * Set only when the card reports an accepted task; finishSelf then returns RESULT_OK with the
     * task id.
     */
    var isNeedCallBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.poi_detail_page)

        initIntent()
        initTitle()
        initMapView()
        initTaskInfoView()

        checkPhonePermission()
    }

    override fun onStart() {
        super.onStart()
        mapview?.onStart()
    }

    override fun onResume() {
        mapview?.onResume()
        // Location updates arrive only between onResume and onPause, so mLocation holds the last
        // fix seen while the page was in front, or null if none came.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener)
        super.onResume()
    }

    override fun onPause() {
        mapview?.onPause()
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapview?.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        mapview?.onRestart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview?.onDestroy()
        mMapShowOp.clear()

    }

    private fun initIntent() {
        // Only an item that is both locked and accepted gets the full detail; for example, lock 1
        // with accept 0 goes to getBriefInfo.
        if (mDetailItem.lock == 1 && mDetailItem.accept == 1) {
            getDetailInfo()//如果是锁定时getDetail，其他时候getBrief
        }else {
            getBriefInfo()
        }
    }

    private fun initTitle() {
        helpBtn.visibility = View.GONE
        backBtn.setOnClickListener {
            finishSelf()
        }
        titleTv.text = mDetailItem.name
    }

    private fun initTaskInfoView() {
        // Card events write into the shared item: accept sets state 1 and stores the new order id,
        // cancel sets 2, execute sets 3, and back closes the page.
        bottomView.setCardListener(object : PoiCardBottomView.OnTaskListener {
            override fun onTaskAccept(orderId: Long) {
                isNeedCallBack = true
                mDetailItem.state = 1
                mDetailItem.orderId = orderId
            }

            override fun onTaskCancel() {
                mDetailItem.state = 2
            }

            override fun onTaskExecute() {
                mDetailItem.state = 3
            }

            override fun onCardBack() {
                finishSelf()
            }
        })
        // Draws the card from the intent data at once; each network response calls updateUI again
        // after it fills in fields.
        bottomView.updateUI(mDetailItem)
    }

    private fun initMapView() {
        val uiSettings: UiSettings = mTencentMap.uiSettings
        //定位按钮设置
        uiSettings.isZoomControlsEnabled = false      //是否显示缩放按钮，false表示不显示，true表示显示
        uiSettings.isMyLocationButtonEnabled = false  //是否显示地图中心定位，false表示不显示，true表示显示
        //Logo设置
        uiSettings.setLogoSize(-3)
        uiSettings.setLogoPosition(0)

        // Centres at zoom 13 on the item's position when it has one; otherwise the map keeps its
        // default view until a response moves the camera.
        if(mDetailItem != null && mDetailItem.vectorPos != null){
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDetailItem.vectorPos, 13f))
        }
        mTencentMap.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener{
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }
            override fun onCameraChangeFinished(cameraPosition: CameraPosition) {

            }
        })
    }

    private fun getDetailInfo(){
        // With orderId -1, no request is sent and no loading dialog appears, so the page shows
        // only the intent data.
        if (mDetailItem != null && mDetailItem.orderId != -1L){
            val loadingDialog = TransparentLoadingDialog(this,R.style.transparentDialog)
            loadingDialog.show()

            POITaskNetwork.instance().getPOITaskDetail(mDetailItem.pid,mDetailItem.sourceId,mDetailItem.orderId,true)
                    .map { packet ->
                        LogUtil.d(TAG, JsonUtil.objectToJson(packet))
                        // A non-zero code in the packet's unnamed entry becomes a null item, not
                        // an error, so onNext skips it and onCompleted still dismisses the dialog.
                        val ret = packet.get("",1) as Int
                        if (ret != 0) {
                            null
                        } else {
                            val compoentRsp = packet.get("respond", true, getPoiDetailRsp::class.java.classLoader) as getPoiDetailRsp?
                            LogUtil.d(TAG, JsonUtil.objectToJson(compoentRsp))
                            compoentRsp
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<getPoiDetailRsp?>() {
                        override fun onCompleted() {
                            loadingDialog.dismiss()
                        }

                        // An error only dismisses the dialog; no message is shown, and the page
                        // keeps the intent data.
                        override fun onError(e: Throwable) {
                            loadingDialog.dismiss()
                        }

                        // Merges the response into the item, moves the camera to its position and
                        // refreshes the card. It then clears the earlier overlays before drawing
                        // the updated item.
                        override fun onNext(response: getPoiDetailRsp?) {
                            if (response != null) {
                                this@PoiDetailPage.mDetailItem.updateDetailInfo(response)

                                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(this@PoiDetailPage.mDetailItem.vectorPos))

                                LogUtil.d(TAG, "detail info:" + JsonUtil.objectToJson(this@PoiDetailPage.mDetailItem))

                                //更新taskinfo
                                bottomView.updateUI(mDetailItem)
                                mMapShowOp.clear()
                                mMapShowOp.draw(mTencentMap, mDetailItem)
                            }
                        }
                    })
        }
    }


    /**
     * Unlike getDetailInfo, this shows no loading dialog and reports failures in a toast.
     */
    private fun getBriefInfo(){
        POITaskNetwork.instance().getPoiBrief(mDetailItem.sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UniPacket>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtil.toastStr("请求线路失败")
                    }

                    override fun onNext(uniPacket: UniPacket?) {
                        if (uniPacket != null) {
                            LogUtil.d(TAG, "getPoiBriefRsp：" + JsonUtil.objectToJson(uniPacket))
                            val ret = uniPacket.get("",1)
                            // A missing or non-zero return code is shown in a toast, and the item
                            // is left unchanged.
                            if (ret == null || ret !=0) {
                                ToastUtil.toastStr("请求线路失败：" + ret)
                                return
                            }
                            val compoentRsp = uniPacket.get("respond", true, getPoiBriefRsp::class.java.classLoader) as getPoiBriefRsp?
                            LogUtil.d(TAG, "getPoiBriefRsp：" + compoentRsp?.toString() ?: "")
                            // Copies the brief fields into the shared item one by one. The
                            // position is not among them, so the camera goes to the position
                            // already in the item.
                            mDetailItem.address = compoentRsp!!.address
                            mDetailItem.phoneNum = compoentRsp!!.phone_num
                            mDetailItem.imageUrl = compoentRsp!!.example_url
                            mDetailItem.entryNum = compoentRsp!!.entry_num
                            mDetailItem.setCollectBox(compoentRsp!!.collect_box)
                            mDetailItem.tag = compoentRsp!!.tag
                            mDetailItem.priority = compoentRsp!!.priority
                            mDetailItem.info_id = compoentRsp!!.info_id
                            mDetailItem.collectMethod = compoentRsp!!.collect_method
                            LogUtil.d(TAG, "getPoiBriefRsp：" + JsonUtil.objectToJson(mDetailItem))
                            mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(mDetailItem.vectorPos))
                            bottomView.updateUI(mDetailItem)
                            // Draws without clearing first, unlike the detail path.
                            mMapShowOp.draw(mTencentMap, mDetailItem)
                        }
                    }
                })
    }

    /**
     * 点击地图上的几个按钮实现回调
     */
    fun onUserClick(view: View){
        // Takes the clicked view; ids other than the three below are ignored.
        when(view.id){
            R.id.addBtn->{//放大
                mTencentMap.animateCamera(CameraUpdateFactory.zoomIn())
            }
            R.id.deleteBtn->{//缩小
                mTencentMap.animateCamera(CameraUpdateFactory.zoomOut())
            }
            R.id.locationBtn->{//定位
                // A missing permission starts a request, but the camera moves only if the location
                // listener has already stored a fix; without one, the tap does nothing more.
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(this)
                }
                mLocation?.let {
                    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude,it.longitude)))
                }
            }
        }
    }

    /**
     * 地图相关的监听接口类
     */
    private val mLocationListener : LocationListener = object : LocationListener {
        override fun onLocationChange(tencentLocation: TencentLocation) {
            // Each fix refreshes the orientation display on the map and becomes the target of the
            // locate button.
            mOrientManager.refreshOrientation(mTencentMap, tencentLocation)//方向速度精度位置更新
            mLocation = tencentLocation
        }

        override fun onLocationGetError(i: Int) {

        }

        override fun onLocationStateChange(status: Int) {
            // Only statuses 13 and 14 are acted on; other codes, like location errors, are
            // ignored.
            when(status){
                13 -> {
                    showGPSTurnGuideDialog()
                }
                14 -> {
                    ToastUtil.toastStr(resources.getString(R.string.GPS_not_allowed))
                }
            }
        }
    }

    override fun onBackPressed() {
        finishSelf()
    }
    /**
     * The back button, the card's back action, system back and every activity result all lead
     * here, so each exit goes through the same result handling.
     */
    fun finishSelf(){
        if (isNeedCallBack){
            val intent = Intent()
            // The caller gets the task's sourceId under task_id, and only after an accept on this
            // page.
            intent.putExtra("task_id", mDetailItem.sourceId)
            setResult(Activity.RESULT_OK,intent)
        }
        finish()
    }

    /**
     * 用于弹出开关位置信息的dialog
     */
    private fun showGPSTurnGuideDialog() {
        // Back and outside touches cannot dismiss this dialog. Confirm opens the system location
        // settings, cancel just closes it, and the page stays open in both cases.
        val noGpsDialog = NotificationDialog(this).apply {
            setText(R.string.gps_disable, R.string.poi_goto_setting,R.string.poi_leave_task)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnBtnClickListener { view ->
                when (view.id) {
                    R.id.confirm -> {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        dismiss()
                    }
                    R.id.cancel -> {
                        dismiss()
                    }
                }
            }
        }
        noGpsDialog.show()
    }

    /**
     * 定位申请权限
     */
    private fun checkPhonePermission() {
        if (!PermissionObject.hasLocatePermissions()) {
            PermissionObject.applyLocatePermission(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result, whatever its request or result code, closes the page through finishSelf.
        finishSelf()
    }

}
