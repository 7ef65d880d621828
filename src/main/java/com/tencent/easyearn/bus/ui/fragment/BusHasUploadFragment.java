/*
 * Shows a paged, pull-to-refresh list of uploaded bus tasks, filtered by a state code, with a
 * filter panel and a long-press copy menu. onCreateView builds the filter views and the list, then
 * fires the first request. Every refresh, load-more, filter pick, retry tap or re-show goes
 * through refreshData, using a page number from mPageManager and the shared mNowState. refreshData
 * fetches a UniPacket on an IO thread and turns each region info into a BusTaskListItem. It then
 * hands the adapter's current tasks and the new page to mPageManager and displays getListContent.
 */
package com.tencent.easyearn.bus.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.BusTaskListActivity;
import com.tencent.easyearn.bus.ui.adapter.BusHasUploadTaskAdapter;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.dependency.SignatureHelper;
import com.tencent.routebase.component.FilterItemView;
import com.tencent.routebase.ui.SelectPopupWindow;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.tencent.easyearn.common.ui.ListPageManager.ListOperateType.LOAD_MORE;
import static com.tencent.easyearn.common.ui.ListPageManager.ListOperateType.REFRESH;

/**
 * Description:
 * 已上传任务列表的fragment
 */
public class BusHasUploadFragment extends Fragment {

    /**
     * The filter row and the dimming overlay behind it are always shown or hidden together by
     * onStateChange.
     */
    private LinearLayout llFilter;
    private View layer;
    /**
     * After any click handled by OnFilterClickListener, only the clicked item stays selected, and
     * its choice is written to mNowState.
     */
    private FilterItemView itemFilterAll;
    private FilterItemView itemFilter0;
    private FilterItemView itemFilter1;
    private FilterItemView itemFilter2;
    private FilterItemView itemFilter3;

    /**
     * Shown while the list is scrolled away from its first row, and also when the result is empty.
     */
    private ImageView ivShadow;
    private RefreshListView mTaskListView;
    private BusHasUploadTaskAdapter mAdapter;

    /**
     * Shows the network-error or empty state; tapping it retries the request.
     */
    private NodataView mNodataView;
    /**
     * 当前筛选的状态，3 表示全部（默认），其余由筛选项 0~3 依次对应 4~7
     */
    private int mNowState;
    //存储数据的数据结构
    private ArrayList<BusTaskListItem> mGuideList = new ArrayList<>();
    /**
     * Supplies the page number for REFRESH or LOAD_MORE requests and holds the combined list
     * content that the adapter displays.
     */
    private ListPageManager<BusTaskListItem> mPageManager = new ListPageManager<>();
    /**
     * One listener instance is shared by all five filter items and tells them apart by view id.
     */
    private OnFilterClickListener filterClickListener = new OnFilterClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bus_activity_has_upload_task, container, false);
        // The views must be built before initNetwork, because the request callbacks update
        // mTaskListView, mAdapter and mNodataView.
        initFilterView(view);
        initListView(view);
        initNetwork();
        return view;
    }

    private void initFilterView(View view) {
        llFilter = (LinearLayout) view.findViewById(R.id.ll_filter);
        layer = view.findViewById(R.id.layer);
        // Tapping the overlay closes the panel without changing the filter or sending a request.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterView();
            }
        });
        itemFilterAll = (FilterItemView) view.findViewById(R.id.item_filter_all);
        itemFilter0 = (FilterItemView) view.findViewById(R.id.item_filter_0);
        itemFilter1 = (FilterItemView) view.findViewById(R.id.item_filter_1);
        itemFilter2 = (FilterItemView) view.findViewById(R.id.item_filter_2);
        itemFilter3 = (FilterItemView) view.findViewById(R.id.item_filter_3);
        itemFilterAll.setOnClickListener(filterClickListener);
        itemFilter0.setOnClickListener(filterClickListener);
        itemFilter1.setOnClickListener(filterClickListener);
        itemFilter2.setOnClickListener(filterClickListener);
        itemFilter3.setOnClickListener(filterClickListener);

        //无网络的时候点击重试
        mNodataView = (NodataView) view.findViewById(R.id.no_data_view);
        // Retry requests the REFRESH page again with whatever filter is currently selected.
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(mPageManager.getRequestPageNum(REFRESH));
            }
        });
    }

    private void initListView(View view) {
        mTaskListView = (RefreshListView) view.findViewById(R.id.myTaskList);
        ivShadow = (ImageView) view.findViewById(R.id.iv_shadow);
        // Load-more starts enabled; refreshData later turns it on or off through setCanLoadMore,
        // based on the size of each page.
        mTaskListView.setPullLoadEnable(true);
        mTaskListView.setPullRefreshEnable(true);
        mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The formatter is created on every pull, and the formatted current time becomes
                // the label in the refresh header.
                String format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(format);
                refreshData(mPageManager.getRequestPageNum(REFRESH));
            }

            @Override
            public void onLoadMore() {
                String format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                mTaskListView.setLoadTime(format);
                // Requests whatever page ListPageManager reports for LOAD_MORE, under the same
                // mNowState filter.
                refreshData(mPageManager.getRequestPageNum(LOAD_MORE));
            }
        });
        mTaskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow appears as soon as the top visible row is no longer row 0.
                if (firstVisibleItem != 0) {
                    ivShadow.setVisibility(View.VISIBLE);
                } else {
                    ivShadow.setVisibility(View.GONE);
                }
            }
        });
        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //列表首位是刷新头，位置需要减一
                int adjPos = position - 1;
                // The adjusted position is bounds-checked: the header at position 0 gives -1 and
                // is skipped, as is any position past the adapter's count. Returning true consumes
                // the long press.
                if (adjPos >= 0 && adjPos < mAdapter.getCount()) {
                    final BusTaskListItem item = mAdapter.getItem(adjPos);
                    showPopupWindow(view, item);
                }
                return true;
            }
        });
        // The adapter starts with mGuideList, and each successful response replaces its content
        // through setTasks.
        mAdapter = new BusHasUploadTaskAdapter(getActivity(), mGuideList);
        mTaskListView.setAdapter(mAdapter);
    }

    public void refreshData(int page) {
        // The request runs on the IO scheduler, and its callbacks are delivered on the main
        // thread, where they update views.
        BusTaskNetwork.instance()
                .getBlocksByState(page, true, mNowState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors stop the refresh and load-more state and show the network error view.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mTaskListView.stopRefresh();
                        mTaskListView.stopLoadMore();
                        mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                    }

                    @Override
                    public void onNext(UniPacket unipac) {
                        // If the return code is missing, it defaults to 1 and takes the failure
                        // branch; only 0 is treated as success.
                        int retcode = (int) unipac.get("", 1);
                        if (retcode == 0) {
                            get_regions_by_state_rsp respond =
                                    (get_regions_by_state_rsp) unipac.get("respond");
                            LogUtils.v("请求成功-获取详情成功");
                            ArrayList<BusTaskListItem> busTaskListItems = new ArrayList<>();
                            // Each region info becomes one list item, so an empty response yields
                            // an empty page.
                            for (regions_by_state_info info : respond.getRegionsByStateInfo()) {
                                BusTaskListItem busTaskListItem = new BusTaskListItem(info);
                                busTaskListItems.add(busTaskListItem);
                            }
                            // The existing adapter list and the new page go to the page manager,
                            // which decides the combined content read back below.
                            mPageManager.refresh(mAdapter.getTasks(), busTaskListItems);
                            mTaskListView.stopRefresh();
                            mTaskListView.stopLoadMore();
                            // A page shorter than 8 items is taken as the last one, so
                            // pull-to-load is switched off; a full page switches it back on.
                            mTaskListView.setCanLoadMore(busTaskListItems.size() >= 8);
                            mAdapter.setTasks(mPageManager.getListContent());
                            mAdapter.notifyDataSetChanged();
                            // For example, if a first refresh returns zero items, the list is
                            // hidden and the empty-data view is shown with the shadow visible.
                            if (mAdapter.getCount() == 0) {
                                mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
                                ivShadow.setVisibility(View.VISIBLE);
                                mTaskListView.setVisibility(View.GONE);
                            } else {
                                mTaskListView.setVisibility(View.VISIBLE);
                                mNodataView.showView(NodataView.TYPE.GONE);
                            }
                        } else {
                            // On a non-zero code, the error view is shown and the adapter keeps
                            // its previous content.
                            LogUtils.v("网络繁忙，请稍后再试-");
                            mTaskListView.stopRefresh();
                            mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                        }
                    }
                });
    }

    private void initNetwork() {
        //每次都一进来都获取所有最新的数据
        mNowState = 3;
        refreshData(mPageManager.getRequestPageNum(REFRESH));
        SignatureHelper.refreshNow();
    }

    public void onStateChange(boolean visible) {
        // Public so the host can open or close the panel; hideFilterView also calls it to close
        // the panel.
        llFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
        layer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void hideFilterView() {
        onStateChange(false);
        // The cast requires the host to be BusTaskListActivity; getActivity is null when the
        // fragment is detached, so the call is skipped then.
        BusTaskListActivity activity = (BusTaskListActivity) getActivity();
        if (activity != null) {
            activity.hideFilterView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it re-fetches the REFRESH page under the
        // current filter.
        if (!hidden) {
            refreshData(mPageManager.getRequestPageNum(REFRESH));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class OnFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the filter that is already selected does nothing, so no duplicate request is
            // sent.
            if (v.isSelected()) {
                return;
            }
            int id = v.getId();
            v.setSelected(true);
            // The mapping is all→3, item_filter_0→4, item_filter_1→5, item_filter_2→6; the final
            // else covers item_filter_3 (→7) and any other id.
            if (id == R.id.item_filter_all) {
                itemFilter0.setSelected(false);
                itemFilter1.setSelected(false);
                itemFilter2.setSelected(false);
                itemFilter3.setSelected(false);
                mNowState = 3;
            } else if (id == R.id.item_filter_0) {
                itemFilterAll.setSelected(false);
                itemFilter1.setSelected(false);
                itemFilter2.setSelected(false);
                itemFilter3.setSelected(false);
                mNowState = 4;
            } else if (id == R.id.item_filter_1) {
                itemFilterAll.setSelected(false);
                itemFilter0.setSelected(false);
                itemFilter2.setSelected(false);
                itemFilter3.setSelected(false);
                mNowState = 5;
            } else if (id == R.id.item_filter_2) {
                itemFilterAll.setSelected(false);
                itemFilter0.setSelected(false);
                itemFilter1.setSelected(false);
                itemFilter3.setSelected(false);
                mNowState = 6;
            } else {
                itemFilterAll.setSelected(false);
                itemFilter0.setSelected(false);
                itemFilter1.setSelected(false);
                itemFilter2.setSelected(false);
                mNowState = 7;
            }
            // The panel closes first, then the REFRESH page is requested with the newly chosen
            // state.
            hideFilterView();
            refreshData(mPageManager.getRequestPageNum(REFRESH));
        }
    }

    private void showPopupWindow(View view, final BusTaskListItem item) {
        // There is a single menu entry, so the click handler acts only on position 0.
        String popupWindows[] = {"拷贝"};
        SelectPopupWindow window = new SelectPopupWindow(getActivity(), popupWindows);
        window.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    // Copies the block name, block id and order id; the order id is turned into a
                    // string by concatenating it with an empty string.
                    ClipboardUtil.copyToClip(item.getBlockName(), item.getBlockId(), item.getOrderid() + "");
                    ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                }
            }
        });
        window.show(view);
    }
}
