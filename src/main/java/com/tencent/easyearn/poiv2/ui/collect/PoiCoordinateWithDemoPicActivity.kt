/*
 * Shows a task screen where the user says whether they are at the task location, writes a remark
 * and collects photos or a video, then commits. The position type is 0 for not here, 1 for here
 * and -1 for unset. It decides which collect views onPosChanged shows and which pictures
 * checkIsDataValid requires. The three lazy PicCollectParam values configure the collect views in
 * initView. A result on viewModel.asCommitFlow either prunes the picture list to the types for
 * that position, saves, reports and closes the screen, or dismisses the loading dialog and shows
 * an error. Once isCollectComplete is true, the inputs are disabled and the confirm button stays
 * off.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.guide.util.GuideObject
import com.tencent.easyearn.common.ui.isAddressDismissDialog
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject

import kotlinx.android.synthetic.main.poi_activity_poi_coordinate_demo_layout.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PoiCoordinateWithDemoPicActivity : BasePoiCollectActivity() {
    /**
     * Lazy, so poiItem, poiCollectInfoDTO and the view id are read only on first use in initView,
     * after setContentView. picType 0 allows one picture and is kept on commit for both position
     * types.
     */
    private val mainPicParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(mainViewCollectView.id)
                .setPicType(0).setComment("请还原参考照片的角度，寻找相应的店铺进行拍摄")
                .setTitle("2.拍店铺").setSuffixEncrypt(false).setPicName("拍店铺").setVideo(false).setMaxCount(1)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * picType 6 allows up to two pictures. It is required by checkIsDataValid and kept on commit
     * only when posType is 1.
     */
    private val detailPicParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(referenceViewCollectView.id)
                .setPicType(6).setComment("请拍摄左右店铺图，注意照片应满足压盖关系").setTitle("3.拍关系照").setSuffixEncrypt(false)
                .setPicName("关系照").setVideo(false).setMaxCount(2).setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * picType 1 is a video with no max count set. It is required and kept on commit only when
     * posType is 0.
     */
    private val videoPicParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(roundViewCollectView.id)
                .setPicType(1).setComment("在任务位置，拍摄周边的360度视频").setTitle("3.拍周边").setPicName("360视频(必拍)").setVideo(true)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_poi_coordinate_demo_layout)
        initView()
    }

    /**
     * Because checkIsDataValid writes the stored posType into poiCollectInfoDTO, refreshing the
     * button also refreshes that field.
     */
    override fun checkBtnStatus() {
        confirmBtn.isEnabled = checkIsDataValid()
    }

    /**
     * posType comes from the database record for the order, not from the radio group, and
     * overwrites poiCollectInfoDTO.posType on each call. A missing record gives -1. Example: with
     * posType 1, a main picture and no relation picture, the result is false; adding one relation
     * picture makes it true.
     */
    override fun checkIsDataValid(): Boolean {
        val collectPoi = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        val posType = collectPoi?.posType ?: -1
        poiCollectInfoDTO.posType = posType

        if (posType == -1) {
            // Clearing the group keeps the UI in step with the unset state. The change listener
            // then gets id -1, which matches none of its branches.
            posSelectGroup.clearCheck()
            return false
        }

        // A completed collection never counts as valid again, so the confirm button stays disabled
        // after a successful commit.
        if (poiCollectInfoDTO.isCollectComplete) {
            return false
        }

        // Only the views shown for the chosen position are checked, and pictures in the hidden
        // view are ignored. Any posType other than 0 or 1 is invalid.
        when (posType) {
            0 -> {
                //没到地点
                if (mainViewCollectView.getCollectPics().isEmpty()) {
                    return false
                }
                if (roundViewCollectView.getCollectPics().isEmpty()) {
                    return false
                }
            }
            1 -> {
                //到达地点
                if (mainViewCollectView.getCollectPics().isEmpty()) {
                    return false
                }
                if (referenceViewCollectView.getCollectPics().isEmpty()) {
                    return false
                }
            }
            else -> return false
        }
        return true
    }

    private fun initView() {
        titleView.setTitle(poiItem.name)
        titleView.setBackClickListener {
            // Back ends the Mosaic collect session for this order before closing, as the success
            // path does.
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }
        val actionView = titleView.viewAction1
        GuideObject.showRuleGuide(this, actionView, 20, 20, 0, -20)
        // A position that was never chosen also resets the completion flag, and the view model
        // persists the change.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
        }
        // 0 and 1 map to their radio buttons. Any other value leaves the group unchecked, which
        // the selectId > 0 test below relies on.
        val selectId = when (poiCollectInfoDTO.posType) {
            0 -> R.id.isNotHereRBtn
            1 -> R.id.isHereRBtn
            else -> -1
        }
        if (selectId > 0) {
            posSelectGroup.check(selectId)
        }
        posSelectGroup.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isNotHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete
        confirmBtn.isEnabled = if (poiCollectInfoDTO.isCollectComplete) false else checkIsDataValid()
        remarkEdit.setText(poiCollectInfoDTO.comment)
        // Limits the remark to 200 characters.
        remarkEdit.filters = arrayOf(InputFilter.LengthFilter(200))
        lifecycleScope.launchWhenResumed {
            // Each text change stores the remark without leading or trailing spaces and control
            // characters, then saves. Collection runs only while the screen is resumed.
            remarkEdit.textChangeFlow().collectLatest {
                poiCollectInfoDTO.comment = it.trim { c -> c <= ' ' }
                saveCollectionData()
            }
        }
        remarkEdit.isEnabled = !poiCollectInfoDTO.isCollectComplete
        mainViewCollectView.init(this, mainPicParam, picCollectController)
        mainViewCollectView.updateDatas()
        referenceViewCollectView.init(this, detailPicParam, picCollectController)
        referenceViewCollectView.updateDatas()
        roundViewCollectView.init(this, videoPicParam, picCollectController)
        roundViewCollectView.updateDatas()
        // Checks run in order: the fast double-click guard, then data validity, then the position.
        confirmBtn.setOnClickListener {
            if (Utils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (!checkIsDataValid()) {
                ToastUtil.toastStr("请先完成采集")
                return@setOnClickListener
            }
            if (poiCollectInfoDTO.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            }
            // The loading dialog stays up until the result collector below either finishes the
            // screen or dismisses it on failure.
            loadingDialog.show()
            saveCollectionData()
            viewModel.commitPoiCollect(poiItem)
        }
        lifecycleScope.launch {
            viewModel.asCommitFlow.collectLatest {
                // 0 means success. Pruning example: with posType 0, picTypes 0 and 1 are kept and
                // 6 is dropped; with posType 1, 0 and 6 are kept and 1 is dropped. Pictures taken
                // before the user switched position are therefore not saved.
                if (it == 0) {
                    poiCollectInfoDTO.isCollectComplete = true
                    when (poiCollectInfoDTO.posType) {
                        0 -> {
                            poiCollectInfoDTO.picList.removeAll {
                                it.picType != 0 && it.picType != 1
                            }
                        }
                        1 -> {
                            poiCollectInfoDTO.picList.removeAll {
                                it.picType != 0 && it.picType != 6
                            }
                        }
                    }
                    saveCollectionData()
                    // Two completion events are always reported, followed by a here or not-here
                    // event chosen by posType.
                    BeaconReporter.report(PoiTracker.TaskCollection.poiTaskCoordinateCollectFinish)
                    BeaconReporter.report(PoiTracker.TaskCollection.poiTaskCollectFinish)
                    if (poiCollectInfoDTO.posType == 1) {
                        BeaconReporter.report(PoiTracker.TaskCollection.poiTaskCollectIsHere)
                    } else {
                        BeaconReporter.report(PoiTracker.TaskCollection.poiTaskCollectIsNotHere)
                    }
                    MosaicAPI.endCollect(poiItem.orderId)
                    finish()
                } else {
                    loadingDialog.dismiss()
                    // Code 90010 opens a dedicated dialog. Any other nonzero code shows a generic
                    // retry toast.
                    if (it == 90010) {
                        ModuleConstant.showCannotFinishRecordDialog(this@PoiCoordinateWithDemoPicActivity)
                    } else {
                        ToastUtil.toastStr("保存失败，请稍后再试")
                    }
                }
            }
        }
        // The isChecked guards act only on a button that has just been checked. Ids from
        // clearCheck fall into the empty else.
        posSelectGroup.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == R.id.isHereRBtn && isHereRBtn.isChecked -> {
                    poiCollectInfoDTO.posType = 1
                    onPosChanged(1)
                }
                checkedId == R.id.isNotHereRBtn && isNotHereRBtn.isChecked -> {
                    // Choosing not here first waits for isAddressDismissDialog in a coroutine.
                    // True accepts position 0. Otherwise the selection is cleared and the position
                    // is reset to -1.
                    lifecycleScope.launch {
                        if (this@PoiCoordinateWithDemoPicActivity.isAddressDismissDialog(
                                        poiItem.address,
                                        poiItem.phoneNum
                                )
                        ) {
                            poiCollectInfoDTO.posType = 0
                            onPosChanged(0)
                        } else {
                            posSelectGroup.clearCheck()
                            poiCollectInfoDTO.posType = -1
                            onPosChanged(-1)
                        }
                    }
                }
                else -> {
                }
            }
        }
        loadDemoPic(findViewById(R.id.demoPicImg), findViewById(R.id.demoPicGroup))
        // Applies visibility for the restored position, which also saves the data once at startup.
        onPosChanged(poiCollectInfoDTO.posType)
    }

    /**
     * Saves first, then only toggles visibility, so pictures in a hidden view stay stored until a
     * commit prunes them. Values other than 1, 0 and -1 change nothing.
     */
    fun onPosChanged(isHereValue: Int) {
        saveCollectionData()
        when (isHereValue) {
            1 -> {
                //选择的是：在这里
                mainViewCollectView.visibility = View.VISIBLE
                referenceViewCollectView.visibility = View.VISIBLE
                roundViewCollectView.visibility = View.GONE
            }
            0 -> {
                //选择的是：不在这里
                mainViewCollectView.visibility = View.VISIBLE
                referenceViewCollectView.visibility = View.GONE
                roundViewCollectView.visibility = View.VISIBLE
            }
            -1 -> {
                //默认值
                mainViewCollectView.visibility = View.VISIBLE
                referenceViewCollectView.visibility = View.VISIBLE
                roundViewCollectView.visibility = View.GONE
            }
        }
    }
}
