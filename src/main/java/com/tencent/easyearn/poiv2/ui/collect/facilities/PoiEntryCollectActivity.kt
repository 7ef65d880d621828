/*
 * Collects one 360-degree video and up to two photos for a single entry group of a POI order, and
 * keeps them in a PoiCollectInfoDTO. The DTO is loaded by order id, or built from the launching
 * PoiDetailItem when none exists. Both PicColloectView widgets share one controller. Its insert
 * and delete callbacks edit the DTO's picList, save it through PoiViewModel.updateLocalInfoDTO,
 * and then recompute whether the confirm button is enabled. onActivityResult sends camera results
 * back to the widget that asked for them, or closes the screen when the report-error screen
 * answers with a save. The title action either clears a new entry's pictures or opens an
 * error-report menu.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorBuilder
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorDialog
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.station.putParcelableExtra
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import java.io.File

class PoiEntryCollectActivity : BaseActivity() {

    companion object {
        const val TAG = "PoiEntryCollectActivity"

        @JvmStatic
        fun launch(context: Context, data: EntryUIData, item: PoiDetailItem) {
            val intent = Intent(context, PoiEntryCollectActivity::class.java)
            intent.putExtra("data", data)
            intent.putParcelableExtra("poi_item",item)
            context.startActivity(intent)
        }
    }

    /**
     * Holds a single option. Its index 0 is the only case that onItemClick handles.
     */
    private val exceptionList: List<String> by lazy {
        mutableListOf<String>().apply {
            add("通道口不存在")
        }
    }

    private val exceptionDialog: IndicatorDialog by lazy {
        initIndicatorDialog()
    }

    private val entryUIData: EntryUIData by lazy {
        // The cast throws if the "data" extra is missing or has another type, so callers should go
        // through launch.
        intent.getSerializableExtra("data") as EntryUIData
    }

    private val poiItem: PoiDetailItem by lazy {
        // A missing item falls back to a default PoiDetailItem, so later order-id lookups use that
        // object's defaults.
        intent.getParcelableExtra("poi_item") ?: PoiDetailItem()
    }

    /**
     * The first access does a database lookup by order id. If no record exists, a new DTO is
     * filled from poiItem and saved at once, so later updates always target a stored record.
     */
    private val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        val dto = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        if (dto == null){
            PoiCollectInfoDTO().apply {
                sourceId = poiItem.sourceId
                taskId = poiItem.pid
                orderId = poiItem.orderId
                name = poiItem.name
                address = poiItem.address
                phone = poiItem.phoneNum
                viewModel.updateLocalInfoDTO(this)
            }
        }else{
            dto
        }
    }

    /**
     * Every callback rechecks the confirm button, because any of them can follow a change in the
     * collected media.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun onDataChange(picColloectView: PicColloectView) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
        }

        override fun onPhotoTakePre(): Boolean {
            checkBtnStatus()
            // Returns the view model's highway-distance check for this POI rather than a fixed
            // value.
            return viewModel.checkHighwayDistance(poiItem)
        }

        override fun onVideoTakePre(): Boolean {
            checkBtnStatus()
            return viewModel.checkHighwayDistance(poiItem)
        }

        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            pic?.let {
                val picList = poiCollectInfoDTO.picList
                // Removes every stored item whose picId equals the deleted pictureId, so
                // duplicates go too. The DTO is saved only when pic is non-null.
                picList.removeAll { item -> item.picId == pic.pictureId }
                viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                checkBtnStatus()
            }
            return false
        }

        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        override fun queryPics(
            orderId: Long,
            subId: Long,
            group: Int,
            type: Int
        ): MutableList<PictureBean> {
            // orderId and subId are only logged. The lookup uses only type and group, so the two
            // widgets (types 15 and 16) read their own slices of the same picList.
            LogUtils.d(TAG, "orderId: $orderId, subId: $subId, group: $group, type: $type")
            val list = poiCollectInfoDTO.getFacePictureByType(type, group)
            return PicInfoDTO2BeanUtil.pictureItems2Beans(list)
        }

        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            PicInfoDTO2BeanUtil.pictureBeans2Items(pics).forEach {
                // Pictures whose file is not on disk are skipped without notice. The DTO is still
                // saved afterwards.
                if (File(it.url).exists()) {
                    poiCollectInfoDTO.picList.add(it)
                }
            }
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }

    }

    private val viewModel: PoiViewModel by lazy {
        // NewInstanceFactory builds PoiViewModel through its no-argument constructor. The instance
        // is scoped to this activity.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            PoiViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_entry_collect_layout)
        initView()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after the camera closes, so the button
        // matches the widgets' current contents.
        checkBtnStatus()
    }

    private fun initView() {
        window.decorView.findViewById<TitleBar>(R.id.titleView).setTitle("通道口${entryUIData.entryGroup}")
        // A newly added entry gets a delete action. An existing entry gets the report-error menu
        // instead.
        if (entryUIData.isNew) {
            window.decorView.findViewById<TitleBar>(R.id.titleView)
                .showAction1(R.drawable.poi_entry_ic_delete) {
                    val dialog = CommonDialog(this, "删除后新增通道口信息降清空！")
                        .apply {
                            setBtnString("取消", "确定")
                            setBtnClickListener({ dismiss() }) {
                                val picList = poiCollectInfoDTO.picList
                                // Drops only the pictures that either widget currently lists as
                                // collected. Other items in the shared picList stay, then the
                                // trimmed DTO is saved before the screen closes.
                                picList.removeAll { item -> isCollectedPic(item.picId) }
                                viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                                this@PoiEntryCollectActivity.finish()
                            }
                        }
                    dialog.show()
                }

        } else {
            window.decorView.findViewById<TitleBar>(R.id.titleView)
                .showAction1(R.drawable.poi_entry_report_error) {
                    // Anchors the popup to the tapped action view with a 12 dp offset converted to
                    // pixels.
                    exceptionDialog.show(
                        it, 0, IndicatorUtils.dip2px(
                            this,
                            12f
                        ).toInt()
                    )
                }
        }

        window.decorView.findViewById<TitleBar>(R.id.titleView).setBackClickListener {
            finish()
        }

        findViewById<PicColloectView>(R.id.roundViewCollectView).let {
            // Video widget with type 15, at most one item, in the current entry group. Reading
            // isCollectComplete here triggers the lazy DTO lookup if it has not run yet.
            val config =
                PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(it.id)
                    .setPicType(15)
                    .setComment("在通道楼梯的地面位置，拍摄周边的360度视频").setTitle("拍周边").setPicName("360视频")
                    .setGroup(entryUIData.entryGroup)
                    .setMaxCount(1).setVideo(true).setForceCollect(true)
                    .setPreviewState(poiCollectInfoDTO.isCollectComplete)
            it.init(this, config, picCollectController)

            // Loads any existing media for this widget through queryPics.
            it.updateDatas()
        }

        findViewById<PicColloectView>(R.id.fullViewCollectView).let {
            // Photo widget with type 16 and up to two photos, shown with a sample image. It uses
            // the same group and preview state as the video widget.
            val config =
                PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(it.id)
                    .setPicType(16)
                    .setComment("在通道口楼梯的底部和顶部，沿楼梯方向各拍摄一张照片")
                    .setTitle("拍通道口").setSuffixEncrypt(false)
                    .setPicName("拍照片").setMaxCount(2)
                    .setGroup(entryUIData.entryGroup)
                    .setVideo(false)
                    .setSamplePicList(listOf(R.drawable.poi_high_way_entry_demo))
                    .setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
            it.init(this, config, picCollectController)

            it.updateDatas()
        }

        window.decorView.findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // Finishing is enough, because every insert and delete has already saved the DTO. The
            // fast-double-click guard stops repeated taps from running finish twice.
            if (!Utils.isFastDoubleClick()) {
                this.finish()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PoiEntryReportErrorActivity.REQUEST_CODE_BACK) {
            if (data != null) {
                // Only TYPE_BACK_SAVE closes this screen. Any other value, the -1 default, or a
                // null data intent keeps the screen open.
                if (data.getIntExtra("back", -1) == PoiEntryReportErrorActivity.TYPE_BACK_SAVE) {
                    this.finish()
                }
            }
        } else {
            if (data != null) {
                // forward the result to the collect view that started the request
                val viewIndex = data.getIntExtra("collect_view_index", -1)
                LogUtils.d(TAG, "the viewIndex is: $viewIndex")
                // A missing index gives -1, which is View.NO_ID, so findViewById returns null and
                // the result is dropped.
                val view = this.findViewById<PicColloectView>(viewIndex)
                view?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private fun checkBtnStatus() {
        // Enabled only while isDataValid holds, meaning both widgets contain at least one item.
        findViewById<Button>(R.id.confirmBtn).isEnabled = isDataValid()
    }

    /**
     * Returns false as soon as either widget has no collected items. Example: a video but no
     * photos gives false on the second check.
     */
    private fun isDataValid(): Boolean {
        var bool = true
        findViewById<PicColloectView>(R.id.roundViewCollectView).let {
            if (it.getCollectPics().isEmpty()) {
                bool = false
                return bool
            }
        }

        findViewById<PicColloectView>(R.id.fullViewCollectView).let {
            if (it.getCollectPics().isEmpty()) {
                bool = false
                return bool
            }
        }
        return bool
    }

    /**
     * Checks the photo widget first and then the video widget. It matches on pictureId and returns
     * true at the first hit.
     */
    internal fun isCollectedPic(picId: String) : Boolean{
        findViewById<PicColloectView>(R.id.fullViewCollectView).let {
            if (it.getCollectPics().any { tmpItem -> tmpItem.pictureId == picId }) {
                return true
            }
        }
        findViewById<PicColloectView>(R.id.roundViewCollectView).let {
            if (it.getCollectPics().any { tmpItem -> tmpItem.pictureId == picId }) {
                return true
            }
        }
        return false
    }

    private fun initIndicatorDialog(): IndicatorDialog {
        // Builds a 130 x 170 dp popup with a vertical list. Its rows come from exceptionList, so
        // the row count follows that list's size.
        return IndicatorBuilder(this).width(IndicatorUtils.dip2px(this, 130f))
            .height(IndicatorUtils.dip2px(this, 170f))
            .arrowDirection(12)
            .bgColor(Color.WHITE)
            .arrowRectage(0.75f)
            .radius(18)
            .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            .adapter(object : CollectionIndicatorAdapter() {

                override fun onBindView(holder: BaseViewHolder, position: Int) {
                    holder.getView<TextView>(R.id.item).text = exceptionList[position]
                }

                override fun getLayoutID(position: Int): Int {
                    return R.layout.poi_collect_entry_indicator_item
                }

                override fun getItemCount(): Int = exceptionList.size

                override fun onItemClick(v: View, position: Int) {
                    // Dismisses first so the popup does not stay over the next screen. Position 0
                    // opens the report-error screen with the same entry and POI data, and its
                    // result comes back through onActivityResult.
                    exceptionDialog.dismiss()
                    when (position) {
                        0 -> {
                            PoiEntryReportErrorActivity.launch(
                                this@PoiEntryCollectActivity,
                                entryUIData,poiItem
                            )
                        }
                    }
                }
            }).create().apply {
                // Tapping outside the popup closes it without choosing an option.
                setCanceledOnTouchOutside(true)
            }
    }
}
