/*
 * Collects evidence for one bus line at a station. The user states whether the line is served here
 * (posType 1) or not (posType 0), then takes sign photos or writes a remark. Every edit mutates
 * the lazily loaded busLineData and saves it at once through
 * viewModel.saveOrUpdatePoiCollectionDTO, so storage follows the screen. The picture widget calls
 * back into picCollectController for queries, inserts and deletes, and those callbacks re-run
 * checkBtnStatus to enable or disable saving. Back presses and the title back button both go
 * through onBackProcess, and each path that finishes the screen calls MosaicAPI.endCollect first.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiBusLineViewModel
import java.io.File
import kotlinx.android.synthetic.main.poi_activity_poi_busline.*
import kotlinx.coroutines.flow.collectLatest

class PoiBusLineCollectActivity : BaseActivity() {
    internal val viewModel: PoiBusLineViewModel by viewModels()

    /**
     * Falls back to an empty string when the intent has no "lineId" extra; orderId below falls
     * back to 0.
     */
    private val lineId: String by lazy {
        intent.getStringExtra("lineId") ?: ""
    }
    private val orderId: Long by lazy {
        intent.getLongExtra("orderId", 0L)
    }
    private val platformId: String? by lazy {
        intent.getStringExtra("platformId")
    }
    private val platformName: String? by lazy {
        intent.getStringExtra("platformName")
    }
    /**
     * Read on first access; the cast to a non-null type throws if the "DETAIL_ITEM" extra is
     * absent or of another type.
     */
    private val poiItem: PoiDetailItem by lazy {
        val item = intent!!.extras?.getSerializable("DETAIL_ITEM") as PoiDetailItem
        item
    }
    /**
     * Parent record found by the detail item's orderId; its isCollectComplete and posType decide
     * whether the screen opens locked.
     */
    private val poiCollectInfoDTO: PoiCollectInfoDTO by lazy {
        PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)
    }

    /**
     * Shared mutable state for the screen: each listener below writes into this one object and
     * saves it, so later reads see the newest edits. First loaded during onCreate via initContent.
     */
    internal val busLineData: BusLineInfoDTO by lazy {
        viewModel.getLineData(orderId, lineId)
    }
    private val busStationData: PoiCollectInfoDTO by lazy {
        viewModel.getBusStationData(orderId)
    }

    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog(this, getString(R.string.poi_bus_station_unfinish_tips))
    }
    /**
     * Enabled from the start, so the system back action never closes the activity directly but
     * always runs onBackProcess.
     */
    private val backPressCallback = object: OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun onDataChange(picColloectView: PicColloectView) {

        }

        // Refreshes the save button, then returns checkDistance's verdict on the detail item as
        // the answer to whether the camera may open.
        override fun onPhotoTakePre(): Boolean = run {
            checkBtnStatus()
            PoiStationObject.checkDistance(poiItem)
        }

        override fun onVideoTakePre(): Boolean = true

        override fun updatePic(pic: PictureBean): Boolean = run {
            LogUtils.d(TAG, "updatePic: ${JsonUtil.objectToJson(pic)}")
            checkBtnStatus()
            return false
        }

        // Removes each stored picture whose picId matches the deleted bean and saves after each
        // removal; pic is dereferenced with !! as soon as the list has any entry.
        override fun deletePic(pic: PictureBean?): Boolean {
            LogUtils.d(TAG, "deletePic: ${JsonUtil.objectToJson(pic)}")
            val iterator = busLineData.picList.iterator()
            while (iterator.hasNext()) {
                val photoDTO = iterator.next()
                if (photoDTO.picId == pic!!.pictureId) {
                    iterator.remove()
                    viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                }
            }
            checkBtnStatus()
            return false
        }

        override fun getTaskPicDir(l: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(l)
        }

        // Ignores orderId and subId and answers from the in-memory busLineData, filtered by
        // picType and bigType.
        override fun queryPics(orderId: Long, subId: Long, bigType: Int, picType: Int): MutableList<PictureBean> {
            return PicInfoDTO2BeanUtil.pictureItems2Beans(busLineData.getPhotoByType(picType, bigType))
        }

        // Keeps only converted items whose file exists on disk; files ending in ".jpg" also go to
        // MosaicAPI.mosaicPhoto under the parent record's orderId. The record is saved once after
        // the loop, even if nothing was added.
        override fun insertPics(pictures: MutableList<PictureBean>): Boolean = run {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pictures)}")

            PicInfoDTO2BeanUtil.pictureBeans2Items(pictures).forEach {
                if (File(it.url).exists()){
                    busLineData.picList.add(it)
                    if (it.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(poiCollectInfoDTO.orderId, it.url)
                    }
                }
            }
            viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
            checkBtnStatus()
            return false
        }
    }

    /**
     * initContent runs after setContentView because it uses the layout's synthetic view
     * references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_poi_busline)
        initContent()
        initTitle()
        onBackPressedDispatcher.addCallback(this,backPressCallback)
    }

    /**
     * The widget that started the camera is identified by "collect_view_index"; the result is
     * forwarded to it. A missing extra gives -1, which finds no view, so the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            val viewIndex = it.getIntExtra("collect_view_index", -1)
            LogUtils.d("StationCollectActivity", "the viewIndex is: $viewIndex")

            val view: PicColloectView? = findViewById<PicColloectView>(viewIndex)
            view?.onActivityResult(requestCode, resultCode, it)
        }
    }
    /**
     * With no choice, no pictures and no remark the screen closes at once. Otherwise a dialog
     * asks: the first button only closes it, the second leaves. Before leaving, a record marked
     * complete that no longer fits its mode (posType 1 with no photos, or posType 0 with no
     * remark) is reset to incomplete and saved.
     */
    private fun onBackProcess(){
        if (busLineData.posType==-1&&busLineData.picList.size==0&&TextUtils.isEmpty(busLineData.comment)){
            MosaicAPI.endCollect(busLineData.orderId.toLong())
            finish()
            return
        }
        mCommonDialog?.apply {
            // The same lazily created dialog is reused on every back press, so it is dismissed
            // before fresh listeners are set and it is shown again.
            dismiss()
            setBtnClickListener({
                mCommonDialog.dismiss()
            }, {
                mCommonDialog.dismiss()
                if (((busLineData.picList.size == 0 && busLineData.posType == 1) ||
                                (TextUtils.isEmpty(busLineData.comment) && busLineData.posType == 0)) &&
                        busLineData.isCollectComplete) {
                    busLineData.isCollectComplete = false
                    viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                }
                MosaicAPI.endCollect(busLineData.orderId.toLong())
                finish()
            })
            show()

        }
    }

    private fun initTitle() {
        titleView.setTitle(busLineData.lineName)
        titleView.setBackClickListener {
            onBackProcess()
        }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiStationObject.startRulePage(this)
        }
    }

    private fun initContent() {
        initExistStationLayout()
        // The widget's own view id is the view index that onActivityResult routes results by;
        // preview state follows the parent record's completion flag.
        val param = PicCollectParam()
                .setOrderId(busLineData.orderId.toLong())
                .setViewIndex(fullViewCollectView.id)
                .setPicType(18)
                .setComment("能清晰看到线路名称、途经站点，可分多张拍摄")
                .setTitle("2.拍摄站牌")
                .setSuffixEncrypt(false)
                .setPicName("站桩照片")
                .setSamplePicList(listOf(R.drawable.poi_ic_station_line_demo))
                .setLandScape(false)
                .setVideo(false)
                .setMaxCount(5)
                .setForceCollect(true)
                .setCollectPrice("0.30元")
                .setPreviewState(poiCollectInfoDTO.isCollectComplete)
        fullViewCollectView.init(this, param, picCollectController)
        fullViewCollectView.updateDatas()
        updatePhotoLayout()
        checkBtnStatus()
        updateComment()
        et_remark.setText(busLineData.comment)
        // Collects remark edits only while resumed; collectLatest cancels an unfinished handler
        // when newer text arrives. Each value is stored, saved and the button re-checked.
        lifecycleScope.launchWhenResumed {
            et_remark.textChangeFlow().collectLatest {
                busLineData.comment=it
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                checkBtnStatus()
            }
        }
        // posType -1 means no radio choice, so only a toast is shown. For posType 0 stored
        // pictures are discarded before marking complete, so a finished not-here record keeps only
        // the remark.
        btn_save_line.setOnClickListener {
            if (busLineData.posType==-1){
                ToastUtil.toastStr("地点选择异常，请重试")
            }else{
                if (busLineData.posType==0){
                    busLineData.picList.clear()
                }
                //保存完成之前去保存数据库
                busLineData.isCollectComplete = true
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                MosaicAPI.endCollect(busLineData.orderId.toLong())
                finish()
            }
        }
    }

    private fun initExistStationLayout() {
        line_name.text = busLineData.lineName
        line_start_name.text = busLineData.startStationName
        line_end_name.text = busLineData.terminalStationName
        next_stop_name.text = busLineData.nextStationName
        // posType maps onto the radios: 1 checks isHereRBtn, 0 checks isNotHereRBtn, -1 checks
        // neither.
        isHereRBtn.isChecked=busLineData.posType==1
        isNotHereRBtn.isChecked=busLineData.posType==0
        // clearCheck is driven by the parent record's posType, not by the line's.
        if (poiCollectInfoDTO.posType==-1){
            posSelectGroup.clearCheck()
        }
        // Once the parent record is complete, the position choice is locked.
        posSelectGroup.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete
        isNotHereRBtn.isEnabled = !poiCollectInfoDTO.isCollectComplete
        // Choosing here shows the photo widget and sets posType 1; choosing not here hides it and
        // sets 0. Both save, re-check the button and restyle the remark label.
        isHereRBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                fullViewCollectView.visibility = View.VISIBLE
                busLineData.posType = 1
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                checkBtnStatus()
                updateComment()
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
            }
        }
        isNotHereRBtn.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                fullViewCollectView.visibility = View.GONE
                busLineData.posType = 0
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                checkBtnStatus()
                updateComment()
                viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
            }
        }
    }

    /**
     * The photo widget is hidden only when not here is checked; with neither radio checked it
     * stays visible.
     */
    private fun updatePhotoLayout() {
        when {
            (isHereRBtn.isChecked || isNotHereRBtn.isChecked) ->
                if (isHereRBtn.isChecked)
                    fullViewCollectView.visibility = View.VISIBLE
                else
                    fullViewCollectView.visibility = View.GONE
            else -> fullViewCollectView.visibility = View.VISIBLE
        }
    }

    /**
     * posType 0 adds a red dot to the label and a hint asking why the line is missing, since the
     * remark is then required to save; posType -1 leaves the label as laid out.
     */
    private fun updateComment() {
        if (busLineData.posType == 1) {
            tv_comment.text = "备注"
            tv_comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            et_remark.hint = "补充说明"
        } else if (busLineData.posType == 0) {
            tv_comment.text = "备注"
            tv_comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0)
            et_remark.hint = "具体说明找不到的情况，如停运、改线等"
        }
    }

    /**
     * Example: posType 1 with zero pictures stays disabled whatever the remark; posType 0 with a
     * non-empty remark enables; posType -1 never enables.
     */
    internal fun checkBtnStatus() {
        btn_save_line.isEnabled = (busLineData.posType == 0 &&!TextUtils.isEmpty(busLineData.comment)) ||
                (busLineData.posType == 1 && busLineData.picList.size > 0)
    }
    companion object {
        const val TAG = "PoiBusLineCollectActivity"
        @JvmStatic
        fun collect(context: Context, orderId: Long, platformId: String, platformName: String, lineId: String, poiDetailItem: PoiDetailItem){
            val intent = Intent()
            intent.setClass(context, PoiBusLineCollectActivity::class.java)
            intent.putExtra("lineId", lineId)
            intent.putExtra("orderId",orderId)
            intent.putExtra("platformId",platformId)
            intent.putExtra("platformName",platformName)
            intent.putParcelableExtra("DETAIL_ITEM",poiDetailItem)
            context.startActivity(intent)
        }
    }
}
