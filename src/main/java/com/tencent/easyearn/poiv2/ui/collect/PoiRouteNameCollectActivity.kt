/*
 * Records one road-name-sign order on a page of four photo and video slots. The PoiDetailItem
 * comes from the intent, and poiCollectInfoDTO is the local record that every change is written
 * into through viewModel.savePoiLocalData. All four slots share picCollectController, which
 * mirrors inserts and deletions into the record's picList and then re-evaluates the confirm
 * button. The position radio sets posType (1 here, 0 not here, -1 none chosen), which decides
 * which slots are shown and which are required. Confirm saves and commits the record, and the code
 * that commitLiveData posts either completes the record and closes the page or reports the
 * failure.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.guide.core.Controller
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener
import com.tencent.easyearn.common.ui.guide.util.GuideObject
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.sign.NewSignManager
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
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

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 路名牌采集页：在这里时拍全景、路牌、顺车流细节照和周边视频；不在这里时拍现状、周边视频，
 * 并同样补拍路牌与细节照。采集记录保存在本地 PoiCollectInfoDTO，完成后提交任务。
 */
class PoiRouteNameCollectActivity : BaseActivity(), PoiPageAnalyticsDelegate by PoiPageAnalyticsDelegateImpl() {
    companion object {
        const val TAG = "PoiRouteNameCollectActivity"

        /** Photo types of the four slots. */
        const val PIC_TYPE_FULL = 10
        const val PIC_TYPE_ROUND = 11
        const val PIC_TYPE_SIGN = 13
        /**
         * PIC_TYPE_DETAIL is also the type that onCommitted strips from a not-here record.
         */
        const val PIC_TYPE_DETAIL = 14
    }

    /**
     * The caller must pass a PoiDetailItem as a Serializable under poi_item_info; with no extras
     * the null cast throws on first access, which happens in onCreate through poiCollectInfoDTO.
     */
    private val poiItem: PoiDetailItem by lazy {
        intent!!.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }

    /**
     * NewInstanceFactory builds PoiViewModel through its no-argument constructor, and the provider
     * keeps one instance for this activity across configuration changes.
     */
    private val viewModel: PoiViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(PoiViewModel::class.java)
    }

    /**
     * The stored record of this order, or a new one built from the task and saved at once.
     */
    val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        // The record is looked up by orderId first, so reopening an order resumes its pictures,
        // comment and posType; a new record takes its taskId from poiItem.pid.
        PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                ?: PoiCollectInfoDTO().apply {
                    sourceId = poiItem.sourceId
                    taskId = poiItem.pid
                    orderId = poiItem.orderId
                    name = poiItem.name
                    address = poiItem.address
                    phone = poiItem.phoneNum
                    // The save inside apply runs before the lazy value is published, and it is
                    // also the first use of viewModel when nothing has created it yet; a second
                    // open of the order then finds this record.
                    viewModel.savePoiLocalData(this)
                }
    }

    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * The slot is found again on every call rather than cached.
     */
    private fun collectView(id: Int) = findViewById<PicColloectView>(id)

    /**
     * One controller serves all four slots. Every data callback ends in checkBtnStatus, so the
     * confirm button follows the picture counts, and the boolean callbacks return false in every
     * case.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        // Both photo and video capture hand the distance check's verdict back to the slot.
        override fun onPhotoTakePre(): Boolean = checkDistanceBeforeShot()

        override fun onVideoTakePre(): Boolean = checkDistanceBeforeShot()

        override fun onDataChange(picColloectView: PicColloectView?) {
            checkBtnStatus()
        }

        override fun updatePic(pic: PictureBean?): Boolean {
            checkBtnStatus()
            return false
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            // This removes every stored picture whose picId equals the bean's pictureId and saves
            // only when something was removed, so deleting a picture the record never held writes
            // nothing.
            if (pic != null && poiCollectInfoDTO.picList.removeAll { it.picId == pic.pictureId }) {
                viewModel.savePoiLocalData(poiCollectInfoDTO)
            }
            checkBtnStatus()
            return false
        }

        override fun getTaskPicDir(orderId: Long): String = PoiConstants.getTaskPicDir(orderId)

        // The answer comes from the in-memory record, filtered by the slot's type and group,
        // rather than from the picture directory.
        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(type, group))
        }

        // The beans are converted, those whose file is missing are skipped, and the record is
        // saved once after the loop even when nothing was added.
        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            PicInfoDTO2BeanUtil.pictureBeans2Items(pics).forEach {
                // Only files that exist on disk are kept; photos (not videos) go to mosaicking.
                if (File(it.url).exists()) {
                    poiCollectInfoDTO.picList.add(it)
                    if (it.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                    }
                }
            }
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }
    }

    /**
     * Each slot's parameters are built lazily, normally at their slot's init in initView, and
     * setPreviewState receives the record's completion flag as it is at that moment.
     */
    private val fullViewParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(collectView(R.id.fullViewCollectView).id)
                .setPicType(PIC_TYPE_FULL).setComment("请在保证安全的情况下尽量还原参考照片角度，如无法还原，拍摄路牌周边作为辅助判断资料")
                .setSuffixEncrypt(false).setTitle("拍全景").setPicName("全景照").setLandScape(true).setVideo(false)
                .setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    private val signViewParam: PicCollectParam by lazy {
        // The sign and detail slots allow up to ten pictures, while the full and round slots set
        // no maximum here.
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(collectView(R.id.signViewCollectView).id)
                .setPicType(PIC_TYPE_SIGN).setComment("正对路牌，文字清晰、完整").setSuffixEncrypt(false).setMaxCount(10)
                .setTitle("拍路牌").setPicName("路牌照").setLandScape(true).setVideo(false).setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    private val detailViewParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(collectView(R.id.detailViewCollectView).id)
                .setPicType(PIC_TYPE_DETAIL).setComment("沿着行车方向拍摄照片，画面要包括采集路牌").setSuffixEncrypt(false)
                .setMaxCount(10).setTitle("拍细节").setPicName("顺车流照片").setLandScape(true).setVideo(false)
                .setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    private val roundViewParam: PicCollectParam by lazy {
        // This is the only slot configured for video; onPosChanged swaps its comment text together
        // with the full slot's title and comment.
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(collectView(R.id.roundViewCollectView).id)
                .setPicType(PIC_TYPE_ROUND).setComment("拍摄360度视频").setTitle("拍周边").setPicName("360度视频")
                .setLandScape(true).setVideo(true).setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // Walking PDR runs for the page's whole life and is finished in onDestroy.
        EasyEarnLocationManager.getInstance().startWalkPDR()
        setContentView(R.layout.poi_activity_route_name_collect_pic)
        // This is the first read of poiCollectInfoDTO, so the record is loaded or created here,
        // before initView reads posType and the comment.
        registerAnalytics(this, poiCollectInfoDTO)
        initView()
    }

    /**
     * "Not here" uses the position check with its dialog, any other choice the plain distance
     * check.
     */
    private fun checkDistanceBeforeShot(): Boolean {
        return if (poiCollectInfoDTO.posType == 0) {
            viewModel.checkPosDistance(poiItem, this)
        } else {
            viewModel.checkDistance(poiItem)
        }
    }

    /**
     * The button is enabled only while the record is not complete and every slot required by the
     * current posType holds a picture. With posType -1, checkIsDataValid is false, so the button
     * stays disabled.
     */
    fun checkBtnStatus() {
        findViewById<Button>(R.id.confirmBtn).isEnabled = !poiCollectInfoDTO.isCollectComplete && checkIsDataValid()
    }

    /**
     * Both choices need the full view (or current state) photo, the road sign photo and the
     * surround video; "here" also needs the photo along the traffic direction.
     */
    private fun checkIsDataValid(): Boolean {
        // Presence is judged from each slot's collectPics, not from the record's picList.
        val hasFull = collectView(R.id.fullViewCollectView).collectPics.isNotEmpty()
        val hasSign = collectView(R.id.signViewCollectView).collectPics.isNotEmpty()
        val hasRound = collectView(R.id.roundViewCollectView).collectPics.isNotEmpty()
        val hasDetail = collectView(R.id.detailViewCollectView).collectPics.isNotEmpty()
        // Example: with full, sign and round filled and no detail, posType 0 gives true and
        // posType 1 gives false; -1 or any other value gives false.
        return when (poiCollectInfoDTO.posType) {
            1 -> hasFull && hasSign && hasDetail && hasRound
            0 -> hasFull && hasSign && hasRound
            else -> false
        }
    }

    /**
     * The order of steps matters here. The saved choice is checked on the radio group before its
     * listener is attached, so restoring it opens no dialog and writes nothing. Likewise, the
     * saved remark is set before its watcher, and onPosChanged runs once at the end with the
     * restored posType.
     */
    private fun initView() {
        val titleView = findViewById<TitleBar>(R.id.titleView)
        titleView.setTitle(poiItem.name)
        titleView.setBackClickListener {
            // The mosaic session of this order is ended before leaving; onCommitted does the same
            // after a successful commit.
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }
        // The rule guide is anchored to the help action, and removing the guide opens the same
        // rule page that the help action opens.
        GuideObject.showRuleGuide(this, titleView.viewAction1, 20, 20, 0, -20, object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
            }

            override fun onRemoved(controller: Controller?) {
                PoiTaskObject.startRuleHelperPage(this@PoiRouteNameCollectActivity, poiItem)
            }
        })
        // A record with no position chosen is forced back to not complete and saved, so the inputs
        // and the confirm button below start out editable.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.savePoiLocalData(poiCollectInfoDTO)
        }

        val posGroup = findViewById<RadioGroup>(R.id.posSelectGroup)
        when (poiCollectInfoDTO.posType) {
            0 -> posGroup.check(R.id.isNotHereRBtn)
            1 -> posGroup.check(R.id.isHereRBtn)
        }
        // A completed record freezes the radio buttons and the remark box; the slots learn the
        // same state through setPreviewState.
        val editable = !poiCollectInfoDTO.isCollectComplete
        posGroup.isEnabled = editable
        findViewById<View>(R.id.isHereRBtn).isEnabled = editable
        findViewById<View>(R.id.isNotHereRBtn).isEnabled = editable

        // Each init is the first read of that slot's lazy parameters, so they are built here with
        // the current completion flag.
        collectView(R.id.fullViewCollectView).init(this, fullViewParam, picCollectController)
        collectView(R.id.signViewCollectView).init(this, signViewParam, picCollectController)
        collectView(R.id.detailViewCollectView).init(this, detailViewParam, picCollectController)
        collectView(R.id.roundViewCollectView).init(this, roundViewParam, picCollectController)

        if (DateUtils.isIn24Hours(poiItem.deadTime)) {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.VISIBLE
            val deadline = DateUtils.formatDate("yyyy.MM.dd HH:mm", poiItem.deadTime)
            findViewById<android.widget.TextView>(R.id.force_shutdown_tips_tv).text =
                    getString(R.string.cm_task_force_shutdown_hint, deadline)
        } else {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.GONE
        }

        val remarkEdit = findViewById<EditText>(R.id.remarkEdit)
        remarkEdit.setText(poiCollectInfoDTO.comment)
        // Input is capped at 200 characters. Because setText ran before the watcher was added,
        // restoring the saved comment does not save again; every later edit saves the trimmed
        // text.
        remarkEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        remarkEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming with it <= ' ' strips spaces and control characters at both ends, as
                // Java's String.trim does.
                poiCollectInfoDTO.comment = s.toString().trim { it <= ' ' }
                viewModel.savePoiLocalData(poiCollectInfoDTO)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        remarkEdit.isEnabled = editable

        // The checks run in order: a fast second tap is dropped, then a missing position choice
        // and then a missing required slot each show a toast and stop. Only after that is the
        // record saved and committed, with the loading dialog shown until commitLiveData answers.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            if (Utils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (poiCollectInfoDTO.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            }
            if (!checkIsDataValid()) {
                ToastUtil.toastStr("请先完成采集")
                return@setOnClickListener
            }
            loadingDialog.show()
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            viewModel.commitPoiCollect(poiItem)
        }
        // The dialog is dismissed for every code. 0 completes the page, 90010 opens
        // showCannotFinishRecordDialog, and any other code shows a retry toast while the page
        // stays open.
        viewModel.commitLiveData.observe(this, Observer {
            loadingDialog.dismiss()
            when (it) {
                0 -> onCommitted()
                90010 -> ModuleConstant.showCannotFinishRecordDialog(this)
                else -> ToastUtil.toastStr("保存失败，请稍后再试")
            }
        })

        // The listener writes posType itself, and onPosChanged then saves it. The here choice
        // applies at once, while the not-here choice waits for the address check.
        posGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.isHereRBtn) {
                poiCollectInfoDTO.posType = 1
                onPosChanged(1)
            } else if (checkedId == R.id.isNotHereRBtn) {
                // The address and phone check suspends until answered; cancelling clears the choice.
                lifecycleScope.launch {
                    val confirm = showAddressCheckDialog(this@PoiRouteNameCollectActivity,
                            poiCollectInfoDTO.address ?: "", poiCollectInfoDTO.phone ?: "")
                    if (confirm) {
                        poiCollectInfoDTO.posType = 0
                    } else {
                        // clearCheck calls this listener again with -1, which matches neither
                        // branch, so the reset to -1 here is done only once.
                        posGroup.clearCheck()
                        poiCollectInfoDTO.posType = -1
                    }
                    onPosChanged(poiCollectInfoDTO.posType)
                }
            }
        }

        loadDemoPic()
        // The restored posType sets the visible slots and titles. The flow collector below then
        // re-checks the button each time the view model reports a local change as true, for as
        // long as the activity lives.
        onPosChanged(poiCollectInfoDTO.posType)
        lifecycleScope.launch {
            viewModel.asPoiLocalChangeFlow.collectLatest {
                if (it) {
                    checkBtnStatus()
                }
            }
        }
    }

    /**
     * On success the stored record is marked complete; a "not here" result drops the photos along
     * the traffic direction, which that branch does not ask for.
     */
    private fun onCommitted() {
        // The record as stored in the database is preferred, with the in-memory one as a fallback.
        // The picture count is reported after the detail removal. Example: a not-here record with
        // 2 full, 1 sign, 1 round and 3 detail pictures reports 4.
        val stored = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId) ?: poiCollectInfoDTO
        stored.isCollectComplete = true
        if (stored.posType == 0) {
            stored.picList.removeAll { it.picType == PIC_TYPE_DETAIL }
            BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
        } else {
            BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere())
        }
        viewModel.savePoiLocalData(stored)
        PoiTracker.TaskCollection.reportRouteNamePicNum(stored.picList.size)
        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskRouteNameCollectFinish())
        MosaicAPI.endCollect(poiItem.orderId)
        finish()
    }

    /**
     * Sets the titles and shown slots for a position: 1 "here", 0 "not here", otherwise nothing
     * chosen yet (every slot shown).
     */
    fun onPosChanged(posStatus: Int) {
        when (posStatus) {
            0 -> {
                fullViewParam.setTitle("拍现状").setComment("正对任务地点拍摄，图像清晰")
                roundViewParam.setComment("拍摄任务地点周边360度视频")
                collectView(R.id.detailViewCollectView).visibility = View.GONE
            }
            else -> {
                fullViewParam.setTitle("拍全景").setComment("请在保证安全的情况下尽量还原参考照片角度，如无法还原，拍摄路牌周边作为辅助判断资料")
                roundViewParam.setComment("拍摄360度视频")
                collectView(R.id.detailViewCollectView).visibility = View.VISIBLE
            }
        }
        // Every slot reloads after its parameters change so the new titles and comments show. This
        // also runs when posType did not change, as in the first call from initView.
        collectView(R.id.fullViewCollectView).updateDatas()
        collectView(R.id.signViewCollectView).updateDatas()
        collectView(R.id.detailViewCollectView).updateDatas()
        collectView(R.id.roundViewCollectView).updateDatas()
        viewModel.savePoiLocalData(poiCollectInfoDTO)
        checkBtnStatus()
    }

    private fun loadDemoPic() {
        // The preview request appends NewSignManager.sSignature as a sign query parameter. Tapping
        // the preview opens PoiImageActivity with the bare URL and the collect box text, so that
        // page gets no signature from here.
        if (!poiItem.imageUrl.isNullOrEmpty()) {
            GlideUtil.loadImageWithDiskCache(
                    GlideOptions.Builder(
                            findViewById(R.id.demoPicImg), poiItem.imageUrl + "?sign=${NewSignManager.sSignature}"
                    ).build()
            )
            findViewById<Group>(R.id.demoPicGroup).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.demoPicImg).setOnClickListener {
                val intent = Intent(this, PoiImageActivity::class.java)
                intent.putExtra("img_url", poiItem.imageUrl)
                intent.putExtra("collect_box", poiItem.collectBoxStr)
                startActivity(intent)
            }
        } else {
            findViewById<Group>(R.id.demoPicGroup).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result carrying collect_view_index is handed to the slot with that view id. A missing
        // index (-1) or an unknown id finds no view, and the result is dropped; results without a
        // data intent reach no slot.
        if (data != null) {
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            findViewById<PicColloectView>(viewIndex)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the walking PDR started in onCreate and closes a loading dialog that is still
        // showing, for example when the page closes during a commit.
        EasyEarnLocationManager.getInstance().finishWalkPDR()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}
