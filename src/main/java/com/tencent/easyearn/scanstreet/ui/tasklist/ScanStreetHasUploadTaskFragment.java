/*
 * Lists the user's uploaded street tasks in pages and offers a status filter. Tapping a task opens
 * its picture list. loadTasks requests a page with the current filterType. handleOrderList wraps
 * each order, merges it into tasks, adds a header divider, and gives the adapter the server's
 * total count and the filter. Choosing a filter in the ScanStreetHasUploadTaskView built by
 * initViews stores the new value and reloads from page 0.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.tasklist.adapter.ScanStreetHasUploadAdapter;
import com.tencent.easyearn.scanstreet.ui.tasklist.packtask.PackTaskPicListActivity;

import ralsaRix.roadOrder;
import ralsaRix.roadrsqUserOrderList;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetHasUploadTaskFragment extends BaseTaskFragment<StreetTaskItem> {

    private StreetTaskListModel model;
    private ArrayList<StreetTaskItem> tasks = new ArrayList<>();
    private ScanStreetHasUploadAdapter adapter;
    /**
     * 0 means all. Values 1 to 3 come from the filter view. The same value goes into each request
     * and into adapter.setStatus.
     */
    private int filterType = 0;

    private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener() {

        @Override
        public void onDelete() {

        }

        @Override
        public void onUpload() {

        }

        @Override
        public void onCollect() {
            moduleProxy.switch2TaskMapFrag();
        }

        @Override
        public void onLoadMore() {
            loadTasks(tasks.size() / 30, 30);
        }

        @Override
        public void onItemClick(int position) {
            // Order type 0 opens the single-task picture list. Any other type opens the pack task
            // picture list. Both get the order id under "orderId".
            if (tasks.get(position).getCategory() == 0) {
                roadOrder order = tasks.get(position).getOrder();
                if (order.getType() == 0 ) {
                    Intent intent = new Intent(getActivity(), TaskPictureListActivity.class);
                    intent.putExtra("orderId", order.getOrderid());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PackTaskPicListActivity.class);
                    intent.putExtra("orderId", order.getOrderid());
                    getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onRefresh() {
            loadData();
        }
    };

    //index页码
    public void loadTasks(final int page, int num) {
    	// A fragment that is not attached sends no request.
    	if(isAdded())
    	{
	        // Page 0 uses an empty cursor. Later pages use the upload_time of the last held item,
	        // which requires tasks to be non-empty.
	        String uploadTime = page == 0? "" : tasks.get(tasks.size() - 1).getOrder().upload_time;
	        model.loadUserOrderList(0, filterType, page, num, uploadTime, new NetHandler<roadrsqUserOrderList>() {
	            @Override
	            public void onSuccess(roadrsqUserOrderList result) {
	                // The refresh indicator is stopped on success as well as on failure.
	                taskView.finishRefresh();
	                handleOrderList(page, result);
	            }
	
	            @Override
	            public void onFailure(String msg) {
	            	taskView.finishRefresh();
	            	ToastUtil.show(msg);
	            }
	
	            @Override
	            public boolean onStart() {
	                return NetworkUtil.isNetworkAvailable();
	            }
	        });
    	}
    }

    private void handleOrderList(int page, roadrsqUserOrderList result) {
        List<StreetTaskItem> items = new ArrayList<>();
        for (int i = 0; i < result.getVorderlist().size(); i++) {
            items.add(new StreetTaskItem(result.getVorderlist().get(i), 0));     
        }

        // tasks is updated even when the fragment has been detached. Only the view and adapter
        // updates below depend on isAdded, because the response can arrive after detach.
        if (page == 0) {
            tasks.clear();
            tasks.addAll(items);
        } else {
            tasks.addAll(items);
        }
        
        if (isAdded()) {
	        // Fewer than 30 orders in the page turns load-more off. A full page leaves it on.
	        if (items.size() < 30) {
	            taskView.setPullLoadEnabled(false);
	        } else {
	            taskView.setPullLoadEnabled(true);
	        }
	        
	        // 添加首部分割线
	        model.insertHeaderDivider(tasks);
	        // The adapter shows the server's order total, which can differ from the number of
	        // items held in tasks.
	        adapter.setCount(result.getOrderNum());
	        adapter.setStatus(filterType);
	        // The overtime count passed to the view is always 0.
	        taskView.setItems(tasks, 0);
        }

    }


    @Override
    protected void initViews(View root) {
        taskView = new ScanStreetHasUploadTaskView(getActivity(), root, this);
        adapter = new ScanStreetHasUploadAdapter(getActivity());
        taskView.setAdapter(adapter);
        ((ScanStreetHasUploadTaskView) taskView).setFilterClickListener(new ScanStreetHasUploadTaskView.onFilterClickListener() {
            @Override
            public void onFilterSelected(int filterType) {
                ScanStreetHasUploadTaskFragment.this.filterType = filterType;
                loadData();
            }

            @Override
            public void onFilterDismiss() {
                moduleProxy.myTaskFilterHide();
            }
        });

        notifyModule(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void prepareViews() {
        model = new StreetTaskListModel(getActivity());
    }

    /**
     * taskView is created only in initViews, so before that this call does nothing.
     */
    public void setFilterVisible(boolean visible) {
        if (taskView != null) {
            ((ScanStreetHasUploadTaskView) taskView).setFilterVisible(visible);
        }
    }

    @Override
    protected void loadData() {
        loadTasks(0, 30);
    }

    @Override
    protected void refreshData() {
        taskView.setListener(taskViewListener);
    }
  
}
