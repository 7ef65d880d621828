/*
 * Runs the collection screen for a highway task. It loads or creates the stored collect record for
 * the order in poiItem, lets the user say whether the place is here, and gathers panorama photos
 * plus either per-entry data (posType 1) or a 360-degree video (posType 0). Every edit is saved
 * through viewModel.updateLocalInfoDTO, and checkBtnStatus then decides whether confirm is enabled
 * by rereading the stored posType from PoiTaskDAL. onCreate sets up the views once through
 * initView, while onResume reloads the record and rebuilds the entry list, so edits made in the
 * entry activities appear on return. Confirm submits through the view model, and commitLiveData
 * decides whether the record is pruned, marked complete and the screen finished.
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

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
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
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.sign.NewSignManager
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.ui.collect.facilities.EntryListAdapter
import com.tencent.easyearn.poiv2.ui.collect.facilities.EntryUIData
import com.tencent.easyearn.poiv2.ui.collect.facilities.PoiEntryCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.facilities.PoiEntryReportErrorActivity
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.showAddressCheckDialog
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import java.io.File

import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

class PoiHighWayCollectActivity : BaseActivity() {

    companion object {
        const val TAG = "PoiHighWayCollectActivity"
    }

    private val logger = LoggerFactory.getLogger(TAG)
    /**
     * Read from the "poi_item_info" extra on first use. If the extra is absent, the non-null cast
     * throws, so the activity cannot run without it.
     */
    private val poiItem: PoiDetailItem by lazy {
        intent!!.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }
    /**
     * Assigned in onCreate before initView and replaced with a fresh database read in every
     * onResume. The controller callbacks and listeners read this property at call time, so they
     * always work on the latest copy.
     */
    private lateinit var poiCollectInfoDTO: PoiCollectInfoDTO

    private val newSignManager by lazy {
        NewSignManager(this)
    }

    /**
     * Uses NewInstanceFactory, so PoiViewModel is built through its no-argument constructor and is
     * kept for this activity's lifetime.
     */
    private val viewModel by lazy {
        return@lazy ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[PoiViewModel::class.java]
    }

    private val loadingDialog by lazy {
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * The entry list hands each tapped entry, together with poiItem, to another screen. Entries
     * flagged as error-reported reopen the error report screen; all others open the collect
     * screen.
     */
    private val adapter by lazy {
        EntryListAdapter(object : EntryListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: EntryUIData) {
                if (item.isErrorReport) {
                    PoiEntryReportErrorActivity.launch(this@PoiHighWayCollectActivity, item, poiItem)
                } else {
                    PoiEntryCollectActivity.launch(this@PoiHighWayCollectActivity, item, poiItem)
                }
            }

        })
    }

    /**
     * Rebuilt from the stored pictures in initListView on every onResume. Entries added with the
     * add button live only here until they get pictures.
     */
    private val entryList = mutableListOf<EntryUIData>()
    /**
     * The number of entries in entryList that are collected or error-reported, shown with the list
     * size in the entry title.
     */
    private var collectedCount = 0

    /**
     * Shared by the panorama view and the round-video view. Each callback rechecks the confirm
     * button, and the picture callbacks change poiCollectInfoDTO.picList and persist the result.
     */
    private val picCollectController: PicColloectView.PicCollectController =
        object : PicColloectView.PicCollectController {
            // The value of viewModel.checkHighwayDistance for this task is returned as the
            // controller's answer before a photo is taken.
            override fun onPhotoTakePre(): Boolean {
                checkBtnStatus()
                return viewModel.checkHighwayDistance(poiItem)
            }

            override fun updatePic(pic: PictureBean?): Boolean {
                LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
                checkBtnStatus()
                return false
            }

            // Sets the confirm button directly, which repeats the check that checkBtnStatus has
            // just made.
            override fun onDataChange(view: PicColloectView?) {
                LogUtils.d(TAG, "the data update!!! ")
                checkBtnStatus()
                findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
            }

            override fun onVideoTakePre(): Boolean {
                checkBtnStatus()
                return viewModel.checkHighwayDistance(poiItem)
            }

            // Removes every stored item whose picId equals the bean's pictureId and saves the
            // record. A null bean changes nothing, and both paths return false.
            override fun deletePic(pic: PictureBean?): Boolean {
                LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
                return pic?.let { deletePic ->
                    poiCollectInfoDTO.picList.removeAll {
                        it.picId == pic.pictureId
                    }
                    viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                    checkBtnStatus()
                    false
                } ?: false
            }

            // Pictures are stored in the task directory that PoiConstants derives from the order
            // id.
            override fun getTaskPicDir(orderId: Long): String {
                checkBtnStatus()
                return PoiConstants.getTaskPicDir(orderId)
            }

            // Answers from the in-memory record, not the database: it picks the face pictures
            // matching type and group and converts them into beans. The order and sub ids are only
            // logged.
            override fun queryPics(
                orderId: Long,
                subId: Long,
                group: Int,
                type: Int
            ): List<PictureBean> {
                LogUtils.d(
                    TAG,
                    "orderId: $orderId, subId: $subId, group: $group, type: $type"
                )
                return PicInfoDTO2BeanUtil.pictureItems2Beans(
                    poiCollectInfoDTO.getFacePictureByType(
                        type,
                        group
                    )
                )
            }

            // Only items whose url points to an existing file are added, so a bean whose file is
            // missing is silently dropped before the record is saved.
            override fun insertPics(pics: List<PictureBean>?): Boolean {
                LogUtils.d(
                    TAG,
                    "insertPics: ${JsonUtil.objectToJson(pics)}"
                )
                PicInfoDTO2BeanUtil.pictureBeans2Items(pics).forEach {
                    if (File(it.url).exists()) {
                        poiCollectInfoDTO.picList.add(it)
                    }
                }
                viewModel.updateLocalInfoDTO(
                    poiCollectInfoDTO
                )
                checkBtnStatus()
                return false
            }
        }

    /**
     * Each call runs checkIsDataValid, which performs a database lookup, so every picture callback
     * and radio change costs one query.
     */
    private fun checkBtnStatus() {
        findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
    }

    /**
     * The stored posType, or -1 when no record exists, overwrites the in-memory one first, so
     * validity follows what has been saved. With -1 the radio group is cleared and the result is
     * false. posType 1 needs at least one panorama and every entry collected or error-reported.
     * posType 0 needs at least one panorama and at least one round video. Any other value is
     * invalid.
     */
    private fun checkIsDataValid(): Boolean {
        val dbDto = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        val posType = dbDto?.posType ?: -1
        poiCollectInfoDTO.posType = posType
        if (posType == -1) {
            logger.error("location select error!")
            findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
            return false
        }
        when (poiCollectInfoDTO.posType) {
            1 -> {
                val pics = findViewById<PicColloectView>(R.id.fullViewCollectView).getCollectPics()
                if (pics.isEmpty()) { // 至少要有一张全景照
                    return false
                }
                // posType is already known to be 1 here, so this check never fails.
                if (poiCollectInfoDTO.posType <= -1) {  //必须有选择是否在这里的一项
                    return false
                }
                // An empty entryList passes this check. That is the case in initView, which runs
                // before onResume has built the list.
                if (!this.isEntryDataCollected()) { //每个入口都必须已采集或已报错
                    return false
                }
            }
            0 -> {
                val pics = findViewById<PicColloectView>(R.id.fullViewCollectView).getCollectPics()
                if (pics.isEmpty()) { // 至少要有一张全景照
                    return false
                }
                if (findViewById<PicColloectView>(R.id.roundViewCollectView)
                        .getCollectPics()
                        .isEmpty()
                ) {
                    return false
                }// 至少要有一个360度视频
                // posType is already known to be 0 here, so this check never fails.
                if (poiCollectInfoDTO.posType <= -1) {//必须有选择是否在这里的一项
                    return false
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Only sets the button that matches posType, so -1 leaves the group as it is. Once the record
     * is complete, the group and both buttons are disabled.
     */
    private fun refreshRadioBtn() {
        when (poiCollectInfoDTO.posType) {
            1 -> {
                findViewById<RadioButton>(R.id.isHereRBtn).isChecked = true
            }
            0 -> {
                findViewById<RadioButton>(R.id.isNotHereRBtn).isChecked = true
            }
        }
        this.refreshEntryView()
        findViewById<RadioGroup>(R.id.posSelectGroup).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isHereRBtn).isEnabled = !poiCollectInfoDTO.isCollectComplete
        findViewById<RadioButton>(R.id.isNotHereRBtn).isEnabled = !poiCollectInfoDTO.isCollectComplete
    }

    /**
     * refresh entry view and round video view
     */
    private fun refreshEntryView() {
        // An unset posType shows the same layout as "here": the entry list is visible and the
        // round-video view is hidden.
        when (poiCollectInfoDTO.posType) {
            1 -> {
                findViewById<LinearLayout>(R.id.entryView).visibility = View.VISIBLE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.GONE
            }
            0 -> {
                findViewById<LinearLayout>(R.id.entryView).visibility = View.GONE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.entryView).visibility = View.VISIBLE
                findViewById<PicColloectView>(R.id.roundViewCollectView).visibility = View.GONE
            }
        }
    }

    /**
     * Runs once from onCreate. It wires the title bar, both picture views, the remark box, confirm
     * and its result observer, the radio buttons, the sample image and the add-entry action, and
     * finally sets the enabled state from isCollectComplete.
     */
    private fun initView() {
        findViewById<TitleBar>(R.id.titleView).setTitle(poiItem.name)
        findViewById<TitleBar>(R.id.titleView).showAction1(
            R.drawable.common_ic_help
        ) {
            PoiTaskObject.startRuleHelperPage(this@PoiHighWayCollectActivity, poiItem)
        }
        findViewById<TitleBar>(R.id.titleView).setBackClickListener {
            finish()
        }

        val view1 = findViewById<TitleBar>(R.id.titleView).viewAction1
        // Shows a guide on the help action, and the rule page opens when the guide is removed, the
        // same as tapping help.
        GuideObject.showRuleGuide(
            this,
            view1,
            20,
            20,
            0,
            -20,
            object : OnGuideChangedListener {
                override fun onRemoved(controller: Controller?) {
                    PoiTaskObject.startRuleHelperPage(this@PoiHighWayCollectActivity, poiItem)
                }

                override fun onShowed(controller: Controller?) {

                }
            })
        // A record with no position chosen is forced back to not complete and saved.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
        }

        // Panorama view: picture type 10, at most 3 items, photos only, read-only preview once the
        // record is complete. The view id is used as the view index, and onActivityResult relies
        // on it to route camera results back.
        val fullViewParam = PicCollectParam().setOrderId(poiItem.orderId)
            .setViewIndex(findViewById<PicColloectView>(R.id.fullViewCollectView).id)
            .setPicType(10)
            .setComment("尽量还原参考图片角度")
            .setTitle("2.拍全景")
            .setPicName("全景照")
            .setLandScape(true)
            .setSuffixEncrypt(false)
            .setMaxCount(3)
            .setLandScape(false)
            .setVideo(false)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
        findViewById<PicColloectView>(R.id.fullViewCollectView).init(
            this,
            fullViewParam,
            picCollectController
        )
        findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()

        // Round view: picture type 11, in video mode. The commit handler removes type 11 items
        // from records where posType is 1.
        val roundViewParam = PicCollectParam().setOrderId(poiItem.orderId)
            .setViewIndex(findViewById<PicColloectView>(R.id.roundViewCollectView).id)
            .setPicType(11)
            .setComment("在任务位置，拍摄周边的360度视频")
            .setTitle("3.拍周边")
            .setPicName("360度视频")
            .setLandScape(false)
            .setVideo(true)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
        findViewById<PicColloectView>(R.id.roundViewCollectView).init(
            this,
            roundViewParam,
            picCollectController
        )
        findViewById<PicColloectView>(R.id.roundViewCollectView).updateDatas()

        findViewById<EditText>(R.id.remarkEdit).setText(poiCollectInfoDTO.comment)
        // The remark is limited to 200 characters.
        findViewById<EditText>(R.id.remarkEdit).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(200)
        )
        findViewById<EditText>(R.id.remarkEdit).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Every edit is trimmed of leading and trailing characters up to and including
                // space, then saved at once. For example, "  abc \n" is stored as "abc".
                override fun afterTextChanged(s: Editable) {
                    poiCollectInfoDTO.comment = s.toString().trim { it <= ' ' }
                    viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                }
            }
        )
        findViewById<EditText>(R.id.remarkEdit).isEnabled = !poiCollectInfoDTO.isCollectComplete
        // Ignored on a fast double tap. It refuses to submit without a position choice (posType
        // below 0), saves the current record, and shows the loading dialog until commitLiveData
        // answers.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            if (Utils.isFastDoubleClick()) return@setOnClickListener
            if (poiCollectInfoDTO.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            }
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
            loadingDialog.show()
            viewModel.commitPoiCollect(poiItem)
        }
        // Result 0 counts as success. 90010 opens the cannot-finish dialog, and any other value,
        // including null, shows a save-failed toast. The loading dialog is dismissed in every
        // case.
        viewModel.commitLiveData.observe(this, 
            Observer { t ->
                loadingDialog.dismiss()
                if (t != null && t == 0) {
                    // Success rereads the record from the database rather than using the in-memory
                    // copy, and saves it before it is marked complete.
                    val dto = PoiTaskDAL.searchCollectPoiByOrderId(this.poiItem.orderId)
                    viewModel.updateLocalInfoDTO(dto)
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskRouteNameCollectFinish())
                    dto.isCollectComplete = true
                    if (dto.posType == 1) {
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsHere())
                        // For "here", round-video items (type 11) are removed. A feedback report
                        // is sent when there was nothing to remove.
                        val removeStatus = dto.picList.removeAll { it.picType == 11 }
                        logger.debug("remove group data status: $removeStatus")
                        if (!removeStatus) {
                            FeedBack.report(
                                "remove group data status: $removeStatus",
                                MsgType.USER_ACTION,
                                Module.POI
                            )
                        }
                    } else {
                        // For "not here", every item tied to an entry (entryGroup above 0) is
                        // removed, with the same feedback when none existed.
                        val removeStatus = dto.picList.removeAll { it.entryGroup > 0 }
                        logger.debug("remove round data status: $removeStatus")
                        if (!removeStatus) {
                            FeedBack.report(
                                "remove round data status: $removeStatus",
                                MsgType.USER_ACTION,
                                Module.POI
                            )
                        }
                        BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskCollectIsNotHere())
                    }
                    BeaconReporter.report(PoiTracker.TaskCollection.getPoiTaskHighWayCollectFinish())
                    // The pruned record is saved again with isCollectComplete set, and then the
                    // screen closes.
                    viewModel.updateLocalInfoDTO(dto)
                    finish()
                } else if (t != null && t == 90010) {
                    ModuleConstant.showCannotFinishRecordDialog(this)
                } else {
                    ToastUtil.toastStr("保存失败，请稍后再试")
                }
            }
        )
        checkBtnStatus()
        refreshRadioBtn()
        // Only the checked event acts. The unchecked event, which also fires when the group is
        // cleared, is ignored.
        findViewById<RadioButton>(R.id.isHereRBtn).setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.d(TAG, "check checkedId: ${buttonView.id}  isHereRBtn: ${R.id.isHereRBtn}  isNotHereRBtn: ${R.id.isNotHereRBtn}")
            if (isChecked) {
                poiCollectInfoDTO.posType = 1
                refreshEntryView()
                viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                checkBtnStatus()
            }
        }
        // Choosing "not here" waits for the address check dialog, seeded with the stored address
        // and phone (empty when null). If the dialog is confirmed, posType becomes 0. If not, the
        // selection is cleared and posType returns to -1. In both cases the record is saved and
        // the button and layout are refreshed.
        findViewById<RadioButton>(R.id.isNotHereRBtn).setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.d(TAG, "check checkedId: ${buttonView.id}  isHereRBtn: ${R.id.isHereRBtn}  isNotHereRBtn: ${R.id.isNotHereRBtn}")
            if (isChecked) {
                /* 当前地点不是这里的时候，进行联系方式填写验证 */
                lifecycleScope.launch {
                    val res = showAddressCheckDialog(
                        this@PoiHighWayCollectActivity,
                        poiCollectInfoDTO.address ?: "",
                        poiCollectInfoDTO.phone ?: ""
                    )
                    if (res) {
                        poiCollectInfoDTO.posType = 0
                    } else {
                        findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
                        poiCollectInfoDTO.posType = -1
                    }
                    viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
                    checkBtnStatus()
                    refreshEntryView()
                }
            }
        }
        LogUtils.d("poidev", "poiitem:${JsonUtil.objectToJson(poiItem)}")
        // 判断是否存在示意图片
        if (poiItem.imageUrl.orEmpty().isNotEmpty()) {
            val imgUrl = poiItem.imageUrl.orEmpty()
            // When the sample URL has no "sign=" in it, "?sign=" plus NewSignManager.sSignature is
            // appended before Glide loads it. A URL that already has a sign parameter is used as
            // it is.
            val imgUrlWithSign = if (imgUrl.contains("sign=")) {
                imgUrl
            } else {
                "$imgUrl?sign=${NewSignManager.sSignature}"
            }
            Glide.with(this)
                .load(imgUrlWithSign)
                .placeholder(R.drawable.poi_collect_route_demo)
                .into(findViewById<ImageView>(R.id.demoPicImg))
            findViewById<TextView>(R.id.demoTv).isVisible = true
        } else {
            findViewById<TextView>(R.id.demoTv).isGone = true
        }

        // Opens the full image only when a sample URL exists, passing the raw URL without the
        // signature.
        findViewById<ImageView>(R.id.demoPicImg).setOnClickListener {
            if (poiItem.imageUrl.orEmpty().isNotEmpty()) {
                val intent = Intent(this, PoiImageActivity::class.java)
                intent.putExtra("img_url", poiItem.imageUrl)
                startActivity(intent)
            }
        }

        // Allows at most 10 entries beyond entryNum. For example, with entryNum 3 and 13 entries,
        // 13 - 3 = 10 > 9, so the add is refused. The new group number is one more than the last
        // entry's, so groups 1 to 3 give 4.
        findViewById<TextView>(R.id.entry_add).setOnClickListener {
            if (entryList.size - poiItem.entryNum > 9) {
                ToastUtil.toastStr("新增通道口不能超过 10 个")
                return@setOnClickListener
            }
            val lastGroup = entryList.size
            val entryUIData = EntryUIData()
            // This relies on entryList being sorted by entryGroup, as initListView leaves it. An
            // empty list gives group 1.
            entryUIData.entryGroup = (entryList.getOrNull(lastGroup - 1)?.entryGroup ?: 0) + 1
            entryUIData.isNew = true
            entryList.add(entryUIData)
            findViewById<TextView>(R.id.entry_title).text = getString(R.string.poi_entry_title_number, collectedCount, 
                entryList.size
            )
            adapter.updateData(entryList)
            checkBtnStatus()
            ToastUtil.toastStr("新增成功")
        }

        // A complete record keeps confirm disabled and hides the add action. Otherwise the button
        // follows checkIsDataValid.
        if (poiCollectInfoDTO.isCollectComplete) {
            findViewById<Button>(R.id.confirmBtn).isEnabled = false
            findViewById<TextView>(R.id.entry_add).isVisible = false
        } else {
            findViewById<TextView>(R.id.entry_add).isVisible = true
            findViewById<Button>(R.id.confirmBtn).isEnabled = checkIsDataValid()
        }

        findViewById<TextView>(R.id.entryDescTv).text = getString(R.string.poi_highway_collect_entry_desc, poiItem.entryNum)
    }

    /**
     * Rebuilds entryList and collectedCount from the stored pictures. Distinct entryGroup values
     * above 0 become entries first, and then the planned groups 1..entryNum are filled in. An
     * added entry with no stored pictures therefore disappears here.
     */
    private fun initListView() {
        findViewById<RecyclerView>(R.id.entry_list).adapter = adapter
        // poiItem.entryNum > 0 说明常规的入口数量就大于 0， 则入口列表 UI 要与常规的入口数量一致
        // 有新增的入口，则新增的入口 UI 也要刷出来
        entryList.clear()
        collectedCount = 0
        // For example, with entryNum 2 and pictures in groups 1 and 4, this yields [1, 4]. Group 4
        // is marked new because 4 > 2, buildOriginalEntryList then adds group 2, and the sort
        // gives [1, 2, 4].
        val groupList = poiCollectInfoDTO.picList.filter { it.entryGroup > 0 }.distinctBy { it.entryGroup }.sortedBy { it.entryGroup }
        if(groupList.isNullOrEmpty()) {
            buildOriginalEntryList(isRepeat = false)
        } else {
            groupList.forEach {
                val entryUIData = EntryUIData()
                entryUIData.entryGroup = it.entryGroup
                entryUIData.isNew = it.entryGroup > poiItem.entryNum
                // An entry counts as collected only when it has at least one item of type 15 and
                // at least one of type 16.
                entryUIData.isCollected = poiCollectInfoDTO.picList.any { it1 -> it1.entryGroup == it.entryGroup && it1.picType == 15 } &&
                poiCollectInfoDTO.picList.any { it1 -> it1.entryGroup == it.entryGroup && it1.picType == 16 }
                // 新增的入口，不应该允许发生数据报错行为
                if (entryUIData.isNew) {
                    entryUIData.isErrorReport = false
                } else {
                    entryUIData.isErrorReport = poiCollectInfoDTO.picList.any { it1 -> it1.entryGroup == it.entryGroup && it1.picType == 22 }
                }
                if (entryUIData.isCollected || entryUIData.isErrorReport) {
                    ++collectedCount
                }
                entryList.add(entryUIData)
            }
            buildOriginalEntryList(isRepeat = true)
        }

        findViewById<TextView>(R.id.entry_title).text = getString(R.string.poi_entry_title_number, collectedCount, 
            entryList.size
        )
        // Sorting keeps groups ascending, which the add-entry numbering depends on.
        if (entryList.size > 1) {
            entryList.sortBy { it.entryGroup }
        }
        adapter.updateData(entryList)
    }

    /**
     * Adds an entry for each planned group 1..entryNum, with the same collected rule plus an
     * error-report flag from type 22 items. With isRepeat set, groups already built from stored
     * pictures are skipped, so none is added or counted twice. An entryNum of 0 or less adds
     * nothing.
     */
    private fun buildOriginalEntryList(isRepeat: Boolean) {
        for (i in 1..poiItem.entryNum) {
            val entryUIData = EntryUIData()
            entryUIData.entryGroup = i
            entryUIData.isNew = false
            entryUIData.isCollected = poiCollectInfoDTO.picList.any { it.entryGroup == i && it.picType == 15 } &&
            poiCollectInfoDTO.picList.any { it.entryGroup == i && it.picType == 16 }
            entryUIData.isErrorReport = poiCollectInfoDTO.picList.any { it.entryGroup == i && it.picType == 22 }

            if (isRepeat) {
                if (!isExistInEntryList(i)) {
                    if (entryUIData.isCollected || entryUIData.isErrorReport) {
                        ++collectedCount
                    }
                    entryList.add(entryUIData)
                }
            } else {
                if (entryUIData.isCollected || entryUIData.isErrorReport) {
                    ++collectedCount
                }
                entryList.add(entryUIData)
            }
        }
    }

    /**
     * A linear scan over entryList by group number.
     */
    private fun isExistInEntryList(currentEntryGroup: Int): Boolean {
        entryList.forEach {
            if (currentEntryGroup == it.entryGroup) {
                return true
            }
        }
        return false
    }

    /**
     * True when every entry is either collected or error-reported, and also when the list is
     * empty.
     */
    private fun isEntryDataCollected(): Boolean {
        entryList.forEach {
            if (!it.isCollected && !it.isErrorReport) {
                return false
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.poi_activity_poi_highway_collect_layout)
        // Loads the stored record for the order, or creates one seeded from poiItem and saves it,
        // before initView reads it.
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
        this.poiCollectInfoDTO = dto
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Same load-or-create as onCreate, so edits saved by the entry screens are picked up
        // before the list and the button are rebuilt.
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
        this.poiCollectInfoDTO = dto
        initListView()
        checkBtnStatus()
    }

    /**
     * this method is designed for multi picCollectView
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // The extra carries the id that was set as view index on the picture view that started
            // the capture. The nullable cast lets a missing or unmatched id pass without effect.
            val viewIndex = it.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            (findViewById(viewIndex) as PicColloectView?)?.onActivityResult(
                requestCode,
                resultCode,
                it
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading loadingDialog here creates it if it was never shown. A dialog still showing is
        // dismissed as the activity is torn down.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}
