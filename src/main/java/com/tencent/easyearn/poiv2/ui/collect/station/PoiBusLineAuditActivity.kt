/*
 * Shows a read-only view of one LineData record. show() puts the record into the Intent under
 * "lineData", and onCreate inflates the layout and then fills the title and content from that
 * record, which is read lazily. The system back press, the title's back arrow and the bottom
 * button all go through onBackProcess, which only finishes the activity. When posType is 1, a
 * photo strip lists picList, and tapping an item opens the picture viewer.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.poiv2.R
import kotlinx.android.synthetic.main.poi_activity_poi_busline_audit.*

class PoiBusLineAuditActivity : BaseActivity() {
    companion object {
        const val TAG = "PoiBusLineAuditActivity"
        @JvmStatic
        fun show(context: Context, lineData: LineData) {
            val intent = Intent()
            intent.setClass(context, PoiBusLineAuditActivity::class.java)
            // The key must match the one read by the lineData delegate, and LineData being
            // Parcelable lets it travel in the Intent.
            intent.putExtra("lineData", lineData)
            context.startActivity(intent)
        }
    }

    // Read on first access, from initTitle; the !! throws if the activity was started without the
    // extra.
    private val lineData: LineData by lazy {
        intent.getParcelableExtra("lineData")!!
    }

    // Created enabled, so once it is registered in onCreate the system back press goes through
    // onBackProcess.
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_poi_busline_audit)
        initTitle()
        initContent()
        // Registering with this activity as the LifecycleOwner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun onBackProcess() {
        finish()
    }

    private fun initTitle() {
        titleView.setTitle(lineData.lineName)
        titleView.setBackClickListener {
            onBackProcess()
        }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiStationObject.startRulePage(this)
        }
    }


    private fun initContent() {
        fail_reason_tv.text = lineData.failReason
        line_name.text = lineData.lineName
        line_start_name.text = lineData.startStopName
        line_end_name.text = lineData.endStopName
        next_stop_name.text = lineData.nextStop
        // posType 1 shows the photo area and 0 hides it, while null or any other value leaves the
        // label and photo layout as inflated.
        if (lineData.posType == 1) {
            tv_here_or_notHere.text = "找到了站牌"
            photo_layout.visibility = View.VISIBLE
            updatePhotoLayout()
        } else if (lineData.posType == 0) {
            tv_here_or_notHere.text = "没找到站牌"
            photo_layout.visibility = View.GONE
        }
        tv_comment.text = lineData.comment
        btn_back.setOnClickListener {
            onBackProcess()
        }
        // The failure reason label is shown only for a non-empty failReason, whereas
        // fail_reason_tv receives the text either way.
        if (lineData.failReason.isNullOrEmpty()){
            failedReasonTv.visibility = View.GONE
        }else{
            failedReasonTv.visibility = View.VISIBLE
        }
    }

    private fun updatePhotoLayout() {
        // Builds a photo-only browser over picList, and a tap passes the tapped path to
        // ShowPictureActivity as a single picture.
        val param = PicBrowseParam()
            .setTitle("2.拍站牌")
            .setPicName("站牌照片")
            .setPicList(lineData.picList)
            .setVideo(false)
            .setMediaItemClick { path, isVideo ->
                ShowPictureActivity.launch(this, getPicDetail(path))
            }
        photo_layout.init(this, param)
        photo_layout.updateDatas()
    }
    // Wraps one unencrypted local path in a one-element list, the form ShowPictureActivity.launch
    // receives here.
    private fun getPicDetail(path: String): ArrayList<PictureBean> {
        val url = PictureBean.Builder().encrypted(false).localUrl(path).build()
        val ret = ArrayList<PictureBean>(1)
        ret.add(url)
        return ret
    }
}
