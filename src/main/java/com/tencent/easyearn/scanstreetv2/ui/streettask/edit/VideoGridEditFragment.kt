/*
 * Shows a task's collected videos in a grid and opens a player for the tapped item. The fragment
 * owns dataList and hands that same list to a lazily created adapter, so bindVideoDatas only has
 * to refill the list and notify the adapter. A tap looks up the item by grid position and passes
 * its url and a start-or-end tip to ScanStreetPlayVideoActivity.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.list.VideoGridAdapter
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.ScanStreetPlayVideoActivity

import java.io.Serializable

class VideoGridEditFragment: Fragment() {

    private val dataList: MutableList<StreetTaskCollectPicDTO> = mutableListOf()
    /**
     * Created on first use in initView. It receives dataList itself, so later changes to that list
     * reach the grid after notifyDataSetChanged.
     */
    private val dataAdapter: VideoGridAdapter by lazy {
        VideoGridAdapter(activity, dataList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.street_collection_grid_video_edit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<GridView>(R.id.videoGridView).adapter = dataAdapter
        requireView().findViewById<GridView>(R.id.videoGridView).setOnItemClickListener { _, _, i, _ ->
            val dto = dataAdapter.getItem(i)
            launchVideoPlayActivity(dto)
        }
    }

    fun bindVideoDatas(datas: List<StreetTaskCollectPicDTO>) {
        LogUtils.d(TAG, "the datas is: ${JsonUtil.objectToJson(datas)}")
        // An empty list is ignored, so the previous items stay on screen. The adapter is only
        // notified once the fragment is attached; before that, only the list is refilled.
        if (!datas.isEmpty()) {
            dataList.clear()
            dataList.addAll(datas)
            if (isAdded)
            dataAdapter.notifyDataSetChanged()
        }
    }

    private fun launchVideoPlayActivity(picDto: StreetTaskCollectPicDTO) {
        val videoTips = if (picDto.isEndVideo) {
            getString(R.string.street_state_end_video)
        } else {
            getString(R.string.street_state_beginning_video)
        }
        val intent = Intent(activity, ScanStreetPlayVideoActivity::class.java)
        intent.putExtra("key_parameter",
            ScanStreetPlayVideoActivity.Parameter(false, picDto.url, videoTips) as Serializable
        )
        startActivity(intent)
    }

    companion object {
        const val TAG = "PictureGridEditFragment"
    }
}
