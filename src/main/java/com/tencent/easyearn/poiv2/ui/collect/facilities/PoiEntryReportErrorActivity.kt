/*
 * Lets the user report an error on one entry group of a POI by recording a single 360 video for
 * that group, with an optional remark of up to 200 characters. The entry data and POI item come in
 * as intent extras. On first use the collect record is loaded by order id; if none exists, one is
 * built from the POI item and stored through the view model. The picture view calls back into
 * picCollectController, which adds or removes pictures on that shared record, persists it and
 * re-evaluates the confirm button. Confirm writes the remark onto the group's video, saves the
 * record and returns TYPE_BACK_SAVE, while back returns TYPE_BACK_NORMAL.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import androidx.lifecycle.ViewModelProvider

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.station.putParcelableExtra
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import kotlinx.android.synthetic.main.poi_activity_entry_error_layout.*

import java.io.File

class PoiEntryReportErrorActivity : BaseActivity(){

    companion object {
        const val TAG = "PoiEntryReportErrorActivity"

        /**
         * launch passes this to startActivityForResult, and the result intent carries
         * TYPE_BACK_NORMAL or TYPE_BACK_SAVE under the "back" key.
         */
        @JvmField val REQUEST_CODE_BACK = 666
        @JvmField val TYPE_BACK_NORMAL = 1
        @JvmField val TYPE_BACK_SAVE = 2
        /**
         * The context must be an Activity because the result comes back through
         * startActivityForResult, and any other context fails the cast.
         */
        @JvmStatic
        fun launch(context: Context, data: EntryUIData,
                   item: PoiDetailItem) {
            val intent = Intent(context, PoiEntryReportErrorActivity::class.java)
            intent.putExtra("data", data)
            intent.putParcelableExtra("poi_item", item)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_BACK)
        }
    }

    /**
     * The text watcher keeps this in step with the remark field, and it is copied onto the video
     * only when confirm is pressed.
     */
    private var comment = ""
    private val entryUIData: EntryUIData by lazy {
        intent.getSerializableExtra("data") as EntryUIData
    }
    private val poiItem: PoiDetailItem by lazy {
        // If the extra is missing, an empty PoiDetailItem is used, so orderId and the other fields
        // take its defaults.
        intent.getParcelableExtra<PoiDetailItem>("poi_item") ?: PoiDetailItem()
    }
    /**
     * Resolved once, on first access, so every callback and the final save share this one instance
     * and picture edits build up on it. A newly created record is persisted at once, so a later
     * lookup by order id finds it.
     */
    private val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        var dto = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        if (dto == null) {
            dto = PoiCollectInfoDTO()
            dto.sourceId = poiItem.sourceId
            dto.taskId = poiItem.pid
            dto.orderId = poiItem.orderId
            dto.name = poiItem.name
            dto.address = poiItem.address
            dto.phone = poiItem.phoneNum
            viewModel.updateLocalInfoDTO(dto)
        }
        dto
    }
    private val picCollectController: PicColloectView.PicCollectController = object
        : PicColloectView.PicCollectController {
        // The button state is refreshed first, and the view model's highway distance check is
        // returned to the picture view as is.
        override fun onPhotoTakePre(): Boolean {
            checkBtnStatus()
            return viewModel.checkHighwayDistance(poiItem)
        }

        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: " + JsonUtil.objectToJson(pic))
            checkBtnStatus()
            return false
        }

        override fun onDataChange(picColloectView: PicColloectView?) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()

        }

        override fun onVideoTakePre(): Boolean {
            checkBtnStatus()
            return viewModel.checkHighwayDistance(poiItem)
        }

        // Removes every record picture whose picId matches the deleted bean's pictureId, then
        // persists the record. A null picture changes nothing and skips the button refresh.
        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: " + JsonUtil.objectToJson(pic))
            pic?.let { pictureBean ->
                poiCollectInfoDTO.picList.removeAll { it.picId == pictureBean.pictureId }
                viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                checkBtnStatus()
            }
            return false
        }

        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            LogUtils.d(TAG, "orderId: ${orderId}, subId: ${subId}, group: $group, type: $type")
            // Pictures come from the in-memory record, filtered by type and group. The order id
            // and subId passed in are only logged.
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(type, group))
        }

        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: " + JsonUtil.objectToJson(pics))
            // 写入数据库并更新
            PicInfoDTO2BeanUtil.pictureBeans2Items(pics).forEach {
                // Only pictures whose file exists on disk are added, and the record is persisted
                // even if none are added.
                if (File(it.url).exists()) poiCollectInfoDTO.picList.add(it)
            }
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }
    }

    private val viewModel by lazy {
        // NewInstanceFactory creates PoiViewModel through its no-argument constructor, and the
        // instance is scoped to this activity.
        this.let { ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(PoiViewModel::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_entry_error_layout)
        initView()
    }

    override fun onResume() {
        super.onResume()
        checkBtnStatus()
    }

    private fun initView() {
        titleView.setTitle("通道口" + entryUIData.entryGroup + "报错")
        titleView.setBackClickListener {
            val intent = Intent()
            intent.putExtra("back", TYPE_BACK_NORMAL)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Sets up the collector for one video of picture type 22 in this entry group. A record
        // that is already complete opens in preview state, and the remark field is disabled as
        // well.
        val param: PicCollectParam = PicCollectParam()
            .setOrderId(poiItem.orderId)
            .setViewIndex(roundViewCollectView.id)
            .setPicType(22)
            .setComment("在通道楼梯的地面位置，拍摄周边的360度视频")
            .setTitle("拍周边")
            .setPicName("360视频")
            .setGroup(entryUIData.entryGroup)
            .setMaxCount(1)
            .setVideo(true)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
        roundViewCollectView.init(this, param, picCollectController)
        roundViewCollectView.updateDatas()
        confirmBtn.setOnClickListener {
            // Rapid repeat taps are ignored, so the record is not saved and the screen finished
            // twice.
            if (Utils.isFastDoubleClick()) return@setOnClickListener
            // Finds this group's type-22 video and puts the remark on the first match. The whole
            // record is then saved, other groups included.
            val list = poiCollectInfoDTO.picList.filter {
                it.entryGroup == entryUIData.entryGroup && it.picType == 22
            }
            list[0].comment = comment
            LogUtils.d("luclv", "comment:" + comment)
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            val intent = Intent()
            intent.putExtra("back", TYPE_BACK_SAVE)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        remarkEdit.filters = arrayOf(InputFilter.LengthFilter(200))

        remarkEdit.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                comment = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // The remark is prefilled from the group's saved video, so reopening a report shows the
        // earlier text. setText also fires the watcher, which seeds comment.
        remarkEdit.isEnabled = !poiCollectInfoDTO.isCollectComplete
        val list = poiCollectInfoDTO.picList.filter {
            it.entryGroup == entryUIData.entryGroup && it.picType == 22
        }
        if (list.isNotEmpty() && list[0] != null){
            remarkEdit.setText(list[0].comment)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The result carries the id of the picture view as collect_view_index, and the
            // matching PicColloectView receives the result. A missing extra (-1) or an unknown id
            // finds no view, so the result is dropped.
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: " + viewIndex)
            val pictureCollectView = findViewById<PicColloectView?>(viewIndex)
            pictureCollectView?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun checkBtnStatus() {
        // Confirm is enabled only while the collector holds at least one picture. This runs after
        // each collector callback and on resume.
        confirmBtn.isEnabled = isDataValid()
    }

    private fun isDataValid(): Boolean {
        return roundViewCollectView.collectPics.isNotEmpty()
    }
}
