/*
 * Builds a filter panel that, once its XML children finish inflating, inflates a shared filter
 * layout into itself and fills two grids of checkable items: a single-select task-state grid
 * supplied by the caller through setTaskStateDatas, and a multi-select task-content grid built
 * from BaseFilterParam data for the current taskType. Changing taskType rebuilds the content grid.
 * The view fields resolve lazily with findViewById, so they must first be read after
 * onFinishInflate has inflated the layout. One callback receives item events from both grids plus
 * confirm and reset clicks, and visibility changes go to an optional listener.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Group
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.param.BaseFilterParam
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.MapFilterUtil
import com.tencent.easyearn.util.DensityUtil
import android.widget.FrameLayout

/**
 * T is bounded by BaseFilterViewItem, a data class and therefore final, so T can only be that item
 * type.
 */
open class BaseFilterView<T : BaseFilterView.BaseFilterViewItem> : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    enum class TaskType {
        WALK, ROUTE
    }

    /**
     * The type value becomes each item view's tag, and in setTaskStateDatas an icon of 0 or less
     * means no icon is set.
     */
    data class BaseFilterViewItem(
            val name: String = "",
            val icon: Int = 0,
            val type: Int,
            val isChecked: Boolean = false)

    /**
     * 任务类型标题
     */
    private val taskFilterTitleView: TextView by bindView(R.id.task_type_tv)

    /**
     * 任务类型单选过滤View
     */
    private val singleSelectTaskFilterView: MultiSelectFilterView by bindView(R.id.task_state_filter)

    /**
     * 多选过滤UI
     */
    protected val multiSelectFilterView: MultiSelectFilterView by bindView(R.id.map_filter_content)

    /**
     * 任务类型
     */
    private val taskTypeGroup: Group by bindView(R.id.task_type_group)

    /**
     * 确定按钮
     */
    private val confirmView: Button by bindView(R.id.filter_type_confirm)
    /**
     * 重置按钮
     */
    private val resetView: Button by bindView(R.id.filter_type_reset)

    /**
     * 任务状态数据
     */
    val taskStateDatas: MutableList<T> = mutableListOf()

    /**
     * Rebuilds the content grid only when the value actually changes, so assigning the current
     * type again does nothing.
     */
    var taskType: TaskType = TaskType.WALK
        set(value) {
            if (field != value) {
                field = value
                bindTaskContent()
            }
        }


    /**
     * The layout must be inflated before initData, because bindTaskContent reads lazy view fields
     * that can only find their views after inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.common_filter_layout, this, true)
        initData()
    }

    fun initData() {
        bindTaskContent()
    }


    /**
     * Touches the lazy views, so it must run after onFinishInflate.
     */
    fun setFilterCallback(callback: MultiSelectFilterView.OnMultiViewCallback) {
        singleSelectTaskFilterView.setMultiViewCallback(callback)
        multiSelectFilterView.setMultiViewCallback(callback)
        confirmView.setOnClickListener {
            callback.onClickConfirm()
        }
        resetView.setOnClickListener {
            callback.onClickReset()
        }

    }

    fun getMultiFilterView(): MultiSelectFilterView = multiSelectFilterView


    /**
     * Lays out items in rows of equal-width cells, padding the last row with invisible cells. Rows
     * use ceil(count / 3), and a row holds 2 cells when count is 1 or 2, otherwise 3. Example: 5
     * items give rows = (5 + 2) / 3 = 2, with j covering 0..2 and 3..5; j = 5 exceeds count - 1 =
     * 4, so it becomes an invisible cell that keeps the column widths equal. With 1 item, one row
     * of 2 cells is built and the second is invisible.
     */
    fun setTaskStateDatas(stateList: List<T>) {
        taskStateDatas.clear()
        taskStateDatas.addAll(stateList)
        singleSelectTaskFilterView.setSelectType(MultiSelectFilterView.SelectType.SingleCheck)
        val batchCount = 3
        val count = stateList.size
        val layoutInflater = LayoutInflater.from(context)
        val rows = (count + batchCount - 1) / batchCount

        var childCount = batchCount
        if (count in 1..2) {
            childCount = 2
        }
        for (i in 0 until rows) {
            val multiLayout = layoutInflater.inflate(R.layout.layout_multi_layout, null) as LinearLayout
            multiLayout.orientation = LinearLayout.HORIZONTAL
            for (j in i * childCount until (i + 1) * childCount) {
                val itemView = layoutInflater.inflate(R.layout.layout_multi_select_item, null) as CheckableLinearLayout
                if (j > count - 1) {
                    itemView.visibility = View.INVISIBLE
                } else {
                    val data = stateList[j]
                    itemView.setText(data.name)
                    if (data.icon >0){
                        itemView.setButton(data.icon)
                    }
                    itemView.setSelectedRes(R.drawable.common_filter_select_item_bg)
                    itemView.tag = data.type
                    itemView.isChecked = data.isChecked
                }
                multiLayout.addView(itemView)
                // Weight 1 with width 0 splits the row width evenly between the cells, including
                // the invisible ones.
                val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                layoutParams.width = 0
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                // Only cells that are not in the last column get a right margin, so no gap is left
                // at the row's right edge.
                if (j % childCount != childCount - 1) {
                    layoutParams.rightMargin = DensityUtil.dip2px(MARGIN_HORIZONTAL.toFloat())
                }
                itemView.layoutParams = layoutParams
            }
            singleSelectTaskFilterView.addView(multiLayout)
        }
        // The whole task-type group is hidden when no states were supplied.
        taskTypeGroup.visibility = if (taskStateDatas.isEmpty()) View.GONE else View.VISIBLE
    }


    fun hideTaskFilterView() {
        taskFilterTitleView.visibility = GONE
        singleSelectTaskFilterView.visibility = GONE
    }

    /**
     * Clears the content grid first, so each call (from initData or the taskType setter) replaces
     * the old rows instead of appending to them.
     */
    private fun bindTaskContent() {
        multiSelectFilterView.removeAllViews()
        val taskContentDatas = getTaskContentDatas()
        val count = taskContentDatas.size
        val layoutInflater = LayoutInflater.from(context)
        val rows = (count + COLUMN_COUNT - 1) / COLUMN_COUNT

        for (i in 0 until rows) {
            val multiLayout = layoutInflater.inflate(R.layout.layout_multi_layout, null) as LinearLayout
            multiLayout.orientation = LinearLayout.HORIZONTAL
            for (j in i * COLUMN_COUNT until (i + 1) * COLUMN_COUNT) {
                val itemView = layoutInflater.inflate(R.layout.layout_multi_select_item, null) as CheckableLinearLayout
                if (j > count - 1) {
                    itemView.visibility = View.INVISIBLE

                } else {
                    val taskContent = taskContentDatas[j]
                    val taskContentIcon = MapFilterUtil.getIconByTypeName(context, taskContent.name)
                    itemView.setText(taskContent.name)
                    itemView.setButton(taskContentIcon)
                    itemView.tag = taskContent.type
                }
                // The check uses the row index i, so every cell of row 0 is marked selected,
                // including any invisible filler, and all later rows are not.
                itemView.isSelected = i == FIRST_TAB
                multiLayout.addView(itemView)
                val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                layoutParams.width = 0
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                if (j % COLUMN_COUNT != COLUMN_COUNT - 1) {
                    layoutParams.rightMargin = DensityUtil.dip2px(MARGIN_HORIZONTAL.toFloat())
                }
                itemView.layoutParams = layoutParams
            }

            multiSelectFilterView.addView(multiLayout)
        }
    }

    /**
     * Each field's first access runs the lookup and lazy keeps that result, which is why the
     * fields must not be read before the layout is inflated.
     */
    inline fun <reified ViewType : View> bindView(@IdRes res: Int) = lazy { findViewById<ViewType>(res) }

    //获取任务内容类型
    open fun getTaskContentDatas(): List<BaseFilterViewItem> = when (taskType) {
        TaskType.ROUTE -> {
            getRouteTaskType()
        }
        else -> {
            getWalkTaskType()
        }
    }


    private var viewVisiableCallback: OnVisiableCallback? = null


    fun setVisiableCallback(callback: OnVisiableCallback) {
        this.viewVisiableCallback = callback
    }

    /**
     * The listener is null until setVisiableCallback is called, so earlier visibility changes are
     * not forwarded.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        viewVisiableCallback?.onVisiableCaback(changedView, visibility)
    }

    interface OnVisiableCallback {
        fun onVisiableCaback(changedView: View, visibility: Int)
    }

    /**
     * Converts each walk filter entry into an item, resolving its icon from the entry name;
     * isChecked keeps its default of false.
     */
    private fun getWalkTaskType(): MutableList<BaseFilterViewItem> {
        val datas: MutableList<BaseFilterViewItem> = mutableListOf()
        LogUtils.d(TAG, "local walk filter content is ${BaseFilterParam.getWalkFilterData()}")
        val walkFilterMap = BaseFilterParam.convertWalkFilterMap()
        if (walkFilterMap.isNotEmpty()) {
            walkFilterMap.forEach {
                datas.add(BaseFilterViewItem(it.name, MapFilterUtil.getIconByTypeName(context, it.name), it.type))
            }
        }
        return datas
    }

    /**
     * Mirrors getWalkTaskType but reads the route filter data.
     */
    private fun getRouteTaskType(): MutableList<BaseFilterViewItem> {
        val datas: MutableList<BaseFilterViewItem> = mutableListOf()
        LogUtils.d(TAG, "local walk filter content is ${BaseFilterParam.getRouteFilterData()}")
        val walkFilterMap = BaseFilterParam.convertRouteFilterMap()
        if (walkFilterMap.isNotEmpty()) {
            walkFilterMap.forEach {
                datas.add(BaseFilterViewItem(it.name, MapFilterUtil.getIconByTypeName(context, it.name), it.type))
            }
        }

        return datas
    }

    companion object {
        const val TAG = "CommitFilterView"
        /**
         * Given in dp and converted to pixels with DensityUtil.dip2px wherever a margin is
         * applied.
         */
        const val MARGIN_HORIZONTAL = 13
        /**
         * Also the divisor for the content grid's row count: 7 items give (7 + 2) / 3 = 3 rows.
         */
        const val COLUMN_COUNT = 3
        const val FIRST_TAB = 0
    }

}
