/*
 * Shows the orders under review as a pull-to-refresh list, fetched with the typeWaitCheck code
 * when lazyLoad runs. The page sits at pager index 1, so the activity hides the head_action button
 * while it is current, and this fragment adds no item-click or header handling. Requests go
 * through POIRetrieveData with a per-instance WaitCheckResultCallback. The context for both the
 * adapter and the request is set by newInstance into a static field shared by every instance.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiHasUploadTaskAdapter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.entity.PoiTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * POIOrderSheetWaitCheckFragment.java 　审核中的工单
 */
public class POIOrderSheetWaitCheckFragment extends LazyLoadFragment {

	public static String logTag = "POIOrderSheetActivity";
	static Context context;

	// 界面中的对象
	RefreshListView listView;

	// 相关变量
	PoiHasUploadTaskAdapter adapter;
	/**
	 * Code 2, used both as the request parameter and as the adapter's mode.
	 */
	final int orderType = POIOrderSheetActivity.typeWaitCheck;
	List<PoiTaskItem> orders = new ArrayList<PoiTaskItem>();

	public static POIOrderSheetWaitCheckFragment newInstance(Context c,
			Bundle args) {
		POIOrderSheetWaitCheckFragment f = new POIOrderSheetWaitCheckFragment();
		f.setArguments(args);
		context = c;
		return f;
	}

	/**
	 * 网络回调
	 */
	private CBOfNetworkOperation requestCallback = new WaitCheckResultCallback(this);

	/**
	 * 向服务器请求订单列表
	 * 
	 * @param orderType
	 *            获取订单类型
	 */
	private void requestOrders(int orderType) {
		// 请求用户全部订单列表
		POIRetrieveData request = new POIRetrieveData(context);
		Bundle bundle = new Bundle();
		bundle.putInt(POIOrderSheetActivity.orderSheetTypeKey, orderType);
		// Request kind 101, with the type stored under orderSheetTypeKey. The response is
		// delivered through requestCallback.
		request.fetchData(101, requestCallback, bundle);
	}

	/**
	 * 初始化listview
	 * 
	 * @param mainView
	 */
	private void initListView(View mainView) {
		listView = (RefreshListView) mainView.findViewById(R.id.refreshListview);
		adapter = new PoiHasUploadTaskAdapter(context, orderType);
		listView.setAdapter(adapter);

		// 监听
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new WaitCheckListViewListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_list,
				container, false);
		initListView(rootView);
		return rootView;
	}

	/**
	 * 修改顶栏状态
	 */
	private void updateActivityHeader() {
		// The cast requires POIOrderSheetActivity as host. At index 1 this call hides the header
		// button.
		POIOrderSheetActivity activity = (POIOrderSheetActivity) getActivity();
		activity.refreshHeaderVisibility();
	}

	/**
	 * 读取所有的订单
	 */
	private void loadOrders() {
		requestOrders(orderType);
	}

	@Override
	protected void lazyLoad() {
		// The header is handled before the fetch, so the button hides as soon as the page loads,
		// whatever the response.
		updateActivityHeader();
		loadOrders();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
