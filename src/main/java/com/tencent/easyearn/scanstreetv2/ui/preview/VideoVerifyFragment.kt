/*
 * Shows a grid of an order's videos taken from roadOrderDetailPic items and reacts when one is
 * tapped. bindVideoDatas replaces the shared dataList, and the grid adapter reads that same list.
 * A tap on an .mp4 entry plays the local copy if DownloadVideoHelper reports one for the host
 * activity's orderId, and otherwise goes to prepareDownloadVideo. That method builds a
 * StreetVideoDTO and checks the network type, asking for confirmation first when not on wifi. The
 * fragment must live inside a ResultVerifyActivity, because it reads orderId, taskId and pId from
 * it.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.SDcardUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.ScanStreetPlayVideoActivity
import com.tencent.easyearn.streetbasev2.download.DownloadVideoHelper
import com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDAL
import com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO

import ralsaRix.roadOrderDetailPic

import kotlinx.android.synthetic.main.street_result_verify_video_layout.*

class VideoVerifyFragment : Fragment() {

    companion object {
        const val TAG = "VideoVerifyFragment"
        const val SUCCESS_CODE = 0
    }

    // The grid adapter reads this list directly, so it is cleared and refilled in place and never
    // swapped for a new one.
    private val dataList = mutableListOf<roadOrderDetailPic>()
    private val downLoadHelper = DownloadVideoHelper()

    // The adapter is lazy because it needs the host activity, which only exists once the fragment
    // is attached.
    private val dataAdapter by lazy {
        PictureVerifyAdapter(activity, dataList, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.street_result_verify_video_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, " is hiden: $hidden")
    }

    private fun initView() {
        picGridView.adapter = dataAdapter
        picGridView.setOnItemClickListener { _, _, position, _ ->
            if (dataList.isEmpty())
                return@setOnItemClickListener
            // The cast throws ClassCastException if the host activity is not a
            // ResultVerifyActivity.
            val currentActivity = activity as ResultVerifyActivity
            val videoUrl = dataList[position].url
            // the server may append the extension twice
            val edVideoUrl = videoUrl.replace(".mp4.mp4", ".mp4")
            // Taps on entries that are not mp4 do nothing.
            if (DownloadVideoHelper.isMp4(edVideoUrl)) {
                // the first item is the start video, any other one the end video
                val isStartVideo = position == 0

                if (isStartVideo) {
                    // If there is no local start video for this order, it goes to the download
                    // path; otherwise the stored path comes from StreetVideoDAL.
                    if (!downLoadHelper.startVideoExsit(currentActivity.orderId)) {
                        prepareDownloadVideo(edVideoUrl, isStartVideo)
                    } else {
                        val videoPath = StreetVideoDAL.getVideoDTO(currentActivity.orderId).startVideoPath
                        launchVideoPlayActivity(videoPath, edVideoUrl)
                    }
                } else {
                    // This is the same check as for the start video, but for the end video of the
                    // order.
                    if (!downLoadHelper.endVideoExsit(currentActivity.orderId)) {
                        prepareDownloadVideo(edVideoUrl, isStartVideo)
                    } else {
                        val videoPath = StreetVideoDAL.getVideoDTO(currentActivity.orderId).endVideoPath
                        launchVideoPlayActivity(videoPath, edVideoUrl)
                    }
                }
            }
        }
    }

    /**
     *  整個list需要全部的video
     *  */
    fun bindVideoDatas(datas: List<roadOrderDetailPic>) {
        LogUtils.d("VideoVerifyFragment", "the datas is: ${JsonUtil.objectToJson(datas)}")
        // The list is filled in place, so data bound before the view exists is shown once initView
        // attaches the adapter.
        dataList.clear()
        dataList.addAll(datas)
        // It only notifies when attached, because reaching the lazy adapter before then would
        // create it with no activity.
        if (isAdded) {
            dataAdapter.notifyDataSetChanged()
        }
    }

    // The directory is worked out on first use, which is inside prepareDownloadVideo while the
    // fragment is attached.
    private val localVideoDir by lazy {
        SDcardUtil.getFileDir(activity) + "/video"
    }

    // The DTO is built before the network check, so the wifi path and the dialog's confirm button
    // both use the same one. Cancel only closes the dialog.
    private fun prepareDownloadVideo(url: String, startVideo: Boolean) {
        val commonDialog =
            CommonDialog(activity, "正在使用非wifi网络，确认下载视频？")
        val activity = (activity as ResultVerifyActivity)
        val streetVideoDTO =
            downLoadHelper.prepareDTO(url, startVideo, activity.orderId, localVideoDir, activity.taskId, activity.pId)
        commonDialog.setBtnClickListener({
            commonDialog.dismiss()
        }, {
            commonDialog.dismiss()
            startDownload(url, streetVideoDTO, startVideo)
        })
        commonDialog.setBtnString("取消", "确定")
        if (NetworkUtil.isWifi()) { startDownload(url, streetVideoDTO, startVideo) } else { commonDialog.show() }
    }

    // Passes the local path and the remote url to ScanStreetPlayVideoActivity under the
    // "key_parameter" extra, with isFromVerify set.
    private fun launchVideoPlayActivity(path: String, url: String) {
        val intent = Intent(activity, ScanStreetPlayVideoActivity::class.java)
        val parameter = ScanStreetPlayVideoActivity.Parameter(false, path)
        parameter.isFromVerify = true
        parameter.videoRemoteUrl = url
        intent.putExtra("key_parameter", parameter)
        startActivity(intent)
    }

    private fun startDownload(url: String, streetVideoDTO: StreetVideoDTO, startVideo: Boolean) {
    }
}
