/*
 * Shows a pull-to-refresh list of region tasks, with four filter panels above it. onCreate wires
 * the views, builds filter components around one shared BlockParamsHolder, sets up the list and
 * fetches the first page. Each fetch runs through BlockTaskRepository on an io thread and delivers
 * on the main thread to TheSubscriber, which stores the regions, refreshes the adapter and the
 * empty view, and resets the pull states. A filter change collapses the panels and reloads from
 * page one. The activity is the filter callback only between onStart and onStop.
 */
package com.tencent.easyearn.district.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.easyearn.district.repository.BlockTaskRepository;
import com.tencent.easyearn.district.ui.blocklist.BlockListAdapter;
import com.tencent.easyearn.district.ui.blocklist.subview.BaseFilterComponent;
import com.tencent.easyearn.district.ui.blocklist.subview.DistanceFilterComponent;
import com.tencent.easyearn.district.ui.blocklist.subview.FilterViewIF;
import com.tencent.easyearn.district.ui.blocklist.subview.PriceFilterComponent;
import com.tencent.easyearn.district.ui.blocklist.subview.SortFilterComponent;
import com.tencent.easyearn.district.ui.blocklist.subview.TypesFilterComponent;
import com.tencent.easyearn.district.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.district.ui.detail.BlockDetailItem;
import com.tencent.easyearn.district.ui.map.BlockMapBriefInfo;
import com.tencent.easyearn.district.ui.widget.FilterLayout;
import com.tencent.easyearn.districtV2.ui.widget.PullRefreshLoadListView;
import com.tencent.easyearn.districtV2.ui.widget.refreshload.IPullLoadMore;
import com.tencent.easyearn.districtV2.ui.widget.refreshload.IPullRefresh;

import iShare.MapRegionInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockTaskListActivity extends Activity implements FilterViewIF {

    private View backButton;
    private FilterLayout filterLayout;
    private NodataView noDataView;

    /**
     * Passed to every filter component and to every repository page request, so the components and
     * the loads see the same parameter object.
     */
    private BlockParamsHolder paramsHolder = new BlockParamsHolder();
    /**
     * filterTitles, filterViews and filterComponents are index-aligned: the title at position n
     * labels the view of the component at position n.
     */
    private List<String> filterTitles = new ArrayList<>();
    private List<View> filterViews = new ArrayList<>();
    private List<BaseFilterComponent> filterComponents = new ArrayList<>();

    /**
     * Last list delivered by TheSubscriber; item clicks index into it. It stays null until the
     * first delivery.
     */
    private List<MapRegionInfo> mapRegions;

    private PullRefreshLoadListView listView;
    private BlockListAdapter listAdapter;

    private void initViews() {
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText("区域任务列表");

        filterLayout = (FilterLayout) findViewById(R.id.filter_layout);
        noDataView = (NodataView) findViewById(R.id.block_no_data_view);
        // Hidden until a load reports an empty result; tapping it retries the first page.
        noDataView.showView(NodataView.TYPE.GONE);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Titles and components are added in the same order (types, distance, price, sort) so
     * FilterLayout pairs each title with the right panel; reordering one list without the other
     * mismatches them.
     */
    private void initFilters() {
        filterTitles.add("类型");
        filterTitles.add("距离");
        filterTitles.add("价格");
        filterTitles.add("排序");

        filterComponents.add(new TypesFilterComponent(this, paramsHolder));
        filterComponents.add(new DistanceFilterComponent(this, paramsHolder));
        filterComponents.add(new PriceFilterComponent(this, paramsHolder));
        filterComponents.add(new SortFilterComponent(this, paramsHolder));

        for (BaseFilterComponent filterComponent : filterComponents) {
            filterViews.add(filterComponent.getView());
        }

        filterLayout.setItems(filterTitles, filterViews);
    }

    private void initList() {
        listView = (PullRefreshLoadListView) findViewById(R.id.list_view);
        listAdapter = new BlockListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setPullRefreshListener(new IPullRefresh.PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        listView.setPullLoadListener(new IPullLoadMore.PullLoadMoreListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores clicks before any data arrives and positions outside the stored list,
                // e.g. with 3 regions only i = 0 to 2 opens the detail screen.
                if (mapRegions != null && i <= mapRegions.size() - 1) {
                    Intent intent = new Intent();
                    intent.setClass(BlockTaskListActivity.this, BlockDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page_type", BlockDetailActivity.OPERATE_TYPE.OPERATABLE);
                    // The region is turned into a BlockMapBriefInfo, then into a BlockDetailItem
                    // for the detail screen, which is opened in OPERATABLE mode.
                    bundle.putParcelable("task_info", BlockDetailItem.copyData(BlockMapBriefInfo.fromRegionInfo(mapRegions.get(i))));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Sets the pull flags once before any data arrives, from the repository's current has-more
        // state.
        updateLoadState();
    }

    /**
     * Used by both first-page and next-page loads. Each delivery replaces mapRegions with the
     * emitted list, so what the repository emits decides whether pages accumulate. Both terminal
     * events reset the indicators.
     */
    class TheSubscriber extends Subscriber<List<MapRegionInfo>> {
        @Override
        public void onCompleted() {
            updateLoadState();
        }

        @Override
        public void onError(Throwable e) {
            // The error is not shown to the user; only the refresh and load indicators are
            // stopped, so the list can be pulled again.
            updateLoadState();
        }

        @Override
        public void onNext(List<MapRegionInfo> mapRegionInfos) {
            mapRegions = mapRegionInfos;
            updateList(mapRegionInfos);
        }
    }

    private void updateList(List<MapRegionInfo> mapRegionInfos) {
        // A null list counts as empty and shows the empty-data view, yet it is still handed to the
        // adapter.
        if (mapRegionInfos == null || mapRegionInfos.size() == 0) {
            noDataView.showView(NodataView.TYPE.DATA_EMPTY);
        } else {
            noDataView.showView(NodataView.TYPE.GONE);
        }
        listAdapter.setRegionList(mapRegionInfos);
    }

    /**
     * Requests page one with the current filter params. The repository work runs on an io thread,
     * and results are delivered on the main thread, where the views may be touched.
     */
    private void loadData() {
        BlockTaskRepository.getInstance().loadFirstPage(paramsHolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TheSubscriber());
    }

    /**
     * Same pipeline as loadData, but it asks the repository for the next page through
     * loadNextPage.
     */
    private void loadMore() {
        BlockTaskRepository.getInstance().loadNextPage(paramsHolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TheSubscriber());
    }

    /**
     * Runs at list setup and after every terminal event. It stops both indicators and always
     * allows pull-to-refresh, but allows load-more only while the repository reports more pages.
     */
    private void updateLoadState() {
        listView.stopRefresh();
        listView.stopLoad();
        listView.setPullToRefreshEnable(true);
        if (!BlockTaskRepository.getInstance().isHasMore()) {
            listView.setPUllToLoadEnable(false);
        } else {
            listView.setPUllToLoadEnable(true);
        }
    }

    @Override
    public void onFilterChanged() {
        // Collapses the filter panels before reloading from the first page with the changed
        // params.
        filterLayout.collapseAll(true);
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_task_list);

        initViews();
        initFilters();
        initList();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Filter components report to this activity only while it is started; onStop sets their
        // callback back to null.
        for (BaseFilterComponent component : filterComponents) {
            component.setFilterCallback(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (BaseFilterComponent component : filterComponents) {
            component.setFilterCallback(null);
        }
    }
}
