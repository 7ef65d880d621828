/*
 * Drives one collection step for a place-of-interest task, in which the user says whether the
 * place is here, takes a shop-sign photo, one or two relation photos and a 360 video, and may pick
 * an on-map coordinate. The shared poiCollectInfoDTO holds the answers, and each user action
 * writes into it and persists it through saveCollectionData. Confirm validates, saves and calls
 * viewModel.commitPoiCollect, and the asCommitFlow collector reacts to the result code.
 * Coordinates and a map bitmap arrive through the injected locationVM flows. onCreate must set the
 * layout and inject the view models before initView, because the lazy params and locationVM depend
 * on both.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.location.LocationSpotActivity
import com.tencent.easyearn.common.logic.location.LocationViewModel
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.ui.guide.util.GuideObject
import com.tencent.easyearn.common.ui.isAddressDismissDialog
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.observable.GlobalViewModelScope
import com.tencent.easyearn.observable.injectGlobalViewModel
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class PoiCoordinateWithoutDemoPicActivity : BasePoiCollectActivity() {

    /**
     * Lazy so that findViewById runs only after setContentView. The preview state is read once, on
     * first access, from the completion flag at that time.
     */
    private val mainPicParam by lazy {
        PicCollectParam()
            .setOrderId(poiItem.orderId)
            .setViewIndex(findViewById<PicColloectView>(R.id.mainViewCollectView).id)
            .setPicType(0)
            .setComment("请寻找相应的店铺，拍摄清晰的店铺招牌照")
            .setTitle("2.拍店铺")
            .setSuffixEncrypt(false)
            .setPicName("拍店铺")
            .setVideo(false)
            .setMaxCount(1)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Same shape as the main photo param, but picture type 6, and the view may hold up to two
     * photos.
     */
    private val detailPicParam by lazy {
        PicCollectParam()
            .setOrderId(poiItem.orderId)
            .setViewIndex(findViewById<PicColloectView>(R.id.referenceViewCollectView).id)
            .setPicType(6)
            .setComment("请拍摄左右店铺图，注意照片应满足压盖关系")
            .setTitle("3.拍关系照")
            .setSuffixEncrypt(false)
            .setPicName("拍关系照")
            .setVideo(false)
            .setMaxCount(2)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Video param, starting optional and not in preview. onPosChanged later changes its comment
     * and forceCollect, and the end of initView changes its preview state, before the view is
     * refreshed.
     */
    private val videoPicParam by lazy {
        PicCollectParam()
            .setOrderId(poiItem.orderId)
            .setViewIndex(findViewById<PicColloectView>(R.id.roundViewCollectView).id)
            .setPicType(1)
            .setComment("在任务位置拍摄周边的360度视频或进行位置选择地带拍摄视频")
            .setTitle("4.地点确认")
            .setPicName("360视频")
            .setVideo(true)
            .setForceCollect(false)
            .setPreviewState(false)
    }

    /**
     * The order matters: the layout must exist for findViewById, and injectGlobalViewModel must
     * run before initView reads locationVM.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_poi_coordinate_without_demo_layout)
        injectGlobalViewModel()
        initView()
    }

    /**
     * lateinit: reading it before injectGlobalViewModel() has run throws
     * UninitializedPropertyAccessException.
     */
    @GlobalViewModelScope(scopeName = "location")
    lateinit var locationVM: LocationViewModel




    /**
     * Called from the base class; it ties the confirm button's enabled state to the same check
     * used on submit.
     */
    override fun checkBtnStatus() {
        findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
    }

    /**
     * Reads posType from the stored record and writes it back into the DTO, so the database wins
     * over any in-memory value. Example: posType 1, main and relation photos present, no video,
     * latitude 22.5 and longitude 0.0 gives false, because both coordinates must be above zero.
     */
    override fun checkIsDataValid(): Boolean {
        val collectPoi = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        val posType = collectPoi?.posType ?: -1
        poiCollectInfoDTO.posType = posType
        // A missing record also lands here as -1, and the radio selection is cleared so the UI
        // matches the empty state.
        if (posType == -1) {
            findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
            return false
        }
        // A finished collection can't be submitted again, so the button stays disabled.
        if (poiCollectInfoDTO.isCollectComplete) {
            return false
        }
        // Only 0 and 1 are valid answers. With 0, all three picture views need content; with 1,
        // the video can be replaced by a chosen coordinate.
        when (posType) {
            0 -> {
                if (findViewById<PicColloectView>(R.id.mainViewCollectView).collectPics.isEmpty()) {
                    return false
                }
                if (findViewById<PicColloectView>(R.id.referenceViewCollectView).collectPics.isEmpty()) {
                    return false
                }
                if (findViewById<PicColloectView>(R.id.roundViewCollectView).collectPics.isEmpty()) {
                    return false
                }
            }
            1 -> {
                if (findViewById<PicColloectView>(R.id.mainViewCollectView).collectPics.isEmpty()) {
                    return false
                }
                if (findViewById<PicColloectView>(R.id.referenceViewCollectView).collectPics.isEmpty()) {
                    return false
                }
                if (findViewById<PicColloectView>(R.id.roundViewCollectView).collectPics.isEmpty()) {
                    // 没有环视视频时，需要已选定有效坐标
                    if ((!(poiCollectInfoDTO.targetLatitude > 0.0) || !(poiCollectInfoDTO.targetLongitude > 0.0))) {
                        return false
                    }
                }
            }
            else -> {
                return false
            }
        }
        return true
    }


    private fun initView() {
        findViewById<TitleBar>(R.id.titleView).setTitle(poiItem.name)
        findViewById<TitleBar>(R.id.titleView).setBackClickListener {
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }

        findViewById<TitleBar>(R.id.titleView).showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }

        val actionIv = findViewById<TitleBar>(R.id.titleView).viewAction1
        GuideObject.showRuleGuide(
            this, actionIv, 20, 20, 0, -20
        )

        // With no answer yet, the completion flag is reset and saved so the form opens editable.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
        }

        var selectId = -1
        when (poiCollectInfoDTO.posType) {
            0 -> selectId = R.id.isNotHereRBtn
            1 -> selectId = R.id.isHereRBtn
        }
        // Resource ids are positive, so -1 leaves nothing checked. This check happens before the
        // change listener is registered below, so restoring answer 0 does not reopen the address
        // dialog.
        if (selectId > 0) {
            findViewById<RadioGroup>(R.id.posSelectGroup).check(selectId)
        }
        // The answer is locked once the collection is complete.
        findViewById<RadioGroup>(R.id.posSelectGroup).isEnabled =
            !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isHereRBtn).isEnabled =
            !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isNotHereRBtn).isEnabled =
            !poiCollectInfoDTO.isCollectComplete
        if (poiCollectInfoDTO.isCollectComplete) {
            findViewById<Button>(R.id.confirmBtn).isEnabled = false
        } else {
            findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
        }

        findViewById<EditText>(R.id.remarkEdit).setText(poiCollectInfoDTO.comment)
        findViewById<EditText>(R.id.remarkEdit).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(200)) // 限制最多输入200个字符。
        // Collection pauses while the activity is not resumed. Each edit stores the text with
        // leading and trailing spaces and control characters removed, and persists it at once.
        lifecycleScope.launchWhenResumed {
            findViewById<EditText>(R.id.remarkEdit).textChangeFlow().collectLatest {
                poiCollectInfoDTO.comment = it.trim { ch -> ch <= ' ' }
                saveCollectionData()
            }
        }
        // 拍照模块的初始化
        findViewById<EditText>(R.id.remarkEdit).isEnabled =
            !poiCollectInfoDTO.isCollectComplete

        // Each picture view gets its param and the shared picCollectController, then updateDatas
        // refreshes what it shows.
        findViewById<PicColloectView>(R.id.mainViewCollectView)
            .init(this, mainPicParam, picCollectController)
        findViewById<PicColloectView>(R.id.mainViewCollectView)
            .updateDatas()


        findViewById<PicColloectView>(R.id.referenceViewCollectView)
            .init(this, detailPicParam, picCollectController)
        findViewById<PicColloectView>(R.id.referenceViewCollectView)
            .updateDatas()


        findViewById<PicColloectView>(R.id.roundViewCollectView)
            .init(this, videoPicParam, picCollectController)
        findViewById<PicColloectView>(R.id.roundViewCollectView)
            .updateDatas()

        // The checks come before the loading dialog, so a rejected tap shows only a toast. Data is
        // saved before the commit so the submitted record is current.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            if (Utils.isFastDoubleClick()) return@setOnClickListener
            if (!checkIsDataValid()) {
                ToastUtil.toastStr("请先完成采集")
                return@setOnClickListener
            }
            if (poiCollectInfoDTO.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            }
            loadingDialog.show()
            saveCollectionData()
            viewModel.commitPoiCollect(poiItem)
        }

        lifecycleScope.launch {
            // A result of 0 means success: mark the collection complete, save it, report the
            // finish events plus here or not-here for the answer, end the collection and close.
            // Any other code shows either the dialog for 90010 or a generic failure toast.
            viewModel.asCommitFlow.collectLatest {
                if (it != 0) {
                    if(it == 90010){
                        ModuleConstant.showCannotFinishRecordDialog(this@PoiCoordinateWithoutDemoPicActivity)
                    }else{
                        ToastUtil.toastStr("保存失败，请稍后再试")
                    }
                } else {

                    poiCollectInfoDTO.isCollectComplete = true
                    saveCollectionData()
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCoordinateCollectFinish())
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectFinish())
                    if (poiCollectInfoDTO.posType == 1) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere())
                    } else {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
                    }
                    MosaicAPI.endCollect(poiItem.orderId)
                    finish()
                }
            }
        }

        // The isChecked test skips events where the id no longer refers to a checked button. This
        // includes clearCheck, which reports -1 and matches neither branch.
        findViewById<RadioGroup>(R.id.posSelectGroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.isHereRBtn && findViewById<RadioButton>(R.id.isHereRBtn).isChecked) {
                poiCollectInfoDTO.posType = 1
                onPosChanged(1)
            } else if (checkedId == R.id.isNotHereRBtn && findViewById<RadioButton>(R.id.isNotHereRBtn).isChecked) {
                // 弹窗确认地址，未确认则清除选择
                lifecycleScope.launch {
                    // Suspends until the address dialog returns. Only a true result keeps answer
                    // 0; otherwise the selection and posType are both reset to unanswered.
                    val isSame = this@PoiCoordinateWithoutDemoPicActivity.isAddressDismissDialog(
                        poiItem.address,
                        poiItem.phoneNum
                    )
                    if (isSame) {
                        poiCollectInfoDTO.posType = 0
                        onPosChanged(0)
                    } else {
                        findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
                        poiCollectInfoDTO.posType = -1
                        onPosChanged(-1)
                    }
                }

            }
        }

        val demoPicImg = findViewById<ImageView>(R.id.demoPicImg)
        val demoPicGroup = findViewById<Group>(R.id.demoPicGroup)
        loadDemoPic(demoPicImg, demoPicGroup)

        // Applies the restored answer's visibility and video rules. This also saves the DTO once
        // at startup.
        onPosChanged(poiCollectInfoDTO.posType)


        // Opens the location picker. The map bitmap and coordinates are delivered through the two
        // locationVM flows collected below.
        findViewById<RelativeLayout>(R.id.coordinateLayout).setOnClickListener {
            startPoiSelectPage()
        }
        LogUtils.d("BasePoiCollectActivity", locationVM.toString())
        lifecycleScope.launch {
            // Recycled bitmaps are skipped. Otherwise the bitmap is written to the task's jpg
            // first, so loadCoordinatePic finds it on a later launch, then shown in place of the
            // hint text.
            locationVM.asPoiLocBitmapChangeFlow.collectLatest {
                if (!it.isRecycled) {
                    saveCoordinatePic2Local(it)
                    findViewById<ImageView>(R.id.coordinateImg).setImageBitmap(it)
                    findViewById<TextView>(R.id.coordinateTextTv).visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch {
            // These are the coordinates checkIsDataValid tests when answer 1 has no video.
            locationVM.asPoiLocDataChangeFlow.collectLatest {
                poiCollectInfoDTO.targetLatitude = it.latitude
                poiCollectInfoDTO.targetLongitude = it.longitude
                saveCollectionData()
            }
        }
        loadCoordinatePic()

        // For a finished task, the video view previews only if a video exists; otherwise it shows
        // its empty state.
        if (poiCollectInfoDTO.isCollectComplete) {
            if(findViewById<PicColloectView>(R.id.roundViewCollectView).collectPics.isNotEmpty()) {
                videoPicParam.setPreviewState(true)
            } else {
                videoPicParam.setPreviewState(false)
            }
            findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()

        }
    }

    /**
     * Uses the same file name as saveCoordinatePic2Local, taskPicDir/<orderId>.jpg. If the file
     * exists, the area locks after completion; with no picture yet, it stays tappable.
     */
    private fun loadCoordinatePic() {
        val coordinateImgFile =
            File(PoiConstants.getTaskPicDir(poiItem.orderId), "${poiItem.orderId}.jpg")
        if (coordinateImgFile.exists()) {
            Glide.with(this)
                .load(coordinateImgFile)
                .into(findViewById<ImageView>(R.id.coordinateImg))
            findViewById<TextView>(R.id.coordinateTextTv).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.coordinateLayout).isEnabled =
                !poiCollectInfoDTO.isCollectComplete
        } else {
            findViewById<RelativeLayout>(R.id.coordinateLayout).isEnabled = true
        }
    }

    private fun startPoiSelectPage() {
        LocationSpotActivity.startLocationSpot(
            this@PoiCoordinateWithoutDemoPicActivity,
            null, true,
            0,
            "请拖动坐标点至现场实际的位置，注意请尽量定位准确！",
            false
        )
    }

    /**
     * Overwrites any earlier picture at JPEG quality 90. `use` closes the stream even if compress
     * throws. If the file can't be opened, FileOutputStream throws and nothing here catches it.
     */
    fun saveCoordinatePic2Local(bitmap: Bitmap) {
        val coordinateImgFile =
            File(PoiConstants.getTaskPicDir(poiItem.orderId), "${poiItem.orderId}.jpg")
        FileOutputStream(coordinateImgFile).use { out ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                90, out
            )
            LogUtils.d("BasePoiCollectActivity", "save coordiante pic to local")
        }
    }

    /**
     * Saves first so the new answer is persisted before the UI changes. All three picture views
     * stay visible in both branches, and only the coordinate area and the video rules differ.
     * Answer 0 hides the coordinate picker and makes the video required. Answers 1 and -1 show the
     * picker and make the video optional.
     */
    fun onPosChanged(posValue: Int) {
        saveCollectionData()
        if (posValue == 0) {
            findViewById<PicColloectView>(R.id.mainViewCollectView).visibility = View.VISIBLE
            findViewById<PicColloectView>(R.id.referenceViewCollectView).visibility = View.VISIBLE
            findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.coordinateLayout).visibility = View.GONE
            videoPicParam.setComment("在任务位置拍摄周边的360度视频")
            videoPicParam.setForceCollect(true)
            findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()
        } else {
            findViewById<PicColloectView>(R.id.mainViewCollectView).visibility = View.VISIBLE
            findViewById<PicColloectView>(R.id.referenceViewCollectView).visibility = View.VISIBLE
            findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.coordinateLayout).visibility = View.VISIBLE
            videoPicParam.setComment("在任务位置拍摄周边的360度视频或进行位置选择地带拍摄视频")
            videoPicParam.setForceCollect(false)
            findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()
        }
    }
}
