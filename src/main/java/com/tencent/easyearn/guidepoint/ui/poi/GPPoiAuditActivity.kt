/*
 * Shows one POI audit record read-only: the record arrives as a Parcelable extra written by launch
 * and read back by the lazy item property. loadData refreshes the temporary tokens of both COS
 * clients on the IO dispatcher. Only after both calls return does it switch to the main thread and
 * call initView. That method fills the title, failure reason, position and business labels and
 * situation text. It then groups photos by img_type and adds one PicBrowserView section per group,
 * whose clicks open a video player or picture viewer.
 */
package com.tencent.easyearn.guidepoint.ui.poi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.common.logic.cos.PreCosV5Client
import com.tencent.easyearn.common.ui.CommonCosVideoPlayActivity
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PxUtil
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GPAuditData

import kotlinx.android.synthetic.main.gp_activity_poi_audit.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class GPPoiAuditActivity : BaseActivity() {

    companion object {
        /**
         * Used both as the slf4j logger name and as the LogUtils tag in addMediaItem.
         */
        const val TAG = "GPPoiPreviewActivity"

        @JvmStatic
        fun launch(context: Context, item: GPAuditData.PoiAuditItem) {
            val intent = Intent(context, GPPoiAuditActivity::class.java)
            // The key "auditItem" must match the one read in the item initializer below.
            intent.putExtra("auditItem", item)
            context.startActivity(intent)
        }
    }

    private val logger = LoggerFactory.getLogger(TAG)

    /**
     * Resolved on first access, which is inside initView. A missing extra yields a placeholder
     * built from zero, empty strings, two -1 values and a null, so the screen renders with
     * fallback labels instead of throwing.
     */
    val item: GPAuditData.PoiAuditItem by lazy {
        intent.getParcelableExtra<GPAuditData.PoiAuditItem>("auditItem") ?: GPAuditData.PoiAuditItem(
            0, "", "", "", "", "", -1, -1, "", null
        )
    }

    /**
     * Lazy, so the dialog is created on first use, either when loading starts or when onDestroy
     * checks isShowing.
     */
    internal val loadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.gp_activity_poi_audit)
        loadData()
    }


    private fun loadData() {
        // launchWhenResumed starts the block only once the lifecycle reaches RESUMED, and suspends
        // it while the activity is below that state.
        lifecycleScope.launchWhenResumed {
            loadingDialog.setTip("加载中...")
            loadingDialog.show()
            // The two token refreshes run one after another, CosV5Client first. Views are touched
            // only after switching back to Main, because Android views must be updated on the main
            // thread.
            withContext(Dispatchers.IO) {
                CosV5Client.refreshTmpToken()
                PreCosV5Client.refreshTmpToken()
                withContext(Dispatchers.Main) {
                    loadingDialog.dismiss()
                    // Hides the no-data placeholder and reveals the scroll content in the same
                    // step that dismisses the loader.
                    noDataView.showView(NodataView.TYPE.GONE)
                    scrollview.visibility = View.VISIBLE
                    initView(item)
                }
            }
        }
    }

    internal fun initView(item: GPAuditData.PoiAuditItem) {
        titleBar.setBackClickListener { finish() }
        titleBar.setTitle(item.name)

        // The failure reason is shown only when audit_status is 0 and audit_reason is non-empty.
        // Any other status hides the block even if a reason is present.
        if (item.audit_status == 0) {
            if (TextUtils.isEmpty(item.audit_reason)) {
                fail_reason_layout.visibility = View.GONE
            } else {
                fail_reason_layout.visibility = View.VISIBLE
                fail_reason_tv.text = item.audit_reason
            }
        } else {
            fail_reason_layout.visibility = View.GONE
        }


        tv_comment.text = item.comment

        // posType 0 hides the business-status line and 1 shows it. Any other value shows "错误" and
        // leaves isOpenTv at its layout visibility.
        when (item.posType.toInt()) {
            0 -> {
                isHereTv.text = "没有找到任务地点"
                isOpenTv.visibility = View.GONE
            }
            1 -> {
                isHereTv.text = "找到了任务地点"
                isOpenTv.visibility = View.VISIBLE
            }
            else -> {
                isHereTv.text = "错误"
            }
        }

        // The business text is set whatever the visibility chosen above. For example,
        // businessStatus 1 with posType 0 sets the text on a hidden view.
        when (item.businessStatus.toInt()) {
            0 -> {
                isOpenTv.text = "营业状态：地点营业中"
            }
            1 -> {
                isOpenTv.text = "营业状态：地点没有营业"
            }
            else -> {
                isOpenTv.text = "错误"
            }
        }

        situationDescTv.text = "现场情况：" + item.situationDesc

        // A null photoList skips every media section and also the goBackBtn listener, which is
        // only registered inside this block.
        if (item.photoList != null) {
            val gpTypeImgMap = HashMap<Int, MutableList<GPAuditData.PhotoItem>>()
            // sortedBy is stable, so photos keep their original relative order within each type.
            // The sections themselves follow HashMap iteration order, not insertion order.
            item.photoList.sortedBy { photoItem -> photoItem.img_type }.forEach {
                if (!gpTypeImgMap.containsKey(it.img_type)) {
                    gpTypeImgMap[it.img_type] = ArrayList()
                }
                gpTypeImgMap[it.img_type]?.add(it)
            }

            gpTypeImgMap.forEach { map ->  //key:图片类型 value:图片列表
                val picNames = map.value
                var titleText = "未知"
                var picName = "未知"
                var comment = "未知"
                var paths = ArrayList<String>()
                picNames.forEach { photoItem ->
                    // 优先使用 user_download 的下载链接
                    var downloadUrl = CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, photoItem.url)
                    // The ISHARE_DOWNLOAD link is only a fallback. For example, if USER_DOWNLOAD
                    // returns an empty string, that photo's path is the ISHARE link; otherwise the
                    // USER_DOWNLOAD link replaces it.
                    var finalUrl = CosV5Factory.getDownloadLink(CosScene.ISHARE_DOWNLOAD, photoItem.url)
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        finalUrl = downloadUrl
                    }
                    paths.add(finalUrl)
                }
                // A type matching none of these branches still gets a section, labelled "未知" in
                // all three texts.
                when (map.key) {
                    CollectType.GP_POI_PIC.value -> {
                        titleText = "2.地点照片"
                        picName = "地点照"
                        comment = "请拍摄下发地点的实际图，店铺拍摄店面照（若无店铺请拍摄周围环境照）"
                    }
                    CollectType.GP_DETAIL_PIC.value -> {
                        titleText = "3.细节照"
                        picName = "细节照"
                        comment = "近距离拍摄转让、出租等告示（若无，请近距离拍摄店面内部情况）"
                    }
                    CollectType.GP_BRAND_PIC.value -> {
                        titleText = "3.挂牌照"
                        picName = "挂牌照"
                        comment = "近距离拍摄挂牌图，挂牌图包括悬挂告示、门口立牌"
                    }
                    CollectType.GP_ROUND_VIDEO.value -> {
                        titleText = "3.拍周边"
                        picName = "360度视频"
                        comment = "面对任务地点，缓慢移动拍摄店铺周边视频"
                    }
                    CollectType.GP_FIVE_SECONDS_VIDEO.value -> {
                        // The step number depends on the answers. posType 0 gives "3.拍视频". So does
                        // businessStatus other than 1 combined with situationDesc exactly "正常营业中".
                        // For example, posType 1 with businessStatus 1 gives "4.拍视频".
                        titleText = if ((item.posType == 0) || (item.businessStatus != 1 && item.situationDesc == "正常营业中")) {
                            "3.拍视频"
                        } else {
                            "4.拍视频"
                        }
                        picName = "5s视频"
                        comment = "面对任务地点，缓慢移动拍摄店铺周边视频"
                    }
                    CollectType.GP_FACE_PIC.value -> {
                        titleText = "2.拍门脸"
                        picName = "门脸照"
                        comment = "保证店铺门脸完整、清晰、居中、正面"
                    }
                    CollectType.GP_SITE_PIC.value -> {
                        titleText = "2.现场照"
                        picName = "现场照"
                        comment = "拍摄现场照片"
                    }
                    CollectType.GP_GUANXI_PIC.value -> {
                        titleText = "3.关系照"
                        picName = "关系照"
                        comment = "近距拍摄，所有信息、标牌文字清晰"
                    }
                }
                var isVideo = false
                // Only the two video collect types are flagged. The flag lets the browser report a
                // click as a video click.
                if (map.key == CollectType.GP_ROUND_VIDEO.value || map.key == CollectType.GP_FIVE_SECONDS_VIDEO.value) {
                    isVideo = true
                }

                addMediaItem(titleText, picName, comment, paths, isVideo)
            }


            goBackBtn.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Appends one section to auditViewGroup per call, so sections appear in call order. init must
     * run before updateDatas so the view has its parameters when it renders the list.
     */
    private fun addMediaItem(titleText: String, picName: String, comment: String, paths: List<String>, isVideo: Boolean) {
        LogUtils.d(TAG, JsonUtil.objectToJson(paths))
        val picBrowseParam = PicBrowseParam()
            .setTitle(titleText)
            .setPicName(picName)
            .setComment(comment)
            .setPicList(paths)
            .setVideo(isVideo)
            .setMediaItemClick { path: String, isVideoClick: Boolean ->
                if (isVideoClick) { //视频
                    // CommonCosVideoPlayActivity receives the clicked URL under the "video_path"
                    // extra.
                    val intent = Intent(this, CommonCosVideoPlayActivity::class.java)
                    intent.putExtra("video_path", path)
                    startActivity(intent)
                } else {
                    // Picture clicks open the viewer with just the clicked image, not the whole
                    // group.
                    ShowPictureActivity.launch(this, getPicDetail(path))
                }
            }
        val pbv = PicBrowserView(this)
        pbv.init(this, picBrowseParam)
        pbv.updateDatas()

        val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // A 20dp top margin, converted to pixels for this device, separates each section from the
        // one above.
        layoutParam.setMargins(0, PxUtil.dp2px(this, 20F), 0, 0)
        auditViewGroup.addView(pbv, layoutParam)
    }

    /**
     * 将图片地址包装为只含一张图片的列表
     */
    private fun getPicDetail(path: String): ArrayList<PictureBean> {
        // The URL is passed as localUrl with encrypted set to false.
        val picBean = PictureBean.Builder()
            .encrypted(false)
            .localUrl(path)
            .build()
        return ArrayList<PictureBean>(1).apply {
            add(picBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-visible loader so the dialog window does not outlive the activity it
        // is attached to.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

}
