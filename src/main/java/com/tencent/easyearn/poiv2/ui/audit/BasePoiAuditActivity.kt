/*
 * Base screen for POI audit pages: it reads the task id and task item from the launching intent,
 * sets a white status bar and the audit layout, then hands off to the subclass's loadData.
 * Subclasses call addMediaItem to append a picture or video browser to the auditViewGroup
 * container, one per call, in call order. Tapping a media item opens either a video player or a
 * single-picture viewer. The layout must be set before any media item is added, because
 * addMediaItem looks up the container by id.
 */
package com.tencent.easyearn.poiv2.ui.audit

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.ui.CommonCosVideoPlayActivity
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PxUtil
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.poiv2.R
import org.slf4j.LoggerFactory

abstract class BasePoiAuditActivity:BaseActivity() {

    /**
     * Falls back to an empty string when the intent carries no task id, and is read only on first
     * access.
     */
    protected val taskId: String by lazy {
        intent.getStringExtra(TASK_ID) ?: ""
    }

    /**
     * The launching intent must carry a TaskListItem under TASK_INFO, or this cast fails on first
     * access.
     */
    protected val poiItem:TaskListItem by lazy {
        intent.getSerializableExtra(TASK_INFO) as TaskListItem
    }

    private val logger = LoggerFactory.getLogger(TAG)

    companion object {
        const val TAG = "BasePoiAuditActivity"
        const val TASK_ID = "poi_audit_task_id"
        const val TASK_INFO = "poi_task_info"
    }

    /**
     * Scoped to this activity, so the same AuditViewModel instance is returned across
     * configuration changes.
     */
    protected val viewModel:AuditViewModel by lazy {
        ViewModelProvider(this).get(AuditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(
            window,
            resources.getColor(R.color.white)
        )
        // Set before loadData so that addMediaItem, if called from it, can find
        // R.id.auditViewGroup.
        setContentView(R.layout.poi_audit_layout)
        loadData()
    }

    abstract fun loadData()

    protected fun addMediaItem(title: String,auditItem: AuditItem,
                               picList: List<String>, isVideo: Boolean) {
        LogUtils.d(TAG, JsonUtil.objectToJson(picList))
        val param = PicBrowseParam()
            .setTitle(title)
            .setPicName(auditItem.picDesc)
            .setComment(auditItem.desc)
            .setPicList(picList)
            .setVideo(isVideo)
            .setMediaItemClick {
                    // This isVideo shadows the method parameter: it comes from the browser for the
                    // tapped item, and s is that item's path.
                    s, isVideo->
                if(isVideo) {
                    val intent  = Intent(this@BasePoiAuditActivity ,
                        CommonCosVideoPlayActivity::class.java)
                    intent.putExtra("video_path" , s)
                    startActivity(intent)
                } else {
                    ShowPictureActivity.launch(this@BasePoiAuditActivity, getPicDetail(s))
                }
            }
        val picBrowserView = PicBrowserView(this)
        picBrowserView.init(this, param)
        picBrowserView.updateDatas()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 20dp top margin spaces each browser from whatever was added to the container before
        // it.
        layoutParams.setMargins(0, PxUtil.dp2px(this ,20f),0,0)
        val container = findViewById<LinearLayout>(R.id.auditViewGroup)

        container.addView(picBrowserView,layoutParams)
    }


    /**
     * Wraps one URL as an unencrypted PictureBean in a one-element list, the shape
     * ShowPictureActivity.launch is given.
     */
    private fun getPicDetail(url: String): java.util.ArrayList<PictureBean> {
        val list = java.util.ArrayList<PictureBean>(1)
        val item = PictureBean.Builder()
            .encrypted(false)
            .localUrl(url)
            .build()
        list.add(item)
        return list
    }
}
