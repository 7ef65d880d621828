/*
 * EntranceExitPage runs one subway entrance/exit collection screen by loading an
 * EntranceExitEntity through the view model and binding it to the view. It fills the collect-state
 * radios, error-reason options, comment box and finish/delete controls from that entity, and user
 * edits are written back into the same object. setViewModel must run before any other method,
 * because all of them read the lateinit view model or entity. checkBtnState enables the finish
 * button from a photo-count flow keyed by order id, the name's hash and a code of 4 or 5 chosen by
 * collectState. Finish, delete and confirmed back either save or delete through the view model,
 * then pop the navigation back stack.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.page

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.ScrollEditTextView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * 地铁出入口单元页面
 */
class EntranceExitPage : SubwayPage {
    /**
     * Assigned only in setViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: SubwayCollectViewModel
    private lateinit var entranceExitEntity: EntranceExitEntity
    /**
     * Holds the running photo-count watcher so that the next checkBtnState call can cancel it
     * before starting another, leaving one writer for the finish button.
     */
    private var checkBtnJob: Job? = null
    /**
     * Used as the lookup key, and its hashCode becomes the sub id in the count queries; null and
     * "" both give 0.
     */
    var mName: String? = ""

    /**
     * 初始化需要用到的ViewModel, 必须调用
     * @param viewModel ViewModel
     * @param name 出入口泛名称
     */
    override fun setViewModel(viewModel: SubwayCollectViewModel, name: String?) {
        // Both fields are assigned before the query because the query reads mName.
        mViewModel = viewModel
        mName = name
        entranceExitEntity =
            mViewModel.queryEntranceExitEntity(mName, mViewModel.detailItem.orderId)
    }

    override fun initTitle(rootView: View, name: String?) {
        rootView.findViewById<TitleBar>(R.id.title_bar)
            .setTitle("地铁出入口-${name}")
    }

    /**
     * Returns the stored state unchanged: 0 checks the "can" radio and 1 checks the "cannot"
     * radio. Any other value, such as -1 written by onBackProcess, clears both radios.
     */
    override fun initCollectOptionsLayout(rootView: View): Int {
        when (entranceExitEntity.collectState) {
            0 -> rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = true
            1 -> rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = true
            else -> {
                rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = false
                rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = false
            }
        }
        return entranceExitEntity.collectState
    }

    override fun initCommonErrorLayout(rootView: View) {
        rootView.findViewById<TextView>(R.id.common_error_layout)
            .setText(R.string.il_entrance_exit_error_tips)
    }

    override fun saveCollectState(isCannotTake: Boolean) {
        // Only ever writes 0 or 1, so the -1 "not collected" state can come only from
        // onBackProcess.
        entranceExitEntity.collectState = if (isCannotTake) 1 else 0
    }

    override fun initErrorReasonLayout(rootView: View, fragment: Fragment) {
        rootView.findViewById<TextView>(R.id.common_error_title)
            .setText(R.string.il_entrance_exit_error_reason_title)
        rootView.findViewById<RadioButton>(R.id.error_sort_1).setText(R.string.il_entrance_exit_error_reason_1)
        rootView.findViewById<RadioButton>(R.id.error_sort_2).setText(R.string.il_entrance_exit_error_reason_2)
        rootView.findViewById<RadioButton>(R.id.error_sort_3).setText(R.string.il_entrance_exit_error_reason_3)
        // The stored reason is the text of a selected button, so a radio is restored only if that
        // text equals the current string resource; otherwise all three are cleared.
        val errorReason = entranceExitEntity.errorReason
        when {
            errorReason == rootView.context.getString(R.string.il_entrance_exit_error_reason_1) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = true
            errorReason == rootView.context.getString(R.string.il_entrance_exit_error_reason_2) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = true
            errorReason == rootView.context.getString(R.string.il_entrance_exit_error_reason_3) ->
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = true
            else -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = false
            }
        }
        // The listener is attached after the restore above, so restoring the checked radio does
        // not itself save a reason or re-check the button. checkBtnState starts before errorReason
        // is updated here, and the state-1 check reads errorReason only when a count arrives.
        rootView.findViewById<RadioGroup>(R.id.error_reason_group)
            .setOnCheckedChangeListener { _, checkedId ->
                checkBtnState(rootView, fragment)
                when (checkedId) {
                    R.id.error_sort_1 -> entranceExitEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_1).text.toString()
                    R.id.error_sort_2 -> entranceExitEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_2).text.toString()
                    R.id.error_sort_3 -> entranceExitEntity.errorReason =
                        rootView.findViewById<RadioButton>(R.id.error_sort_3).text.toString()
                }
            }
    }

    override fun initCommentLayout(rootView: View) {
        // The collection copies every comment edit into the entity while the root view is attached
        // to a window; it stops on detach and starts again on reattach.
        launchWhileAttached(rootView) { launchCommentCollect(rootView) }
    }

    /**
     * Launched on Main in GlobalScope, so it is not tied to the fragment lifecycle; collectLatest
     * copies each new text into entity.comment.
     */
    private fun launchCommentCollect(rootView: View) = GlobalScope.launch(Dispatchers.Main) {
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment).textChangeFlow()
            .collectLatest {
                entranceExitEntity.comment = it
            }
    }

    override fun initFinishLayout(rootView: View, fragment: Fragment) {
        // The entity is saved first and the page is popped only afterwards.
        rootView.findViewById<Button>(R.id.inside_finish_button).setOnClickListener {
            mViewModel.saveEntranceExitEntity(entranceExitEntity)
            fragment.findNavController().popBackStack()
        }
        // Only entities flagged isNew get a visible delete icon; for all others the icon is GONE.
        if (entranceExitEntity.isNew) {
            rootView.findViewById<ImageView>(R.id.entrance_exit_delete_img).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.entrance_exit_delete_img).setOnClickListener {
                val dialog =
                    CommonDialog(fragment.requireContext(), "确定删除出入口？删除后，出入口内的拍摄内容将被清空")
                dialog.show()
                // The first lambda just dismisses the dialog, and the second confirms the
                // deletion.
                dialog.setBtnClickListener({
                    dialog.dismiss()
                }, {
                    dialog.dismiss()
                    // mName!! throws if setViewModel was given a null name.
                    mViewModel.deleteEntranceExitEntity(mName!!, entranceExitEntity.orderId)
                    fragment.findNavController().popBackStack()
                    ToastUtil.toastStr("删除成功")
                })
            }
        } else {
            rootView.findViewById<ImageView>(R.id.entrance_exit_delete_img).visibility = View.GONE
        }
    }

    override fun onResume(rootView: View) {
        // Restores the saved comment into the edit box each time the page resumes.
        val tv = rootView.findViewById<ScrollEditTextView>(R.id.tv_comment)
        tv.setText(entranceExitEntity.comment)
    }

    override fun checkBtnState(rootView: View, fragment: Fragment) {
        // The previous watcher is cancelled for every state. For a state other than 0 or 1, no new
        // watcher starts and the button keeps its last enabled value.
        checkBtnJob?.cancel()
        when (entranceExitEntity.collectState) {
            0 -> {
                // launchWhenStarted suspends collection while the fragment is below STARTED;
                // flowOn moves the count query onto IO while the button update stays on the main
                // thread.
                checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        4
                    ).flowOn(Dispatchers.IO).collectLatest {
                        // A count of 0 disables the finish button and a count of 1 or more enables
                        // it.
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled = it > 0
                    }
                }
            }
            1 -> {
                checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        5
                    ).flowOn(Dispatchers.IO).collectLatest {
                        // In state 1, the button needs both a photo and a chosen reason: a count
                        // of 3 with an empty reason still disables it.
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled =
                            it > 0 && entranceExitEntity.errorReason.isNotEmpty()
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before leaving; cancelling just dismisses the dialog and stays on the
     * page.
     */
    override fun onBackProcess(rootView: View, fragment: Fragment) {
        val dialog = CommonDialog(fragment.requireContext(), "确定要退出当前采集流程吗？")
        dialog.setBtnClickListener({
            dialog.dismiss()
        }, {
            dialog.dismiss()
            // For state 0 or 1, a photo count of 0 resets collectState to -1 before saving, so
            // reopening the page shows both radios unchecked.
            when (entranceExitEntity.collectState) {
                0 -> fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        4
                    ).flowOn(Dispatchers.IO).collectLatest {
                        // no photos taken yet: mark the entrance as not collected
                        if (it == 0) entranceExitEntity.collectState = -1
                        // Saving happens inside the collector, which runs after the count query
                        // returns.
                        mViewModel.saveEntranceExitEntity(entranceExitEntity)
                        fragment.findNavController().popBackStack()
                    }
                }
                1 -> fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId,
                        (mName?.hashCode() ?: 0).toLong(),
                        5
                    ).flowOn(Dispatchers.IO).collectLatest {
                        if (it == 0) entranceExitEntity.collectState = -1
                        mViewModel.saveEntranceExitEntity(entranceExitEntity)
                        fragment.findNavController().popBackStack()
                    }
                }
                else -> fragment.findNavController().popBackStack()
            }
        })
        // Unlike the delete dialog, both button listeners are set before show.
        dialog.show()
    }

}
