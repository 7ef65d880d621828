/*
 * Searches route tasks. It shows one tab per route task type, with an all-types tab at the front.
 * Choosing a tab rewrites the task type list in the filter bean and reloads from the first page.
 * Each request goes through the repository on an IO thread and is handled on the main thread. The
 * filtered result either replaces or extends the adapter's rows, and load-more raises the page
 * counter. Tapping a row opens either a pack confirmation list or a task detail screen, chosen by
 * the item's category.
 */
package com.tencent.easyearn.newlyroute.ui.list

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.tencent.easyearn.common.param.BaseFilterParam
import com.tencent.easyearn.common.trackers.MainTracker
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.task.BaseSearchActvity
import com.tencent.easyearn.common.ui.filter.TaskType
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.tablayout.TabEntity
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import telbelio.Pkg
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RouteTaskSearchActivity : BaseSearchActvity<FilterBean>() {
    /**
     * Set while the activity is constructed, from RouteFilterParamManager. Its taskList is
     * rewritten by putAllTypes and by tab selection, and buildFilterParams turns it into the
     * filter sent with every request.
     */
    val filterParam = getFilterData()
    private val adapter by lazy { RouteTaskItemAdapter(this) }
    private val taskType by lazy {
        TaskType()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainTracker.reportSearchPage(com.tencent.easyearn.common.trackers.TaskType.ROUTE.value)
    }

    override fun initData() {
        super.initData()
        // Fills the type list before any tab exists, so the first search covers every route type.
        putAllTypes()
        BaseFilterParam
            .convertRouteFilterMap()
            .forEach {
                tabEntities.add(TabEntity(it.name, R.drawable.ic_map_filter_indoor, R.drawable.ic_map_filter_indoor_checked))
            }
        // Goes in at index 0 after the type tabs, so tab position k (k ≥ 1) is type k-1 of
        // convertRouteFilterMap, and position 0 selects all types.
        tabEntities.add(0, TabEntity("全部", R.drawable.ic_map_filter_indoor, R.drawable.ic_map_filter_indoor_checked))
        // Tab titles map to types by name; if two entries share a name, the later type wins.
        val typeMap = BaseFilterParam.convertRouteFilterMap().map { it.name to it.type }.toMap()
        pullRefreshListView.setAdapter(adapter)
        pullRefreshListView.setOnItemClickListener { _, _, position, _ ->
            onItemClick(position - 1)
        }
        for (i in tabEntities.indices) {
            val tab = tabLayout.newTab()
            tab.tag = i
            tab.text = tabEntities[i].tabTitle
            tabLayout.addTab(tab)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Resets the page counter so the new tab's results replace the list rather than
                // append to it.
                currentPages = 0
                val position = tab.position
                if (position == 0) {
                    putAllTypes()
                } else {
                    filterParam.taskList.clear()
                    // If the tab title has no entry in typeMap, taskList stays empty and the
                    // request carries no type.
                    typeMap[tabEntities[position].tabTitle]?.apply {
                        filterParam.taskList.add(this)
                    }
                }
                requestData(keywordsEdit.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
    }

    private fun putAllTypes() {
        filterParam.taskList.clear()
        BaseFilterParam
            .convertRouteFilterMap()
            .forEach {
                filterParam.taskList.add(it.type)
            }
    }


    override fun getFilterData(): FilterBean {
        return RouteFilterParamManager.instances.getFilterParams()
    }

    override fun requestData(keyWord: String) {
        // A new keyword or tab always starts from FIRST_PAGE; only onDataLoadMore moves past it.
        currentPages = FIRST_PAGE
        requestPage(keyWord)
    }

    private fun requestPage(keyWord: String) {
        // Checks first so that overlapping requests never show the dialog twice.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        NewlyRouteTaskRepository.instance()
            .getTaskNewList(filterParam.buildFilterParams(), leftTopLatLng, rightBottomLatLng, currentPages, keyWord)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<Pkg.PkgMapInfo>>() {
                override fun onNext(list: List<Pkg.PkgMapInfo>) {
                    loadingDialog.dismiss()
                    LogUtils.d(TAG, "request data size is:" + list.size + " and the data is: " + JsonUtil.objectToJson(list))
                    handleResult(list)
                }

                override fun onCompleted() {
                    loadingDialog.dismiss()
                    resetListViewState()
                }

                override fun onError(e: Throwable) {
                    resetListViewState()
                    loadingDialog.dismiss()
                    // The failure is reported under the route module; the list keeps what it
                    // already showed.
                    FeedBack.report(e, Module.ROUTE, "get_map_pkgs")
                }
            })
    }

    fun handleResult(list: List<Pkg.PkgMapInfo>) {
        // Only items whose accept flag is 0 are listed, so a page can show fewer rows than the
        // server sent, and the page-size check below counts the size the server sent.
        val resultList = list.filter {
            it.baseInfo.accept == 0
        }
        // Page 0 replaces the rows and toggles the empty view, while later pages append to the
        // existing rows.
        if (currentPages == 0) {
            adapter.setTasks(resultList)
            if (resultList.isNotEmpty()) {
                noDataView.showView(NodataView.TYPE.GONE)
            } else {
                noDataView.showView(NodataView.TYPE.DATA_EMPTY)
            }
        } else {
            adapter.setTasks(adapter.tasks + resultList)
        }
        // Pull-to-refresh is offered only while at least one row is listed.
        pullRefreshListView.setPullRefreshEnable(!adapter.isEmpty)
        adapter.notifyDataSetChanged()
        // Load-more stays on only for a full raw page: 20 or 40 items keep it on, while 17 or 0
        // turn it off.
        pullRefreshListView.setPullLoadEnable(!list.isEmpty() && list.size % 20 == 0)
    }

    fun resetListViewState() {
        pullRefreshListView.stopRefresh()
        pullRefreshListView.stopLoadMore()
    }

    override fun onDataLoadMore(keyWord: String) {
        // The counter is raised before the request, so handleResult sees a nonzero page and
        // appends.
        currentPages++
        requestPage(keyWord)
    }

    override fun onItemClick(index: Int) {
        if (index >= 0 && index < adapter.count) {
            MainTracker.reportSearchClickEventPage(com.tencent.easyearn.common.trackers.TaskType.ROUTE.value)
            val intent = Intent()
            val taskInfo = PkgBriefItem(adapter.getItem(index))
            val cls =
                if (taskInfo.category === Pkg.PkgCategory.PACK) {
                    ConfirmPackTaskListActivity::class.java
                } else {
                    ConfirmTaskDetailActivity::class.java
                }
            intent.setClass(this@RouteTaskSearchActivity, cls)
            // The target screen reads the wrapped item from the "task_info" extra.
            intent.putExtra("task_info", taskInfo)
            startActivity(intent)
        }
    }

    companion object {
        const val TAG = "RouteTaskSearchActivity"
    }


}
