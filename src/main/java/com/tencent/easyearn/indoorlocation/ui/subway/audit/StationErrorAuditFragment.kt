/*
 * Shows a read-only page for a station whose data was reported as an error instead of being
 * corrected. All sections read one lazily fetched SubwayAuditItem. The fail-reason panel uses the
 * item's top-level audit_check_result and audit_reason, and the reason, proof photos and comment
 * come from error_audit_data. The back arrow and the finish button both finish the whole hosting
 * activity rather than popping the navigation stack.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.audit

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.SubwayAuditItem

/**
 * 对本站点数据不整改，审核为错误展示内容
 */
class StationErrorAuditFragment : Fragment(R.layout.il_location_fragment_station_error_audit) {
    /**
     * Loaded once, on first access. All init steps share this instance.
     */
    private val subwayAuditItem: SubwayAuditItem by lazy {
        IndoorLocationDataMgr.getSubWayAuditItem()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each step touches its own views and only reads the item, so the fail-reason panel can be
        // set before the title.
        initFailReasonLayout()
        initTitle()
        initErrorReasonLayout()
        initErrorPhotoLayout()
        initCommentLayout()
        initFinishLayout()
    }

    private fun initTitle() {
        // The title is the station's name from the item.
        requireView().findViewById<TitleBar>(R.id.title_bar).setTitle(subwayAuditItem.name)
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackClickListener { onBackProcess() }
        requireView().findViewById<TitleBar>(R.id.title_bar).showAction1(R.drawable.il_location_icon_help) {
            IndoorLocationConstant.launchHelpPage(requireContext())
        }
    }

    private fun initFailReasonLayout() {
        // Checks the top-level audit_check_result, not a field of error_audit_data. Any value
        // other than 2 hides the panel.
        if (subwayAuditItem.audit_check_result == 2) {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.VISIBLE
            val tvFailedReason: TextView = requireView().findViewById(R.id.fail_reason_tv)
            tvFailedReason.text = subwayAuditItem.audit_reason
        } else {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.GONE
        }
    }

    private fun initErrorReasonLayout() {
        val tvReason: TextView = requireView().findViewById(R.id.error_reason_tv)
        // A null error_audit_data or error_reason gives empty text.
        tvReason.text = subwayAuditItem.error_audit_data?.error_reason
    }

    private fun initErrorPhotoLayout() {
        val photoList = ArrayList<String>()
        // If error_audit_data or error_photo_list is null, the browser gets an empty list.
        subwayAuditItem.error_audit_data?.error_photo_list?.let {
            it.forEach { item ->
                photoList.add(item)

            }
        }
        // Unlike the basic page, setVideo is never called, so the param keeps its default for
        // video.
        val param =
            PicBrowseParam().setComment("请拍摄能证明无法拍摄的现场情况、公告通知等信息").setTitle("2.报错证明").setPicName("报错证明")
                .setPicList(photoList).setMediaItemClick { path, _ ->
                    ShowPictureActivity.launch(context as Activity?, IndoorLocationDataMgr.stringToPictureBean(path))
                }
        requireView().findViewById<PicBrowserView>(R.id.error_take_photo).init(activity as Activity, param)
        requireView().findViewById<PicBrowserView>(R.id.error_take_photo).updateDatas()
    }

    private fun initCommentLayout() {
        val tvComment: TextView = requireView().findViewById(R.id.tv_comment)
        tvComment.text = subwayAuditItem.error_audit_data?.comment
    }

    private fun initFinishLayout() {
        requireView().findViewById<Button>(R.id.error_finish_button).setOnClickListener {
            onBackProcess()
        }
    }

    /**
     * The safe call does nothing once the fragment is detached. Otherwise the whole activity
     * closes, not just this destination.
     */
    private fun onBackProcess() {
        activity?.finish()
    }
}
