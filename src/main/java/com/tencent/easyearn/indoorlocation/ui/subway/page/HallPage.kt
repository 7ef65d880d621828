/*
 * Drives the hall step of a subway collection flow by mirroring one CollectEntity, loaded through
 * the view model, into the page's radio buttons, error reasons and comment box, and writing user
 * choices back into that same object. setViewModel must run first, because every other method
 * reads mViewModel or the entity it loads. The finish button and the back dialog are the only
 * places here that save the entity before popping the navigation stack. Finish-button enablement
 * comes from checkBtnState, which watches a photo count flow keyed by order id, a hash of the page
 * name and a number picked by the collect state.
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HallPage : SubwayPage {

    /**
     * Set only in setViewModel; because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: SubwayCollectViewModel
    /**
     * Used as the title and, through hashCode(), as the sub id of every photo count query; a null
     * name hashes to 0.
     */
    var mName: String? = ""
    /**
     * Holds the collector launched by the latest checkBtnState call so the next call can cancel it
     * instead of stacking collectors.
     */
    private var checkBtnJob: Job? = null

    /**
     * The blank instance is replaced in setViewModel by the one stored for the current order; all
     * edits on the page mutate this object in place until it is saved.
     */
    var collectEntity = CollectEntity()

    override fun setViewModel(viewModel: SubwayCollectViewModel, name: String?) {
        mViewModel = viewModel
        mName = name
        collectEntity =
            mViewModel.queryCollectEntity(mViewModel.detailItem.orderId)
    }

    override fun initTitle(rootView: View, name: String?) {
        // The name parameter is ignored; the title comes from mName stored by setViewModel.
        rootView.findViewById<TitleBar>(R.id.title_bar).setTitle(mName)
    }

    override fun initCollectOptionsLayout(rootView: View): Int {
        // State 0 checks the can-take option and 1 the cannot-take option; any other value, such
        // as the -1 set on back navigation, clears both.
        when (collectEntity.hallCollectState) {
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

        // Returns the raw state so the caller can tell which option, if any, is active.
        return collectEntity.hallCollectState
    }

    override fun initCommonErrorLayout(rootView: View) {
        rootView.findViewById<TextView>(R.id.common_error_layout)
            .setText(R.string.il_hall_error_tips)
    }

    override fun saveCollectState(isCannotTake: Boolean) {
        // true maps to 1 and false to 0, the two states checkBtnState and onBackProcess react to.
        collectEntity.hallCollectState = if (isCannotTake) 1
        else 0
    }

    override fun initErrorReasonLayout(rootView: View, fragment: Fragment) {
        rootView.findViewById<TextView>(R.id.common_error_title)
            .setText(R.string.il_hall_error_reason_title)
        rootView.findViewById<RadioButton>(R.id.error_sort_1)
            .setText(R.string.il_hall_error_reason_1)
        rootView.findViewById<RadioButton>(R.id.error_sort_2)
            .setText(R.string.il_hall_error_reason_2)
        rootView.findViewById<RadioButton>(R.id.error_sort_3)
            .setText(R.string.il_hall_error_reason_3)


        // 初始化原因view状态
        when (collectEntity.hallErrorReason) {
            // The stored reason is compared as text against the current resource strings, so a
            // reason that matches none of them, including an empty one, leaves all three
            // unchecked.
            rootView.context.getString(R.string.il_hall_error_reason_1) -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = true
            }
            rootView.context.getString(R.string.il_hall_error_reason_2) -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = true
            }
            rootView.context.getString(R.string.il_hall_error_reason_3) -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = true
            }
            else -> {
                rootView.findViewById<RadioButton>(R.id.error_sort_1).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_2).isChecked = false
                rootView.findViewById<RadioButton>(R.id.error_sort_3).isChecked = false
            }
        }

        // 原因选中事件及View的状态改变
        rootView.findViewById<RadioGroup>(R.id.error_reason_group).setOnCheckedChangeListener { _, checkedId ->
            // 检验按钮可不可点击
            checkBtnState(rootView, fragment)
            // 记录选中的原因
            if (checkedId == R.id.error_sort_1) {
                // The reason is kept as the button's displayed text, which is what the comparison
                // above matches when the page is rebuilt.
                collectEntity.hallErrorReason =
                    rootView.findViewById<RadioButton>(R.id.error_sort_1).text.toString()
            } else if (checkedId == R.id.error_sort_2) {
                collectEntity.hallErrorReason =
                    rootView.findViewById<RadioButton>(R.id.error_sort_2).text.toString()
            } else if (checkedId == R.id.error_sort_3) {
                collectEntity.hallErrorReason =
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
     * Returns the Job of a GlobalScope coroutine on the main thread; collectLatest writes each
     * emitted text into hallComment, so the entity tracks the box's latest text without any save
     * step.
     */
    private fun launchCommentCollect(rootView: View) = GlobalScope.launch(Dispatchers.Main) {
        val commentView = rootView.findViewById<ScrollEditTextView>(R.id.tv_comment)
        commentView
            .textChangeFlow()
            .collectLatest { text ->
                collectEntity.hallComment = text
            }
    }

    override fun initFinishLayout(rootView: View, fragment: Fragment) {
        // The click saves without checking photos or reason itself; it relies on checkBtnState
        // having disabled the button when those are missing.
        rootView.findViewById<Button>(R.id.inside_finish_button).setOnClickListener {
            mViewModel.saveCollectEntity(collectEntity)
            fragment.findNavController().popBackStack()
        }
    }

    /**
     * Refills the comment box from the entity on every resume, so the box shows whatever
     * hallComment holds at that point.
     */
    override fun onResume(rootView: View) {
        // 设置备注
        rootView.findViewById<ScrollEditTextView>(R.id.tv_comment)
            .setText(collectEntity.hallComment)
    }

    override fun checkBtnState(rootView: View, fragment: Fragment) {
        // Each call cancels the collector of the previous call and launches a new one; any
        // state other than 0 or 1 leaves the button as it was.
        checkBtnJob?.cancel()
        if (collectEntity.hallCollectState == 0) {
            // 状态为默认 检查拍摄状态数据库是否有数据

            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                // For state 0 the last argument is 6; with mName "A" the sub id is "A".hashCode(),
                // which is 65, so the count is asked for the order id, 65 and 6.
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId, mName.hashCode().toLong(),
                    6
                )
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled = it > 0
                    }
            }
        } else if (collectEntity.hallCollectState == 1) {
            // 状态为特殊 检查拍摄状态数据库是否有数据和原因是否为空
            checkBtnJob = fragment.lifecycleScope.launchWhenStarted {
                mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                    mViewModel.detailItem.orderId, mName.hashCode().toLong(),
                    7
                )
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        // In state 1 a photo alone is not enough: a count of 3 with an empty
                        // hallErrorReason still disables the button.
                        rootView.findViewById<Button>(R.id.inside_finish_button).isEnabled =
                            it > 0 && collectEntity.hallErrorReason.isNotEmpty()
                    }
            }
        }
    }

    override fun onBackProcess(rootView: View, fragment: Fragment) {
        val dialog = CommonDialog(fragment.requireContext(), "确定要退出当前采集流程吗？")
        dialog.setBtnClickListener({
            // 点击取消
            dialog.dismiss()
        }, {
            // 点击确定
            dialog.dismiss()
            // 分为标记特殊情况和没标记特殊情况来区分返回逻辑，
            if (collectEntity.hallCollectState == 0) {
                // 没有特殊标记的情况，需要判断一下照片数量
                fragment.lifecycleScope.launchWhenStarted {
                    // The state is read when confirm is clicked, not when the dialog opens, so a
                    // choice made while the dialog is up does not change the branch.
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId, mName.hashCode().toLong(),
                        6
                    )
                        .flowOn(Dispatchers.IO)
                        .collectLatest {
                            // A count of 0 marks the hall step as not collected with -1, which
                            // initCollectOptionsLayout later shows as neither option checked.
                            if (it == 0) {
                                // 没有照片时重置本页采集状态
                                collectEntity.hallCollectState = -1
                            }
                            // 保存并返回
                            mViewModel.saveCollectEntity(collectEntity)
                            fragment.findNavController().popBackStack()
                        }
                }
            } else if (collectEntity.hallCollectState == 1) {
                // 有特殊标记的情况，需要判断一下照片数量
                fragment.lifecycleScope.launchWhenStarted {
                    mViewModel.getPhotoNumberByOrderIdSubIdAndName(
                        mViewModel.detailItem.orderId, mName.hashCode().toLong(),
                        7
                    )
                        .flowOn(Dispatchers.IO)
                        .collectLatest {
                            // Same reset as state 0 but counted with 7; hallErrorReason is left in
                            // the entity even when the state drops to -1.
                            if (it == 0) {
                                collectEntity.hallCollectState = -1
                            }
                            // 保存并返回
                            mViewModel.saveCollectEntity(collectEntity)
                            fragment.findNavController().popBackStack()
                        }
                }

            } else {
                // 未选择采集状态，直接返回
                fragment.findNavController().popBackStack()
            }

        })
        // Cancelling only dismisses, leaving the page on screen and the entity unsaved; confirming
        // in the -1 or other state pops without saving.
        dialog.show()
    }
}
