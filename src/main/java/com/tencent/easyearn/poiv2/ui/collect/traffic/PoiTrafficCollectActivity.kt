/*
 * Drives photo and video collection for a traffic POI order and submits it. It loads the stored
 * collect record for the order, or creates and saves one, then wires three PicColloectView
 * sections and a road-middle photo area to that record. Every picture callback goes through
 * picCollectController, which edits the record's picList, persists it through
 * viewModel.savePoiLocalData and recomputes whether confirm is enabled. Choosing a position (here
 * or not here) switches which sections are shown and which pictures are required. Submitting calls
 * viewModel.commitPoiCollect, and the result comes back through commitLiveData, which marks the
 * record complete and closes the page.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.guide.core.Controller
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener
import com.tencent.easyearn.common.ui.guide.util.GuideObject
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ListUtil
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
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.ui.collect.PoiImageActivity
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.showAddressCheckDialog
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegate
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegateImpl
import com.tencent.easyearn.util.PoiObject

import java.io.File

import kotlinx.android.synthetic.main.poi_activity_traffic_poi_collect_pic.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Analytics calls such as registerAnalytics are forwarded to a PoiPageAnalyticsDelegateImpl
 * instance created together with each activity instance.
 */
class PoiTrafficCollectActivity : BaseActivity(), PoiPageAnalyticsDelegate by PoiPageAnalyticsDelegateImpl() {

    companion object {
        const val TAG = "PoiTrafficCollectActivity"
        @JvmStatic
        fun startCollect(context: Context, poiDetailItem: PoiDetailItem) {
            val intent = Intent()
            intent.setClass(context, PoiTrafficCollectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("poi_item_info", poiDetailItem)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val poiItem: PoiDetailItem by lazy {
        // The non-null cast means starting this activity without the extra fails with an exception
        // the first time poiItem is accessed.
        intent!!.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }

    private val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        // A new record is saved right away so that later searchCollectPoiByOrderId lookups, in
        // checkIsDataValid and in the commit observer, find it. Its first access is
        // registerAnalytics in onCreate.
        PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                ?: run {
                    val dto = PoiCollectInfoDTO()
                    dto.sourceId = poiItem.sourceId
                    dto.taskId = poiItem.pid
                    dto.orderId = poiItem.orderId
                    dto.name = poiItem.name
                    dto.address = poiItem.address
                    dto.phone = poiItem.phoneNum
                    dto.collect_method = poiItem.collectMethod
                    viewModel.savePoiLocalData(dto)
                    dto
                }
    }
    /**
     * Empty means no road-middle photo exists. Only roadMiddleViewUpdate sets it, and
     * checkIsDataValid requires it for collect methods 1 and 3 when the position is "here".
     */
    private var middleRoadPhotoUrl = ""


    private val viewModel by lazy {
        // NewInstanceFactory builds PoiViewModel through its no-argument constructor. The instance
        // is scoped to this activity, so it survives configuration changes.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PoiViewModel::class.java)
    }

    /**
     * One controller is shared by all three collect views, so every callback reads and writes the
     * same poiCollectInfoDTO. Each picture-changing callback returns false.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun onVideoTakePre(): Boolean {
            // For "not here" (posType 0) the check uses checkPosDistance, which is given the
            // activity. Any other value uses checkDistance. The Boolean result goes back to the
            // view before capture.
            return if (poiCollectInfoDTO.posType == 0) {
                viewModel.checkPosDistance(poiItem, this@PoiTrafficCollectActivity)
            } else {
                viewModel.checkDistance(poiItem)
            }
        }

        override fun onPhotoTakePre(): Boolean {
            return if (poiCollectInfoDTO.posType == 0) {
                viewModel.checkPosDistance(poiItem, this@PoiTrafficCollectActivity)
            } else {
                viewModel.checkDistance(poiItem)
            }
        }

        override fun updatePic(pic: PictureBean?): Boolean {
            // Changes nothing in the record and only refreshes the confirm button.
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            // Removes every entry whose picId matches and saves after each removal. pic is assumed
            // non-null.
            val iterator = poiCollectInfoDTO.picList.iterator()
            while (iterator.hasNext()) {
                val picInfoDTO = iterator.next()
                if (picInfoDTO.picId === pic!!.pictureId) {
                    iterator.remove()
                    viewModel.savePoiLocalData(poiCollectInfoDTO)
                }
            }
            checkBtnStatus()
            return false
        }


        override fun getTaskPicDir(orderId: Long): String {
            // Refreshes the button as a side effect of the view asking for its directory. The
            // directory is derived only from orderId.
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            // orderId and subId are ignored. The list is filtered from the in-memory record by
            // type and group, so the views show what picList holds now.
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(type, group))
        }

        override fun onDataChange(picColloectView: PicColloectView) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
            // Sets the same value checkBtnStatus just set. Both call checkIsDataValid, which reads
            // the database each time.
            confirmBtn.isEnabled = checkIsDataValid()
        }

        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            val beans = PicInfoDTO2BeanUtil.pictureBeans2Items(pics)
            for (picInfoDTO in beans) {
                // Only files that exist on disk are recorded. JPEGs are also passed to MosaicAPI
                // for this order, while other files (such as video) are stored unchanged. The
                // record is saved once after the loop, even if nothing was added.
                if (File(picInfoDTO.url).exists()) {
                    LogUtils.d("ljx", "poiCollectInfoDTO.picList:" + poiCollectInfoDTO.picList.size)
                    poiCollectInfoDTO.picList.add(picInfoDTO)
                    if (picInfoDTO.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, picInfoDTO.url)
                    }
                }
            }
            viewModel.savePoiLocalData(poiCollectInfoDTO)

            checkBtnStatus()
            return false
        }
    }

    private val roadSideViewParam: PicCollectParam by lazy {
        // This is lazy because it reads roadSideCollectView.id, which exists only after
        // setContentView. The view id becomes the viewIndex used to route onActivityResult back
        // here. Preview state follows isCollectComplete, so a finished order opens read-only.
        PicCollectParam().setOrderId(poiItem.orderId)
                .setViewIndex(roadSideCollectView.id)
                .setPicType(20)
                .setComment("请拍摄交通限制标牌正面照，保证其细节清晰可见")
                .setSuffixEncrypt(false)
                .setTitle("2.拍路边交通标牌")
                .setPicName("标牌照")
                .setLandScape(false)
                .setVideo(false)
                .setForceCollect(true)
                .setSamplePicList(listOf(R.drawable.poi_traffic_roadside))
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }
    private val currentViewParam: PicCollectParam by lazy {
        // Picture type 21 is used in "not here" mode. Unlike the road-side param it does not call
        // setSuffixEncrypt, and it reuses the road-side sample drawable.
        PicCollectParam().setOrderId(poiItem.orderId)
                .setViewIndex(currentCollectView.id)
                .setPicType(21)
                .setComment("尽量还原参考图角度")
                .setTitle("2.拍现状")
                .setPicName("拍现状照")
                .setLandScape(false)
                .setVideo(false)
                .setForceCollect(true)
                .setSamplePicList(listOf(R.drawable.poi_traffic_roadside))
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }
    private val roundViewParam: PicCollectParam by lazy {
        // The only video section, with type 22 and at most 10 items. It is required in every valid
        // position branch of checkIsDataValid.
        PicCollectParam().setOrderId(poiItem.orderId)
                .setViewIndex(roundCollectView.id)
                .setPicType(22)
                .setComment("请站在路边拍摄360度视频，以便确认是否找到任务位置")
                .setSuffixEncrypt(false)
                .setMaxCount(10)
                .setTitle("3.拍周边")
                .setPicName("360度视频")
                .setLandScape(false)
                .setVideo(true)
                .setForceCollect(true)
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    private val loadingDialog: TransparentLoadingDialog by lazy {
        // Shown when confirm is pressed and dismissed by the commitLiveData observer for any
        // result.
        TransparentLoadingDialog(this, R.style.transparentDialog)
    }

    /**
     * setContentView must come before registerAnalytics and initView, because both touch synthetic
     * views and the lazy params read view ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        //开始走步PDR
        EasyEarnLocationManager.getInstance().startWalkPDR()
        setContentView(R.layout.poi_activity_traffic_poi_collect_pic)
        registerAnalytics(this,poiCollectInfoDTO)
        initView()
    }

    /**
     * Used by every picture callback, onResume and the local-change flow, so the button always
     * reflects the latest stored state.
     */
    private fun checkBtnStatus() {
        confirmBtn.isEnabled = checkIsDataValid()
    }

    /**
     * posType is re-read from the database on every call and overwrites the in-memory value, so a
     * stored value wins; a missing record gives -1. Example: posType 1 with collectMethod 2 needs
     * road-side and round pictures, while collectMethod 3 needs middleRoadPhotoUrl and round
     * pictures.
     */
    private fun checkIsDataValid(): Boolean {
        val posType = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)?.posType ?: -1
        poiCollectInfoDTO.posType = posType
        // posType: -1 unselected, 0 not here, 1 here
        when (poiCollectInfoDTO.posType) {
            1 -> {
                if (poiItem.collectMethod == 3 || poiItem.collectMethod == 1) {
                    if (middleRoadPhotoUrl.isEmpty()) return false
                    if (roundCollectView.collectPics.isEmpty()) return false
                } else if (poiItem.collectMethod == 2) {
                    if (roadSideCollectView.collectPics.isEmpty()) return false
                    if (roundCollectView.collectPics.isEmpty()) return false
                } else {
                    if (roundCollectView.collectPics.isEmpty()) return false
                }
            }
            0 -> {
                if (currentCollectView.collectPics.isEmpty()) return false
                if (roundCollectView.collectPics.isEmpty()) return false
            }
            -1 -> {
                // Clearing the group also fires the checked-change listener with id -1, which
                // matches neither branch there and so does nothing.
                posSelectGroup.clearCheck()
                return false
            }
            else -> return false
        }
        return true
    }

    private fun initView() {
        titleView.setTitle(poiItem.name)
        // Ends the mosaic session for this order before leaving, which the success path also does.
        titleView.setBackClickListener {
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }
        // When the rule guide anchored on the help icon is removed, the rule help page opens
        // automatically.
        GuideObject.showRuleGuide(this, titleView.viewAction1, 20, 20, 0, -20, object : OnGuideChangedListener {
            override fun onShowed(controller: Controller) {
            }

            override fun onRemoved(controller: Controller) {
                PoiTaskObject.startRuleHelperPage(this@PoiTrafficCollectActivity, poiItem)
            }

        })

        // An unanswered position can never be complete, so the flag is reset and persisted.
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.savePoiLocalData(poiCollectInfoDTO)
        }
        // Maps the stored position to a radio id. -1, and any unknown value, selects nothing
        // because resource ids are positive.
        val selResId = when (poiCollectInfoDTO.posType) {
            -1 -> {
                -1
            }
            0 -> {
                R.id.isNotHereRBtn
            }
            1 -> {
                R.id.isHereRBtn
            }
            else -> {
                -1
            }
        }
        if (selResId > 0) {
            posSelectGroup.check(selResId)
        }
        // A completed order is shown read-only, so the position choice cannot be changed.
        posSelectGroup.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isHereRBtn.isEnabled = !poiCollectInfoDTO!!.isCollectComplete
        isNotHereRBtn.isEnabled = !poiCollectInfoDTO!!.isCollectComplete
        // Each section is initialised with its own param and the shared controller. updateDatas
        // then loads its pictures through queryPics.
        roadSideCollectView.init(this@PoiTrafficCollectActivity, roadSideViewParam, picCollectController)
        roadSideCollectView.updateDatas()
        currentCollectView.init(this@PoiTrafficCollectActivity, currentViewParam, picCollectController)
        currentCollectView.updateDatas()
        roundCollectView.init(this@PoiTrafficCollectActivity, roundViewParam, picCollectController)
        roundCollectView.updateDatas()
        if (poiCollectInfoDTO.isCollectComplete) {
            confirmBtn.isEnabled = false
        } else {
            confirmBtn.isEnabled = checkIsDataValid()
        }
        //用户备注
        remarkEdit.setText(poiCollectInfoDTO.comment)
        // The text is set before the watcher is attached, so the initial fill does not trigger a
        // save. After that, every edit saves the trimmed text, up to 200 characters.
        remarkEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        remarkEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                poiCollectInfoDTO.comment = s.toString().trim { it <= ' ' }
                viewModel.savePoiLocalData(poiCollectInfoDTO)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        remarkEdit.isEnabled = !poiCollectInfoDTO.isCollectComplete
        confirmBtn.setOnClickListener {
            // The fast-double-click guard stops a second commit while the first is still pending.
            // The record is saved before commitPoiCollect so the commit works on current data.
            if (!Utils.isFastDoubleClick()) {
                if (!checkIsDataValid()) {
                    ToastUtil.toastStr("请先完成采集")
                    return@setOnClickListener
                }
                if (poiCollectInfoDTO.posType < 0) {
                    ToastUtil.toastStr("请先选择地点是否在这里")
                    return@setOnClickListener
                }
                loadingDialog.show()
                viewModel.savePoiLocalData(poiCollectInfoDTO)
                viewModel.commitPoiCollect(poiItem)
            }
        }

        middle_sample_id.setOnClickListener {
            val intent = Intent(this, PoiImageActivity::class.java)
            intent.putExtra("img_res_id", R.drawable.poi_traffic_road_middle)
            startActivity(intent)
        }

        //上传监听
        viewModel.commitLiveData.observe(this) { result ->
            loadingDialog.dismiss()
            // Only 0 counts as success. The record is reloaded, marked complete, and stripped of
            // the pictures of the unused branch: type 12 when "not here" and type 11 when "here".
            // 90010 shows a dialog, and anything else, including null, shows a retry toast.
            if (result != null && result == 0) {
                val dtoTemp = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
                dtoTemp.isCollectComplete = true
                if (poiCollectInfoDTO.posType == 0) {
                    dtoTemp.picList.removeAll {
                        it.picType == 12
                    }
                } else if (poiCollectInfoDTO.posType == 1) {
                    dtoTemp.picList.removeAll {
                        it.picType == 11
                    }
                }
                viewModel.savePoiLocalData(dtoTemp)
                MosaicAPI.endCollect(poiItem.orderId)
                finish()
            } else if (result != null && result == 90010) {
                ModuleConstant.showCannotFinishRecordDialog(this)
            } else {
                ToastUtil.toastStr("保存失败，请稍后再试")
            }
        }

        // "Here" applies at once. "Not here" first waits for the suspending address-check dialog:
        // confirming sets 0, and declining clears the choice back to -1. The isChecked guards skip
        // callbacks where the button is not actually checked.
        posSelectGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.isHereRBtn) {
                if (isHereRBtn.isChecked) {
                    poiCollectInfoDTO.posType = 1
                    onPosChanged(1)
                }
            } else if (checkedId == R.id.isNotHereRBtn) {
                if (isNotHereRBtn.isChecked) {
                    lifecycleScope.launch {
                        if (showAddressCheckDialog(this@PoiTrafficCollectActivity, poiCollectInfoDTO.address
                                        ?: "", poiCollectInfoDTO.phone
                                        ?: "")) {
                            poiCollectInfoDTO.posType = 0
                        } else {
                            posSelectGroup.clearCheck()
                            poiCollectInfoDTO.posType = -1
                        }
                        onPosChanged(poiCollectInfoDTO.posType)
                    }
                }
            }
        }


        // These visibilities are provisional, because onPosChanged right below sets all four
        // sections from the same posType.
        if (poiCollectInfoDTO != null) {
            if (poiCollectInfoDTO.posType == 0) {
                roundCollectView.visibility = View.VISIBLE
                roadMiddleCollectView.visibility = View.GONE
            } else if (poiCollectInfoDTO.posType == 1) {
                roundCollectView.visibility = View.VISIBLE
            }
        }
        loadDemoPic()
        // onPosChanged saves the record, so opening the page always persists it once.
        onPosChanged(poiCollectInfoDTO.posType)

        // Any local-data change reported as true rechecks the button. collectLatest runs in
        // lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.asPoiLocalChangeFlow.collectLatest {
                if (it) {
                    checkBtnStatus()
                }
            }
        }

        iv_pic_container.setOnClickListener {
            // A completed order only views the stored road-middle photo. Otherwise the
            // continuous-shot activity starts, and its bundle's taskId receives the item's
            // sourceId.
            if (poiCollectInfoDTO.isCollectComplete) {
                val intent = Intent(this@PoiTrafficCollectActivity, PoiImageActivity::class.java)
                intent.putExtra("img_url", middleRoadPhotoUrl)
                startActivity(intent)
            } else {
                val contShotsBundle = PoiContShotsBundle()
                contShotsBundle.pid = poiItem.pid
                contShotsBundle.taskId = poiItem.sourceId
                contShotsBundle.orderId = poiItem.orderId
                contShotsBundle.subType = poiItem.subType
                NewContShotsActivity.startShotActivity(this, contShotsBundle)
            }
        }

        re_mark_tv.setOnClickListener {
            // Marking is blocked after completion. It needs at least one photo under the order's
            // collect data path, otherwise a toast asks for photos first.
            if (poiCollectInfoDTO.isCollectComplete) {
                return@setOnClickListener
            }
            val photoList = TrafficUtil.getAllPhotoList(PoiObject.getPoiCollectDataPath() + poiItem.orderId)
            if (ListUtil.isEmpty(photoList)) {
                ToastUtil.toastStr("请先进行拍照")
                return@setOnClickListener
            }
            TrafficUtil.startPhotoActivity(this, poiItem.orderId, photoList)
        }

    }


    /**
     * Sets which sections are visible. Example: 1 with collectMethod 2 shows road-side and round,
     * while 1 with method 1 or 3 shows road-middle and round and refreshes the middle photo. -1
     * and unknown values show current and round. The record is always saved afterwards.
     */
    private fun onPosChanged(posStatus: Int) {
        when (posStatus) {
            1 -> {
                when {
                    poiItem.collectMethod == 3 || poiItem.collectMethod == 1 -> {
                        roadMiddleCollectView.visibility = View.VISIBLE
                        roadSideCollectView.visibility = View.GONE
                        currentCollectView.visibility = View.GONE
                        roundCollectView.visibility = View.VISIBLE
                        roadMiddleViewUpdate()
                    }
                    poiItem.collectMethod == 2 -> {
                        roadMiddleCollectView.visibility = View.GONE
                        roadSideCollectView.visibility = View.VISIBLE
                        currentCollectView.visibility = View.GONE
                        roundCollectView.visibility = View.VISIBLE
                    }
                    else -> {
                        roadMiddleCollectView.visibility = View.GONE
                        roadSideCollectView.visibility = View.GONE
                        currentCollectView.visibility = View.GONE
                        roundCollectView.visibility = View.VISIBLE
                    }
                }
            }
            0 -> {
                roadMiddleCollectView.visibility = View.GONE
                roadSideCollectView.visibility = View.GONE
                currentCollectView.visibility = View.VISIBLE
                roundCollectView.visibility = View.VISIBLE
            }
            else -> {
                roadMiddleCollectView.visibility = View.GONE
                roadSideCollectView.visibility = View.GONE
                currentCollectView.visibility = View.VISIBLE
                roundCollectView.visibility = View.VISIBLE
                roadMiddleViewUpdate()
            }
        }
        viewModel.savePoiLocalData(poiCollectInfoDTO)
    }

    /**
     * Keeps at most one type 19 entry in picList, matching the stored road-middle record, and
     * mirrors it in middleRoadPhotoUrl and the labels. It does not save; the change is persisted
     * by the next savePoiLocalData call.
     */
    private fun roadMiddleViewUpdate() {
        val trafficRoadFile = PoiTaskDAL.isTrafficRoadMiddleExists(poiItem.orderId)
        if (trafficRoadFile != null) {
            iv_take_icon.setImageURI(Uri.fromFile(File(trafficRoadFile.url)))
            middleRoadPhotoUrl = trafficRoadFile.url
            re_mark_tips_tv.text = "若照片标记不够准确，可以点击这里"
            re_mark_tv.text = "重新标记"
            poiCollectInfoDTO.picList.removeAll { it.picType == 19 }
            poiCollectInfoDTO.picList.add(trafficRoadFile)
        } else {
            middleRoadPhotoUrl = ""
            iv_take_icon.setImageResource(R.drawable.ic_take_pic)
            re_mark_tips_tv.text = "还未进行照片标记，可以点击这里"
            re_mark_tv.text = "进行标记"
            poiCollectInfoDTO.picList.removeAll { it.picType == 19 }
        }
    }

    private fun loadDemoPic() {
        if (poiItem.imageUrl != null && poiItem.imageUrl.isNotEmpty()) {
            // The signature is appended only for loading. The viewer gets the plain URL plus the
            // collect-box string.
            GlideUtil.loadImageWithDiskCache(GlideOptions.Builder(demoPicImg, poiItem.imageUrl + "?sign=${NewSignManager.sSignature}").build())
            demoPicGroup.visibility = View.VISIBLE
            demoPicImg.setOnClickListener {
                val intent = Intent(this, PoiImageActivity::class.java)
                intent.putExtra("img_url", poiItem.imageUrl)
                intent.putExtra("collect_box", poiItem.collectBoxStr)
                startActivity(intent)
            }
        } else {
            demoPicGroup.visibility = View.GONE
        }
    }

    /**
     * Runs after returning from the shot or marking pages, so a new or re-marked road-middle photo
     * is picked up and the button rechecked. It also runs after onCreate on first launch.
     */
    override fun onResume() {
        super.onResume()
        roadMiddleViewUpdate()
        checkBtnStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // The extra carries the view id that was set as viewIndex, so the result goes back to
            // the section that started the capture. An unknown id finds no view and is ignored,
            // and results without data are dropped.
            val viewIndex = it.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            val collectView = findViewById<PicColloectView>(viewIndex)
            collectView?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}

/**
 * Changes the scale type and requests a new layout so that the change is measured again.
 */
private fun ImageView.scaleType(scaleType: ImageView.ScaleType) {
    setScaleType(scaleType)
    requestLayout()
}
