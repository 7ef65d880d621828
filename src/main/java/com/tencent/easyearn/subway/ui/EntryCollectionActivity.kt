/*
 * Edits one subway entrance record passed in as a serializable extra. The user attaches pictures
 * and a video through six picture-collection views, picks two situation options, writes a remark
 * and picks a spot location. Every input change goes through checkSaveBtnState, which recomputes
 * collectionState with checkCollectionFinished and enables or disables the confirm button.
 * isDataNoChanged compares the current inputs with stationItem's stored fields, and saving and
 * every back path use it to just finish when nothing differs. Saving and deletion run through the
 * repository on the IO dispatcher. Results from the spot picker, the error report page and the
 * picture views come back through onActivityResult, which tells them apart by result code.
 */
package com.tencent.easyearn.subway.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.SpotTakeActivity
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorBuilder
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorDialog
import com.tencent.easyearn.common.ui.indicatordialog.IndicatorUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.subway.R
import com.tencent.easyearn.subway.model.PicCollectParam
import com.tencent.easyearn.subway.persistence.data.EntranceItem
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository
import com.tencent.easyearn.subway.ui.adapter.CollectionIndicatorAdapter
import com.tencent.easyearn.subway.ui.view.SubwayPicColloectView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.android.synthetic.main.subway_collection_entry_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EntryCollectionActivity : BaseActivity() {

    //1表示收集完成 0表示未完成
    private var collectionState = 0

    /**
     * Lazily captures the state the record had when opened. saveData calls
     * checkCollectionFinished, whose log reads this value, before it assigns
     * stationItem.collectState, so the captured value is the loaded one.
     */
    private val initCollectionState by lazy { stationItem.collectState }

    /**
     * -1 means no option chosen yet; checkCollectionFinished requires a value of at least 0, and
     * the radio listeners set 0, 1 or 2.
     */
    private var entrySituation: Int = -1

    private var passengerSituation: Int = -1

    /**
     * Set by any picture view callback and never reset, so once true isDataNoChanged returns false
     * for the rest of the screen's life.
     */
    private var isPicsDataChanged: Boolean = false

    /**
     * Filled from stored coordinates in initView or from the spot picker result. Any non-null
     * value counts as a change in isDataNoChanged and satisfies the spot requirement in
     * checkCollectionFinished.
     */
    private var selectedSpotLatlng: LatLng? = null

    companion object {
        const val EXTRA_DATA_KEY = "subway_data"
        const val EXTRA_STATION_NAME: String = "subway_station_name"
        const val TAG = "EntryCollectionActivity"
    }

    /**
     * The same instance is mutated in saveData and handed to the repository's update, so its
     * fields double as the baseline for change detection until then.
     */
    private val stationItem: EntranceItem by lazy { intent!!.getSerializableExtra(EXTRA_DATA_KEY) as EntranceItem }

    /**
     * The list order must match onItemClick, where positions 0, 1 and 2 launch error types 1, 2
     * and 3.
     */
    private val exceptionList: List<String> by lazy {
        return@lazy listOf(
            getString(R.string.subway_entry_collection_error_closed),
            getString(R.string.subway_entry_collection_error_no_exist),
            getString(R.string.subway_entry_collection_error_building)
        )
    }

    private val stationName: String by lazy { intent!!.getStringExtra(EXTRA_STATION_NAME) ?: "" }

    /**
     * The callback argument is ignored; any picture change marks the data dirty and rechecks the
     * confirm button.
     */
    private val picCollectionCallback: SubwayPicColloectView.PicCollectCallback = SubwayPicColloectView.PicCollectCallback { _ ->
        isPicsDataChanged = true
        checkSaveBtnState()
    }

    /**
     * initView runs before initRadioGroup because the radio preselection fires listeners that call
     * checkSaveBtnState, which reads the picture views and the remark field that initView sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.subway_collection_entry_layout)
        initView()
        initRadioGroup()
    }

    private fun initView() {
        LogUtils.d(TAG, JsonUtil.objectToJson(stationItem))
        titleBar.setTitle(stationItem.stationName)
        // The error icon opens the lazily built exception menu anchored to the clicked view,
        // offset 12dp converted to pixels.
        titleBar.showAction1(R.drawable.subway_ic_error, View.OnClickListener { v -> exceptionDialog.show(v, 0, IndicatorUtils.dip2px(this, 12f)) })

        // Each param carries the view's own id as its view index; onActivityResult later reads
        // that index back to route results to this view.
        val forwardCollectParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(collectPicForward.id)
            .setSubId(stationItem.entranceId)
            .setPicType(3)
            .setComment(getString(R.string.subway_entry_collection_pic_desc1))
            .setPicName(getString(R.string.subway_entry_collection_entrance_forward))
            .setVideo(false)
            .setForceCollect(true)
            .addSamplePicList(R.drawable.subway_sample_front_entrance)
        // init receives the param and callback before updateDatas loads the view's pictures.
        collectPicForward.init(this, forwardCollectParam, picCollectionCallback)
        collectPicForward.updateDatas()


        val backWardCollectParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(collectPicBackward.id)
            .setSubId(stationItem.entranceId)
            .setPicType(4)
            .setComment(getString(R.string.subway_entry_collection_pic_desc2))
            .setPicName(getString(R.string.subway_entry_collection_entrance_backward))
            .setVideo(false)
            .setForceCollect(true)
            .addSamplePicList(R.drawable.subway_sample_back_entrance)
        collectPicBackward.init(this, backWardCollectParam, picCollectionCallback)
        collectPicBackward.updateDatas()


        val videoCollectParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(collectVideo.id)
            .setSubId(stationItem.entranceId)
            .setPicType(5)
            .setComment(getString(R.string.subway_entry_collection_video_desc))
            .setPicName(getString(R.string.subway_entry_collection_video_round))
            .setVideo(true)
            .setForceCollect(true)
        collectVideo.init(this, videoCollectParam, picCollectionCallback)
        collectVideo.updateDatas()

        val entryOutSidePicParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(entryOutPic.id)
            .setSubId(stationItem.entranceId)
            .setPicType(6)
            .setComment(getString(R.string.subway_entry_collection_entry_desc))
            .setPicName(getString(R.string.subway_entry_collection_entrance_info))
            .setVideo(false)
            .setForceCollect(true)
            .addSamplePicList(R.drawable.subway_sample_entrance_info)
        entryOutPic.init(this, entryOutSidePicParam, picCollectionCallback)
        entryOutPic.updateDatas()

        // The two plate views set no force-collect flag and checkCollectionFinished never checks
        // them, so they do not decide collectionState; their callback still marks the data dirty.
        val insidePlateParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(plateInsidPic.id)
            .setSubId(stationItem.entranceId)
            .setPicType(7)
            .setPicName(getString(R.string.subway_entry_collection_plate_instation))
            .setVideo(false)
            .addSamplePicList(R.drawable.subway_sample_in_indicator)
        plateInsidPic.init(this, insidePlateParam, picCollectionCallback)
        plateInsidPic.updateDatas()

        val outsidePlateParam = PicCollectParam()
            .setOrderId(stationItem.orderId)
            .setViewIndex(plateOutSidePic.id)
            .setSubId(stationItem.entranceId)
            .setPicType(15)
            .setPicName(getString(R.string.subway_entry_collection_plate_outstation))
            .setVideo(false)
            .addSamplePicList(R.drawable.subway_sample_out_indicator)
        plateOutSidePic.init(this, outsidePlateParam, picCollectionCallback)
        plateOutSidePic.updateDatas()

        confirmBtn.setOnClickListener {
            saveData()
        }

        deleteBtn.setOnClickListener {
            deleteAlertDialog.show()
        }

        titleBar.setBackClickListener {
            showBackAlterDialog()
        }

        // Each edit to the remark reruns checkSaveBtnState, so the confirm button follows the
        // text.
        remarkEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                checkSaveBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        val comment = stationItem.comment

        // The watcher is registered above, so loading the stored comment here already triggers one
        // checkSaveBtnState pass before the radio groups are initialized.
        remarkEdit.setText(comment?.toCharArray(), 0, comment?.length!!)

        entryPicDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_shape_red_point, 0)
        entryPassengerDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_shape_red_point, 0)

        if (stationItem.entranceType == 2) {
            deleteBtn.visibility = View.VISIBLE
        } else {
            deleteBtn.visibility = View.GONE
        }

        // The picker is started with request code 0x0010, but onActivityResult matches its result
        // by RESULT_CODE_SOPT_TAKE, not by request code.
        spotTakeEntry.setOnClickListener {
            val intent = Intent(this, SpotTakeActivity::class.java)
            intent.putExtra(SpotTakeActivity.SPOT_KEY_TARGET_DESC, getEntryDesc())
            startActivityForResult(intent, 0x0010)
        }

        // Both coordinates must be non-zero to count as stored. For example, latitude 0 with any
        // longitude leaves selectedSpotLatlng null, so a spot must be picked again before the
        // entry can be complete.
        if (stationItem.coordinateLat.toFloat() != 0f && stationItem.coordinateLong.toFloat() != 0f) {
            spotTakeEntry.text = getString(R.string.subway_entry_collection_spotted)
            selectedSpotLatlng = LatLng(stationItem.coordinateLat, stationItem.coordinateLong)
        } else {
            spotTakeEntry.text = getString(R.string.subway_entry_collection_spot_entry)
        }


    }

    /**
     * collectionState is recomputed first so the stored collectState reflects the current inputs.
     * An unchanged record just closes without touching the repository.
     */
    private fun saveData() {
        checkCollectionFinished() //保存数据的时候检查一下采集完成状态
        LogUtils.d(TAG, "the collectionState is: $collectionState")

        if (isDataNoChanged()) {
            finish()
            return
        }

        stationItem.entranceSituation = entrySituation
        stationItem.passengerSituation = passengerSituation
        stationItem.collectState = collectionState

        // An empty remark does not overwrite the stored comment, so clearing the field keeps the
        // previous text in the record.
        if (remarkEdit.text.toString().isNotEmpty()) {
            stationItem.comment = remarkEdit.text.toString()
        }

        selectedSpotLatlng?.let {
            stationItem.coordinateLat = it.latitude
            stationItem.coordinateLong = it.longitude
        }

        // The update runs on the IO dispatcher. On success the screen finishes unless already
        // destroyed; on failure it stays open with all inputs intact so the user can retry.
        CoroutineScope(Dispatchers.IO).launch {
            val saveResult = EntranceItemRepository.instance().update(stationItem)
            if (saveResult) {
                ToastUtil.toastStr(getString(R.string.subway_entry_collection_save_success_tip))
                if (!this@EntryCollectionActivity.isDestroyed) {
                    finish()
                }
            } else {
                ToastUtil.toastStr(getString(R.string.subway_entry_collection_save_failed_tip))
            }
        }

    }

    /**
     * Reached only from the confirm button of deleteAlertDialog; it removes the record by
     * entranceId and finishes on success.
     */
    private fun deleteItem() {
        LogUtils.d(TAG, "the collectionState is: $collectionState")

        CoroutineScope(Dispatchers.IO).launch {
            val deleteResult = EntranceItemRepository.instance().deleteById(stationItem.entranceId)

            if (deleteResult) {
                ToastUtil.toastStr(getString(R.string.subway_entry_collection_delete_success_tip))
                if (!this@EntryCollectionActivity.isDestroyed) {
                    finish()
                }
            } else {
                ToastUtil.toastStr(getString(R.string.subway_entry_collection_delete_failed_tip))
            }
        }

    }


    /**
     * 初始化通道人流量的选项 自适应通道层
     */
    private fun initRadioGroup() {
        // Checked ids outside the three listed leave entrySituation unchanged.
        picGroup.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == R.id.ground_pic -> entrySituation = 0
                checkedId == R.id.building_pic -> entrySituation = 1
                checkedId == R.id.all_pic -> entrySituation = 2
            }
            checkSaveBtnState()
        }

        passengerGroup.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == R.id.normal_entry -> passengerSituation = 0
                checkedId == R.id.comming_entry -> passengerSituation = 1
                checkedId == R.id.outing_entry -> passengerSituation = 2
            }
            checkSaveBtnState()
        }

        when {
            stationItem.entranceSituation == 0 -> picGroup.check(R.id.ground_pic)
            stationItem.entranceSituation == 1 -> picGroup.check(R.id.building_pic)
            stationItem.entranceSituation == 2 -> picGroup.check(R.id.all_pic)
        }

        when {
            stationItem.passengerSituation == 0 -> passengerGroup.check(R.id.normal_entry)
            stationItem.passengerSituation == 1 -> passengerGroup.check(R.id.comming_entry)
            stationItem.passengerSituation == 2 -> passengerGroup.check(R.id.outing_entry)
        }

    }


    private val exceptionDialog: IndicatorDialog by lazy {
        initIndicatorDialog()
    }

    /**
     * The dialog is built once through the exceptionDialog lazy. Its adapter refers back to
     * exceptionDialog only inside a click handler, which runs after the lazy has finished
     * initializing.
     */
    private fun initIndicatorDialog(): IndicatorDialog {
        val indicatorDialog = IndicatorBuilder(this)
            .width(IndicatorUtils.dip2px(this, 130f))
            .height(IndicatorUtils.dip2px(this, 170f))
            .arrowDirection(12)
            .bgColor(Color.WHITE)
            .arrowRectage(0.75f)
            .radius(18)
            .layoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
            .adapter(object : CollectionIndicatorAdapter() {
                override fun getLayoutID(position: Int): Int {
                    return R.layout.subway_collect_entry_indicator_item
                }

                override fun getItemCount(): Int {
                    return exceptionList.size
                }

                override fun onBindView(holder: CollectionIndicatorAdapter.BaseViewHolder, position: Int) {
                    val txtView: TextView = holder.getView(R.id.item)
                    txtView.text = exceptionList[position]
                }

                // The menu is dismissed before the error page opens; for example, tapping the
                // second row starts the error report with type 2.
                override fun onItemClick(v: View, position: Int) {
                    exceptionDialog.dismiss()
                    when (position) {
                        0 -> startErrorPage(1)
                        1 -> startErrorPage(2)
                        2 -> startErrorPage(3)
                    }
                }
            })
            .create()
        indicatorDialog.setCanceledOnTouchOutside(true)

        return indicatorDialog
    }

    /**
     * Cancel only dismisses; confirm calls deleteItem without dismissing, and the dialog closes
     * with the activity when deletion succeeds.
     */
    private val deleteAlertDialog: CommonDialog by lazy {
        CommonDialog(this, getString(R.string.subway_entry_collection_entrance_delete_alert_tip)).apply {
            setBtnString("取消", "确认")
            setBtnClickListener(
                View.OnClickListener {
                    this.dismiss()
                },
                View.OnClickListener { deleteItem() })
        }


    }

    /**
     * Finishes at once when nothing differs from the record; otherwise confirming runs the full
     * saveData path and cancelling keeps the user on the screen.
     */
    private fun showBackAlterDialog() {
        if (isDataNoChanged()) {
            finish()
            return
        }
        val alterSaveDialog = CommonDialog(this, getString(R.string.subway_entry_collection_save_tip))
        alterSaveDialog.setBtnString(getString(R.string.cancel), getString(R.string.confirm))
        alterSaveDialog.setBtnClickListener(
            View.OnClickListener {
                alterSaveDialog.dismiss()
            },
            View.OnClickListener { saveData() })


        alterSaveDialog.show()
    }

    /**
     * The report page returns RESULT_ERROR_SAVED when saved, which makes onActivityResult close
     * this screen as well.
     */
    private fun startErrorPage(entranceErrorType: Int) {
        SubwayErrorReportActivity.startErrorReportActivity(
            this,
            stationItem.orderId,
            stationItem.entranceId,
            entranceErrorType
        )
    }

    /**
     * Two rules depending on the state at opening. A record opened complete, with
     * initCollectionState 1, enables saving on any change. A record opened incomplete enables it
     * only once every required item is present. For example, with state 0 and only the video
     * missing, the button stays disabled even though pictures changed.
     */
    private fun checkSaveBtnState() {
        checkCollectionFinished()

        if (initCollectionState == 1) {
            confirmBtn.isEnabled = !isDataNoChanged()
        } else {
            confirmBtn.isEnabled = collectionState == 1
        }
    }


    /**
     * Returns true only when all five conditions hold. Any picture callback, an edited remark, a
     * non-null spot, or a radio choice differing from the stored value makes it false.
     */
    private fun isDataNoChanged(): Boolean {
        val isCommentNoChanged = remarkEdit.text.toString() == stationItem.comment
        LogUtils.d(
            TAG, """
            |
            |isPicsDataChanged: $isPicsDataChanged
            |isCommentNoChanged: $isCommentNoChanged
            |isCoordinateChanegd: ${selectedSpotLatlng != null}
            |entrySituation: ${entrySituation == stationItem.entranceSituation}
            |passengerSituation: ${passengerSituation == stationItem.passengerSituation}
        """.trimMargin()
        )

        //采集信息都没有改变就是不需要保存   但凡有一项改变了就需要更新数据
        if (!isPicsDataChanged &&
            isCommentNoChanged &&
            selectedSpotLatlng == null &&
            entrySituation == stationItem.entranceSituation &&
            passengerSituation == stationItem.passengerSituation
        ) {
            return true
        }

        return false
    }


    /**
     * Complete means the four force-collect views each hold at least one item, a spot is set and
     * both radio groups have a choice; the plate views are not part of the check.
     */
    private fun checkCollectionFinished() {
        LogUtils.d(TAG, """
            |
            |collectPicForward: ${collectPicForward.collectPics.size}
            |collectPicBackward: ${collectPicBackward.collectPics.size}
            |collectVideo: ${collectVideo.collectPics.size}
            |entryOutPic: ${entryOutPic.collectPics.size}
            |entrySituation: $entrySituation
            |passengerSituation: $passengerSituation
            |initCollectionState: $initCollectionState
            |isPicsDataChanged: $isPicsDataChanged
        """.trimMargin())

        // Result is 1 for complete and 0 otherwise, matching the meaning noted on the field.
        collectionState =
            if (collectPicForward.collectPics.isNotEmpty() &&
                collectPicBackward.collectPics.isNotEmpty() &&
                collectVideo.collectPics.isNotEmpty() &&
                entryOutPic.collectPics.isNotEmpty() &&
                selectedSpotLatlng != null &&
                entrySituation >= 0 &&
                passengerSituation >= 0
            ) {
                1
            } else {
                0
            }


    }

    /**
     * Builds the target description shown by the spot picker from the intent's station name and
     * the record's station name.
     */
    private fun getEntryDesc(): String {
        return "$stationName 地铁站${stationItem.stationName}附近"
    }

    /**
     * Branches on result code only: a saved error report closes this screen, a spot result sets
     * the location, and anything else is forwarded to a picture view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == SubwayErrorReportActivity.RESULT_ERROR_SAVED) {
            finish()
            return
        } else if (resultCode == SpotTakeActivity.RESULT_CODE_SOPT_TAKE) {
            //定点拍摄返回
            data?.let {
                // Missing latitude or longitude extras fall back to the location manager's current
                // location.
                val lat = it.getDoubleExtra(
                    SpotTakeActivity.RESULT_CODE_SOPT_LAT,
                    EasyEarnLocationManager.getInstance().currentLocation.latitude
                )
                val latlng = it.getDoubleExtra(
                    SpotTakeActivity.RESULT_CODE_SOPT_LONG,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude
                )
                spotTakeEntry.text = getString(R.string.subway_entry_collection_spotted)
                selectedSpotLatlng = LatLng(lat, latlng)
                LogUtils.d(TAG, "the selected point is: ${selectedSpotLatlng!!.longitude}  ${selectedSpotLatlng!!.latitude}")
                checkSaveBtnState()
            }

        } else {
            // The view id travels back in the collect_view_index extra. A missing extra gives -1,
            // and only positive ids are looked up and forwarded.
            data?.let {
                val index = it.getIntExtra("collect_view_index", -1)
                if (index > 0) {
                    val pickView: View = findViewById(index)
                    (pickView as SubwayPicColloectView).onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * A complete entry is saved directly without prompting. Otherwise the back dialog asks first,
     * or finishes when nothing changed.
     */
    override fun onBackPressed() {
        checkCollectionFinished()
        if (collectionState == 1) {
            saveData()
        } else {
            showBackAlterDialog()
        }
    }
}
