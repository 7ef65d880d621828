/*
 * Shows a pageable, filterable list of route tasks and opens the matching confirm screen when a
 * row is tapped. On start it reuses the map data held by RouteFilterParamManager if any unaccepted
 * items remain, and otherwise fetches page 0 from NewlyRouteTaskRepository. Filter, sort and
 * refresh changes write the new FilterBean back to the manager and restart from the first page,
 * while load-more appends the next page to the rows already shown. A row accepted on a child
 * screen is removed from the list when that screen returns RESULT_OK under request code 1.
 */
package com.tencent.easyearn.newlyroute.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView
import com.tencent.easyearn.common.ui.filter.BaseTaskListActivity
import com.tencent.easyearn.common.ui.level.UserLevelTracker
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.ui.widget.CustomToast
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager
import com.tencent.easyearn.newlyroute.ui.component.RouteFilterView
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean
import telbelio.Pkg
import iShare.SORT_TYPE
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 发单列表
 */

class RouteTaskList : BaseTaskListActivity<FilterBean>() {

    /**
     * FIRST_PAGE is the page number that startDataReq treats as "replace the list" rather than
     * "append to it".
     */
    companion object {
        const val FIRST_PAGE = 0
        const val TAG = "RouteTaskList"
    }

    /**
     * Set from the manager's current params in initView, and replaced whenever the filter view
     * confirms or resets.
     */
    private lateinit var filterBean: FilterBean
    private val routeFilterView: RouteFilterView by lazy { RouteFilterView(this) }
    private val adapter:RouteTaskItemAdapter by lazy { RouteTaskItemAdapter(this) }

    /**
     * Holds the last page that was requested; load-more adds one to it, and refresh or any filter
     * or sort change resets it to FIRST_PAGE.
     */
    private var currentPage = 0

    override fun initView() {
        filterBean = data
        // This watcher registration is paired with removeDataWatcher in onDestroy.
        RouteFilterParamManager.instances.addDataWatcher(dataObserver)
        updateFilterState(isFilterSelected(filterBean))
        super.initView()
        // The loading state stays visible until initData shows local rows or a request callback
        // changes it.
        noDataView.showView(NodataView.TYPE.LOADING)
        pullRefreshListView.setAdapter(adapter)
        pullRefreshListView.setXListViewListener(object : RefreshListView.IRefreshListViewListener {
            override fun onLoadMore() {
                getNestPageData()
            }

            override fun onRefresh() {
                getFirstPageData()
            }
        })

        pullRefreshListView.setOnItemClickListener { _, _, position, _ ->
            var intent = Intent()
            // Position 0 is outside the adapter's rows, so adapter rows are read at position - 1;
            // position 3 reads item 2.
            if (position > adapter.count || position <= 0) {
                return@setOnItemClickListener
            }
            val task = PkgBriefItem(adapter.getItem(position - 1))

            // A task the user has not accepted and cannot accept is reported together with the
            // user's level and the task's level.
            if (task.accept == 0 && task.canAccept == 0) {
                val map = HashMap<String, String>()
                map["user_level"] = task.userLevel.toString()
                map["task_level"] = task.level.toString()
                // 司机等级不够上报
                BeaconReporter.report(UserLevelTracker.underLevel, map)
            }

            // category为Pkg.PkgCategory.PACK时进入小包任务列表
            var cls = if (task.category == Pkg.PkgCategory.PACK) ConfirmPackTaskListActivity::class.java
            else ConfirmTaskDetailActivity::class.java
            intent.setClass(this@RouteTaskList, cls)

            intent.putExtra("task_info", task as Parcelable)
            // Request code 1 is the only code that onActivityResult acts on.
            startActivityForResult(intent, 1)
        }
    }

    override fun initData() {
        super.initData()
        val title = getString(R.string.newlyroute_task_list_title)
        setTitle(title)

        // 优先使用地图接口返回的本地数据，减少接口调用次数
        var data = RouteFilterParamManager.instances.getMapFilterData()
        // Local data is used only when it still contains at least one unaccepted item.
        LogUtils.d(TAG, "the local data list size is: " + data.size)
        var schools = ArrayList<Pkg.PkgMapInfo>()
        data.forEach {
            // 过滤掉已赚定的
            if (it.baseInfo.accept == 0) {
                schools.add(it)
            }
        }
        LogUtils.d(TAG, "the filter local data list size is: " + schools.size)
        if (schools.isEmpty()) {
            // 没有可用的本地数据，从接口拉取
            getFirstPageData()
        } else {
            // 直接使用之前地图返回的数据
            adapter.setTasks(schools)
            noDataView.showView(NodataView.TYPE.GONE)
            // Local rows come as one complete set, so load-more stays off until a refresh or
            // filter change makes a network request.
            pullRefreshListView.setPullLoadEnable(false)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getFilterView(): View {
        routeFilterView.isShowCloseBtn(false)
        routeFilterView.setMapFilterCallback(object : BaseMapFilterView.MapFilterViewCallback<FilterBean> {
            override fun requestConfirm(params: FilterBean) {
                RouteFilterParamManager.instances.updateFilterParam(params)
                filterBean = params
                // Only ownership values 3 and 4 are reported; every confirm still refetches page 0
                // and closes the panel.
                if (filterBean.ownerShip == 3) {
                    BeaconReporter.report(UserLevelTracker.listLowerLevelFilter)
                } else if (filterBean.ownerShip == 4) {
                    BeaconReporter.report(UserLevelTracker.listCurrentLevelFilter)
                }
                getFirstPageData()
                hidenFilterView()
            }

            // Reset stores and reloads like confirm but sends no report and leaves the panel open.
            override fun resetConfirm(params: FilterBean) {
                RouteFilterParamManager.instances.updateFilterParam(params)
                filterBean = params
                getFirstPageData()
            }

            override fun close() {
            }
        })
        return routeFilterView
    }

    override fun isFilterSelected(param: FilterBean): Boolean {
        return param.isFilterSelected()
    }

    override fun onLoadingClick() {
        getFirstPageData()
    }

    override fun onSortSelect(type: SORT_TYPE) {
        // The sort box shows as checked for any sort except SORT_NO.
        sortCheckBox.isChecked = type != SORT_TYPE.SORT_NO
        filterBean.sort = type
        RouteFilterParamManager.instances.updateFilterParam(filterBean)
        LogUtils.d(TAG,JsonUtil.objectToJson(filterBean))
        hidenSortView()
        getFirstPageData()
    }

    override fun onRightBtnClick() {
        val intent = Intent(this, RouteTaskSearchActivity::class.java)
        // fillIn passes this screen's extras, and with FILL_IN_ACTION its action, to the search
        // screen, but only when extras exist.
        if(getIntent().extras != null) {
            intent.fillIn(getIntent(), Intent.FILL_IN_ACTION)
        }
        startActivity(intent)
    }

    /**
     * Used for pull-to-refresh, the loading-view tap, and every filter or sort change.
     */
    fun getFirstPageData() {
        currentPage = FIRST_PAGE
        // 每次从第一页拉取
        startDataReq(currentPage)
    }

    /**
     * The page counter goes up before the request is sent and is not lowered if that request
     * fails.
     */
    fun getNestPageData() {
        // 拉取下一页数据
        currentPage++
        startDataReq(currentPage)
    }


    /**
     * 发起网络请求，获取数据
     */
    private fun startDataReq(pages:Int) {

        // Each request is built from the current filterBean and the visible map corners, so the
        // page-0 request after a filter change uses the new params.
        val params = filterBean.buildFilterParams()
        NewlyRouteTaskRepository.instance().getTaskNewList(params, leftTopLatLng,
            rightBottomLatLng, pages,"",filterBean.sort.value())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Subscriber<List<Pkg.PkgMapInfo>>(){
                // The request runs on the IO scheduler and its callbacks run on the main thread,
                // where the views are changed.
                override fun onNext(response: List<Pkg.PkgMapInfo>?) {
                    if (response == null) {
                        noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                        return
                    }
                    LogUtils.d(RouteTaskList.TAG, "response data size is: " + response.size)
                    // 还要过滤掉已经赚定的
                    var schools = ArrayList<Pkg.PkgMapInfo>()
                    response.forEach {
                        var cond = false
                        // Items with accept not equal to 0 are dropped; a page of 20 with 5
                        // accepted items adds 15 rows.
                        if (it.baseInfo.accept == 0) {
                            cond = true
                        }

                        if (cond) {
                            schools.add(it)
                        }
                    }
                    // When every returned item is filtered out, the empty view and a toast are
                    // shown and the adapter is left as it was.
                    if (schools.isEmpty()) {
                        noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                        CustomToast.showTxtToast(getString(R.string.common_toast_empty_text))
                    } else {
                        // The first page replaces the list; pages fetched through load-more are
                        // appended to the rows already shown.
                        if (pages == FIRST_PAGE) {
                            adapter.setTasks(schools)
                        } else {
                            adapter.setTasks(adapter.getTasks() + schools)
                        }
                        noDataView.showView(NodataView.TYPE.GONE)
                        // A full page is taken to mean more may follow, counted before the accepted
                        // items are dropped: 20 items (or 40) from the server enables load-more,
                        // 19 does not.
                        var hasMore = if (response.size % 20 == 0) true else false
                        pullRefreshListView.setPullLoadEnable(hasMore)

                        adapter.notifyDataSetChanged()
                    }
                    // refreshEnd is reached from onNext, onCompleted and onError, so the pull
                    // indicator stops whichever way the request ends.
                    refreshEnd()
                }

                override fun onCompleted() {
                    refreshEnd()
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    // A failed request shows the same empty view and toast as an empty result.
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                    CustomToast.showTxtToast(getString(R.string.common_toast_empty_text))
                    refreshEnd()
                }

            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the watcher that initView registered on the shared manager.
        RouteFilterParamManager.instances.removeDataWatcher(dataObserver)
    }

    /**
     * 返回当前的筛选参数
     */
    override val data: FilterBean
        get() = RouteFilterParamManager.instances.getFilterParams()

    /**
     * 对单子操作（比如：赚定）返回之后，将对应的单子从显示列表中删除
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from other request codes, and results that are not RESULT_OK, leave the list
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(TAG, "onActivityResult data is: " + data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 只将已经赚定的单子删除即可
            var taskId:String? = null
            if (data != null ) {
                taskId = data.getStringExtra("task_id")
            }
            LogUtils.d(TAG, "onActivityResult data is: " + taskId)
            LogUtils.d(TAG,"onActivityResult data size is: " + adapter.getTasks().size)
            // A missing or empty task_id removes nothing; otherwise every row whose packId equals
            // it is dropped, so with 10 rows and one match the list shrinks to 9.
            if (taskId != null && taskId.length > 0) {
                adapter.setTasks(adapter.getTasks().filter {  PkgBriefItem(it).packId != taskId })
                adapter.notifyDataSetChanged()
            }
            LogUtils.d(TAG,"onActivityResult data new size is: " + adapter.getTasks().size)
        }
    }
}
