/*
 * Shows a read-only page with a subway station's basic audit data. One SubwayAuditItem is taken
 * from IndoorLocationDataMgr, and onViewCreated fills each section from its base_audit_data in
 * turn: the title bar, a fail-reason panel, two photo browsers and a comment. Tapping a photo
 * converts its path string with stringToPictureBean and opens it in ShowPictureActivity. The back
 * arrow and the finish button both pop the navigation back stack and leave the activity open.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.audit

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.SubwayAuditItem

/**
 * 站点本身审核结构，仅展示内容
 */
class StationBasicAuditFragment : Fragment(R.layout.il_location_fragment_station_basic_audit) {

    /**
     * Fetched lazily, so the manager is queried once, on first use in onViewCreated. Every init
     * step then reads this same object.
     */
    private val subwayAuditItem: SubwayAuditItem by lazy { IndoorLocationDataMgr.getSubWayAuditItem() }

    /**
     * Every init step finds its views through requireView(). That works here because the
     * fragment's view is already set when onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle()
        initFailReasonLayout()
        initPassagewayPhoto()
        initSpacePhoto()
        initCommentLayout()
        initFinishLayout()
    }

    private fun initTitle() {
        // The title is fixed text, not the station name.
        requireView().findViewById<TitleBar>(R.id.title_bar).setTitle("站点基础信息")
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackClickListener { onBackProcess() }
        requireView().findViewById<TitleBar>(R.id.title_bar).showAction1(R.drawable.il_location_icon_help) {
            IndoorLocationConstant.launchHelpPage(requireContext())
        }
    }

    private fun initFailReasonLayout() {
        // When base_audit_data is null, the safe call yields null, which never equals 2, so the
        // panel is hidden.
        if (subwayAuditItem.base_audit_data?.audit_status == 2) {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.VISIBLE
            val tvFailedReason: TextView = requireView().findViewById(R.id.fail_reason_tv)
            // A null reason reaches TextView.setText(null), which shows empty text.
            tvFailedReason.text = subwayAuditItem.base_audit_data?.audit_reason
        } else {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.GONE
        }
    }

    private fun initPassagewayPhoto() {
        // The photos are copied into a new list. If base_audit_data or channel_photo_list is null,
        // the list stays empty and the browser gets zero pictures.
        val photoList = ArrayList<String>()
        subwayAuditItem.base_audit_data?.channel_photo_list?.let { list ->
            list.forEach {
                photoList.add(it)

            }
        }
        // Sets the browser's guidance text, title and picture name, disables video, and gives the
        // click handler the tapped path.
        val param =
            PicBrowseParam().setComment("需要能看到地铁站入库信息，清晰、正面、不反光").setTitle("1.通道面").setPicName("道路面")
                .setVideo(false).setPicList(photoList).setMediaItemClick { path, video ->
                    ShowPictureActivity.launch(context as Activity?, IndoorLocationDataMgr.stringToPictureBean(path))
                }
        // init binds the view to the host activity and this param. updateDatas is then called on
        // the same view.
        requireView().findViewById<PicBrowserView>(R.id.basic_passageway_photo)
            .init(activity as Activity, param)
        requireView().findViewById<PicBrowserView>(R.id.basic_passageway_photo).updateDatas()
    }

    /**
     * Follows initPassagewayPhoto step for step, but reads space_photo_list and fills a separate
     * browser view.
     */
    private fun initSpacePhoto() {
        val photoList = ArrayList<String>()
        subwayAuditItem.base_audit_data?.space_photo_list?.let { list ->
            list.forEach {
                photoList.add(it)

            }
        }
        val param =
            PicBrowseParam().setComment("需要能看到地铁站内空间分布，清晰、正面、不反光").setTitle("2.空间示意图")
                .setPicName("空间示意图").setVideo(false).setPicList(photoList).setMediaItemClick { path, video ->
                    ShowPictureActivity.launch(context as Activity?, IndoorLocationDataMgr.stringToPictureBean(path))
                }
        requireView().findViewById<PicBrowserView>(R.id.basic_space_photo)
            .init(activity as Activity, param)
        requireView().findViewById<PicBrowserView>(R.id.basic_space_photo).updateDatas()
    }

    private fun initCommentLayout() {
        val tvComment: TextView = requireView().findViewById(R.id.tv_comment)
        // A null base_audit_data or comment leaves the text empty.
        tvComment.text = subwayAuditItem.base_audit_data?.comment
    }

    private fun initFinishLayout() {
        // Pops back to the previous destination in the navigation graph, the same as the back
        // arrow.
        requireView().findViewById<Button>(R.id.basic_finish_button).setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun onBackProcess() {
        findNavController().popBackStack()
    }
}
