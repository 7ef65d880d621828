/*
 * A FrameLayout card for one highway entry group: it inflates a layout with a title, a delete icon
 * and a container, and bindView adds two picture-collect views to that container, one for a single
 * forced video and one for up to two photos with a sample image. Call bindView before bindIndex or
 * any delete tap, because both read properties that are only set there. The delete icon hands the
 * bound item and group to the callback given to setDeleteCallback. isDataCollected reports whether
 * both collect views hold their required media.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PxUtil
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem

import kotlin.properties.Delegates

class HighwayEntryView : FrameLayout {

    companion object {
        const val TAG = "HighwayEntryView"
        const val FIRST_INDEX = 1
    }

    /**
     * These notNull delegates throw IllegalStateException if read before bindView assigns them,
     * which includes the delete click and the mIndex setter.
     */
    private var mGroup: Int by Delegates.notNull()
    private var mPoiItem: PoiDetailItem by Delegates.notNull()
    private var poiCollectInfoDTO: PoiCollectInfoDTO by Delegates.notNull()

    /**
     * The setter hides the delete icon for index 1 or a completed collection, e.g. bindIndex(1)
     * hides it and bindIndex(3) shows it unless isCollectComplete is true.
     */
    private var mIndex = FIRST_INDEX
        set(value) {
            field = value
            // the poi if complete collected OR the first item, should hide the delete btn
            findViewById<ImageView>(R.id.entryDeleteImg).visibility =
                if (value == FIRST_INDEX || poiCollectInfoDTO.isCollectComplete) GONE
                else VISIBLE
        }

    /**
     * Lazy, so each view is built on first use in bindView and the same instance is reused
     * afterwards.
     */
    private val roundCollectView: PicColloectView by lazy { PicColloectView(context) }
    private val entryCollectView: PicColloectView by lazy { PicColloectView(context) }

    /**
     * Tapping the delete icon before setDeleteCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deleteCallback: (PoiDetailItem, Int) -> Unit

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every constructor calls this; inflating with attachToRoot true makes the layout a child of
     * this view, so the findViewById lookups here and later resolve.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.poi_highway_entry_layout, this, true)
        findViewById<ImageView>(R.id.entryDeleteImg).setOnClickListener {
            deleteCallback.invoke(mPoiItem, mGroup)
        }
    }

    fun bindView(
        activity: FragmentActivity,
        group: Int,
        poiItem: PoiDetailItem,
        poiCollectInfoDTO: PoiCollectInfoDTO,
        controller: PicColloectView.PicCollectController
    ) {
        this.mGroup = group
        this.mPoiItem = poiItem
        this.poiCollectInfoDTO = poiCollectInfoDTO

        // The title starts with the group number until bindIndex replaces it with a display index.
        findViewById<TextView>(R.id.entryTitleTv).text = context.getString(R.string.poi_highway_collect_entry_title, group)
        // 周边360度视频
        run {
            // The same generated id becomes the view's id and the parameter's view index, tying
            // the collect parameter to this particular view.
            val viewId = View.generateViewId()
            val picCollectParam = PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(viewId)
                .setPicType(15)
                .setComment("在通道楼梯的地面位置，拍摄周边的360度视频")
                .setTitle("拍周边")
                .setPicName("360视频")
                .setGroup(group)
                .setMaxCount(1)
                .setVideo(true)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
            roundCollectView.id = viewId
            // This padding is in raw pixels, unlike the dp margin used for the second view.
            roundCollectView.setPadding(0, 20, 0, 0);
            // init must run before updateDatas, since it hands the view its parameters and
            // controller.
            roundCollectView.init(activity, picCollectParam, controller)
            roundCollectView.updateDatas()

            val layoutParams = WindowManager.LayoutParams()
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Added without layout params, so the container's default params apply.
            findViewById<LinearLayout>(R.id.entryLayout).addView(roundCollectView)
            LogUtils.d(TAG, "the roundCollectView view id is: ${roundCollectView.id}")
        }

        // 通道口照片组
        run {
            val viewId = View.generateViewId()
            val collectParam = PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(viewId)
                .setPicType(16)
                .setComment("在通道口楼梯的底部和顶部，沿楼梯方向各拍摄一张照片")
                .setTitle("拍通道口")
                .setPicName("拍照片")
                .setSuffixEncrypt(false)
                .setMaxCount(2)
                .setGroup(group)
                .setVideo(false)
                .setSamplePicList(listOf(R.drawable.poi_high_way_entry_demo))
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)

            entryCollectView.id = viewId
            entryCollectView.init(activity, collectParam, controller)
            entryCollectView.updateDatas()

            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // 设置控件之间的间距
            layoutParams.setMargins(
                0,
                PxUtil.dp2px(context, 20f),
                0,
                0
            )
            // The 20dp top margin separates the photo view from the video view above it.
            findViewById<LinearLayout>(R.id.entryLayout).addView(entryCollectView, layoutParams)
            LogUtils.d(TAG, "the entryCollectView view id is: ${entryCollectView.id}")
        }

        // 控制删除按钮显示隐藏
        findViewById<ImageView>(R.id.entryDeleteImg).visibility =
            if (poiCollectInfoDTO.isCollectComplete) GONE
            else VISIBLE
    }

    /**
     * True only when the video view holds at least one item and the photo view holds exactly two,
     * matching max counts of 1 and 2.
     */
    fun isDataCollected() = if (roundCollectView.collectPics.isNotEmpty() && entryCollectView.collectPics.size == 2) {
        true
    } else {
        false
    }

    fun bindIndex(index: Int) {
        findViewById<TextView>(R.id.entryTitleTv).text = context.getString(R.string.poi_highway_collect_entry_title, index)
        // Assigning mIndex runs its setter, which updates the delete icon after the title.
        mIndex = index
    }

    fun setDeleteCallback(deleteCallback: (PoiDetailItem, Int) -> Unit) {
        this.deleteCallback = deleteCallback
    }
}
