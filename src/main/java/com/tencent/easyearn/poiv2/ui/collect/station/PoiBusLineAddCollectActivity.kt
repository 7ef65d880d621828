/*
 * Runs a screen for photographing a bus line's stop sign and entering line details, all stored in
 * one BusLineInfoDTO that is either loaded through PoiBusLineViewModel or newly built. Values from
 * the intent feed lazy fields, and busLineData is the single mutable record shared by the picture
 * controller, the text-change collectors and the save button. Each change to it calls
 * checkBtnStatus, which decides whether saving is allowed. Photo inserts and deletes are saved
 * right away, while the save button stamps ids and state before a final save. Back navigation goes
 * through onBackProcess, which may delete the record after a confirmation dialog.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.tencent.easyearn.common.widget.ScrollEditTextView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiBusLineViewModel
import java.io.File
import kotlinx.coroutines.flow.collectLatest

class PoiBusLineAddCollectActivity : BaseActivity() {
    private val viewModel by viewModels<PoiBusLineViewModel>()

    private val lineId by lazy { intent.getStringExtra("lineId") ?: "" }

    /**
     * Falls back to 0 when the launching intent carries no orderId.
     */
    private val orderId by lazy { intent.getLongExtra("orderId", 0) }

    private val platformId by lazy { intent.getStringExtra("platformId") ?: "" }

    private val platformName by lazy { intent.getStringExtra("platformName") ?: "" }

    /**
     * The cast is non-null, so a missing DETAIL_ITEM extra throws on first access, which happens
     * in the onPhotoTakePre distance check.
     */
    private val poiItem by lazy { intent.extras?.getSerializable("DETAIL_ITEM") as PoiDetailItem }

    /**
     * Resolved once, on first access. A stored record with a null or empty lineId is replaced by a
     * fresh DTO built from orderId and platformId, and every later read and write uses this same
     * instance.
     */
    private val busLineData by lazy {
        var tBusLineData = viewModel.getLineData(orderId, lineId)
        if (tBusLineData.lineId.isNullOrEmpty()) {
            tBusLineData = BusLineInfoDTO.build(orderId, platformId)
        }
        return@lazy tBusLineData
    }

    private val busStationData by lazy {
        viewModel.getBusStationData(orderId)
    }

    /**
     * Created on first use and shown only for records in NEW state that have no photos. Its
     * confirm action deletes the line.
     */
    private val mCommonDialog by lazy {
        CommonDialog(this, getString(R.string.poi_bus_station_not_save_tips))
    }

    /**
     * Shown for records in any other state once a photo or some text has been entered. Its confirm
     * action also deletes the line.
     */
    private val mUnFinishDialog by lazy {
        CommonDialog(this, getString(R.string.poi_bus_station_not_save_tips))
    }

    /**
     * Enabled from construction, so system back always runs onBackProcess instead of finishing
     * straight away.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    /**
     * PicColloectView calls these hooks. Every hook that changes picList recomputes the save
     * button afterwards.
     */
    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun onVideoTakePre(): Boolean {
            return true
        }

        override fun onPhotoTakePre(): Boolean {
            checkBtnStatus()
            // Taking a photo is allowed only when the distance check against poiItem passes. The
            // button state is refreshed before that check.
            return PoiStationObject.checkDistance(poiItem)
        }

        override fun updatePic(pPic: PictureBean?): Boolean {
            LogUtils.d("PoiBusLineAddCollectActivity", "updatePic: ${JsonUtil.objectToJson(pPic)}")
            checkBtnStatus()
            return false
        }

        override fun deletePic(pPic: PictureBean?): Boolean {
            LogUtils.d("PoiBusLineAddCollectActivity", "deletePic: ${JsonUtil.objectToJson(pPic)}")
            // Uses an explicit iterator so entries can be removed during the loop without a
            // ConcurrentModificationException. Every entry whose picId matches is removed, with
            // one save per match. A null pPic throws as soon as the list has an entry.
            val it = busLineData.picList.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (item.picId == pPic!!.pictureId) {
                    it.remove()
                    viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
                }
            }
            checkBtnStatus()
            return false
        }

        override fun getTaskPicDir(pOrderId: Long): String {
            checkBtnStatus()
            return PoiConstants.getTaskPicDir(pOrderId)
        }

        override fun queryPics(
            pOrderId: Long,
            pTaskId: Long,
            pMark: Int,
            pPicType: Int
        ): MutableList<PictureBean> {
            // Reads from the in-memory busLineData filtered by pPicType and pMark. pOrderId and
            // pTaskId are not used here.
            return PicInfoDTO2BeanUtil.pictureItems2Beans(busLineData.getPhotoByType(pPicType, pMark))
        }

        override fun insertPics(pPicList: MutableList<PictureBean>?): Boolean {
            LogUtils.d(TAG, "insertPics: ${JsonUtil.objectToJson(pPicList)}")
            // Only pictures whose file exists on disk are added. Added files ending in .jpg are
            // also passed to MosaicAPI under the record's orderId. The record is saved once after
            // the loop, even when nothing was added.
            for (item in PicInfoDTO2BeanUtil.pictureBeans2Items(pPicList)) {
                if (File(item.url).exists()) {
                    busLineData.picList.add(item)
                    if (item.url.endsWith(".jpg")) {
                        MosaicAPI.mosaicPhoto(busLineData.orderId.toLong(), item.url)
                    }
                }
            }
            viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
            checkBtnStatus()
            return false
        }

        override fun onDataChange(pPicColloectView: PicColloectView?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_poi_add_busline)
        // initContent runs before initTitle. Its first read of busLineData triggers the view-model
        // lookup, so both see the same record.
        initContent()
        initTitle()
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The index is the PicColloectView id passed to setViewIndex in initContent, so the
            // result goes back to the view that started the capture. The default of -1 finds no
            // view, and the result is then dropped.
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            LogUtils.d("StationCollectActivity", "the viewIndex is: $viewIndex")
            findViewById<PicColloectView>(viewIndex)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onBackProcess() {
        // A NEW record with no photos asks for confirmation and deletes the line on confirm. A NEW
        // record with photos just closes.
        if (busLineData.collectState == CollectState.NEW.value) {
            if (busLineData.picList.size == 0) {
                // Dismisses a dialog that is already showing before rebinding its listeners and
                // showing it again.
                if (mCommonDialog.isShowing) {
                    mCommonDialog.dismiss()
                }
                mCommonDialog.setBtnClickListener({
                    mCommonDialog.dismiss()
                }) {
                    mCommonDialog.dismiss()
                    viewModel.deleteLine(busLineData)
                    finish()
                }
                mCommonDialog.show()
            } else {
                finish()
            }
        } else {
            // For other states, any photo or non-empty text in one of the three line fields
            // triggers the discard prompt. With all of them empty the screen closes quietly.
            if (busLineData.picList.size > 0 || findViewById<EditText>(R.id.line_name_edit).text.toString().length > 0 ||
                findViewById<EditText>(R.id.line_start_name_edit).text.toString().length > 0 ||
                findViewById<EditText>(R.id.line_end_name_edit).text.toString().length > 0
            ) {
                if (mUnFinishDialog.isShowing) {
                    mUnFinishDialog.dismiss()
                }
                mUnFinishDialog.setBtnClickListener({
                    mUnFinishDialog.dismiss()
                }) {
                    viewModel.deleteLine(busLineData)
                    mUnFinishDialog.dismiss()
                    finish()
                }
                mUnFinishDialog.show()
            } else {
                finish()
            }
        }
    }

    companion object {
        const val TAG = "PoiBusLineAddCollectActivity"

        /**
         * Launches the screen. The extra keys here must match those read by the lazy fields above.
         */
        @JvmStatic
        fun collect(
            context: Context,
            orderId: Long,
            platformId: String,
            platformName: String,
            lineId: String,
            poiDetailItem: PoiDetailItem
        ) {
            val intent = Intent()
            intent.setClass(context, PoiBusLineAddCollectActivity::class.java)
            intent.putExtra("lineId", lineId)
            intent.putExtra("orderId", orderId)
            intent.putExtra("platformId", platformId)
            intent.putExtra("platformName", platformName)
            intent.putParcelableExtra("DETAIL_ITEM", poiDetailItem)
            context.startActivity(intent)
        }
    }

    private fun initTitle() {
        findViewById<TitleBar>(R.id.titleView).apply {
            setTitle(if (busLineData.collectState != CollectState.NEW.value) "新增线路" else busLineData.lineName)
            setBackClickListener {
                onBackProcess()
            }
            showAction1(R.drawable.common_ic_help) {
                PoiStationObject.startRulePage(this@PoiBusLineAddCollectActivity)
            }
        }
    }

    private fun initContent() {
        // NEW records get the read-only layout filled from the stored DTO. Any other state gets
        // the editable layout, whose fields write back into busLineData.
        if (busLineData.collectState == CollectState.NEW.value) {
            initExistStationLayout()
        } else {
            initNewStationLayout()
        }

        // Photo type 18 allows at most 5 pictures. The view index is the collect view's own id,
        // which lets onActivityResult route results back to it.
        val param = PicCollectParam().apply {
            setOrderId(busLineData.orderId.toLong())
            setViewIndex(findViewById<PicColloectView>(R.id.fullViewCollectView).id)
            setPicType(18)
            setComment("能清晰看到线路名称、途经站点，可分多张拍摄")
            setTitle("拍摄站牌")
            setPicName("站桩照片")
            setSuffixEncrypt(false)
            setLandScape(false)
            setMaxCount(5) // 最多5张照片
            setVideo(false)
            setSamplePicList(
                listOf(
                    R.drawable.poi_ic_station_line_demo
                )
            )
            setForceCollect(true)
            setCollectPrice("0.20元")
        }

        findViewById<PicColloectView>(R.id.fullViewCollectView).init(this, param, picCollectController)
        findViewById<PicColloectView>(R.id.fullViewCollectView).updateDatas()

        findViewById<ScrollEditTextView>(R.id.et_remark).setText(busLineData.comment)

        // Collection is suspended while the screen is not resumed. collectLatest drops unfinished
        // handling when newer text arrives. Each remark edit is copied into the record.
        lifecycleScope.launchWhenResumed {
            val remarkFlow = findViewById<ScrollEditTextView>(R.id.et_remark).textChangeFlow()
            remarkFlow.collectLatest {
                busLineData.comment = it
                checkBtnStatus()
            }
        }

        // Only enabled when checkBtnStatus allows it. The record is stamped with NEW state,
        // generated XZ_ ids from two separate clock reads, the platform values and the remark
        // text, then saved as complete before the screen closes.
        findViewById<Button>(R.id.btn_save_line).setOnClickListener {
            busLineData.collectState = CollectState.NEW.value
            busLineData.lineId = "XZ_" + System.currentTimeMillis()
            busLineData.stopId = "XZ_" + System.currentTimeMillis()
            busLineData.posType = 1
            busLineData.isTask = TaskState.NEED_COLLECT.value
            busLineData.platformId = platformId
            busLineData.platformName = platformName
            busLineData.comment = findViewById<ScrollEditTextView>(R.id.et_remark).text.toString()

            busLineData.isCollectComplete = true
            viewModel.saveOrUpdatePoiCollectionDTO(busLineData)
            finish()
        }

        // Sets the button's first state from the data that was loaded before any edits.
        checkBtnStatus()
    }

    private fun initNewStationLayout() {
        findViewById<LinearLayout>(R.id.exist_line_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.new_line_layout).visibility = View.VISIBLE

        // Each of the three collectors writes one field of the record, shows its clear icon only
        // for non-empty text, and recomputes the save button.
        lifecycleScope.launchWhenResumed {
            val flow = findViewById<EditText>(R.id.line_name_edit).textChangeFlow()
            flow.collectLatest {
                busLineData.lineName = it
                findViewById<ImageView>(R.id.delete_name_btn).visibility =
                    if (it.length > 0) View.VISIBLE else View.GONE

                checkBtnStatus()
            }
        }
        lifecycleScope.launchWhenResumed {
            val flow = findViewById<EditText>(R.id.line_start_name_edit).textChangeFlow()
            flow.collectLatest {
                busLineData.startStationName = it
                findViewById<ImageView>(R.id.delete_start_btn).visibility =
                    if (it.length > 0) View.VISIBLE else View.GONE
                checkBtnStatus()
            }
        }
        lifecycleScope.launchWhenResumed {
            val flow = findViewById<EditText>(R.id.line_end_name_edit).textChangeFlow()
            flow.collectLatest {
                busLineData.terminalStationName = it
                findViewById<ImageView>(R.id.delete_end_btn).visibility =
                    if (it.length > 0) View.VISIBLE else View.GONE
                checkBtnStatus()
            }
        }

        // The clear icons only empty their EditText. The record field changes only when that
        // change reaches the matching collector above.
        findViewById<ImageView>(R.id.delete_name_btn).setOnClickListener {
            findViewById<EditText>(R.id.line_name_edit).setText("")
        }
        findViewById<ImageView>(R.id.delete_start_btn).setOnClickListener {
            findViewById<EditText>(R.id.line_start_name_edit).setText("")
        }
        findViewById<ImageView>(R.id.delete_end_btn).setOnClickListener {
            findViewById<EditText>(R.id.line_end_name_edit).setText("")
        }
    }

    private fun initExistStationLayout() {
        findViewById<LinearLayout>(R.id.exist_line_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.new_line_layout).visibility = View.GONE
        // The next-station row stays hidden, even though its text is filled in below.
        findViewById<LinearLayout>(R.id.nextStationLayout).visibility = View.GONE

        findViewById<TextView>(R.id.line_name).text = busLineData.lineName
        findViewById<TextView>(R.id.line_start_name).text = busLineData.startStationName
        findViewById<TextView>(R.id.line_end_name).text = busLineData.terminalStationName
        findViewById<TextView>(R.id.next_stop_name).text = busLineData.nextStationName
    }

    /**
     * Both conditions must hold. For example, finished inputs with zero photos still leave the
     * button disabled, and so does one photo with unfinished input.
     */
    private fun checkBtnStatus() {
        findViewById<Button>(R.id.btn_save_line).isEnabled =
            busLineData.isInputFinish() && busLineData.picList.size > 0
    }
}
