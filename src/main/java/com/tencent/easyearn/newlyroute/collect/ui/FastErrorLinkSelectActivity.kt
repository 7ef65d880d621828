/*
 * Lets the user pick the road link a quick error report refers to and attach a reason to it. The
 * incoming bundle supplies the FastErrorLinkItem and the start point. The package's link data
 * comes from the shared PackageDataSourceHolder cache, or is loaded on an IO thread when the cache
 * has none, and a FastErrorMapManager then draws and tracks the selectable links. Selecting a link
 * enables the next button, which opens the reason panel. Confirming a reason swaps in the complete
 * button, which writes the chosen link and reason back through the repo and returns the link id to
 * the caller.
 */
package com.tencent.easyearn.newlyroute.collect.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo
import com.tencent.easyearn.newlyroute.ui.BaseSafeSubscriber
import com.tencent.easyearn.newlyroute.ui.component.ErrorReasonView
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.android.synthetic.main.route_activity_fast_error_link_select_activity.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FastErrorLinkSelectActivity : BaseActivity() {

    companion object {
        /**
         * Bundle key for the start point, stored as a Parcelable inside the KEY_ERROR_ITEM_BUNDLE
         * extra rather than as a top-level extra.
         */
        const val KEY_START_POINT = "key_start_point"
    }

    /**
     * Resolved on first use, which comes after setContentView in onCreate, so the MapView exists
     * by then.
     */
    private val map : TencentMap by lazy { findViewById<MapView>(R.id.mapView).map }
    /**
     * Stays null until package data is available, possibly after an asynchronous load, which is
     * why completeSelect and onDestroy reach it through safe calls.
     */
    private var mapManager: FastErrorMapManager? = null
    private var startPoint: LatLng? = null
    private var currentFastErrorItem: FastErrorLinkItem? = null
    private var currentSelectLinkId: String? = null
    /**
     * Set only when the reason panel is confirmed, and holds the panel's errorMsgIndex rather than
     * a display text.
     */
    private var errorReason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_fast_error_link_select_activity)
        // Intent data is read before the map is set up, because initMap and initMapManager read
        // currentFastErrorItem and startPoint.
        resolveIntent()
        initView()
        initMap()
        initError()
    }

    private fun resolveIntent() {
        val extras = intent.getBundleExtra("KEY_ERROR_ITEM_BUNDLE")
        if (extras != null) {
            currentFastErrorItem = extras.getSerializable("KEY_ERROR_ITEM") as FastErrorLinkItem?
            startPoint = extras.getParcelable(KEY_START_POINT)
        }else{
            finish()
        }
        // A missing bundle leaves both fields null, so that case also reaches this check and its
        // toast.
        if(currentFastErrorItem == null || startPoint == null){
            ToastUtil.toastStr("跳转数据异常")
            finish()
        }
    }

    private fun initView() {
        tvBack.setOnClickListener {
            finish()
        }
        tvComplete.setOnClickListener {
            completeSelect()
        }
        tvNext.setOnClickListener {
            errorReportView.show()
        }
        val uiSettings = map.uiSettings
        uiSettings.isZoomControlsEnabled = false//设置地图默认的缩放按钮是否显示
        uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        uiSettings.isCompassEnabled = false//设置地图默认的指南针是否显示
        uiSettings.logoSize = -3//设置logo的大小
        uiSettings.isRotateGesturesEnabled = true
        uiSettings.isTiltGesturesEnabled = true
        uiSettings.isZoomGesturesEnabled = true
    }

    private fun initMap() {
        // Reuses the package already held for this packageID. If there is no source, or the source
        // has no readable package, the package is loaded through getPkgDetail instead.
        val pkgSource: IPackageDataSource? = PackageDataSourceHolder.instance().get(currentFastErrorItem?.packageID)
        if(pkgSource == null || pkgSource.readablePackage == null){
            getPkgDetail()
        }else{
            initMapManager(pkgSource.readablePackage)
        }
    }

    /**
     * Called either directly from initMap or from getPkgDetail's onNext on the main thread. The
     * manager starts from the item's stored errorLinkID and shows links within a radius of 200f
     * around startPoint.
     */
    fun initMapManager(taskPackage: IReadablePackage) {
        mapManager = FastErrorMapManager(
            map,
            taskPackage,
            currentFastErrorItem?.errorLinkID,
            startPoint,
            200f
        )
        mapManager?.callback = object : FastErrorMapManager.OnLinkSelectListener{
            override fun onLinkSelect(selected: Boolean) {
                // Keeps tvNext in step with the map: it is enabled and blue while a link is
                // selected, and disabled and grey after a map click clears the selection.
                if (selected) {
                    tvNext.isEnabled = true
                    tvNext.setTextColor(Color.parseColor("#0088FF"))
                } else {
                    tvNext.isEnabled = false
                    tvNext.setTextColor(Color.parseColor("#FF888888"))
                }
            }
        }
    }

    private fun initError() {
        errorReportView.setup(
            ErrorReasonView.NEWLYROUTE_ERRORS,
            ErrorReasonView.NEWLYROUTE_ERRORS_INDEX
        )
        errorReportView.setOnActionClickListener(object : ErrorReasonView.OnActionClickListener{
            override fun onCancelClick(view: View) {
                errorReportView.hide()
                ToastUtil.toastStr("报错已取消")
            }

            override fun onConfirmClick(view: View) {
                // The reason is recorded only on confirm, so cancelling leaves any earlier reason
                // in place.
                errorReason = errorReportView.errorMsgIndex
                errorReportView.hide()
                // Replaces the next button with the complete button so the user can finish.
                tvNext.visibility = View.GONE
                tvComplete.visibility = View.VISIBLE
            }
        })
        errorReportView.hide()
    }

    private fun completeSelect() {
        // A cleared selection is stored as an empty string, not null. For example, after a tap on
        // empty map the item's errorLinkID and the returned id are both "".
        currentSelectLinkId = mapManager?.selectLinkId ?: ""
        currentFastErrorItem?.errorLinkID = currentSelectLinkId
        currentFastErrorItem?.reason = errorReason
        FastErrorLinkItemRepo.instance().update(currentFastErrorItem)  // 更新数据库

        val intent = Intent()
        // The caller receives the selected id under this key together with RESULT_OK.
        intent.putExtra("key_select_error_link_id", currentSelectLinkId)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun getPkgDetail(){
        // Does nothing when no item was resolved from the intent.
        currentFastErrorItem?.run {
            // Loads on an IO thread and delivers on the main thread, where the map and views may
            // be touched.
            PackageSource().initPackageDetail(packageID, orderID.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSafeSubscriber<PackageSource>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtil.toastStr("获取任务详情异常: $e")
                        // The screen cannot work without the package, so it closes after reporting
                        // the error.
                        finish()
                    }
                    override fun onNext(packageSource: PackageSource) {
                        initMapManager(packageSource.readablePackage)
                        // Caches the loaded source under its package id, so a later lookup through
                        // the holder for the same package can skip the load.
                        PackageDataSourceHolder.instance().ref(packageSource.basicPackage.packageId, packageSource)
                    }
                })
        }
    }

    /**
     * MapView lifecycle is forwarded by hand from each activity callback.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Hides the reason panel when the screen goes to the background, so it is not left open on
        // return.
        if(errorReportView.isShown){
            errorReportView.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Removes the markers and polylines the manager drew on the map.
        mapManager?.clear()
    }

}
