/*
 * Lets the user find a place by typing a keyword. While the box has text, remote suggestions or
 * search results appear in sugList; while it is empty, a paged list of saved history from a
 * Room-backed view model appears instead. Text edits, the Enter key, pulls and retries all go
 * through refreshList, which runs a coroutine that suspends on a search callback, appends the
 * parsed reply to newSuggestions and hands that list to the adapter. refreshNoDataView decides
 * which of the history, result and empty-state panels is visible. The poi type in the starting
 * Intent decides what a tap returns, and selectCity, set by reverse geocoding or by the city
 * picker, scopes each request.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.easyearn.camera.view.RecyclerViewClickListener
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.ui.searchLocation.Location
import com.tencent.easyearn.common.ui.searchLocation.LocationRepository
import com.tencent.easyearn.common.ui.searchLocation.LocationRoomDatabase
import com.tencent.easyearn.common.ui.searchLocation.PoiDetailInfo
import com.tencent.easyearn.common.ui.searchLocation.SuggestionData
import com.tencent.easyearn.common.ui.searchLocation.toSuggestData
import com.tencent.easyearn.common.ui.searchLocation.adapter.HistoryListAdapter
import com.tencent.easyearn.common.ui.searchLocation.adapter.LocationSearchAdapter
import com.tencent.easyearn.common.ui.searchLocation.tracker.SearchLocationTracker
import com.tencent.easyearn.common.ui.searchLocation.utils.SearchUtils
import com.tencent.easyearn.common.ui.searchLocation.viewModel.LocationViewModel
import com.tencent.easyearn.common.ui.searchLocation.viewModel.LocationViewModelFactory
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.param.SearchParam
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.android.synthetic.main.cm_loc_search_activity.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * Listeners share state through fields. currentPage and newSuggestions build up pages of results,
 * historyCurrentPage counts history pages of five, and currentType records whether the list on
 * screen came from a suggestion request or a search.
 */
class LocationSearchActivity : BaseActivity() {

    /**
     * SUG and SEARCH choose the request kind in refreshList. The NO_DATA_VIEW values choose a
     * panel layout in refreshNoDataView. RESIZE_CITY_VIEW and RECOVER_CITY_VIEW choose the city
     * label width in resizeCityView.
     */
    companion object{
        const val TAG = "LocationSearchActivity"
        private const val CAN_CHANGE_CITY = "can_change_city"
        const val SUG : Int = 1
        const val SEARCH : Int = 2
        const val NO_DATA_VIEW_NORMAL : Int = 3
        const val NO_DATA_VIEW_HISTORY : Int = 4
        const val NO_DATA_VIEW_NO_SEARCH : Int = 5
        const val NO_DATA_VIEW_NO_LOCATION : Int = 6
        const val NO_DATA_VIEW_NO_NETWORK : Int = 7
        const val RESIZE_CITY_VIEW : Int = 8
        const val RECOVER_CITY_VIEW : Int = 9

        private const val POI_TYPE = "poi_type"
        private const val POI_NAME = "poi_name"

        @JvmStatic
        fun startLocationSearch(activity: Activity, poi_type: Int = 0, canChangeCity: Boolean = false, poiName: String = "") {
            val intent = Intent(activity, LocationSearchActivity::class.java)
            intent.putExtra(POI_TYPE, poi_type)
            intent.putExtra(POI_NAME, poiName)
            intent.putExtra(CAN_CHANGE_CITY, canChangeCity)
            activity.startActivityForResult(intent, 104)
        }

        /**
         * mPoiType holds one of these values. TYPE_NORMAL returns a location and saves it to
         * history. TYPE_POI_NEW opens PoiReportDetailActivity. TYPE_POI_CHECK and
         * TYPE_POI_NO_EXIST return a name, address and lat/lng, but only after a distance check.
         */
        const val TYPE_NORMAL : Int = 0
        const val TYPE_POI_NEW : Int = 1
        const val TYPE_POI_CHECK : Int = 2
        const val TYPE_POI_NO_EXIST : Int = 3
    }

    /**
     * These are lazy so the Intent is read only once the activity exists. A missing type falls
     * back to TYPE_NORMAL, and a missing name falls back to an empty string.
     */
    private val mPoiType: Int by lazy { intent.getIntExtra(POI_TYPE, TYPE_NORMAL) }
    private val mPoiName: String by lazy { intent.getStringExtra(POI_NAME) ?: "" }
    /**
     * Uses extras!!, so the Intent must carry a Bundle, as startLocationSearch ensures. A Bundle
     * without the key reads false, which disables the city picker.
     */
    private val canChangeCity: Boolean by lazy { intent.extras!!.getBoolean(CAN_CHANGE_CITY) }

    /**
     * The chain is lazy: the first use of locationViewModel builds the factory, which builds the
     * repository from the database dao.
     */
    private val database by lazy { LocationRoomDatabase.getInstance(this) }
    private val repository by lazy { LocationRepository(database.locationDao()) }
    private val locationManager by lazy { EasyEarnLocationManager.getInstance() }
    private val loadingDialog by lazy { TransparentLoadingDialog(this, R.style.transparentDialog) }
    private val tencentSearch by lazy { TencentSearch(this) }
    private val locationViewModel: LocationViewModel by viewModels {
        LocationViewModelFactory(repository)
    }

    var searchListAdapter : LocationSearchAdapter? = null
    /**
     * Assigned each time a refreshList coroutine gets past its suspension. It wraps the same list
     * instance as newSuggestions.
     */
    lateinit var suggestionWrapper : SuggestionWrapper
    /**
     * Holds results across pages. Every path that starts a new query clears it: text change,
     * Enter, pull refresh and the delete button. Load-more does not clear it, so the parse methods
     * append page n+1 after the earlier pages.
     */
    private var newSuggestions : MutableList<SuggestionData>? = ArrayList()
    /**
     * A 1-based page number, sent as pageIndex with a page size of 15.
     */
    private var currentPage = 1
    private var historyListAdapter: HistoryListAdapter? = null
    /**
     * History shows the newest historyCurrentPage * 5 entries. For example, 12 saved places on
     * page 2 show 10, and on page 3 show all 12.
     */
    private var historyCurrentPage = 1
    /**
     * Filled by geoInfoGet from the current position, or by onActivityResult when the city picker
     * returns. The three request builders pass it along.
     */
    private var selectCity = ""
    /**
     * Set inside the refreshList coroutine. A suggestion click reads it to choose which tracker
     * event to report.
     */
    var currentType = SUG

    /**
     * Because initHistory runs last, the refreshNoDataView call inside initView sees a null
     * historyListAdapter and picks the normal panel. onResume re-evaluates that choice once the
     * adapter exists. initCity only starts an asynchronous reverse geocode, whose callback may
     * change the panel again later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_loc_search_activity)
        initCity()
        initListViews()
        initView()
        initHistory()
    }

    /**
     * Restores the narrow city label and re-picks history or normal view. Before Room's first
     * emission the adapter has 0 items, so the normal view is chosen.
     */
    override fun onResume() {
        super.onResume()
        resizeCityView(RECOVER_CITY_VIEW)
        refreshNoDataView(isShowHistoryList())
    }

    /**
     * Reverse geocodes the position currently held by locationManager to fill selectCity and the
     * city label.
     */
    private fun initCity() {
        geoInfoGet(locationManager.getCurrentLoc())
    }

    private fun initListViews(){
        // Pull refresh and load-more start disabled. refreshList turns them on after its first
        // non-blank request.
        sugList.setPullLoadEnable(false)
        sugList.setPullRefreshEnable(false)
        sugList.setXListViewListener(object : RefreshListView.IRefreshListViewListener {
            // Pulling always reloads page 1 as a suggestion request, even if the list came from a
            // search.
            override fun onRefresh() {
                newSuggestions?.clear()
                currentPage = 1
                refreshList(SUG)
            }

            // Keeps newSuggestions, so the next 15 results are appended to the ones already shown.
            override fun onLoadMore() {
                currentPage += 1
                refreshList(SUG)
            }
        })
        // The clicked row position is shifted by one before indexing the adapter, so row i reads
        // adapter item i - 1.
        sugList.setOnItemClickListener { _: AdapterView<*>, _: View?, i: Int, _: Long ->
            val item = searchListAdapter?.getItem(i - 1)
            if (mPoiType == TYPE_POI_NEW) {
                // info is null when the item or its location is null, and startPoiDetailActivity
                // then receives null.
                val info = item?.location?.let {
                    PoiDetailInfo(
                        item.title,
                        item.address,
                        it.latitude,
                        item.location!!.longitude,
                        ""
                    )
                }
                //点众包的 去新增页面
                PoiReportDetailActivity.startPoiDetailActivity(this@LocationSearchActivity, info)
            } else if (mPoiType == TYPE_POI_CHECK || mPoiType == TYPE_POI_NO_EXIST) {
                //点店铺上报的 去返回
               val currentLoc = item?.location
                // Returns the place only if DistanceUtils.getDistance from the current position is
                // at most 500. Otherwise a toast says the place is too far from the user's
                // position to act on, and the screen stays open.
                if (DistanceUtils.getDistance(locationManager.getCurrentLoc(), currentLoc) <= 500) {
                    val intent = Intent()
                    intent.putExtra(POI_NAME, item?.title)
                    intent.putExtra(POI_TYPE, mPoiType)
                    intent.putExtra("address_name", item?.address)
                    // The lat and lng extras are put only when the item has a location. The name,
                    // type and address are put either way.
                    currentLoc?.let {
                        intent.putExtra("lat", it.latitude)
                        intent.putExtra("lng", it.longitude)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }else{
                    ToastUtil.toastStr("该地点距离您当前位置过远，无法进行操作")
                }
            } else {
                //点常规的 去返回
                val intent = Intent()
                // The normal mode returns just the item's location under "location", unlike the
                // history click, which also returns the name, type and address.
                intent.putExtra("location", item?.location)
                setResult(RESULT_OK, intent)

                // Reports a suggestion click or a search-result click, depending on which request
                // filled the list.
                if (currentType == SUG) {
                    SearchLocationTracker.LocationSearch.reportClickSugClick()
                } else {
                    SearchLocationTracker.LocationSearch.reportSearchResultClick()
                }
                // Only this normal-mode branch saves the chosen place to history, and only when
                // the item is non-null.
                item?.let { addHistory(it) }
                finish()
            }
        }
        searchListAdapter = LocationSearchAdapter(this, locationManager)
        sugList.setAdapter(searchListAdapter)
    }

    private fun initView(){
        showSoftInputFromWindow()
        refreshNoDataView(isShowHistoryList())
        backBtn.setOnClickListener { finish() }
        city.setOnClickListener {
            // The city label opens the picker only when the caller allowed city changes. The
            // chosen city arrives in onActivityResult.
            if (!canChangeCity) return@setOnClickListener
            CitySelectActivity.startCitySelect(this@LocationSearchActivity)
            SearchLocationTracker.LocationSearch.reportClickCity()
        }
        // Runs before the TextWatcher is attached, so a prefilled name fills the box without
        // starting a request.
        if (!StringUtil.isEmpty(mPoiName)) {
            editText.setText(mPoiName)
            editText.setSelection(mPoiName.length)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit restarts at page 1. Non-blank text requests suggestions and shows the
            // result list. Blank text hides the delete icon, gives the adapter the just-cleared
            // list and falls back to the history panel when history has items.
            override fun afterTextChanged(editable: Editable) {
                newSuggestions?.clear()
                currentPage = 1
                if (editText.text.trim().isNotEmpty()) {
                    delete.visibility = View.VISIBLE
                    refreshList(SUG)
                    refreshNoDataView(NO_DATA_VIEW_NORMAL)
                } else {
                    delete.visibility = View.GONE
                    newSuggestions?.let { searchListAdapter?.update(it, editText.text.toString()) }
                    refreshNoDataView(isShowHistoryList())
                }
            }
        })
        // On Enter key release, hides the keyboard and runs a full search (SEARCH) from page 1.
        // Returning false lets the key event continue to its default handling.
        editText.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                newSuggestions?.clear()
                currentPage = 1
                refreshList(SEARCH)
            }
            false
        }
        delete.setOnClickListener {
            // Setting the text to null fires afterTextChanged as well, which resets the page and
            // panel. The lines below then clear the list and update the adapter again.
            editText.setText(null)
            delete.visibility = View.GONE
            newSuggestions?.clear()
            newSuggestions?.let { searchListAdapter?.update(it, editText.text.toString()) }
        }
        // Each click grows the history window by five and resubmits the newest entries. For
        // example, with 7 saved places, page 2 gives 7 <= 10, so all 7 are submitted.
        addMoreHistory.setOnClickListener {
            historyCurrentPage += 1
            locationViewModel.allLocations
                .observe(this@LocationSearchActivity) { locationDataList ->
                    sortHistoryList(locationDataList)
                    val reversedLocationDataList: List<Location> = locationDataList.reversed()
                    if (reversedLocationDataList.size <= historyCurrentPage * 5) {
                        historyListAdapter!!.submitList(ArrayList(reversedLocationDataList))
                        historyListAdapter?.submitList(reversedLocationDataList)
                    } else {
                        //每页显示5条
                        historyListAdapter!!.submitList(ArrayList(
                            reversedLocationDataList.subList(
                                0,
                                historyCurrentPage * 5
                            )
                        )
                        )
                    }
                }
        }
        // The view switches to the normal panel at once, and the dialog's buttons then decide
        // whether history is cleared or shown again.
        clearHistory.setOnClickListener {
            SearchLocationTracker.LocationSearch.reportHistoryClearClick()
            showClearHistoryDialog()
            refreshNoDataView(NO_DATA_VIEW_NORMAL)
        }
        // A tap on a history row follows the same three mode branches as a suggestion click, but
        // uses the stored Location fields. A long press is consumed and does nothing.
        historyList.addOnItemTouchListener(
        RecyclerViewClickListener(this@LocationSearchActivity,
                object : RecyclerViewClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int): Boolean {
                        if(mPoiType == TYPE_POI_NEW) {
                            val location: Location? = historyListAdapter?.getItem(position)
                            val info = location?.let {
                                PoiDetailInfo(it.title,
                                    it.address,
                                    it.latitude,
                                    it.longitude,
                                    "")
                            }
                            //点众包的 去新增页面
                            PoiReportDetailActivity.startPoiDetailActivity(this@LocationSearchActivity, info)
                        }else if (mPoiType == TYPE_POI_CHECK || mPoiType == TYPE_POI_NO_EXIST) {
                            //点店铺上报的 去返回
                            val location: Location = historyListAdapter?.getItem(position)!!
                            // Builds a LatLng from the stored coordinates so the same 500 distance
                            // rule applies to history entries.
                            val currentLoc = LatLng(location.latitude, location.longitude)
                            if (DistanceUtils.getDistance(locationManager.getCurrentLoc(), currentLoc) <= 500) {
                                val intent = Intent()
                                intent.putExtra(POI_NAME, location.title)
                                intent.putExtra(POI_TYPE, mPoiType)
                                intent.putExtra("address_name", location.address)
                                currentLoc.let {
                                    intent.putExtra("lat", it.latitude)
                                    intent.putExtra("lng", it.longitude)
                                }
                                setResult(RESULT_OK, intent)
                                finish()
                            } else {
                                ToastUtil.toastStr("该地点距离您当前位置过远，无法进行操作")
                            }
                        } else {
                            //点常规的 去返回
                            val location: Location = historyListAdapter?.getItem(position)!!
                            // Returns title, type, address and coordinates as a LatLng under
                            // "location". The entry is not written to history again.
                            val lng = LatLng(location.latitude, location.longitude)
                            val intent = Intent()
                            intent.putExtra(POI_NAME, location.title)
                            intent.putExtra(POI_TYPE, mPoiType)
                            intent.putExtra("address_name", location.address)
                            intent.putExtra("location", lng)
                            setResult(RESULT_OK, intent)
                            SearchLocationTracker.LocationSearch.reportHistoryClick()
                            finish()
                        }
                        return false
                    }

                    override fun onItemLongClick(view: View, position: Int): Boolean {
                        return true
                    }
                })
        )
        // Retries as a suggestion request using the text currently in the box.
        retry_button.setOnClickListener { refreshList(SUG) }

        //在这里设置地盘上报的公共文本

        if (mPoiType == TYPE_POI_NEW) {
            // Sets up mode-specific UI. TYPE_POI_NEW and TYPE_POI_CHECK show the tip and the
            // bottom add bar, TYPE_POI_NO_EXIST shows only the tip, and TYPE_NORMAL hides both and
            // uses a plain hint.
            poi_report_tips.visibility = View.VISIBLE
            poi_report_tips.text = "请确认是否是下述任一地点，若是则无须新增地点"
            poi_report_bottom_layout.visibility = View.VISIBLE
            editText.hint = "请输入地点名称（务必与当前店招一致）"
        } else if (mPoiType == TYPE_POI_CHECK) {
            poi_report_tips.visibility = View.VISIBLE
            poi_report_tips.text = "请选择当前要更改要素的店铺"
            poi_report_bottom_layout.visibility = View.VISIBLE
            editText.hint = "请输入地点名称（务必与当前店招一致）"
        } else if (mPoiType == TYPE_POI_NO_EXIST) {
            poi_report_tips.visibility = View.VISIBLE
            poi_report_tips.text = "请选择当前已不存在/已搬迁的店铺"
            poi_report_bottom_layout.visibility = View.GONE
            editText.hint = "请输入地点名称（务必与当前店招一致）"
        } else {
            poi_report_tips.visibility = View.GONE
            poi_report_bottom_layout.visibility = View.GONE
            editText.hint = "请输入位置名称"
        }
        //新增点击事件
        poi_report_add_new_poi.setOnClickListener { addNewPoiName(TYPE_POI_NEW) }
        // Both add buttons return the typed text as a new poi, whatever mPoiType is.
        poi_report_bottom_add_new_poi.setOnClickListener { addNewPoiName(TYPE_POI_NEW) }
    }

    /**
     * Returns the raw typed text with an empty address name and lat and lng of -1.0, so the caller
     * receives a name without chosen place coordinates.
     */
    private fun addNewPoiName(poiType: Int) {
        val poiName = editText.text.toString()
        val intent = Intent()
        intent.putExtra(POI_NAME, poiName)
        intent.putExtra(POI_TYPE,poiType)
        intent.putExtra("address_name", "")
        intent.putExtra("lat", -1.0)
        intent.putExtra("lng", -1.0)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * historyCurrentPage is reset to 1 before observing, so the first emission shows at most five
     * entries. For example, 12 saved places submit subList(0, 5) of the newest-first list.
     */
    private fun initHistory(){
        historyListAdapter = HistoryListAdapter(this, locationManager)
        historyList.adapter = historyListAdapter
        historyList.layoutManager = LinearLayoutManager(this)

        historyCurrentPage = 1
        locationViewModel.allLocations.observe(this) { locationDataList: List<Location> ->
            sortHistoryList(locationDataList)
            // sortHistoryList has just ordered the list oldest first, so reversed() puts the
            // newest entry at index 0.
            val reversedLocationDataList: List<Location> = locationDataList.reversed()
            if (reversedLocationDataList.size <= historyCurrentPage * 5) {
                historyListAdapter!!.submitList(reversedLocationDataList)
            } else {
                //如果history中的记录大于5条，每次只显示5条
                historyListAdapter!!.submitList(reversedLocationDataList.subList(
                    0,
                    historyCurrentPage * 5
                ))
            }
        }
    }

    /**
     * Shows the loading dialog and switches to the result panel. Blank or whitespace-only text
     * returns after dismissing the dialog, without a request. The coroutine runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun refreshList(type: Int) {
        loadingDialog.setTip(getString(R.string.loading_text))
        loadingDialog.show()
        refreshNoDataView(NO_DATA_VIEW_NORMAL)
        val keyword = editText.text
        val s = keyword.trim()

        if (s.isEmpty()) {
            loadingDialog.dismiss()
            return
        }
        // query captures the text at call time, which is what the stale-reply check compares
        // against.
        val query = keyword.toString()
        lifecycleScope.launch {
            currentType = type
            val wrapper = if (type == SUG) {
                // keyword is the live Editable, not a copy, so any toString() after the suspension
                // returns whatever the box holds at that moment.
                val result = requestSuggestionFromNet(keyword.toString())
                // A reply for a keyword that is no longer in the box is dropped.
                if (query != editText.text.toString()) return@launch
                parseSuggestionResultObject(result)
            } else {
                // The SEARCH branch has no stale check, so its reply is shown even if the text has
                // changed since.
                parseSearchResultObject(requestSearchFromNet(keyword.toString()))
            }
            // The adapter gets the accumulated list and the current text. An empty result switches
            // to the no-search panel.
            suggestionWrapper = wrapper
            searchListAdapter?.update(wrapper.newSuggestData, keyword.toString())
            if (wrapper.newSuggestData.isEmpty()) refreshNoDataView(NO_DATA_VIEW_NO_SEARCH)
        }

        loadingDialog.dismiss()
        sugList.stopRefresh()
        sugList.stopLoadMore()
        // Turns on pull refresh and load-more, which initListViews left off.
        sugList.setPullLoadEnable(true)
        sugList.setPullRefreshEnable(true)
    }

    /**
     * Switches visibility among the history list, result list, generic empty view and poi panels.
     * Type values outside the five handled here, such as SUG, change nothing.
     */
    internal fun refreshNoDataView(type: Int) {
        synchronized(this) {
            when (type) {
                NO_DATA_VIEW_NORMAL -> {
                    historyListView.visibility = View.GONE
                    sugList.visibility = View.VISIBLE
                    no_data_view.visibility = View.GONE
                    image.visibility = View.GONE
                    text.visibility = View.GONE
                    check.visibility = View.GONE
                    retry_button.visibility = View.GONE
                    // With an empty box the poi tip and bottom bar are hidden. With text they are
                    // shown again only for the poi modes that used them in initView.
                    if (TextUtils.isEmpty(editText.text.toString())) {
                        poi_report_tips.visibility = View.GONE
                        poi_report_bottom_layout.visibility = View.GONE
                    } else {
                        if (mPoiType == TYPE_POI_NEW
                            || mPoiType == TYPE_POI_CHECK || mPoiType == TYPE_POI_NO_EXIST) {
                            poi_report_tips.visibility = View.VISIBLE
                        }
                        if (mPoiType == TYPE_POI_NEW
                            || mPoiType == TYPE_POI_CHECK) {
                            poi_report_bottom_layout.visibility = View.VISIBLE
                        }
                    }
                    poi_report_no_data_view.visibility = View.GONE
                }
                // For TYPE_POI_NEW and TYPE_POI_CHECK, the generic empty view is swapped for the
                // poi no-data panel with an add-new-poi button. The other modes show the generic
                // empty image and text.
                NO_DATA_VIEW_NO_SEARCH -> {
                    historyListView.visibility = View.GONE
                    sugList.visibility = View.VISIBLE
                    no_data_view.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                    text.visibility = View.GONE
                    check.visibility = View.VISIBLE
                    retry_button.visibility = View.GONE
                    image.setImageDrawable(getDrawable(R.drawable.ic_empty_icon))
                    check.text = getString(R.string.no_data_view_check_no_data)

                    if (mPoiType == TYPE_POI_NEW) {
                        poi_report_no_data_view.visibility = View.VISIBLE
                        poi_report_no_data_tips.text = "地图上没有匹配的地点，可以新增地点"
                        poi_report_add_new_poi.visibility = View.VISIBLE
                        no_data_view.visibility = View.GONE
                        poi_report_tips.visibility = View.GONE
                        poi_report_bottom_layout.visibility = View.GONE
                    } else if (mPoiType == TYPE_POI_CHECK) {
                        poi_report_no_data_view.visibility = View.VISIBLE
                        poi_report_no_data_tips.text = "地图上没有匹配的地点，请重新输入名称或选择其他点"
                        poi_report_add_new_poi.visibility = View.VISIBLE
                        no_data_view.visibility = View.GONE
                        poi_report_tips.visibility = View.GONE
                        poi_report_bottom_layout.visibility = View.GONE
                    } else {
                        poi_report_no_data_view.visibility = View.GONE
                    }
                }
                // This is the only panel that shows the retry button, and it hides the result
                // list.
                NO_DATA_VIEW_NO_NETWORK -> {
                    historyListView.visibility = View.GONE
                    sugList.visibility = View.GONE
                    no_data_view.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                    text.visibility = View.VISIBLE
                    check.visibility = View.VISIBLE
                    retry_button.visibility = View.VISIBLE
                    image.setImageDrawable(getDrawable(R.drawable.network_error))
                    text.text = getString(R.string.no_data_view_text_no_network)
                    check.text = getString(R.string.no_data_view_check_no_network)
                    poi_report_tips.visibility = View.GONE
                    poi_report_no_data_view.visibility = View.GONE
                }
                // Same layout as the network panel but without retry. geoInfoGet shows it when
                // reverse geocoding yields the city text "null".
                NO_DATA_VIEW_NO_LOCATION -> {
                    historyListView.visibility = View.GONE
                    sugList.visibility = View.GONE
                    no_data_view.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                    text.visibility = View.VISIBLE
                    check.visibility = View.VISIBLE
                    retry_button.visibility = View.GONE
                    image.setImageDrawable(getDrawable(R.drawable.locate_error))
                    text.text = getString(R.string.no_data_view_text_no_locate)
                    check.text = getString(R.string.no_data_view_check_no_locate)
                    poi_report_tips.visibility = View.GONE
                    poi_report_no_data_view.visibility = View.GONE
                }
                // Resets history to its first page of five and shows the history panel, hiding
                // results and all empty or poi panels.
                NO_DATA_VIEW_HISTORY -> {
                    historyCurrentPage = 1
                    locationViewModel.allLocations
                        .observe(this@LocationSearchActivity) { locationDataList: List<Location> ->
                            sortHistoryList(locationDataList)
                            val reversedLocationDataList: List<Location> = locationDataList.reversed()
                            if (reversedLocationDataList.size <= historyCurrentPage * 5) {
                                historyListAdapter!!.submitList(reversedLocationDataList)
                            } else {
                                //如果history中的记录大于5条，每次只显示5条
                                historyListAdapter!!.submitList(reversedLocationDataList.subList(
                                    0,
                                    historyCurrentPage * 5
                                ))
                            }
                        }
                    historyListView.visibility = View.VISIBLE
                    sugList.visibility = View.GONE
                    no_data_view.visibility = View.GONE
                    image.visibility = View.GONE
                    text.visibility = View.GONE
                    check.visibility = View.GONE
                    retry_button.visibility = View.GONE
                    poi_report_tips.visibility = View.GONE
                    poi_report_no_data_view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sorts the given list in place, oldest first. Time strings use addHistory's pattern with
     * fixed-width, zero-padded fields, so text order matches time order.
     */
    private fun sortHistoryList(locationDataList: List<Location>) {
        Collections.sort(locationDataList) { o1: Location, o2: Location ->
            o1.time.compareTo(o2.time)
        }
    }

    /**
     * A null response leaves everything unchanged. A city of "null" shows the no-city label,
     * widens it and shows the no-location panel. Any other city becomes selectCity. A failure
     * shows no city plus the no-network panel.
     */
    private fun geoInfoGet(latLng: LatLng?) {
        var geo2AddressParam = Geo2AddressParam(latLng)
        tencentSearch.geo2address(geo2AddressParam, object : HttpResponseListener<BaseObject> {
            override fun onSuccess(statusCode: Int, response: BaseObject?) {
                response?.let {
                    // Casts the response, relying on geo2address to deliver a
                    // Geo2AddressResultObject.
                    val geo2AddressResultObject: Geo2AddressResultObject = response as Geo2AddressResultObject
                    LogUtils.d(TAG, "逆地址解析：城市：" + geo2AddressResultObject.result.address_component.city)
                    selectCity = geo2AddressResultObject.result.address_component.city
                    if (selectCity == "null") {
                        city.text = getString(R.string.no_city)
                        selectCity = getString(R.string.no_city)
                        resizeCityView(RESIZE_CITY_VIEW)
                        refreshNoDataView(NO_DATA_VIEW_NO_LOCATION)
                    } else {
                        refreshNoDataView(isShowHistoryList())
                        city.text = selectCity
                    }
                }
            }

            override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                city.text = getString(R.string.no_city)
                selectCity = getString(R.string.no_city)
                resizeCityView(RESIZE_CITY_VIEW)
                refreshNoDataView(NO_DATA_VIEW_NO_NETWORK)
            }
        })
    }

    /**
     * Copies latitude and longitude of the manager's current TencentLocation into a new LatLng on
     * each call.
     */
    private fun EasyEarnLocationManager.getCurrentLoc() : LatLng {
        return LatLng(this.currentLocation.latitude, this.currentLocation.longitude)
    }

    /**
     * RESIZE_CITY_VIEW allows 4 ems for the no-city label, and RECOVER_CITY_VIEW returns to 3. Any
     * other value leaves the width unchanged.
     */
    private fun resizeCityView(type : Int) {
        if (type == RESIZE_CITY_VIEW)
            city.maxEms = 4
        else if (type == RECOVER_CITY_VIEW)
            city.maxEms = 3
    }


    /**
     * Stamps the entry with the current time in the pattern that sortHistoryList compares.
     * data.location must be non-null because both coordinates are read with !!.
     */
    private fun addHistory(data: SuggestionData) {
        val calendar = Calendar.getInstance()
        val formatter = SimpleDateFormat("yyyy-MM-dd :HH:mm:ss")
        val curDate = formatter.format(calendar.time)
        locationViewModel.insert(Location(
            curDate,
            data.id,
            data.title,
            data.address,
            data.location!!.latitude,
            data.location!!.longitude
        ))
    }

    /**
     * Picks the history panel only when the adapter exists and holds at least one item. Otherwise
     * it picks the normal panel.
     */
    private fun isShowHistoryList() : Int{
        return if(historyListAdapter != null && historyListAdapter?.itemCount != 0) NO_DATA_VIEW_HISTORY else NO_DATA_VIEW_NORMAL
    }

    /**
     * The first button cancels and brings the history panel back. The second deletes every saved
     * place through the view model, shows the normal panel and reports the clear.
     */
    private fun showClearHistoryDialog() {
        val dialog = CommonDialog(this@LocationSearchActivity, "确认清空历史搜索记录？")
        dialog.setBtnString("取消", "清空")
        dialog.setBtnClickListener({
            //btn1Onclick
            dialog.dismiss()
            refreshNoDataView(NO_DATA_VIEW_HISTORY)
        }
        ) {
            //btn2OnClick
            locationViewModel.deleteAll()
            refreshNoDataView(NO_DATA_VIEW_NORMAL)
            SearchLocationTracker.LocationSearch.reportHistoryClearSuccess()
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Makes the edit box focusable, focuses it and asks the window to keep the soft keyboard
     * visible when the screen opens.
     */
    private fun showSoftInputFromWindow() {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun sortList(list: MutableList<SuggestionData>) {
        Collections.sort(list) { o1: SuggestionData, o2: SuggestionData  ->
            //按距离（公里，保留两位小数）比较
            var distance1 = String.format("%.2f",
                DistanceUtils.getDistance(locationManager.getCurrentLoc(), o1.location) / 1000)
            var distance2 = String.format("%.2f",
                DistanceUtils.getDistance(locationManager.getCurrentLoc(), o2.location) / 1000)
            distance1.compareTo(distance2)
        }
    }

    suspend fun requestSuggestionFromNetNew(keyword: String) : SearchResultObject =
        suspendCoroutine { continuation ->
            var searchParam : SearchParam = SearchUtils.getSearchParam(keyword, selectCity, canChangeCity)
                searchParam.pageIndex(currentPage)
                searchParam.pageSize(15)
                searchParam.orderby(true) //近到远
                tencentSearch.search(searchParam, object : HttpResponseListener<BaseObject> {
                    override fun onSuccess(statusCode: Int, response: BaseObject?) {
                        continuation.resume(response as SearchResultObject)
                    }

                    override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                        refreshNoDataView(NO_DATA_VIEW_NO_NETWORK)
                    }
                })
        }

    /**
     * Requests 15 suggestions for currentPage in selectCity. regionFix is on, and the current
     * position comes from the location manager. A success resumes the coroutine with the response
     * cast to SuggestionResultObject. A failure switches to the no-network panel.
     */
    private suspend fun requestSuggestionFromNet(keyword: String) : SuggestionResultObject =
        suspendCoroutine { continuation ->
            val location: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
            val suggestionParam = SuggestionParam(keyword, selectCity)
            suggestionParam.regionFix(true)
            suggestionParam.pageIndex(currentPage)
            suggestionParam.pageSize(15)
            suggestionParam.location(LatLng(location.latitude, location.longitude))
            tencentSearch.suggestion(
                suggestionParam,
                object : HttpResponseListener<BaseObject> {
                    override fun onSuccess(statusCode: Int, response: BaseObject?) {
                        continuation.resume(response as SuggestionResultObject)
                    }

                    override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                        refreshNoDataView(NO_DATA_VIEW_NO_NETWORK)
                    }
                }
            )
        }

    /**
     * SearchUtils builds the base parameters from the keyword, selectCity and canChangeCity.
     * Paging matches the suggestion request: currentPage with 15 per page.
     */
    suspend fun requestSearchFromNet(keyword: String) : SearchResultObject =
        suspendCoroutine { continuation ->
            var searchParam : SearchParam = SearchUtils.getSearchParam(keyword, selectCity, canChangeCity)
                searchParam.pageIndex(currentPage)
                searchParam.pageSize(15)
                searchParam.orderby(true) //近到远
                tencentSearch.search(searchParam, object : HttpResponseListener<BaseObject> {
                    override fun onSuccess(statusCode: Int, response: BaseObject?) {
                        continuation.resume(response as SearchResultObject)
                    }

                    // A failed search switches to the no-network panel with its retry button.
                    override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                        refreshNoDataView(NO_DATA_VIEW_NO_NETWORK)
                    }
                })
        }

    /**
     * Any OK result carrying data is read as a city choice. Its "city" extra becomes both the
     * label and the scope of later requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val newCity = data.extras!!["city"]
            city.text = newCity.toString()
            selectCity = newCity.toString()
        }
    }

    /**
     * Wraps the result list so refreshList can handle suggestion and search replies through one
     * type.
     */
    data class SuggestionWrapper (val newSuggestData: MutableList<SuggestionData>)

    /**
     * Converts each entry with toSuggestData and appends it to newSuggestions, then wraps that
     * same list. After two pages of 15, it holds 30 items.
     */
    private fun parseSuggestionResultObject(suggestionResultObject: SuggestionResultObject) : SuggestionWrapper{
        for (data in suggestionResultObject.data) {
            val suggestData: SuggestionData = data.toSuggestData()
            newSuggestions?.add(suggestData)
        }
        return SuggestionWrapper(newSuggestions!!)
    }

    /**
     * Same as the suggestion parser but for search replies. The reply must be non-null because its
     * data is read with !!.
     */
    internal fun parseSearchResultObject(searchResultObject: SearchResultObject?) : SuggestionWrapper{
        for (data in searchResultObject!!.data) {
            val suggestData: SuggestionData = data.toSuggestData()
            newSuggestions?.add(suggestData)
        }
        return SuggestionWrapper(newSuggestions!!)
    }



}
