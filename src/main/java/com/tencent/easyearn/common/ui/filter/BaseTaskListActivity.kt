/*
 * Drives a task list screen with a sort panel and a filter panel that slide in over the list, and
 * leaves the list data and the filter contents to subclasses. onCreate sets the status bar colour,
 * inflates the layout and then calls initView, which wires the buttons and mounts the subclass's
 * filter view, and then initData, which sets animation durations and checks the radio button that
 * matches data.sort. Opening one panel closes the other, and the icon checkboxes show which panel
 * is open. The back key closes an open panel before leaving the screen. dataObserver ticks the
 * filter checkbox whenever isFilterSelected reports active conditions.
 */
package com.tencent.easyearn.common.ui.filter

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.param.BaseFilterParam
import com.tencent.easyearn.common.ui.CheckableLinearLayout
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.observable.DataObserver
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import iShare.SORT_TYPE

/**
 * @Description 筛选界面的基类 该基类中实现对于筛选window的显示和隐藏动画和外界的点击事件
 */
abstract class BaseTaskListActivity<T: BaseFilterParam> : BaseActivity() {

    companion object {
        const val TAG = "BaseTaskListActivity"
        const val REQUEST_PAGE_COUNT = 20
        const val ANIMATION_DURATION = 500L
        /**
         * Intent extra keys for the map corners that leftTopLatLng and rightBottomLatLng read.
         */
        const val LEFT_TOP_LATITUDE = "left_top_latitude"
        const val LEFT_TOP_LONGITUDE = "left_top_longitude"
        const val RIGHT_BOTTOM_LATITUDE = "right_bottom_latitude"
        const val RIGHT_BOTTOM_LONGITUDE = "right_bottom_longitude"

        const val IS_NO_ACCEPT = 0
    }

    /**
     * Each bound view is looked up on first access, so it must not be read before setContentView
     * in onCreate; earlier, findViewById returns null and the cast throws.
     */
    protected val pullRefreshListView by bindView<RefreshListView>(R.id.list_view)

    protected val noDataView by bindView<NodataView>(R.id.no_data_view)

    protected val orderBtn by bindView<CheckableLinearLayout>(R.id.order_btn)

    protected val filterBtn by bindView<CheckableLinearLayout>(R.id.filter_btn)

    protected val taskFilterView by bindView<FrameLayout>(R.id.filter_view)

    protected val tasksSortView by bindView<View>(R.id.sort_view)

    protected val sortCheckBox by bindView<CheckBox>(R.id.sort_checkbox)

    protected val filterCheckBox by bindView<CheckBox>(R.id.filter_checkbox)

    protected val sortIconCheckBox by bindView<CheckBox>(R.id.sort_icon)

    protected val filterIconCheckBox by bindView<CheckBox>(R.id.filter_icon)

    protected val sortRadioGroup by bindView<RadioGroup>(R.id.sort_group)

    /**
     * Built once by the subclass on first use in initView; the same instance is animated by
     * showFilterView and hidenFilterView.
     */
    protected val filterGroup by lazy {getFilterView()}

    /**
     * initData reads this through initSortView while still inside onCreate, so subclasses must
     * have it ready by then.
     */
    abstract val data: T

    /**
     * The sort panel and the filter panel share these animation objects; initData sets their
     * durations.
     */
    private val shownAnimation: TranslateAnimation = BaseMapFilterView.getViewShowAnimation()
    private val hidenAnimation: TranslateAnimation = BaseMapFilterView.getViewHidenAnimation()

    private val bgShownAnimationSet: AnimationSet = BaseMapFilterView.getBgShowAnimation()
    private val bgHidenAnimationSet: AnimationSet = BaseMapFilterView.getBgHideAnimation()

    /**
     * 获取右下角经纬度
     */
    protected val rightBottomLatLng: LatLng by lazy {
        // A missing extra defaults to 0.0, so the corner becomes (0, 0) rather than failing.
        LatLng(intent.getDoubleExtra(RIGHT_BOTTOM_LATITUDE, 0.0),
                intent.getDoubleExtra(RIGHT_BOTTOM_LONGITUDE, 0.0))
    }

    /**
     * 获取左上角经纬度
     */
    protected val leftTopLatLng: LatLng by lazy {
        LatLng(intent.getDoubleExtra(LEFT_TOP_LATITUDE, 0.0),
                intent.getDoubleExtra(LEFT_TOP_LONGITUDE, 0.0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // This must run before initView and initData, because every bound view resolves against
        // this layout.
        setContentView(R.layout.common_walk_task_activity_layout)
        initView()
        initData()
    }

    /**
     * 获取筛选界面的view 需要自己添加对应的操作
     */
    abstract fun getFilterView(): View

    /**
     * 根据id去获取view
     */
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> = lazy { findViewById(res) as ViewType }

    /**
     * 右侧按钮点击的回调事件
     */
    abstract fun onRightBtnClick()


    /**
     * 初始化标题
     */
    private fun initTitle() {
        // Closes the screen instead of just hiding a panel; onKeyDown handles the back key
        // differently.
        findViewById<View>(R.id.backBtn).setOnClickListener {
            finish()
        }
    }

    /**
     * 设置标题
     */
    open fun setTitle(title: String) {
        val titleTextView = findViewById(R.id.title) as TextView
        titleTextView.text = title
    }

    protected fun refreshEnd() {
        pullRefreshListView.stopRefresh()
        pullRefreshListView.stopLoadMore()
    }

    open fun initView() {
        // Clearing first keeps filterGroup attached only once, because adding a view that already
        // has a parent throws. Both panels start hidden.
        taskFilterView.removeAllViews()
        taskFilterView.addView(filterGroup)
        taskFilterView.visibility = View.GONE
        tasksSortView.visibility = View.GONE

        // Maps the checked button to a sort type and a button label; for example, price_sort sends
        // SORT_PRICE_DESC and shows common_sort_price. Checking a button in initSortView also
        // fires this, unless that button was already checked.
        sortRadioGroup.setOnCheckedChangeListener {
            group, checkedId ->

            when(checkedId) {
                R.id.default_sort -> {
                    onSortSelect(SORT_TYPE.SORT_NO)
                    sortCheckBox.setText(R.string.common_sort_default)
                }
                R.id.price_sort -> {
                    onSortSelect(SORT_TYPE.SORT_PRICE_DESC)
                    sortCheckBox.setText(R.string.common_sort_price)
                }
                R.id.distance_sort -> {
                    onSortSelect(SORT_TYPE.SORT_DISTANCE)
                    sortCheckBox.setText(R.string.common_sort_distance)
                }
            }
        }

        // Toggles the filter panel; showFilterView also closes the sort panel.
        filterBtn.setOnClickListener {
            if(taskFilterView.visibility == View.VISIBLE) {
                hidenFilterView()
            } else {
                showFilterView()
            }
        }

        // A tap on the container around the panel closes it.
        taskFilterView.setOnClickListener {
            hidenFilterView()
        }

        // Toggles the sort panel; showSortView also closes the filter panel.
        orderBtn.setOnClickListener {
            if (tasksSortView.visibility == View.VISIBLE) {
                hidenSortView()
            } else {
                showSortView()
            }
        }

        (findViewById(R.id.rightBtn) as ImageView).setOnClickListener {
            onRightBtnClick()
        }

        tasksSortView.setOnClickListener {
            hidenSortView()
        }

        initTitle()
    }

    /**
     * 初始化排序页面的初始化状态
     */
    private fun initSortView() {
        val defaultSort = findViewById(R.id.default_sort) as RadioButton
        val priceSort = findViewById(R.id.price_sort) as RadioButton
        val distanceSort = findViewById(R.id.distance_sort) as RadioButton
        // Restores the radio selection from the subclass's current parameters when the screen
        // starts.
        val params = data
        val sortType = params.sort

        LogUtils.d(TAG, JsonUtil.objectToJson(params))

        // A sort value other than these three leaves every radio button unchanged.
        if(sortType == SORT_TYPE.SORT_NO) {
            defaultSort.isChecked = true
        } else if(sortType == SORT_TYPE.SORT_DISTANCE) {
            distanceSort.isChecked = true
        } else if(sortType == SORT_TYPE.SORT_PRICE_DESC) {
            priceSort.isChecked = true
        }
    }

    /**
     * 显示筛选界面
     */
    protected open fun showFilterView() {
        // Opens the panel when it is hidden and hides it when it is open. The call after the
        // branch closes the sort panel either way, so the two panels are never open together.
        if(taskFilterView.visibility == View.GONE) {
            taskFilterView.visibility = View.VISIBLE
            taskFilterView.startAnimation(bgShownAnimationSet)
            filterGroup.startAnimation(shownAnimation)
            // The icons follow the open panel: the filter icon is checked and the sort icon is
            // cleared.
            filterIconCheckBox.isChecked = true
            sortIconCheckBox.isChecked = false
        } else {
            hidenFilterView()
        }
        hidenSortView()
    }

    /**
     * 显示排序界面
     */
    protected fun showSortView() {
        // Same toggle as showFilterView, with the two panels' roles swapped.
        if (tasksSortView.visibility == View.GONE) {
            tasksSortView.visibility = View.VISIBLE
            tasksSortView.startAnimation(bgShownAnimationSet)
            sortRadioGroup.startAnimation(shownAnimation)
            filterIconCheckBox.isChecked = false
            sortIconCheckBox.isChecked = true
        } else {
            hidenSortView()
        }
        hidenFilterView()
    }

    /**
     * 隐藏筛选界面
     */
    protected fun hidenFilterView() {
        // The visibility guard makes calls on a hidden panel do nothing, so both show methods can
        // call this without checking first.
        if(taskFilterView.visibility == View.VISIBLE) {
            filterGroup.startAnimation(hidenAnimation)
            taskFilterView.startAnimation(bgHidenAnimationSet)
            taskFilterView.visibility = View.GONE
            filterIconCheckBox.isChecked = false
        }
    }

    /**
     * 隐藏排序界面
     */
    protected fun hidenSortView() {
        // Only the sort icon is cleared here; the label set by the radio listener stays.
        if(tasksSortView.visibility == View.VISIBLE) {
            sortRadioGroup.startAnimation(hidenAnimation)
            tasksSortView.startAnimation(bgHidenAnimationSet)
            tasksSortView.visibility = View.GONE
            sortIconCheckBox.isChecked = false
        }
    }

    /**
     * init Data
     */
    open fun initData() {

        // Taps on the empty-state view go to the subclass, for example to reload.
        noDataView.setOnClickListener {
            onLoadingClick()
        }

        // Only the slide animations get a duration here; the background animation sets keep the
        // ones they were created with.
        shownAnimation.duration = ANIMATION_DURATION
        hidenAnimation.duration = ANIMATION_DURATION
        initSortView()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the filter panel first, then the sort panel, and consumes the key each time;
        // with neither open, the default handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(taskFilterView.visibility == View.VISIBLE) {
                hidenFilterView()
                return true
            } else if(tasksSortView.visibility == View.VISIBLE) {
                hidenSortView()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 处理排序回调事件
     */
    abstract fun onSortSelect(sortType: SORT_TYPE)

    /**
     * loading界面点击的回调事件
     */
    abstract fun onLoadingClick()

    /**
     * 判断筛选条件是不是被选择
     */
    abstract fun isFilterSelected(params: T): Boolean

    /**
     * 观察者的回调事件, 分别处理
     */
    protected val dataObserver: DataObserver<T> = object : DataObserver<T> {
        // Each change to the parameters turns the filter checkbox on or off, depending on the
        // result of isFilterSelected.
        override fun onDataChanged(param: T) {
            LogUtils.d(TAG, "the input params is: " + JsonUtil.objectToJson(param))
            if(isFilterSelected(param)) {
                updateFilterState(true)
            } else {
                updateFilterState(false)
            }
        }
    }

    /**
     * 更新筛选界面状态
     */
    fun updateFilterState(isChanged: Boolean) {
        // This box marks whether filter conditions are active, apart from filterIconCheckBox,
        // which only marks whether the panel is open.
        filterCheckBox.isChecked = isChanged
    }


}
