/*
 * Base screen for keyword search over a list, with a keyword box, a tab bar, a no-data view and a
 * pull-to-refresh list. Subclasses supply requestData, onDataLoadMore, onItemClick and
 * getFilterData, and this class sends UI events to them. Resuming the screen, editing the keyword,
 * pulling to refresh and tapping the no-data view all call requestData with the current text.
 * Load-more calls onDataLoadMore, and the keyboard search action calls onItemClick(0). The views
 * are looked up lazily once onCreate has set the layout, and the map bounds are read from intent
 * extras.
 */
package com.tencent.easyearn.common.ui.activity.task

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.google.android.material.tabs.TabLayout
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.param.BaseFilterParam
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView.IRefreshListViewListener
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

abstract class BaseSearchActvity<T : BaseFilterParam> : BaseActivity() {
    companion object {
        const val PAGE_REQUEST_SIZE = 20
        const val FIRST_PAGE = 0
        const val TAG = "BaseSearchActvitiy"
        const val ALL_TAG = "全部"
        const val LEFT_TOP_LONGTITUDE = "left_top_longtitude"
        const val LEFT_TOP_LATITUDE = "left_top_latitude"
        const val RIGHT_BOTTOM_LONGTITUDE = "right_bottom_longtitude"
        const val RIGHT_BOTTOM_LATITUDE = "right_bottom_latitude"
    }

    protected var currentPages: Int = 0
    /**
     * The view lookups are cached on first access, so they must not be read before setContentView
     * in onCreate, or the failed lookup is cached.
     */
    protected val pullRefreshListView by lazy {
        findViewById<RefreshListView>(R.id.list_view)
    }
    protected val noDataView by lazy {
        findViewById<NodataView>(R.id.no_data_view)
    }
    protected val tabLayout by lazy {
        findViewById<TabLayout>(R.id.search_tag_layout)
    }

    protected val clearImg by lazy {
        findViewById<ImageView>(R.id.iv_clear)
    }

    protected val keywordsEdit by lazy {
        findViewById<EditText>(R.id.et_keyword)
    }

    /**
     * Built from intent extras, and a missing extra gives 0.0 for that coordinate.
     */
    protected val rightBottomLatLng: LatLng by lazy {
        LatLng(
            intent.getDoubleExtra(RIGHT_BOTTOM_LATITUDE, 0.0),
            intent.getDoubleExtra("right_bottom_longitude", 0.0)
        )
    }
    protected val leftTopLatLng by lazy {
        LatLng(
            intent.getDoubleExtra(LEFT_TOP_LATITUDE, 0.0),
            intent.getDoubleExtra("left_top_longitude", 0.0)
        )
    }
    protected var tabEntities = arrayListOf<CustomTabEntity>()

    protected val loadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog.getDialog(this, "loading....")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏颜色设置
        ActivityHelper.setStatusBarColor(
            this.window,
            resources.getColor(R.color.white)
        )
        // The layout must be set before initViews and initData touch the lazy views.
        setContentView(R.layout.common_task_search_activity_layout)
        initViews()
        initData()
    }

    /**
     * This runs on every resume, including the first one after onCreate, so the list reloads with
     * whatever keyword the box holds.
     */
    override fun onResume() {
        super.onResume()
        //1.进入页面初始化关键查询
        requestData(keywordsEdit.text.toString())
    }
    //进行资源请求
    abstract fun requestData(keyWord: String)

    open fun initData() {
        // The no-data view starts hidden, and tapping it retries the request with the current
        // keyword.
        noDataView.showView(NodataView.TYPE.GONE);
        noDataView.setOnClickListener{
            requestData(keywordsEdit.text.toString())
        }
    }


    abstract fun getFilterData(): T

    open fun initViews() {
        //title
        initTitle()
        // Each edit, including setText from clearImg, updateKeyWordsView and clearKeyWordsView,
        // fires a new request.
        keywordsEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The length check uses the raw text, so a single space shows the clear icon while
                // afterTextChanged requests an empty keyword after trimming.
                if (s.length > 0) {
                    clearImg.visibility = View.VISIBLE
                } else {
                    clearImg.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // The trimmed text is requested here, but onResume, onRefresh and the no-data
                // retry pass the untrimmed text.
                val s = s.toString().trim()
                requestData(s)
            }
        })

        // Both pull gestures start disabled, so the listener below only fires once a subclass
        // enables them.
        pullRefreshListView.setPullRefreshEnable(false)
        pullRefreshListView.setPullLoadEnable(false)
        pullRefreshListView.setXListViewListener(object : IRefreshListViewListener {
            override fun onRefresh() {

                requestData(keywordsEdit.text.toString())
            }

            override fun onLoadMore() {
                onDataLoadMore(keywordsEdit.text.toString())
            }
        })
        keywordsEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        keywordsEdit.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the search action. Any other action returns false and is
                // left to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    onItemClick(0)
                    return true
                }
                return false
            }
        })
        clearImg.setOnClickListener {
            keywordsEdit.setText("")
        }
    }

    private fun initTitle() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    open fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }

    abstract fun onItemClick(index: Int)
    abstract fun onDataLoadMore(keyWord: String)

    /**
     * Stops both the refresh and the load-more indicators, so it can be called after either kind
     * of request finishes.
     */
    protected fun refreshEnd() {
        pullRefreshListView.stopRefresh()
        pullRefreshListView.stopLoadMore()
    }

    /**
     * 更新输入提示文字
     * @param keyWords 将热词填充
     */
    fun updateKeyWordsView(keyWords: String) {
        keywordsEdit.setText(keyWords)
    }

    fun clearKeyWordsView() {
        keywordsEdit.setText("")
    }

    /**
     * 统一控件绑定
     */
    fun <ViewType : View> bindView(res: Int): Lazy<ViewType> {
        // Returns a delegate for use as "val v by bindView<V>(id)", which has the same
        // after-setContentView rule as the fields above.
        return lazy {
            return@lazy findViewById<ViewType>(res)
        }
    }

    /**
     * 隐藏键盘
     */
    protected fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the given view, so that view must be attached to a window
        // for the keyboard to close.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
