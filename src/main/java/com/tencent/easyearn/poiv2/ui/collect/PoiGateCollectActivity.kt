/*
 * Drives the gate photo-collection screen for one task. It reads a PoiDetailItem from the intent,
 * then loads or creates the matching PoiCollectInfoDTO by order id, and binds three
 * PicColloectView widgets (full view, round view, detail view) to that record through one shared
 * controller. Each edit is written back through viewModel.savePoiLocalData: position choice,
 * dismiss reason, remark text, added or deleted pictures. checkIsDataValid re-reads the stored
 * posType to decide whether confirm is enabled. Confirming calls commitPoiCollect; the result on
 * commitLiveData then updates the stored record and finishes the screen, or shows a dialog or
 * toast. A SensorCore registered in onCreate supplies rotation values reported for each inserted
 * photo and is unregistered in onDestroy.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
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
import com.tencent.easyearn.poibasev2.controller.sensor.SensorCore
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
 * Analytics calls such as registerAnalytics go to the PoiPageAnalyticsDelegateImpl instance
 * created once for each activity instance.
 */
class PoiGateCollectActivity : BaseActivity(), PoiPageAnalyticsDelegate by PoiPageAnalyticsDelegateImpl() {
    companion object {
        const val TAG = "PoiGateCollectActivity"
    }

    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy;
     * insertPics reads it through !! inside a try, so a null here is only logged.
     */
    private var mSensor: SensorCore? = null

    /**
     * Read from the "poi_item_info" extra on first access; the cast is non-null, so the launching
     * intent must carry that Serializable.
     */
    private val poiItem: PoiDetailItem by lazy {
        intent!!.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }

    /**
     * The single mutable record shared by every handler on this screen. It is the stored entry for
     * this order id when one exists; otherwise a new one is filled from poiItem and saved at once,
     * so later lookups by order id can find it.
     */
    val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        val dto = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                ?: PoiCollectInfoDTO().apply {
                    sourceId = poiItem.sourceId
                    taskId = poiItem.pid
                    orderId = poiItem.orderId
                    name = poiItem.name
                    address = poiItem.address
                    phone = poiItem.phoneNum
                    // Inside apply, this is the new DTO, so the fresh record is saved before the
                    // lazy value is returned; this is also the first use of viewModel on that
                    // path.
                    viewModel.savePoiLocalData(this)
                }
        dto
    }

    /**
     * NewInstanceFactory builds PoiViewModel through its no-argument constructor; the provider
     * returns the same instance for this activity on later calls.
     */
    private val viewModel: PoiViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(PoiViewModel::class.java)
    }

    /**
     * Shown when a commit starts and dismissed when commitLiveData emits. Because it is lazy, the
     * isShowing check in onDestroy creates the dialog if it was never shown.
     */
    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * One controller serves all three collect views; pictures from every view go into the one
     * picList of poiCollectInfoDTO, and queryPics splits them again by type and group.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        // Runs before a photo is taken. posType 0 uses the position-based distance check, which
        // also takes the activity; any other value, -1 included, uses the plain distance check on
        // poiItem. The boolean goes back to the view.
        override fun onPhotoTakePre(): Boolean {
            return if (poiCollectInfoDTO.posType == 0) {
                viewModel.checkPosDistance(poiItem, this@PoiGateCollectActivity)
            } else {
                viewModel.checkDistance(poiItem)
            }
        }

        // Called when a collect view's data changes; the confirm button follows checkIsDataValid.
        override fun onDataChange(picColloectView: PicColloectView?) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
            findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
        }

        // Same distance check as onPhotoTakePre, applied before recording video.
        override fun onVideoTakePre(): Boolean {
            return if (poiCollectInfoDTO.posType == 0) {
                viewModel.checkPosDistance(poiItem, this@PoiGateCollectActivity)
            } else {
                viewModel.checkDistance(poiItem)
            }
        }

        // Only logs and refreshes the confirm button; returns false, as deletePic and insertPics
        // also do.
        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            // Removes every picList entry whose picId equals the deleted picture's pictureId and
            // saves after each removal. The explicit iterator allows removal while looping without
            // ConcurrentModificationException. pic is force-unwrapped inside the loop, so an empty
            // list never touches it.
            val iter = poiCollectInfoDTO.picList.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.picId == pic!!.pictureId) {
                    iter.remove()
                    viewModel.savePoiLocalData(poiCollectInfoDTO)
                }
            }
            checkBtnStatus()
            return false
        }

        // Returns the per-order picture folder from PoiConstants and refreshes the confirm button
        // as a side effect.
        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        // orderId and subId are not used. Pictures come from the shared record, filtered by the
        // type and group the calling view passes, and are converted to PictureBean.
        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(type, group))
        }

        // Converts the beans to stored items and keeps only those whose file exists on disk. Kept
        // files ending in .jpg are also passed to MosaicAPI.mosaicPhoto with the order id. The
        // rotation report runs for every converted item, whether kept or not.
        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            PicInfoDTO2BeanUtil.pictureBeans2Items(pics).forEach {
                if (File(it.url).exists()) {
                    poiCollectInfoDTO.picList.add(it)
                    if (it.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                    }
                }
                try {
                    // Indexes 1 and 2 of optimizeValue are reported as the y and z angles; a null
                    // sensor or an array shorter than 3 lands in the catch and is only logged.
                    val optimiseData = mSensor!!.optimizeValue
                    reportPoiPhotoRotation(it.name, optimiseData[1], optimiseData[2], poiItem.sourceId)
                } catch (e: Exception) {
                    LogUtils.d(TAG, e.toString())
                }
            }
            // Saved once after the whole batch rather than once per item.
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }

    }

    /**
     * Lazy because findViewById works only after setContentView; initView is the first to touch
     * it. The view index is the widget's own layout id, and onActivityResult looks widgets up by
     * the id in the collect_view_index extra. This param sets pic type 10, landscape photos and no
     * video. Its preview state is fixed from isCollectComplete at first access.
     */
    private val fullViewParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId)
                .setViewIndex(findViewById<PicColloectView>(R.id.fullViewCollectView).id).setPicType(10).setComment("正对任务拍摄，图像清晰，大门主体完整").setSuffixEncrypt(false).setTitle("拍全景")
                .setPicName("全景照").setLandScape(true).setVideo(false).setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Round-view param: pic type 11, video enabled. onPosChanged later rewrites its title and
     * comment depending on the position state.
     */
    private val roundViewParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(findViewById<PicColloectView>(R.id.roundViewCollectView).id).setPicType(11)
                .setComment("拍摄周边环境").setTitle("拍周边").setPicName("360度视频").setLandScape(true).setVideo(true).setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Detail-view param: pic type 12, up to 10 pictures, photos only.
     */
    private val detailViewParam: PicCollectParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId).setViewIndex(findViewById<PicColloectView>(R.id.detailViewCollectView).id).setPicType(12)
                .setComment("近距离拍摄，侧门正面照、门禁状态、通行时间、路面信息等").setSuffixEncrypt(false).setMaxCount(10).setTitle("拍细节").setPicName("拍特写(特写)").setLandScape(true)
                .setVideo(false).setForceCollect(true).setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Order matters here. setContentView must come before initView, because the lazy params and
     * all view lookups need the layout. The walk tracking started here is stopped in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        EasyEarnLocationManager.getInstance().startWalkPDR()
        setContentView(R.layout.poi_activity_gate_poi_collect_pic)
        // This is the first access to poiCollectInfoDTO, so the record is looked up or created and
        // saved here.
        registerAnalytics(this, poiCollectInfoDTO)
        initView()
        // The sensor is created after initView; onDestroy unregisters it through !!, so it expects
        // onCreate to have reached this point.
        mSensor = SensorCore(this.applicationContext)
        mSensor!!.registerEventListener()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Public entry used by the controller callbacks and the change-flow collector to re-enable or
     * disable confirm.
     */
    fun checkBtnStatus() {
        findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
    }

    /**
     * Gets its result from the stored record, not only the in-memory one. posType -1 clears the
     * position group and returns false. posType 0 needs a non-empty dismissReason plus at least
     * one full-view and one round-view item. posType 1 needs full-view and detail-view pictures.
     * Any other value returns false. Example: posType 1 with two full-view photos and no detail
     * photo gives false.
     */
    private fun checkIsDataValid(): Boolean {
        // This copies the stored posType, or -1 when no record exists, onto the in-memory record.
        // So each validity check replaces any unsaved posType with the saved one.
        var needCheck = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        poiCollectInfoDTO.posType = needCheck?.posType ?: -1
        if (poiCollectInfoDTO.posType == -1) {
            findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
            return false
        }

        when (poiCollectInfoDTO.posType) {
            0 -> {
                return if (poiCollectInfoDTO.dismissReason == null || poiCollectInfoDTO.dismissReason.isEmpty()) {
                    false
                } else if (findViewById<PicColloectView>(R.id.fullViewCollectView).collectPics.isEmpty()) {
                    false
                } else {
                    !findViewById<PicColloectView>(R.id.roundViewCollectView).collectPics.isEmpty()
                }
            }

            1 -> {
                return if (findViewById<PicColloectView>(R.id.fullViewCollectView).collectPics.isEmpty()) {
                    false
                } else {
                    !findViewById<PicColloectView>(R.id.detailViewCollectView).collectPics.isEmpty()
                }
            }
        }
        return false
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleView).setTitle(poiItem.name)

        // Leaving by back ends the mosaic collection for this order, as the success path does.
        findViewById<TitleBar>(R.id.titleView).setBackClickListener {
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }

        findViewById<TitleBar>(R.id.titleView).showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }
        // Shows the rule guide anchored on the help action with the given offsets; when the guide
        // is removed, the rule help page is opened too.
        GuideObject.showRuleGuide(this, findViewById<TitleBar>(R.id.titleView).viewAction1, 20, 20, 0, -20, object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {

            }

            override fun onRemoved(controller: Controller?) {
                PoiTaskObject.startRuleHelperPage(this@PoiGateCollectActivity, poiItem)
            }
        })
        // -1 means no position has been chosen yet; such a record is marked incomplete and saved.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.savePoiLocalData(poiCollectInfoDTO)
        }

        // Maps posType to its radio id, with -1 as the "none" marker; check is called only for a
        // positive id.
        val selectPosType: Int = when (poiCollectInfoDTO.posType) {
            0 -> R.id.isNotHereRBtn
            1 -> R.id.isHereRBtn
            else -> -1
        }
        if (selectPosType > 0) {
            findViewById<RadioGroup>(R.id.posSelectGroup).check(selectPosType)
        }

        // The dismiss reason is stored as the radio label text, so it is matched back against each
        // button's current text. A null, empty or unmatched string gives -1 and leaves the group
        // unchecked.
        val selectReasonItem: Int = when (poiCollectInfoDTO.dismissReason) {
            findViewById<RadioButton>(R.id.posNone).text.toString() -> R.id.posNone
            findViewById<RadioButton>(R.id.picMisMatch).text.toString() -> R.id.picMisMatch
            findViewById<RadioButton>(R.id.posForbidden).text.toString() -> R.id.posForbidden
            else -> -1
        }
        if (selectReasonItem >= 0) {
            findViewById<RadioGroup>(R.id.posDismissGroup).check(selectReasonItem)
        } else {
            findViewById<RadioGroup>(R.id.posDismissGroup).clearCheck()
        }
        // Once the record is complete, the position and reason choices are locked, and the remark
        // field below is locked too.
        findViewById<RadioButton>(R.id.posNone).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.picMisMatch).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.posForbidden).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioGroup>(R.id.posSelectGroup).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isHereRBtn).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isNotHereRBtn).isEnabled = !poiCollectInfoDTO.isCollectComplete

        // Each widget is bound to its param and the shared controller, then updateDatas loads its
        // existing pictures. Because the params are first touched here, their preview state
        // reflects isCollectComplete at this moment.
        findViewById<PicColloectView>(R.id.fullViewCollectView).init(this, fullViewParam, picCollectController)
        findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()

        findViewById<PicColloectView>(R.id.roundViewCollectView).init(this, roundViewParam, picCollectController)
        findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()

        findViewById<PicColloectView>(R.id.detailViewCollectView).init(this, detailViewParam, picCollectController)
        findViewById<PicColloectView>(R.id.detailViewCollectView).updateDatas()

        // A completed record keeps confirm disabled no matter what pictures it has.
        if (poiCollectInfoDTO.isCollectComplete) {
            findViewById<Button>(R.id.confirmBtn).isEnabled = false
        } else {
            findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
        }

        // When the deadline falls within 24 hours, the tip shows it formatted as yyyy.MM.dd HH:mm;
        // otherwise the tip is hidden.
        if (DateUtils.isIn24Hours(poiItem.deadTime)) {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.VISIBLE
            val deadline = DateUtils.formatDate("yyyy.MM.dd HH:mm", poiItem.deadTime)
            findViewById<TextView>(R.id.force_shutdown_tips_tv).text = getString(R.string.cm_task_force_shutdown_hint, deadline)
        } else {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.GONE
        }

        // 补充拍摄说明
        findViewById<EditText>(R.id.remarkEdit).setText(poiCollectInfoDTO.comment)
        // Remark input is capped at 200 characters.
        findViewById<EditText>(R.id.remarkEdit).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(200)))
        // The watcher is added after setText, so filling in the stored comment does not trigger a
        // save.
        findViewById<EditText>(R.id.remarkEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Characters up to and including space are trimmed from both ends before storing,
                // while the field text itself stays untouched. Every change triggers a save.
                val value = s.toString().trim { it <= ' ' }
                poiCollectInfoDTO.comment = value
                viewModel.savePoiLocalData(poiCollectInfoDTO)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<EditText>(R.id.remarkEdit).isEnabled = !poiCollectInfoDTO.isCollectComplete
        // Checks run in order: a fast double click is dropped silently, then invalid data shows a
        // toast, then a negative posType shows another toast.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            if (Utils.isFastDoubleClick()) {
                return@setOnClickListener
            } else {
                if (!checkIsDataValid()) {
                    ToastUtil.toastStr("请先完成采集")
                    return@setOnClickListener
                }
                if (poiCollectInfoDTO.posType < 0) {
                    ToastUtil.toastStr("请先选择地点是否在这里")
                    return@setOnClickListener
                }
                // The dialog stays up until commitLiveData emits; the record is saved first, and
                // then the commit is started with poiItem.
                loadingDialog.show()
                viewModel.savePoiLocalData(poiCollectInfoDTO)
                viewModel.commitPoiCollect(poiItem)
            }
        }
        // Result handling: 0 is success, 90010 opens the cannot-finish dialog, and any other value
        // shows a retry toast. The loading dialog is dismissed first in every case.
        viewModel.commitLiveData.observe(this, Observer {
            loadingDialog.dismiss()
            when (it) {
                0 -> {
                    // On success, the stored record is reloaded into pp, updated and saved in
                    // place of the in-memory one; pp is dereferenced without a null check.
                    val pp = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                    pp.isCollectComplete = true
                    // The branch is chosen by the in-memory posType but edits pp. With 0, detail
                    // pictures (type 12) are dropped and the reason is reported by label as 0, 1
                    // or 2, or -1 when it matches none.
                    if (poiCollectInfoDTO.posType == 0) {
                        pp.picList.removeAll { x ->
                            x.picType == 12
                        }
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
                        val reason = when (pp.dismissReason) {
                            findViewById<RadioButton>(R.id.posNone).text.toString() -> {
                                0
                            }
                            findViewById<RadioButton>(R.id.picMisMatch).text.toString() -> {
                                1
                            }
                            findViewById<RadioButton>(R.id.posForbidden).text.toString() -> {
                                2
                            }
                            else -> {
                                -1
                            }
                        }
                        PoiTracker.TaskCollection.reportDismissReason(reason)
                    } else if (poiCollectInfoDTO.posType == 1) {
                        pp.picList.removeAll { x ->
                            x.picType == 11
                        }
                        pp.dismissReason = ""
                    }

                    viewModel.savePoiLocalData(pp)

                    // The finish event is reported on every success. Then pp.posType 1 reports the
                    // here event, and any other value reports the not-here event.
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskGateCollectFinish())
                    if (pp.posType == 1) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere())
                    } else {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
                    }

                    MosaicAPI.endCollect(poiItem.orderId)
                    finish()
                }
                90010 -> {
                    ModuleConstant.showCannotFinishRecordDialog(this)
                }
                else -> {
                    ToastUtil.toastStr("保存失败，请稍后再试")
                }
            }
        })
        // Choosing "here" takes effect at once. Choosing "not here" first waits for the address
        // check dialog in a lifecycle-bound coroutine. Only a checked button is acted on, and
        // clearCheck reports -1, which matches neither branch.
        findViewById<RadioGroup>(R.id.posSelectGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.isHereRBtn && findViewById<RadioButton>(R.id.isHereRBtn).isChecked) {
                poiCollectInfoDTO.posType = 1
                onPosChanged(1)
            } else if (checkedId == R.id.isNotHereRBtn && findViewById<RadioButton>(R.id.isNotHereRBtn).isChecked) {
                lifecycleScope.launch {
                    // A null address or phone is passed to the dialog as an empty string.
                    val addressStr = (if (poiCollectInfoDTO.address == null) "" else poiCollectInfoDTO.address)!!
                    val phoneStr = (if (poiCollectInfoDTO.phone == null) "" else poiCollectInfoDTO.phone)!!
                    // Confirming sets posType 0; cancelling clears the group and sets -1.
                    val confirm = showAddressCheckDialog(this@PoiGateCollectActivity, addressStr, phoneStr)
                    if (confirm) {
                        poiCollectInfoDTO.posType = 0
                    } else {
                        findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
                        poiCollectInfoDTO.posType = -1
                    }
                    // onPosChanged runs for both outcomes and saves the record, so a -1 after
                    // cancel is stored too.
                    onPosChanged(poiCollectInfoDTO.posType)
                }
            }
        }
        // The reason is stored as the chosen button's label; a callback matching no branch leaves
        // it unchanged but still saves.
        findViewById<RadioGroup>(R.id.posDismissGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.posNone && findViewById<RadioButton>(R.id.posNone).isChecked) {
                poiCollectInfoDTO.dismissReason = findViewById<RadioButton>(R.id.posNone).text.toString()
            } else if (checkedId == R.id.picMisMatch && findViewById<RadioButton>(R.id.picMisMatch).isChecked) {
                poiCollectInfoDTO.dismissReason = findViewById<RadioButton>(R.id.picMisMatch).text.toString()
            } else if (checkedId == R.id.posForbidden && findViewById<RadioButton>(R.id.posForbidden).isChecked) {
                poiCollectInfoDTO.dismissReason = findViewById<RadioButton>(R.id.posForbidden).text.toString()
            }
            viewModel.savePoiLocalData(poiCollectInfoDTO)
        }

        // Sets the initial detail-view visibility from posType; onPosChanged below sets it again
        // for every state.
        if (poiCollectInfoDTO != null) {
            if (poiCollectInfoDTO.posType == 0) {
                findViewById<PicColloectView>(R.id.detailViewCollectView).visibility = View.GONE
            }else if (poiCollectInfoDTO.posType == 1) {
                findViewById<PicColloectView>(R.id.detailViewCollectView).visibility = View.VISIBLE
            }
        }
        // 加载示例图片
        loadDemoPic()
        // Applies the layout for the restored posType, which also saves the record.
        onPosChanged(poiCollectInfoDTO.posType)
        // Each true value from asPoiLocalChangeFlow refreshes confirm. collectLatest drops
        // unfinished handling of an older value, and collection stops with the lifecycle scope.
        lifecycleScope.launch {
            viewModel.asPoiLocalChangeFlow.collectLatest {
                if (it) {
                    checkBtnStatus()
                }
            }
        }
    }

    /**
     * Switches the layout by position state. 1 shows the full and detail views and hides the
     * reason group. 0 shows the full and round views plus the reason group, with new titles and
     * comments. Any other value shows all three views without the reason group. Param text is
     * changed before each updateDatas call, and every path ends by saving the record.
     */
    fun onPosChanged(posStatus: Int) {
        LogUtils.d(TAG, "the pos status is: $posStatus")
        when (posStatus) {
            1 -> {
                findViewById<RadioGroup>(R.id.posDismissGroup).visibility = View.GONE
                findViewById<TextView>(R.id.dismissReasonTv).visibility = View.GONE
                findViewById<PicColloectView>(R.id.detailViewCollectView).visibility = View.VISIBLE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.GONE

                fullViewParam.setComment("正对任务拍摄，图像清晰，大门主体完整")
                fullViewParam.setTitle("拍全景")
                findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()
            }
            0 -> {
                findViewById<RadioGroup>(R.id.posDismissGroup).visibility = View.VISIBLE
                findViewById<TextView>(R.id.dismissReasonTv).visibility = View.VISIBLE
                findViewById<PicColloectView>(R.id.detailViewCollectView).visibility = View.GONE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.VISIBLE

                roundViewParam.setTitle("拍周边")
                roundViewParam.setComment("拍摄任务地点周边环境，请保持匀速稳定拍摄，提高审核准确性")
                findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()

                fullViewParam.setTitle("拍现状")
                fullViewParam.setComment("正对任务地点拍摄，图像清晰")
                findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()
            }
            else -> {
                findViewById<RadioGroup>(R.id.posDismissGroup).visibility = View.GONE
                findViewById<TextView>(R.id.dismissReasonTv).visibility = View.GONE
                findViewById<PicColloectView>(R.id.detailViewCollectView).visibility = View.VISIBLE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.VISIBLE

                roundViewParam.setTitle("拍周边")
                roundViewParam.setComment("拍摄任务周边环境")
                findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()

                fullViewParam.setComment("正对任务拍摄，图像清晰，大门主体完整")
                fullViewParam.setTitle("拍全景")
                findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()
            }
        }
        viewModel.savePoiLocalData(poiCollectInfoDTO)

    }


    /**
     * Shows the sample image only when imageUrl is non-empty. The loaded URL has the current
     * signature appended as a sign parameter, while the detail page receives the bare URL and the
     * collect box string.
     */
    private fun loadDemoPic() {
        if (poiItem.imageUrl != null && poiItem.imageUrl.isNotEmpty()) {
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

    /**
     * Results go to the collect widget whose id arrives in collect_view_index; with no data, or no
     * view with that id, nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            val view = findViewById<PicColloectView>(viewIndex)
            view?.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Stops the walk tracking started in onCreate, closes a showing dialog and unregisters the
     * sensor; once mSensor is null, later insertPics calls reach the logged catch.
     */
    override fun onDestroy() {
        super.onDestroy()
        EasyEarnLocationManager.getInstance().finishWalkPDR()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        mSensor!!.unRegisterEventListener()
        mSensor = null

    }

    /**
     * Sends the photo name, the y and z angles as strings, and the source id as extra fields with
     * the rotation event.
     */
    private fun reportPoiPhotoRotation(photoName: String, yAngle: Float, zAngle: Float, sourceId: String) {
        val extra = hashMapOf("photoName" to photoName, "yAngle" to yAngle.toString(), "zAngle" to zAngle.toString(), "sourceId" to sourceId)
        BeaconReporter.report(ReportBean.getInstance("poi_damen_photo_rotation", "大门陀螺仪埋点统计"), extra)
    }


}
