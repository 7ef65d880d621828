/*
 * Shows the audit result of one POI task. show() starts it with a task id and a serialized
 * TaskListItem. onCreate asks AuditViewModel to load data for that id and collects its
 * PoiAuditData flow while the activity is started. Each emitted value fills in the title, failure
 * and dismiss reasons, and the is_here label, and picks a title and description map from
 * PoiAuditObject by the task's sub_type and is_here. Each media group then gets download links
 * built on the IO dispatcher and one PicBrowserView added on the main thread. The coordinates of
 * every media item feed the trace button.
 */
package com.tencent.easyearn.poiv2.ui.audit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.CommonPlayActivity
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.PxUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.poiv2.R
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.io.Serializable
import kotlinx.android.synthetic.main.poi_audit_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import org.slf4j.LoggerFactory

class PoiCommonAuditActivity : BaseActivity() {

    companion object {
        const val TAG: String = "PoiCommonAuditActivity"
        const val TASK_ID = "poi_audit_task_id"
        const val TASK_INFO = "poi_task_info"

        @JvmStatic
        fun show(context: Context, taskID: String, item: TaskListItem) {
            val intent = Intent(context, PoiCommonAuditActivity::class.java)
            intent.putExtra(TASK_ID, taskID)
            // The cast selects the Serializable overload of putExtra, and poiItem reads the value
            // back with getSerializableExtra and a hard cast.
            intent.putExtra(TASK_INFO, item as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra yields an empty task id instead of null.
     */
    private val taskId by lazy { intent.getStringExtra(TASK_ID) ?: "" }
    /**
     * Resolved on first use, which is inside initView; the cast throws if the extra is absent or
     * of another type.
     */
    private val poiItem by lazy { intent.getSerializableExtra(TASK_INFO) as TaskListItem }
    private val logger = LoggerFactory.getLogger(TAG)
    /**
     * ViewModelProvider scoped to this activity returns the same AuditViewModel instance across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(
            AuditViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_audit_layout)
        loadData()
    }

    private fun loadData() {
        // The loading state stays until the flow emits, which hides it, or fails, which shows the
        // network error.
        noDataView.showView(NodataView.TYPE.LOADING)
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                // Exceptions thrown synchronously here are only logged, so the collector below is
                // still registered.
                viewModel.loadTraceData(taskId)
            } catch (e: Exception) {
                logger.debug(e.stackTraceToString())
            }
        } else {
            noDataView.showView(NodataView.TYPE.NETWORK_EROOR)
        }
        // launchWhenStarted suspends collection while the activity is stopped; the collector is
        // set up whether or not the network check passed.
        lifecycleScope.launchWhenStarted {
            viewModel.asPoiAuditDataFlow.catch {
                LogUtils.e(TAG, "catch exception")
                noDataView.showView(NodataView.TYPE.NETWORK_EROOR)
            }.collectLatest {
                noDataView.showView(NodataView.TYPE.GONE)
                initView(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initView(poiAuditData: PoiAuditData) {
        LogUtils.d("dbg", "poiAuditData:" + JsonUtil.objectToJson(poiAuditData))
        titleBar.setBackClickListener {
            finish()
        }
        titleBar.setTitle(poiItem.taskName)
        // The failure box appears only for checkState 2 with a non-empty receipt; otherwise it is
        // hidden.
        if (poiItem.checkState == 2 && !TextUtils.isEmpty(poiItem.walkTaskInfo.receipt)) {
            fail_reason_layout.visibility = View.VISIBLE
            fail_reason_tv.text = poiItem.walkTaskInfo.receipt
        } else {
            fail_reason_layout.visibility = View.GONE
        }
        tv_comment.text = poiAuditData.comment
        // is_here 0, 1 or 2 sets the label and the same index into the sub_type's map; any other
        // value uses index 1 and leaves the label unchanged. Each branch's !! throws if sub_type
        // or that index has no entry.
        val auditMap: Map<Int, AuditItem> = when (poiAuditData.`is_here`) {
            0 -> {
                isHereTv.text = "地点不在这里"
                PoiAuditObject.poiAuditStrMap[poiItem.walkTaskInfo.sub_type]?.get(0)!!
            }
            1 -> {
                isHereTv.text = "地点在这里"
                PoiAuditObject.poiAuditStrMap[poiItem.walkTaskInfo.sub_type]?.get(1)!!
            }
            2 -> {
                isHereTv.text = "商铺在这里但不营业"
                PoiAuditObject.poiAuditStrMap[poiItem.walkTaskInfo.sub_type]?.get(2)!!
            }
            else -> {
                PoiAuditObject.poiAuditStrMap[poiItem.walkTaskInfo.sub_type]?.get(1)!!
            }
        }
        val dismissReason = poiAuditData.dismiss_reason
        // Both null and empty reasons hide the dismiss section.
        if (null != dismissReason && dismissReason.isNotEmpty()) {
            dismissLayout.visibility = View.VISIBLE
            dismissReasonTv.text = dismissReason
        } else {
            dismissLayout.visibility = View.GONE
        }

        if (poiAuditData.mediaData.isNotEmpty()) {
            // Coroutines start in ascending key order, but each group's view is added when its own
            // links are ready, so the final order follows completion order.
            poiAuditData.mediaData.entries.sortedBy { it.key }.forEach {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val picList: MutableList<String> = mutableListOf()
                        it.value.forEach { item ->
                            LogUtils.d(TAG, JsonUtil.objectToJson(item))
                            // the image URL prefix decides which download bucket serves the media
                            picList.add(
                                if (poiAuditData.`image_url_prefix`.contains("ishare")) {
                                    // Besides choosing the bucket, the prefix check also sets the
                                    // boolean flag passed to getCosMediaPath.
                                    CosV5Factory.getDownloadLink(
                                        "ishare_download",
                                        PoiAuditObject.getCosMediaPath(taskId, item.image, true)
                                    )
                                } else {
                                    CosV5Factory.getDownloadLink(
                                        "user_download",
                                        PoiAuditObject.getCosMediaPath(taskId, item.image, false)
                                    )
                                }
                            )
                        }
                        // The view is created and added on the main thread because Android views
                        // may only be touched there.
                        withContext(Dispatchers.Main) {
                            // Throws if a media key has no matching AuditItem for the chosen
                            // is_here entry.
                            val auditItem = auditMap[it.key]!!
                            // The whole group is treated as video when its first item's image name
                            // ends with "mp4".
                            addMediaItem(
                                auditItem.title,
                                auditItem,
                                picList,
                                it.value.first().image.endsWith("mp4")
                            )
                        }
                    }
                }
            }
            //轨迹按钮
            val lngLat = ArrayList<LatLng>()
            // Points from all groups are gathered in the map's iteration order, one LatLng per
            // media item, built from each item's lat and lng.
            poiAuditData.mediaData.forEach {
                lngLat.addAll(it.value.map { item ->
                    LatLng(item.lat, item.lng)
                })
            }
            checkTraceBtn.setOnClickListener {
                TrackerRenderActivity.launch(this@PoiCommonAuditActivity, 2, lngLat)
            }
        }
        tv_comment.text = poiAuditData.comment
    }

    /**
     * Builds a browser for one media group. A tap on a video URL opens the player with picDesc as
     * the title; any other URL opens the picture viewer.
     */
    fun addMediaItem(title: String, item: AuditItem, picList: List<String>, isVideo: Boolean) {
        LogUtils.d(TAG, JsonUtil.objectToJson(picList))
        val param = PicBrowseParam()
            .setTitle(title)
            .setPicName(item.picDesc)
            .setComment(item.desc)
            .setPicList(picList)
            .setVideo(isVideo)
            .setMediaItemClick { url, isVideo ->
                if (isVideo) {
                    CommonPlayActivity.launch(this, item.picDesc, url, true)
                } else {
                    ShowPictureActivity.launch(this, getPicDetail(url))
                }
            }
        val view = PicBrowserView(this)
        view.init(this, param)
        view.updateDatas()
        // Full width and wrap-content height, with a 20dp top margin, so each added group stacks
        // below the previous one.
        val LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        LayoutParams.setMargins(0, PxUtil.dp2px(this, 20F), 0, 0)
        auditViewGroup.addView(view, LayoutParams)
    }

    private fun getPicDetail(url: String): ArrayList<PictureBean> {
        // Wraps the single tapped URL as an unencrypted PictureBean in a one-element list, the
        // form ShowPictureActivity.launch takes.
        val bean = PictureBean.Builder().encrypted(false).localUrl(url).build()
        val list = ArrayList<PictureBean>(1)
        list.add(bean)
        return list
    }
}
