/*
 * Runs the screen where a worker records the state of one place task: whether the place is found,
 * open or closed, which place type applies, the matching photos or video, and a remark. One shared
 * record, poiCollectInfoDTO, is loaded or created per order and changed by the radio listeners,
 * the picture callbacks and the remark field. Each state change calls onPosChanged, which saves
 * the record and shows the capture views that state needs. Picture callbacks re-check the confirm
 * button. Confirm hands the record to the view model, and commitLiveData finishes or reports the
 * outcome. setContentView must run before the lazy picture params, because they read view ids.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.ui.guide.core.Controller
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener
import com.tencent.easyearn.common.ui.guide.util.GuideObject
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
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegate
import com.tencent.easyearn.poiv2.ui.delegate.PoiPageAnalyticsDelegateImpl
import com.tencent.routebase.utils.WifiFingerprint
import java.io.File
import kotlin.math.abs
import kotlinx.android.synthetic.main.poi_activity_poi_normal_collect_pic.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Page analytics are supplied by the delegated implementation and start when onCreate calls
 * registerAnalytics with the record.
 */
class PoiNormalCollectActivity : BaseActivity(), PoiPageAnalyticsDelegate by PoiPageAnalyticsDelegateImpl() {
    private var wifiReceiver: BroadcastReceiver? = null
    /**
     * Precondition: the intent must carry a PoiDetailItem under "poi_item_info". A missing extra
     * makes the non-null cast throw on first access, which happens in onCreate.
     */
    internal val poiItem by lazy {
        intent.extras?.getSerializable("poi_item_info") as PoiDetailItem
    }

    internal val logger: Logger = LoggerFactory.getLogger(TAG)

    internal val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PoiViewModel::class.java)
    }
    internal val loadingDialog by lazy { TransparentLoadingDialog(this, R.style.transparentDialog) }

    //判断是否为第一次选择 没有在此地点
    var isFirstShowNoHere = false

    /**
     * Looks up the locally stored record by orderId. If there is none, it builds a new one from
     * the task item and stores it at once, so later reads by orderId, such as the one in
     * checkIsDataValid, find a row.
     */
    internal val poiCollectInfoDTO by lazy {
        var localDTO = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        if (localDTO == null) {
            localDTO = PoiCollectInfoDTO()
            localDTO.sourceId = poiItem.sourceId
            localDTO.taskId = poiItem.pid
            localDTO.orderId = poiItem.orderId
            localDTO.name = poiItem.name
            localDTO.address = poiItem.address
            localDTO.phone = poiItem.phoneNum
            viewModel.updateLocalInfoDTO(localDTO)
        }
        localDTO
    }

    /**
     * Order matters here: the layout is set before anything reads the synthetic views. The record
     * is created by registerAnalytics before foundState is read, and initView runs last. Walk
     * tracking and the WiFi receiver started here are stopped in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        EasyEarnLocationManager.getInstance().startWalkPDR()
        setContentView(R.layout.poi_activity_poi_normal_collect_pic)
        // 注册页面统计
        registerAnalytics(this, poiCollectInfoDTO)
        wifiReceiver = WifiFingerprint.registerReceiver()

        // A task reopened with foundState 0 restores the not-found option. The flag lets that
        // first restore keep the place-type selection instead of clearing it.
        if (poiCollectInfoDTO.foundState == 0) {
            isFirstShowNoHere = true
        }
        initView()
    }

    fun checkBtnStatus() {
        val isValid = checkIsDataValid()
        confirmBtn.isEnabled = isValid
    }

    /**
     * Valid means four things: a stored place type exists, the task is not yet submitted, and the
     * pictures that type needs are present. Types 3–5 need a main photo. Types 6–7 need a main and
     * a detail photo. Types 8–9 need a main item and a video. Any other type, including -1, is
     * invalid.
     */
    private fun checkIsDataValid(): Boolean {
        // 1. 先判断地点类型是否选择
        val localPoiDTO = PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
        // The place type comes from the stored row, not the in-memory one, and is copied back into
        // the record. With no stored row or no stored type it becomes -1.
        val posType = (localPoiDTO?.posType ?: -1)
        poiCollectInfoDTO.posType = posType

        if (posType == -1) {
            // Clearing the group fires its listener once that listener is registered, which sets
            // posType to -1 and calls onPosChanged.
            posSelectGroup.clearCheck()
            return false
        }

        // 2. 如果已经提交过 则不可再提交
        if (poiCollectInfoDTO.isCollectComplete) {
            return false
        }

        // 3. 检查照片/视频数是否满足要求
        when (posType) {
            // For example, posType 5 (found, open, third option) passes with one main photo and no
            // detail photo or video.
            3, 4, 5 -> {
                //门脸照 必拍
                if (mainCollectView.collectPics.isEmpty()) {
                    return false
                }
            }
            6, 7 -> {
                //门脸照+细节照 必拍
                if (mainCollectView.collectPics.isEmpty()) {
                    return false
                }
                if (detailPicCollectView.collectPics.isEmpty()) {
                    return false
                }

            }
            8, 9 -> {
                //门脸照+视频 必拍
                if (mainCollectView.collectPics.isEmpty()) {
                    return false
                }
                if (videoCollectView.collectPics.isEmpty()) {
                    return false
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Wires the title bar, the three capture views, the found/open radios, the remark, the confirm
     * button and the commit observer, then restores the saved choices.
     */
    private fun initView() {
        titleView.setTitle(poiItem.name)
        // Leaving by back ends the mosaic session for this order before closing.
        titleView.setBackClickListener {
            MosaicAPI.endCollect(poiItem.orderId)
            finish()
        }
        titleView.showAction1(R.drawable.common_ic_help) { _ ->
            PoiTaskObject.startRuleHelperPage(this, poiItem)
        }
        // Shows the rule guide anchored on the help action. When the guide is removed,
        // onGuideListener opens the same rule page as the help action.
        GuideObject.showRuleGuide(this, titleView.viewAction1, 20, 20, 0, -20, onGuideListener)
        // 初始化3个数据采集view
        if (poiCollectInfoDTO.posType == -1) {
            poiCollectInfoDTO.isCollectComplete = false
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
        }
        // Reading the lazy params here first uses each view's id as its viewIndex. That id lets
        // onActivityResult route camera results back to the right view.
        mainCollectView.init(this, mainPicParam, picCollectController)
        mainCollectView.updateDatas()

        detailPicCollectView.init(this, detailPicParam, picCollectController)
        detailPicCollectView.updateDatas()

        videoCollectView.init(this, videoPicParam, picCollectController)
        videoCollectView.updateDatas()

        // Marking the place as found unchecks not-found and clears the place type. It shows the
        // open/closed choices and relabels the options for the current open state.
        find_rb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                pos_not_found_tips.visibility = View.GONE
                business_tv.visibility = View.VISIBLE
                business_layout.visibility = View.VISIBLE
                poiCollectInfoDTO.foundState = 1
                posSelectGroup.clearCheck()
                onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
                not_found_rb.isChecked = false
                // When open is checked or neither is checked, three found-and-open options are
                // shown. When closed is checked, only two closed options are shown.
                if (open_rb.isChecked || !open_rb.isChecked && !close_rb.isChecked) {
                    pos_rb_1.visibility = View.VISIBLE
                    pos_rb_2.visibility = View.VISIBLE
                    pos_rb_3.visibility = View.VISIBLE
                    pos_rb_1.text = "正常营业中"
                    pos_rb_2.text = "挂牌存在，但营业范围已变更"
                    pos_rb_3.text = "店招一致，但有同音字或形近字"
                }
                if (close_rb.isChecked) {
                    pos_rb_1.visibility = View.VISIBLE
                    pos_rb_2.visibility = View.VISIBLE
                    pos_rb_3.visibility = View.GONE
                    pos_rb_1.text = "不再营业，如已转让、已出租、已搬迁"
                    pos_rb_2.text = "暂停营业中，如已锁门、已闭店"
                }
            }
        }

        // Unchecking does nothing, so only the radio being turned on drives the state. Not-found
        // hides the open/closed section and shows two options, which map to types 8 and 9.
        not_found_rb.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            find_rb.isChecked = false
            pos_not_found_tips.visibility = View.VISIBLE
            poiCollectInfoDTO.foundState = 0
            business_tv.visibility = View.GONE
            business_layout.visibility = View.GONE
            pos_rb_1.visibility = View.VISIBLE
            pos_rb_2.visibility = View.VISIBLE
            pos_rb_3.visibility = View.GONE
            pos_rb_1.text = "店铺不存在"
            pos_rb_2.text = "地点施工中/已拆迁"
            lifecycleScope.launch {
                // Only the first not-found event after opening a not-found task keeps the
                // selection. Every later switch to not-found clears it.
                if (isFirstShowNoHere) {
                    isFirstShowNoHere = false
                } else {
                    posSelectGroup.clearCheck()
                }
                onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
            }
        }

        // Open sets openState 1, unchecks closed and shows three options, which map to types 3–5.
        // The group is cleared because the same slots mean different types under each state.
        open_rb.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            pos_rb_1.visibility = View.VISIBLE
            pos_rb_2.visibility = View.VISIBLE
            pos_rb_3.visibility = View.VISIBLE
            pos_rb_1.text = "正常营业中"
            pos_rb_2.text = "挂牌存在，但营业范围已变更"
            pos_rb_3.text = "店招一致，但有同音字或形近字"
            poiCollectInfoDTO.openState = 1
            close_rb.isChecked = false
            posSelectGroup.clearCheck()
            onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
        }

        // Closed sets openState 2 and shows two options, which map to types 6 and 7.
        close_rb.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            pos_rb_1.visibility = View.VISIBLE
            pos_rb_2.visibility = View.VISIBLE
            pos_rb_3.visibility = View.GONE
            pos_rb_1.text = "不再营业，如已转让、已出租、已搬迁"
            pos_rb_2.text = "暂停营业中，如已锁门、已闭店"
            poiCollectInfoDTO.openState = 2
            open_rb.isChecked = false
            posSelectGroup.clearCheck()
            onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
        }

        // Setting these radios fires the listeners registered above. For example, restoring
        // foundState 1 runs the found listener, which clears the group and calls onPosChanged. The
        // saved place type is re-checked further down.
        when (poiCollectInfoDTO.foundState) {
            1 -> {
                find_rb.isChecked = true
                not_found_rb.isChecked = false
            }
            0 -> {
                find_rb.isChecked = false
                not_found_rb.isChecked = true
            }
            else -> {
                find_rb.isChecked = false
                not_found_rb.isChecked = false
            }
        }

        // openState 1 restores open, 2 restores closed, and any other value leaves both unchecked.
        when (poiCollectInfoDTO.openState) {
            1 -> {
                open_rb.isChecked = true
                close_rb.isChecked = false
            }
            2 -> {
                open_rb.isChecked = false
                close_rb.isChecked = true
            }
            else -> {
                open_rb.isChecked = false
                close_rb.isChecked = false
            }
        }

        // Maps the stored type back to its option slot. Types 3, 6 and 8 map to the first slot, 4,
        // 7 and 9 to the second, and 5 to the third. Any other value checks nothing.
        val rbId = when (poiCollectInfoDTO.posType) {
            3 -> R.id.pos_rb_1
            4 -> R.id.pos_rb_2
            5 -> R.id.pos_rb_3
            6 -> R.id.pos_rb_1
            7 -> R.id.pos_rb_2
            8 -> R.id.pos_rb_1
            9 -> R.id.pos_rb_2
            else -> 0
        }
        if (rbId > 0) {
            posSelectGroup.check(rbId)
        }
        // A submitted task keeps its choices and remark read-only.
        posSelectGroup.isEnabled = !poiCollectInfoDTO.isCollectComplete
        pos_rb_1.isEnabled = !poiCollectInfoDTO.isCollectComplete
        pos_rb_2.isEnabled = !poiCollectInfoDTO.isCollectComplete
        pos_rb_3.isEnabled = !poiCollectInfoDTO.isCollectComplete
        // 如果已经提交过 确定按钮不可用
        if (poiCollectInfoDTO.isCollectComplete) {
            confirmBtn.isEnabled = false
        } else {
            confirmBtn.isEnabled = checkIsDataValid()
        }
        // Loads the rule demo image with disk caching. Tapping it opens the same image full
        // screen.
        GlideUtil.loadImageWithDiskCache(GlideOptions.Builder(demoPicImg, COLLECT_RULE).build())
        demoPicImg.setOnClickListener { _ ->
            val intent = Intent(this, PoiImageActivity::class.java)
            intent.putExtra("img_url", COLLECT_RULE)

            startActivity(intent)
        }
        remarkEdit.setText(poiCollectInfoDTO.comment)
        // The remark is capped at 200 characters.
        remarkEdit.filters = arrayOf(InputFilter.LengthFilter(200))
        // 绑定修改事件
        lifecycleScope.launchWhenResumed {
            remarkEdit
                .textChangeFlow()
                .collectLatest {
                    poiCollectInfoDTO.comment = it.toString()
                }
        }
        remarkEdit.isEnabled = !poiCollectInfoDTO.isCollectComplete
        // Fast repeated taps are ignored. A valid record is stored and committed, and the loading
        // dialog stays up until commitLiveData delivers a result.
        confirmBtn.setOnClickListener { _ ->
            if (Utils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val isValid = checkIsDataValid()
            if (!isValid) {
                ToastUtil.toastStr("请先完成采集")
                return@setOnClickListener
            }
            if (poiCollectInfoDTO.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            }

            loadingDialog.show()
            viewModel.updateLocalInfoDTO(poiCollectInfoDTO)
            viewModel.commitPoiCollect(poiItem)
        }

        // A result of 0 means success. 90010 shows the cannot-finish dialog. Any other code shows
        // a generic failure toast and leaves the task editable.
        viewModel.commitLiveData.observe(this, Observer { result ->
            loadingDialog.dismiss()
            when (result) {
                0 -> {
                    // 上传成功后，标记本地的compelte提交状态为true
                    poiCollectInfoDTO.isCollectComplete = true
                    // 过滤掉与当前地点类型无关的多余文件
                    when (poiCollectInfoDTO.posType) {
                        // Drops pictures the chosen type does not use. Types 3–5 keep only main
                        // photos (type 0). Types 6–7 drop videos (type 1). Types 8–9 drop detail
                        // photos (type 4).
                        3, 4, 5 -> poiCollectInfoDTO.picList.removeAll { it.picType != 0 }
                        6, 7 -> poiCollectInfoDTO.picList.removeAll { it.picType == 1 }
                        8, 9 -> poiCollectInfoDTO.picList.removeAll { it.picType == 4 }
                    }
                    saveCollectionData()
                    BeaconReporter.report(PoiTracker.TaskCollection.poiTaskNormalCollectFinish)
                    BeaconReporter.report(PoiTracker.TaskCollection.poiTaskCollectFinish)
                    BeaconReporter.report(
                        if (poiCollectInfoDTO.foundState == 1) {
                            PoiTracker.TaskCollection.poiTaskCollectIsHere
                        } else {
                            PoiTracker.TaskCollection.poiTaskCollectIsNotHere
                        }
                    )
                    // 结束采集
                    MosaicAPI.endCollect(poiItem.orderId)
                    finish()
                }
                90010 -> {
                    ModuleConstant.showCannotFinishRecordDialog(this)
                }
                else -> ToastUtil.toastStr("保存失败，请稍后再试")
            }
        })
        // Registered after the restore above, so the setup's clearCheck and check calls do not
        // rewrite posType. Found and open maps the slots to 3, 4 and 5. Found and closed maps them
        // to 6 and 7. Not found maps them to 8 and 9. An unchecked or hidden slot gives -1.
        posSelectGroup.setOnCheckedChangeListener { _, checkedId ->
            if (poiCollectInfoDTO.foundState == 1) {
                if (poiCollectInfoDTO.openState == 1) {
                    if (checkedId == R.id.pos_rb_1 && pos_rb_1.isChecked) {
                        poiCollectInfoDTO.posType = 3
                    } else if (checkedId == R.id.pos_rb_2 && pos_rb_2.isChecked) {
                        poiCollectInfoDTO.posType = 4
                    } else if (checkedId == R.id.pos_rb_3 && pos_rb_3.isChecked) {
                        poiCollectInfoDTO.posType = 5
                    } else {
                        poiCollectInfoDTO.posType = -1
                    }
                } else if (poiCollectInfoDTO.openState == 2) {
                    if (checkedId == R.id.pos_rb_1 && pos_rb_1.isChecked) {
                        poiCollectInfoDTO.posType = 6
                    } else if (checkedId == R.id.pos_rb_2 && pos_rb_2.isChecked) {
                        poiCollectInfoDTO.posType = 7
                    } else {
                        poiCollectInfoDTO.posType = -1
                    }
                }
            } else if (poiCollectInfoDTO.foundState == 0) {
                if (checkedId == R.id.pos_rb_1 && pos_rb_1.isChecked) {
                    poiCollectInfoDTO.posType = 8
                } else if (checkedId == R.id.pos_rb_2 && pos_rb_2.isChecked) {
                    poiCollectInfoDTO.posType = 9
                } else {
                    poiCollectInfoDTO.posType = -1
                }
            }

            onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
        }

        // Capture-view visibility is set once for the restored state before the new-user check
        // starts.
        loadDemoPic()
        onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
        initNewUserFlow()
    }

    /**
     * Runs the new-user check once the screen is started. The result is only logged, and a failure
     * is logged instead of crashing the page.
     */
    private fun initNewUserFlow() {
        lifecycleScope.launchWhenStarted {
            viewModel.checkIsNewUser()
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
                .catch { logger.error("checkIsNewUser failed", it) }
                .collectLatest {
                    LogUtils.d(TAG, "checkIsNewUser: $it")
                }
        }
    }

    private fun loadDemoPic() {
        // Does nothing when the task has no image URL.
        if (poiItem.imageUrl == null || poiItem.imageUrl.isEmpty()) {
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                LogUtils.d(TAG, "loadDemoPic: ${poiItem.imageUrl}")
            }
        }
    }

    /**
     * Saves the record, then picks the visible capture views. Found and open shows main only.
     * Found with any other open state shows main and detail. Not found shows video only. -1 shows
     * main only. Any other state leaves visibility unchanged.
     */
    internal fun onPosChanged(findState: Int, openState: Int) {
        saveCollectionData()
        when (findState) {
            1 -> {
                if (openState == 1) {
                    mainCollectView.visibility = View.VISIBLE
                    detailPicCollectView.visibility = View.GONE
                    videoCollectView.visibility = View.GONE
                    mainPicParam.setTitle("拍门脸照片")
                    mainCollectView.updateDatas()
                } else {
                    mainCollectView.visibility = View.VISIBLE
                    detailPicCollectView.visibility = View.VISIBLE
                    videoCollectView.visibility = View.GONE
                    mainPicParam.setTitle("拍门脸照片")
                    mainCollectView.updateDatas()
                }
            }
            0 -> {
                mainCollectView.visibility = View.GONE
                detailPicCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                mainPicParam.setTitle("拍地点照片")
                mainCollectView.updateDatas()
            }
            -1 -> {
                mainCollectView.visibility = View.VISIBLE
                detailPicCollectView.visibility = View.GONE
                videoCollectView.visibility = View.GONE
                mainPicParam.setTitle("拍门脸照片")
                mainCollectView.updateDatas()
            }
        }
    }

    /**
     * The write waits until the screen is resumed and runs on IO. A toast appears only when
     * isShowToast is true, and every call in this class uses the default false.
     */
    internal fun saveCollectionData(isShowToast: Boolean = false) {
        lifecycleScope.launchWhenResumed {
            viewModel.updateLocalInfoDTOWithFlow(poiCollectInfoDTO)
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
                .collectLatest {
                    if (isShowToast) {
                        ToastUtil.toastStr("保存成功")
                    }
                }
        }
    }

    /**
     * Closing the rule guide leads straight to the rule page. Showing it needs no action.
     */
    private val onGuideListener = object : OnGuideChangedListener {
        override fun onShowed(controller: Controller?) {

        }

        override fun onRemoved(controller: Controller?) {
            PoiTaskObject.startRuleHelperPage(
                this@PoiNormalCollectActivity,
                poiItem
            )
        }
    }

    /**
     * Display names keyed by picture type: 0 is the main photo, 4 the detail photo, 1 the video.
     * These match the picType values of the three params.
     */
    private val nameMap = mapOf(
        0 to "门脸照",
        4 to "细节图",
        1 to "5s视频"
    )

    /**
     * Callbacks shared by all three capture views. They read pictures from and write pictures to
     * the same record and re-check the confirm button after changes.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        override fun onVideoTakePre(): Boolean {
            // Capture is allowed only when the distance check passes. Type 0 uses the position
            // check with this activity, and every other type uses the plain distance check.
            if (poiCollectInfoDTO.posType == 0) {
                return viewModel.checkPosDistance(poiItem, this@PoiNormalCollectActivity)
            } else {
                return viewModel.checkDistance(poiItem)
            }
        }

        override fun onDataChange(viewParent: PicColloectView?) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
            confirmBtn.isEnabled = checkIsDataValid()
        }

        override fun queryPics(
            orderId: Long,
            subId: Long,
            viewIndex: Int,
            type: Int
        ): List<PictureBean> {
            // Pictures come from the record by type and view index. The order and sub ids are not
            // used.
            return PicInfoDTO2BeanUtil.pictureItems2Beans(poiCollectInfoDTO.getFacePictureByType(type, viewIndex))
        }

        override fun onPhotoTakePre(): Boolean {
            return if (poiCollectInfoDTO.posType == 0) {
                viewModel.checkPosDistance(poiItem, this@PoiNormalCollectActivity)
            } else {
                viewModel.checkDistance(poiItem)
            }.apply {
                // A photo that passes the distance check also starts a WiFi scan, so insertPics
                // can attach a scan taken near the shot time.
                if (this) WifiFingerprint.startScan()
            }
        }

        override fun getTaskPicDir(orderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(orderId)
        }

        // Removes every stored item whose id matches the deleted picture, then saves the record.
        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            val picItem = poiCollectInfoDTO.picList.filter { it.picId == pic!!.pictureId }
            poiCollectInfoDTO.picList.removeAll(picItem)
            saveCollectionData()
            return false
        }

        // Converts new pictures to stored items, names them and attaches WiFi data. It adds only
        // files that exist on disk, stores the record and refreshes the button.
        override fun insertPics(pictureList: MutableList<PictureBean>?): Boolean {
            LogUtils.d("devuser", "insertPics: ${JsonUtil.objectToJson(pictureList)}")
            pictureList?.apply {
                val guardItems = PicInfoDTO2BeanUtil.pictureBeans2Items(this)
                guardItems.forEach {
                    it.name = nameMap[it.picType]
                    // 拍摄时间与 wifi 扫描时间相近时才记录 wifi 信息
                    if (abs(WifiFingerprint.getWifiInfoList().timestamp - it.time.toLong()) < 3000L) {
                        it.wifiInfo = WifiFingerprint.getWifiInfo()
                    }
                }
                guardItems.forEach {
                    if (File(it.url).exists()) {
                        poiCollectInfoDTO.picList.add(it)
                        // Only saved .jpg photos are handed to the mosaic step for this order.
                        // Videos are not.
                        if (it.url.endsWith(".jpg")) {
                            MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                        }
                    }
                }
            }
            viewModel.savePoiLocalData(poiCollectInfoDTO)
            checkBtnStatus()
            return false
        }
    }

    /**
     * Main photo settings: type 0, at most 3 photos, required. The settings become preview-only
     * once the task is submitted.
     */
    internal val mainPicParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId) // taskOrder orderId
            .setViewIndex(mainCollectView.id) // viewIndex
            .setPicType(0) // 照片
            .setComment("请还原参考照片的角度，拍摄完整清晰的门脸照片；拍摄左右店铺图可提高审核通过率。")
            .setTitle("拍门脸照片")
            .setPicName("门脸照")
            .setSuffixEncrypt(false)
            .setVideo(false) // 照片
            .setMaxCount(3) // 照片最大数
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Detail photo settings: type 4, at most 2 photos, required. They are shown for the
     * found-and-closed state.
     */
    internal val detailPicParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId) // taskOrder orderId
            .setViewIndex(detailPicCollectView.id) // viewIndex
            .setPicType(4) // 细节照
            .setComment("近距离拍摄转让，出租等告示(若无，请近距离拍摄店铺)")
            .setTitle("拍细节图")
            .setPicName("细节照")
            .setSuffixEncrypt(false)
            .setVideo(false) // 照片
            .setMaxCount(2) // 照片最大数
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }

    /**
     * Video settings: type 1, required, and shown only when the place is not found.
     */
    internal val videoPicParam by lazy {
        PicCollectParam().setOrderId(poiItem.orderId) // taskOrder orderId
            .setViewIndex(videoCollectView.id) // viewIndex
            .setPicType(1) // 视频
            .setComment("面对任务地点，缓慢移动拍摄店铺周边视频")
            .setTitle("拍视频")
            .setPicName("5s视频(必拍)")
            .setVideo(true)
            .setForceCollect(true)
            .setPreviewState(poiCollectInfoDTO.isCollectComplete)
    }
    /**
     * Results carry the id of the capture view that started them, so the matching view handles
     * them. A missing index of -1 finds no view, and the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewIndex")
            (findViewById<PicColloectView>(viewIndex))?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reverses onCreate: it stops walk tracking, dismisses the loading dialog if it is still
     * showing, and unregisters the WiFi receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        EasyEarnLocationManager.getInstance().finishWalkPDR()
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        WifiFingerprint.unregisterReceiver(wifiReceiver)
    }

    companion object {
        /**
         * Rule demo image, loaded into the demo view and passed to the full-screen image page.
         */
        const val COLLECT_RULE =
                "https://mmbiz.qpic.cn/mmbiz_jpg/JGCJCEw3hT6yH2Dd70wBNkpvZn2s8OByThZ1TS3CIkG4cKTiceU9Swtw1iceEicNToEsZ1rZT4ibIQtwc3BZdFheLQ/0?wx_fmt=jpeg"
        const val TAG = "PoiNormalCollectActivity"
    }
}
