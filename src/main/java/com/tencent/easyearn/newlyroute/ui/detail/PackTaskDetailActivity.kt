/*
 * Shows one task pack on a map. On each resume it loads the pack's packages, draws a marker for
 * each and picks one package as the selection. The selection is held in mSelect, with mBriefItem
 * as its list entry. It comes from the intent extra, or else the first listed package, and changes
 * when another marker is tapped. An accepted package (packageAccept == 1) loads its full detail;
 * any other loads only its boundary and empty price. Either path then draws the package and
 * refreshes the bottom card, and the loading dialog stays open through that follow-up request
 * until it ends.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.fusion.FusionLocationManager
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageDataRepository
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository
import com.tencent.easyearn.newlyroute.ui.BaseSafeSubscriber
import com.tencent.easyearn.newlyroute.ui.component.cardview.OnTaskOperateListener
import com.tencent.easyearn.newlyroute.ui.component.cardview.RouteTaskInfoView
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.navposdata.MapDataApi
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import telbelio.Common
import telbelio.Pkg

import kotlinx.android.synthetic.main.route_activity_pack_detail.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 任务包详情页
 */
class PackTaskDetailActivity : BaseActivity() {

    // 任务包ID
    private var mPackTaskId: String? = null

    // 任务包名称
    private var mPackTaskName: String? = null

    // 任务包标题栏
    private var tvTitle: TextView? = null

    // 任务包基本信息
    private var mBriefItem: PkgBriefItem? = null

    // 任务包列表数据
    private var mData: MutableList<PkgBriefItem> = mutableListOf()

    /**
     * Data source for the selected package. It is assigned together with mBriefItem, or replaced
     * when a list refresh brings a newer entry for the same package.
     */
    private lateinit var mSelect: IPackageDataSource

    // 地图上的“我”marker
    private val mLocationMarkerView: LocationMarkerView by lazy {
        // Created on first use in onResume, after setContentView, so mapview already exists. It is
        // started in onResume and stopped in onPause.
        LocationMarkerView(this, mapview.map)
    }

    // 地图上的任务包线段绘制器
    private val mPackDrawer: PackTaskDrawer by lazy {
        // Created on first use. Both onPause and getPackTasks clear it, so markers and lines are
        // rebuilt after every resume.
        PackTaskDrawer(mapview)
    }

    // loading弹窗
    private val mLoadingDialog: TransparentLoadingDialog by lazy {
        // Shared by getPackTasks, the marker tap and the detail and edge requests. Whichever call
        // ends a chain checks isShowing before dismissing it.
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * initIntent runs before the map listeners are set, so a tap already sees the intent's
     * selection. The first list load happens in onResume, which follows onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_pack_detail)
        initIntent()
        initTitle()
        initMapView()
        initViews()
    }

    private fun initIntent() {
        // 读取任务包id和名字
        mPackTaskId = intent.getStringExtra(PACK_TASK_ID)
        mPackTaskName = intent.getStringExtra(PACK_TASK_NAME)

        // 选中的任务包简要信息
        mBriefItem = intent.getParcelableExtra<PkgBriefItem>(PACK_SELECT_TASK)

        // 初始化任务包数据
        mBriefItem?.let {
            // Without this extra, mSelect stays unassigned until getPackTasks picks the first
            // listed package.
            mSelect = PackageSource()
            mSelect.initPackageBaseInfo(it)
        }
    }

    private fun initTitle() {
        tvTitle = findViewById(R.id.tv_title)
        // The name from the intent is shown until getPackTasks replaces it with packName from the
        // server.
        tvTitle?.text = mPackTaskName
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
    }

    /**
     * 初始化地图
     */
    private fun initMapView() {
        with(mapview.map.uiSettings) {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            logoSize = -3
            logoPosition = 0
        }

        mapview.map.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinished(cameraPosition: CameraPosition) {
                // Only the finished camera position is used, so links are redrawn once at the end
                // of each camera change; onCameraChange is left empty.
                mPackDrawer.reDrawLinks(cameraPosition)
            }
        })

        // 点击marker
        mapview.map.setOnMarkerClickListener { marker ->
            marker.tag ?: return@setOnMarkerClickListener false
            // Markers without a tag return false and are left to the map's own click handling.
            // Tagged markers are cast to PkgBriefItem.
            val t = marker.tag as PkgBriefItem
            // 选中了自己
            if (t.pkgId == mBriefItem?.pkgId) {
                return@setOnMarkerClickListener true
            }

            // The tapped marker is removed from both the map and the drawer before the new
            // selection is drawn. mBriefItem and mSelect are replaced together, keeping them
            // paired.
            marker.remove()
            mPackDrawer.removeMarker(marker)
            mBriefItem = t
            mSelect = PackageSource()
            mSelect.initPackageBaseInfo(t)

            // packageAccept为1时查询详情，否则查询边线
            mLoadingDialog.show()
            mLoadingDialog.startAnimation()
            if (mSelect.basicPackage.packageAccept == 1) {
                getSelectDetailInfo()
            } else {
                getSelectEdge()
            }

            return@setOnMarkerClickListener true
        }
    }

    private fun initViews() {
        // 拉近
        findViewById<LinearLayout>(R.id.zoom_in).setOnClickListener {
            // moveCamera jumps one zoom level without animation, unlike the animated location
            // button below.
            mapview.map.moveCamera(CameraUpdateFactory.zoomIn())
        }

        // 拉远
        findViewById<LinearLayout>(R.id.zoom_out).setOnClickListener {
            mapview.map.moveCamera(CameraUpdateFactory.zoomOut())
        }

        // 定位
        findViewById<LinearLayout>(R.id.location).setOnClickListener {
            // Centres the map on the position the location manager currently holds. newLatLng sets
            // only the target, so the zoom level is unchanged.
            val latLng = EasyEarnLocationManager.getInstance().currentLocation
            mapview.map.animateCamera(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        latLng.latitude, latLng.longitude
                    )
                )
            )
        }

        // 底部卡片
        findViewById<RouteTaskInfoView>(R.id.bottom_view).setOnTaskOperateListener(object : OnTaskOperateListener {
            override fun onCardClose() {

            }

            override fun onPreviewClick() {

            }

            override fun onTaskCancel() {
            }

            // Only a successful accept reloads the list, which in turn reloads the selection and
            // its detail or edge. A failed accept leaves the screen unchanged.
            override fun onTaskAccept(isSuc: Boolean, orderId: Long) {
                if (isSuc) {
                    getPackTasks()
                }
            }

            override fun onTaskExecute() {

            }

        })

        // 关闭标准说明
        findViewById<ImageView>(R.id.iv_standard_close).setOnClickListener {
            // The panel stays hidden until the next detail load with a non-empty packageStandard
            // shows it again.
            findViewById<RelativeLayout>(R.id.rl_standard).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // mapview receives every lifecycle call so the map stays in step with the activity.
        mapview?.onResume()
        mLocationMarkerView.start()
        Log.d("PackTaskDetailActivity", "onResume")
        // Reloading on every resume refreshes the list after returning from another screen;
        // onPause has already cleared the drawing.
        getPackTasks()
    }

    override fun onStart() {
        super.onStart()
        mapview?.onStart()
    }

    override fun onRestart() {
        super.onRestart()
        mapview?.onRestart()
    }

    override fun onPause() {
        super.onPause()
        mapview?.onPause()
        mLocationMarkerView.stop()
        // This clear pairs with the clear and redraw that getPackTasks performs on the next
        // resume.
        mPackDrawer.clear()
        Log.d("PackTaskDetailActivity", "onPause")
    }

    override fun onStop() {
        super.onStop()
        mapview?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview?.onDestroy()
    }

    /**
     * Fetches the pack's packages by mPackTaskId, draws them as markers and starts the detail or
     * edge request for the selection. It is called from onResume and after a successful accept. On
     * success the loading dialog is left open for that follow-up request to close.
     */
    private fun getPackTasks() {
        mLoadingDialog.show()
        mLoadingDialog.startAnimation()
        mPackDrawer.clear()
        NewlyRouteTaskRepository.instance().getPackTasks(mPackTaskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSafeSubscriber<Pkg.GetPackListRsp>() {
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)

                    Log.d("PackTaskDetailActivity", throwable?.printStackTrace().toString())
                    ToastUtil.toastStr("获取任务包详情异常")
                    if (mLoadingDialog.isShowing) {
                        mLoadingDialog.dismiss()
                    }
                    FeedBack.report(
                        throwable,
                        Module.ROUTE,
                        "get_pack_list"
                    )
                }

                override fun onNext(getPackListRsp: Pkg.GetPackListRsp?) {
                    super.onNext(getPackListRsp)
                    getPackListRsp?.apply {
                        // Any code other than SUCCESS goes to the else branch, which shows the
                        // code in a toast, closes the dialog and reports the response message.
                        if (this.rspMsg.code == Common.RspInfo.ReturnCode.SUCCESS) {
                            tvTitle?.text = getPackListRsp.packName
                            val list = mutableListOf<PkgBriefItem>()
                            this.pkgListList.forEach {
                                val item = PkgBriefItem(it)
                                list.add(item)
                            }
                            // mData is replaced wholesale, so packages the server no longer lists
                            // are no longer drawn.
                            mData = list
                            // 尚未选中任务包时，选择第一个
                            if (mBriefItem == null) {
                                mBriefItem = this@PackTaskDetailActivity.mData[0]
                                mSelect = PackageSource()
                                mSelect.initPackageBaseInfo(mData[0])
                            }
                            // The card is filled from mSelect before the loop below swaps in the
                            // newer entry; the follow-up request refreshes the card again.
                            findViewById<RouteTaskInfoView>(R.id.bottom_view).refreshTaskInfo(mSelect)

                            // 先更新select，再绘制，绘制时依赖select的packageId
                            for (item in list) {
                                // 如果有更新的话，同步更新select
                                if (item.pkgId == mSelect.basicPackage.packageId) {
                                    // Example: if the selection came from the intent with
                                    // packageAccept 0 and the server now reports 1 for the same
                                    // pkgId, this rebuild makes the check below load the detail
                                    // instead of the edge.
                                    mSelect = PackageSource()
                                    mSelect.initPackageBaseInfo(item)
                                    break
                                }
                            }

                            // 绘制所有任务包的marker
                            mPackDrawer.drawAllMarkers(
                                mData,
                                mSelect.basicPackage.packageId
                            )
                            // 根据packageAccept决定查询详情还是边线
                            if (mSelect.basicPackage.packageAccept == 1) {
                                getSelectDetailInfo()
                            } else {
                                getSelectEdge()
                            }
                        } else {
                            ToastUtil.toastStr("获取任务包详情失败:" + this.rspMsg.code)
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                            FeedBack.report(
                                this.rspMsg,
                                Module.ROUTE,
                                "get_pack_list"
                            )
                        }
                    }
                }
            })
    }

    // 获取select的边线
    private fun getSelectEdge() {
        // Requests the selected package's boundary. doOnNext sits after observeOn, so parsing runs
        // on the main thread before onNext draws the result.
        PackageDataRepository.instance().getPkgEdge(mSelect.basicPackage.packageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { rsp ->
                val pkgEdge = rsp.pkgEdge
                val packageEdge: MutableList<LatLng> = ArrayList()
                // The boundary is a ';'-separated list of 'lng,lat' pairs, longitude first. For
                // example, "116.3,39.9;116.4,39.8" gives LatLng(39.9, 116.3) and then LatLng(39.8,
                // 116.4).
                val edges: Array<String> = pkgEdge.split(";").toTypedArray()
                for (i in edges.indices) {
                    val edge = edges[i].split(",")
                    val latLng =
                        LatLng(
                            edge[1].toDouble(),
                            edge[0].toDouble()
                        )
                    packageEdge.add(latLng)
                }
                // The edge is stored on basicPackage before onNext runs, so drawSelectTask below
                // sees it.
                mSelect.basicPackage.setPackageEdge(packageEdge)
            }
            .subscribe(object : BaseSafeSubscriber<Pkg.GetPkgEdgeRsp>() {
                override fun onNext(getPkgEdgeRsp: Pkg.GetPkgEdgeRsp?) {
                    super.onNext(getPkgEdgeRsp)
                    // tripFare is stored as the package's empty price before the card is
                    // refreshed.
                    mSelect.basicPackage.setPackageEmptyPrice(getPkgEdgeRsp?.tripFare!!)
                    // 绘制
                    mPackDrawer.drawSelectTask(mSelect)
                    // UI渲染
                    findViewById<RouteTaskInfoView>(R.id.bottom_view).refreshTaskInfo(mSelect)
                    if (mLoadingDialog.isShowing) {
                        mLoadingDialog.dismiss()
                    }

                }

                override fun onError(e: Throwable?) {
                    super.onError(e)

                    Log.d("PackTaskDetailActivity", e?.printStackTrace().toString())
                    if (mLoadingDialog.isShowing) {
                        mLoadingDialog.dismiss()
                    }
                    FeedBack.report(
                        e,
                        Module.ROUTE,
                        "get_pkg_edge"
                    )
                }
            })
    }

    /**
     * 根据选中的自己具体信息绘制线段
     */
    private fun getSelectDetailInfo() {
        mSelect.let {
            // initPackageDetail loads the full package by packageId and orderId. doOnNext sits
            // before observeOn, so its work, including the wait below, runs on the emitting
            // thread, with the subscription started on the io scheduler.
            it.initPackageDetail(it.basicPackage.packageId, it.basicPackage.orderId)
                .doOnNext { packageSource ->
                    if (EasyEarnLocationManager.getInstance().locationManager is FusionLocationManager) {
                        val fusionLocationManager =
                            EasyEarnLocationManager.getInstance().locationManager as FusionLocationManager
                        val mapDataApi = fusionLocationManager.mapDataApi as MapDataApi
                        // This runs only with a FusionLocationManager. Each tunnelBlock pair gives
                        // two corners, and map data is requested for the box from the first
                        // corner's longitude and latitude to the second's.
                        packageSource.basicPackage.tunnelBlock.forEach {
                            mapDataApi.requestData(
                                it.first.longitude,
                                it.first.latitude,
                                it.second.longitude,
                                it.second.latitude
                            )
                        }
                        try {
                            // Holds the emission for two seconds after the requests are issued, so
                            // the detail reaches onNext no sooner than that. An interrupt only
                            // prints its trace, and the chain continues.
                            Thread.sleep(2000)
                        } catch (throwable: InterruptedException) {
                            throwable.printStackTrace()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSafeSubscriber<PackageSource?>() {

                    // Only the dialog is closed here, with no toast or report, unlike the list and
                    // edge calls.
                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                    }

                    override fun onNext(t: PackageSource?) {
                        super.onNext(t)
                        // 绘制
                        mPackDrawer.drawSelectTask(mSelect)
                        // UI渲染
                        findViewById<RouteTaskInfoView>(R.id.bottom_view).refreshTaskInfo(t)
                        // 绘制规则说明
                        val standard = t?.basicPackage?.packageStandard
                        // An empty or null standard hides the rules panel. Otherwise the text is
                        // set and the panel shown, which undoes an earlier close.
                        if (StringUtil.isEmpty(standard)) {
                            findViewById<RelativeLayout>(R.id.rl_standard).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_standard).text = standard
                            findViewById<RelativeLayout>(R.id.rl_standard).visibility = View.VISIBLE
                        }

                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Finishes the activity on any result, whatever the request or result code.
        finish()
    }

    companion object {
        /**
         * Intent extra keys read in initIntent: the pack id, the pack name and a Parcelable
         * PkgBriefItem for the initial selection.
         */
        const val PACK_TASK_ID = "pack_task_id"
        const val PACK_TASK_NAME = "pack_task_name"
        const val PACK_SELECT_TASK = "pack_select_task"
    }
}
