/*
 * Base fragment for a task list screen with a sort panel and a filter panel, each shown or hidden
 * with shared slide and background animations. Subclasses supply the containers, the radio group
 * and the filter view through the abstract getters, and react through onSortClick and
 * onTaskStateChanged. The query state (sortType, taskState, expireState, allTypes) lives here: it
 * is filled from the filter view's data in onViewCreated, changed by the multi-select callback and
 * reset together. Here refreshData only logs that state, so subclasses override it to run the
 * query.
 */
package com.tencent.easyearn.ui.fragment.mytask

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.tencent.easyearn.common.ui.BaseFilterView
import com.tencent.easyearn.common.ui.MultiSelectFilterView
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView
import com.tencent.easyearn.common.util.LogUtils
import iShare.SORT_TYPE

abstract class AbsFilter : Fragment() {

    companion object {
        const val TAG = "AbsFilter"
        const val SORT_SUBMIT_DATE_ARC = 1
        const val SORT_SUBMIT_DATE_DESC = 0
        const val SORT_EXPIRE_DATE_ARC = 5
        const val SORT_EXPIRE_DATE_DESC = 4
    }

    /**
     * Lazy, so the subclass getter runs on first use, which in this class is onViewCreated or a
     * later call.
     */
    private val sortView by lazy { getSortContainer() }

    private val filterParentView by lazy {
        getFilterContainer()
    }

    private val sortGroup by lazy {
        getSortRadioGroup()
    }

    /**
     * Built once from initFilterView; values returned by later initFilterView calls in the reset
     * paths are not stored here.
     */
    protected val filterView: BaseFilterView<BaseFilterView.BaseFilterViewItem> by lazy {
        initFilterView()
    }

    /**
     * The same animation objects are started on both the sort and the filter panel.
     */
    private val shownAnimation: TranslateAnimation = BaseMapFilterView.getViewShowAnimation()

    private val hidenAnimation: TranslateAnimation = BaseMapFilterView.getViewHidenAnimation()

    private val bgShownAnimationSet: AnimationSet = BaseMapFilterView.getBgShowAnimation()

    private val bgHidenAnimationSet: AnimationSet = BaseMapFilterView.getBgHideAnimation()

    /**
     * Only the two slide animations get a 500 ms duration; the background sets keep their own.
     */
    init {
        shownAnimation.duration = 500
        hidenAnimation.duration = 500
    }

    /**
     * The setters only store the value; they are open so subclasses can override them to react.
     */
    protected open var sortType = SORT_TYPE.SORT_NO.value()
        set(value) {
            field = value
        }
    protected open var taskState = 1
        set(value) {
            field = value
        }
    protected open var expireState = 1
        set(value) {
            field = value
        }

    /**
     * Content type ids currently selected; initContentTypesIfNeed treats an empty list as not yet
     * filled.
     */
    protected open var allTypes = ArrayList<Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化筛选框,排序框
        sortView.setOnClickListener {
            hidenSortView()
        }
        filterParentView.setOnClickListener {
            hidenFilterView()
        }
        (sortGroup.getChildAt(0) as RadioButton).isChecked = true
        sortGroup.setOnCheckedChangeListener { sortGroup, checkId ->
            if (sortView.findViewById<View>(checkId).isPressed) {
                onSortClick(checkId)
            }
        }

        //初始化任务内容状态
        initContentTypes(filterView.getTaskContentDatas().toMutableList())
        //初始化任务提交状态
        taskState = filterView.taskStateDatas[0].type
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads filter data when the page becomes visible and the multi-select view is still
        // empty.
        if (isVisibleToUser && filterView.getMultiFilterView().childCount == 0) {
            filterView.initData()
        }
    }

    /**
     * If the filter view has no content data, initContentTypes leaves allTypes as it was.
     */
    protected open fun resetQueryParams() {
        sortType = SORT_TYPE.SORT_NO.value()
        taskState = 1
        expireState = 1
        initContentTypes(filterView.getTaskContentDatas().toMutableList())
    }

    protected open fun resetSortQueryParamsView() {
        resetSortView()
        initFilterView()
        //所有状态都重置为初始状态
        resetQueryParams()
    }

    /**
     * 展示筛选视图
     */
    protected open fun showFilterView() {
        // Toggles the panel: hidden becomes visible, visible is hidden; the sort panel is then
        // always closed, so at most one panel stays open.
        if (filterParentView.visibility == View.GONE) {
            filterParentView.visibility = View.VISIBLE
            filterParentView.startAnimation(bgShownAnimationSet)
            filterView.startAnimation(shownAnimation)
            onFilterViewShow(true)
        } else {
            hidenFilterView()
        }
        hidenSortView()
    }

    open fun onFilterViewShow(isVisiable: Boolean) {
        //初始化内容列表视图
        if (filterView.getMultiFilterView().childCount == 0 && isVisiable) {
            filterView.initData()
        }
    }

    /**
     * 重置排序view
     */
    protected fun resetSortView() {
        (sortGroup.getChildAt(0) as RadioButton).isChecked = true
    }

    /**
     * 展示排序视图
     */
    protected fun showSortView() {
        if (sortView.visibility == View.GONE) {
            sortView.visibility = View.VISIBLE
            sortView.startAnimation(bgShownAnimationSet)
            sortGroup.startAnimation(shownAnimation)
            onSortViewShow(true)
        } else {
            hidenSortView()
        }
        hidenFilterView()
    }

    protected fun hidenFilterView() {
        if (filterParentView.visibility == View.VISIBLE) {
            filterView.startAnimation(hidenAnimation)
            filterParentView.startAnimation(bgHidenAnimationSet)
            // Visibility becomes GONE right after the hide animations start, not when they end.
            filterParentView.visibility = View.GONE
            onFilterViewShow(false)
        }
    }

    protected fun hidenSortView() {
        // Mirrors hidenFilterView: a no-op unless the sort panel is visible, so both hide calls
        // are safe to repeat.
        if (sortView.visibility == View.VISIBLE) {
            sortGroup.startAnimation(hidenAnimation)
            sortView.startAnimation(bgHidenAnimationSet)
            sortView.visibility = View.GONE
            onSortViewShow(false)
        }
    }

    open fun refreshData() {
        LogUtils.d(
            TAG, """
            |refresh params:
            |taskState: $taskState,
            |getExpireState: $expireState,
            |Sort: $sortType,
            |ContentType: $allTypes
        """.trimMargin()
        )
    }

    /**
     * 初始化多选筛选项
     */
    private fun initContentTypes(datas: MutableList<BaseFilterView.BaseFilterViewItem>) {
        // An empty list keeps the previous selection instead of clearing it.
        if (datas.isNotEmpty()) {
            allTypes.clear()
            for (item in datas) {
                allTypes.add(item.type)
            }
        }
    }

    protected fun initContentTypesIfNeed() {
        //初始化任务内容列表
        if (allTypes.isEmpty()) {
            if (filterView.getTaskContentDatas().isNotEmpty()) {
                allTypes.clear()
                for (item in filterView.getTaskContentDatas()) {
                    allTypes.add(item.type)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen closes both panels.
        hidenFilterView()
        hidenSortView()
    }

    abstract fun initFilterView(): BaseFilterView<BaseFilterView.BaseFilterViewItem>

    abstract fun getFilterContainer(): View

    abstract fun getSortContainer(): View

    abstract fun getSortRadioGroup(): RadioGroup

    abstract fun onSortClick(checkId: Int)

    abstract fun onTaskStateChanged(state: Int)

    open fun checkFilterSelected(): Boolean {
        return false
    }

    open fun onSortViewShow(isVisiable: Boolean) {
    }

    open fun getOverTimeData() {}

    protected open val filerSelectCallback: MultiSelectFilterView.OnMultiViewCallback by lazy {
        object : MultiSelectFilterView.OnMultiViewCallback {
            override fun onMultiSelected(list: MutableList<Any>) {
                //更新任务内容
                allTypes.clear()
                // Replaces the selection with the Int entries of list, skipping any other value;
                // for example [3, "x", 7] leaves allTypes as [3, 7], and an empty list leaves it
                // empty.
                for ((index, value) in list.withIndex()) {
                    LogUtils.d(TAG, "the index of $index value is: $value")
                    if (value is Int) {
                        allTypes.add(value)
                    }
                }
            }

            override fun onSingleSelected(resId: View) {
                // The task state comes from the tapped view's tag and is forwarded only when it is
                // an Int.
                val state = resId.tag
                if (state is Int) {
                    LogUtils.d(TAG, "the select state is: $state")
                    onTaskStateChanged(state)
                }
            }

            override fun onClickReset() {
                //重置筛选条件
                resetQueryParams()
                initFilterView()
                refreshData()
            }

            override fun onClickConfirm() {
                // Refreshes with the current selection, then closes the filter panel.
                refreshData()
                hidenFilterView()
            }
        }
    }
}
