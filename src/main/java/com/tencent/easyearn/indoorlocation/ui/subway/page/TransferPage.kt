/*
 * Binds the transfer-scene collection screen to one CollectEntity and saves it through
 * SubwayCollectViewModel. setViewModel must run first: it sets mViewModel and mName and loads the
 * entity that every other method reads. The init methods restore radio, reason and comment state
 * from the entity and attach listeners that write user choices back into it. checkBtnState enables
 * or disables the finish button from a photo-count flow keyed by order id and mName. Both the
 * finish button and the confirmed back dialog save the entity and pop the navigation back stack.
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
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * 换乘场景页面
 */
class TransferPage : SubwayPage {

    /**
     * lateinit, so calling any override before setViewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: SubwayCollectViewModel
    var mName: String? = ""
    /**
     * Holds the collector started by the latest checkBtnState call so the next call can cancel it.
     */
    private var checkBtnJob: Job? = null
    /**
     * The default instance is replaced in setViewModel; listeners change only this object, and
     * nothing persists until saveCollectEntity is called.
     */
    var collectEntity: CollectEntity = CollectEntity()
    override fun setViewModel(viewModel: SubwayCollectViewModel, name: String?) {
        mViewModel = viewModel
        mName = name
        // Loaded by the detail item's order id, replacing the held instance, so any unsaved edits
        // to the previous one are lost.
        collectEntity = mViewModel.queryCollectEntity(mViewModel.detailItem.orderId)
    }

    override fun initTitle(rootView: View, name: String?) {
        rootView.findViewById<TitleBar>(R.id.title_bar).setTitle(mName)
    }

    override fun initCollectOptionsLayout(rootView: View): Int {
        // A state of 0 checks the can-take button and 1 checks the cannot-take button; any other
        // value, such as -1 set in onBackProcess, clears both. The stored state is returned
        // unchanged.
        when (collectEntity.transferCollectState) {
            0 -> rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = true
            1 -> rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = true
            else -> {
                rootView.findViewById<RadioButton>(R.id.can_take_video_layout).isChecked = false
                rootView.findViewById<RadioButton>(R.id.cannot_take_video_layout).isChecked = false
            }
        }
        return collectEntity.transferCollectState
    }

    override fun initCommonErrorLayout(rootView: View) {
        rootView.findViewById<TextView>(R.id.common_error_layout).setText(R.string.il_transfer_error_tips)
    }

    override fun saveCollectState(isCannotTake: Boolean) {
        // Writes only 0 or 1; -1 is set only in onBackProcess.
        collectEntity.transferCollectState = if(isCannotTake) 1 else 0
    }

    override fun initErrorReasonLayout(rootView: View, fragment: Fragment) {
        rootView.findViewById<TextView>(R.id.common_error_title).setText(R.string.il_transfer_error_reason_title)
        rootView.findViewById<RadioButton>(R.id.error_sort_1).setText(R.string.il_transfer_error_reason_1)
        rootView.findViewById<RadioButton>(R.id.error_sort_2).setText(R.string.il_transfer_error_reason_2)
        rootView.findViewById<RadioButton>(R.id.error_sort_3).setText(R.string.il_transfer_error_reason_3)
        // The match is on the resolved string text, so a saved reason that equals none of the
        // three current strings leaves all three buttons unchecked.
        when (collectEntity.transferErrorReason) {
            rootView.context.getString(R.string.il_transfer_error_reason_1) -> rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = true
            rootView.context.getString(R.string.il_transfer_error_reason_2) -> rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = true
            rootView.context.getString(R.string.il_transfer_error_reason_3) -> rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = true
            else -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = false
            }
        }
        // checkBtnState runs before the new reason is stored; its collector reads
        // transferErrorReason only when the photo count emits.
        rootView.findViewById<RadioGroup>(R.id.error_reason_group).setOnCheckedChangeListener { _, checkedId ->
            checkBtnState(rootView, fragment)
            when (checkedId) {
                // The stored reason is the button's displayed text, which is the same resource
                // string the when block above compares against.
                R.id.error_sort_1 -> collectEntity.transferErrorReason = rootView.findViewById<RadioButton>(R.id.error_sort_1).text.toString()
                R.id.error_sort_2 -> collectEntity.transferErrorReason = rootView.findViewById<RadioButton>(R.id.error_sort_2).text.toString()
                R.id.error_sort_3 -> collectEntity.transferErrorReason = rootView.findViewById<RadioButton>(R.id.error_sort_3).text.toString()
            }
        }
    }

    override fun initCommentLayout(rootView: View) {
        // The collection copies every comment edit into the entity while the root view is attached
        // to a window; it stops on detach and starts again on reattach.
        launchWhileAttached(rootView) { launchCommentCollect(rootView) }
    }

    /**
     * Runs on GlobalScope with the Main dispatcher; collectLatest overwrites transferComment with
     * each new text and returns the launched Job.
     */
    private fun launchCommentCollect(rootView: View) = GlobalScope.launch(Dispatchers.Main) {
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment).textChangeFlow()
            .collectLatest {
                collectEntity.transferComment = it
            }
    }

    override fun initFinishLayout(rootView: View, fragment: Fragment) {
        // Saves the whole entity, including reason and comment, and then leaves the page; the
        // button's enabled state is set by checkBtnState.
        rootView.findViewById<Button>(R.id.inside_finish_button).setOnClickListener {
            mViewModel.saveCollectEntity(collectEntity)
            fragment.findNavController().popBackStack()
        }
    }

    override fun onResume(rootView: View) {
        // Refills the comment box from the entity each time the page resumes.
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment).setText(collectEntity.transferComment)
    }

    override fun checkBtnState(rootView: View, fragment: Fragment) {
        // Each call cancels the collector of the previous call and starts a new one.
        checkBtnJob?.cancel()
        // For state 0, the button is enabled when the count for code 8 is above zero: a count of 3
        // enables it and 0 disables it. For state 1, the count for code 9 must be above zero and a
        // reason must be set: a count of 2 with an empty reason stays disabled. For any other
        // state, no collector runs, and the button keeps its last value.
        if(collectEntity.transferCollectState == 0){
            // launchWhenStarted pauses the body while the fragment is below STARTED and resumes it
            // afterwards.
            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                // The sub id is mName's hash as a Long; a null mName hashes to 0.
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId,
                    mName.hashCode().toLong(),
                    8
                )
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled = it > 0
                    }
            }
        } else if (collectEntity.transferCollectState == 1){
            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId,
                    mName.hashCode().toLong(),
                    9
                )
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled = it > 0 && collectEntity.transferErrorReason.isNotEmpty()
                    }
            }
        }
    }

    override fun onBackProcess(rootView: View, fragment: Fragment) {
        // The first listener only dismisses; the second confirms the exit.
        val dialog = CommonDialog(fragment.requireContext(), "确定要退出当前采集流程吗？")
        dialog.setBtnClickListener(
            { dialog.dismiss() },
            {
                dialog.dismiss()
                // On confirm, the current photo count is read. If it is 0, the state resets to -1
                // so the options show unchecked next time; the entity is then saved and the page
                // popped.
                if(collectEntity.transferCollectState == 0){
                    fragment.lifecycleScope.launchWhenStarted {
                        mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                            mViewModel.detailItem.orderId,
                            mName.hashCode().toLong(),
                            8
                        )
                            .flowOn(Dispatchers.IO)
                            .collectLatest {
                                if (it == 0) {
                                    collectEntity.transferCollectState = -1
                                }
                                mViewModel.saveCollectEntity(collectEntity)
                                fragment.findNavController().popBackStack()
                            }
                    }
                } else if (collectEntity.transferCollectState == 1){
                    fragment.lifecycleScope.launchWhenStarted {
                        mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                            mViewModel.detailItem.orderId,
                            mName.hashCode().toLong(),
                            9
                        )
                            .flowOn(Dispatchers.IO)
                            .collectLatest {
                                if (it == 0) {
                                    collectEntity.transferCollectState = -1
                                }
                                mViewModel.saveCollectEntity(collectEntity)
                                fragment.findNavController().popBackStack()
                            }
                    }
                } else {
                    // With no option chosen, the page closes without saving.
                    fragment.findNavController().popBackStack()
                }
            }
        )
        dialog.show()
    }

}
