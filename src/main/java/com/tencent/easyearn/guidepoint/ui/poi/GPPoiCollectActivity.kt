/*
 * Drives a screen for collecting data about one place tied to an order. It asks whether the place
 * is at this spot, then its business status and situation, and takes photos and video for
 * whichever steps apply. When resumed, it loads a stored GuidePoiEntity for the order id and
 * source into collectInfo, then initView wires the controls, restores earlier answers and calls
 * initAllData to decide which of the five collect views are shown. Every radio change writes into
 * collectInfo, saves it through the view model and recomputes visibility. The shared
 * picCollectController moves pictures between the collect views and collectInfo.photoList.
 * collectInfo is mutable state shared by every handler and must be loaded before any of them runs;
 * isComplete turns the whole screen into a read-only preview.
 */
package com.tencent.easyearn.guidepoint.ui.poi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import java.io.File
import kotlinx.android.synthetic.main.gp_activity_poi_collect.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 功能描述: 地点采集
 */
class GPPoiCollectActivity : BaseActivity() {

    private val logger: Logger = LoggerFactory.getLogger(TAG)
    /**
     * Read lazily because a property initializer runs when the activity is constructed, before the
     * framework attaches its intent. A missing extra yields 0.
     */
    private val orderId by lazy { intent.getLongExtra("orderId", 0) }
    private val source by lazy { intent.getStringExtra("source") ?: "" }
    /**
     * When true, every param below is put into preview state and all inputs are disabled in
     * initView.
     */
    private val isComplete by lazy { intent.getBooleanExtra("isComplete", false)}
    /**
     * Assigned only inside the coroutine in initData. Reading it earlier, for example from a
     * collect view callback, throws UninitializedPropertyAccessException.
     */
    lateinit var collectInfo: GuidePoiEntity
    /**
     * NewInstanceFactory builds the model by reflection, so GPPoiViewModel needs a no-argument
     * constructor; the instance is scoped to this activity.
     */
    internal val viewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GPPoiViewModel::class.java)}

    /**
     * Lazy because it reads faceCollectView.id, which exists only after setContentView; it is
     * first touched in initView. Must-count 2 matches the "size > 1" test in checkIsDataValid, so
     * at least 2 of the 3 allowed face photos are needed.
     */
    private val facePicParam by lazy {
        PicCollectParam().setOrderId(orderId)
                .setViewIndex(faceCollectView.id)
                .setPicType(CollectType.GP_FACE_PIC.value)
                .setComment("请拍摄清晰、完整的门脸照片")
                .setTitle("2.拍门脸").setPicName("门脸照")
                .setVideo(false)
                .setMaxCount(3)
                .setMustCount(2)
                .setForceCollect(true)
                .setPreviewState(isComplete)
                .setSuffixEncrypt(false)
    }

    /**
     * Detail photos, shown when the place is here but closed, or open with a situation other than
     * normal business or a changed-scope signboard.
     */
    private val relationPicParam by lazy {
        PicCollectParam().setOrderId(orderId)
                .setViewIndex(relationCollectView.id)
                .setPicType(CollectType.GP_DETAIL_PIC.value)
                .setComment("近距拍摄，所有信息、标牌文字清晰")
                .setTitle("3.细节照").setPicName("细节照")
                .setVideo(false)
                .setMaxCount(3)
                .setMustCount(2)
                .setForceCollect(true)
                .setPreviewState(isComplete)
                .setSuffixEncrypt(false)
    }

    /**
     * Signboard photos, shown only when the place is here, open, and the chosen situation text
     * contains "挂牌".
     */
    private val brandPicParam by lazy {
        PicCollectParam().setOrderId(orderId)
                .setViewIndex(brandCollectView.id)
                .setPicType(CollectType.GP_BRAND_PIC.value)
                .setComment("近距拍摄，所有信息、标牌文字清晰")
                .setTitle("3.挂牌照").setPicName("挂牌照")
                .setVideo(false)
                .setMaxCount(3)
                .setMustCount(2)
                .setForceCollect(true)
                .setPreviewState(isComplete)
                .setSuffixEncrypt(false)
    }

    /**
     * Site photos for the "not here" branch, where the face view is hidden instead.
     */
    private val sitePicParam by lazy {
        PicCollectParam().setOrderId(orderId)
                .setViewIndex(siteCollectView.id)
                .setPicType(CollectType.GP_POI_PIC.value)
                .setComment("近距拍摄现场情况")
                .setTitle("2.拍地点照片").setPicName("地点照")
                .setVideo(false)
                .setMaxCount(3)
                .setMustCount(2)
                .setForceCollect(true)
                .setPreviewState(isComplete)
                .setSuffixEncrypt(false)
    }

    /**
     * Unlike the photo params, no must-count is set. checkIsDataValid only needs one clip. Its
     * title is rewritten to step 3 or step 4 depending on whether an extra photo step sits above
     * it, and updateDatas is called each time so the view shows the new title.
     */
    private val videoPicParam by lazy {
        PicCollectParam().setOrderId(orderId)
                .setViewIndex(videoCollectView.id)
                .setPicType(CollectType.GP_FIVE_SECONDS_VIDEO.value)
                .setComment("面对任务地点，缓慢移动拍摄店铺周边视频")
                .setTitle("3.拍视频").setPicName("360度视频")
                .setVideo(true)
                .setForceCollect(true)
                .setMaxCount(2)
                .setPreviewState(isComplete)
                .setSuffixEncrypt(false)
    }

    /**
     * Shown while the confirm save runs, and dismissed in onDestroy if still visible.
     */
    private val loadingDialog by lazy { TransparentLoadingDialog(this, R.style.transparentDialog) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.gp_activity_poi_collect)
        // All view setup waits for the data load started here, so initView never runs with
        // collectInfo unset.
        initData()
    }

    private fun initData() {
        // launchWhenResumed starts the block only once the activity is resumed, and pauses it
        // while it is not. The repository result must hold at least one entity, because an empty
        // list makes [0] throw IndexOutOfBoundsException.
        lifecycleScope.launchWhenResumed {
            collectInfo = GuidePoiRepository.getCollectInfo(orderId, source)[0]
            initView()
        }

    }

    private fun initView() {
        titleView.setTitle("地点采集")
        titleView.setBackClickListener { finish() }
        // The help icon opens the rules page for this kind of collection.
        titleView.showAction1(R.drawable.common_ic_help) {
            GPConstant.gotoCollectRulePage(this, "/helper/QuideCheckPoi.html")
        }
        // Restores the saved remark before the text flow is collected, so the initial text comes
        // from storage.
        remarkEdit.setText(collectInfo.comment)
        // Assigning filters replaces any filters the layout set, and caps the remark at 200
        // characters.
        remarkEdit.filters = arrayOf(InputFilter.LengthFilter(200))
        lifecycleScope.launchWhenResumed {
            // collectLatest hands each edit to trimAndSaveComment and drops work for text that has
            // since changed.
            remarkEdit.textChangeFlow().collectLatest {
                trimAndSaveComment(it)
            }
        }
        // In complete mode the remark and the confirm button are both unavailable, so nothing on
        // the screen can be saved from here.
        remarkEdit.isEnabled = !isComplete
        if (isComplete) {
            confirmBtn.visibility = View.GONE
        } else {
            confirmBtn.visibility = View.VISIBLE
        }
        confirmBtn.setOnClickListener {
            // Drops taps that come too soon after the previous one, so a double tap cannot save
            // twice.
            if (Utils.isFastDoubleClick()) return@setOnClickListener

            // The same rule that drives checkBtnStatus, checked again at tap time in case the
            // button state is stale.
            if (!checkIsDataValid()) {
                ToastUtil.toastStr("请先完成采集")
                return@setOnClickListener
            }
            if (collectInfo.posType < 0) {
                ToastUtil.toastStr("请先选择地点是否在这里")
                return@setOnClickListener
            } else {
                // The second argument marks this save as the confirming one; the dialog stays up
                // until onDestroy dismisses it after finish.
                loadingDialog.setTip("数据保存中...")
                loadingDialog.show()
                viewModel.savePoiLocalData(collectInfo, true)
            }
            finish()
        }

        // All five views share one controller, so every picture they take lands in
        // collectInfo.photoList. queryPics separates the pictures again by each param's picType.
        faceCollectView.init(this, facePicParam, picCollectController)
        faceCollectView.updateDatas()

        relationCollectView.init(this, relationPicParam, picCollectController)
        relationCollectView.updateDatas()

        siteCollectView.init(this, sitePicParam, picCollectController)
        siteCollectView.updateDatas()

        brandCollectView.init(this, brandPicParam, picCollectController)
        brandCollectView.updateDatas()

        videoCollectView.init(this, videoPicParam, picCollectController)
        videoCollectView.updateDatas()

        // Maps stored posType to a button: 0 is "not here", 1 is "here", anything else selects
        // nothing. Generated ids are positive, so "> 0" separates a real id from -1. These check
        // calls run before the listeners are attached further down, so restoring state does not
        // trigger saves or clear the situation.
        val posId = when(collectInfo.posType) {
            0 -> R.id.isNotHereRBtn
            1 -> R.id.isHereRBtn
            else -> -1
        }
        if (posId > 0) posSelectGroup.check(posId)

        Log.d("robin", "initView: ${collectInfo.businessStatus}")
        // Business status 0 means open and 1 means closed, the same encoding the listener below
        // writes.
        val statusId = when(collectInfo.businessStatus) {
            0 -> R.id.isOpen
            1 -> R.id.isClose
            else -> -1
        }
        if (statusId > 0) businessStatusGroup.check(statusId)

        // situationDesc holds the text of the button that was picked, so it is mapped back by
        // substring, and the first match wins. For example, "暂停营业，如已锁门、已闭店" fails the three
        // open-state tests and matches "暂停营业", giving situationTwo. Button labels themselves are
        // set later by changeSituation inside initAllData.
        val situationId = when {
            collectInfo.situationDesc.contains("正常营业") -> R.id.situationOne
            collectInfo.situationDesc.contains("挂牌") -> R.id.situationTwo
            collectInfo.situationDesc.contains("店招一致") -> R.id.situationThree
            collectInfo.situationDesc.contains("不再营业") -> R.id.situationOne
            collectInfo.situationDesc.contains("暂停营业") -> R.id.situationTwo
            collectInfo.situationDesc.contains("不存在") -> R.id.situationOne
            collectInfo.situationDesc.contains("施工") -> R.id.situationTwo
            else -> -1
        }
        if (situationId > 0) posSituationGroup.check(situationId)

        // Disabling a RadioGroup does not disable its child buttons, so each button is disabled as
        // well.
        posSelectGroup.isEnabled = !isComplete
        isHereRBtn.isEnabled = !isComplete
        isNotHereRBtn.isEnabled = !isComplete
        businessStatusGroup.isEnabled = !isComplete
        isOpen.isEnabled = !isComplete
        isClose.isEnabled = !isComplete
        posSituationGroup.isEnabled = !isComplete
        situationOne.isEnabled = !isComplete
        situationTwo.isEnabled = !isComplete
        situationThree.isEnabled = !isComplete
        // The isChecked guards skip callbacks for a button that is being unchecked. A clearCheck
        // reports id -1 and matches no branch. The "not here" choice is handed to confirmPosType
        // instead of being applied directly here.
        posSelectGroup.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.isHereRBtn && posSelectGroup.findViewById<RadioButton>(R.id.isHereRBtn).isChecked) {
                // posType is set before onPosChanged because that method saves collectInfo and
                // branches on posType.
                collectInfo.posType = 1
                onPosChanged(1)
            } else if (checkId == R.id.isNotHereRBtn && posSelectGroup.findViewById<RadioButton>(R.id.isNotHereRBtn).isChecked) {
                // confirmPosType suspends, so it runs in lifecycleScope rather than inside the
                // synchronous radio callback.
                lifecycleScope.launch {
                    confirmPosType()
                }
            }
        }

        businessStatusGroup.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.isOpen && businessStatusGroup.findViewById<RadioButton>(R.id.isOpen).isChecked) {
                // onBusinessStatusChanged clears situationDesc, because the situation options
                // differ between open and closed.
                collectInfo.businessStatus = 0
                onBusinessStatusChanged(0)
            } else if (checkId == R.id.isClose && businessStatusGroup.findViewById<RadioButton>(R.id.isClose).isChecked) {
                collectInfo.businessStatus = 1
                onBusinessStatusChanged(1)
            }
        }

        // This listener reacts to any button in the group, not to fixed ids. clearCheck passes -1,
        // findViewById returns null for it, and nothing is stored.
        posSituationGroup.setOnCheckedChangeListener { group, checkId ->
            val button = group.findViewById<RadioButton>(checkId)
            if (button != null && button.isChecked) {
                // The label, not the id, is persisted. For example, picking situationOne while
                // changeSituation(0) is active stores "店铺不存在", which the photo callbacks compare
                // against exactly.
                collectInfo.situationDesc = button.text.toString()
                onSituationChanged(collectInfo.situationDesc)
            }
        }

        // Layout is computed from the restored state before the confirm button's enabled state is
        // first set.
        initAllData()
        checkBtnStatus()
    }

    /**
     * Lays out the screen from collectInfo without saving anything, in two passes. The first pass
     * sets groups and base collect views by posType and business status. The second pass refines
     * the extra photo step for a place that is here. A posType other than -1, 0 or 1 matches no
     * branch and leaves the layout as inflated.
     */
    private fun initAllData() {
        // 地点选择: 1: 是的，在这 0：都没有
        when (collectInfo.posType) {
            1 ->{
                businessStatusDescTv.visibility = View.VISIBLE
                businessStatusGroup.visibility = View.VISIBLE
                posSituationDescTv.visibility = View.GONE
                posSituationGroup.visibility = View.GONE

                // 营业状态: 0：正常营业 1：停业
                when (collectInfo.businessStatus) {
                    0 -> {
                        posSituationDescTv.visibility = View.VISIBLE
                        posSituationGroup.visibility = View.VISIBLE
                        // Open state gets the three open-state labels; closed gets two labels with
                        // the third button hidden.
                        changeSituation(2)
                    }
                    1 -> {
                        posSituationDescTv.visibility = View.VISIBLE
                        posSituationGroup.visibility = View.VISIBLE
                        changeSituation(1)
                    }
                }
                // 拍门脸、拍视频
                faceCollectView.visibility = View.VISIBLE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.GONE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                faceCollectView.updateDatas()
                videoCollectView.updateDatas()
            }
            0 ->{
                businessStatusDescTv.visibility = View.GONE
                businessStatusGroup.visibility = View.GONE

                posSituationDescTv.visibility = View.VISIBLE
                posSituationGroup.visibility = View.VISIBLE
                changeSituation(0)

                // 拍地点照片、拍视频
                faceCollectView.visibility = View.GONE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.VISIBLE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE

                siteCollectView.updateDatas()
                // "Not here" has no extra photo step, so video is step 3.
                videoPicParam.title = "3.拍视频"
                videoCollectView.updateDatas()
            }
            -1 ->{
                // 地点未选
                businessStatusDescTv.visibility = View.GONE
                businessStatusGroup.visibility = View.GONE

                posSituationDescTv.visibility = View.GONE
                posSituationGroup.visibility = View.GONE

                // 拍门脸、拍视频
                faceCollectView.visibility = View.VISIBLE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.GONE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                faceCollectView.updateDatas()
                videoCollectView.updateDatas()
            }
        }

        // For posType 1: if the status is open, the situation picks the extra view. "正常营业" adds
        // none (video step 3), "挂牌" adds brand photos, and anything else, including an empty
        // situation, adds detail photos (video step 4). Any other status, closed or unset, shows
        // detail photos; for example, posType 1 with status 1 shows the relation view and titles
        // the video "4.拍视频".
        val situation = collectInfo.situationDesc
        when (collectInfo.posType) {
            1 -> when (collectInfo.businessStatus) {
                0 -> when {
                    situation.contains("正常营业")-> {
                        // 拍门脸、拍视频
                        relationCollectView.visibility = View.GONE
                        brandCollectView.visibility = View.GONE
                        videoPicParam.title = "3.拍视频"
                        videoCollectView.updateDatas()
                    }
                    situation.contains("挂牌") -> {
                        relationCollectView.visibility = View.GONE
                        brandCollectView.visibility = View.VISIBLE
                        videoPicParam.title = "4.拍视频"
                        videoCollectView.updateDatas()
                        brandCollectView.updateDatas()
                    }
                    else -> {
                        relationCollectView.visibility = View.VISIBLE
                        brandCollectView.visibility = View.GONE
                        videoPicParam.title = "4.拍视频"
                        videoCollectView.updateDatas()
                        relationCollectView.updateDatas()
                    }
                }

                else -> {
                    relationCollectView.visibility = View.VISIBLE
                    brandCollectView.visibility = View.GONE
                    videoPicParam.title = "4.拍视频"
                    videoCollectView.updateDatas()
                    relationCollectView.updateDatas()
                }
            }
        }

    }

    /**
     * Saves and refreshes the button first, then mirrors initAllData's two passes for the new
     * position.
     */
    internal fun onPosChanged(isHereValue: Int) {
        viewModel.savePoiLocalData(collectInfo)
        checkBtnStatus()
        when (isHereValue) {
            1 ->{
                businessStatusDescTv.visibility = View.VISIBLE
                businessStatusGroup.visibility = View.VISIBLE
                posSituationDescTv.visibility = View.GONE
                posSituationGroup.visibility = View.GONE

                // Re-applies the current status, which also clears situationDesc and saves again.
                // After this the second pass below sees an empty situation, so an open place shows
                // the detail step until a situation is picked.
                onBusinessStatusChanged(collectInfo.businessStatus)
                // 拍门脸、拍视频
                faceCollectView.visibility = View.VISIBLE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.GONE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                faceCollectView.updateDatas()
                videoCollectView.updateDatas()
            }
            0 ->{
                businessStatusDescTv.visibility = View.GONE
                businessStatusGroup.visibility = View.GONE

                posSituationDescTv.visibility = View.VISIBLE
                posSituationGroup.visibility = View.VISIBLE
                // Switches labels to the not-here pair and unchecks them. Since the listener
                // ignores -1, collectInfo.situationDesc is not changed by this clearCheck.
                changeSituation(0)
                posSituationGroup.clearCheck()

                // 拍地点照片、拍视频
                faceCollectView.visibility = View.GONE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.VISIBLE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                siteCollectView.updateDatas()
                videoPicParam.title = "3.拍视频"
                videoCollectView.updateDatas()

            }
            -1 ->{
                // 地点未选
                businessStatusDescTv.visibility = View.GONE
                businessStatusGroup.visibility = View.GONE

                posSituationDescTv.visibility = View.GONE
                posSituationGroup.visibility = View.GONE

                // 拍门脸、拍视频
                faceCollectView.visibility = View.VISIBLE
                relationCollectView.visibility = View.GONE
                siteCollectView.visibility = View.GONE
                brandCollectView.visibility = View.GONE
                videoCollectView.visibility = View.VISIBLE
                faceCollectView.updateDatas()
                videoCollectView.updateDatas()
            }
        }

        // Same refinement as the second pass of initAllData, using the state just saved.
        val situation = collectInfo.situationDesc
        when (collectInfo.posType) {
            1 -> when (collectInfo.businessStatus) {
                0 -> when {
                    situation.contains("正常营业")-> {
                        // 拍门脸、拍视频
                        relationCollectView.visibility = View.GONE
                        brandCollectView.visibility = View.GONE
                        videoPicParam.title = "3.拍视频"
                        videoCollectView.updateDatas()
                    }
                    situation.contains("挂牌") -> {
                        relationCollectView.visibility = View.GONE
                        brandCollectView.visibility = View.VISIBLE
                        videoPicParam.title = "4.拍视频"
                        videoCollectView.updateDatas()
                        brandCollectView.updateDatas()
                    }
                    else -> {
                        relationCollectView.visibility = View.VISIBLE
                        brandCollectView.visibility = View.GONE
                        videoPicParam.title = "4.拍视频"
                        videoCollectView.updateDatas()
                        relationCollectView.updateDatas()
                    }
                }

                else -> {
                    relationCollectView.visibility = View.VISIBLE
                    brandCollectView.visibility = View.GONE
                    videoPicParam.title = "4.拍视频"
                    videoCollectView.updateDatas()
                    relationCollectView.updateDatas()
                }
            }
        }
    }

    /**
     * Clears the situation before saving, so a situation chosen under the other status is not
     * kept. clearCheck at the end unchecks the group, and its -1 callback is ignored.
     */
    private fun onBusinessStatusChanged(isOpenValue: Int) {
        collectInfo.situationDesc = ""
        viewModel.savePoiLocalData(collectInfo)
        // Runs before the layout changes below; the validity rules read only collectInfo and
        // picture counts, not visibility.
        checkBtnStatus()

        when (isOpenValue) {
            0 -> {
                posSituationDescTv.visibility = View.VISIBLE
                posSituationGroup.visibility = View.VISIBLE
                changeSituation(2)
            }
            1 -> {
                posSituationDescTv.visibility = View.VISIBLE
                posSituationGroup.visibility = View.VISIBLE
                changeSituation(1)
            }
            -1 ->{
                // 营业状态未选
                posSituationDescTv.visibility = View.GONE
                posSituationGroup.visibility = View.GONE
            }
        }
        posSituationGroup.clearCheck()
    }

    /**
     * Rewrites the three situation labels in place: 0 for not here, 1 for here but closed, 2 for
     * here and open. Types 0 and 1 hide the third button and give it the "--" placeholder; any
     * other type returns without change. Labels must keep the substrings that initView, the layout
     * passes, onSituationChanged and checkIsDataValid search for.
     */
    private fun changeSituation(type: Int) {
        when (type) {
            0 -> {
                // 地点不在这里
                // 0:店铺不存在 1:地点施工中或者拆迁了
                situationThree.visibility = View.GONE
                situationOne.text = "店铺不存在"
                situationTwo.text = "地点施工中/已拆迁"
                situationThree.text = "--"
            }
            1 -> {
                // 地点在这里、已停业
                situationThree.visibility = View.GONE
                situationOne.text = "不再营业，如已转让、已出租、已搬迁"
                situationTwo.text = "暂停营业，如已锁门、已闭店"
                situationThree.text = "--"
            }
            2 -> {
                // 地点在这里、营业中
                situationThree.visibility = View.VISIBLE
                situationOne.text = "正常营业中"
                situationTwo.text = "挂牌存在，但营业范围已变更"
                situationThree.text = "店招一致，但有同音字或型近字"
            }
            else -> {return}
        }
    }

    /**
     * Saves the new situation and refreshes the button before any early return, so the choice is
     * persisted even when the toast fires.
     */
    private fun onSituationChanged(situationDesc: String) {
        viewModel.savePoiLocalData(collectInfo)
        checkBtnStatus()

        // Either value being -1 shows the prompt and stops; a not-here position then returns
        // without layout changes, because its site and video views are already set.
        if (collectInfo.posType == -1 || collectInfo.businessStatus == -1) {
            ToastUtil.toastStr("请选择地点具体营业状态")
            return
        }
        if (collectInfo.posType != 1) {
            return
        }

        // Same choice of extra step as the layout passes. An open place picks by situation text,
        // and a closed one always gets detail photos with video as step 4.
        if (collectInfo.businessStatus == 0) {
            when {
                situationDesc.contains("正常营业")-> {
                    // 拍门脸、拍视频
                    relationCollectView.visibility = View.GONE
                    brandCollectView.visibility = View.GONE
                    videoPicParam.title = "3.拍视频"
                    videoCollectView.updateDatas()
                }
                situationDesc.contains("挂牌") -> {
                    relationCollectView.visibility = View.GONE
                    brandCollectView.visibility = View.VISIBLE
                    videoPicParam.title = "4.拍视频"
                    videoCollectView.updateDatas()
                    brandCollectView.updateDatas()
                }
                else -> {
                    relationCollectView.visibility = View.VISIBLE
                    brandCollectView.visibility = View.GONE
                    videoPicParam.title = "4.拍视频"
                    videoCollectView.updateDatas()
                    relationCollectView.updateDatas()
                }
            }
        } else {
            relationCollectView.visibility = View.VISIBLE
            brandCollectView.visibility = View.GONE
            videoPicParam.title = "4.拍视频"
            videoCollectView.updateDatas()
            relationCollectView.updateDatas()
        }
    }


    /**
     * One controller for all collect views: it gates capture, supplies the storage folder, and
     * maps pictures to and from collectInfo.photoList.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        // Capture is refused until a situation is picked. After that, the view model's distance
        // check decides, with the flag true only for the exact label "店铺不存在".
        override fun onPhotoTakePre(): Boolean {
            Log.d("robin", "onPhotoTakePre: ${collectInfo.spatialLocation}")
            if (collectInfo.situationDesc == "") {
                ToastUtil.toastStr("请先选择地点的具体营业状态")
                return false
            }
            return viewModel.checkDistance(collectInfo.situationDesc == "店铺不存在", collectInfo.poiLat, collectInfo.poiLng)
        }

        // Video uses the same gate as photos.
        override fun onVideoTakePre(): Boolean {
            if (collectInfo.situationDesc == "") {
                ToastUtil.toastStr("请先选择地点的具体营业状态")
                return false
            }
            return viewModel.checkDistance(collectInfo.situationDesc == "店铺不存在", collectInfo.poiLat, collectInfo.poiLng)
        }

        // Also refreshes the confirm button on each call, then returns the local data folder named
        // after the task id.
        override fun getTaskPicDir(taskId: Long): String {
            checkBtnStatus()
            return GPConstant.getLocalDataDir(taskId.toString())
        }

        // Only type is used; task, sub id and group are ignored, so pictures are told apart purely
        // by each param's picType.
        override fun queryPics(taskId: Long, subId: Long, group: Int, type: Int): List<PictureBean> {
            return collectInfo.photoList.filter { it.type == type }.map { it.toPicBean() }
        }

        // A null list adds nothing. Each converted picture is kept only if its file exists on
        // disk, then the entity is saved and the button refreshed; the method returns false in
        // every case.
        override fun insertPics(pics: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pics)}")
            val photoList = pics?.map { it.toPhoto(collectInfo.poiId, collectInfo.source) } ?: mutableListOf()
            photoList.forEach {
                if (File(it.url).exists()) {
                    collectInfo.photoList.add(it)
                }
            }
            viewModel.savePoiLocalData(collectInfo)
            checkBtnStatus()
            return false
        }

        // Removes every stored photo whose url equals the picture's localUrl, so duplicates of the
        // same file all go, then saves.
        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            val photoList = collectInfo.photoList.filter {  it.url == pic!!.localUrl }
            collectInfo.photoList.removeAll(photoList)
            viewModel.savePoiLocalData(collectInfo)
            return false
        }

        // Only logs and refreshes the button; collectInfo is not changed here.
        override fun updatePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        // Called on any change in a collect view, keeping the confirm button in step with the
        // picture counts.
        override fun onDataChange(picColloectView: PicColloectView?) {
            LogUtils.d(TAG, "the data update!!! ")
            checkBtnStatus()
        }

    }

    /**
     * The button is enabled exactly when checkIsDataValid passes; it is hidden anyway in complete
     * mode.
     */
    private fun checkBtnStatus() {
        confirmBtn.isEnabled = checkIsDataValid()
    }

    /**
     * Here: at least 2 face photos and 1 video, plus, when open, nothing for "正常营业", 2 brand
     * photos for "挂牌", or 2 detail photos otherwise; when closed, 2 detail photos; when unset,
     * false. Not here: 2 site photos and 1 video. Example: here, open, "挂牌存在…", face 2, video 1,
     * brand 1 gives false until a second brand photo exists.
     */
    private fun checkIsDataValid(): Boolean {
        return when (collectInfo.posType) {
            1 -> {
                val isHereCheck = faceCollectView.collectPics.size > 1 && videoCollectView.collectPics.isNotEmpty()
                val isHaveCheck = when (collectInfo.businessStatus) {
                    0 ->
                        when {
                            collectInfo.situationDesc.contains("正常营业")-> true
                            collectInfo.situationDesc.contains("挂牌") -> brandCollectView.collectPics.size > 1
                            else -> relationCollectView.collectPics.size > 1
                        }
                    1 -> relationCollectView.collectPics.size > 1
                    else -> false
                }

                isHereCheck && isHaveCheck
            }
            0 -> siteCollectView.collectPics.size > 1 && videoCollectView.collectPics.isNotEmpty()
            -1 -> {
                findViewById<RadioGroup>(R.id.posSelectGroup).clearCheck()
                false
            }
            else -> false
        }
    }

    /**
     * Forwards the result to the collect view whose id came back in "collect_view_index", the same
     * id each param set through setViewIndex. An absent extra gives -1, no view is found, and the
     * result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data != null){
            val viewIndex = data.getIntExtra("collect_view_index",-1)
            LogUtils.d(TAG,"the viewIndex is: $viewIndex")
            val targetView = findViewById<PicColloectView>(viewIndex)
            targetView?.onActivityResult(requestCode,resultCode,data)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is still showing when the activity goes away, so it does not
        // outlive its window.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    companion object {
        const val TAG = "PoiCollectActivity"
        @JvmStatic
        fun launch(context: Context, orderId: Long, source: String, isComplete: Boolean) {
            context.startActivity(
                    Intent(context, GPPoiCollectActivity::class.java).apply {
                        putExtra("orderId", orderId)
                        putExtra("source", source)
                        putExtra("isComplete", isComplete)
                    }
            )
        }
    }
}
