/*
 * Shows the user's uploaded tasks in a pull-to-refresh list that loads in pages, filtered by a
 * numeric task state chosen in a drop-down filter bar with a dimming mask. onCreateView binds
 * views, builds the list and adapter, then loadData sends the first request. Every fetch goes
 * through requestTasks, which sends request type 3 with the current taskState and a page number
 * from pageManager. networkCallback converts the reply into RouteMyTaskItem objects and merges
 * them in pageManager. onComplete then hands the merged list to the adapter and switches between
 * the list and the empty or error view. A long press on a row opens a small popup that copies the
 * task's identifiers.
 */
package com.tencent.easyearn.route.ui.has_upload_task;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.route.MyTaskFragManager;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.adapter.RouteHasUploadTaskAdapter;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.NodataView;
import com.tencent.easyearn.route.ui.component.widget.FilterItemView;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.rspInfo;
import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RouteHasUploadFragment extends Fragment {

    private RefreshListView listView;
    private RouteHasUploadTaskAdapter adapter;
    private LinearLayout filterLayout;
    private View maskView;
    private FilterItemView filterAllView;
    private FilterItemView filterItem0View;
    private FilterItemView filterItem1View;
    private FilterItemView filterItem2View;
    private FilterItemView filterItem3View;
    private ImageView shadowView;
    private NodataView noDataView;

    /**
     * 绑定页面元素
     */
    private void bindViews(View view) {
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        maskView = view.findViewById(R.id.layer);
        filterAllView = (FilterItemView) view.findViewById(R.id.item_filter_all);
        filterItem0View = (FilterItemView) view.findViewById(R.id.item_filter_0);
        filterItem1View = (FilterItemView) view.findViewById(R.id.item_filter_1);
        filterItem2View = (FilterItemView) view.findViewById(R.id.item_filter_2);
        filterItem3View = (FilterItemView) view.findViewById(R.id.item_filter_3);
        // Tapping the dim mask behind the filter bar closes the filter, the same as picking a
        // filter.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFilter();
            }
        });

        // All five filter items share one listener, which keeps exactly one of them selected.
        filterAllView.setOnClickListener(filterClickListener);
        filterItem0View.setOnClickListener(filterClickListener);
        filterItem1View.setOnClickListener(filterClickListener);
        filterItem2View.setOnClickListener(filterClickListener);
        filterItem3View.setOnClickListener(filterClickListener);

        noDataView = (NodataView) view.findViewById(R.id.no_data_view);
        // The no-data view also works as a retry button: tapping it reloads the first page with
        // the current filter.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        });
    }

    /**
     * 处理订单长按事件
     */
    private void showTaskPopup(final View view, final RouteMyTaskItem item) {
        // The popup and its views are created once, on the first long press, and reused
        // afterwards.
        if (popupWindow == null) {
            View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) menuView.findViewById(R.id.rl_choose);
            leftView = (TextView) menuView.findViewById(R.id.tv_left);
            divider = menuView.findViewById(R.id.line);
            rightView = (TextView) menuView.findViewById(R.id.tv_right);
            // Only the left copy option is offered; the divider and the right option stay hidden.
            divider.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);

            popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置外面可点击
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so touches outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // 复制订单信息
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制
                ClipboardUtil.copyToClip(item.getTaskName(), item.getTaskId() + "", item.getOrderId() + "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        // Dismissing here fires the previous dismiss listener, which restores the previously
        // pressed row to white before the new listener is set.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // 颜色恢复默认
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundColor(Color.WHITE);
            }
        });

        // Before the popup has been laid out once, these sizes are 0, so 30 dp and 50 dp are used
        // instead.
        int height = chooseLayout.getHeight();
        int width = chooseLayout.getWidth();
        if (height == 0) {
            height = DensityUtil.dip2px(30);
        }
        if (width == 0) {
            width = DensityUtil.dip2px(50);
        }
        // Example: for a row 1000 px wide and 300 px tall, if 50 dp is 150 px and 30 dp is 90 px,
        // left = 425 and top = 390; the negative y offset lifts the popup 90 px above the row's
        // top.
        int left = (view.getWidth() - width) / 2;
        int top = view.getHeight() + height;
        // 显示在view上面
        popupWindow.showAsDropDown(view, left, -top);
    }

    /**
     * 显示或隐藏顶部筛选栏
     */
    public void setFilterVisible(boolean visible) {
        // Does nothing until bindViews has set both views, so callers may invoke it before the
        // view exists.
        if (filterLayout != null && maskView != null) {
            filterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void hideFilter() {
        setFilterVisible(false);// 隐藏顶部Filter
        MyTaskFragManager.getInstance().getModuleProxy().myTaskFilterHide();
    }

    private void initListView(View view) {
        listView = (RefreshListView) view.findViewById(R.id.myTaskList);
        shadowView = (ImageView) view.findViewById(R.id.iv_shadow);

        // Pull-down reloads the first page and pull-up fetches the next; both take their page
        // number from pageManager.
        listView.setPullLoadEnable(true);

        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String label = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(label);
                requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                String label = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setLoadTime(label);
                requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The adapter's task index is one less than the list position, so list position 1
                // maps to task 0.
                RouteMyTaskItem item = adapter.getTaskAt(position - 1);
                // Half-transparent gray marks the pressed row; the popup's dismiss listener turns
                // it white again.
                view.setBackgroundColor(0x80979797);
                showTaskPopup(view, item);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow shows whenever the list is scrolled past its first row.
                if (firstVisibleItem != 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        // The adapter starts with the empty taskList; later pages reach it through setTasks in
        // onComplete.
        adapter = new RouteHasUploadTaskAdapter(getActivity(), taskList);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // 8 is the state the "all" filter sets, so the first load shows every task.
        taskState = 8;
        // Created here, so requestTasks must not run before loadData.
        retrieveData = new RouteRetrieveData(getActivity());
        requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
    }

    class OnFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Tapping the already selected filter does nothing, so no reload is sent.
            if (view.isSelected()) {
                return;
            }
            int viewId = view.getId();
            view.setSelected(true);
            // Each branch deselects the other four items and sets that item's state code: all is
            // 8, item 0 is 9, item 1 is 11, item 2 is 13, and the last item is 10.
            if (viewId == R.id.item_filter_all) {
                filterItem0View.setSelected(false);
                filterItem1View.setSelected(false);
                filterItem2View.setSelected(false);
                filterItem3View.setSelected(false);
                taskState = 8;
            } else if (viewId == R.id.item_filter_0) {
                filterAllView.setSelected(false);
                filterItem1View.setSelected(false);
                filterItem2View.setSelected(false);
                filterItem3View.setSelected(false);
                taskState = 9;
            } else if (viewId == R.id.item_filter_1) {
                filterAllView.setSelected(false);
                filterItem0View.setSelected(false);
                filterItem2View.setSelected(false);
                filterItem3View.setSelected(false);
                taskState = 11;
            } else if (viewId == R.id.item_filter_2) {
                filterAllView.setSelected(false);
                filterItem0View.setSelected(false);
                filterItem1View.setSelected(false);
                filterItem3View.setSelected(false);
                taskState = 13;
            } else {
                filterAllView.setSelected(false);
                filterItem0View.setSelected(false);
                filterItem1View.setSelected(false);
                filterItem2View.setSelected(false);
                taskState = 10;
            }
            hideFilter();
            // A filter change always restarts from the refresh page.
            requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
        }
    }

    private RouteRetrieveData retrieveData;

    private PopupWindow popupWindow;
    private TextView leftView;
    private TextView rightView;
    private View divider;
    private RelativeLayout chooseLayout;

    private ArrayList<RouteMyTaskItem> taskList = new ArrayList<>();
    /**
     * Sent as task_state with every request; the filter listener and loadData change it.
     */
    private int taskState = 8;
    /**
     * Supplies page numbers for refresh and load-more and holds the merged list that onComplete
     * hands to the adapter.
     */
    private ListPageManager<RouteMyTaskItem> pageManager = new ListPageManager<>();

    // 过滤点击监听
    private OnFilterClickListener filterClickListener = new OnFilterClickListener();

    private RouteHasUploadTaskAdapter.ReasonClickListener reasonClickListener =
            new RouteHasUploadTaskAdapter.ReasonClickListener() {
            };

    //网络回调接口
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // These fields persist across requests. taskItems stays null until the first successful
        // type-3 parse, and only later successful parses replace it.
        taskGetListByUser_Rsp respond;
        rspInfo respMsg;
        ArrayList<RouteMyTaskItem> taskItems;

        @Override
        public Boolean parseResponse(UniPacket uniPacket, int requestType) {
            Boolean result = false;
            try {
                // The return code is read from the empty-string key; if it is missing or not an
                // Integer, the catch below makes the parse fail.
                int returnCode = ((Integer) uniPacket.get("")).intValue();
                // A non-zero code still reads the response and its message but leaves result
                // false.
                if (returnCode != 0) {
                    respond = (taskGetListByUser_Rsp) uniPacket.get("respond");
                    respMsg = respond.getRspMsg();
                } else {
                    // Only request type 3, the one requestTasks sends, is converted into list
                    // items; another type with a zero code returns true without touching the list.
                    if (requestType == 3) {
                        respond = (taskGetListByUser_Rsp) uniPacket.get("respond");
                        respMsg = respond.getRspMsg();
                        taskItems = new ArrayList<>();
                        for (taskGetListByUser_OrderBriefInfo taskInfo : respond.getTasklist()) {
                            RouteMyTaskItem taskShowItem = new RouteMyTaskItem(taskInfo);
                            taskItems.add(taskShowItem);
                        }
                        // Merges the new page with the adapter's current tasks; onComplete later
                        // reads the merged result from getList.
                        pageManager.mergeList(adapter.getTasks(), taskItems);
                    }
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        public void onNetworkError(int i) {
            // Only the refresh indicator is stopped here, and the no-data view switches to its
            // network-error state.
            listView.stopRefresh();
            noDataView.showNetworkError();
        }

        @Override
        public void onComplete(boolean result, int requestType) {
            // Both indicators stop whether the request succeeded or not.
            listView.stopRefresh();
            listView.stopLoadMore();

            // A page of fewer than 8 items is treated as the last: 5 items turn load-more off,
            // while 8 items, or no parsed page yet, leave it on.
            if (taskItems != null && taskItems.size() < 8) {
                listView.setCanLoadMore(false);
            } else {
                listView.setCanLoadMore(true);
            }

            if (result) {
                switch (requestType) {
                    case 3:
                        adapter.setTasks(pageManager.getList());
                        adapter.notifyDataSetChanged();
                        // When the merged list is empty the list is hidden and the empty state is
                        // shown, so the retry tap on the no-data view can reach it.
                        if (adapter.getCount() == 0) {
                            noDataView.showState(NodataView.TYPE.DATA_EMPTY);
                            shadowView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            noDataView.showState(NodataView.TYPE.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void requestTasks(int pageIndex) {
        Bundle bundle = new Bundle();
        // The receiver reads these keys together with request type 3, which is the case
        // parseResponse and onComplete handle.
        bundle.putInt("task_state", taskState);
        bundle.putInt("page_num", pageIndex);
        bundle.putInt("SHOW_TIME_OUT_TASK", 1);
        retrieveData.sendRequest(3, networkCallback, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.route_activity_has_upload_task, container, false);

        // The order matters: the request sent by loadData calls back into the adapter, the list
        // and noDataView, so both setup steps must run first.
        bindViews(root);
        initListView(root);
        loadData();

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the first page is reloaded with the
        // current filter.
        if (!hidden) {
            requestTasks(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
