/*
 * Drives the collection screen for one subway-entrance point. The item arrives as a serialized
 * extra, and its saved collection record is either loaded from PoiTaskDAL or built fresh. Two
 * PicColloectView widgets (a still photo and a video), a here/not-here radio group and a remark
 * box all edit that record. The shared picCollectController receives every widget callback,
 * mirrors picture inserts and deletes into the record, saves it and recomputes whether confirm is
 * enabled. Confirm hands the record to PoiViewModel to commit, and commitLiveData returns a result
 * code; on 0 the task is marked complete, Beacon events are reported and the screen closes.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.guide.core.Controller
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener
import com.tencent.easyearn.common.ui.guide.util.GuideObject
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.showAddressCheckDialog
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegate
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegateImpl

import java.io.File

import kotlinx.android.synthetic.main.poi_activity_subway_entry_collect_layout.*

import org.slf4j.LoggerFactory

/**
 * The analytics interface is met by forwarding to analyticsDelegate, which is registered once in
 * onCreate with the loaded record.
 */
class PoiSubwayEntryCollectActivity : BaseActivity(), PoiPageAnalyticsDelegate {

    private val analyticsDelegate = PoiPageAnalyticsDelegateImpl()

    /**
     * The cast has no null check, so the activity needs the poi_item_info extra; a missing extra
     * throws on first read, which happens during onCreate.
     */
    private val poiItem by lazy {
        intent.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }

    /**
     * The stored record for this order is reused when it exists, so reopening the screen restores
     * earlier pictures, position choice and remark. Otherwise a new record is seeded from the item
     * and passed to the view model at once.
     */
    private val poiCollectInfoDTO by lazy {
        var poiCollectInfoDTO = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        if (poiCollectInfoDTO == null) {
            poiCollectInfoDTO = PoiCollectInfoDTO()
            poiCollectInfoDTO.sourceId = poiItem.sourceId
            poiCollectInfoDTO.taskId = poiItem.pid
            poiCollectInfoDTO.orderId = poiItem.orderId
            poiCollectInfoDTO.name = poiItem.name
            poiCollectInfoDTO.address = poiItem.address
            poiCollectInfoDTO.phone = poiItem.phoneNum
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
        }
        poiCollectInfoDTO
    }

    private val logger = LoggerFactory.getLogger(TAG)

    /**
     * NewInstanceFactory builds PoiViewModel through its no-argument constructor, scoped to this
     * activity.
     */
    private val viewModel: PoiViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[PoiViewModel::class.java]
    }

    private val loadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * Lazy, so fullViewCollectView.id is read only after setContentView has inflated the layout.
     * That id becomes the view index, which onActivityResult later uses to find this widget again.
     * Preview state is fixed from isCollectComplete at first access.
     */
    private val fullViewParam by lazy {
        PicCollectParam()
                .setOrderId(poiItem.orderId)
                .setViewIndex(fullViewCollectView.id)
                .setPicType(10)
                .setComment("请正对地铁入口拍摄，需要能看清楚出入口名称")
                .setTitle("2.拍全景")
                .setPicName("全景照")
                .setSuffixEncrypt(false)
                .setLandScape(false)
                .setVideo(false)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Kept as a field because onPosChanged rewrites its title and pushes it back into the widget.
     * Unlike fullViewParam, it asks for video.
     */
    private val roundViewParam by lazy {
        PicCollectParam()
                .setOrderId(poiItem.orderId)
                .setViewIndex(roundViewCollectView.id)
                .setPicType(11)
                .setComment("拍摄任务周边环境")
                .setTitle("3.拍周边")
                .setPicName("360度视频")
                .setLandScape(false)
                .setVideo(true)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }
    /**
     * One controller serves both widgets. Every callback rechecks the confirm button, and record
     * changes made here are saved straight to PoiTaskDAL.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        // A photo may be taken only when the view model's distance check for this item passes.
        override fun onPhotoTakePre(): Boolean {
            checkBtnStatus()
            return viewModel.checkDistance(poiItem)
        }

        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun onDataChange(picColloectView: PicColloectView) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
            confirmBtn.isEnabled = checkIsDataValid()
        }

        // Video capture is gated by the same distance check as photos.
        override fun onVideoTakePre(): Boolean {
            checkBtnStatus()
            return viewModel.checkDistance(poiItem)
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            if (pic != null) {
                LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
                // Entries are matched on picture id, so every entry sharing the deleted picture's
                // id leaves the record before it is saved.
                poiCollectInfoDTO.picList.removeAll {
                    it.picId == pic.pictureId
                }
                PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO)
                checkBtnStatus()
            }
            return false
        }

        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        override fun queryPics(orderId: Long, viewIndex: Long,
                               type: Int, picType: Int): MutableList<PictureBean> {
            // Both widgets read the same record, and getFacePictureByType selects entries by the
            // requested picType and type, so each widget lists only its own files.
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(picType, type))
        }

        @Suppress("UNCHECKED_CAST")
        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            val picItems = PicInfoDTO2BeanUtil.pictureBeans2Items(pics) as MutableList<PoiPictureDTO>
            picItems.forEach {
                // Beans whose file is not on disk are dropped. Of those kept, only .jpg paths go
                // to MosaicAPI.mosaicPhoto, so other files such as videos are added without that
                // call.
                if (File(it.url).exists()) {
                    poiCollectInfoDTO.picList.add(it)
                    if (it.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                    }
                }
            }
            PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }
    }

    companion object {
        const val TAG = "PoiSubwayEntryCollectActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_subway_entry_collect_layout)
        registerAnalytics(this, poiCollectInfoDTO)
        initView()
    }

    private fun checkBtnStatus() {
        confirmBtn.isEnabled = checkIsDataValid()
    }

    private fun checkIsDataValid(): Boolean {

        // posType is reread from the database rather than taken from the in-memory record, so a
        // choice that has not been saved counts as none. The value -1 means no choice and also
        // clears the radio group.
        val posType = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)?.posType ?: -1
        poiCollectInfoDTO.posType = posType

        if (posType == -1) {
            posSelectGroup.clearCheck()
            return false
        }
        // 准备工作完成
        var isDataValid = roundViewCollectView.collectPics.isNotEmpty()
                && poiCollectInfoDTO.posType > -1
        // Example: with posType 0 only a video in roundViewCollectView is needed; with posType 1
        // fullViewCollectView must also hold at least one picture.
        if (poiCollectInfoDTO.posType == 1) {
            isDataValid = isDataValid && fullViewCollectView.collectPics.isNotEmpty()
        }
        return isDataValid
    }

    private fun initView() {
        titleView.setTitle(poiItem.name)
        val context = this

        titleView.showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(context, poiItem)
        }

        titleView.setBackClickListener {
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }

        // When the guide overlay is removed, the rule help page opens, just as it does from the
        // help action.
        GuideObject.showRuleGuide(this@PoiSubwayEntryCollectActivity, titleView.viewAction1,
                20, 20, 0, -20, object : OnGuideChangedListener {
            override fun onShowed(controller: Controller) {
            }

            override fun onRemoved(controller: Controller) {
                PoiTaskObject.startRuleHelperPage(context, poiItem)
            }
        })

        // 状态回退
        if (poiCollectInfoDTO.posType == -1) {
            // With no position chosen, the record is forced back to incomplete and saved, so a
            // record without a choice is never shown as finished.
            poiCollectInfoDTO.isCollectComplete = false
            PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO)
            checkBtnStatus()
        }
        // 设置检测结果到UI上
        val id = when (poiCollectInfoDTO.posType) {
            // Maps posType to a radio button: 0 selects not here and 1 selects here; -1 or any
            // other value leaves the group unchecked.
            0 -> R.id.isNotHereRBtn
            1 -> R.id.isHereRBtn
            else -> -1
        }
        if (id > 0) {
            posSelectGroup.check(id)
        }

        // Once collection is complete, the position choice is locked.
        posSelectGroup.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isNotHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete

        // Each widget is initialised with its parameter set and the shared controller before
        // updateDatas loads its pictures through queryPics.
        fullViewCollectView.init(context, fullViewParam, picCollectController)
        fullViewCollectView.updateDatas()
        roundViewCollectView.init(context, roundViewParam, picCollectController)
        roundViewCollectView.updateDatas()
        // 已经完成
        if (poiCollectInfoDTO.isCollectComplete) {
            confirmBtn.isEnabled = false
        } else {
            confirmBtn.isEnabled = checkIsDataValid()
        }

        remarkEdit.setText(poiCollectInfoDTO.comment)
        // Remarks are capped at 200 characters.
        remarkEdit.filters = arrayOf(InputFilter.LengthFilter(200))

        // 监听编辑框的输入
        remarkEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit stores the remark with leading and trailing spaces and control
                // characters trimmed, then forwards the record to the view model.
                poiCollectInfoDTO.comment = s.toString().trim { it <= ' ' }
                viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        remarkEdit.isEnabled = !poiCollectInfoDTO.isCollectComplete

        confirmBtn.setOnClickListener {
            // Repeated taps inside the helper's double-click window are ignored; otherwise the
            // first failing check decides which toast appears.
            if (!Utils.isFastDoubleClick()) {
                if (!checkIsDataValid()) {
                    ToastUtil.toastStr("请先完成采集")
                } else if (poiCollectInfoDTO.posType < 0) {
                    ToastUtil.toastStr("请先选择地点是否在这里")
                } else {
                    // The dialog stays up until commitLiveData delivers a result code.
                    loadingDialog.show()
                    viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                    // 提交请求
                    viewModel.commitPoiCollect(poiItem)
                }

            }
        }

        viewModel.commitLiveData.observe(this, androidx.lifecycle.Observer {
            loadingDialog.dismiss()
            // On 0, the stored record is reloaded, marked complete and passed to the view model
            // before the screen closes. The code 90010 opens showCannotFinishRecordDialog, and any
            // other code shows a retry toast.
            if (it == 0) {
                val taskCollectInfoDTO = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                taskCollectInfoDTO.isCollectComplete = true
                // Beacon上报
                BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskGateCollectFinish())
                if (taskCollectInfoDTO.posType == 1) {
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere())
                } else {
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
                    // 不在这里时，移除类型为10的全景照
                    logger.debug("delete before: ${JsonUtil.objectToJson(taskCollectInfoDTO.picList)}")
                    // When the entrance is marked not here, pictures with picType 10 (the type
                    // fullViewParam uses) are dropped. removeState is true only if at least one
                    // was removed.
                    val removeState = taskCollectInfoDTO.picList.removeAll {
                        it.picType == 10
                    }
                    logger.debug("delete after: ${JsonUtil.objectToJson(taskCollectInfoDTO.picList)}")
                    logger.debug("delete status: $removeState")
                    viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                }
                BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskSubWayCollectFinish())
                viewModel.updateLocalInfoDTO(taskCollectInfoDTO)
                MosaicAPI.endCollect(poiItem.orderId)
                finish()
            } else if (it == 90010) {
                ModuleConstant.showCannotFinishRecordDialog(this)
            } else {
                ToastUtil.toastStr("保存失败，请稍后再试")
            }
        })

        isHereRBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Choosing here takes effect at once, with no dialog.
                poiCollectInfoDTO.posType = 1
                // 切换到在这里
                onPosChanged(isHere = true)
            }
        }
        isNotHereRBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // showAddressCheckDialog suspends until the user answers. Confirming sets posType
                // 0; declining unchecks the group, resets posType to -1 and restores the here
                // layout.
                lifecycleScope.launchWhenCreated {
                    val result = showAddressCheckDialog(
                            activity = context,
                            address = poiCollectInfoDTO.address,
                            phone = poiCollectInfoDTO.phone)
                    if (result) {
                        poiCollectInfoDTO.posType = 0
                        onPosChanged(isHere = false)
                    } else {
                        posSelectGroup.clearCheck()
                        poiCollectInfoDTO.posType = -1
                        onPosChanged(isHere = true)
                    }
                }
            }
        }

        // Sets the full-view widget's visibility from the restored choice; posType -1 leaves the
        // layout default.
        poiCollectInfoDTO?.let {
            if (it.posType == 0) {
                fullViewCollectView.visibility = View.GONE
            } else if (it.posType == 1) {
                fullViewCollectView.visibility = View.VISIBLE
            }
        }

    }

    /**
     * 是否在这里状态发生了改变
     */
    private fun onPosChanged(isHere: Boolean) {
        // Step numbers follow the layout: with the full view shown, surroundings is step 3, and
        // without it, step 2. Example: choosing not here retitles the video step as 2 and hides
        // the full-view widget.
        if (isHere) {
            roundViewParam.setTitle("3.拍周边")
            fullViewCollectView.visibility = View.VISIBLE
        } else {
            roundViewParam.setTitle("2.拍周边")
            fullViewCollectView.visibility = View.GONE
        }
        // updateDatas(roundViewParam) applies the new title. The record is saved before
        // checkBtnStatus, so the database read in checkIsDataValid sees the new posType.
        roundViewCollectView.updateDatas(roundViewParam)
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO)
        checkBtnStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The extra carries the view id that was set through setViewIndex, and the view with
            // that id receives the result. Results with no data or an unknown id are ignored.
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            val picCollectView = findViewById<PicColloectView>(viewIndex)
            if (picCollectView != null) {
                picCollectView.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving its activity window.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun registerAnalytics(activity: FragmentActivity,
                                   poiDTO: PoiCollectInfoDTO) {
        analyticsDelegate.registerAnalytics(activity, poiDTO)
    }
}
