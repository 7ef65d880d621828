/*
 * Lists the tasks inside the map area between leftTopLatLng and rightBottomLatLng. It starts from
 * the tasks the map page already holds; if there are none, it pages them from WalkTaskListRepo.
 * Filter and sort choices are written back to WalkFilterParamManager, and each change reloads the
 * first page. Pull to refresh reloads the first page and load more appends the next one; both drop
 * tasks whose is_accept is not 0. Tapping a task closes the list and passes the task to the map
 * module for its type.
 */
package com.tencent.easyearn.walk.ui

import android.view.View
import com.tencent.easyearn.common.param.WalkFilterParams
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView
import com.tencent.easyearn.common.ui.filter.BaseTaskListActivity
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.ui.widget.CustomToast
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.module.ModuleManagerV2
import com.tencent.easyearn.walk.R
import com.tencent.easyearn.walk.entity.WalkBriefInfo
import com.tencent.easyearn.walk.network.WalkTaskListRepo
import com.tencent.easyearn.walk.ui.widget.WalkMapFilterView
import iShare.MAIN_TYPE
import iShare.MapRegionInfoNew
import iShare.SORT_TYPE
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 众包（walk）任务列表：列出地图当前范围（由地图页传入的左上、右下角）内可领取的任务，
 * 支持筛选和排序；点击任务后回到地图，由该任务类型的模块弹出任务卡片。
 */
class WalkTaskList : BaseTaskListActivity<WalkFilterParams>() {

    companion object {
        const val TAG = "WalkTaskList"
    }

    /**
     * Set from data in initView and replaced when the filter panel confirms or resets. Every
     * request reads this field.
     */
    private lateinit var filterParams: WalkFilterParams
    private val walkFilterView: WalkMapFilterView by lazy { WalkMapFilterView(this) }
    private val adapter: WalkTaskItemAdapter by lazy { WalkTaskItemAdapter(this) }

    /**
     * Reads the manager's current parameters on each access, not a stored copy.
     */
    override val data: WalkFilterParams
        get() = WalkFilterParamManager.instances.getFilterParams()

    override fun initView() {
        filterParams = data
        // Registered here and removed in onDestroy, so the watcher lives exactly as long as the
        // activity.
        WalkFilterParamManager.instances.addDataWatcher(dataObserver)
        updateFilterState(isFilterSelected(filterParams))
        super.initView()
        // 众包任务没有搜索页
        findViewById<View>(R.id.rightBtn).visibility = View.GONE
        // The loading state stays until initData fills the list or a request finishes.
        noDataView.showView(NodataView.TYPE.LOADING)
        pullRefreshListView.setAdapter(adapter)
        pullRefreshListView.setXListViewListener(object : RefreshListView.IRefreshListViewListener {
            override fun onLoadMore() {
                startDataReq(false)
            }

            override fun onRefresh() {
                startDataReq(true)
            }
        })
        pullRefreshListView.setOnItemClickListener { _, _, position, _ ->
            // 第 0 项为列表头
            if (position > adapter.count || position <= 0) {
                return@setOnItemClickListener
            }
            // The adapter index is position minus one. With 5 tasks, positions 1 to 5 map to items
            // 0 to 4; position 0 and anything past 5 are ignored.
            openTask(adapter.getItem(position - 1))
        }
    }

    override fun initData() {
        super.initData()
        setTitle(getString(R.string.walk_task_list_title))
        // 优先使用地图页已拉取的数据，过滤掉已领取的
        val local = WalkFilterParamManager.instances.getMapFilterData().filter { it.is_accept == 0 }
        // Only tasks with is_accept equal to 0 are kept, the same rule applied to server pages.
        if (local.isEmpty()) {
            startDataReq(true)
        } else {
            adapter.setTasks(local)
            noDataView.showView(NodataView.TYPE.GONE)
            // The local tasks did not come from a paged request, so load more stays off. A pull to
            // refresh still fetches the first page from the server.
            pullRefreshListView.setPullLoadEnable(false)
            adapter.notifyDataSetChanged()
        }
    }

    override fun getFilterView(): View {
        walkFilterView.isShowCloseBtn(false)
        walkFilterView.setMapFilterCallback(object : BaseMapFilterView.MapFilterViewCallback<WalkFilterParams> {
            override fun requestConfirm(applyFilter: WalkFilterParams) {
                WalkFilterParamManager.instances.updateFilterParam(applyFilter)
                filterParams = applyFilter
                startDataReq(true)
                // Confirm closes the panel, while reset below leaves it open.
                hidenFilterView()
            }

            override fun resetConfirm(applyFilter: WalkFilterParams) {
                WalkFilterParamManager.instances.updateFilterParam(applyFilter)
                filterParams = applyFilter
                startDataReq(true)
            }

            override fun close() {
            }
        })
        return walkFilterView
    }

    override fun onRightBtnClick() {
    }

    override fun onSortSelect(sortType: SORT_TYPE) {
        // The sort indicator is checked for any choice other than SORT_NO.
        sortCheckBox.isChecked = sortType != SORT_TYPE.SORT_NO
        filterParams.sort = sortType
        // Stored in the manager so the sort is kept with the shared filter parameters.
        WalkFilterParamManager.instances.updateFilterParam(filterParams)
        hidenSortView()
        startDataReq(true)
    }

    override fun onLoadingClick() {
        startDataReq(true)
    }

    override fun isFilterSelected(params: WalkFilterParams): Boolean {
        return params.isFilterSelected()
    }

    /**
     * 回到地图页，由任务所属模块展示任务卡片
     */
    private fun openTask(item: MapRegionInfoNew) {
        val info = WalkBriefInfo.copyData(item) ?: return
        // The module is found by the index of the task's main type. If there is no module, a toast
        // appears and the list stays open.
        val index = WalkFilterParams.getModuleIndex(MAIN_TYPE.convert(info.type))
        val module = ModuleManagerV2.getInstance().getModuleV2(index)
        if (module == null) {
            CustomToast.showTxtToast(getString(R.string.walk_task_not_supported))
            return
        }
        // 先关闭列表：地图页重新成为当前页面，模块才能在地图上弹出任务卡片
        finish()
        module.onMarkerClick(info)
    }

    private fun startDataReq(firstPage: Boolean) {
        val repo = WalkTaskListRepo.instance()
        // firstPage chooses which repository call is made. The network work runs on the io
        // scheduler, and results arrive on the main thread.
        val request = if (firstPage) {
            repo.getFirstTaskPageData(filterParams, leftTopLatLng, rightBottomLatLng, "")
        } else {
            repo.getNextTaskPageData(filterParams, leftTopLatLng, rightBottomLatLng, "")
        }
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<MapRegionInfoNew>>() {
                override fun onNext(response: List<MapRegionInfoNew>?) {
                    // A null response is treated as empty.
                    val tasks = response?.filter { it.is_accept == 0 } ?: emptyList()
                    LogUtils.d(TAG, "task list size: " + tasks.size)
                    if (tasks.isEmpty()) {
                        noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                        CustomToast.showTxtToast(getString(R.string.common_toast_empty_text))
                    } else {
                        // On a later page, the new tasks are appended to a new list built from the
                        // current ones, and setTasks then copies it. On the first page they
                        // replace everything.
                        adapter.setTasks(if (firstPage) tasks else adapter.getTasks() + tasks)
                        noDataView.showView(NodataView.TYPE.GONE)
                        // Load more stays on only while the repository is not at its last page and
                        // the unfiltered response filled a page. This way, dropping accepted tasks
                        // does not make a full page look like the last one; a full page with 3
                        // accepted tasks still allows load more.
                        pullRefreshListView.setPullLoadEnable(!repo.isLastPage && response.orEmpty().size >= REQUEST_PAGE_COUNT)
                        adapter.notifyDataSetChanged()
                    }
                    refreshEnd()
                }

                override fun onCompleted() {
                    refreshEnd()
                }

                override fun onError(e: Throwable?) {
                    // A failed request shows the same empty state and toast as an empty result.
                    e?.printStackTrace()
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                    CustomToast.showTxtToast(getString(R.string.common_toast_empty_text))
                    refreshEnd()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        WalkFilterParamManager.instances.removeDataWatcher(dataObserver)
    }
}
