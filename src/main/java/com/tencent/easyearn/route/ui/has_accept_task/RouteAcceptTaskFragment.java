/*
 * Shows the user's accepted tasks in a pull-to-refresh list. loadPage sends request opcode 3. The
 * callback parses each page, puts one expired-section item before the first expired task, and
 * merges the page into pageManager. onComplete then pushes the merged items to the adapter and
 * switches between the list and the empty layout. Tapping a row opens the review screen for a
 * result, and onActivityResult removes finished or cancelled tasks, reloading when the list
 * empties. Long-pressing a row offers a popup that copies the task details.
 */
package com.tencent.easyearn.route.ui.has_accept_task;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.ListPageManager.LIST_OPERATE_TYPE;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.MyTaskFragManager;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.adapter.RouteAcceptedTaskAdapter;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.RouteTaskReviewActivity;
import com.tencent.easyearn.route.ui.component.NodataView;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.rspInfo;
import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RouteAcceptTaskFragment extends Fragment {

    protected RouteAcceptedTaskAdapter adapter;
    private RefreshListView listView;
    private RelativeLayout emptyLayout;
    private ImageView shadowView;
    private PopupWindow popupWindow;
    private RelativeLayout popupLayout;
    private TextView leftButton;
    private View divider;
    private TextView rightButton;
    private RouteRetrieveData retrieveData;
    /**
     * Set true by loadPage and false by every callback path. Row taps are ignored while it is
     * true.
     */
    private boolean loading = false;
    /**
     * True until the expired-section item has been inserted. It is reset when page 0 is requested,
     * so the item appears only once across all loaded pages.
     */
    boolean expiredPending = true;

    /**
     * Holds the items merged across pages and gives the page number to request for a refresh or a
     * load-more.
     */
    private ListPageManager<RouteMyTaskItem> pageManager = new ListPageManager<>();

    private NodataView noDataView;
    private TextView collectButton;

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // These fields are filled by parseResponse and read later by onComplete. items holds only
        // the most recently parsed page.
        taskGetListByUser_Rsp rsp;
        ArrayList<RouteMyTaskItem> items;
        rspInfo rspMsg;

        @Override
        public Boolean parseResponse(UniPacket uniPacket, int opcode) {
            try {
                loading = false;
                int ret = (Integer) uniPacket.get("");
                // A non-zero result code means failure, so parsing stops here and false is
                // returned.
                if (ret != 0) {
                    return false;
                }
                // Opcode 3 is the request that loadPage sends.
                if (opcode == 3) {//已领取
                    rsp = (taskGetListByUser_Rsp) uniPacket.get("respond");
                    rspMsg = rsp.getRspMsg();
                    items = new ArrayList<>();
                    for (taskGetListByUser_OrderBriefInfo taskInfo : rsp.getTasklist()) {
                        // For example, a page of A (not expired), then B and C (expired), becomes
                        // A, section item, B, C. A later page's expired tasks get no section item,
                        // because the flag is now false.
                        if (taskInfo.getExpired() == 1 && expiredPending) {
                            items.add(new RouteMyTaskItem(expiredPending));
                            expiredPending = false;
                        }
                        items.add(new RouteMyTaskItem(taskInfo));
                    }
                    // The adapter's current list and the new page are handed to the page manager.
                    // onComplete reads the combined result back through getItems.
                    pageManager.merge(adapter.getTasks(), items);
                }

                return true;
            } catch (Exception e) {
                // Any exception, such as a failed cast of the response, is printed and treated as
                // a failed parse.
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void onError(int i) {
            loading = false;
            listView.stopRefresh();
            noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
        }

        @Override
        public void onComplete(boolean success, int opcode) {
            loading = false;
            listView.stopRefresh();
            listView.stopLoadMore();
            // A page with fewer than 8 items is taken as the end of the list. For example, 5 items
            // turns off load-more, while 8 or more, or no parsed page at all, keeps it on.
            if (items != null && items.size() < 8) {
                listView.setCanLoadMore(false);
            } else {
                listView.setCanLoadMore(true);
            }

            if (!success) {
                switch (opcode) {
                    case 3:
                        noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
                        break;
                }
            }
            noDataView.showState(NodataView.TYPE.GONE);
            // Only the accepted-task request refreshes the adapter. An empty result hides the list
            // and shows the empty layout and the shadow.
            if (opcode == 3) {
                adapter.setTasks(pageManager.getItems());
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                // An empty page when tasks are already shown means a load-more found nothing new,
                // so the user is told there are no more tasks.
                if (items != null && items.size() == 0 && adapter.getCount() != 0) {
                    Toast.makeText(getActivity(), R.string.no_more_tasks, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Removes only the first task whose id matches. If no task matches, the list is unchanged, but
     * the adapter is still notified.
     */
    private void removeTask(long taskId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getTaskAt(i).getTaskId() == taskId) {
                adapter.getTasks().remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        listView = (RefreshListView) view.findViewById(R.id.myTaskList);
        shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // List positions are one greater than the adapter index, hence position - 1. Rows
                // whose expired value is -1 do not open the review screen. Request code 1 is
                // matched in onActivityResult.
                if (!loading && adapter.getTaskAt(position - 1).getExpired() != -1) {
                    BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask4);
                    Intent intent = new Intent(getActivity(), RouteTaskReviewActivity.class);
                    RouteTaskListBriefItem data = new RouteTaskListBriefItem(adapter.getTasks().get(position - 1), 1, 1);
                    // Expired tasks open in the view-only page type, and all others open in the
                    // operable type.
                    intent.putExtra("page_type", adapter.getTasks().get(position - 1).getExpired() == 1 ? RouteTaskReviewActivity.OPERATE_TYPE.SCANNABLE : RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE);
                    intent.putExtra("task_info", data);
                    startActivityForResult(intent, 1);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                           int position, long id) {
                final RouteMyTaskItem item = adapter.getTaskAt(position - 1);
                // Only rows whose expired value is not 1, -1 or -2 get the copy popup. The row is
                // tinted until the popup is dismissed. Returning true consumes the long press, so
                // no item click follows it.
                if (item.getExpired() != 1 && item.getExpired() != -1 && item.getExpired() != -2) {
                    itemView.setBackgroundColor(0x80979797);
                    showPopup(itemView, item);
                }
                return true;
            }
        });

        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

            @Override
            public void onRefresh() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String text = format.format(new Date(
                        System.currentTimeMillis()));
                listView.setRefreshTime(text);
                // A refresh asks for the first page again. Because that page is 0, loadPage also
                // resets the expired-section flag.
                loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String text = format.format(new Date(
                        System.currentTimeMillis()));
                listView.setLoadTime(text);
                loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The shadow is shown whenever the list is scrolled past its first row.
                if (firstVisibleItem != 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        adapter = new RouteAcceptedTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        collectButton = (TextView) view.findViewById(R.id.tv_collect);
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });
        noDataView = (NodataView) view.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the no-data view retries the first page.
                loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.REFRESH));
            }
        });
    }

    /**
     * Builds the popup once and reuses it. Its listeners are set again on every call so that they
     * act on the current item and row. A background drawable is set so that touches outside the
     * popup can dismiss it.
     */
    private void showPopup(final View token, final RouteMyTaskItem item) {

        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layout = inflater.inflate(R.layout.dialog_choose, null);
            popupLayout = (RelativeLayout) layout.findViewById(R.id.rl_choose);
            leftButton = (TextView) layout.findViewById(R.id.tv_left);
            divider = layout.findViewById(R.id.line);
            rightButton = (TextView) layout.findViewById(R.id.tv_right);
            divider.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtil.copyToClip(item.getTaskName(), item.getTaskId() + "", item.getOrderId() + "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        // Dismissing first runs the earlier dismiss listener, which clears the previously
        // highlighted row, before the listener for this row replaces it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                token.setBackgroundColor(0xFFFFFFFF);
            }
        });
        // Before the popup has been laid out, its size reads as 0, so 30dp by 50dp is used
        // instead. showAsDropDown anchors to the bottom of the row, so a y offset of -rowHeight -
        // popupHeight puts the popup above the row. For example, a row 720 by 100 with a popup 150
        // by 90 gives offsets of 285 and -190.
        int popuHeight = popupLayout.getHeight() == 0 ? DensityUtil.dip2px(30) : popupLayout.getHeight();
        int popuWidth = popupLayout.getWidth() == 0 ? DensityUtil.dip2px(50) : popupLayout.getWidth();
        popupWindow.showAsDropDown(token, (token.getWidth() - popuWidth) / 2, -token.getHeight() - popuHeight);
    }

    /**
     * Does nothing if the fragment is not attached. Each request asks for task state 1 and
     * includes timed-out tasks, and the page number chooses the page.
     */
    public void loadPage(int input) {
        if (!isAdded()) {
            return;
        }
        loading = true;
        if (input == 0) {//refresh
            expiredPending = true;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", 1);
        bundle.putInt("page_num", input);
        bundle.putInt("SHOW_TIME_OUT_TASK", 1);
        retrieveData.sendRequest(3, networkCallback, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the review screen, request code 1, are handled.
        if (requestCode == 1) {
            long taskId;
            switch (resultCode) {
                case Constants.TASK_EXECUTE_OK:
                    taskId = data.getLongExtra("task_id", -1);
                    removeTask(taskId);
                    adapter.notifyDataSetChanged();
                    break;
                case Constants.TASK_ACCEPT_OR_CANCEL:
                    taskId = data.getLongExtra("task_id", -1);
                    int mLock = data.getIntExtra("lock", 0);
                    int mAccept = data.getIntExtra("accept", 0);
                    // When both lock and accept are 1, the task stays in the list and the method
                    // returns before the empty-list check.
                    if (mLock == 1 && mAccept == 1) {
                        return;
                    } else {
                        removeTask(taskId);
                    }
                    break;
            }

            // If removals leave the list empty, the first page is fetched again.
            if (adapter.getCount() == 0) {
                loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.REFRESH));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.route_fragment_task_accept, container, false);
        // The views must be set up before the first request, because the callback writes to them.
        initViews(view);
        // retrieveData must exist before loadPage, which sends the request through it.
        retrieveData = new RouteRetrieveData(getActivity());
        loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.REFRESH));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is reloaded from the first page.
        if (!hidden) {
            loadPage(pageManager.getPageNum(LIST_OPERATE_TYPE.REFRESH));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
