/*
 * Drives the subway-platform page of the collection flow by reading and writing one
 * SubwayLineEntity that the view model loads for the station name and order. The page's setup
 * calls bind the radio buttons, the error-reason group and the comment box to fields on that
 * entity. The entity is only persisted through saveSubwayLineEntity, when the finish button is
 * pressed or when leaving is confirmed. The finish button is enabled only while a photo count from
 * the view model is above zero, and for state 1 only if a reason is also chosen. setViewModel must
 * run first, because every other method reads the lateinit entity.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.page

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.widget.ScrollEditTextView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class PlatformPage : SubwayPage {

    lateinit var mViewModel: SubwayCollectViewModel
    lateinit var subwayLineEntity: SubwayLineEntity
    /**
     * Holds the single photo-count collection that currently sets the finish button; each
     * checkBtnState call cancels and replaces it.
     */
    private var checkBtnJob: Job? = null
    /**
     * Besides the title, this name is hashed into the sub id passed to every photo-count query.
     */
    var mName: String? = ""

    override fun setViewModel(viewModel: SubwayCollectViewModel, name: String?) {
        mViewModel = viewModel
        mName = name
        // Until this assignment runs, any access to subwayLineEntity throws
        // UninitializedPropertyAccessException.
        subwayLineEntity = mViewModel.querySubwayLineEntity(mName, mViewModel.detailItem.orderId)
    }

    override fun initTitle(rootView: View, name: String?) {
        rootView.findViewById<TitleBar>(R.id.title_bar).setTitle("${name}站台")
    }

    /**
     * Maps collectState 0 to the can-take button and 1 to the cannot-take button. Any other value,
     * such as the -1 written on back navigation, clears both. The raw state is returned to the
     * caller.
     */
    override fun initCollectOptionsLayout(
        rootView: View
    ): Int {
        // 初始化可否拍摄单元控件
        when (subwayLineEntity.collectState) {
            0 -> {
                rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = true
            }
            1 -> {
                rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = true
            }
            else -> {
                rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = false
                rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = false
            }
        }

        return subwayLineEntity.collectState
    }

    override fun initCommonErrorLayout(rootView: View) {
        rootView.findViewById<TextView>(R.id.common_error_layout)
            .setText(R.string.il_platform_error_tips)
    }

    override fun saveCollectState(isCannotTake: Boolean) {
        // Changes only the in-memory entity; nothing is stored until finish or a confirmed back.
        subwayLineEntity.collectState = if (isCannotTake) 1 else 0
    }

    override fun initErrorReasonLayout(
        rootView: View,
        fragment: Fragment
    ) {

        rootView.findViewById<TextView>(R.id.common_error_title)
            .setText(R.string.il_platform_error_reason_title)

        rootView.findViewById<RadioButton>(R.id.error_sort_1)
            .setText(R.string.il_platform_error_reason_1)
        rootView.findViewById<RadioButton>(R.id.error_sort_2)
            .setText(R.string.il_platform_error_reason_2)
        rootView.findViewById<RadioButton>(R.id.error_sort_3)
            .setText(R.string.il_platform_error_reason_3)


        // 初始化不可拍摄原因控件
        when (subwayLineEntity.errorReason) {
            // The reason is stored as the button's displayed text, so matching compares against
            // the resource strings. A stored text that matches none of them falls to else and
            // unchecks all three.
            rootView.context.getString(R.string.il_platform_error_reason_1) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = true
            rootView.context.getString(R.string.il_platform_error_reason_2) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = true
            rootView.context.getString(R.string.il_platform_error_reason_3) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = true
            else -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = false
            }
        }
        // checkBtnState is launched before errorReason is written below; its enabled check reads
        // errorReason each time the count emits, not at launch time.
        rootView.findViewById<RadioGroup>(R.id.error_reason_group).setOnCheckedChangeListener { _, checkId ->
            checkBtnState(rootView, fragment)
            when (checkId) {
                R.id.error_sort_1 -> {
                    subwayLineEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_1).text.toString()
                }
                R.id.error_sort_2 -> {
                    subwayLineEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_2).text.toString()
                }
                R.id.error_sort_3 -> {
                    subwayLineEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_3).text.toString()
                }
            }
        }
    }

    override fun initCommentLayout(rootView: View) {
        // The collection copies every comment edit into the entity while the root view is attached
        // to a window; it stops on detach and starts again on reattach.
        launchWhileAttached(rootView) { launchCommentCollect(rootView) }
    }

    /**
     * collectLatest drops work for older text, so only the newest comment value is written to the
     * entity. The returned Job lets the caller stop the collection.
     */
    private fun launchCommentCollect(rootView: View) = GlobalScope.launch(Dispatchers.Main) {
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment)
            .textChangeFlow()
            .collectLatest {
                subwayLineEntity.comment = it
            }
    }

    override fun initFinishLayout(rootView: View, fragment: Fragment) {
        // Saving happens before popBackStack, so the entity is stored before the page leaves.
        rootView.findViewById<Button>(R.id.inside_finish_button).setOnClickListener {

            mViewModel.saveSubwayLineEntity(subwayLineEntity)
            fragment.findNavController().popBackStack()
        }
    }

    override fun onResume(rootView: View) {
        // 回显对于备注栏的填写
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment)
            .setText(subwayLineEntity.comment)
    }

    override fun checkBtnState(rootView: View, fragment: Fragment) {
        // Cancelling first keeps two collections from setting the button at once. A collectState
        // other than 0 or 1 starts no job, so the button keeps its last state.
        checkBtnJob?.cancel()
        if (subwayLineEntity.collectState == 0) {
            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                // The sub id is the name's hashCode widened to Long, and a null name gives 0L. For
                // state 0, a count of 3 enables the button.
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId,
                    (mName?.hashCode() ?: 0).toLong(),
                    10
                ).flowOn(Dispatchers.IO).collectLatest {
                    rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled = it > 0
                }
            }
        } else if (subwayLineEntity.collectState == 1) {
            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId,
                    (mName?.hashCode() ?: 0).toLong(),
                    11
                ).flowOn(Dispatchers.IO).collectLatest {
                    // For state 1, a count of 3 with an empty errorReason still leaves the button
                    // disabled.
                    rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled =
                        it > 0 && subwayLineEntity.errorReason.isNotEmpty()
                }
            }
        }
    }

    override fun onBackProcess(rootView: View, fragment: Fragment) {
        // 弹框提示是否退出
        val dialog = CommonDialog(
            fragment.requireContext(),
            "确定要退出当前采集流程吗？"
        )
        // The first listener only dismisses. The second dismisses the dialog and then saves and
        // leaves according to collectState.
        dialog.setBtnClickListener({ dialog.dismiss() }) {
            dialog.dismiss()
            // 未采集到照片时将采集状态重置为 -1，然后保存并返回
            if (subwayLineEntity.collectState == 0) {
                fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        10
                    ).flowOn(Dispatchers.IO).collectLatest {
                        // If no photo exists for query value 10, the state goes back to -1, so on
                        // reopening initCollectOptionsLayout checks neither option.
                        if (it == 0) {
                            subwayLineEntity.collectState = -1
                        }
                        mViewModel.saveSubwayLineEntity(subwayLineEntity)
                        fragment.findNavController().popBackStack()
                    }
                }
            } else if (subwayLineEntity.collectState == 1) {
                fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        11
                    ).flowOn(Dispatchers.IO).collectLatest {
                        // Same reset for state 1, checked against query value 11.
                        if (it == 0) {
                            subwayLineEntity.collectState = -1
                        }
                        mViewModel.saveSubwayLineEntity(subwayLineEntity)
                        fragment.findNavController().popBackStack()
                    }
                }
            } else {
                // With no chosen state, there is nothing to record, so the page pops without
                // saving.
                fragment.findNavController().popBackStack()
            }
        }
        dialog.show()
    }

}
