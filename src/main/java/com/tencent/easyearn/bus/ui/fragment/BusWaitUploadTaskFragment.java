/*
 * Shows tasks whose collection has finished but that still need uploading, loads them from the
 * server a page at a time, and runs single and batch uploads with per-row progress. refreshData
 * fetches a page. refreshServerGroupInfo and extractAdapterList turn it into BusTaskListItem rows,
 * adding local route and picture-size data, and refreshListViewWithServerGroupInfo merges those
 * rows into mTaskDataList. mUploadingIds and mUploadFailedIds survive every refresh and are
 * reapplied to fresh rows as states 7 and 8. Uploads run one at a time: startBatchUpload marks
 * rows, batchUpload picks the next queued row, and success or failure calls batchUpload again
 * until no row is left.
 */
package com.tencent.easyearn.bus.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.controller.TaskCleaner;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.BusTaskUtil;
import com.tencent.easyearn.bus.ui.adapter.BusWaitUploadTaskAdapter;
import com.tencent.easyearn.bus.ui.view.BusEmptyTaskView;
import com.tencent.easyearn.bus.upload.BusTaskUploadManager;
import com.tencent.easyearn.bus.upload.BusUploader;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.networkobserver.NetworkObserver;
import com.tencent.easyearn.common.logic.networkobserver.OnNetworkStatusListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.observable.DataObserver;
import com.tencent.easyearn.observable.DataWatcher;
import com.tencent.easyearn.serversync.ServerInfo;
import com.tencent.routebase.component.MyCheckBox;
import com.tencent.routebase.ui.SelectPopupWindow;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 此类主要展示已完成采集待上传的任务列表，以及正在上传中的任务进度
 */
public class BusWaitUploadTaskFragment extends Fragment implements View.OnClickListener,
        DataObserver<ArrayList<BusTaskListItem>> {

    private static final String TAG = BusWaitUploadTaskFragment.class.getSimpleName();

    private BusEmptyTaskView mEmptyView;
    private NodataView mNodataView;
    private RefreshListView mTaskListView;
    /**
     * Index of the last page whose response was applied. onNext sets it before parsing, and page 0
     * decides whether rows are replaced, the id sets are trimmed and the empty view can show.
     */
    private int mCurrentPage = 0;
    private BusWaitUploadTaskAdapter mAdapter;
    private View mBottomView;
    private TextView mTvSelectNumView;
    private MyCheckBox mSelectAllBox;
    private TextView mUploadAllBtn;
    private TextView mTvBatchView;
    private CommonDialog mConfirmDialog;
    private View mBatchLayout;

    // 是否正在批量上传
    private boolean isBatchUploading = false;
    /**
     * Observed by this fragment in initView and also handed to the adapter. postTaskDataChanged
     * publishes mTaskDataList through it, which reaches onDataChanged.
     */
    private DataWatcher<ArrayList<BusTaskListItem>> mTaskWatcher = new DataWatcher<>();

    //当前正在上传的任务orderid
    private Set<Long> mUploadingIds = new HashSet<>();
    // 上传失败的任务orderid
    private Set<Long> mUploadFailedIds = new HashSet<>();

    /**
     * Rows the adapter was built with. Each change to it here is followed by notifyDataSetChanged
     * or postTaskDataChanged so the list redraws.
     */
    private ArrayList<BusTaskListItem> mTaskDataList = new ArrayList<>();

    /**
     * Registered in onCreateView and removed in onDestroyView, so it only acts while the view
     * exists.
     */
    private OnNetworkStatusListener mNetworkListener = new OnNetworkStatusListener() {
        @Override
        public void onChange(int lastState, int currentState) {
            // Only a change into state -1 matters. It stops whatever upload the manager is running
            // and redraws the rows, but leaves the id sets and the batch flag as they are.
            if (currentState == -1) {
                BusTaskUploadManager.getInstance().stopCurrentUpload();
                BusWaitUploadTaskFragment.this.mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bus_fragment_task_wait_upload, container, false);
        initView(contentView);
        initListViews(contentView);
        // The listener is added after initListViews because onChange calls
        // mAdapter.notifyDataSetChanged, and mAdapter is only created there.
        initNetworkObserver();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetworkObserver.getInstance().removeListener(mNetworkListener);
        mTaskWatcher.clear();
        // Clearing mUploadingIds means a later batchUpload finds no queued row. mUploadFailedIds
        // is kept and still marks matching rows as failed after the next refresh.
        mUploadingIds.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads page 0, the same reload onResume performs.
        if (!hidden)
            refreshData();
    }

    private void initNetworkObserver() {
        NetworkObserver.getInstance().addListener(mNetworkListener);
    }

    private void initView(View root) {
        mEmptyView = (BusEmptyTaskView) root.findViewById(R.id.empty_view);
        mNodataView = (NodataView) root.findViewById(R.id.no_data_view);
        mBottomView = root.findViewById(R.id.bottom_view);
        mSelectAllBox = (MyCheckBox) root.findViewById(R.id.select_all);
        mUploadAllBtn = (TextView) root.findViewById(R.id.upload_all);
        mBatchLayout = root.findViewById(R.id.batch_layout);
        mTvBatchView = (TextView) root.findViewById(R.id.batch_op);

        mTvBatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBatchStateChanged();
            }
        });
        root.findViewById(R.id.select_all_text).setOnClickListener(this);
        mTvSelectNumView = (TextView) root.findViewById(R.id.select_num);
        mSelectAllBox.setOnClickListener(this);
        mUploadAllBtn.setOnClickListener(this);
        mNodataView.setOnClickListener(this);
        // Observation starts before initListViews builds the adapter. onDataChanged only reads
        // mBottomView and mTaskDataList, which already exist by then.
        mTaskWatcher.observe(this);
    }


    // 修改底部批量操作区域状态
    private void onBatchStateChanged() {
        // isShown is read after the toggle, so edit mode and the label follow the new visibility.
        // isShown also needs every ancestor to be visible.
        mBottomView.setVisibility(mBottomView.isShown() ? View.GONE : View.VISIBLE);
        mAdapter.setEditMode(mBottomView.isShown());
        mTvBatchView.setText(mBottomView.isShown() ? R.string.bus_task_batch_complete
                : R.string.bus_task_batch_operate);
    }

    private void initListViews(View rootView) {
        mTaskListView = (RefreshListView) rootView.findViewById(R.id.myTaskList);
        // Pull-to-load is re-enabled on each page-0 request and switched off when a later page
        // comes back empty.
        mTaskListView.setPullLoadEnable(true);
        mTaskListView.setPullRefreshEnable(true);
        mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

            @Override
            public void onRefresh() {
                String timeStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(timeStr);
                refreshData(0);
            }

            @Override
            public void onLoadMore() {
                String timeStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(timeStr);
                // Asks for mCurrentPage + 1. mCurrentPage only advances when that page's onNext
                // runs, so a load that fails before onNext asks for the same page again.
                refreshData(mCurrentPage + 1);
            }
        });
        mTaskListView.setLongClickable(true);

        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // List positions run one ahead of adapter indexes, so position 1 is adapter item
                // 0. Positions outside the adapter are still consumed by returning true.
                int real = position - 1;
                if (real < 0 || real >= mAdapter.getCount())
                    return true;
                BusTaskListItem item = mAdapter.getItem(real);
                if (!BusTaskUtil.isTaskValid(item))
                    return true;
                showPopupWindow(view, item);
                return true;
            }
        });
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rapid repeat taps are dropped before any index math.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                int real = position - 1;
                if (real < 0 || real >= mAdapter.getCount())
                    return;
                BusTaskListItem item = mAdapter.getItem(real);
                if (!BusTaskUtil.isTaskValid(item))
                    return;
                // 7: 上传中
                if (item.getState() == 7) {
                    // Rows in state 7 are mid-upload and are not opened.
                    ToastUtil.toastStr("请等待当前任务上传完成");
                    return;
                }
                startBusDetailActivity(item);
            }
        });
        mAdapter = new BusWaitUploadTaskAdapter(getActivity(), mTaskDataList, mTaskWatcher);
        mTaskListView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    // 直接跳到任务详情界面
    private void startBusDetailActivity(final BusTaskListItem item) {
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), BusDetailActivity.class);
        Bundle bundle = new Bundle();
        BusDetailItem detailItem = BusDetailItem.copyData(item);
        bundle.putParcelable("task_info", detailItem);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Selecting all marks only rows that have a route and a finished collection. Every other row,
     * and every row when deselecting, is cleared, so a row whose routeItem is null stays
     * unselected after select all.
     */
    private void refreshDataSelectState(final boolean isSelected) {
        if (mTaskDataList.isEmpty())
            return;
        for (BusTaskListItem item : mTaskDataList) {
            if (item.routeItem != null && BusTaskUtil.isCollectionComplete(item) && isSelected) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /*
     * 下拉刷新
     */
    public void refreshData() {
        refreshData(0);
    }

    // 获取等待上传的列表数据
    public void refreshData(final int pageNum) {
        // A detached fragment makes no request, which also avoids touching mTaskListView when it
        // is not attached.
        if (!isAdded()) {
            return;
        }
        if (pageNum == 0) {
            mTaskListView.setPullLoadEnable(true);
        }
        // Fetches page pageNum on the io scheduler and delivers results on the main thread, so the
        // subscriber may update views directly.
        BusTaskNetwork.instance().getBlocksByState(pageNum, false, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                        // Both spinners are stopped, whichever gesture started the load.
                        mTaskListView.stopRefresh();
                        mTaskListView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTaskListView.stopRefresh();
                        mTaskListView.stopLoadMore();

                        // Compares mCurrentPage, which still holds the last applied page. The
                        // error view therefore appears when that page was the first, including
                        // after a failed load-more right after page 0.
                        if (mCurrentPage == 0) {
                            mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                        }
                    }

                    @Override
                    public void onNext(UniPacket data) {
                        // A hidden fragment drops the response without changing mCurrentPage.
                        // onHiddenChanged reloads page 0 once it is shown again.
                        if (isHidden()) {
                            return;
                        }

                        // mCurrentPage advances before the result code is checked. A later page
                        // with a nonzero code therefore still counts as loaded, and the next
                        // load-more asks for the page after it.
                        mCurrentPage = pageNum;
                        mEmptyView.setVisibility(View.GONE);
                        mNodataView.setVisibility(View.GONE);
                        // A result code of 0 means the body under "respond" is read. Any other
                        // code shows the error view, but only on page 0.
                        int result = data.get("", 1);
                        if (result == 0) {
                            get_regions_by_state_rsp info = (get_regions_by_state_rsp) data.get("respond");
                            if (info == null || info.getRegionsByStateInfo() == null
                                    || info.getRegionsByStateInfo().size() == 0) {
                                // An empty page 0 shows the empty view. An empty later page means
                                // there are no more pages, so pull-to-load stays off until the
                                // next page-0 request.
                                if (mCurrentPage == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    mTaskListView.setPullLoadEnable(false);
                                }
                            } else {
                                refreshServerGroupInfo(info);
                            }
                        } else {
                            if (mCurrentPage == 0) {
                                mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                            }
                        }
                    }
                });
    }

    private void refreshServerGroupInfo(final get_regions_by_state_rsp response) {
        // Only regions not flagged as expired are sent to BusTaskOperator.get. Expired regions
        // still appear in the list built from the same response.
        ArrayList<Long> orderids = new ArrayList<>();
        for (regions_by_state_info item : response.getRegionsByStateInfo()) {
            if (item.getRegion_expired() != 1) {
                orderids.add(item.getOrderid());
            }
        }
        BusTaskOperator.get(orderids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ServerInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes rebuild the list from the original response, so a failed
                        // lookup does not keep the list from showing.
                        refreshListViewWithServerGroupInfo(response);
                    }

                    @Override
                    public void onNext(List<ServerInfo> infos) {
                        refreshListViewWithServerGroupInfo(response);
                    }
                });
    }

    private void refreshListViewWithServerGroupInfo(get_regions_by_state_rsp response) {
        // An empty result leaves mTaskDataList, the sets and the bottom bar untouched.
        ArrayList<BusTaskListItem> adapterList = extractAdapterList(response);
        if (ListUtil.isEmpty(adapterList))
            return;
        // States 7 and 8 are restored before the merge, so the adapter sees them with the rest of
        // the data. Page 0 replaces the rows and later pages append.
        parseUploadingState(adapterList);
        if (mCurrentPage == 0) {
            mTaskDataList.clear();
        }
        mTaskDataList.addAll(adapterList);
        // The batch bar shows only when some row can be uploaded. resetBottomView then leaves edit
        // mode and disables upload-all, so the bar starts unselected after each such refresh.
        if (BusTaskUtil.hasCanUploadItem(mTaskDataList)) {
            mBatchLayout.setVisibility(View.VISIBLE);
            resetBottomView();
        } else {
            mBatchLayout.setVisibility(View.GONE);
        }
        // Turns pull-to-refresh back on, since onPreBatUpload switches it off while a batch runs.
        mTaskListView.setPullRefreshEnable(true);
        postTaskDataChanged();
    }

    // 解析列表, 将正在上传和上传失败的任务项状态重置
    private void parseUploadingState(List<BusTaskListItem> array) {
        // For each finished row, an id in mUploadingIds wins over mUploadFailedIds: the row is
        // selected and set to 7; otherwise a failed id sets 8. Example: page 0 holds ids 5 and 6
        // and mUploadingIds is {5, 9}. Row 5 becomes state 7, and the set shrinks to {5} because 9
        // is not on this page.
        if (!ListUtil.isEmpty(array)) {
            List<Long> uploading = new ArrayList<>();
            List<Long> uploadFail = new ArrayList<>();
            for (BusTaskListItem item : array) {
                if (BusTaskUtil.isCollectionComplete(item)) {
                    if (mUploadingIds.contains(item.orderid)) {
                        item.setSelect(true);
                        item.setState(7);
                        uploading.add(item.orderid);
                    } else if (mUploadFailedIds.contains(item.orderid)) {
                        item.setState(8);
                        uploadFail.add(item.orderid);
                    }
                }
            }
            // On the first page the sets are cut down to ids present in it; load-more pages only
            // add to them.
            if (mCurrentPage == 0) {
                mUploadingIds.clear();
                mUploadFailedIds.clear();
            }
            mUploadingIds.addAll(uploading);
            mUploadFailedIds.addAll(uploadFail);
        } else {
            // An empty list empties both sets, whatever the page number.
            mUploadingIds.clear();
            mUploadFailedIds.clear();
        }
    }

    private void resetBottomView() {
        // Returns the bar to idle: edit mode off, select-all unchecked, label reset, and
        // upload-all grey and disabled. The selection count text is left as it was.
        mAdapter.setEditMode(false);
        mSelectAllBox.setSelect(false);
        mTvBatchView.setText(R.string.bus_task_batch_operate);
        mBottomView.setVisibility(View.GONE);
        mUploadAllBtn.setBackgroundResource(R.drawable.btn_gray_selector);
        mUploadAllBtn.setEnabled(false);
    }

    private ArrayList<BusTaskListItem> extractAdapterList(get_regions_by_state_rsp response) {
        ArrayList<BusTaskListItem> displayItems = new ArrayList<>();
        // group 状态，过期或者正常
        if (response == null || response.getRegionsByStateInfo() == null
                || response.getRegionsByStateInfo().size() == 0) {
            return displayItems;
        }
        boolean haveIntoExpiredRegion = true;  // "true" - 进入“超期任务”之前; "false" -进入“超期任务”之后
        for (int j = 0; j < response.getRegionsByStateInfo().size(); j++) {
            regions_by_state_info n_info = response.getRegionsByStateInfo().get(j);
            // A single marker row, BusTaskListItem(-1), goes before the first expired region. For
            // example, regions normal, normal, expired, expired give five rows: two tasks, the
            // marker, then two tasks. The flag is local, so each fetched page containing an
            // expired region gets its own marker.
            if (n_info.getRegion_expired() == 1 && haveIntoExpiredRegion) {
                displayItems.add(new BusTaskListItem(-1));
                haveIntoExpiredRegion = false;
            }
            BusTaskListItem item = new BusTaskListItem(n_info, 6);
            // These repository queries are synchronous, and here they run on the main thread
            // because the calling subscriber observes on AndroidSchedulers.mainThread.
            item.routeItem = RouteItemRepository.instance().queryByOrderId(item.orderid);
            item.setTotalSize(PictureItemRepository.instance().queryTotalSizeByOrderIdSync(item.orderid));
            item.setUploadedSize(PictureItemRepository.instance().queryUploadedSizeByOrderIdSync(item.orderid));
            displayItems.add(item);
        }
        // Carries the waiting-upload flag over from the previous rows by matching orderid,
        // comparing every old row with every new one.
        for (BusTaskListItem lastItem : mTaskDataList) {
            for (BusTaskListItem newItem : displayItems) {
                if (newItem.getOrderid() == lastItem.getOrderid())
                    newItem.setWaitingUpload(lastItem.isWaitingUpload());
            }
        }

        return displayItems;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        // The per-row submit button carries its adapter position as a tag; a button without a tag
        // is ignored.
        if (viewId == R.id.bt_submit) {
            if (v.getTag() == null) {
                return;
            }
            int position = (int) v.getTag();
            onSubmitClick(position);

        } else if (viewId == R.id.select_all || viewId == R.id.select_all_text) {
            // The box is toggled first, and its new state drives row selection, the count text and
            // whether upload-all is enabled. For example, checking it with finished rows present
            // shows the count from getUploadNum and enables the button.
            mSelectAllBox.trigger();
            refreshDataSelectState(mSelectAllBox.isSelected());
            mUploadAllBtn.setBackgroundResource(BusTaskUtil.hasCanUploadItem(mTaskDataList) && mSelectAllBox.isSelected() ?
                    R.drawable.btn_blue_selector : R.drawable.btn_gray_selector);
            if (BusTaskUtil.hasCanUploadItem(mTaskDataList) && mSelectAllBox.isSelected()) {
                mTvSelectNumView.setText(getString(R.string.bus_task_select_num,
                        BusTaskUtil.getUploadNum(mTaskDataList)));
                mUploadAllBtn.setBackgroundResource(R.drawable.btn_blue_selector);
                mUploadAllBtn.setEnabled(true);
            } else {
                mTvSelectNumView.setText(getString(R.string.bus_task_select_num, 0));
                mUploadAllBtn.setBackgroundResource(R.drawable.btn_gray_selector);
                mUploadAllBtn.setEnabled(false);
            }
        } else if (viewId == R.id.upload_all) {
            // Only rows from getValidItems are counted in the confirm text and queued into
            // mUploadingIds, and only after the user confirms.
            final List<BusTaskListItem> list = BusTaskUtil.getValidItems(mTaskDataList);
            if (ListUtil.isEmpty(list))
                return;
            String confirmTip = getString(R.string.bus_task_batch_upload_confirm_desc, list.size());
            showConfirmDialog(confirmTip, new OnAntiFastClickListener() {

                        @Override
                        public void onAntiFastClick(View v) {
                            mConfirmDialog.dismiss();
                        }
                    }, new OnAntiFastClickListener() {

                        @Override
                        public void onAntiFastClick(View v) {
                            mConfirmDialog.dismiss();
                            // Ids are queued before starting because getNextUploadItem only picks
                            // selected rows whose id is in mUploadingIds.
                            saveUploadingIds(list);
                            startBatchUpload();
                        }
                    });
        } else if (viewId == R.id.no_data_view) {
            refreshData();
        }
    }

    private void saveUploadingIds(List<BusTaskListItem> list) {
        if (!ListUtil.isEmpty(list)) {
            for (BusTaskListItem item : list) {
                mUploadingIds.add(item.orderid);
            }
        }
    }

    private void onSubmitClick(int position) {
        final BusTaskListItem item = mAdapter.getItem(position);
        // Three cases. A finished collection uploads after a network check and a confirm. A row
        // with no local route opens the detail screen. A row with a route but an unfinished
        // collection resumes collecting.
        if (item.routeItem != null && item.routeItem.isCollectComplete()) {
            if (!NetworkUtil.isNetworkAvailableShowToast()) {
                ToastUtil.toastStr(getString(R.string.bus_task_network_unavailable));
                return;
            }
            showConfirmDialog(getString(R.string.bus_task_upload_confirm_desc), new OnAntiFastClickListener() {

                        @Override
                        public void onAntiFastClick(View v) {
                            mConfirmDialog.dismiss();
                        }
                    }, new OnAntiFastClickListener() {

                        @Override
                        public void onAntiFastClick(View v) {
                            // A single upload joins the same chain as a batch. If a batch is
                            // already running, startBatchUpload only redraws, and the running
                            // chain picks this row up later because it is selected and queued.
                            item.setSelect(true);
                            item.setState(7);
                            mUploadingIds.add(item.orderid);
                            startBatchUpload();
                            mConfirmDialog.dismiss();
                        }
                    });
        } else if (item.routeItem == null) {
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(), BusDetailActivity.class);
            Bundle bundle = new Bundle();
            BusDetailItem detailItem = BusDetailItem.copyData(item);
            bundle.putParcelable("task_info", detailItem);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Without location permission only the permission request is made, so the user has to
            // tap again to start collecting.
            if (!PermissionObject.hasLocatePermissions())
            {
                PermissionObject.applyLocatePermission(getActivity());
            } else {
                BusDetailItem busItem = BusDetailItem.copyData(item);
                // Subtype 20 opens BusFanCollectActivity; every other subtype opens
                // BusCollectActivity.
                if (item.getSubType() == 20)
                {
                    BusFanCollectActivity.startCollectTask(getActivity(), busItem);
                }
                else
                {
                    BusCollectActivity.startCollectTask(getActivity(), busItem);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showConfirmDialog(String desc, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Each call replaces mConfirmDialog, so the button callbacks dismiss whichever dialog was
        // shown last.
        mConfirmDialog = new CommonDialog(getActivity(), desc);
        mConfirmDialog.setBtnString("取消", "确认");
        mConfirmDialog.setBtnClickListener(leftListener, rightListener);
        mConfirmDialog.show();
    }

    private void onProgressOp(long orderId, long totalSize, long uploadSize) {
        // With no rows to update, a progress event triggers a page-0 reload instead.
        if (mAdapter.getCount() == 0) {
            refreshData();
            return;
        }
        for (BusTaskListItem item : mTaskDataList) {
            // A row changes only while the manager still reports its order as uploading, so
            // progress for a stopped order is not applied. Matching rows also lose their waiting
            // flag.
            if (item.getOrderid() == orderId && BusTaskUploadManager.getInstance().isUploading(orderId)) {
                item.setState(7);
                item.setWaitingUpload(false);
                item.setTotalSize(totalSize);
                item.setUploadedSize(uploadSize);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    // 上传失败回调
    private void onUploadFailOp(long orderId, int errorCode, String errorMsg) {
        // The matching row, if present, turns to state 8 and is redrawn. The id leaves
        // mUploadingIds either way, so getNextUploadItem will not pick it again.
        for (BusTaskListItem item : mTaskDataList) {
            if (item.getOrderid() == orderId) {
                mUploadFailedIds.add(orderId);
                item.setState(8);
                postTaskDataChanged();
                break;
            }
        }
        mUploadingIds.remove(orderId);
        mUploadFailedIds.add(orderId);
        // Codes -107 and -108 get their own fixed messages and return before the network check.
        // Every other code shows a network message or the code with its text.
        switch (errorCode) {
            case -107:
                ToastUtil.toastStr("当前该任务已经在上传中");
                return;
            case -108:
                ToastUtil.toastStr("当前已经有任务在上传中，请等待该任务上传结束之后再进行下一个上传操作");
                return;
            default:
                break;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.toastStr("无网络连接，请连接网络后重新上传");
        } else {
            ToastUtil.toastStr("上传失败, 错误码:" + errorCode + " , " + errorMsg);
        }
    }

    // 上传完成回调
    private void onUploadFinishOp(long orderId) {
        // The finished row is set to 9, then removed from the list and from both sets. A following
        // batchUpload therefore moves on to the next queued row.
        ToastUtil.toastStr("提交成功");
        BusTaskListItem newItem = null;
        for (BusTaskListItem item : mTaskDataList) {
            if (item.getOrderid() == orderId) {
                newItem = item;
                item.setState(9);
                break;
            }
        }
        mUploadingIds.remove(orderId);
        mUploadFailedIds.remove(orderId);
        if (newItem != null) {
            mTaskDataList.remove(newItem);
            postTaskDataChanged();
        }
    }

    private void batchUpload() {
        // One step of the chain: upload the next queued row, or end the batch when none is left.
        // The upload callbacks call this again, so rows go strictly one after another.
        BusTaskListItem item = getNextUploadItem();
        if (item != null) {
            checkNetworkAndUpload(item, true);
        } else {
            onPostBatchUpload();
        }
    }

    private BusTaskListItem getNextUploadItem() {
        // Returns the first row in list order that is finished, selected and queued in
        // mUploadingIds.
        if (ListUtil.isEmpty(mTaskDataList) || !BusTaskUtil.hasCanUploadItem(mTaskDataList)) {
            return null;
        }
        for (BusTaskListItem item : mTaskDataList) {
            if (BusTaskUtil.isCollectionComplete(item) && item.isSelect() && mUploadingIds.contains(item.orderid)) {
                return item;
            }
        }
        return null;
    }

    private void onPreBatUpload() {
        if (!ListUtil.isEmpty(mTaskDataList)) {
            for (BusTaskListItem item : mTaskDataList) {
                // Every finished, selected row is marked 7 up front. The batch bar and
                // pull-to-refresh stay hidden until onPostBatchUpload.
                if (BusTaskUtil.isCollectionComplete(item) && item.isSelect()) {
                    item.setState(7);
                }
            }
        }
        isBatchUploading = true;
        mTaskListView.setPullRefreshEnable(false);
        mBottomView.setVisibility(View.GONE);
        mBatchLayout.setVisibility(View.GONE);
        mAdapter.setEditMode(false);
        mAdapter.notifyDataSetChanged();
    }

    private void startBatchUpload() {
        // The flag allows one chain at a time; a second start while a chain is running only
        // redraws.
        if (!isBatchUploading) {
            onPreBatUpload();
            batchUpload();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    // 批量上传结束的回调
    private void onPostBatchUpload() {
        // Reloads page 0 after the chain ends so the rows match the server again.
        isBatchUploading = false;
        mTaskListView.setPullRefreshEnable(true);
        refreshData();
    }

    private void checkNetworkAndUpload(BusTaskListItem item) {
        checkNetworkAndUpload(item, false);
    }

    private void checkNetworkAndUpload(final BusTaskListItem uploadTaskItem, final boolean isBatchUpload) {
        BusTaskUploadManager mgr = BusTaskUploadManager.getInstance();
        // No network check happens here. The row is handed to the shared upload manager with a
        // listener for progress, failure and success.
        mgr.startUplaodBusTask(getActivity().getApplication(), uploadTaskItem, new BusUploader.BusUploadListener() {
            @Override
            public void onProgress(long orderId, long totalSize, long uploadSize) {
                //若当前不可用，则不作UI操作
                if (!isFragmentValid())
                    return;

                LogUtils.d(BusUploader.TAG, "upload onProgress---> orderID: " + orderId + ",  allSize: "
                        + totalSize + ",  uploadSize: " + uploadSize);

                onProgressOp(orderId, totalSize, uploadSize);
            }

            @Override
            public void onUploadFail(long orderid, int errorCode, String errormsg) {
                //若当前不可用，则不作UI操作
                if (!isFragmentValid())
                    return;

                LogUtils.d(BusUploader.TAG, "upload onUploadFail---> orderID: " + orderid + ",  errorCode: " + errorCode);

                onUploadFailOp(orderid, errorCode, errormsg);
                // In batch mode a failure moves on to the next row, so one failed row does not
                // stop the rest.
                if (isBatchUpload) {
                    batchUpload();
                }
            }

            @Override
            public void onUploadSucces(long orderid) {
                // 完成上传即清除(不论Fragment是否可用)
                TaskCleaner.instance().clearAllByOrderkId(orderid);

                //若当前不可用，则不作UI操作
                if (!isFragmentValid())
                    return;

                LogUtils.d(BusUploader.TAG, "upload onUploadSucces---> orderID: " + orderid);

                onUploadFinishOp(orderid);
                // After a success, a batch continues with the next row; a single upload reloads
                // page 0 instead. Every call made from batchUpload passes true.
                if (isBatchUpload) {
                    batchUpload();
                } else {
                    refreshData();
                }
            }

        });
    }

    private boolean isFragmentValid() {
        // The upload callbacks use this to skip UI work once the fragment is detached. They then
        // also skip batchUpload, so the chain stops there.
        return getActivity() != null && isAdded();
    }

    private void showCancelDialog(final BusTaskListItem item) {
        String descStr = getResources().getString(
                R.string.cancel_task_notify_block);
        // Exclusive tasks get a release prompt in place of the cancel text. Both prompts confirm
        // with reason 1.
        if (item.exclusive == 1) {
            descStr = "确认释放任务？";
        }
        final CommonDialog stopDialog = new CommonDialog(getActivity(), descStr);
        stopDialog.setBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelTaskByUser(item, 1);
                stopDialog.dismiss();
            }
        });
        stopDialog.show();
    }

    // 取消/释放任务
    private void cancelTaskByUser(final BusTaskListItem canceledItem, int reasonId) {
        // A true result removes the row, redraws and stops any upload for that order. A false
        // result keeps the row and only shows a toast, and onError does nothing.
        BusTaskOperator operator = new BusTaskOperator(
                canceledItem.getZid(), canceledItem.getBlockId(), canceledItem.getOrderid());

        operator.cancelByUser(reasonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        if (!isSuccess) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");

                            LogUtils.v(TAG, "取消失败");
                        } else {
                            ToastUtil.toastStr("释放成功");

                            mTaskDataList.remove(canceledItem);
                            postTaskDataChanged();

                            BusTaskUploadManager.getInstance().stopUpload(canceledItem.getOrderid());
                        }
                    }
                });
    }

    private void postTaskDataChanged() {
        // mAdapter is null until initListViews runs.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Publishing the list through the watcher is what reaches onDataChanged.
        mTaskWatcher.setValue(mTaskDataList);
    }

    private void showPopupWindow(View view, final BusTaskListItem item) {
        String[] showData = new String[]{"拷贝","删除"};
        SelectPopupWindow window = new SelectPopupWindow(getActivity(),showData);
        window.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() { // 设置处理点击项的回调

            @Override
            public void onItemClick(View v, int position) {
                // Item 0 copies the block name, block id and order id to the clipboard; item 1
                // opens the cancel dialog.
                switch (position){
                    case 0:
                        ClipboardUtil.copyToClip(item.getBlockName(),item.getBlockId(),item.getOrderid()+"");
                        ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                        break;
                    case 1:
                        showCancelDialog(item);
                        break;
                }

            }
        });
        window.show(view);
    }

    @Override
    public void onDataChanged(ArrayList<BusTaskListItem> busStates) {
        // Counting runs only while the batch bar is open and something can be uploaded. When
        // nothing is uploadable, the batch layout is hidden instead.
        if (mBottomView.isShown() && BusTaskUtil.hasCanUploadItem(mTaskDataList)) {
            int selectNum = 0;
            boolean isSelectAll = true;
            boolean has_selected_item = false;

            // Every selected row counts, but select-all stays checked only if no finished row is
            // unselected. For example, three finished rows with two selected give a count of 2, an
            // unchecked box and an enabled upload-all button.
            for (BusTaskListItem item : mTaskDataList) {
                if (item != null && item.isSelect()) {
                    if (!has_selected_item) has_selected_item = true;
                   selectNum ++;
                } else if ((item != null) && BusTaskUtil.isCollectionComplete(item) && !item.isSelect() && isSelectAll) {
                    isSelectAll = false;
                }
            }

            mSelectAllBox.setSelect(isSelectAll);
            mUploadAllBtn.setBackgroundResource(has_selected_item ? R.drawable.btn_blue_selector : R.drawable.btn_gray_selector);
            mUploadAllBtn.setEnabled(has_selected_item);
            mTvSelectNumView.setText(
                    getString(R.string.bus_task_select_num, selectNum));

        } else if (!BusTaskUtil.hasCanUploadItem(mTaskDataList)) {
            mBatchLayout.setVisibility(View.GONE);
        }
    }

}
